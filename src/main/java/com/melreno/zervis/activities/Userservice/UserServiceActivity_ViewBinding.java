/*
 * Connects the back arrow in UserServiceActivity's layout to its onBackPressed through a
 * debouncing click listener. It keeps that view so unbind can detach the listener again. unbind
 * may run only once.
 */
package com.melreno.zervis.activities.Userservice;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;

public class UserServiceActivity_ViewBinding implements Unbinder {
  private UserServiceActivity target;

  private View view7f0800dd;

  public UserServiceActivity_ViewBinding(UserServiceActivity target) {
    // An activity is bound against its window's decor view, which is the root of its whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public UserServiceActivity_ViewBinding(final UserServiceActivity target, View source) {
    this.target = target;

    View view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0800dd.setOnClickListener(null);
    view7f0800dd = null;
  }
}
