package com.melreno.zervis.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.melreno.zervis.service.BaseApplication;

/**
 * Wraps the map of the add-address screen and reports when a touch of the map starts and
 * ends: a copy of each ACTION_DOWN and ACTION_UP event is posted on the bus, where the host
 * subscribes to MotionEvent. The events still reach the map.
 */
public class TouchableWrapperAddAddress extends FrameLayout {

    public TouchableWrapperAddAddress(Context context) {
        super(context);
    }

    public TouchableWrapperAddAddress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            BaseApplication.getInstance().getBusInstance().post(MotionEvent.obtain(ev));
        }
        return super.dispatchTouchEvent(ev);
    }
}
