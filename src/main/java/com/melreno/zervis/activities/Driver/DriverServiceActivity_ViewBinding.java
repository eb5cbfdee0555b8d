/*
 * Routes taps on the back image of DriverServiceActivity to its onBackPressed through a debouncing
 * listener, which ignores taps that follow too closely, and removes that listener on unbind. The
 * single-argument constructor searches from the window's decor view.
 */
package com.melreno.zervis.activities.Driver;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;

public class DriverServiceActivity_ViewBinding implements Unbinder {
  private DriverServiceActivity target;

  private View imageviewAbLeftView;

  public DriverServiceActivity_ViewBinding(DriverServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DriverServiceActivity_ViewBinding(final DriverServiceActivity target, View source) {
    this.target = target;

    View view;
    // A layout without this id makes the lookup throw, and the text names the method in that
    // error.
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
  public void unbind() {
    // Guards against a second unbind, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    imageviewAbLeftView.setOnClickListener(null);
    imageviewAbLeftView = null;
  }
}
