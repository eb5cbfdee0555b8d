/*
 * Binds LoginFragment to its layout. The constructor stores the password field, show-hide icon,
 * profile image and name text on the fragment. It routes taps on the forgot-password, login and
 * show-hide views to goToResetPassword, login and showHidePassword. Each view is kept in a field
 * so unbind can remove its listener. unbind clears the four fields and three listeners, and throws
 * on a second call.
 */
package com.melreno.zervis.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.MultiLanguageEdittext;
import com.melreno.zervis.views.MultiLanguageTextview;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View forgotPasswordView;

  private View loginView;

  private View showHidePasswordView;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the layout lacks the id or holds
    // another view type there.
    target.et_password = Utils.findRequiredViewAsType(source, R.id.edittext_loginfragment_password, "field 'et_password'", MultiLanguageEdittext.class);
    target.iv_showhidepassword = Utils.findRequiredViewAsType(source, R.id.imageview_loginfragment_showhidepassword, "field 'iv_showhidepassword'", ImageView.class);
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.ivProfile, "field 'ivProfile'", ImageView.class);
    target.tvNameSurname = Utils.findRequiredViewAsType(source, R.id.textview_loginfragment_namesurname, "field 'tvNameSurname'", MultiLanguageTextview.class);
    view = Utils.findRequiredView(source, R.id.textview_loginfragment_signup_forgotpassword, "method 'goToResetPassword'");
    forgotPasswordView = view;
    // The debouncing listener drops further taps until it re-enables itself on the main thread, so
    // a double tap runs goToResetPassword once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToResetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_loginfragment_login, "method 'login'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearlayout_loginfragment_showhidepassword, "method 'showHidePassword'");
    showHidePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHidePassword();
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_password = null;
    target.iv_showhidepassword = null;
    target.ivProfile = null;
    target.tvNameSurname = null;

    // Setting a null listener on the saved views removes whatever listener they hold at that
    // moment, including any set after binding.
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    showHidePasswordView.setOnClickListener(null);
    showHidePasswordView = null;
  }
}
