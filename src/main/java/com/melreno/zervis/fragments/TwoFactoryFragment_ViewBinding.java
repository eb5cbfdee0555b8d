/*
 * Binds the description, code entry and resend views of TwoFactoryFragment and routes clicks on
 * the change-number and login views to goToEmailProvision and login. Only the two clickable views
 * are kept, so that unbind can detach their listeners after clearing the fields; a second unbind
 * throws. tv_resend is bound as a field only, because the fragment sets its click listener itself.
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

public class TwoFactoryFragment_ViewBinding implements Unbinder {
  private TwoFactoryFragment target;

  private View tvChangePhoneNumberView;
  private View tvLoginView;

  /**
   * Every lookup is required: a missing id or a wrong type throws, and the quoted text names the
   * field or method involved.
   */
  public TwoFactoryFragment_ViewBinding(final TwoFactoryFragment target, View source) {
    this.target = target;

    View view;
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", MultiLanguageTextview.class);
    target.otpView = Utils.findRequiredViewAsType(source, R.id.otp_view, "field 'otpView'", OTPView.class);
    target.tvResend = Utils.findRequiredViewAsType(source, R.id.tv_resend, "field 'tvResend'", MyTextViewBook.class);
    // This view has no field and exists here only as the click target for goToEmailProvision.
    view = Utils.findRequiredView(source, R.id.tv_change_phone_number, "method 'goToEmailProvision'");
    tvChangePhoneNumberView = view;
    // The debouncing listener ignores clicks until its posted reset runs, so a rapid double tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToEmailProvision();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'login'");
    tvLoginView = view;
    // Debounced the same way, so a double tap on login sends one token request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  public void unbind() {
    TwoFactoryFragment target = this.target;
    // A second unbind throws instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescription = null;
    target.otpView = null;
    target.tvResend = null;

    tvChangePhoneNumberView.setOnClickListener(null);
    tvChangePhoneNumberView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
