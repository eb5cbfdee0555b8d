package com.melreno.zervis.fragments;

import android.content.Context;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.Account.AccountActivity;
import com.melreno.zervis.service.BaseApplication;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.ConfirmPhoneNumberRequest;
import com.melreno.zervis.service.model.SendConfirmMessageResponse;
import com.melreno.zervis.views.MultiLanguageEdittext;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.squareup.otto.Subscribe;

/**
 * First step of the phone change on the account screen: has a code sent to the new number, then
 * opens the confirm step with that number.
 */
public class ChangePhoneNumberFragment extends BaseFragment {

    @BindView(R.id.imageview_ab_left)
    ImageView imageview_ab_left;
    @BindView(R.id.et_phone_number)
    MultiLanguageEdittext etPhoneNumber;

    private Unbinder unbinder;
    private String phoneNumber;

    public static ChangePhoneNumberFragment newInstance() {
        return new ChangePhoneNumberFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_phone_number, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The binding attaches no clicks, so the back image and the send button are wired here.
        imageview_ab_left.setOnClickListener(v -> getBaseActivity().onBackPressed());
        view.findViewById(R.id.tvCheckBtn).setOnClickListener(v -> onClickCheckBtn());
        ((MultiLanguageTextview) view.findViewById(R.id.textview_ab)).setLangText("Main", "Change Phone Number");
        etPhoneNumber.setText("+90");
        etPhoneNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher("TR"));
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity.sendScreenView("Telefon Numarası Değiştir");
    }

    void onClickCheckBtn() {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            Phonenumber.PhoneNumber number = phoneUtil.parse(etPhoneNumber.getText(), "TR");
            if (phoneUtil.isValidNumber(number)) {
                // Country code and national number with no '+', e.g. "905550001122".
                phoneNumber = number.getCountryCode() + String.valueOf(number.getNationalNumber());
                ConfirmPhoneNumberRequest request = new ConfirmPhoneNumberRequest();
                request.email = BaseApplication.getUserInfo().email;
                request.phoneNumber = phoneNumber;
                sendRequest(RequestGenerator.sendChangePhoneNumberMessage(request), true, getLangValue("Global", "Loading..."));
                return;
            }
        } catch (NumberParseException e) {
            // Handled below like any other invalid number.
        }
        getBaseActivity().showAlertDialog(getLangValue("Login", "Please enter a valid phone number"));
    }

    /**
     * Bus subscriber. The code has been sent, so the confirm step opens with the new number.
     */
    @Subscribe
    public void onSendMessageResponse(SendConfirmMessageResponse response) {
        ((AccountActivity) getBaseActivity()).openChangePhoneNumberConfirmFragment(phoneNumber);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
