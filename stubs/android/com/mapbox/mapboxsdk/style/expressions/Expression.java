/*
 * Stand-in for the Mapbox Maps SDK for Android (com.mapbox.mapboxsdk). Its served build (mapbox-android-sdk
 * 9.2.1) draws through a native renderer that does not load on the JVM, so only the members the app calls are
 * here: the map view keeps its style, sources and layers as data and draws no map. GeoJSON itself is the
 * served mapbox-sdk-geojson.
 */
package com.mapbox.mapboxsdk.style.expressions;

/** An expression as data: an operator and its arguments, e.g. ["get", "zoneColor"]. */
public class Expression {
    private final String operator;
    private final Object[] arguments;

    private Expression(String operator, Object... arguments) {
        this.operator = operator;
        this.arguments = arguments;
    }

    /** Reads a feature property by name. */
    public static Expression get(String key) {
        return new Expression("get", key);
    }
}
