/*
 * Binds ResetPasswordFragment's two password fields by id and attaches a debounced listener on the
 * send view that calls send(). Missing ids make the lookups throw. unbind nulls the fields and
 * detaches the listener, and throws on a second call because target is cleared first.
 */
package com.melreno.zervis.ui.beforelogin;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.MultiLanguageEdittext;

public class ResetPasswordFragment_ViewBinding implements Unbinder {
  private ResetPasswordFragment target;

  private View view2131296845;

  public ResetPasswordFragment_ViewBinding(final ResetPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.et_password = Utils.findRequiredViewAsType(source, R.id.edittext_resetpassword_password, "field 'et_password'", MultiLanguageEdittext.class);
    target.et_password_repeat = Utils.findRequiredViewAsType(source, R.id.edittext_resetpassword_password_repeat, "field 'et_password_repeat'", MultiLanguageEdittext.class);
    // The send view is bound for its method only. It is kept in a field solely so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.textview_resetpassword_send, "method 'send'");
    view2131296845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordFragment target = this.target;
    // target is nulled right after this check, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_password = null;
    target.et_password_repeat = null;

    view2131296845.setOnClickListener(null);
    view2131296845 = null;
  }
}
