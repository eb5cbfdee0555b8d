/*
 * Connects the back arrow in ProblemFormActivity's layout to the activity's onBackPressed with a
 * debouncing listener, which ignores a repeat click that arrives before the first is processed.
 * Without an explicit root view it searches the window's decor view, and findRequiredView fails
 * with an error when the id is missing. unbind works only once: it nulls the target and removes
 * the listener, and a second call throws IllegalStateException.
 */
package com.melreno.zervis.activities.Problem;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;

public class ProblemFormActivity_ViewBinding implements Unbinder {
    private ProblemFormActivity target;

    private View imageviewAbLeft;

    public ProblemFormActivity_ViewBinding(ProblemFormActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProblemFormActivity_ViewBinding(final ProblemFormActivity target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'onBackPressed'");
        imageviewAbLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPressed();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        imageviewAbLeft.setOnClickListener(null);
        imageviewAbLeft = null;
    }
}
