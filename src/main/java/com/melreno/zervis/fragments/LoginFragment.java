/*
 * Handles the password step of sign-in for an e-mail the server has already checked. Its arguments
 * carry the check-user response, the e-mail and a token, each optional. The check-user response
 * fills the picture and name and decides the path taken. Without multi-factor auth, a
 * password-grant token request is sent; a token answer leads to a user-info request, whose answer
 * stores the user and starts the driver or main screen. With multi-factor auth, a password check
 * is sent instead, and its answer hands off to LoginActivity's two-factor step. Answers arrive as
 * Otto events on the annotated methods.
 */
package com.melreno.zervis.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melreno.zervis.R;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.activities.DriverMainActivity;
import com.melreno.zervis.activities.LoginActivity;
import com.melreno.zervis.activities.MainActivity;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.BaseApplication;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.CheckPasswordRequestModel;
import com.melreno.zervis.service.model.CheckUserResponse;
import com.melreno.zervis.service.model.DefaultResponse;
import com.melreno.zervis.service.model.ResetPasswordRequest;
import com.melreno.zervis.service.model.ResetPasswordResponse;
import com.melreno.zervis.service.model.TokenRequest;
import com.melreno.zervis.service.model.TokenResponse;
import com.melreno.zervis.service.model.UserInfoModel;
import com.melreno.zervis.service.serviceennum.GrandTypeEnum;
import com.melreno.zervis.utilities.Validation.InputType;
import com.melreno.zervis.utilities.Validation.ValidationBundle;
import com.melreno.zervis.utilities.Validation.Validator;
import com.melreno.zervis.views.MultiLanguageEdittext;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.bumptech.glide.Glide;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Password step of the login flow: signs the user in or hands off to
 * two-factor verification, and can request a password reset mail
 */
public class LoginFragment extends BaseFragment {
    private Unbinder unbinder;
    /**
     * False while the password is masked; showHidePassword flips it together with the input type
     * and the icon.
     */
    private boolean showPassword = false;
    @BindView(R.id.edittext_loginfragment_password)
    public MultiLanguageEdittext et_password;
    @BindView(R.id.imageview_loginfragment_showhidepassword)
    ImageView iv_showhidepassword;
    @BindView(R.id.ivProfile)
    ImageView ivProfile;
    @BindView(R.id.textview_loginfragment_namesurname)
    MultiLanguageTextview tvNameSurname;
    private BaseActivity ac;
    // validator will input control with this bundle list
    private List<ValidationBundle> bundles;
    private Validator validator;
    /**
     * email names the account for the token, password-check and reset requests.
     */
    private String email,token;
    private CheckUserResponse checkUserResponse;

