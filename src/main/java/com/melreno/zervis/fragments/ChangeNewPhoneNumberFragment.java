/*
 * The step of changing a phone number where the user types the new number. The screen pre-fills
 * "+90", brings up the keyboard and formats the input as it is typed. The check button validates
 * the number with libphonenumber and sends it, together with the provision code passed in through
 * newInstance, in a changeNewPhoneMessage request. On success LoginActivity moves on to the verify
 * step, carrying the email, the provision code and the normalized number.
 */
package com.melreno.zervis.fragments;

import android.content.Context;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.LoginActivity;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.Account.ChangeNewPhoneNumberMessageRequestModel;
import com.melreno.zervis.service.model.CheckUserPhoneNumberRequest;
import com.melreno.zervis.views.MultiLanguageEdittext;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeNewPhoneNumberFragment extends BaseFragment {

    @BindView(R.id.et_phone_number)
    MultiLanguageEdittext etPhoneNumber;
    CheckUserPhoneNumberRequest checkUserPhoneNumberRequest = new CheckUserPhoneNumberRequest();

    private boolean isFromCheckEmail;
    private String email;
    private String provisionCode;

    public static ChangeNewPhoneNumberFragment newInstance(boolean isFromCheckEmail, String email, String provisionCode) {

        Bundle args = new Bundle();
        args.putSerializable("isFromCheckEmail", isFromCheckEmail);
        args.putSerializable("email", email);
        args.putSerializable("provisionCode", provisionCode);
        ChangeNewPhoneNumberFragment fragment= new ChangeNewPhoneNumberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Arguments are read here, after onCreateView. provisionCode and email are therefore only
        // set once the view exists, which is before any click can happen.
        isFromCheckEmail = getArguments().getBoolean("isFromCheckEmail");
        email = getArguments().getString("email");
        provisionCode = getArguments().getString("provisionCode");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragement_change_new_phone_number, container, false);
        ButterKnife.bind(this, view);
        MultiLanguageTextview tvCheckBtn =view.findViewById(R.id.tvCheckBtn);


        InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The "+90" prefix lets a number typed after it parse with its country code.
        etPhoneNumber.setText("+90");
        im.showSoftInput(etPhoneNumber, InputMethodManager.SHOW_IMPLICIT);
        // Forces the keyboard open, because showSoftInput alone may do nothing before the field
        // has focus.
        im.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        etPhoneNumber.requestFocus();

        tvCheckBtn.setOnClickListener(v->onClickCheckBtn());
        // Inserts grouping as the user types. Parsing later ignores these formatting characters.
        etPhoneNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher("TR"));

        return view;
    }

    public void onClickCheckBtn(){

        ChangeNewPhoneNumberMessageRequestModel param = new ChangeNewPhoneNumberMessageRequestModel();
        param.provisionCode = provisionCode;
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            // "TR" applies only to input without a leading '+'.
            Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(etPhoneNumber.getText(), "TR");
            // Parsable input that is not a real number gets a fixed Turkish message. Unparsable
            // input gets the localized message further down.
            if (!phoneUtil.isValidNumber(phoneNumber)) {
                getBaseActivity().showAlertDialog("Lütfen geçerli bir telefon numarası yazın");
                return;
            }
            // The result has no plus sign and no trunk zero. For example, country code 90 and
            // national number 5551234567 become "905551234567", and this value is passed on to the
            // verify step.
            param.phoneNumber=phoneNumber.getCountryCode()+String.valueOf(phoneNumber.getNationalNumber());

        } catch (NumberParseException e) {System.err.println("NumberParseException was thrown: " + e.toString());
            getBaseActivity().showAlertDialog(getLangValue("Login", "Please enter a valid phone number"));
            return;
        }

        // The loader is cancellable. Both callback paths must dismiss it themselves.
        sendRequest(RequestGenerator.changeNewPhoneMessage(param), true, getLangValue("Global", "Loading..."), new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                getBaseActivity().dismissLoader();
                // A refusal shows the server's message through the app's error path; the step stays.
                if (response.isSuccessful())
                    ((LoginActivity)getBaseActivity()).goToChangeNewPhoneNumberVerify(false, email, provisionCode, param.phoneNumber);
                else
                    getBaseActivity().onResponse(call, response);
            }
            @Override
            public void onFailure(Call call, Throwable t) {
                // A network failure only closes the loader. The user stays on this step without a
                // message.
                getBaseActivity().dismissLoader();
            }
        });
    }
}
