/*
 * Binds the sheet's layout views to its fields and routes clicks on the action and cancel views to
 * TalepOnayBottomSheet.onClick. The constructor looks up each view by id and fails if a required
 * view is missing or has the wrong type. It keeps the two clickable views so that unbind can
 * detach their listeners. unbind clears the fields and the listeners it set, and may run only
 * once.
 */
package com.melreno.zervis.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.MultiLanguageEdittext;
import com.melreno.zervis.views.MultiLanguageTextview;

public class TalepOnayBottomSheet_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind nulls it and uses that null as its already-cleared guard.
   */
  private TalepOnayBottomSheet target;

  /**
   * Held separately from the target's fields so unbind can still reach these views after the
   * target reference is cleared.
   */
  private View llActionButtonView;
  private View tvCancelButtonView;

  public TalepOnayBottomSheet_ViewBinding(TalepOnayBottomSheet target) {
    // Uses the dialog window's decor view as the root, so ids are searched across the whole
    // window's view tree.
    this(target, target.getWindow().getDecorView());
  }

  public TalepOnayBottomSheet_ViewBinding(final TalepOnayBottomSheet target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted description names the field in that error.
    target.tvPopupTitle = Utils.findRequiredViewAsType(source, R.id.tvPopupTitle, "field 'tvPopupTitle'", MultiLanguageTextview.class);
    target.tvPopupSubTitle = Utils.findRequiredViewAsType(source, R.id.tvPopupSubTitle, "field 'tvPopupSubTitle'", MultiLanguageTextview.class);
    target.etNote = Utils.findRequiredViewAsType(source, R.id.etNote, "field 'etNote'", MultiLanguageEdittext.class);
    target.ivActionButtonDrawable = Utils.findRequiredViewAsType(source, R.id.ivActionButtonDrawable, "field 'ivActionButtonDrawable'", ImageView.class);
    target.tvActionButtonText = Utils.findRequiredViewAsType(source, R.id.tvActionButtonText, "field 'tvActionButtonText'", MultiLanguageTextview.class);
    // llActionButton is both a field and a click target, so it is found once, cast for the field
    // and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.llActionButton, "field 'llActionButton' and method 'onClick'");
    target.llActionButton = Utils.castView(view, R.id.llActionButton, "field 'llActionButton'", LinearLayout.class);
    llActionButtonView = view;
    // The debouncing listener ignores further clicks until its posted reset runs, so a quick
    // double tap does not report the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancelButton, "field 'tvCancelButton' and method 'onClick'");
    target.tvCancelButton = Utils.castView(view, R.id.tvCancelButton, "field 'tvCancelButton'", MultiLanguageTextview.class);
    tvCancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TalepOnayBottomSheet target = this.target;
    // A second unbind throws instead of silently clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPopupTitle = null;
    target.tvPopupSubTitle = null;
    target.etNote = null;
    target.ivActionButtonDrawable = null;
    target.tvActionButtonText = null;
    target.llActionButton = null;
    target.tvCancelButton = null;

    // Removing the listeners drops the anonymous classes that hold the target, so the views no
    // longer reference the sheet.
    llActionButtonView.setOnClickListener(null);
    llActionButtonView = null;
    tvCancelButtonView.setOnClickListener(null);
    tvCancelButtonView = null;
  }
}
