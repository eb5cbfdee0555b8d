/*
 * Connects AddressMapActivity's views and clicks. The constructor finds the address label, the
 * spinner and the back icon, stores them in the activity's fields, and attaches click listeners
 * that call onBackPressed, selectAddress and onAddressSearch. unbind reverses all of it, once.
 */
package com.melreno.zervis.activities.Address;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.textviews.MyTextViewBook;

public class AddressMapActivity_ViewBinding implements Unbinder {
  private AddressMapActivity target;

  private View imageviewAbLeftView;

  private View selectAddressView;

  private View searchAddressView;

  @UiThread
  public AddressMapActivity_ViewBinding(AddressMapActivity target) {
    // Searches the window's decor view, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressMapActivity_ViewBinding(final AddressMapActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw, with the quoted description, if an id is missing from the
    // layout.
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", MyTextViewBook.class);
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.imageview_ab_left, "field 'imageview_ab_left' and method 'onBackPressed'");
    target.imageview_ab_left = Utils.castView(view, R.id.imageview_ab_left, "field 'imageview_ab_left'", ImageView.class);
    imageviewAbLeftView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // doesn't run the action twice. The activity later sets its own listener on this icon,
    // replacing this one; both go back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    // The select and search views are kept only so unbind can detach their listeners; the activity
    // has no field for them.
    view = Utils.findRequiredView(source, R.id.tv_select_address, "method 'selectAddress'");
    selectAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_address, "method 'onAddressSearch'");
    searchAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressMapActivity target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_address = null;
    target.pb_loading = null;
    target.imageview_ab_left = null;

    imageviewAbLeftView.setOnClickListener(null);
    imageviewAbLeftView = null;
    selectAddressView.setOnClickListener(null);
    selectAddressView = null;
    searchAddressView.setOnClickListener(null);
    searchAddressView = null;
  }
}
