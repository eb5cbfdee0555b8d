/*
 * Wires EmailProvisionFragment to its layout. The constructor finds the description text and the
 * OTP view, assigns them to the fragment, and routes clicks on the login text to login(). unbind
 * clears both fields and removes the click listener, and calling it twice throws.
 */
package com.melreno.zervis.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.textviews.MyTextViewBook;
import com.kevinschildhorn.otpview.OTPView;

public class EmailProvisionFragment_ViewBinding implements Unbinder {
  private EmailProvisionFragment target;

  private View tvLoginView;

  public EmailProvisionFragment_ViewBinding(final EmailProvisionFragment target, View source) {
    this.target = target;

    View view;
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", MyTextViewBook.class);
    target.otpView = Utils.findRequiredViewAsType(source, R.id.otp_view, "field 'otpView'", OTPView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'login'");
    tvLoginView = view;
    // ButterKnife's debouncing listener drops further clicks until it re-enables itself on the
    // main thread, so a fast double tap calls login once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  public void unbind() {
    EmailProvisionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescription = null;
    target.otpView = null;

    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
