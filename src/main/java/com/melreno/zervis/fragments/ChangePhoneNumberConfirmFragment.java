/*
 * Reads an SMS code from an OTP field and confirms a new phone number with it. The number travels
 * in the fragment arguments set by newInstance. It is copied to phoneNumber in onViewCreated and
 * used by confirm() and by the reply handler. The reply arrives as a DefaultResponse on the bus.
 */
package com.melreno.zervis.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melreno.zervis.R;
import com.melreno.zervis.service.BaseApplication;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.ConfirmPhoneNumberRequest;
import com.melreno.zervis.service.model.DefaultResponse;
import com.melreno.zervis.service.model.UserInfoModel;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.textviews.MyTextViewBook;
import com.kevinschildhorn.otpview.OTPView;
import com.squareup.otto.Subscribe;

/**
 * Second step of the phone change: sends the SMS code with the new number. Once the server
 * accepts it, the stored user gets the new number and both steps close.
 */
public class ChangePhoneNumberConfirmFragment extends BaseFragment {

    @BindView(R.id.textview_ab)
    MultiLanguageTextview textview_ab;
    @BindView(R.id.tv_description)
    MyTextViewBook tvDescription;
    @BindView(R.id.otp_view)
    OTPView otpView;

    private Unbinder unbinder;
    private String phoneNumber;

    public static ChangePhoneNumberConfirmFragment newInstance(String number) {
        Bundle args = new Bundle();
        // Kept in the arguments rather than a field, so the number is still there when the system
        // recreates the fragment.
        args.putString("phoneNumber", number);
        ChangePhoneNumberConfirmFragment fragment = new ChangePhoneNumberConfirmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_phone_number_confirm, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read here, after the views are bound and before any click can reach confirm().
        phoneNumber = getArguments().getString("phoneNumber");
        textview_ab.setLangText("Main", "Change Phone Number");
        // Only the last four digits are shown, e.g. "* *** *** 1122".
        tvDescription.setText("* *** *** " + phoneNumber.substring(phoneNumber.length() - 4) + " "
                + getLangValue("Global", "A verification code has been sent to this number"));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity.sendScreenView("Telefon Numarası Değiştir");
    }

    @OnClick(R.id.tv_login)
    void confirm() {
        ConfirmPhoneNumberRequest request = new ConfirmPhoneNumberRequest();
        // The email comes from the stored user, which BaseApplication reads from memory or the
        // preferences; the code is whatever the OTP fields hold when the button is tapped.
        request.email = BaseApplication.getUserInfo().email;
        request.phoneNumber = phoneNumber;
        request.token = otpView.getStringFromFields();
        sendRequest(RequestGenerator.changePhoneNumber(request), true, getLangValue("Global", "Loading..."));
    }

    /**
     * Bus subscriber. Dismissing the answer pops this step and the number step back to the
     * account menu.
     */
    @Subscribe
    public void onChangePhoneNumberResponse(DefaultResponse response) {
        // The stored user is updated before the dialog appears, so the new number is kept even if
        // the message is never dismissed; setUserInfo also writes it to the preferences.
        UserInfoModel userInfo = BaseApplication.getUserInfo();
        userInfo.phoneNumber = phoneNumber;
        BaseApplication.setUserInfo(userInfo);
        getBaseActivity().showAlertDialog(response.description, getLangValue("Global", "Ok"), (dialog, which) -> {
            dialog.dismiss();
            // POP_BACK_STACK_INCLUSIVE removes the entry named ChangePhoneNumberFragment along
            // with everything above it; if no entry has that name, nothing is popped.
            getBaseActivity().getSupportFragmentManager().popBackStack("ChangePhoneNumberFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        });
    }

    @OnClick(R.id.imageview_ab_left)
    void back() {
        getBaseActivity().onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
