/*
 * Binds SelectCustomerFragment's recycler view field by id and throws if the layout lacks it.
 * unbind clears the field and throws if called a second time.
 */
package com.melreno.zervis.ui.beforelogin;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.PRecyclerView;

public class SelectCustomerFragment_ViewBinding implements Unbinder {
  private SelectCustomerFragment target;

  public SelectCustomerFragment_ViewBinding(SelectCustomerFragment target, View source) {
    this.target = target;

    target.rvSelectCustomer = Utils.findRequiredViewAsType(source, R.id.rvSelectCustomer, "field 'rvSelectCustomer'", PRecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectCustomerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSelectCustomer = null;
  }
}
