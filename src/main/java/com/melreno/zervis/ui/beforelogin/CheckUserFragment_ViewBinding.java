/*
 * Connects the check-user layout to its fragment. The constructor looks up the e-mail field and
 * three clickable views and routes each click to a fragment method. The fragment gets this object
 * from ButterKnife.bind and calls unbind in onDestroyView, which clears the field and every
 * listener.
 */
package com.melreno.zervis.ui.beforelogin;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.MultiLanguageEdittext;

/**
 * Binds the e-mail field and the three click handlers of the check-user screen.
 */
public class CheckUserFragment_ViewBinding implements Unbinder {
  private CheckUserFragment target;

  private View continueView;

  private View phoneNumberView;

  private View forgotPasswordView;

  public CheckUserFragment_ViewBinding(final CheckUserFragment target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the view is missing or of another type, rather than failing later at
    // first use.
    target.et_email = Utils.findRequiredViewAsType(source, R.id.edittext_checkuserfragment_email, "field 'et_email'", MultiLanguageEdittext.class);
    view = Utils.findRequiredView(source, R.id.textview_checkuserfragment_continue, "method 'checkUser'");
    // Kept so that unbind can take the listener off this view again.
    continueView = view;
    // The debouncing listener ignores taps that come before the previous click has finished
    // posting, so a quick double tap sends one check request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_checkuserfragment_phonenumber, "method 'goToCheckPhoneNumber'");
    phoneNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToCheckPhoneNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_checkuserfragment_forgotpassword, "method 'goToForgotPassword'");
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToForgotPassword();
      }
    });
  }

  @Override
  public void unbind() {
    CheckUserFragment target = this.target;
    // A second unbind throws, since target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_email = null;

    // Clearing the listeners stops the views from holding the fragment after its view is gone.
    continueView.setOnClickListener(null);
    continueView = null;
    phoneNumberView.setOnClickListener(null);
    phoneNumberView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
  }
}
