/*
 * Wires the vehicle-selection activity's views for ButterKnife. It looks up rvList and tv_info in
 * the given root view and makes a click on imageview_ab_left call onBackPressed; unbind undoes
 * both.
 */
package com.melreno.zervis.activities.SystemNotification;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.PRecyclerView;

public class SystemNotificationServiceVehicleActivity_ViewBinding implements Unbinder {
  private SystemNotificationServiceVehicleActivity target;

  private View imageviewAbLeftView;

  public SystemNotificationServiceVehicleActivity_ViewBinding(
      SystemNotificationServiceVehicleActivity target) {
    // With no root given, lookups run against the window's decor view, so setContentView must have
    // run first.
    this(target, target.getWindow().getDecorView());
  }

  public SystemNotificationServiceVehicleActivity_ViewBinding(
      final SystemNotificationServiceVehicleActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", PRecyclerView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", MultiLanguageTextview.class);
    View view;
    view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'onBackPressed'");
    imageviewAbLeftView = view;
    // The debouncing listener ignores a click that arrives right after one it has just handled, so
    // a quick double tap goes back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    SystemNotificationServiceVehicleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.tv_info = null;

    // The listener holds a reference to target, so it is removed along with the stored view.
    imageviewAbLeftView.setOnClickListener(null);
    imageviewAbLeftView = null;
  }
}
