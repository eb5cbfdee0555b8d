/*
 * Binds MainActivity's view fields to views found under a root view and hooks its handlers to
 * clicks and one touch listener; unbind undoes both. The one-argument constructor uses the
 * window's decor view as the root. Each view that carries a listener is also kept in a field here
 * so unbind can detach the listener after the target's fields are cleared. An instance is
 * single-use: after unbind the target is null and a second unbind throws.
 */
package com.melreno.zervis.activities;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.textviews.MyTextViewBook;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private MainActivity target;

  /**
   * Views that were given a listener, kept only so unbind can remove it.
   */
  private View rlContainerView;
  private View tvVerificationView;
  private View approveStatusView;
  private View serviceView;
  private View problemView;
  private View serviceApprovalView;
  private View notificationView;
  private View profileView;
  private View menuView;

  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view lets the lookups reach every view in the activity window.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type; the quoted text only names the field in that message.
    target.resideLayout = Utils.findRequiredViewAsType(source, R.id.residelayout, "field 'resideLayout'", DrawerLayout.class);
    target.ll_profile = Utils.findRequiredViewAsType(source, R.id.linearlayout_residelayout_profile, "field 'll_profile'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.textview_residelayout_name, "field 'tv_name'", MultiLanguageTextview.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.textview_residelayout_email, "field 'tv_email'", MultiLanguageTextview.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.imageview_mainactivity_profile, "field 'iv_avatar'", ImageView.class);
    target.iv_notifications = Utils.findRequiredViewAsType(source, R.id.imageview__mainactivity_ab_notifications, "field 'iv_notifications'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.relativelayout_mainactivity_container, "field 'rl_container' and method 'closeRightMenu'");
    target.rl_container = Utils.castView(view, R.id.relativelayout_mainactivity_container, "field 'rl_container'", RelativeLayout.class);
    rlContainerView = view;
    // The result of closeRightMenu is returned: true consumes the touch, false lets the container
    // handle it as usual.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.closeRightMenu();
      }
    });
    target.tv_badge = Utils.findRequiredViewAsType(source, R.id.tv_badge, "field 'tv_badge'", MyTextViewBook.class);
    view = Utils.findRequiredView(source, R.id.tv_verification, "field 'tv_verification' and method 'startVerification'");
    target.tv_verification = Utils.castView(view, R.id.tv_verification, "field 'tv_verification'", MultiLanguageTextview.class);
    tvVerificationView = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it. The flag
    // is shared by all its instances, so a quick tap on two items runs only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startVerification();
      }
    });
    // This view gets a listener but no field in the target.
    view = Utils.findRequiredView(source, R.id.textview_approveStatus, "method 'callToDriver'");
    approveStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callToDriver();
      }
    });
    view = Utils.findRequiredView(source, R.id.relativelayout_residelayout_service, "method 'goToMyService'");
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToMyService();
      }
    });
    view = Utils.findRequiredView(source, R.id.relativelayout_residelayout_problem, "method 'goToLetKnow' and method 'goToProblems'");
    problemView = view;
    // One click runs goToLetKnow and then goToProblems, in that order.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToLetKnow();
        target.goToProblems();
      }
    });
    view = Utils.findRequiredView(source, R.id.relativelayout_residelayout_service_approval, "method 'goToServiceApprovals'");
    serviceApprovalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToServiceApprovals();
      }
    });
    view = Utils.findRequiredView(source, R.id.relativelayout_residelayout_notification, "method 'goToNotification'");
    notificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.relativelayout_residelayout_profilim, "method 'goToMyProfile'");
    profileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToMyProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageview__mainactivity_ab_menu, "method 'toggleLeftMenu'");
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleLeftMenu();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // The target is cleared first, so a second unbind finds null and throws.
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
    target.tv_verification = null;

    // Removing the listeners drops the views' references to the target held through the anonymous
    // classes.
    rlContainerView.setOnTouchListener(null);
    rlContainerView = null;
    tvVerificationView.setOnClickListener(null);
    tvVerificationView = null;
    approveStatusView.setOnClickListener(null);
    approveStatusView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    problemView.setOnClickListener(null);
    problemView = null;
    serviceApprovalView.setOnClickListener(null);
    serviceApprovalView = null;
    notificationView.setOnClickListener(null);
    notificationView = null;
    profileView.setOnClickListener(null);
    profileView = null;
    menuView.setOnClickListener(null);
    menuView = null;
  }
}
