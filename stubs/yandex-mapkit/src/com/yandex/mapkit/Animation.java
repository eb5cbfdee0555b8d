// Stand-in for the Yandex MapKit Animation: how long a camera move takes.
package com.yandex.mapkit;

/**
 * A camera animation. Every type ends the same way here: the camera reaches its new position
 * when the duration is over.
 */
public class Animation {

    public enum Type {
        SMOOTH
    }

    private final float duration;

    /**
     * @param duration length of the move in seconds
     */
    public Animation(Type type, float duration) {
        this.duration = duration;
    }

    public float getDuration() {
        return duration;
    }
}
