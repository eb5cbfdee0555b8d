/*
 * Binds the six text views of one notification row. The constructor looks each one up by id in the
 * row view and assigns it to the holder's field. unbind sets those fields back to null and
 * releases the holder.
 */
package com.melreno.zervis.activities.SystemNotification;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.textviews.MyTextViewBook;

public class SystemNotificationAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SystemNotificationAdapter.ViewHolder target;

    public SystemNotificationAdapter$ViewHolder_ViewBinding(SystemNotificationAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the row layout lacks the id or the view is not of the named class,
        // so the item layout must contain all six views.
        target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", MyTextViewBook.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", MyTextViewBook.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", MultiLanguageTextview.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", MultiLanguageTextview.class);
        target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tvChannel'", MultiLanguageTextview.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", MultiLanguageTextview.class);
    }

    @Override
    public void unbind() {
        SystemNotificationAdapter.ViewHolder target = this.target;
        // Unbinding twice throws, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the row's views from the holder.
        target.tvSubject = null;
        target.tvDate = null;
        target.tvType = null;
        target.tvCount = null;
        target.tvChannel = null;
        target.tvStatus = null;
    }
}
