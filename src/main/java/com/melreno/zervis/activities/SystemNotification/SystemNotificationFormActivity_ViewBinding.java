/*
 * Connects SystemNotificationFormActivity to its layout. It finds the back arrow, the subject and
 * message fields and the Send text by id and stores them in the activity's fields. It wires the
 * back arrow to onBackPressed and Send to gotoNext. unbind() reverses this by nulling the fields
 * and removing both click listeners.
 */
package com.melreno.zervis.activities.SystemNotification;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.MultiLanguageEdittext;
import com.melreno.zervis.views.MultiLanguageTextview;

public class SystemNotificationFormActivity_ViewBinding implements Unbinder {
  private SystemNotificationFormActivity target;

  private View ivLeftView;

  private View tvSendView;

  @UiThread
  public SystemNotificationFormActivity_ViewBinding(SystemNotificationFormActivity target) {
    // When only the activity is given, its window's decor view is the root that the ids are
    // searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemNotificationFormActivity_ViewBinding(final SystemNotificationFormActivity target,
      View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, the required-view lookup fails with an error naming
    // this field and method, so a layout mismatch shows up at bind time.
    view = Utils.findRequiredView(source, R.id.imageview_ab_left, "field 'iv_left' and method 'onBackPressed'");
    target.iv_left = Utils.castView(view, R.id.imageview_ab_left, "field 'iv_left'", ImageView.class);
    ivLeftView = view;
    // The debouncing listener turns rapid repeat taps into a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    target.etSubject = Utils.findRequiredViewAsType(source, R.id.et_subject, "field 'etSubject'", MultiLanguageEdittext.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", MultiLanguageEdittext.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'gotoNext'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", MultiLanguageTextview.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemNotificationFormActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_left = null;
    target.etSubject = null;
    target.etMessage = null;
    target.tv_send = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so these views no
    // longer reference it after unbinding.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
