// Stand-in for the Yandex MapKit ObjectEvent: a change of a layer object. The stand-in has no
// location updates, so it sends none.
package com.yandex.mapkit.layers;

/**
 * A change of an object on a layer, passed to onObjectUpdated.
 */
public class ObjectEvent {
}
