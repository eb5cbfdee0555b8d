/*
 * Base for dialogs shown as bottom sheets. A subclass supplies its layout through getLayoutId and
 * its cancelable flag through isCancelable. onCreate inflates that layout, binds the subclass's
 * ButterKnife fields to it and places it full width at the bottom of the screen over a transparent
 * window background.
 */
package com.melreno.zervis.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.BaseActivity;

public abstract class PBottomSheetDialog extends Dialog {

    /**
     * Kept so getActivity can cast the context given at construction.
     */
    private Context context;

    public PBottomSheetDialog(Context context) {
        super(context, R.style.MaterialDialogSheet);
        this.context = context;
    }


    /**
     * This constructor uses the default dialog theme rather than MaterialDialogSheet.
     */
    protected PBottomSheetDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * Throws ClassCastException if the dialog was built with a context that is not a BaseActivity.
     */
    public BaseActivity getActivity() {
        return (BaseActivity) context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = View.inflate(getContext(), getLayoutId(), null);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(view);

        // Binding runs after setContentView on the inflated view, so a subclass's @BindView ids
        // must exist in the layout from getLayoutId.
        ButterKnife.bind(this, view);
        setCancelable(isCancelable());
        setCanceledOnTouchOutside(true);
    }

    public abstract int getLayoutId();

    public abstract boolean isCancelable();


}
