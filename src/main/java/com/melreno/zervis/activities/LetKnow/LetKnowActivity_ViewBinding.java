/*
 * Connects LetKnowActivity's annotated fields and click methods to views in its layout, and undoes
 * that in unbind. The one-argument constructor searches the window's decor view. The two-argument
 * constructor looks up each id and fails with the quoted field or method description if a view is
 * missing or has the wrong type. Debounced listeners call openLetKnowForm and onBackPressed on the
 * target.
 */
package com.melreno.zervis.activities.LetKnow;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.PRecyclerView;

public class LetKnowActivity_ViewBinding implements Unbinder {
  private LetKnowActivity target;

  /**
   * Kept so unbind can remove the listener from the same view it was set on.
   */
  private View tvOpenLetKnowView;

  private View imageviewAbLeftView;

  public LetKnowActivity_ViewBinding(LetKnowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LetKnowActivity_ViewBinding(final LetKnowActivity target, View source) {
    this.target = target;

    View view;
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
    target.rv_data = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rv_data'", PRecyclerView.class);
    // One lookup serves both as the field value and as the click source, which is why the
    // description names both.
    view = Utils.findRequiredView(source, R.id.tv_open_let_know, "field 'tv_open_let_know' and method 'openLetKnowForm'");
    target.tv_open_let_know = Utils.castView(view, R.id.tv_open_let_know, "field 'tv_open_let_know'", MultiLanguageTextview.class);
    tvOpenLetKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLetKnowForm();
      }
    });
    // The back arrow has no bound field, so this view is kept only to clear its listener later.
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
    LetKnowActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching views that are
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_no_data = null;
    target.rv_data = null;
    target.tv_open_let_know = null;

    tvOpenLetKnowView.setOnClickListener(null);
    tvOpenLetKnowView = null;
    imageviewAbLeftView.setOnClickListener(null);
    imageviewAbLeftView = null;
  }
}
