/*
 * Wires RejectActivity's two fields and three click targets to its inflated views. The constructor
 * looks each id up, requiring it to exist, keeps the clickable views in fields and gives each a
 * debouncing listener that calls into the activity. unbind clears the fields and listeners in the
 * same order.
 */
package com.melreno.zervis.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.MultiLanguageTextview;

/**
 * Binds the title and the reason list, routes the toolbar back image to onBackPressed and both
 * bottom buttons to onClick, which tells them apart by id.
 */
public class RejectActivity_ViewBinding implements Unbinder {
  private RejectActivity target;

  private View backView;

  private View tvCancelButtonView;

  private View tvSendButtonView;

  public RejectActivity_ViewBinding(RejectActivity target) {
    // The decor view is the search root, so this constructor works only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public RejectActivity_ViewBinding(final RejectActivity target, View source) {
    this.target = target;

    View view;
    target.tv_ab = Utils.findRequiredViewAsType(source, R.id.textview_ab, "field 'tv_ab'", MultiLanguageTextview.class);
    target.llList = Utils.findRequiredViewAsType(source, R.id.llList, "field 'llList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'onBackPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancelButton, "method 'onClick'");
    tvCancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both button listeners pass the clicked view p0 through rather than a fixed value.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSendButton, "method 'onClick'");
    tvSendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RejectActivity target = this.target;
    // Clearing target first makes any later unbind fail here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_ab = null;
    target.llList = null;

    // Each anonymous listener captures the activity, so removing the listeners releases it.
    backView.setOnClickListener(null);
    backView = null;
    tvCancelButtonView.setOnClickListener(null);
    tvCancelButtonView = null;
    tvSendButtonView.setOnClickListener(null);
    tvSendButtonView = null;
  }
}
