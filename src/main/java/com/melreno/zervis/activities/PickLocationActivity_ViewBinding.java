/*
 * Binds the views of PickLocationActivity's layout to that activity's fields and sends their
 * events to its methods. Text edits in et_address reach textChanged, and clicks on six views reach
 * openSearchArea, closeSearchArea, emptyF, searchForAddress, useThisAddress and onBackPressed. The
 * constructor does every lookup and attaches every listener in one pass, keeping each view that
 * has a listener in a field. unbind later uses those fields to detach the listeners and null the
 * activity's bound fields. A binding can be cleared only once; a second unbind throws.
 */
package com.melreno.zervis.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.MultiLanguageEdittext;
import com.melreno.zervis.views.MultiLanguageTextview;

public class PickLocationActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private PickLocationActivity target;

  /**
   * This and the following View fields keep the views that received listeners, so unbind can
   * detach them without a second lookup.
   */
  private View view2131231262;

  private View view2131231254;

  private View view2131231265;

  private View view2131231264;

  private View view2131231150;

  private View view2131231263;

  private View view2131231151;

  /**
   * Held so unbind can remove this exact watcher instance, since removeTextChangedListener matches
   * the instance it was given.
   */
  private TextWatcher view2131231262TextWatcher;

  /**
   * Binds against the window's decor view, so each id is searched across the activity's whole view
   * tree.
   */
  public PickLocationActivity_ViewBinding(PickLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PickLocationActivity_ViewBinding(final PickLocationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or its view has another type; the quoted
    // text names the field in that error.
    target.rl_actionbar = Utils.findRequiredViewAsType(source, R.id.relativelayout_picklocation_actionbar, "field 'rl_actionbar'", RelativeLayout.class);
    // This one view backs both the et_address field and the textChanged callback, so it is found
    // once and reused for both.
    view = Utils.findRequiredView(source, R.id.edittext_picklocation, "field 'et_address' and method 'textChanged'");
    target.et_address = Utils.castView(view, R.id.edittext_picklocation, "field 'et_address'", MultiLanguageEdittext.class);
    view2131231262 = view;
    // Only onTextChanged is forwarded, with its four arguments passed through unchanged; the
    // before and after callbacks do nothing.
    view2131231262TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131231262TextWatcher);
    target.tv_headertext = Utils.findRequiredViewAsType(source, R.id.textview_picklocation_headertext, "field 'tv_headertext'", MultiLanguageTextview.class);
    target.ll_selectaddressspring = Utils.findRequiredViewAsType(source, R.id.linearlayout_picklocation_selectaddressspring, "field 'll_selectaddressspring'", LinearLayout.class);
    target.ll_addresses = Utils.findRequiredViewAsType(source, R.id.linearlayout_picklocation_addresses, "field 'll_addresses'", LinearLayout.class);
    target.rl_searcharea = Utils.findRequiredViewAsType(source, R.id.relativelayout_picklocation_searcharea, "field 'rl_searcharea'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.textview_picklocation_click, "field 'tv_clickable_area' and method 'openSearchArea'");
    target.tv_clickable_area = Utils.castView(view, R.id.textview_picklocation_click, "field 'tv_clickable_area'", TextView.class);
    view2131231254 = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier one is
    // still being handled, so a quick double tap opens the search area once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSearchArea();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageview_picklocation_arrowback, "field 'iv_arrowback' and method 'closeSearchArea'");
    target.iv_arrowback = Utils.castView(view, R.id.imageview_picklocation_arrowback, "field 'iv_arrowback'", ImageView.class);
    view2131231265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeSearchArea();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_picklocation_background, "field 'tv_bg' and method 'emptyF'");
    target.tv_bg = Utils.castView(view, R.id.textview_picklocation_background, "field 'tv_bg'", TextView.class);
    view2131231264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emptyF();
      }
    });
    // iv_clear only gets a field here; this binding attaches no listener to it.
    target.iv_clear = Utils.findRequiredViewAsType(source, R.id.imageview_picklocation_delete, "field 'iv_clear'", ImageView.class);
    // This view and the next two get click listeners but no field on the activity.
    view = Utils.findRequiredView(source, R.id.textview_picklocation_addressbook, "method 'searchForAddress'");
    view2131231150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchForAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearlayout_picklocation_usethisaddress, "method 'useThisAddress'");
    view2131231263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.useThisAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageview_picklocation_back, "method 'onBackPressed'");
    view2131231151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    PickLocationActivity target = this.target;
    // target is read and nulled before anything else, so a second unbind throws instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_actionbar = null;
    target.et_address = null;
    target.tv_headertext = null;
    target.ll_selectaddressspring = null;
    target.ll_addresses = null;
    target.rl_searcharea = null;
    target.tv_clickable_area = null;
    target.iv_arrowback = null;
    target.tv_bg = null;
    target.iv_clear = null;

    ((TextView) view2131231262).removeTextChangedListener(view2131231262TextWatcher);
    // The watcher was removed from the edit text just above; only after that are the references
    // dropped.
    view2131231262TextWatcher = null;
    view2131231262 = null;
    // Clearing each click listener releases the anonymous listener, which holds the activity it
    // calls into.
    view2131231254.setOnClickListener(null);
    view2131231254 = null;
    view2131231265.setOnClickListener(null);
    view2131231265 = null;
    view2131231264.setOnClickListener(null);
    view2131231264 = null;
    view2131231150.setOnClickListener(null);
    view2131231150 = null;
    view2131231263.setOnClickListener(null);
    view2131231263 = null;
    view2131231151.setOnClickListener(null);
    view2131231151 = null;
  }
}
