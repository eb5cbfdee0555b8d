/*
 * Handles the second login step: it shows where a one-time code was sent, lets the user type the
 * code, and exchanges email, password and code for a token. newInstance packs the check-user
 * result and credentials into arguments. onViewCreated reads them, writes the masked phone text
 * and requests the customer parameters. Responses arrive through @Subscribe methods: a token with
 * access_token triggers a user-info request, and the user info opens DriverMainActivity or
 * MainActivity and finishes the host. The customer parameters, and each resend response, start a
 * one-second countdown that keeps the resend label disabled until it reaches zero.
 */
package com.melreno.zervis.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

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
import com.melreno.zervis.service.model.CheckUserResponse;
import com.melreno.zervis.service.model.ConfirmPhoneNumberRequest;
import com.melreno.zervis.service.model.CustomerParameterResponse;
import com.melreno.zervis.service.model.TokenRequest;
import com.melreno.zervis.service.model.TokenResponse;
import com.melreno.zervis.service.model.TwoFactoryMessageResponse;
import com.melreno.zervis.service.model.UserInfoModel;
import com.melreno.zervis.service.serviceennum.GrandTypeEnum;
import com.melreno.zervis.utilities.Validation.ValidationBundle;
import com.melreno.zervis.utilities.Validation.Validator;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.textviews.MyTextViewBook;
import com.kevinschildhorn.otpview.OTPView;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TwoFactoryFragment extends BaseFragment {
    private Unbinder unbinder;
    /**
     * Set in onAttach by casting to LoginActivity, so the fragment must be hosted there; onDetach
     * clears it.
     */
    private BaseActivity ac;
    private CheckUserResponse checkUserResponse;
    private String email;
    private String password;

    @BindView(R.id.otp_view)
    OTPView otpView;

    @BindView(R.id.tv_description)
    MultiLanguageTextview tvDescription;

    private boolean showPassword = false;
    private Validator validator;
    private List<ValidationBundle> bundles;
    /**
     * Filled by onCustomerParameterResponse; setTimer reads isResendSms and smsExpireTime from it.
     */
    private CustomerParameterResponse customerParameter;

    @BindView(R.id.tv_resend)
    MyTextViewBook tvResend;

    public static TwoFactoryFragment newInstance(Serializable checkUserResponse, String email, String password) {
        Bundle args = new Bundle();
        if (checkUserResponse != null)
            args.putSerializable("check_user_response", checkUserResponse);
        // The credentials are stored with putSerializable and read back with getString, which
        // finds them because the stored values are Strings.
        args.putSerializable("email", email);
        args.putSerializable("password", password);
        TwoFactoryFragment fragment = new TwoFactoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_two_factory, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The resend click is wired by hand here, not through an @OnClick binding.
        view.findViewById(R.id.tv_resend).setOnClickListener(view1 -> {
            reSend();
        });
        if (getArguments().getSerializable("check_user_response") != null)
            checkUserResponse = (CheckUserResponse) getArguments().getSerializable("check_user_response");
        if (getArguments().getString("email") != null) {
            email = getArguments().getString("email");
        }
        if(getArguments().getString("password") != null) {
            password = getArguments().getString("password");
        }
        validator = new Validator(ac);
        bundles = new ArrayList<>();
        // Only the last four digits are shown: for "5551234567", substring(6, 10) gives "4567"
        // after the fixed mask.
        tvDescription.setText("* *** *** " + checkUserResponse.phoneNumber.substring(checkUserResponse.phoneNumber.length() - 4, checkUserResponse.phoneNumber.length()) + " numaralı cep telefonunuza giriş kodu gönderildi.");
        getCustomerParameter();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The cast runs before super.onAttach, so a host other than LoginActivity throws
        // ClassCastException before anything else runs.
        ac = (LoginActivity) context;
        ac.sendScreenView("Üye Girişi");
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        ac = null;
        super.onDetach();

    }

    void sendTwoFactoryMessage() {
        ConfirmPhoneNumberRequest confirmPhoneNumberRequest = new ConfirmPhoneNumberRequest();
        confirmPhoneNumberRequest.email = email;
        sendRequest(RequestGenerator.sendTwoFactoryMessage(confirmPhoneNumberRequest), true, LanguageController.getInstance().getValue("Login", "Logging in"));
    }

    @OnClick(R.id.tv_change_phone_number)
    void goToEmailProvision() {
        ((LoginActivity) getBaseActivity()).goToEmailProvision(false, email);
    }

    @OnClick(R.id.tv_login)
    void login() {
        TokenRequest tokenRequest = new TokenRequest();
        tokenRequest.grant_type = GrandTypeEnum.PASSWORD.getValue();
        tokenRequest.password = password;
        tokenRequest.username = email;
        // The code is whatever the OTP fields hold at the moment of the click, even if not every
        // field is filled.
        tokenRequest.code = otpView.getStringFromFields();
        tokenRequest.refresh_token = "";
        sendRequest(RequestGenerator.getToken(tokenRequest), true, LanguageController.getInstance().getValue("Login", "Logging in"));
    }

    @Subscribe
    public void onTokenResponse(TokenResponse tokenResponse) {
        // A response without access_token leads to nothing further here, and the user stays on
        // this screen.
        if (tokenResponse != null && tokenResponse.access_token != null) {
            getUserDetails();
        }
    }

    private void getUserDetails() {
        sendRequest(RequestGenerator.getUserInfo(), false, "");
    }

    @Subscribe
    public void onUserInfoResponse(UserInfoModel userInfoModel) {
        if (userInfoModel != null) {
            BaseApplication.setUserInfo(userInfoModel);
            // The role is compared exactly and case-sensitively: "Driver" opens the driver screen,
            // and any other value opens MainActivity.
            if (userInfoModel.role.equals("Driver")){
                startActivity(new Intent(getBaseActivity(), DriverMainActivity.class));
                // The loader is dismissed and the host finished after the next activity starts, so
                // Back does not return to this login step.
                getBaseActivity().dismissLoader();
                getBaseActivity().finish();
            }else {
                startActivity(new Intent(getBaseActivity(), MainActivity.class));
                getBaseActivity().dismissLoader();
                getBaseActivity().finish();                }
        }
    }

    private void getCustomerParameter() {
        sendRequest(RequestGenerator.getCustomerParameter(email), false, "");
    }

    @Subscribe
    public void onCustomerParameterResponse(CustomerParameterResponse customerParameterResponse) {
        this.customerParameter = customerParameterResponse;
        setTimer();
    }

    private void setTimer() {
        // The countdown starts only when resending is allowed and the expiry is positive. For
        // example, smsExpireTime 60 sets the counter to 61.
        if (customerParameter.isResendSms && customerParameter.smsExpireTime > 0) {
            if (tvResend != null) {
                tvResend.setVisibility(View.VISIBLE);
                // One is added because updateLabel decrements before showing. For 60, the first
                // tick after one second shows 60, and the label is re-enabled after 61 ticks.
                timerCounter = customerParameter.smsExpireTime + 1;
                tvResend.setEnabled(false);
                timerHandler.postDelayed(timerRunnable, 1000);
            }
        }
    }

    /**
     * Created without an explicit looper, so it posts to the thread that constructed the fragment,
     * where the runnable touches views.
     */
    Handler timerHandler = new Handler();
    Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {
            updateLabel();
            // Stops at zero, so a resend starts the only countdown.
            if (timerCounter > 0)
                timerHandler.postDelayed(this, 1000);
        }
    };
    /**
     * Seconds remaining; updateLabel decrements it once per tick before deciding what to show.
     */
    int timerCounter;

    private void updateLabel() {
        timerCounter--;
        if (timerCounter > 0) {
            if (tvResend != null)
                tvResend.setText(timerCounter + " SANİYE SONRA TEKRAR SMS GÖNDEREBİLİRSİNİZ.");
        } else if (timerCounter == 0) {
            // At exactly zero, any pending tick is also removed and the resend label is enabled
            // again.
            timerHandler.removeCallbacks(timerRunnable);
            if (tvResend != null) {
                tvResend.setEnabled(true);
                tvResend.setText("TEKRAR SMS GÖNDER");
            }

        }
    }

    void reSend() {
        // Sends the same request as sendTwoFactoryMessage; its TwoFactoryMessageResponse restarts
        // the countdown through onSendMessageResponse.
        ConfirmPhoneNumberRequest confirmPhoneNumberRequest = new ConfirmPhoneNumberRequest();
        confirmPhoneNumberRequest.email = email;
        sendRequest(RequestGenerator.sendTwoFactoryMessage(confirmPhoneNumberRequest), true, LanguageController.getInstance().getValue("Login", "Logging in"));
    }

    @Subscribe
    public void onSendMessageResponse(TwoFactoryMessageResponse twoFactoryMessageResponse) {
        // Restarts the countdown from smsExpireTime + 1 using the stored customer parameters.
        setTimer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown stops with its view; the next view starts it again.
        timerHandler.removeCallbacks(timerRunnable);
        // Unbinding nulls tvResend, which updateLabel and setTimer already check before use.
        unbinder.unbind();
    }
}
