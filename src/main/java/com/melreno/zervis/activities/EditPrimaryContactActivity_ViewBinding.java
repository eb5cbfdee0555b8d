/*
 * Wires EditPrimaryContactActivity's three inputs into its fields and routes clicks on the back
 * icon and the done label to back() and done(). unbind nulls those fields and detaches both
 * listeners, and it may be called only once.
 */
package com.melreno.zervis.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.MultiLanguageEdittext;

public class EditPrimaryContactActivity_ViewBinding implements Unbinder {
  private EditPrimaryContactActivity target;

  /**
   * Kept solely so unbind can detach the click listener attached to each of these views.
   */
  private View view7f090112;

  private View view7f090192;

  @UiThread
  public EditPrimaryContactActivity_ViewBinding(EditPrimaryContactActivity target) {
    // The root is the decor view, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPrimaryContactActivity_ViewBinding(final EditPrimaryContactActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the id is missing or the view is not a
    // MultiLanguageEdittext.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.edittext_editprimarycontact_name, "field 'et_name'", MultiLanguageEdittext.class);
    target.et_surname = Utils.findRequiredViewAsType(source, R.id.edittext_editprimarycontact_surname, "field 'et_surname'", MultiLanguageEdittext.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.edittext_editprimarycontact_phone, "field 'et_phone'", MultiLanguageEdittext.class);
    view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'back'");
    view7f090112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_editprimarycontact_done, "method 'done'");
    view7f090192 = view;
    // Debounced, so a quick double tap on done calls done only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.done();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPrimaryContactActivity target = this.target;
    // A repeated unbind fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.et_surname = null;
    target.et_phone = null;

    view7f090112.setOnClickListener(null);
    view7f090112 = null;
    view7f090192.setOnClickListener(null);
    view7f090192 = null;
  }
}
