/*
 * Maps tab keys to facility summary pages. "Facility_Summary" gives the overview fragment and the
 * summary title, while "Facility_Slots" and any other key give the slot fragment and the slots
 * title. getFragment and getTitle must use the same key strings so that each tab's page and label
 * match.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.adapters.facility

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.cyvalixBaseTabAdapter.BaseTabAdapter
import com.cyvalix.mobile.cyvalixPortal.webtab.FacilitySummaryOverviewFragment
import com.cyvalix.mobile.cyvalixPortal.webtab.FacilitySummarySlotFragment

class FacilitySummaryTabAdapter(
    fm: AppCompatActivity,
    private val data: Navigator,
    private val tabsList: List<String>
) : BaseTabAdapter(fm, data, tabsList) {

    override fun getFragment(type: String): Fragment {
        return when (type) {
            "Facility_Summary" -> {
                FacilitySummaryOverviewFragment.newInstance()
            }
            "Facility_Slots" -> {
                FacilitySummarySlotFragment.newInstance()
            }
            else -> {
                FacilitySummarySlotFragment.newInstance()
            }
        }
    }

    override fun getTitle(title: String): CharSequence {
        return when (title) {
            "Facility_Summary" -> {
                CyvalixUtil.instance.appContext.resources.getString(R.string.summary)
            }
            "Facility_Slots" -> {
                CyvalixUtil.instance.appContext.resources.getString(R.string.slots)
            }
            else -> {
                CyvalixUtil.instance.appContext.resources.getString(R.string.slots)
            }
        }
    }
}
