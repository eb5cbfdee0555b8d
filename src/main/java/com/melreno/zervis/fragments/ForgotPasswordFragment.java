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
import com.melreno.zervis.utilities.Validation.InputType;
import com.melreno.zervis.utilities.Validation.ValidationBundle;
import com.melreno.zervis.utilities.Validation.Validator;
import com.melreno.zervis.views.MultiLanguageEdittext;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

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
        // onAttach runs before onViewCreated, so ac is the attached activity by now.
        validator = new Validator(ac);
        bundles = new ArrayList<>();
        // Only the mail field is checked, and it is checked as an e-mail address.
        bundles.add(new ValidationBundle(et_mail, InputType.MAIL));

    }

    @Override
    public void onAttach(Context context) {
        // The cast throws if the host is not a LoginActivity. ac is cleared again in onDetach.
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
     * Validates the e-mail field and builds the password change body
     */
    @OnClick(R.id.textview_forgotpasswordfragment_send)
    void changePassword() {
        if (validator.validate(bundles)) {
            // create body
            JSONObject body = new JSONObject();
            try {
                // If a JSONException occurs, it is only printed and the body lacks the email key.
                body.put("email", et_mail.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
