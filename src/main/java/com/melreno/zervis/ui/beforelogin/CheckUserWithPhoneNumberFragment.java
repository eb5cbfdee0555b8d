/*
 * Lets a user log in by phone number. The field starts with "+90" and is formatted as a Turkish
 * number while typing. The check button parses and validates it with libphonenumber, then sends
 * it. The answer arrives on the bus and leads either to the code step or back to the login screen.
 * phoneNumber carries the number that was sent over to that answer handler.
 */
package com.melreno.zervis.ui.beforelogin;

import android.content.Context;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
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
import com.melreno.zervis.models.BackPressEvent;
import com.melreno.zervis.service.BaseApplication;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.CheckUserPhoneNumberRequest;
import com.melreno.zervis.service.model.CheckUserResponse;
import com.melreno.zervis.views.MultiLanguageEdittext;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.squareup.otto.Subscribe;

/**
 * Login with a phone number: checks the typed number with the server and, for a user who may log
 * in, goes on to the SMS code step.
 */
public class CheckUserWithPhoneNumberFragment extends BaseFragment {

    @BindView(R.id.textview_ab)
    MultiLanguageTextview textview_ab;
    @BindView(R.id.et_phone_number)
    MultiLanguageEdittext etPhoneNumber;

    private Unbinder unbinder;
    /**
     * Set only after a number passes validation, so it holds the last number sent to the server.
     */
    private String phoneNumber;

    public static CheckUserWithPhoneNumberFragment newInstance() {
        return new CheckUserWithPhoneNumberFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check_user_with_phonenumber, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The title text is looked up by its translation key under "Login".
        textview_ab.setLangText("Login", "Login with phone number");
        // The prefilled country code lets parse read the country; a number typed without it still
        // falls back to the "TR" default region.
        etPhoneNumber.setText("+90");
        // The watcher inserts spaces as digits are typed; parse ignores such formatting
        // characters.
        etPhoneNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher("TR"));
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reports the same screen name as the e-mail check screen.
        activity.sendScreenView("Üye Girişi");
    }

    @OnClick(R.id.tvCheckBtn)
    void checkPhoneNumber() {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            // With default region "TR", input starting with "+" keeps its own country code, while
            // "0555 000 11 22" is read as a Turkish national number with its leading 0 dropped.
            Phonenumber.PhoneNumber number = phoneUtil.parse(etPhoneNumber.getText(), "TR");
            // Checks the length and prefix against the number's region; a number that parses but
            // fails here falls through to the alert.
            if (phoneUtil.isValidNumber(number)) {
                // Sent as country code and national number with no '+', the form numbers are
                // registered in, e.g. "905550001122".
                phoneNumber = number.getCountryCode() + String.valueOf(number.getNationalNumber());
                CheckUserPhoneNumberRequest request = new CheckUserPhoneNumberRequest();
                request.phoneNumber = phoneNumber;
                sendRequest(RequestGenerator.checkUserPhoneNumber(request), true, getLangValue("Login", "Please wait"));
                // Returning here skips the invalid-number alert below.
                return;
            }
        } catch (NumberParseException e) {
            // Handled below like any other invalid number.
        }
        // Reached on a parse failure and on a number that parsed but is not valid.
        getBaseActivity().showAlertDialog(getLangValue("Login", "Please enter a valid phone number"));
    }

    /**
     * Bus subscriber. Only a registered user who may log in goes on to the code step; otherwise
     * the server's loginMessage is shown.
     */
    @Subscribe
    public void onCheckUserResponse(CheckUserResponse response) {
        // The cast means this screen works only inside LoginActivity.
        LoginActivity loginActivity = (LoginActivity) getBaseActivity();
        if (response.isRegistered && response.isAvailableForLogin)
            loginActivity.goToLoginWithPhoneNumber(response, phoneNumber);
        else
            loginActivity.returnToLoginFragment(response.loginMessage);
    }

    @OnClick(R.id.imageview_ab_left)
    void onBackClick() {
        // Back is posted on the bus, tagged with this class name, for whichever subscriber handles
        // back presses.
        BaseApplication.getInstance().getBusInstance().post(new BackPressEvent("CheckUserWithPhoneNumberFragment"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are null, so no code may touch them once the view is
        // destroyed.
        unbinder.unbind();
    }
}
