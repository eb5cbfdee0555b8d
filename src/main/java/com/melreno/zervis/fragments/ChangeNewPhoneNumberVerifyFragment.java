/*
 * The verify step of changing a phone number. It shows a masked copy of the new number and reads
 * the one-time code from an OTP view. The login button sends the provision code, the number and
 * the code as a changeNewPhoneVerify request. On success the server's description is shown in a
 * dialog, and confirming it returns LoginActivity to the normal check-user step. A refusal shows
 * the description parsed from the error body. The arguments come from newInstance, which the
 * previous step fills.
 */
package com.melreno.zervis.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.activities.LoginActivity;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.ErrorConverter;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.Account.ChangeNewPhoneNumberVerifyRequestModel;
import com.melreno.zervis.service.model.Account.ChangeNewPhoneNumberVerifyResponseModel;
import com.melreno.zervis.service.model.BaseErrorResponse;
import com.melreno.zervis.service.model.BaseResponse;
import com.melreno.zervis.views.textviews.MyTextViewBook;
import com.kevinschildhorn.otpview.OTPView;
import com.squareup.otto.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeNewPhoneNumberVerifyFragment extends BaseFragment {

    @BindView(R.id.tv_description)
    MyTextViewBook tvDescription;
    @BindView(R.id.otp_view)
    OTPView otpView;

    private boolean isFromCheckEmail;
    private String email;
    private String phoneNumber;
    private String provisionCode;
    private Unbinder unbinder;
    /**
     * A separate reference from the base class field. It is set in onAttach and cleared in
     * onDetach, and it is used only for the screen-view call.
     */
    private BaseActivity baseActivity;

    public static ChangeNewPhoneNumberVerifyFragment newInstance(boolean isFromCheckEmail, String email, String provisionCode, String phoneNumber) {

        Bundle args = new Bundle();
        args.putSerializable("isFromCheckEmail", isFromCheckEmail);
        args.putSerializable("email", email);
        args.putSerializable("phoneNumber", phoneNumber);
        args.putSerializable("provisionCode", provisionCode);
        ChangeNewPhoneNumberVerifyFragment fragment = new ChangeNewPhoneNumberVerifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_new_phone_number_verify, container, false);
        unbinder = ButterKnife.bind(this, view);
        return  view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        isFromCheckEmail = getArguments().getBoolean("isFromCheckEmail");
        email = getArguments().getString("email");
        phoneNumber = getArguments().getString("phoneNumber");
        provisionCode = getArguments().getString("provisionCode");
        // Masks all but the last four digits, so "905551234567" shows as "* *** *** 4567". A
        // number shorter than four characters would make substring throw.
        tvDescription.setText("* *** *** " + phoneNumber.substring(phoneNumber.length()-4,phoneNumber.length()) + " numaralı cep telefonunuza doğrulama kodu gönderildi.");
    }

    @Override
    public void onAttach(Context context) {
        // This screen can only be hosted by LoginActivity, or the cast throws. The screen view is
        // sent before super.onAttach, which then sets the base class activity field.
        baseActivity = (LoginActivity) context;
        baseActivity.sendScreenView("Üye Girişi");
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        baseActivity = null;
        super.onDetach();
    }

    @OnClick(R.id.tv_login)
    void login() {
        ChangeNewPhoneNumberVerifyRequestModel param = new ChangeNewPhoneNumberVerifyRequestModel();
        param.provisionCode = provisionCode;
        param.phoneNumber = phoneNumber;
        // The code is the text of all OTP fields joined together and is sent without a length
        // check.
        param.code = otpView.getStringFromFields();

        sendRequest(RequestGenerator.changeNewPhoneVerify(param), true, getLangValue("Global", "Loading..."), new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                getBaseActivity().dismissLoader();

                if(response.isSuccessful()){
                    BaseResponse baseResponse = (BaseResponse) response.body();
                    // The success body is cast to BaseResponse. The move back to the check-user
                    // step happens only when the dialog's OK is pressed.
                    getBaseActivity().showAlertDialog(baseResponse.description, LanguageController.getInstance().getValue("Main Page", "Ok"), (dialog, which) -> {
                        dialog.dismiss();
                        ((LoginActivity)getBaseActivity()).goToCheckUserForNormal(null);
                    });
                } else {
                    // ErrorConverter turns the error body into a BaseErrorResponse, and its
                    // description is shown as is.
                    BaseErrorResponse errorBody = ErrorConverter.parseError(response);
                    getBaseActivity().showAlertDialog(errorBody.description);
                }
            }
            @Override
            public void onFailure(Call call, Throwable t) {
                getBaseActivity().dismissLoader();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, tvDescription and otpView are null. Code running later, such as a late
        // response, must not touch them.
        unbinder.unbind();
    }

    @Subscribe
    public void onChangeNewPhoneNumberVerifyResponse(ChangeNewPhoneNumberVerifyResponseModel response) {
    }
}
