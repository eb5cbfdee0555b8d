/*
 * Connects SystemNotificationActivity to its layout. The constructor finds the recycler and the
 * open button by id, stores them in the activity's fields, and attaches debounced click listeners
 * that call openForm and onBackPressed. The two views with listeners are kept in fields so that
 * unbind can detach them and drop its reference to the activity.
 */
package com.melreno.zervis.activities.SystemNotification;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.PRecyclerView;

public class SystemNotificationActivity_ViewBinding implements Unbinder {
    private SystemNotificationActivity target;

    private View view7f08014d;

    private View view7f08043b;

    public SystemNotificationActivity_ViewBinding(SystemNotificationActivity target) {
        // Searches the activity's whole window, starting from its decor view, for the bound ids.
        this(target, target.getWindow().getDecorView());
    }

    public SystemNotificationActivity_ViewBinding(final SystemNotificationActivity target, View source) {
        this.target = target;

        View view;
        // Throws when the id is missing or the view has another class, naming the described field
        // in the message.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", PRecyclerView.class);
        // One lookup serves both the field and the click handler, so the same view instance gets
        // both.
        view = Utils.findRequiredView(source, R.id.tv_open_button, "field 'tvOpenButton' and method 'openForm'");
        target.tvOpenButton = Utils.castView(view, R.id.tv_open_button, "field 'tvOpenButton'", MultiLanguageTextview.class);
        view7f08043b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openForm();
            }
        });
        // The back arrow has no field here, so the view is kept only in view7f08014d for unbind.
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
        SystemNotificationActivity target = this.target;
        // A second unbind call fails here because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.tvOpenButton = null;

        // Detaching the listeners means a later tap no longer calls into the activity.
        view7f08043b.setOnClickListener(null);
        view7f08043b = null;
        view7f08014d.setOnClickListener(null);
        view7f08014d = null;
    }
}
