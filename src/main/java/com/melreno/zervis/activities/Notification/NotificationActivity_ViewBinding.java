/*
 * Wires the activity's back arrow, found under the window's decor view, to a debounced call of
 * onBackPressed. unbind detaches that listener and drops both references, and it may run only
 * once.
 */
package com.melreno.zervis.activities.Notification;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  private View imageviewAbLeftView;

  public NotificationActivity_ViewBinding(NotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'onBackPressed'");
    imageviewAbLeftView = view;
    // DebouncingOnClickListener drops extra clicks that arrive right after one it has already
    // handled, so a double tap goes back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    // After this null check, a repeated unbind fails before it reaches the already cleared view
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    imageviewAbLeftView.setOnClickListener(null);
    imageviewAbLeftView = null;
  }
}
