// Stand-in for the Yandex MapKit MapKitFactory: hands out the one MapKit of the process. It needs
// no API key.
package com.yandex.mapkit;

public class MapKitFactory {

    private static MapKit instance;

    private MapKitFactory() {
    }

    public static synchronized MapKit getInstance() {
        if (instance == null) {
            instance = new MapKit();
        }
        return instance;
    }
}
