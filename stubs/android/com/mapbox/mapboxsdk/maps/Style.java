/*
 * Stand-in for the Mapbox Maps SDK for Android (com.mapbox.mapboxsdk). Its served build (mapbox-android-sdk
 * 9.2.1) draws through a native renderer that does not load on the JVM, so only the members the app calls are
 * here: the map view keeps its style, sources and layers as data and draws no map. GeoJSON itself is the
 * served mapbox-sdk-geojson.
 */
package com.mapbox.mapboxsdk.maps;

import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.Source;
import java.util.LinkedHashMap;
import java.util.Map;

public class Style {
    private final Map<String, Source> sources = new LinkedHashMap<>();
    private final Map<String, Layer> layers = new LinkedHashMap<>();

    Style() {
    }

    public void addSource(Source source) {
        sources.put(source.getId(), source);
    }

    public void addLayer(Layer layer) {
        layers.put(layer.getId(), layer);
    }

    public Source getSource(String id) {
        return sources.get(id);
    }

    public Layer getLayer(String id) {
        return layers.get(id);
    }

    public static class Builder {
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }
}
