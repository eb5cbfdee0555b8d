/*
 * Binds the customer adapter's ViewHolder to its row view. The constructor looks up the
 * R.id.tv_text view and stores it in the holder's tvText field, and unbind() later drops that
 * reference.
 */
package com.melreno.zervis.activities.SystemNotification;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.textviews.MyTextViewBook;

public class SystemNotificationCustomerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SystemNotificationCustomerAdapter.ViewHolder target;

  @UiThread
  public SystemNotificationCustomerAdapter$ViewHolder_ViewBinding(
      SystemNotificationCustomerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", MyTextViewBook.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemNotificationCustomerAdapter.ViewHolder target = this.target;
    // Clearing target first means a second unbind() call fails here rather than nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
  }
}
