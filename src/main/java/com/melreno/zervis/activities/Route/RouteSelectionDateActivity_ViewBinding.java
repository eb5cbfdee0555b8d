/*
 * Binds RouteSelectionDateActivity's calendar field and sends clicks on the continue button and
 * back arrow to onContinue and onBackPressed through debouncing listeners; unbind clears the field
 * and both listeners.
 */
package com.melreno.zervis.activities.Route;

import android.view.View;
import android.widget.CalendarView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;

public class RouteSelectionDateActivity_ViewBinding implements Unbinder {
  private RouteSelectionDateActivity target;

  private View view7f090224;

  private View view7f090030;

  public RouteSelectionDateActivity_ViewBinding(RouteSelectionDateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RouteSelectionDateActivity_ViewBinding(final RouteSelectionDateActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails if cv_date is missing or is not a CalendarView; onCreate uses this field right after
    // binding.
    target.cv_date = Utils.findRequiredViewAsType(source, R.id.cv_date, "field 'cv_date'", CalendarView.class);
    // The view local is reused for each clickable view, and each view is kept in its own field so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_continue, "method 'onContinue'");
    view7f090224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinue();
      }
    });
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
    RouteSelectionDateActivity target = this.target;
    // A repeat unbind throws, because target is cleared before the field and listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cv_date = null;

    // Clearing each listener drops the anonymous listener, which holds the activity as target.
    view7f090224.setOnClickListener(null);
    view7f090224 = null;
    view7f090030.setOnClickListener(null);
    view7f090030 = null;
  }
}
