// Stand-in for the Yandex MapKit CompositeIcon: a placemark icon made of named layers, kept in
// memory and never drawn.
package com.yandex.mapkit.map;

import com.yandex.runtime.image.ImageProvider;

import java.util.HashMap;

/**
 * Named icon layers of one placemark. Setting a name again replaces that layer.
 */
public class CompositeIcon {

    private final HashMap<String, ImageProvider> icons = new HashMap<>();
    private final HashMap<String, IconStyle> styles = new HashMap<>();

    CompositeIcon() {
    }

    public void setIcon(String name, ImageProvider image, IconStyle style) {
        icons.put(name, image);
        styles.put(name, style);
    }

    public ImageProvider getIcon(String name) {
        return icons.get(name);
    }

    public IconStyle getStyle(String name) {
        return styles.get(name);
    }
}
