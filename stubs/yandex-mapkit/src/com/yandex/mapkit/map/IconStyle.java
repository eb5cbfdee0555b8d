// Stand-in for the Yandex MapKit IconStyle: how an icon would be placed. Nothing is drawn; the
// values are only kept.
package com.yandex.mapkit.map;

import android.graphics.PointF;

/**
 * Anchor, rotation, z-index and scale of an icon. Each setter returns the style, so calls chain.
 */
public class IconStyle {

    private PointF anchor;
    private RotationType rotationType;
    private float zIndex;
    private float scale = 1f;

    public IconStyle setAnchor(PointF anchor) {
        this.anchor = anchor;
        return this;
    }

    public IconStyle setRotationType(RotationType rotationType) {
        this.rotationType = rotationType;
        return this;
    }

    public IconStyle setZIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public IconStyle setScale(float scale) {
        this.scale = scale;
        return this;
    }

    public PointF getAnchor() {
        return anchor;
    }

    public RotationType getRotationType() {
        return rotationType;
    }

    public float getZIndex() {
        return zIndex;
    }

    public float getScale() {
        return scale;
    }
}
