/*
 * Connects TrackingActivity's title and map fields to the layout and routes the back image to
 * onBackPressed(). The constructor stores each view in the activity and keeps the back view, which
 * unbind() needs later to remove its listener. unbind() can run only once.
 */
package com.melreno.zervis.activities;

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
public class TrackingActivity_ViewBinding implements Unbinder {
  private TrackingActivity target;

  private View imageviewAbLeftView;

  /**
   * Searches the window's decor view, so the layout must already be set with setContentView().
   */
  public TrackingActivity_ViewBinding(TrackingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrackingActivity_ViewBinding(final TrackingActivity target, View source) {
    this.target = target;

    View view;
    target.tv_ab = Utils.findRequiredViewAsType(source, R.id.textview_ab, "field 'tv_ab'", MultiLanguageTextview.class);
    // Throws naming 'mapview' if the layout lacks that id or holds another view type there.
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
    TrackingActivity target = this.target;
    // A second unbind() throws here, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_ab = null;
    target.mapview = null;

    // The listener refers to the activity, so taking it off frees the activity from the view.
    imageviewAbLeftView.setOnClickListener(null);
    imageviewAbLeftView = null;
  }
}
