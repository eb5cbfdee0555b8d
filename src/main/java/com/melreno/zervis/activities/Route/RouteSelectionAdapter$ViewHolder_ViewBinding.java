/*
 * Fills the row holder's title and subtitle fields from its item view and nulls them on unbind;
 * findRequiredViewAsType fails if either id is missing or the view is not a MyTextViewBook.
 */
package com.melreno.zervis.activities.Route;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.textviews.MyTextViewBook;

public class RouteSelectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RouteSelectionAdapter.ViewHolder target;

  public RouteSelectionAdapter$ViewHolder_ViewBinding(RouteSelectionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", MyTextViewBook.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", MyTextViewBook.class);
  }

  @Override
  public void unbind() {
    RouteSelectionAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSubTitle = null;
  }
}
