/*
 * Wires the back image in BoardingActivity's layout to its onBackPressed through a debouncing
 * click listener, which drops taps that follow too closely. unbind removes that listener. The
 * one-argument constructor uses the window's decor view as the search root.
 */
package com.melreno.zervis.activities.Boarding;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;

public class BoardingActivity_ViewBinding implements Unbinder {
  private BoardingActivity target;

  private View imageviewAbLeftView;

  public BoardingActivity_ViewBinding(BoardingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BoardingActivity_ViewBinding(final BoardingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the text names the bound method in
    // that error.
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
    // unbind may run only once; a second call fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    imageviewAbLeftView.setOnClickListener(null);
    imageviewAbLeftView = null;
  }
}
