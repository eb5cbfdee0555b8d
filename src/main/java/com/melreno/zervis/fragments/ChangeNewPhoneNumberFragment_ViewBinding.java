/*
 * Connects the phone number field of ChangeNewPhoneNumberFragment to its layout and clears it
 * again on unbind.
 */
package com.melreno.zervis.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.MultiLanguageEdittext;

/**
 * Binds only the phone field. The fragment wires its check button by hand.
 */
public class ChangeNewPhoneNumberFragment_ViewBinding implements Unbinder {
  private ChangeNewPhoneNumberFragment target;

  public ChangeNewPhoneNumberFragment_ViewBinding(ChangeNewPhoneNumberFragment target, View source) {
    this.target = target;

    // Throws, naming the field in the message, if the layout has no view with this id or the view
    // is of another type.
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", MultiLanguageEdittext.class);
  }

  @Override
  public void unbind() {
    ChangeNewPhoneNumberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNumber = null;
  }
}
