/*
 * Shows one floor's indoor plan on a Mapbox map and keeps that floor's lockers and parking stalls
 * for lookup by id. When the map style has loaded, onViewCreated adds the zone and feature
 * sources. It then loads the passed floor, or first fetches the user's floor through
 * loadUserFloor. loadFloorPlan posts the floor's ids, refills both maps and hands the zone and
 * marker features to the sources. The floor field is shared state: the picker and loadUserFloor
 * replace it, and a reply for a floor that is no longer current is dropped.
 */
package com.cyvalix.mobile.cyvalixPortal.floorplan.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.base.BaseFragment
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.FragmentFloorPlanBinding
import com.cyvalix.mobile.cyvalixPortal.floorplan.model.Building
import com.cyvalix.mobile.cyvalixPortal.floorplan.model.Employee
import com.cyvalix.mobile.cyvalixPortal.floorplan.model.Floor
import com.cyvalix.mobile.cyvalixPortal.floorplan.model.Locker
import com.cyvalix.mobile.cyvalixPortal.floorplan.model.ModuleState
import com.cyvalix.mobile.cyvalixPortal.floorplan.model.Parking
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * The indoor floor plan of a floor ("floorPlan" argument; without it, the floor of the user's
 * desk): its zones coloured by occupancy (see colorAllZoneFeatures) and its markers. The toolbar
 * picks another floor of the building or searches the floor plan's records.
 */
class FloorPlanFragment : BaseFragment() {

    /** Lockers and parking stalls of the floor, by their id as the zones name it. */
    val lockersIdMap = HashMap<String, Locker>()
    /**
     * Keyed by the stall id as text, e.g. id 205 under "205".
     */
    val parkingIdMap = HashMap<String, Parking>()

    private var isBackPressedAvail = false
    /**
     * Compared by reference in loadFloorPlan to recognise stale replies.
     */
    private var floor: Floor? = null
    private lateinit var toolbar: Toolbar
    private lateinit var mapView: MapView
    private var zoneSource: GeoJsonSource? = null
    private var featureSource: GeoJsonSource? = null

