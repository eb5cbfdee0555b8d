// Stand-in for the Yandex MapKit IconStyle: how an icon would be placed. Nothing is drawn, so the
// values are not kept.
package com.yandex.mapkit.map;

import android.graphics.PointF;

/**
 * Anchor, rotation, z-index and scale of an icon. Each setter returns the style, so calls chain.
 */
public class IconStyle {

    public IconStyle setAnchor(PointF anchor) {
        return this;
    }

    public IconStyle setRotationType(RotationType rotationType) {
        return this;
    }

    public IconStyle setZIndex(float zIndex) {
        return this;
    }

    public IconStyle setScale(float scale) {
        return this;
    }
}
