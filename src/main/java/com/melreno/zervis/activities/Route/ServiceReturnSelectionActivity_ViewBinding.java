/*
 * Wires the back image of the return shift screen to onBackPressed through a debouncing listener
 * and removes that listener on unbind. No activity fields are assigned here, because the activity
 * looks up its own views. unbind throws if it runs after the target has been cleared.
 */
package com.melreno.zervis.activities.Route;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;

public class ServiceReturnSelectionActivity_ViewBinding implements Unbinder {

    private ServiceReturnSelectionActivity target;
    private View viewImageviewAbLeft;

    /**
     * The decor view root lets the back image id be found anywhere in the window.
     */
    public ServiceReturnSelectionActivity_ViewBinding(ServiceReturnSelectionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ServiceReturnSelectionActivity_ViewBinding(final ServiceReturnSelectionActivity target, View source) {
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
        ServiceReturnSelectionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Clearing the listener drops the anonymous class, which holds the activity.
        viewImageviewAbLeft.setOnClickListener(null);
        viewImageviewAbLeft = null;
    }
}
