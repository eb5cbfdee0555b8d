package com.melreno.zervis.ui.beforelogin;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.LoginActivity;
import com.melreno.zervis.fragments.BaseFragment;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.CheckUserRequest;
import com.melreno.zervis.service.model.CheckUserResponse;
import com.melreno.zervis.service.model.RegisterRequestModel;
import com.melreno.zervis.utilities.Validation.InputType;
import com.melreno.zervis.utilities.Validation.ValidationBundle;
import com.melreno.zervis.utilities.Validation.Validator;
import com.melreno.zervis.views.MultiLanguageEdittext;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the login flow. Checks the typed e-mail with the server and opens the step the answer
 * calls for: password, e-mail or phone confirmation, or the customer choice of a sign-up.
 */
public class CheckUserFragment extends BaseFragment {

    @BindView(R.id.edittext_checkuserfragment_email)
    MultiLanguageEdittext et_email;

    private Unbinder unbinder;
    private Validator validator;
    private List<ValidationBundle> bundles;
    private String email;

    /**
     * A null value is left out, and the e-mail the activity was started with is shown instead.
     */
    public static CheckUserFragment newInstance(String email) {
        Bundle args = new Bundle();
        if (email != null)
            args.putString("email", email);
        CheckUserFragment fragment = new CheckUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check_user, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String argEmail = getArguments().getString("email");
        et_email.setText(argEmail != null ? argEmail : ((LoginActivity) getBaseActivity()).userEmail);

        validator = new Validator(getBaseActivity());
        bundles = new ArrayList<>();
        bundles.add(new ValidationBundle(et_email, InputType.MAIL));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity.sendScreenView("Üye Girişi");
    }

    @OnClick(R.id.textview_checkuserfragment_continue)
    void checkUser() {
        if (validator.validate(bundles)) {
            email = et_email.getText().toString().trim();
            CheckUserRequest request = new CheckUserRequest();
            request.email = email;
            sendRequest(RequestGenerator.checkUser(request), true, getLangValue("Login", "Please wait"));
        }
    }

    /**
     * Bus subscriber. A check-user screen left on the back stack stays registered on the bus, so
     * only the one on screen acts on the answer. Whatever no step handles is shown with the
     * server's loginMessage.
     */
    @Subscribe
    public void onCheckUserResponse(CheckUserResponse response) {
        if (!isResumed()) return;
        LoginActivity loginActivity = (LoginActivity) getBaseActivity();
        if (!response.isRegistered) {
            // An unknown e-mail signs up with one of the customers of its domain.
            if (response.isDomainSupporting)
                loginActivity.goToCustomerList(email, response.isMfa);
            else
                loginActivity.returnToLoginFragment(response.loginMessage);
        } else if (!response.isEmailConfirmed) {
            loginActivity.goToInformation(1, email, null);
        } else if (!response.isPhoneNumberConfirmed) {
            // The confirm screen reads the number and e-mail from a register model. Outside
            // registration it goes on to the password step once the code is accepted.
            RegisterRequestModel registerRequestModel = new RegisterRequestModel();
            registerRequestModel.email = email;
            registerRequestModel.phoneNumber = response.phoneNumber;
            loginActivity.goToConfirmPhoneNumber(registerRequestModel, false, response, email);
        } else if (!response.isAvailableForLogin) {
            loginActivity.returnToLoginFragment(response.loginMessage);
        } else {
            loginActivity.goToLogin(response, email, null);
        }
    }

    @OnClick(R.id.textview_checkuserfragment_phonenumber)
    void goToCheckPhoneNumber() {
        ((LoginActivity) getBaseActivity()).goToCheckPhoneNumber();
    }

    @OnClick(R.id.textview_checkuserfragment_forgotpassword)
    void goToForgotPassword() {
        ((LoginActivity) getBaseActivity()).goToForgotPassword();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
