// Stand-in for the Yandex MapKit PlacemarkMapObject: a marker at one point, never drawn.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;
import com.yandex.runtime.image.ImageProvider;

/**
 * A marker at a point. It shows either a single icon or a composite icon.
 */
public class PlacemarkMapObject extends MapObject {

    private final Point geometry;
    private CompositeIcon compositeIcon;

    public PlacemarkMapObject(Point geometry) {
        this.geometry = geometry;
    }

    public Point getGeometry() {
        return geometry;
    }

    /** Nothing is drawn, so the icon is not kept. */
    public void setIcon(ImageProvider icon) {
    }

    /**
     * Returns the placemark's composite icon, made on first use.
     */
    public CompositeIcon useCompositeIcon() {
        if (compositeIcon == null) {
            compositeIcon = new CompositeIcon();
        }
        return compositeIcon;
    }
}
