/*
 * Connects RouteStopActivity's title and map fields to the views of its layout and wires the back
 * image to onBackPressed(). The constructor finds each view under a root view, stores it in the
 * activity, and keeps the clicked view so that unbind() can later clear the fields and remove the
 * listener.
 */
package com.melreno.zervis.activities.RouteStop;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.yandex.mapkit.mapview.MapView;

/**
 * Binds the title and the map, and routes the toolbar back button to onBackPressed().
 */
public class RouteStopActivity_ViewBinding implements Unbinder {
  private RouteStopActivity target;

  private View imageviewAbLeftView;

  /**
   * The search root is the window's decor view, so this works only after setContentView() has put
   * the layout in place.
   */
  public RouteStopActivity_ViewBinding(RouteStopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RouteStopActivity_ViewBinding(final RouteStopActivity target, View source) {
    this.target = target;

    View view;
    target.tv_ab = Utils.findRequiredViewAsType(source, R.id.textview_ab, "field 'tv_ab'", MultiLanguageTextview.class);
    target.mapview = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapview'", MapView.class);
    view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'onBackPressed'");
    imageviewAbLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    RouteStopActivity target = this.target;
    // A second unbind() ends here, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_ab = null;
    target.mapview = null;

    // The anonymous listener holds the activity, so removing it stops the view from keeping the
    // activity alive.
    imageviewAbLeftView.setOnClickListener(null);
    imageviewAbLeftView = null;
  }
}
