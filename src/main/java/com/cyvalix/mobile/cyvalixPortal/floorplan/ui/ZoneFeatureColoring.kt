/*
 * Writes a "zoneColor" property into each zone feature in place, then pushes the whole list back
 * to the map source on the UI thread. Non-desk features whose all-digit id is in the fragment's
 * locker or parking map are colored from that record; others can be colored for an empty icon or
 * for being reservable.
 */
package com.cyvalix.mobile.cyvalixPortal.floorplan.ui

import android.text.TextUtils
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource

fun FloorPlanFragment.colorAllZoneFeatures(zoneFeatures: List<Feature>, zoneSource: GeoJsonSource) {
    for (feature in zoneFeatures) {
        val tempId = feature.getStringProperty("id")
        val isDesk = feature.getBooleanProperty("desk")
        val isReservable = feature.getBooleanProperty("reservable")

        // A locker record wins over a parking record when both maps hold the same id.
        if (!isDesk && tempId != null && TextUtils.isDigitsOnly(tempId) && (lockersIdMap.containsKey(tempId) || parkingIdMap.containsKey(
                tempId
            ))
        ) {
            if (lockersIdMap.containsKey(tempId)) {
                val currentLocker = lockersIdMap[tempId]
                if (currentLocker?.employee != null) {
                    feature.addStringProperty("zoneColor", "#008000")
                } else {
                    feature.addStringProperty("zoneColor", "#FF0000")
                }
            } else if (parkingIdMap.containsKey(tempId)) {
                val currentPark = parkingIdMap[tempId]
                if (currentPark?.moduleState?.status != null && currentPark.moduleState?.status == "active") {
                    feature.addStringProperty("zoneColor", "#008000")
                } else {
                    feature.addStringProperty("zoneColor", "#FF0000")
                }
            }
        } else {
            if (feature.hasNonNullValueForProperty("icon")) {
                val icon = feature.getStringProperty("icon")
                if (icon.isEmpty()) {
                    feature.addStringProperty("zoneColor", "#000000")
                }
            }

            // Applied after the icon check, so a reservable feature with an empty icon ends with
            // this color.
            if (isReservable) {
                feature.addStringProperty("zoneColor", "#0D5BE1")
            }
        }
    }

    // With no activity the features are still changed, but the source is not updated.
    activity?.runOnUiThread {
        val updatedFc = FeatureCollection.fromFeatures(zoneFeatures)
        zoneSource.setGeoJson(updatedFc)
    }
}
