/*
 * Binds PrivacyPolicyActivity's WebView and title view to its fields and wires the left action-bar
 * image to onBackPressed. unbind undoes both and throws if it has already run.
 */
package com.melreno.zervis.activities;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.MultiLanguageTextview;

public class PrivacyPolicyActivity_ViewBinding implements Unbinder {
  private PrivacyPolicyActivity target;

  private View view2131231053;

  public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target) {
    // Looks views up under the window's decor view, which covers the activity's full layout.
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyPolicyActivity_ViewBinding(final PrivacyPolicyActivity target, View source) {
    this.target = target;

    View view;
    // Throws if either id is missing from the layout or its view is of a different type.
    target.wvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.wvPrivacyPolicy, "field 'wvPrivacyPolicy'", WebView.class);
    target.tv_ab = Utils.findRequiredViewAsType(source, R.id.textview_ab, "field 'tv_ab'", MultiLanguageTextview.class);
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
    PrivacyPolicyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvPrivacyPolicy = null;
    target.tv_ab = null;

    // Removing the listener releases the anonymous listener's hold on the activity before the view
    // reference is dropped.
    view2131231053.setOnClickListener(null);
    view2131231053 = null;
  }
}
