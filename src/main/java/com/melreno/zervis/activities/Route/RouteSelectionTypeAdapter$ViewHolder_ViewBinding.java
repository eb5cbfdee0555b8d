/*
 * Looks up the four views of a route type row by id and stores them in the holder's fields. The
 * lookup fails if any id is missing or has the wrong type. unbind nulls those fields and throws if
 * it is called a second time.
 */
package com.melreno.zervis.activities.Route;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.textviews.MyTextViewBook;

public class RouteSelectionTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RouteSelectionTypeAdapter.ViewHolder target;

  public RouteSelectionTypeAdapter$ViewHolder_ViewBinding(RouteSelectionTypeAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not a MyTextViewBook, so
    // the row layout must contain all of these ids.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", MyTextViewBook.class);
    target.tv_new_name = Utils.findRequiredViewAsType(source, R.id.tv_new_name, "field 'tv_new_name'", MyTextViewBook.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", MyTextViewBook.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    RouteSelectionTypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_new_name = null;
    target.tv_address = null;
    target.iv_icon = null;
  }
}
