/*
 * Wires the back arrow of UserServiceApprovalActivity to its onBackPressed and removes that wiring
 * on unbind. The one-argument constructor binds against the window's decor view, so the layout has
 * to be set before binding.
 */
package com.melreno.zervis.activities.UserserviceApproval;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;

public class UserServiceApprovalActivity_ViewBinding implements Unbinder {
  private UserServiceApprovalActivity target;

  private View imageviewAbLeftView;

  @UiThread
  public UserServiceApprovalActivity_ViewBinding(UserServiceApprovalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserServiceApprovalActivity_ViewBinding(final UserServiceApprovalActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout has no imageview_ab_left; the quoted text names the bound method in
    // that error message.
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
  @CallSuper
  public void unbind() {
    UserServiceApprovalActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    imageviewAbLeftView.setOnClickListener(null);
    imageviewAbLeftView = null;
  }
}
