/*
 * Shows a code-entry screen for an e-mail provision step of the login flow. On first creation it
 * asks the server to send a provision message to the e-mail from its arguments. Tapping login
 * sends that e-mail, with the code typed into the OTP view, for verification. The verify answer
 * arrives as an Otto event, and the fragment hands off to LoginActivity's goToChangeNewPhoneNumber
 * with the returned provision code. Requests go through the sendRequest inherited from
 * BaseFragment.
 */
package com.melreno.zervis.fragments;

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
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.activities.LoginActivity;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.Account.EmailProvisionMessageRequestModel;
import com.melreno.zervis.service.model.Account.EmailProvisionVerifyModel;
import com.melreno.zervis.service.model.Account.EmailProvisionVerifyRequestModel;
import com.melreno.zervis.views.textviews.MyTextViewBook;
import com.kevinschildhorn.otpview.OTPView;
import com.squareup.otto.Subscribe;

public class EmailProvisionFragment extends BaseFragment {
    @BindView(R.id.tv_description)
    MyTextViewBook tvDescription;
    @BindView(R.id.otp_view)
    OTPView otpView;
    private BaseActivity ac;
    private boolean isFromCheckEmail;
    private String email;
    private Unbinder unbinder;

    /**
     * Both values are stored with putSerializable as boxed objects. onViewCreated reads them back
     * with getBoolean and getString, which cast the stored object on read.
     */
    public static EmailProvisionFragment newInstance(boolean isFromCheckEmail, String email) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("isFromCheckEmail", isFromCheckEmail);
        bundle.putSerializable("email", email);
        EmailProvisionFragment emailProvisionFragment = new EmailProvisionFragment();
        emailProvisionFragment.setArguments(bundle);
        return emailProvisionFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_email_provision, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A view restored from saved state, as after a rotation, sends no new provision message,
        // so the code already sent stays good.
        isFromCheckEmail = getArguments().getBoolean("isFromCheckEmail");
        // The provision request and the verify request both use this email unchanged.
        email = getArguments().getString("email");

        if (savedInstanceState == null)
            sendEmailProvisionMessage();
    }

    @Override
    public void onAttach(Context context) {
        // The cast makes LoginActivity the only host that works; attaching to any other activity
        // throws ClassCastException.
        ac = (LoginActivity) context;
        ac.sendScreenView("Üye Girişi");
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        ac = null;
        super.onDetach();
    }

    void sendEmailProvisionMessage(){
        EmailProvisionMessageRequestModel emailProvisionMessageRequestModel=new EmailProvisionMessageRequestModel();
        emailProvisionMessageRequestModel.email=email;
        sendRequest(RequestGenerator.emailProvisionMessage(emailProvisionMessageRequestModel), true, LanguageController.getInstance().getValue("Global","Loading..."));
    }

    @OnClick(R.id.tv_login)
    void login() {
        EmailProvisionVerifyRequestModel emailProvisionVerifyRequestModel=new EmailProvisionVerifyRequestModel();
        emailProvisionVerifyRequestModel.email=email;
        // The code is whatever the OTP fields hold at the moment of the tap, joined into one
        // string.
        emailProvisionVerifyRequestModel.code=otpView.getStringFromFields();
        sendRequest(RequestGenerator.emailProvisionVerify(emailProvisionVerifyRequestModel), true, LanguageController.getInstance().getValue("Global","Loading..."));
    }

    /**
     * Runs when an EmailProvisionVerifyModel is posted on the bus. It passes false, the e-mail and
     * the server's provision code to the activity's goToChangeNewPhoneNumber.
     */
    @Subscribe
    public void onEmailProvisionVerifyResponse(EmailProvisionVerifyModel emailProvisionVerifyModel){
        ((LoginActivity) getBaseActivity()).goToChangeNewPhoneNumber(false,email,emailProvisionVerifyModel.provisionCode);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call otpView and tvDescription are null until the view is bound again.
        unbinder.unbind();
    }
}