    /**
     * Registered as a property initializer, because the Activity Result API needs registration
     * before the fragment is created. A picked floor is loaded only for an OK result that carries
     * a floor with a different id. Backing out or picking the floor already shown changes nothing.
     */
    private val pickFloor = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val picked = result.data?.getParcelableExtra<Floor>("currentFloor")
        if (result.resultCode == Activity.RESULT_OK && picked != null && picked.id != floor?.id) {
            floor = picked
            loadFloorPlan()
        }
    }

    /**
     * Must be called before onCreateView, the only place the flag is read.
     */
    fun setNavigation(isBackPressedAvail: Boolean) {
        this.isBackPressedAvail = isBackPressedAvail
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Without a "floorPlan" argument, floor stays null and onViewCreated fetches the user's
        // floor instead.
        floor = arguments?.getParcelable("floorPlan")
        val root = FragmentFloorPlanBinding.inflate(inflater, container, false).root as ViewGroup
        toolbar = Toolbar(inflater.context)
        if (isBackPressedAvail) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24)
            toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        }
        // Does nothing until a floor is known.
        toolbar.menu.add(R.string.portal1_floors).setOnMenuItemClickListener {
            floor?.let { pickFloor.launch(Intent(requireContext(), FloorPlanSelectActivity::class.java).putExtra("currentFloor", it)) }
            true
        }
        toolbar.menu.add(R.string.portal1_search).setOnMenuItemClickListener {
            startActivity(Intent(requireContext(), GlobalSearchActivity::class.java))
            true
        }
        root.addView(toolbar)
        mapView = MapView(inflater.context)
        root.addView(mapView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
        // Paired with mapView.onDestroy in onDestroyView.
        mapView.onCreate(savedInstanceState)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateAnalyticsTracker()
        // Sources and layers are added inside the style callback, after the style has loaded. The
        // first floor load starts only then, so its reply finds the sources set.
        mapView.getMapAsync { map ->
            map.setStyle(Style.Builder()) { style ->
                val zones = GeoJsonSource(ZONE_SOURCE)
                val features = GeoJsonSource(FEATURE_SOURCE)
                style.addSource(zones)
                style.addSource(features)
                // Fills each zone with the colour in its feature's "zoneColor" property.
                style.addLayer(FillLayer(ZONE_SOURCE, ZONE_SOURCE).withProperties(PropertyFactory.fillColor(Expression.get("zoneColor"))))
                zoneSource = zones
                featureSource = features
                if (floor == null) loadUserFloor() else loadFloorPlan()
            }
        }
    }

    /** The floor of the user's desk, for the tab opened without a floor. */
    private fun loadUserFloor() {
        // A failed request or a reply without result.floor leaves floor null and loads nothing.
        lifecycleScope.launch {
            val response = API.newApiSource().get(UrlBuilder.getFloorPlanForEmployeeURL())
            if (response is ResponseWrapper.Success) {
                val floorJson = JSONObject(response.body.string()).optJSONObject("result")?.optJSONObject("floor")
                if (floorJson != null) {
                    val building = floorJson.optJSONObject("building")
                    // Absent ids read as 0 through optLong. A missing indoorfloorplan object gives
                    // plan id -1, and a missing building gives a null building.
                    floor = Floor(
                        floorJson.optString("name"),
                        floorJson.optLong("id"),
                        building?.let { Building(it.optString("name"), it.optLong("id")) },
                        floorJson.optJSONObject("indoorfloorplan")?.optLong("id") ?: -1L
                    )
                    loadFloorPlan()
                }
            }
        }
    }

    private fun loadFloorPlan() {
        val current = floor ?: return
        toolbar.title = current.name
        lifecycleScope.launch {
            // E.g. floor 7 with plan 3 posts {"floorId":7,"indoorFloorPlanId":3}.
            val body = JSONObject().put("floorId", current.id).put("indoorFloorPlanId", current.indoorFloorPlanId)
                .toString().toRequestBody("application/json; charset=utf-8".toMediaType())
            val response = API.newApiSource().post(UrlBuilder.getFacilityDetailsURL(), body)
            // If floor was replaced while this request ran, the reply belongs to an older floor
            // and is ignored. A failed or stale reply keeps the previous floor's maps and
            // features.
            if (response !is ResponseWrapper.Success || floor !== current) return@launch
            val result = JSONObject(response.body.string()).optJSONObject("result") ?: return@launch
            // A repeated id overwrites the earlier record, and a record without an id lands under
            // "0".
            lockersIdMap.clear()
            result.optJSONArray("lockers")?.let { lockers ->
                for (i in 0 until lockers.length()) {
                    val locker = lockers.getJSONObject(i)
                    val employee = locker.optJSONObject("employee")?.let { Employee(it.optLong("id"), it.optString("name")) }
                    // E.g. {"id":12,"name":"L-12"} is stored under "12" with a null holder, since
                    // it has no employee object.
                    lockersIdMap[locker.optLong("id").toString()] = Locker(locker.optLong("id"), locker.optString("name"), employee)
                }
            }
            parkingIdMap.clear()
            result.optJSONArray("parkingstall")?.let { stalls ->
                for (i in 0 until stalls.length()) {
                    val stall = stalls.getJSONObject(i)
                    val state = stall.optJSONObject("moduleState")?.let { ModuleState(it.optString("status")) }
                    parkingIdMap[stall.optLong("id").toString()] = Parking(stall.optLong("id"), stall.optString("name"), state)
                }
            }
            // An absent "zones" or "markers" object gives an empty list, which is still passed on
            // below.
            val zones = result.optJSONObject("zones")?.let { FeatureCollection.fromJson(it.toString()).features() }.orEmpty()
            val markers = result.optJSONObject("markers")?.let { FeatureCollection.fromJson(it.toString()).features() }.orEmpty()
            updateFloorPlanDataZones(zoneSource, zones)
            updateZoneColorFeatures(zoneSource, zones)
            updateFloorPlanDataFeatures(featureSource, markers)
        }
    }

    /** Shows the features on the map as they are. */
    fun updateAllFeatures(source: GeoJsonSource, features: List<Feature>) {
        // Posted to the UI thread; with no activity attached, the update is dropped. setGeoJson
        // replaces the source's whole feature set.
        activity?.runOnUiThread { source.setGeoJson(FeatureCollection.fromFeatures(features)) }
    }

    /** Shows the zones coloured by what occupies them. */
    fun updateAllZoneFeatures(source: GeoJsonSource, zoneFeatures: List<Feature>) {
        colorAllZoneFeatures(zoneFeatures, source)
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onStop() {
        // The map stops before the fragment does, the reverse of the order in onStart.
        mapView.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        // The map lives with the view, so a new view builds a new MapView.
        mapView.onDestroy()
        super.onDestroyView()
    }

    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("floorMap")
    }

    companion object {
        /**
         * Also serves as the id of the zone fill layer.
         */
        private const val ZONE_SOURCE = "floorplan-zones"
        private const val FEATURE_SOURCE = "floorplan-features"
    }
}
