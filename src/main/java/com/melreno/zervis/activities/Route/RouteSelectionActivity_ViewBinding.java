/*
 * Wires the back arrow in RouteSelectionActivity's action bar to the activity's onBackPressed
 * through a debouncing click listener, and removes that wiring again on unbind.
 */
package com.melreno.zervis.activities.Route;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;

public class RouteSelectionActivity_ViewBinding implements Unbinder {
  private RouteSelectionActivity target;

  private View view7f090030;

  /**
   * Looks views up in the activity window's decor view, so the content view must already be set or
   * findRequiredView fails on the missing id.
   */
  public RouteSelectionActivity_ViewBinding(RouteSelectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RouteSelectionActivity_ViewBinding(final RouteSelectionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'onBackPressed'");
    view7f090030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    RouteSelectionActivity target = this.target;
    // A second unbind throws because target is nulled on the first call; clearing the listener
    // also drops the anonymous listener's hold on the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f090030.setOnClickListener(null);
    view7f090030 = null;
  }
}
