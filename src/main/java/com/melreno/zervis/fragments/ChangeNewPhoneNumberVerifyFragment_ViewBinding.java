/*
 * Connects ChangeNewPhoneNumberVerifyFragment to its layout. The constructor looks up the
 * description text, the OTP view and the tv_login button in the inflated view, and wires a
 * debounced click on the button to the fragment's login(). unbind clears all of these again and
 * may run only once.
 */
package com.melreno.zervis.fragments;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.textviews.MyTextViewBook;
import com.kevinschildhorn.otpview.OTPView;

public class ChangeNewPhoneNumberVerifyFragment_ViewBinding implements Unbinder {
  private ChangeNewPhoneNumberVerifyFragment target;

  private View tvLoginView;

  @UiThread
  public ChangeNewPhoneNumberVerifyFragment_ViewBinding(ChangeNewPhoneNumberVerifyFragment target,
      View source) {
    this.target = target;

    // Throws with the quoted field name if the view is missing or has another type.
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", MyTextViewBook.class);
    target.otpView = Utils.findRequiredViewAsType(source, R.id.otp_view, "field 'otpView'", OTPView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'login'");
    tvLoginView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one, so a double tap sends a
    // single verify request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeNewPhoneNumberVerifyFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescription = null;
    target.otpView = null;

    // Removing the listener drops the button's reference to the fragment, so a destroyed view no
    // longer reaches login().
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
