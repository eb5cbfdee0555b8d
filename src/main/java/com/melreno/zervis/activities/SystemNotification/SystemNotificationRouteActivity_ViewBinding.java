/*
 * Connects SystemNotificationRouteActivity to its layout. It stores the list and info text found
 * by id in the activity and puts a debounced click listener on the back arrow that calls
 * onBackPressed. The arrow view is kept only in this class, so unbind() can remove its listener.
 */
package com.melreno.zervis.activities.SystemNotification;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.PRecyclerView;

public class SystemNotificationRouteActivity_ViewBinding implements Unbinder {
  private SystemNotificationRouteActivity target;

  private View ivLeftView;

  @UiThread
  public SystemNotificationRouteActivity_ViewBinding(SystemNotificationRouteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemNotificationRouteActivity_ViewBinding(final SystemNotificationRouteActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", PRecyclerView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", MultiLanguageTextview.class);
    // The arrow is required even though no activity field receives it, so a layout without it
    // fails at bind time.
    view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'onBackPressed'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemNotificationRouteActivity target = this.target;
    // A second unbind() call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.tv_info = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
