/*
 * Supplies the work order summary screen's tabs, turning each tab key string into a fragment and a
 * display title through two overrides of BaseTabAdapter. The constructor passes the activity, the
 * Navigator and the key list straight to the base class. Both overrides branch on the same key
 * strings, so a new tab needs a matching branch in each. Any key neither recognizes falls through
 * to the activities fragment and the history title, so the two else branches stay paired.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.adapter

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.cyvalixBaseTabAdapter.BaseTabAdapter
import com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.SafetyPlanFragment
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.fragments.WOActivitiesFragment
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.fragments.WOItemsLaborFragment
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.fragments.WOOverViewFragment
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.fragments.WOTaskFragment
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woActuals.fragments.WOActualsFragment
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.fragments.WOPlansFragment

/**
 * data and tabsList are kept as private properties as well as forwarded to BaseTabAdapter, but
 * nothing in this class reads them again.
 */
class WOSummaryTabAdapter constructor(
    fm: AppCompatActivity, private val data: Navigator,
    private val tabsList: List<String>
) :
    BaseTabAdapter(
        fm, data,
        tabsList
    ) {

    /**
     * Keys match exactly and case-sensitively, so "wo_summary" or a misspelt key gets the fallback
     * tab rather than an error.
     */
    override fun getFragment(type: String): Fragment {
        return when (type) {
            "Wo_Summary" -> {
                WOOverViewFragment.newInstance()
            }
            "Wo_Inventory" -> {
                WOItemsLaborFragment.newInstance()
            }
            "Wo_Plans" -> {
                WOPlansFragment.newInstance()
            }
            "Wo_Tasks" -> {
                WOTaskFragment.newInstance()
            }
            "Wo_Actuals" -> {
                WOActualsFragment.newInstance()
            }
            "Safety_Plan" -> {
                SafetyPlanFragment.newInstance()
            }
            else -> {
                // Unlike the other branches, the fallback is built with its constructor instead of
                // a newInstance factory.
                WOActivitiesFragment()
            }
        }
    }

    /**
     * Strings come from the application context held by CyvalixUtil, so titles can be built
     * without an activity reference; an unknown key returns the history string to match
     * getFragment's fallback.
     */
    override fun getTitle(title: String): CharSequence {
        return when (title)
        {
            "Wo_Summary" -> CyvalixUtil.getInstance().appContext.resources.getString(R.string.summary)
            "Wo_Inventory" -> CyvalixUtil.getInstance().appContext.resources.getString(R.string.items_labors)
            "Wo_Plans" -> CyvalixUtil.getInstance().appContext.resources.getString(R.string.plans)
            "Wo_Tasks" -> CyvalixUtil.getInstance().appContext.resources.getString(R.string.tasks)
            "Wo_Actuals" -> CyvalixUtil.getInstance().appContext.resources.getString(R.string.actuals)
            "Safety_Plan" -> CyvalixUtil.getInstance().appContext.resources.getString(R.string.safety_plan)
            else -> CyvalixUtil.getInstance().appContext.resources.getString(R.string.history)
        }
    }
}
