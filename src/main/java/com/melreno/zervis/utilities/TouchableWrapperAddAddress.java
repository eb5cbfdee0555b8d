package com.melreno.zervis.utilities;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds the map of the add-address screen as its only child.
 */
public class TouchableWrapperAddAddress extends FrameLayout {

    public TouchableWrapperAddAddress(Context context) {
        super(context);
    }
}
