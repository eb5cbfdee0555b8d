package com.melreno.zervis.views;

import android.content.Context;

/**
 * The RecyclerView library's divider under the project's name: the theme's list divider after
 * each item, below it in a vertical list (orientation 1).
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
