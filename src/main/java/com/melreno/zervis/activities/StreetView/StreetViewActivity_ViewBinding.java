/*
 * Connects StreetViewActivity's title and web view fields to the layout and sends taps on the back
 * image to onBackPressed(). The constructor fills both fields and keeps the back view. unbind()
 * then nulls the fields and takes the listener off, and it can run only once.
 */
package com.melreno.zervis.activities.StreetView;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.MultiLanguageTextview;

/**
 * Binds the title and the web view, and routes the toolbar back button to onBackPressed().
 */
public class StreetViewActivity_ViewBinding implements Unbinder {
  private StreetViewActivity target;

  private View imageviewAbLeftView;

  /**
   * The views are looked up in the whole window, which holds them only once setContentView() has
   * run.
   */
  public StreetViewActivity_ViewBinding(StreetViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StreetViewActivity_ViewBinding(final StreetViewActivity target, View source) {
    this.target = target;

    View view;
    target.tv_ab = Utils.findRequiredViewAsType(source, R.id.textview_ab, "field 'tv_ab'", MultiLanguageTextview.class);
    // findRequiredViewAsType throws when the id is missing or the view is not a WebView, so a
    // layout mismatch fails at bind time.
    target.wv_street_view = Utils.findRequiredViewAsType(source, R.id.wv_street_view, "field 'wv_street_view'", WebView.class);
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
    StreetViewActivity target = this.target;
    // Reached on a repeated unbind(), since target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_ab = null;
    target.wv_street_view = null;

    // The listener keeps a reference to the activity, so it is removed before the view reference
    // is dropped.
    imageviewAbLeftView.setOnClickListener(null);
    imageviewAbLeftView = null;
  }
}
