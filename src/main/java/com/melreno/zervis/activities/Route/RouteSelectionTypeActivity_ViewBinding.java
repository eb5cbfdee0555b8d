/*
 * Binds the route type screen's list and pass-address label from a view tree and wires two click
 * listeners: the pass-address label calls onRouteSelection and the back image calls onBackPressed.
 * Both listeners are DebouncingOnClickListener instances, so taps that follow each other too
 * quickly are dropped. The clicked views are kept in fields so that unbind can detach their
 * listeners later. Each binding can be unbound once; a second call throws.
 */
package com.melreno.zervis.activities.Route;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.PRecyclerView;

public class RouteSelectionTypeActivity_ViewBinding implements Unbinder {

    private RouteSelectionTypeActivity target;
    private View viewTvPassAddress;
    private View viewImageviewAbLeft;

    /**
     * Uses the activity window's decor view as the root, so every id is searched across the whole
     * window.
     */
    public RouteSelectionTypeActivity_ViewBinding(RouteSelectionTypeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RouteSelectionTypeActivity_ViewBinding(final RouteSelectionTypeActivity target, View source) {
        this.target = target;

        View view;
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", PRecyclerView.class);
        // One view serves two purposes: it is stored in the tvPassAddress field after a type
        // check, and it receives the click that triggers onRouteSelection.
        view = Utils.findRequiredView(source, R.id.tv_pass_address, "field 'tvPassAddress' and method 'onRouteSelection'");
        target.tvPassAddress = Utils.castView(view, R.id.tv_pass_address, "field 'tvPassAddress'", MultiLanguageTextview.class);
        viewTvPassAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRouteSelection();
            }
        });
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
        RouteSelectionTypeActivity target = this.target;
        // target also marks whether the binding is live; null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.tvPassAddress = null;

        // Clearing the listeners drops the anonymous listener classes, which hold the final target
        // activity.
        viewTvPassAddress.setOnClickListener(null);
        viewTvPassAddress = null;
        viewImageviewAbLeft.setOnClickListener(null);
        viewImageviewAbLeft = null;
    }
}
