/*
 * Shows one of three information screens picked by the rootId argument: verification mail sent,
 * e-mail not verified with a resend option, or a given message with a check icon. newInstance
 * packs rootId, email and message into the arguments, and onViewCreated reads them back and fills
 * the texts. The resend tap sends a confirmation request through BaseFragment.sendRequest. The
 * reply arrives at the Otto @Subscribe method, which swaps the title for the server's description.
 * The back tap posts a BackPressEvent on the application bus, and the open tap hands control to
 * LoginActivity.returnCheckUser.
 */
package com.melreno.zervis.ui.beforelogin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.LoginActivity;
import com.melreno.zervis.fragments.BaseFragment;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.models.BackPressEvent;
import com.melreno.zervis.service.BaseApplication;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.SendEmailConfirmationRequest;
import com.melreno.zervis.service.model.SendEmailConfirmationResponse;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.squareup.otto.Subscribe;

public class InformationFragment extends BaseFragment {
    /**
     * Screen mode taken from the arguments. Only 0, 1 and 2 change the texts; any other value
     * leaves the layout's own texts and icon.
     */
    private int rootId;
    private String message;
    private String email;
    @BindView(R.id.ivInfoIcon)
    ImageView ivInfoIcon;
    @BindView(R.id.tvInfoTitle)
    MultiLanguageTextview tvInfoTitle;
    @BindView(R.id.tvInfoSubTitle)
    MultiLanguageTextview tvInfoSubTitle;
    @BindView(R.id.llReSendActivationMail)
    LinearLayout llReSendActivationMail;
    @BindView(R.id.tvOpen)
    MultiLanguageTextview tvOpen;

    /**
     * email is stored only when non-null, but getString on a missing key also yields null, so the
     * read side sees null either way. message is always stored, even when null.
     */
    public static InformationFragment newInstance(int rootId, String email, String message) {
        Bundle args = new Bundle();
        if (email != null) {
            args.putString("email", email);
        }
        args.putInt("rootId", rootId);
        args.putString("message", message);
        InformationFragment fragment = new InformationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.information_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read here and assumed present, so the fragment must be created through
        // newInstance; getArguments() would be null otherwise.
        rootId = getArguments().getInt("rootId");
        email = getArguments().getString("email");
        message = getArguments().getString("message");
        // These lookups use the same ids that ButterKnife.bind already resolved in onCreateView,
        // so they reassign the same view objects.
        ivInfoIcon = view.findViewById(R.id.ivInfoIcon);
        tvInfoTitle = view.findViewById(R.id.tvInfoTitle);
        tvInfoSubTitle = view.findViewById(R.id.tvInfoSubTitle);
        llReSendActivationMail = view.findViewById(R.id.llReSendActivationMail);
        tvOpen = view.findViewById(R.id.tvOpen);
        // A view holds one click listener, so this lambda replaces the debounced listener attached
        // during binding; taps still end in onOpenClick.
        tvOpen.setOnClickListener(v -> onOpenClick());
        switch (rootId) {
            case 0:
                tvInfoTitle.setLangText("Global", "Verification mail sent to your e-mail address");
                tvInfoSubTitle.setLangText("Global", "Please verify your e-mail address");
                llReSendActivationMail.setVisibility(View.GONE);
                break;
            case 1:
                tvInfoTitle.setLangText("Global", "E-mail address is not verified");
                tvInfoSubTitle.setLangText("Global", "Please verify your e-mail address");
                llReSendActivationMail.setVisibility(View.VISIBLE);
                break;
            case 2:
                // Mode 2 shows the caller's message as given, without the language lookup that
                // setLangText does in the other modes, and clears the subtitle.
                tvInfoTitle.setText(message);
                tvInfoSubTitle.setText("");
                llReSendActivationMail.setVisibility(View.GONE);
                ivInfoIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_check));
                break;
        }
    }

    @OnClick(R.id.llReSendActivationMail)
    public void onResendEmail() {
        SendEmailConfirmationRequest request = new SendEmailConfirmationRequest();
        request.email = email;
        // email may be null when the fragment was created without one; it is sent as is.
        sendRequest(RequestGenerator.sendEmailConfirmation(request), true, LanguageController.getInstance().getValue("Global", "Activation code is sending again"));
    }

    @Subscribe
    public void onSendEmailConfirmationResponse(SendEmailConfirmationResponse response) {
        // A null event is ignored. Otherwise the resend row is hidden, so another resend needs the
        // view to be created again.
        if (response != null) {
            tvInfoTitle.setText(response.description);
            tvInfoSubTitle.setLangText("Global", "Please check your e-mail");
            llReSendActivationMail.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ivBack)
    public void onBackClick() {
        // The string tags which screen raised the back press for whoever handles BackPressEvent on
        // the bus.
        BaseApplication.getInstance().getBusInstance().post(new BackPressEvent("InformationFragment"));
    }

    @OnClick(R.id.tvOpen)
    public void onOpenClick() {
        ((LoginActivity) getBaseActivity()).returnCheckUser();
    }
}
