/*
 * Fills an AddressSearchAdapter row holder's name and address fields from its item view, and
 * clears them on unbind.
 */
package com.melreno.zervis.activities.Address;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.textviews.MyTextViewBook;

public class AddressSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddressSearchAdapter.ViewHolder target;

  @UiThread
  public AddressSearchAdapter$ViewHolder_ViewBinding(AddressSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both views are required; a missing id throws with the quoted field name.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", MyTextViewBook.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", MyTextViewBook.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressSearchAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_address = null;
  }
}
