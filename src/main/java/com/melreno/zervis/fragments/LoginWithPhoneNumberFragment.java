/*
 * Shows a one-time-code login screen for a known phone number. newInstance puts the
 * CheckUserResponse and phone number into the arguments, and onViewCreated reads them back to show
 * the profile picture and name. The login button sends a token request with the code typed into
 * the OTP view. Responses arrive through the Otto @Subscribe handlers: a TokenResponse with an
 * access token triggers a user-info request, and the UserInfoModel is stored in BaseApplication
 * before the driver or main activity is opened by role. The ButterKnife-bound views exist only
 * between onCreateView and onDestroyView.
 */
package com.melreno.zervis.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.melreno.zervis.service.model.TokenRequest;
import com.melreno.zervis.service.model.TokenResponse;
import com.melreno.zervis.service.model.UserInfoModel;
import com.melreno.zervis.service.serviceennum.GrandTypeEnum;
import com.melreno.zervis.utilities.Validation.ValidationBundle;
import com.melreno.zervis.utilities.Validation.Validator;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.bumptech.glide.Glide;
import com.kevinschildhorn.otpview.OTPView;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class LoginWithPhoneNumberFragment extends BaseFragment {


    @BindView(R.id.ivProfile)
    ImageView ivProfile;
    @BindView(R.id.textview_loginfragment_namesurname)
    MultiLanguageTextview tvNameSurname;
    @BindView(R.id.otp_view)
    OTPView otpView;
    private Unbinder unbinder;
    private Validator validator;
    private List<ValidationBundle> bundles;
    private boolean showPassword = false;
    private BaseActivity activity;
    private CheckUserResponse checkUserResponse;
    private String phoneNumber;

    /**
     * Each value goes into the Bundle only when non-null, so a missing value leaves its key absent
     * and the matching field stays null. Arguments, unlike constructor parameters, are kept when
     * the system recreates the fragment.
     */
    public static LoginWithPhoneNumberFragment newInstance(Serializable checkUserResponse,String phoneNumber) {
        Bundle args = new Bundle();
        if (checkUserResponse != null) {
            args.putSerializable("check_user_response", checkUserResponse);
        }
        if (phoneNumber != null) {
            args.putString("phoneNumber", phoneNumber);
        }
        LoginWithPhoneNumberFragment fragment = new LoginWithPhoneNumberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_login_with_phonenumber, container, false);
        // Fills ivProfile, tvNameSurname and otpView and wires the login click; the Unbinder is
        // kept so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The lines below read checkUserResponse.picturePath and nameLastname, so this screen
        // relies on a CheckUserResponse being present in its arguments.
        if (getArguments().getSerializable("check_user_response") != null) {
            checkUserResponse = (CheckUserResponse) getArguments().getSerializable("check_user_response");
        }
        if (getArguments().getString("phoneNumber") != null) {
            phoneNumber = getArguments().getString("phoneNumber");
        }

       // Glide crops the picture to a circle and shows placeholder_profile both while loading and
       // when the load fails.
       Glide.with(getBaseActivity()).load(checkUserResponse.picturePath).bitmapTransform(new CropCircleTransformation(getBaseActivity())).error(R.drawable.placeholder_profile).placeholder(R.drawable.placeholder_profile).into(ivProfile);
        // activity was set in onAttach, which the fragment lifecycle runs before onViewCreated.
        validator = new Validator(activity);
        bundles = new ArrayList<>();

        tvNameSurname.setText(checkUserResponse.nameLastname);

    }


    @Override
    public void onAttach(Context context) {
        // The cast ties this fragment to LoginActivity; any other host makes it throw
        // ClassCastException.
        activity = (LoginActivity) context;
        activity.sendScreenView("Üye Girişi");
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        // Cleared so the fragment keeps no reference to the activity after detaching.
        activity = null;
        super.onDetach();
    }



    /**
     * Uses the ONETIME grant type with the OTP fields as the code and the phone number as
     * username; refresh_token is sent empty. The user-info handler later calls dismissLoader on
     * the activity.
     */
    @OnClick(R.id.tv_login)
    void login() {
        TokenRequest tokenRequest = new TokenRequest();
        tokenRequest.grant_type = GrandTypeEnum.ONETIME.getValue();
        tokenRequest.code = otpView.getStringFromFields();
        tokenRequest.username = phoneNumber;
        tokenRequest.refresh_token = "";
        sendRequest(RequestGenerator.getToken(tokenRequest), true, LanguageController.getInstance().getValue("Login", "Logging in"));

    }



    @Subscribe
    public void onTokenResponse(TokenResponse response) {
        // A null response or one without access_token ends here and leaves the user on this
        // screen.
        if (response == null || response.access_token == null)
            return;
        getUserDetails();
    }

    private void getUserDetails() {
        // Runs only after a token response, so user info is requested once a token has been
        // received.
        sendRequest(RequestGenerator.getUserInfo(), false, "");
    }


    @Subscribe
    public void onUserInfoResponse(UserInfoModel response) {
        if (response != null) {
            BaseApplication.setUserInfo(response);
            // role must be non-null because equals is called on it. Only the exact string "Driver"
            // opens DriverMainActivity; any other value opens MainActivity. Both branches finish
            // the host, so back does not return to login.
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


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws if called twice, so it must run once per onCreateView.
        unbinder.unbind();
    }
}
