/*
 * Connects the back arrow of RouteReturnSelectionActivity to its onBackPressed and removes that
 * link on unbind. The one-argument constructor searches the window's decor view. The two-argument
 * one searches the given root and throws if imageview_ab_left is not found.
 */
package com.melreno.zervis.activities.Route;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;

public class RouteReturnSelectionActivity_ViewBinding implements Unbinder {
	private RouteReturnSelectionActivity target;

	private View view7f08014d;

	@UiThread
	public RouteReturnSelectionActivity_ViewBinding(RouteReturnSelectionActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public RouteReturnSelectionActivity_ViewBinding(final RouteReturnSelectionActivity target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'onBackPressed'");
		view7f08014d = view;
		// DebouncingOnClickListener ignores clicks that arrive before the previous one has
		// finished being handled, so a quick double tap calls onBackPressed only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onBackPressed();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		// Clearing target first makes a second unbind throw instead of touching the view again.
		// Removing the listener afterwards stops the view from holding a reference to the
		// activity.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target = null;

		view7f08014d.setOnClickListener(null);
		view7f08014d = null;
	}
}
