/*
 * Connects the back image of the departure shift screen to onBackPressed through a debouncing
 * listener and detaches it on unbind. It binds no fields. A second unbind throws, because the
 * target is cleared the first time.
 */
package com.melreno.zervis.activities.Route;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;

public class ServiceSelectionActivity_ViewBinding implements Unbinder {

    private ServiceSelectionActivity target;
    private View viewImageviewAbLeft;

    /**
     * Searches the whole window, starting from the decor view.
     */
    public ServiceSelectionActivity_ViewBinding(ServiceSelectionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ServiceSelectionActivity_ViewBinding(final ServiceSelectionActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'onBackPressed'");
        viewImageviewAbLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPressed();
            }
        });
    }

    @Override
    public void unbind() {
        ServiceSelectionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Removing the listener releases the anonymous class, which holds the activity.
        viewImageviewAbLeft.setOnClickListener(null);
        viewImageviewAbLeft = null;
    }
}
