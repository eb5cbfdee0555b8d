/*
 * Binds DriverServiceDetailActivity's two @BindView fields and its back-button click by id, and
 * undoes both in unbind. The one-argument constructor uses the window's decor view as the search
 * root, and a missing or wrongly typed view fails the lookup. The back image gets ButterKnife's
 * debouncing listener, which calls onBackPressed; its view is kept so unbind can detach it.
 */
package com.melreno.zervis.activities.Driver;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.textviews.MyTextViewBook;

public class DriverServiceDetailActivity_ViewBinding implements Unbinder {
  private DriverServiceDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View imageviewAbLeftView;

  @UiThread
  public DriverServiceDetailActivity_ViewBinding(DriverServiceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverServiceDetailActivity_ViewBinding(DriverServiceDetailActivity target,
      View source) {
    this.target = target;

    target.rl_container = Utils.findRequiredViewAsType(source, R.id.relativelayout_mainactivity_container, "field 'rl_container'", RelativeLayout.class);
    target.tv_badge = Utils.findRequiredViewAsType(source, R.id.tv_badge, "field 'tv_badge'", MyTextViewBook.class);
    View view;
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
    DriverServiceDetailActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_container = null;
    target.tv_badge = null;

    imageviewAbLeftView.setOnClickListener(null);
    imageviewAbLeftView = null;
  }
}
