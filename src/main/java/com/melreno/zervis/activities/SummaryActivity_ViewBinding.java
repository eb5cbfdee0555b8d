/*
 * Connects SummaryActivity's title and four trip text fields to its layout and sends back-image
 * taps to onBackPressed(). The constructor fills every field before the trip reply can arrive, and
 * the activity's response handler writes into them. unbind() clears the fields and the listener,
 * and a second call throws.
 */
package com.melreno.zervis.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.textviews.MyTextViewBook;

/**
 * Binds the title and the trip fields, and routes the toolbar back button to onBackPressed().
 */
public class SummaryActivity_ViewBinding implements Unbinder {
  private SummaryActivity target;

  private View imageviewAbLeftView;

  /**
   * The search root is the window's decor view, so binding must come after setContentView().
   */
  public SummaryActivity_ViewBinding(SummaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SummaryActivity_ViewBinding(final SummaryActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException that names the field when the id is absent or
    // the view has another type, so a broken layout fails here and not as a null later.
    target.tv_ab = Utils.findRequiredViewAsType(source, R.id.textview_ab, "field 'tv_ab'", MultiLanguageTextview.class);
    target.tv_departure_date = Utils.findRequiredViewAsType(source, R.id.tv_departure_date, "field 'tv_departure_date'", MyTextViewBook.class);
    target.tv_start_point = Utils.findRequiredViewAsType(source, R.id.tv_start_point, "field 'tv_start_point'", MyTextViewBook.class);
    target.tv_end_point = Utils.findRequiredViewAsType(source, R.id.tv_end_point, "field 'tv_end_point'", MyTextViewBook.class);
    target.tv_created_date = Utils.findRequiredViewAsType(source, R.id.tv_created_date, "field 'tv_created_date'", MyTextViewBook.class);
    view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'onBackPressed'");
    imageviewAbLeftView = view;
    // DebouncingOnClickListener drops a tap that comes before the previous one has been handled by
    // the main thread, so a quick double tap does not go back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    SummaryActivity target = this.target;
    // A repeated unbind() fails here, since target is cleared after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_ab = null;
    target.tv_departure_date = null;
    target.tv_start_point = null;
    target.tv_end_point = null;
    target.tv_created_date = null;

    // The listener captures the activity, so it is removed to let the view stop holding it.
    imageviewAbLeftView.setOnClickListener(null);
    imageviewAbLeftView = null;
  }
}
