/*
 * Binds the login fragment's views. The constructor looks up the picture, name and OTP views by id
 * and assigns them into the fragment's fields, then hooks the login view's click to
 * target.login(). unbind clears those fields and the listener, and a second call throws
 * IllegalStateException.
 */
package com.melreno.zervis.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.kevinschildhorn.otpview.OTPView;

public class LoginWithPhoneNumberFragment_ViewBinding implements Unbinder {
  private LoginWithPhoneNumberFragment target;

  private View tvLoginView;

  public LoginWithPhoneNumberFragment_ViewBinding(LoginWithPhoneNumberFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the string names the field in that error.
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.ivProfile, "field 'ivProfile'", ImageView.class);
    target.tvNameSurname = Utils.findRequiredViewAsType(source, R.id.textview_loginfragment_namesurname, "field 'tvNameSurname'", MultiLanguageTextview.class);
    target.otpView = Utils.findRequiredViewAsType(source, R.id.otp_view, "field 'otpView'", OTPView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'login'");
    tvLoginView = view;
    // The debouncing listener drops repeated clicks that land together, which keeps a double tap
    // from calling login twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  public void unbind() {
    LoginWithPhoneNumberFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProfile = null;
    target.tvNameSurname = null;
    target.otpView = null;

    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
