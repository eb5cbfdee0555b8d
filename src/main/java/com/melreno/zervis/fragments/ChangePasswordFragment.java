/*
 * Shows a form for the current password and a new one typed twice, checks it locally and sends a
 * change request. The send button runs send(), which hands the request to the base fragment's
 * sendRequest. The reply comes back as a ChangePasswordResponse on the bus, and dismissing its
 * dialog pops the back stack. The view fields are set only between onCreateView and onDestroyView.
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
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.ChangePasswordRequest;
import com.melreno.zervis.service.model.ChangePasswordResponse;
import com.melreno.zervis.views.MultiLanguageEdittext;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.squareup.otto.Subscribe;

/**
 * Password form of the account screen. Sends the current and the new password, shows the
 * server's answer and closes itself.
 */
public class ChangePasswordFragment extends BaseFragment {

    @BindView(R.id.textview_ab)
    MultiLanguageTextview textview_ab;
    @BindView(R.id.edittext_changepassword_current)
    MultiLanguageEdittext et_current_password;
    @BindView(R.id.edittext_changepassword_password)
    MultiLanguageEdittext et_password;
    @BindView(R.id.edittext_changepassword_password_repeat)
    MultiLanguageEdittext et_password_repeat;

    private Unbinder unbinder;

    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        // Fills the @BindView fields and the click routes; the returned Unbinder is kept so
        // onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        textview_ab.setLangText("Main", "Change Password");
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity.sendScreenView("Şifre Değiştir");
    }

    @OnClick(R.id.textview_changepassword_send)
    void send() {
        String currentPassword = et_current_password.getText().toString();
        String password = et_password.getText().toString();
        String confirmPassword = et_password_repeat.getText().toString();
        // Only the current and the new password are tested for emptiness; an empty repeat with a
        // filled password fails the match check below instead, e.g. new "abc" and repeat "" shows
        // the mismatch alert.
        if (currentPassword.isEmpty() || password.isEmpty()) {
            getBaseActivity().showAlertDialog(getLangValue("Reset Password", "Passwords field can not be empty"));
            return;
        }
        // Runs after the emptiness check, so a blank current or new password always gets that
        // alert first and never the mismatch one.
        if (!confirmPassword.equals(password)) {
            getBaseActivity().showAlertDialog(getLangValue("Reset Password", "Passwords do not match."));
            return;
        }
        ChangePasswordRequest request = new ChangePasswordRequest();
        request.currentPassword = currentPassword;
        request.password = password;
        request.confirmPassword = confirmPassword;
        sendRequest(RequestGenerator.changePassword(request), true, getLangValue("Reset Password", "Password is changing"));
    }

    /**
     * Bus subscriber. The form closes when the answer is dismissed; errors are shown by the
     * activity and leave the form open.
     */
    @Subscribe
    public void onChangePasswordResponse(ChangePasswordResponse response) {
        getBaseActivity().showAlertDialog(response.description, getLangValue("Global", "Ok"), (dialog, which) -> {
            dialog.dismiss();
            getBaseActivity().getSupportFragmentManager().popBackStack();
        });
    }

    @OnClick(R.id.imageview_ab_left)
    void back() {
        getBaseActivity().onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each onCreateView creates a fresh Unbinder, so this runs once per bind; the binding
        // throws if it is unbound twice.
        unbinder.unbind();
    }
}
