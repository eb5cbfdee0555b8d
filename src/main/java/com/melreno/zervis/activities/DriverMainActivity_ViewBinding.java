/*
 * Connects DriverMainActivity's layout to the activity. The two-argument constructor looks up each
 * required view under a root view and stores eight of them in the activity's fields. It also
 * attaches listeners that forward clicks and touches to the activity's methods, keeping each
 * listener-bearing view in a private field. unbind reverses all of this: it nulls the activity
 * fields, detaches every listener and drops the stored views, and it may run only once per
 * binding.
 */
package com.melreno.zervis.activities;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.textviews.MyTextViewBook;

public class DriverMainActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private DriverMainActivity target;

  /**
   * These eight view fields are held only so unbind can remove their listeners; each is assigned
   * the view whose listener is attached right after it in the constructor.
   */
  private View view7f090189;

  private View view7f09018b;

  private View view7f090186;

  private View view7f090188;

  private View view7f090185;

  private View view7f09018a;

  private View view7f090184;

  private View view7f090193;

  @UiThread
  public DriverMainActivity_ViewBinding(DriverMainActivity target) {
    // Uses the window's decor view as the lookup root, so any id in the activity's content view
    // can be found; call it after setContentView or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverMainActivity_ViewBinding(final DriverMainActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws IllegalStateException naming the quoted field if the id
    // is absent under source or the view has another type, so a layout change fails here instead
    // of surfacing later as a NullPointerException.
    target.resideLayout = Utils.findRequiredViewAsType(source, R.id.residelayout, "field 'resideLayout'", DrawerLayout.class);
    target.ll_profile = Utils.findRequiredViewAsType(source, R.id.linearlayout_residelayout_profile, "field 'll_profile'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.textview_residelayout_name, "field 'tv_name'", MultiLanguageTextview.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.textview_residelayout_email, "field 'tv_email'", MultiLanguageTextview.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.imageview_mainactivity_profile, "field 'iv_avatar'", ImageView.class);
    target.iv_notifications = Utils.findRequiredViewAsType(source, R.id.imageview__mainactivity_ab_notifications, "field 'iv_notifications'", ImageView.class);
    // This view needs both a field and a touch listener, so it is found once as a plain View and
    // then cast separately for the field.
    view = Utils.findRequiredView(source, R.id.relativelayout_mainactivity_container, "field 'rl_container' and method 'closeRightMenu'");
    target.rl_container = Utils.castView(view, R.id.relativelayout_mainactivity_container, "field 'rl_container'", RelativeLayout.class);
    view7f090193 = view;
    // Touch events, not clicks: closeRightMenu's boolean is returned as the consumed flag, so true
    // stops the container's own touch handling for that event and false lets it proceed normally.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.closeRightMenu();
      }
    });
    target.tv_badge = Utils.findRequiredViewAsType(source, R.id.tv_badge, "field 'tv_badge'", MyTextViewBook.class);
    view = Utils.findRequiredView(source, R.id.relativelayout_residelayout_service, "method 'goToMyService'");
    view7f090189 = view;
    // The debouncing listener drops further clicks until it re-enables itself on the main thread,
    // so a quick double tap runs goToMyService once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToMyService();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_services, "method 'goToServices'");
    view7f09018b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToServices();
      }
    });
    view = Utils.findRequiredView(source, R.id.relativelayout_residelayout_problem, "method 'goToLetKnow' and method 'goToProblems'");
    view7f090186 = view;
    // One click runs both handlers in this fixed order: goToLetKnow first, then goToProblems.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToLetKnow();
        target.goToProblems();
      }
    });
    view = Utils.findRequiredView(source, R.id.relativelayout_residelayout_service_approval, "method 'goToServiceApprovals'");
    view7f090188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToServiceApprovals();
      }
    });
    view = Utils.findRequiredView(source, R.id.relativelayout_residelayout_notification, "method 'goToNotification'");
    view7f090185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.relativelayout_residelayout_profilim, "method 'goToMyProfile'");
    view7f09018a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToMyProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageview__mainactivity_ab_menu, "method 'toggleLeftMenu'");
    view7f090184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleLeftMenu();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverMainActivity target = this.target;
    // Reading and clearing target first makes a second call fail here instead of touching views
    // that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resideLayout = null;
    target.ll_profile = null;
    target.tv_name = null;
    target.tv_email = null;
    target.iv_avatar = null;
    target.iv_notifications = null;
    target.rl_container = null;
    target.tv_badge = null;

    // The anonymous listeners capture the activity, so detaching them lets the activity be
    // released even if these views outlive the binding.
    view7f090193.setOnTouchListener(null);
    view7f090193 = null;
    view7f090189.setOnClickListener(null);
    view7f090189 = null;
    view7f09018b.setOnClickListener(null);
    view7f09018b = null;
    view7f090186.setOnClickListener(null);
    view7f090186 = null;
    view7f090188.setOnClickListener(null);
    view7f090188 = null;
    view7f090185.setOnClickListener(null);
    view7f090185 = null;
    view7f09018a.setOnClickListener(null);
    view7f09018a = null;
    view7f090184.setOnClickListener(null);
    view7f090184 = null;
  }
}
