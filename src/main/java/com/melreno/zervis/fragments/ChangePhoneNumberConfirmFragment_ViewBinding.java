/*
 * Connects ChangePhoneNumberConfirmFragment to its layout: it fills the title, description and OTP
 * fields and makes the tv_login view call confirm() and the back image call back(). unbind
 * reverses all of it and detaches the two listeners, so the views no longer reach the fragment.
 */
package com.melreno.zervis.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.textviews.MyTextViewBook;
import com.kevinschildhorn.otpview.OTPView;

/**
 * Binds the title, the masked number and the code field, and routes the confirm button and the
 * back image.
 */
public class ChangePhoneNumberConfirmFragment_ViewBinding implements Unbinder {
  private ChangePhoneNumberConfirmFragment target;

  private View tvLoginView;

  private View backView;

  public ChangePhoneNumberConfirmFragment_ViewBinding(final ChangePhoneNumberConfirmFragment target, View source) {
    this.target = target;

    View view;
    target.textview_ab = Utils.findRequiredViewAsType(source, R.id.textview_ab, "field 'textview_ab'", MultiLanguageTextview.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", MyTextViewBook.class);
    target.otpView = Utils.findRequiredViewAsType(source, R.id.otp_view, "field 'otpView'", OTPView.class);
    // The confirm action sits on the view with id tv_login; changing that id in the layout makes
    // binding throw here.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'confirm'");
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePhoneNumberConfirmFragment target = this.target;
    // Nulling target before the fields makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textview_ab = null;
    target.tvDescription = null;
    target.otpView = null;

    // Detaching the listeners matters because their anonymous classes hold the fragment.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
