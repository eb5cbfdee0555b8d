/*
 * Binds the tv_text view of one row in the service list adapter to the holder's tvText field, and
 * sets that field back to null on unbind.
 */
package com.melreno.zervis.activities.SystemNotification;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.textviews.MyTextViewBook;

public class SystemNotificationServiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SystemNotificationServiceAdapter.ViewHolder target;

  public SystemNotificationServiceAdapter$ViewHolder_ViewBinding(
      SystemNotificationServiceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", MyTextViewBook.class);
  }

  @Override
  public void unbind() {
    SystemNotificationServiceAdapter.ViewHolder target = this.target;
    // Target is cleared before the field, so a second unbind call fails with IllegalStateException
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
  }
}
