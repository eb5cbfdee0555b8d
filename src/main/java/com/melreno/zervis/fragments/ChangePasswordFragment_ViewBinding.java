/*
 * Connects ChangePasswordFragment to its inflated layout: it writes the four view fields and
 * attaches click listeners that call send() and back(). The two clickable views are kept so that
 * unbind can detach their listeners and null the fields. After unbind, the fragment's view fields
 * stay null until the next bind.
 */
package com.melreno.zervis.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.MultiLanguageEdittext;
import com.melreno.zervis.views.MultiLanguageTextview;

/**
 * Binds the title and the three password fields, and routes the send button and the back image.
 */
public class ChangePasswordFragment_ViewBinding implements Unbinder {
  private ChangePasswordFragment target;

  private View sendView;

  private View backView;

  /**
   * A missing view fails here at bind time with an exception naming the field or method, not later
   * as a null in the fragment.
   */
  public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source) {
    this.target = target;

    View view;
    target.textview_ab = Utils.findRequiredViewAsType(source, R.id.textview_ab, "field 'textview_ab'", MultiLanguageTextview.class);
    target.et_current_password = Utils.findRequiredViewAsType(source, R.id.edittext_changepassword_current, "field 'et_current_password'", MultiLanguageEdittext.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.edittext_changepassword_password, "field 'et_password'", MultiLanguageEdittext.class);
    target.et_password_repeat = Utils.findRequiredViewAsType(source, R.id.edittext_changepassword_password_repeat, "field 'et_password_repeat'", MultiLanguageEdittext.class);
    view = Utils.findRequiredView(source, R.id.textview_changepassword_send, "method 'send'");
    sendView = view;
    // The debouncing listener ignores further clicks until the main looper next runs, which keeps
    // a fast double tap from calling send() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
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
    ChangePasswordFragment target = this.target;
    // The target is cleared first, so a second unbind fails here instead of touching the fragment
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textview_ab = null;
    target.et_current_password = null;
    target.et_password = null;
    target.et_password_repeat = null;

    sendView.setOnClickListener(null);
    sendView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
