/*
 * Binds LetKnowServiceActivity's rv_data and rl_no_data and routes debounced clicks on the back
 * arrow to its onBackPressed. unbind clears the fields and the listener, and throws if called a
 * second time. A missing view or a view of the wrong type fails in the constructor with the quoted
 * description.
 */
package com.melreno.zervis.activities.LetKnow;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.PRecyclerView;

public class LetKnowServiceActivity_ViewBinding implements Unbinder {
  private LetKnowServiceActivity target;

  /**
   * Kept only so unbind can remove the listener; the back arrow has no bound field.
   */
  private View imageviewAbLeftView;

  public LetKnowServiceActivity_ViewBinding(LetKnowServiceActivity target) {
    // Looks up views in the whole window, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LetKnowServiceActivity_ViewBinding(final LetKnowServiceActivity target, View source) {
    this.target = target;

    View view;
    target.rv_data = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rv_data'", PRecyclerView.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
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
    LetKnowServiceActivity target = this.target;
    // target is cleared first, so a second unbind fails here before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_data = null;
    target.rl_no_data = null;

    imageviewAbLeftView.setOnClickListener(null);
    imageviewAbLeftView = null;
  }
}
