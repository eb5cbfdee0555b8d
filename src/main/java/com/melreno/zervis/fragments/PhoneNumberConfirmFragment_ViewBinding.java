/*
 * Binds the confirm fragment's views. The constructor assigns the name, OTP and resend views into
 * the fragment and wires the change-phone-number and login views to goToEmailProvision and login
 * through debouncing listeners. The resend view is bound only as a field, because the fragment
 * sets its click listener itself. unbind nulls the fields, detaches both listeners and throws if
 * called again.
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

public class PhoneNumberConfirmFragment_ViewBinding implements Unbinder {
  private PhoneNumberConfirmFragment target;

  private View tvChangePhoneNumberView;

  private View tvLoginView;

  public PhoneNumberConfirmFragment_ViewBinding(PhoneNumberConfirmFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // string names the member in that error.
    target.tvNameSurname = Utils.findRequiredViewAsType(source, R.id.textview_loginfragment_namesurname, "field 'tvNameSurname'", MultiLanguageTextview.class);
    target.otpView = Utils.findRequiredViewAsType(source, R.id.otp_view, "field 'otpView'", OTPView.class);
    target.tvResend = Utils.findRequiredViewAsType(source, R.id.tv_resend, "field 'tvResend'", MyTextViewBook.class);
    // view is reused for each clickable view, so each one is also kept in its own field for unbind
    // to detach.
    view = Utils.findRequiredView(source, R.id.tv_change_phone_number, "method 'goToEmailProvision'");
    tvChangePhoneNumberView = view;
    // Debouncing drops repeated clicks that land together, so a double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToEmailProvision();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'login'");
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  public void unbind() {
    PhoneNumberConfirmFragment target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameSurname = null;
    target.otpView = null;
    target.tvResend = null;

    // Only the two listeners set here are removed; the resend listener the fragment set stays on
    // its view.
    tvChangePhoneNumberView.setOnClickListener(null);
    tvChangePhoneNumberView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
