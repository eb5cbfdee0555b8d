/*
 * Finds the title and subtitle views of a shift row and stores them in the holder. The lookup
 * throws if either is missing or is not a MyTextViewBook. unbind nulls both fields and rejects a
 * second call.
 */
package com.melreno.zervis.activities.Route;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.textviews.MyTextViewBook;

public class ServiceSelectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ServiceSelectionAdapter.ViewHolder target;

  public ServiceSelectionAdapter$ViewHolder_ViewBinding(ServiceSelectionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both ids must exist in every layout this holder is built from, in both the plain and the
    // optimize variants.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", MyTextViewBook.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", MyTextViewBook.class);
  }

  @Override
  public void unbind() {
    ServiceSelectionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSubTitle = null;
  }
}
