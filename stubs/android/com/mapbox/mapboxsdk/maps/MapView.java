/*
 * Stand-in for the Mapbox Maps SDK for Android (com.mapbox.mapboxsdk). Its served build (mapbox-android-sdk
 * 9.2.1) draws through a native renderer that does not load on the JVM, so only the members the app calls are
 * here: the map view keeps its style, sources and layers as data and draws no map. GeoJSON itself is the
 * served mapbox-sdk-geojson.
 */
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final MapboxMap map = new MapboxMap();
    private boolean destroyed;

    public MapView(Context context) {
        super(context);
    }

    public void onCreate(Bundle savedInstanceState) {
        destroyed = false;
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        destroyed = true;
    }

    /** Hands the map to the callback on the main thread, once the view is ready, as the SDK does. */
    public void getMapAsync(OnMapReadyCallback callback) {
        post(() -> {
            if (!destroyed) {
                callback.onMapReady(map);
            }
        });
    }
}
