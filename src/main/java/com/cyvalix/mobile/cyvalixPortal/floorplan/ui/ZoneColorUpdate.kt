/*
 * Passes zone features and their GeoJSON source to updateAllZoneFeatures; nothing happens when the
 * source is null.
 */
package com.cyvalix.mobile.cyvalixPortal.floorplan.ui

import com.mapbox.geojson.Feature
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource

suspend fun FloorPlanFragment.updateZoneColorFeatures(zoneSource: GeoJsonSource?, zoneFeatures: List<Feature>) {
    zoneSource?.let {
        updateAllZoneFeatures(zoneSource, zoneFeatures)
    }
}
