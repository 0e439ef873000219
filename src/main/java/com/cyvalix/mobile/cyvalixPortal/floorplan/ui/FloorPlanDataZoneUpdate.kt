/*
 * Passes zone features and their GeoJSON source to updateAllFeatures; a null source means no
 * update happens.
 */
package com.cyvalix.mobile.cyvalixPortal.floorplan.ui

import com.mapbox.geojson.Feature
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource

suspend fun FloorPlanFragment.updateFloorPlanDataZones(zoneSource: GeoJsonSource?, zoneFeatures: List<Feature>) {
    zoneSource?.let {
        updateAllFeatures(zoneSource, zoneFeatures)
    }
}
