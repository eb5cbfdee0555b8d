package com.melreno.zervis.utilities;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds the map of the pick-location screen as its only child.
 */
public class TouchableWrapperPickLocation extends FrameLayout {

    public TouchableWrapperPickLocation(Context context) {
        super(context);
    }
}
