/*
 * Stand-in for the Mapbox Maps SDK for Android (com.mapbox.mapboxsdk). Its served build (mapbox-android-sdk
 * 9.2.1) draws through a native renderer that does not load on the JVM, so only the members the app calls are
 * here: the map view keeps its style, sources and layers as data and draws no map. GeoJSON itself is the
 * served mapbox-sdk-geojson.
 */
package com.mapbox.mapboxsdk.style.layers;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Layer {
    private final String id;
    private final Map<String, Object> properties = new LinkedHashMap<>();

    protected Layer(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    protected void setProperties(PropertyValue<?>... values) {
        for (PropertyValue<?> value : values) {
            properties.put(value.name, value.value);
        }
    }
}
