/*
 * Binds AddressFormActivity's name and address views and its delete icon, and wires four taps to
 * its methods. The delete icon calls onDelete, the save text calls save, the edit text calls
 * onEdit and the back arrow calls onBackPressed. Each clickable view is kept in a field so unbind
 * can detach its listener. Every lookup is required, so construction throws if the layout lacks
 * any of the ids.
 */
package com.melreno.zervis.activities.Address;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.MultiLanguageEdittext;
import com.melreno.zervis.views.textviews.MyTextViewBook;

public class AddressFormActivity_ViewBinding implements Unbinder {
  private AddressFormActivity target;

  private View view2131231151;

  private View view2131231813;

  private View view2131231785;

  private View view2131231053;

  /**
   * The decor view as root lets the lookups reach every view in the activity's window.
   */
  @UiThread
  public AddressFormActivity_ViewBinding(AddressFormActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressFormActivity_ViewBinding(final AddressFormActivity target, View source) {
    this.target = target;

    View view;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", MyTextViewBook.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", MultiLanguageEdittext.class);
    // The delete icon is both a field and a click target, so a single lookup feeds the cast and
    // the listener.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onDelete'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    view2131231151 = view;
    // The debouncing listener hands the tap to the activity method and ignores a repeat tap until
    // the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'save'");
    view2131231813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onEdit'");
    view2131231785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEdit();
      }
    });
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
  @CallSuper
  public void unbind() {
    AddressFormActivity target = this.target;
    // Throws on a second call since target is cleared first, so the rest of unbind runs only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_address = null;
    target.iv_delete = null;

    // Each listener is cleared before its field is nulled, so the views stop referencing the
    // activity.
    view2131231151.setOnClickListener(null);
    view2131231151 = null;
    view2131231813.setOnClickListener(null);
    view2131231813 = null;
    view2131231785.setOnClickListener(null);
    view2131231785 = null;
    view2131231053.setOnClickListener(null);
    view2131231053 = null;
  }
}
