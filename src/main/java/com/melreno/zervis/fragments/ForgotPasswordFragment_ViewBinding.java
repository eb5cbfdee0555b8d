/*
 * Binds ForgotPasswordFragment to its layout. The e-mail field is stored on the fragment, and taps
 * on the send text call changePassword through a debouncing listener, so a double tap sends one
 * request. unbind clears the field and the listener, and throws if called a second time.
 */
package com.melreno.zervis.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.MultiLanguageEdittext;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  private View sendView;

  public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming et_mail if the layout lacks this id or holds a different view
    // type there.
    target.et_mail = Utils.findRequiredViewAsType(source, R.id.edittext_forgotpasswordfragment_mail, "field 'et_mail'", MultiLanguageEdittext.class);
    view = Utils.findRequiredView(source, R.id.textview_forgotpasswordfragment_send, "method 'changePassword'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_mail = null;

    sendView.setOnClickListener(null);
    sendView = null;
  }
}
