/*
 * Fills the ViewHolder's title and subtitle fields from the row view and sets them back to null on
 * unbind.
 */
package com.melreno.zervis.activities.Route;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.textviews.MyTextViewBook;

public class StopSelectionAdapter$ViewHolder_ViewBinding implements Unbinder {
    private StopSelectionAdapter.ViewHolder target;

    public StopSelectionAdapter$ViewHolder_ViewBinding(StopSelectionAdapter.ViewHolder target, View source) {
        this.target = target;

        // Both lookups throw if the row layout lacks the id or the view is not a MyTextViewBook.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", MyTextViewBook.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", MyTextViewBook.class);
    }

    @Override
    public void unbind() {
        StopSelectionAdapter.ViewHolder target = this.target;
        // A second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvSubTitle = null;
    }
}
