/*
 * Binds ChangePhoneNumberFragment's two view fields to its layout: the constructor looks each id
 * up in the given root view and stores the view on the fragment, and unbind later sets both fields
 * back to null.
 */
package com.melreno.zervis.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.MultiLanguageEdittext;

public class ChangePhoneNumberFragment_ViewBinding implements Unbinder {
  private ChangePhoneNumberFragment target;

  public ChangePhoneNumberFragment_ViewBinding(ChangePhoneNumberFragment target, View source) {
    this.target = target;

    target.imageview_ab_left = Utils.findRequiredViewAsType(source, R.id.imageview_ab_left, "field 'imageview_ab_left'", ImageView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", MultiLanguageEdittext.class);
  }

  @Override
  public void unbind() {
    ChangePhoneNumberFragment target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageview_ab_left = null;
    target.etPhoneNumber = null;
  }
}