    /**
     * Null values are left out of the bundle, so onViewCreated finds no key and keeps the matching
     * field null.
     */
    public static LoginFragment newInstance(Serializable checkUserResponse,String email,String token) {
        Bundle args = new Bundle();
        if (checkUserResponse != null)
            args.putSerializable("check_user_response", checkUserResponse);
        if (email != null)
            args.putString("email", email);
        if (token != null)
            args.putString("token", token);
        LoginFragment loginFragment = new LoginFragment();
        loginFragment.setArguments(args);
        return loginFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        unbinder = ButterKnife.bind(this, view);
        // These lookups repeat what ButterKnife.bind just assigned, on the same views.
        et_password = view.findViewById(R.id.edittext_loginfragment_password);
        iv_showhidepassword = view.findViewById(R.id.imageview_loginfragment_showhidepassword);
        ivProfile = view.findViewById(R.id.ivProfile);
        tvNameSurname = view.findViewById(R.id.textview_loginfragment_namesurname);
        // These plain listeners replace the debouncing ones the binding put on the same three
        // views, so taps call the methods directly, with no debounce.
        view.findViewById(R.id.textview_loginfragment_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
        view.findViewById(R.id.linearlayout_loginfragment_showhidepassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHidePassword();
            }
        });
        view.findViewById(R.id.textview_loginfragment_signup_forgotpassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToResetPassword();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (getArguments().getSerializable("check_user_response") != null)
            checkUserResponse = (CheckUserResponse) getArguments().getSerializable("check_user_response");
        if (getArguments().getString("email") != null)
            email = getArguments().getString("email");
        if (getArguments().getString("token") != null)
            token = getArguments().getString("token");

        // Without a check-user response, the picture and name keep their layout defaults.
        if (checkUserResponse!=null){
            // Glide crops the picture into a circle and shows the placeholder while loading and
            // after a load error.
            Glide.with(getBaseActivity())
                    .load(checkUserResponse.picturePath)
                    .bitmapTransform(new CropCircleTransformation(getBaseActivity()))
                    .error(R.drawable.placeholder_profile)
                    .placeholder(R.drawable.placeholder_profile)
                    .into(ivProfile);
            tvNameSurname.setText(checkUserResponse.nameLastname);
        }

        // Prefills the password field from the value held in LoginActivity's userPassword.
        et_password.setText(((LoginActivity)ac).userPassword);

        validator = new Validator(ac);
        bundles = new ArrayList<>();
        bundles.add(new ValidationBundle(et_password, InputType.PASSWORD));

        // Starts masked, which matches showPassword being false.
        et_password.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    public void onAttach(Context context) {
        // Attaching to any activity other than LoginActivity throws ClassCastException.
        ac = (LoginActivity) context;
        ac.sendScreenView("Üye Girişi");
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        ac = null;
        super.onDetach();
    }

    @OnClick(R.id.textview_loginfragment_signup_forgotpassword)
    void goToResetPassword() {
        // Asks for confirmation in a dialog with Ok and Cancel buttons. Only the Ok callback sends
        // the reset request, and it uses the e-mail from the arguments, not any typed text.
        getBaseActivity().showAlertDialog(LanguageController.getInstance().getValue("Login","Password reset mail has been sent to your e-mail address"), LanguageController.getInstance().getValue("Login","Ok"), LanguageController.getInstance().getValue("Login","Cancel"), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                ResetPasswordRequest resetPasswordRequest = new ResetPasswordRequest();
                resetPasswordRequest.email = email;
                sendRequest(RequestGenerator.resetPassword(resetPasswordRequest), true, LanguageController.getInstance().getValue("Login","Mail sending"));
            }
        }, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
            }
        });
    }



    /**
     * Shows the server's description after a reset request; a null response or null description
     * shows nothing.
     */
    @Subscribe
    public void onResetPasswordResponse(ResetPasswordResponse resetPasswordResponse) {
        if (resetPasswordResponse != null && resetPasswordResponse.description != null) {
            getBaseActivity().showAlertDialog(resetPasswordResponse.description);
        }
    }

    @OnClick(R.id.textview_loginfragment_login)
    void login() {
        if (validator.validate(bundles)) {
            // login reads checkUserResponse.isMfa, so it expects the fragment to have been created
            // with a check-user response.
            if (!checkUserResponse.isMfa) {
                // Password grant: the e-mail is sent as the username, and refresh_token is sent as
                // an empty string.
                TokenRequest tokenRequest = new TokenRequest();
                tokenRequest.grant_type = GrandTypeEnum.PASSWORD.getValue();
                tokenRequest.password = et_password.getText().toString();
                tokenRequest.username = email;
                tokenRequest.refresh_token = "";
                sendRequest(RequestGenerator.getToken(tokenRequest), true, LanguageController.getInstance().getValue("Login","Logging in"));
            }else{
                // With MFA on, no token is requested here; the password is checked, and the answer
                // triggers onDefaultResponse.
                CheckPasswordRequestModel checkPasswordRequestModel=new CheckPasswordRequestModel();
                checkPasswordRequestModel.email=email;
                checkPasswordRequestModel.password=et_password.getText().toString();
                sendRequest(RequestGenerator.checkPassword(checkPasswordRequestModel), true, LanguageController.getInstance().getValue("Login","Logging in"));
            }
        }
    }

    /**
     * Any DefaultResponse event posted while this fragment is subscribed leads to the two-factor
     * step, passing the check-user response, the e-mail and the typed password.
     */
    @Subscribe
    public void onDefaultResponse(DefaultResponse defaultResponse){
        ((LoginActivity)getBaseActivity()).goToTwoFactory(checkUserResponse,email,et_password.getText().toString());
    }

    @Subscribe
    public void onTokenResponse(TokenResponse tokenResponse) {
        // Only an answer carrying an access token goes on to fetch the user's details; any other
        // answer does nothing here.
        if (tokenResponse != null && tokenResponse.access_token != null) {
            getUserDetails();
        }
    }

    private void getUserDetails() {
        // Passes false and an empty message, unlike the other requests here; onUserInfoResponse
        // later dismisses the loader.
        sendRequest(RequestGenerator.getUserInfo(), false, "");
    }

    @Subscribe
    public void onUserInfoResponse(UserInfoModel userInfoModel) {
        if (userInfoModel != null) {
            // Stores the user globally before the next screen starts.
            BaseApplication.setUserInfo(userInfoModel);
            // The match is exact and case-sensitive: role "Driver" opens DriverMainActivity, while
            // "driver" or any other role opens MainActivity.
            if (userInfoModel.role.equals("Driver")){
                startActivity(new Intent(getBaseActivity(), DriverMainActivity.class));
                getBaseActivity().dismissLoader();
                // Finishing LoginActivity removes the login screens from the back stack.
                getBaseActivity().finish();
            }else {
                startActivity(new Intent(getBaseActivity(), MainActivity.class));
                getBaseActivity().dismissLoader();
                getBaseActivity().finish();
            }

        }
    }

    @OnClick(R.id.linearlayout_loginfragment_showhidepassword)
    void showHidePassword() {
        // Both branches reapply the Muli font in bold and put the cursor at the end of the text,
        // so the field looks the same in either state apart from masking.
        if (showPassword) {
            // Masked: password variation on, and the icon goes back to unchecked.
            et_password.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
            iv_showhidepassword.setImageResource(R.drawable.checkbox_unchecked);
            Typeface face = Typeface.createFromAsset(getContext().getAssets(), "fonts/Muli.ttf");
            et_password.setTypeface(face, Typeface.BOLD);
            et_password.setSelection(et_password.getText().length());
            showPassword = false;
        } else {
            iv_showhidepassword.setImageResource(R.drawable.checkbox_checked);
            // Visible: plain text input with no password variation.
            et_password.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
            Typeface face = Typeface.createFromAsset(getContext().getAssets(), "fonts/Muli.ttf");
            et_password.setTypeface(face, Typeface.BOLD);
            et_password.setSelection(et_password.getText().length());
            showPassword = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and the click listeners on the three views, including the plain
        // ones set in onCreateView.
        unbinder.unbind();
    }
}
