/*
 * Passes a feature list and its GeoJSON source to updateAllFeatures, doing nothing when the source
 * is null.
 */
package com.cyvalix.mobile.cyvalixPortal.floorplan.ui

import com.mapbox.geojson.Feature
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource

suspend fun FloorPlanFragment.updateFloorPlanDataFeatures(featureSource: GeoJsonSource?, featureList: List<Feature>) {
    featureSource?.let {
        updateAllFeatures(featureSource, featureList)
    }
}
