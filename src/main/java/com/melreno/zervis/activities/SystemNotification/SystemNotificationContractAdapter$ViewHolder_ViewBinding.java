/*
 * Finds the row's text view by id for a SystemNotificationContractAdapter holder and throws if it
 * is missing or has another class. unbind clears that field and throws if called a second time.
 */
package com.melreno.zervis.activities.SystemNotification;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.textviews.MyTextViewBook;

public class SystemNotificationContractAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SystemNotificationContractAdapter.ViewHolder target;

    public SystemNotificationContractAdapter$ViewHolder_ViewBinding(SystemNotificationContractAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", MyTextViewBook.class);
    }

    @Override
    public void unbind() {
        SystemNotificationContractAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvText = null;
    }
}
