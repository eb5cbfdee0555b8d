/*
 * Binds PricingListActivity's title, list and no-data views to its fields, and sends clicks on the
 * left action-bar image to onBackPressed. unbind clears those fields and detaches the click
 * listener. It throws if the binding was already cleared.
 */
package com.melreno.zervis.activities;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.PRecyclerView;

public class PricingListActivity_ViewBinding implements Unbinder {
  private PricingListActivity target;

  private View view2131231053;

  public PricingListActivity_ViewBinding(PricingListActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity.
    this(target, target.getWindow().getDecorView());
  }

  public PricingListActivity_ViewBinding(final PricingListActivity target, View source) {
    this.target = target;

    View view;
    target.tv_ab = Utils.findRequiredViewAsType(source, R.id.textview_ab, "field 'tv_ab'", MultiLanguageTextview.class);
    target.rvPricingList = Utils.findRequiredViewAsType(source, R.id.rvPricingList, "field 'rvPricingList'", PRecyclerView.class);
    target.rlNoDataCaseView = Utils.findRequiredViewAsType(source, R.id.rlNoDataCaseView, "field 'rlNoDataCaseView'", RelativeLayout.class);
    // This view gets no field on the activity; it is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'onBackPressed'");
    view2131231053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    PricingListActivity target = this.target;
    // target is nulled right after this check, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_ab = null;
    target.rvPricingList = null;
    target.rlNoDataCaseView = null;

    view2131231053.setOnClickListener(null);
    view2131231053 = null;
  }
}
