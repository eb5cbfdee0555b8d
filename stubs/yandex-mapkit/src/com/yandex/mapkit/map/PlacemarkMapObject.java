// Stand-in for the Yandex MapKit PlacemarkMapObject: a marker at one point, with its icon kept in
// memory and never drawn.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;
import com.yandex.runtime.image.ImageProvider;

/**
 * A marker at a point. It shows either a single icon or a composite icon.
 */
public class PlacemarkMapObject extends MapObject {

    private final Point geometry;
    private ImageProvider icon;
    private CompositeIcon compositeIcon;

    public PlacemarkMapObject(Point geometry) {
        this.geometry = geometry;
    }

    public Point getGeometry() {
        return geometry;
    }

    public void setIcon(ImageProvider icon) {
        this.icon = icon;
    }

    public ImageProvider getIcon() {
        return icon;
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
