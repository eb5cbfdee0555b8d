/*
 * Connects the back arrow view in StopReturnSelectionActivity to its onBackPressed and removes
 * that link when unbind is called.
 */
package com.melreno.zervis.activities.Route;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;

public class StopReturnSelectionActivity_ViewBinding implements Unbinder {
    private StopReturnSelectionActivity target;

    private View view7f0a009e;

    public StopReturnSelectionActivity_ViewBinding(StopReturnSelectionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StopReturnSelectionActivity_ViewBinding(final StopReturnSelectionActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no imageview_ab_left, naming the method in the error message.
        view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'onBackPressed'");
        view7f0a009e = view;
        // A debouncing listener, so repeated taps in quick succession trigger onBackPressed only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPressed();
            }
        });
    }

    @Override
    public void unbind() {
        StopReturnSelectionActivity target = this.target;
        // Unbinding is allowed only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listener drops the anonymous class's hold on the activity.
        view7f0a009e.setOnClickListener(null);
        view7f0a009e = null;
    }
}
