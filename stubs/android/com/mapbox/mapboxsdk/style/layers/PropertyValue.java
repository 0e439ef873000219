/*
 * Stand-in for the Mapbox Maps SDK for Android (com.mapbox.mapboxsdk). Its served build (mapbox-android-sdk
 * 9.2.1) draws through a native renderer that does not load on the JVM, so only the members the app calls are
 * here: the map view keeps its style, sources and layers as data and draws no map. GeoJSON itself is the
 * served mapbox-sdk-geojson.
 */
package com.mapbox.mapboxsdk.style.layers;

public class PropertyValue<T> {
    public final String name;
    public final T value;

    public PropertyValue(String name, T value) {
        this.name = name;
        this.value = value;
    }
}
