// Stand-in for the Yandex runtime ImageProvider: an icon image for the map. Nothing is loaded or
// drawn.
package com.yandex.runtime.image;

import android.content.Context;

/**
 * An icon image, given by its drawable resource.
 */
public class ImageProvider {

    public static ImageProvider fromResource(Context context, int resourceId) {
        return new ImageProvider();
    }
}
