/*
 * Shows a building's floors for choosing one and hands the chosen floor back to the caller under
 * the "currentFloor" extra. The starting floor's building id keys a BuildingFloorViewModel shared
 * with BuildingFloorListFragment, whose selectedFloor updates currentSelectedFloor until the user
 * leaves by back or the up arrow.
 */
package com.cyvalix.mobile.cyvalixPortal.floorplan.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import com.cyvalix.mobile.cyvalixCore.base.BaseActivity
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.floorplan.model.Floor
import com.cyvalix.mobile.cyvalixPortal.floorplan.viewmodel.BuildingFloorViewModel

class FloorPlanSelectActivity: BaseActivity() {

    /**
     * Set from the intent in onCreate and then from each selectedFloor emission; stays
     * uninitialized when the extra is missing, which setActivityResult checks.
     */
    lateinit var currentSelectedFloor: Floor
    val TAG = "FloorPlanSelectActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_floor_plan_selection)
        updateAnalyticsTracker()
        // Without a floor extra the screen shows only its layout, with no view model, observer or
        // list fragment.
        if (intent.hasExtra("currentFloor") && intent.getParcelableExtra<Floor>("currentFloor") != null) {
            currentSelectedFloor = intent.getParcelableExtra<Floor>("currentFloor")!!

            val existingFragment = viewModelStore
            // The !! throws if the floor has no building or the building has no id.
            val buildingVMFactory = BuildingFloorViewModel.BuildingVMFactory(currentSelectedFloor.building?.id!!)
            val buildingFloorViewModel = ViewModelProvider(
                existingFragment,
                buildingVMFactory
            ).get(BuildingFloorViewModel::class.java)
            buildingFloorViewModel.selectedFloor.observe(this) {
                currentSelectedFloor = it
            }
            val buildingFloorListFragment = BuildingFloorListFragment(buildingFloorViewModel, currentSelectedFloor)
            // A restored screen keeps the fragment the framework brought back.
            if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(
                R.id.fragment_container,
                buildingFloorListFragment,
                "BuildingFloorListFragment"
            )
                .disallowAddToBackStack()
                .commit()
        }
    }

    override fun onBackPressed() {
        setActivityResult()
        super.onBackPressed()
    }

    private fun setActivityResult() {
        // With no floor to return no result is set, so the caller gets the default canceled
        // result.
        if (!::currentSelectedFloor.isInitialized) return
        val resultIntent = Intent()
        resultIntent.putExtra("currentFloor", currentSelectedFloor as Parcelable)
        setResult(Activity.RESULT_OK, resultIntent)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("floorMap.Select")
    }

}
