/*
 * Collects an e-mail address for a password reset. onCreateView binds the views, and onViewCreated
 * builds the validator and its single mail rule from the activity stored in onAttach; the send tap
 * uses both. Unlike the other fragments here, it extends the plain Fragment and calls sendRequest
 * on the activity with its own callback.
 */
package com.melreno.zervis.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.activities.LoginActivity;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.ResetPasswordRequest;
import com.melreno.zervis.service.model.ResetPasswordResponse;
import com.melreno.zervis.utilities.Validation.InputType;
import com.melreno.zervis.utilities.Validation.ValidationBundle;
import com.melreno.zervis.utilities.Validation.Validator;
import com.melreno.zervis.views.MultiLanguageEdittext;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the user for the e-mail address used for a password reset.
 */
public class ForgotPasswordFragment extends Fragment {
    private Validator validator;
    private BaseActivity ac;
    // validator will input control with this bundle list
    private List<ValidationBundle> bundles;
    @BindView(R.id.edittext_forgotpasswordfragment_mail)
    MultiLanguageEdittext et_mail;

    /**
     * Takes no arguments, because the fragment needs no state beyond its views.
     */
    public static ForgotPasswordFragment newInstance() {
        return new ForgotPasswordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgotpassword, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ac is already set at this point, since onAttach runs before the view is created.
        validator = new Validator(ac);
        bundles = new ArrayList<>();
        // Only the mail field is checked, so validate receives this one-element list.
        bundles.add(new ValidationBundle(et_mail, InputType.MAIL));

    }

    @Override
    public void onAttach(Context context) {
        // Casting to LoginActivity means that attaching to any other activity throws
        // ClassCastException.
        ac = (LoginActivity) context;
        ac.sendScreenView("Şifremi Unuttum");
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        ac = null;
        super.onDetach();
    }

    /**
     * Validates the e-mail field and asks for the password reset mail. The activity handles the
     * answer as any other, and a sent mail is told in a dialog.
     */
    @OnClick(R.id.textview_forgotpasswordfragment_send)
    void changePassword() {
        if (validator.validate(bundles)) {
            ResetPasswordRequest request = new ResetPasswordRequest();
            // The field text is sent exactly as typed, without trimming.
            request.email = et_mail.getText().toString();
            ac.sendRequest(RequestGenerator.resetPassword(request), true, LanguageController.getInstance().getValue("Login", "Mail sending"), new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    // The activity's own handling runs first, for success and error alike.
                    ac.onResponse(call, response);
                    // Only a 2xx answer reaches the dialog; its body is cast to
                    // ResetPasswordResponse and its description is shown.
                    if (response.isSuccessful())
                        ac.showAlertDialog(((ResetPasswordResponse) response.body()).description);
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    // A failure goes only to the activity's generic handler, and no dialog is
                    // shown here.
                    ac.onFailure(call, t);
                }
            });
        }
    }
}
