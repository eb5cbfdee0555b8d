/*
 * Collects a new password twice and submits it with the e-mail and token from the arguments as a
 * password reset. newInstance stores email and token, onCreate reads them back, and onCreateView
 * binds the fields and wires the send button. send checks the inputs, then calls sendRequest with
 * a Retrofit Callback. On success the callback pops this fragment off the back stack; otherwise it
 * shows the first server error. onAttach keeps the hosting activity and reports a screen view, and
 * onDetach drops the reference.
 */
package com.melreno.zervis.ui.beforelogin;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.activities.LoginActivity;
import com.melreno.zervis.fragments.BaseFragment;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.ErrorConverter;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.BaseErrorResponse;
import com.melreno.zervis.service.model.ResetPasswordRequestModel;
import com.melreno.zervis.views.MultiLanguageEdittext;
import com.melreno.zervis.views.MultiLanguageTextview;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordFragment extends BaseFragment {
    /**
     * Section name used for every LanguageController text lookup on this screen.
     */
    private final String PAGE = "Reset Password";
    @BindView(R.id.edittext_resetpassword_password) MultiLanguageEdittext et_password;
    @BindView(R.id.edittext_resetpassword_password_repeat) MultiLanguageEdittext et_password_repeat;

    MultiLanguageTextview textview_resetpassword_send;

    /**
     * The token is stored under "param2"; newInstance and onCreate both go through these
     * constants, so they stay in step.
     */
    private static final String ARG_TOKEN = "param2";
    private static final String ARG_EMAIL = "email";

    private String token;
    private String email;
    private BaseActivity activity;


    public ResetPasswordFragment() {
        // Required empty public constructor
    }

    public static ResetPasswordFragment newInstance(String email, String token) {
        ResetPasswordFragment fragment = new ResetPasswordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_EMAIL, email);
        args.putString(ARG_TOKEN, token);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, email and token stay null and are sent as null in the request.
        if (getArguments() != null) {
            email = getArguments().getString(ARG_EMAIL);
            token = getArguments().getString(ARG_TOKEN);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View v =  inflater.inflate(R.layout.fragment_reset_password, container, false);
        ButterKnife.bind(this, v);
        // The send view has no @BindView, so it is looked up here. Its lambda replaces the
        // listener that binding attached, and taps still reach send().
        textview_resetpassword_send = v.findViewById(R.id.textview_resetpassword_send);
        textview_resetpassword_send.setOnClickListener(view -> send());
        et_password = v.findViewById(R.id.edittext_resetpassword_password);
        et_password_repeat = v.findViewById(R.id.edittext_resetpassword_password_repeat);
        return v;
    }

    @OnClick(R.id.textview_resetpassword_send)
    void send(){
        // matches("") is true only for an empty string, so a password of spaces passes this check.
        if(et_password.getText().toString().matches("")){
            getBaseActivity().showAlertDialog(LanguageController.getInstance().getValue(PAGE, "Passwords field can not be empty"));
            return;
        }
        // The repeat field is compared with the password exactly. For example, "abc" against "abc
        // " fails, and an empty repeat fails whenever the password is non-empty.
        if(!et_password_repeat.getText().toString().equals(et_password.getText().toString())){
            getBaseActivity().showAlertDialog(LanguageController.getInstance().getValue(PAGE, "Passwords do not match."));
            return;
        }
        ResetPasswordRequestModel resetPasswordRequestModel = new ResetPasswordRequestModel();
        resetPasswordRequestModel.email = email;
        resetPasswordRequestModel.confirmPassword = et_password_repeat.getText().toString();
        resetPasswordRequestModel.password = et_password.getText().toString();
        resetPasswordRequestModel.token = token;
        // The fourth argument routes the reply to this callback. Both of its branches dismiss the
        // loader first, so the loader never outlives the request.
        sendRequest(RequestGenerator.resetPassword(resetPasswordRequestModel), true, LanguageController.getInstance().getValue(PAGE, "Password is changing"), new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                getBaseActivity().dismissLoader();
                if (response.isSuccessful()) {
                    // A successful reset pops this fragment and returns to the screen beneath it.
                    getActivity().getSupportFragmentManager().popBackStack();
                } else {
                    // The error body is parsed and only the first entry of its errors list is
                    // shown to the user.
                    BaseErrorResponse baseErrorResponse = ErrorConverter.parseError(response);
                    getBaseActivity().showAlertDialog(baseErrorResponse.errors.get(0).error);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // A transport failure only dismisses the loader; no message is shown.
                getBaseActivity().dismissLoader();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        // The cast requires a LoginActivity host; attaching to any other activity throws
        // ClassCastException before super.onAttach runs.
        activity = (com.melreno.zervis.activities.LoginActivity)context;
        activity.sendScreenView("Şifre Değiştir");
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        // Cleared so the detached fragment keeps no reference to the activity.
        activity = null;
        super.onDetach();

    }
}
