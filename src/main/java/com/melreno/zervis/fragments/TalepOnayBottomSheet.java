/*
 * Shows a bottom sheet that asks the user to confirm an approve or reject decision and take an
 * optional note, styled by the isCancel flag fixed at construction. onCreate sets the title,
 * button text, icon visibility and button colour from that flag, using LanguageController lookups,
 * and registers the sheet as its own dismiss listener. The caller attaches a TextCallback through
 * the chainable setTextCallback. The action button dismisses the sheet and hands the note text to
 * onActionButtonClick, while every dismissal reaches onDismiss.
 */
package com.melreno.zervis.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.melreno.zervis.R;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.views.MultiLanguageEdittext;
import com.melreno.zervis.views.MultiLanguageTextview;

public class TalepOnayBottomSheet extends PBottomSheetDialog implements DialogInterface.OnDismissListener {

    @BindView(R.id.tvPopupTitle)
    MultiLanguageTextview tvPopupTitle;
    @BindView(R.id.tvPopupSubTitle)
    MultiLanguageTextview tvPopupSubTitle;
    @BindView(R.id.etNote)
    MultiLanguageEdittext etNote;
    @BindView(R.id.ivActionButtonDrawable)
    ImageView ivActionButtonDrawable;
    @BindView(R.id.tvActionButtonText)
    MultiLanguageTextview tvActionButtonText;
    @BindView(R.id.llActionButton)
    LinearLayout llActionButton;
    @BindView(R.id.tvCancelButton)
    MultiLanguageTextview tvCancelButton;


    /**
     * Optional: each use is null-checked, so without a callback the buttons just close the sheet.
     */
    private TextCallback textCallback;
    private final boolean isCancel; //true-> cancel /  false-> accept

    @Override
    public int getLayoutId() {
        return R.layout.talep_onay_popup;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (textCallback != null)
            textCallback.onDismiss();
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    /**
     * onActionButtonClick receives the note, or "" when it is blank, and onDismiss fires whenever
     * the sheet closes, whichever button was used.
     */
    public interface TextCallback {
        void onActionButtonClick(String value);

        void onDismiss();
    }

    /**
     * isCancel is final, so a sheet stays a reject sheet or an approve sheet for its whole life,
     * and onCreate styles the views from it once.
     */
    public TalepOnayBottomSheet(Context context, boolean isCancel) {
        super(context);
        this.isCancel = isCancel;
    }

    private void setPopupTitle() {
        // Both texts are fetched and one is chosen: isCancel true shows the rejecting title, false
        // shows the approving one.
        String deny = LanguageController.getInstance().getValue("Request Approval", "You are rejecting the request");
        String accept = LanguageController.getInstance().getValue("Request Approval", "You are approving the request");
        tvPopupTitle.setText(isCancel ? deny : accept);
    }

    private void setActionButtonText() {
        String buttonDeny = LanguageController.getInstance().getValue("Request Approval", "DENY");
        String buttonAccept = LanguageController.getInstance().getValue("Request Approval", "APPROVE");
        tvActionButtonText.setText(isCancel ? buttonDeny : buttonAccept);
    }

    private void setVisibiltyActionButtonDrawable() {
        // The icon is hidden on the reject sheet and shown on the approve sheet.
        ivActionButtonDrawable.setVisibility(isCancel? View.GONE : View.VISIBLE);
    }

    public TalepOnayBottomSheet setTextCallback(TextCallback _textCallback) {
        this.textCallback = _textCallback;
        return this;
    }

    private void setActionButtonBackgroundType() {
        // Red for reject and green for approve, with the colour resource resolved against the
        // dialog's context.
        llActionButton.setBackgroundColor(ContextCompat.getColor(getContext(),isCancel ? R.color.red : R.color.green));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each of these four setters reads only isCancel and writes one bound view, so their
        // relative order does not matter.
        setPopupTitle();
        setActionButtonText();
        setVisibiltyActionButtonDrawable();
        setActionButtonBackgroundType();
        // Registering here means the callback's onDismiss runs for both buttons' dismiss() calls
        // and for any other close of the dialog.
        setOnDismissListener(this);
    }

    @OnClick({R.id.tvCancelButton, R.id.llActionButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCancelButton:
                // Cancel only closes the sheet, so the callback sees onDismiss but never
                // onActionButtonClick.
                dismiss();
                break;
            case R.id.llActionButton:
                dismiss();
                if (textCallback != null) {
                    // The note becomes "" when the text is null, empty or the literal "null". For
                    // example, typing "null" sends "" and typing "ok" sends "ok". Whitespace-only
                    // text has a nonzero length, so it is sent as typed.
                    textCallback.onActionButtonClick((etNote.getText() != null && !TextUtils.isEmpty(etNote.getText().toString()) && !etNote.getText().toString().equals("null")) ? etNote.getText().toString() : "");
                }
                break;
        }
    }
}
