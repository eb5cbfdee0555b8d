/*
 * Connects the phone login layout to its fragment. The constructor fills the title and phone
 * fields, and sends taps on the check button and the back image to the fragment. The fragment
 * calls unbind in onDestroyView, which nulls the fields and removes both listeners.
 */
package com.melreno.zervis.ui.beforelogin;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.MultiLanguageEdittext;
import com.melreno.zervis.views.MultiLanguageTextview;

/**
 * Binds the title and the phone field, and routes the back image and the check button.
 */
public class CheckUserWithPhoneNumberFragment_ViewBinding implements Unbinder {
  private CheckUserWithPhoneNumberFragment target;

  private View checkView;

  private View backView;

  public CheckUserWithPhoneNumberFragment_ViewBinding(final CheckUserWithPhoneNumberFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws at bind time if its view is missing or has the wrong type.
    target.textview_ab = Utils.findRequiredViewAsType(source, R.id.textview_ab, "field 'textview_ab'", MultiLanguageTextview.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", MultiLanguageEdittext.class);
    view = Utils.findRequiredView(source, R.id.tvCheckBtn, "method 'checkPhoneNumber'");
    checkView = view;
    // Debouncing drops a tap that comes before the previous click has posted, so a double tap
    // sends one check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkPhoneNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    CheckUserWithPhoneNumberFragment target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textview_ab = null;
    target.etPhoneNumber = null;

    // Removing the listeners stops the views from keeping the fragment reachable.
    checkView.setOnClickListener(null);
    checkView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
