/*
 * Binds LetKnowTypeActivity's rv_data and routes debounced back-arrow clicks to its onBackPressed;
 * unbind reverses both and throws if called a second time. The one-argument constructor searches
 * the whole window's decor view.
 */
package com.melreno.zervis.activities.LetKnow;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.PRecyclerView;

public class LetKnowTypeActivity_ViewBinding implements Unbinder {
  private LetKnowTypeActivity target;

  private View imageviewAbLeftView;

  public LetKnowTypeActivity_ViewBinding(LetKnowTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LetKnowTypeActivity_ViewBinding(final LetKnowTypeActivity target, View source) {
    this.target = target;

    View view;
    // Required lookup: a missing id or a view that is not a PRecyclerView throws with the quoted
    // description.
    target.rv_data = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rv_data'", PRecyclerView.class);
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
    LetKnowTypeActivity target = this.target;
    // target is cleared first, so a repeated unbind fails here before the already cleared listener
    // is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_data = null;

    imageviewAbLeftView.setOnClickListener(null);
    imageviewAbLeftView = null;
  }
}
