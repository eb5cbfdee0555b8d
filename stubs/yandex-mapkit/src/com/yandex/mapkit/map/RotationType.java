// Stand-in for the Yandex MapKit RotationType: whether an icon turns with the heading.
package com.yandex.mapkit.map;

public enum RotationType {
    ROTATE
}
