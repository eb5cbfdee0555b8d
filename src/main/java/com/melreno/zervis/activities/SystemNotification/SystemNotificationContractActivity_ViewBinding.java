/*
 * Connects SystemNotificationContractActivity to its layout. It finds the recycler and the info
 * text by id and stores them in the activity's fields. It also attaches a debounced listener to
 * the back arrow that calls onBackPressed. unbind reverses this once, clearing the fields, the
 * listener and its own references.
 */
package com.melreno.zervis.activities.SystemNotification;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.PRecyclerView;

public class SystemNotificationContractActivity_ViewBinding implements Unbinder {
    private SystemNotificationContractActivity target;

    private View view7f08014d;

    public SystemNotificationContractActivity_ViewBinding(SystemNotificationContractActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public SystemNotificationContractActivity_ViewBinding(final SystemNotificationContractActivity target, View source) {
        this.target = target;

        View view;
        // Throws when the id is missing or the view has another class, naming the field in the
        // message.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", PRecyclerView.class);
        target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", MultiLanguageTextview.class);
        // Only the method needs this view, so it is stored only in view7f08014d for unbind to
        // detach.
        view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'onBackPressed'");
        view7f08014d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPressed();
            }
        });
    }

    @Override
    public void unbind() {
        SystemNotificationContractActivity target = this.target;
        // Calling unbind again throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.tv_info = null;

        view7f08014d.setOnClickListener(null);
        view7f08014d = null;
    }
}
