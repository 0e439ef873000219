/*
 * Loads the floor list once at construction and keeps the floors belonging to buildingId,
 * publishing them in floors. A failed load publishes an empty list. selectedFloor carries the
 * floor picked from that list to its observers.
 */
package com.cyvalix.mobile.cyvalixPortal.floorplan.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import com.cyvalix.mobile.cyvalixPortal.floorplan.model.Building
import com.cyvalix.mobile.cyvalixPortal.floorplan.model.Floor
import kotlinx.coroutines.launch

/** The floors of one building, and the floor the user picked among them. */
class BuildingFloorViewModel(private val buildingId: Long) : ViewModel() {

    val floors = MutableLiveData<List<Floor>>()
    val selectedFloor = MutableLiveData<Floor>()

    init {
        // Started from init, so loading begins when the factory creates the model and is not
        // repeated on configuration changes.
        viewModelScope.launch {
            val result = fetchRecords(UrlBuilder.getFloorsInBuildingURL())
            floors.value = if (result is ResponseWrapper.Success) {
                // Records that lack a building object or belong to another building are dropped.
                // With buildingId 4, a record whose building id is 5 is skipped.
                result.body.mapNotNull { record ->
                    val building = record.optJSONObject("building") ?: return@mapNotNull null
                    if (building.optLong("id") != buildingId) return@mapNotNull null
                    // The plan id comes from the nested indoorfloorplan object, else from a flat
                    // indoorFloorPlanId field, else -1.
                    Floor(
                        record.optString("name"),
                        record.optLong("id"),
                        Building(building.optString("name"), buildingId),
                        record.optJSONObject("indoorfloorplan")?.optLong("id") ?: record.optLong("indoorFloorPlanId", -1L)
                    )
                }
            } else emptyList()
        }
    }

    fun selectFloor(floor: Floor) {
        // LiveData.setValue, so this must be called on the main thread.
        selectedFloor.value = floor
    }

    /**
     * Lets the provider build the model with a building id; any other class is refused.
     */
    class BuildingVMFactory(private val buildingId: Long) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(BuildingFloorViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return BuildingFloorViewModel(buildingId) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
