// Stand-in for the Yandex runtime ImageProvider: names the drawable an icon would show. Nothing is
// loaded or drawn.
package com.yandex.runtime.image;

import android.content.Context;

/**
 * An icon image, given by its drawable resource.
 */
public class ImageProvider {

    private final int resourceId;

    private ImageProvider(int resourceId) {
        this.resourceId = resourceId;
    }

    public static ImageProvider fromResource(Context context, int resourceId) {
        return new ImageProvider(resourceId);
    }

    public int getResourceId() {
        return resourceId;
    }
}
