/*
 * Attaches a debouncing click listener to the back image of DriverPassengerActivity that calls its
 * onBackPressed, and detaches it on unbind. With only the activity given, the search starts from
 * the window's decor view.
 */
package com.melreno.zervis.activities.Driver;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;

public class DriverPassengerActivity_ViewBinding implements Unbinder {
  private DriverPassengerActivity target;

  private View imageviewAbLeftView;

  public DriverPassengerActivity_ViewBinding(DriverPassengerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DriverPassengerActivity_ViewBinding(final DriverPassengerActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing from the layout; the text describes the bound method for that
    // message.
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
    // A second unbind is rejected because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    imageviewAbLeftView.setOnClickListener(null);
    imageviewAbLeftView = null;
  }
}
