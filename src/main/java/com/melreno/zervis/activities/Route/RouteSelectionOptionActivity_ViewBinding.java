/*
 * Binds the one-time and subscription text views of RouteSelectionOptionActivity both as fields
 * and as click targets for onOnetime and onSubscription, and the back arrow to onBackPressed;
 * unbind nulls the fields and removes all three listeners.
 */
package com.melreno.zervis.activities.Route;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.MultiLanguageTextview;

public class RouteSelectionOptionActivity_ViewBinding implements Unbinder {
  private RouteSelectionOptionActivity target;

  private View view7f0902bf;

  private View view7f0902dd;

  private View view7f090030;

  public RouteSelectionOptionActivity_ViewBinding(RouteSelectionOptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RouteSelectionOptionActivity_ViewBinding(final RouteSelectionOptionActivity target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the method: the view is found once, then cast to
    // MultiLanguageTextview for the field, which fails if the type does not match.
    view = Utils.findRequiredView(source, R.id.tv_onetime, "field 'tv_onetime' and method 'onOnetime'");
    target.tv_onetime = Utils.castView(view, R.id.tv_onetime, "field 'tv_onetime'", MultiLanguageTextview.class);
    view7f0902bf = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap does
    // not start the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOnetime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_subscription, "field 'tv_subscription' and method 'onSubscription'");
    target.tv_subscription = Utils.castView(view, R.id.tv_subscription, "field 'tv_subscription'", MultiLanguageTextview.class);
    view7f0902dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubscription();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'onBackPressed'");
    view7f090030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    RouteSelectionOptionActivity target = this.target;
    // A second unbind throws, because target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_onetime = null;
    target.tv_subscription = null;

    // Listeners are removed through the kept view references, because each anonymous listener
    // captures target.
    view7f0902bf.setOnClickListener(null);
    view7f0902bf = null;
    view7f0902dd.setOnClickListener(null);
    view7f0902dd = null;
    view7f090030.setOnClickListener(null);
    view7f090030 = null;
  }
}
