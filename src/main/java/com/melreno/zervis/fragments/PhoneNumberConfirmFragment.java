/*
 * Confirms a phone number with an SMS code, either during registration or during login.
 * newInstance packs a register request, a check-user response, a from-register flag and an email
 * into the arguments; onViewCreated unpacks them and requests customer parameters. Their response
 * starts a once-per-second countdown that keeps the resend view disabled until it reaches zero.
 * The login button sends the phone number, email and typed code, and the confirmation response
 * moves LoginActivity to the information step after registration or to the login step otherwise.
 * Resend asks for a new SMS and restarts the countdown when its response arrives.
 */
package com.melreno.zervis.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.activities.DriverMainActivity;
import com.melreno.zervis.activities.LoginActivity;
import com.melreno.zervis.activities.MainActivity;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.BaseApplication;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.Account.ConfirmPhoneNumberResponse;
import com.melreno.zervis.service.model.CheckUserResponse;
import com.melreno.zervis.service.model.ConfirmPhoneNumberRequest;
import com.melreno.zervis.service.model.CustomerParameterResponse;
import com.melreno.zervis.service.model.RegisterRequestModel;
import com.melreno.zervis.service.model.SendConfirmMessageResponse;
import com.melreno.zervis.service.model.TokenResponse;
import com.melreno.zervis.service.model.UserInfoModel;
import com.melreno.zervis.utilities.Validation.ValidationBundle;
import com.melreno.zervis.utilities.Validation.Validator;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.textviews.MyTextViewBook;
import com.kevinschildhorn.otpview.OTPView;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhoneNumberConfirmFragment extends BaseFragment {


    @BindView(R.id.textview_loginfragment_namesurname)
    MultiLanguageTextview tvNameSurname;

    @BindView(R.id.otp_view)
    OTPView otpView;
    @BindView(R.id.tv_resend)
    MyTextViewBook tvResend;
    private Unbinder unbinder;
    private Validator validator;
    private List<ValidationBundle> bundles;
    private boolean showPassword = false;
    private boolean isFromRegister = false;
    private BaseActivity activity;
    private RegisterRequestModel registerRequestModel;
    private String email;
    private CheckUserResponse checkUserResponse;
    private int timerCounter;
    private CustomerParameterResponse customerParameter;
    /**
     * One request object is shared: login fills it, and onConfirmPhoneNumberResponse reads its
     * token back to pass to goToLogin.
     */
    ConfirmPhoneNumberRequest confirmPhoneNumberRequest = new ConfirmPhoneNumberRequest();


    /**
     * The register request and check-user response are stored only when non-null, but the flag and
     * email are always stored. The email goes in with putSerializable and is read back with
     * getString, which works because the stored object is a String.
     */
    public static PhoneNumberConfirmFragment newInstance(Serializable registerRequestModel, boolean isFromRegister, Serializable checkUserResponse, String email) {
        Bundle args = new Bundle();
        if (registerRequestModel != null) {
            args.putSerializable("register_request_model", registerRequestModel);
        }

        if (checkUserResponse != null) {
            args.putSerializable("check_user_response", checkUserResponse);
        }

        args.putSerializable("from_register", isFromRegister);

        args.putSerializable("email", email);

        PhoneNumberConfirmFragment fragment = new PhoneNumberConfirmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_phonenumber_confirm, container, false);
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The resend view gets a plain listener here, not @OnClick. While setTimer keeps it
        // disabled, the view delivers no clicks.
        view.findViewById(R.id.tv_resend).setOnClickListener(v -> {
            reSend();
        });

        if (getArguments().getSerializable("register_request_model") != null) {
            registerRequestModel = (RegisterRequestModel) getArguments().getSerializable("register_request_model");
        }

        if (getArguments().getSerializable("check_user_response") != null) {
            checkUserResponse = (CheckUserResponse) getArguments().getSerializable("check_user_response");
        }

        // getBoolean returns false when the key is absent; newInstance always stores it, boxed
        // through putSerializable.
        isFromRegister = getArguments().getBoolean("from_register");

        if (getArguments().getString("email") != null) {
            email = getArguments().getString("email");
        }

        // activity was set in onAttach, which runs before onViewCreated.
        validator = new Validator(activity);
        bundles = new ArrayList<>();
        // The countdown needs these parameters, so it starts only after their response. The
        // request reads registerRequestModel.email, so this screen expects a register request in
        // its arguments.
        getCustomerParameter();

    }


    @Override
    public void onAttach(Context context) {
        // The cast ties this fragment to LoginActivity as its host.
        activity = (LoginActivity) context;
        activity.sendScreenView("Üye Girişi");
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        activity = null;
        super.onDetach();
    }

    /**
     * Sends the user back to LoginActivity's email step, passing false and the email this fragment
     * was created with.
     */
    @OnClick(R.id.tv_change_phone_number)
    void goToEmailProvision() {
        ((LoginActivity) getBaseActivity()).goToEmailProvision(false, email);
    }


    @OnClick(R.id.tv_login)
    void login() {
        // Phone number and email come from the register request and the token from the OTP fields.
        // The shared request keeps the token for the response handler.
        confirmPhoneNumberRequest.phoneNumber = registerRequestModel.phoneNumber;
        confirmPhoneNumberRequest.email = registerRequestModel.email;
        confirmPhoneNumberRequest.token = otpView.getStringFromFields();
        sendRequest(RequestGenerator.confirmPhoneNumber(confirmPhoneNumberRequest), true, LanguageController.getInstance().getValue("Login", "Logging in"));
    }


    @Subscribe
    public void onConfirmPhoneNumberResponse(ConfirmPhoneNumberResponse response) {
        // The next step depends only on isFromRegister. After registration, the information step
        // gets index 0 and the register email. Otherwise goToLogin receives the check-user
        // response, the email argument and the code just confirmed.
        if (isFromRegister)
            ((LoginActivity) getBaseActivity()).goToInformation(0, registerRequestModel.email, null);
        else
            ((LoginActivity) getBaseActivity()).goToLogin(checkUserResponse, email, confirmPhoneNumberRequest.token);

    }


    @Subscribe
    public void onTokenResponse(TokenResponse response) {
        // Without an access token nothing follows and the user stays on this screen.
        if (response == null || response.access_token == null)
            return;
        getUserDetails();
    }

    private void getUserDetails() {
        sendRequest(RequestGenerator.getUserInfo(), false, "");
    }


    @Subscribe
    public void onUserInfoResponse(UserInfoModel response) {
        if (response != null) {
            BaseApplication.setUserInfo(response);
            // role must be non-null because equals is called on it. The exact string "Driver"
            // opens DriverMainActivity and anything else opens MainActivity; both branches finish
            // the host.
            if (response.role.equals("Driver")) {
                startActivity(new Intent(getBaseActivity(), DriverMainActivity.class));
                getBaseActivity().dismissLoader();
                getBaseActivity().finish();
            } else {
                startActivity(new Intent(getBaseActivity(), MainActivity.class));
                getBaseActivity().dismissLoader();
                getBaseActivity().finish();
            }
        }
    }

    private void getCustomerParameter() {
        sendRequest(RequestGenerator.getCustomerParameter(registerRequestModel.email), false, "");
    }

    @Subscribe
    public void onCustomerParameterResponse(CustomerParameterResponse customerParameterResponse) {
        // Kept so setTimer can read it again after each resend response.
        customerParameter = customerParameterResponse;
        setTimer();
    }

    private void setTimer() {
        // The countdown runs only when resending is allowed and the expiry is positive. It starts
        // one above smsExpireTime because updateLabel decrements before showing. With
        // smsExpireTime 60, the first tick one second later shows 60, and the view is re-enabled
        // on the 61st tick. The tvResend check skips the timer once the view has been unbound.
        if (customerParameter.isResendSms && customerParameter.smsExpireTime > 0) {
            if (tvResend != null) {
                tvResend.setVisibility(View.VISIBLE);
                timerCounter = customerParameter.smsExpireTime + 1;
                tvResend.setEnabled(false);
                timerHandler.postDelayed(timerRunnable, 1000);
            }
        }
    }

    /**
     * The no-argument Handler uses the Looper of the thread that constructs the fragment, and the
     * runnable updates tvResend on it.
     */
    Handler timerHandler = new Handler();
    Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {
            updateLabel();
            // The runnable reschedules itself every second until the counter reaches zero, so a
            // resend starts the only countdown.
            if (timerCounter > 0)
                timerHandler.postDelayed(this, 1000);
        }
    };

    private void updateLabel() {
        // Decrements first. Above zero the label shows the seconds left; at zero the callbacks are
        // removed and the view is re-enabled with the resend text.
        timerCounter--;

        if (timerCounter > 0) {
            if (tvResend != null)
                tvResend.setText(timerCounter + " SANİYE SONRA TEKRAR SMS GÖNDEREBİLİRSİNİZ.");

        } else if (timerCounter == 0) {
            // Removes every pending callback and message on this handler, not only timerRunnable.
            timerHandler.removeCallbacksAndMessages(null);
            if (tvResend != null) {
                tvResend.setEnabled(true);
                tvResend.setText("TEKRAR SMS GÖNDER");

            }
        }
    }

    void reSend() {
        // Builds a fresh request rather than reusing the shared one, from the register request and
        // whatever code is typed now. The countdown restarts only when SendConfirmMessageResponse
        // arrives.
        ConfirmPhoneNumberRequest request = new ConfirmPhoneNumberRequest();
        request.phoneNumber = registerRequestModel.phoneNumber;
        request.email = registerRequestModel.email;
        request.token = otpView.getStringFromFields();
        sendRequest(RequestGenerator.sendConfirmPhoneNumberMessage(request), true, LanguageController.getInstance().getValue("Login", "Logging in"));
    }

    @Subscribe
    public void onSendMessageResponse(SendConfirmMessageResponse sendConfirmMessageResponse) {
        // Restarts the countdown from the stored customer parameters.
        setTimer();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown stops with its view; the next view starts it again.
        timerHandler.removeCallbacks(timerRunnable);
        // unbind throws if called twice, so it must run once per onCreateView.
        unbinder.unbind();
    }
}
