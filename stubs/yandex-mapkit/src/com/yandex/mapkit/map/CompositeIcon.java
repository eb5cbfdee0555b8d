// Stand-in for the Yandex MapKit CompositeIcon: a placemark icon made of named layers, never drawn.
package com.yandex.mapkit.map;

import com.yandex.runtime.image.ImageProvider;

/**
 * Named icon layers of one placemark.
 */
public class CompositeIcon {

    CompositeIcon() {
    }

    /** Nothing is drawn, so the layer is not kept. */
    public void setIcon(String name, ImageProvider image, IconStyle style) {
    }
}
