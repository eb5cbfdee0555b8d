/*
 * Binds UserServiceDetailActivity's annotated fields to views in its layout. It also attaches
 * debouncing click listeners that call the activity's handlers for street view, route to stop,
 * boarding pass, delete, call driver and back. findRequiredViewAsType and castView check that each
 * view exists and has the declared type. Views with a click handler are also kept in private
 * fields so unbind can remove their listeners. unbind clears the activity's fields as well and
 * throws if run twice.
 */
package com.melreno.zervis.activities.Userservice;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.textviews.MyTextViewBook;

public class UserServiceDetailActivity_ViewBinding implements Unbinder {
  private UserServiceDetailActivity target;

  /**
   * Each of these fields keeps one view that received a click listener, so unbind can remove that
   * listener.
   */
  private View view7f08037a;

  private View view7f080302;

  private View view7f080115;

  private View view7f0802f7;

  private View view7f0802f6;

  private View view7f0800dd;

  public UserServiceDetailActivity_ViewBinding(UserServiceDetailActivity target) {
    // Binding an activity searches its window's decor view, the root of its layout.
    this(target, target.getWindow().getDecorView());
  }

  public UserServiceDetailActivity_ViewBinding(final UserServiceDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing view, or one of another type, fails here with the field named in the message.
    target.tv_directionType = Utils.findRequiredViewAsType(source, R.id.tv_directionType, "field 'tv_directionType'", MultiLanguageTextview.class);
    target.tv_approvalStatus = Utils.findRequiredViewAsType(source, R.id.tv_approvalStatus, "field 'tv_approvalStatus'", MultiLanguageTextview.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", MyTextViewBook.class);
    target.tv_shift = Utils.findRequiredViewAsType(source, R.id.tv_shift, "field 'tv_shift'", MyTextViewBook.class);
    target.tv_route = Utils.findRequiredViewAsType(source, R.id.tv_route, "field 'tv_route'", MyTextViewBook.class);
    target.tv_stop = Utils.findRequiredViewAsType(source, R.id.tv_stop, "field 'tv_stop'", MyTextViewBook.class);
    view = Utils.findRequiredView(source, R.id.tv_street_view, "field 'tv_street_view' and method 'onStreetView'");
    // One lookup serves both the field and the click handler, and castView checks its type.
    target.tv_street_view = Utils.castView(view, R.id.tv_street_view, "field 'tv_street_view'", MultiLanguageTextview.class);
    view7f08037a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick.
        target.onStreetView();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_route_to_stop, "field 'tv_route_to_stop' and method 'onRouteToStop'");
    target.tv_route_to_stop = Utils.castView(view, R.id.tv_route_to_stop, "field 'tv_route_to_stop'", MultiLanguageTextview.class);
    view7f080302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRouteToStop();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_boarding_pass, "field 'tv_boarding_pass' and method 'onBoardingPass'");
    target.tv_boarding_pass = Utils.castView(view, R.id.tv_boarding_pass, "field 'tv_boarding_pass'", MultiLanguageTextview.class);
    view7f080115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBoardingPass();
      }
    });
    // The divider has no click handler, so it is bound as a plain View and not kept for unbind.
    target.divider_boarding_pass = Utils.findRequiredView(source, R.id.divider_boarding_pass, "field 'divider_boarding_pass'");
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onDelete'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", MultiLanguageTextview.class);
    view7f0802f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete();
      }
    });
    // tv_cal_to_driver has no field in the activity, so only its click is bound.
    view = Utils.findRequiredView(source, R.id.tv_cal_to_driver, "method 'callToDriver'");
    view7f0802f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callToDriver();
      }
    });
    // ButterKnife.bind runs before onCreate sets its own listener on this arrow, so that later
    // listener replaces this one.
    view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'onBackPressed'");
    view7f0800dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local lets this.target be cleared first, so a second unbind call throws.
    UserServiceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the bound views.
    target.tv_directionType = null;
    target.tv_approvalStatus = null;
    target.tv_date = null;
    target.tv_shift = null;
    target.tv_route = null;
    target.tv_stop = null;
    target.tv_street_view = null;
    target.tv_route_to_stop = null;
    target.tv_boarding_pass = null;
    target.divider_boarding_pass = null;
    target.tv_delete = null;

    // Removing the listeners releases the anonymous listener objects, which hold target.
    view7f08037a.setOnClickListener(null);
    view7f08037a = null;
    view7f080302.setOnClickListener(null);
    view7f080302 = null;
    view7f080115.setOnClickListener(null);
    view7f080115 = null;
    view7f0802f7.setOnClickListener(null);
    view7f0802f7 = null;
    view7f0802f6.setOnClickListener(null);
    view7f0802f6 = null;
    view7f0800dd.setOnClickListener(null);
    view7f0800dd = null;
  }
}
