package com.cyvalix.mobile.cyvalixPortal.summary.inspectionTemplate.adapters

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.cyvalixBaseTabAdapter.BaseTabAdapter
import com.cyvalix.mobile.cyvalixPortal.summary.inspectionTemplate.fragments.InspectionTpHistoryFragment
import com.cyvalix.mobile.cyvalixPortal.summary.inspectionTemplate.fragments.InspectionTpSummaryFragment

/**
 * Tabs of the inspection template summary. "Related" is handled by the base adapter; any other key
 * than the summary gets the history page, and its title matches.
 */
class InspectionTemplateAdapter(fm: AppCompatActivity, data: Navigator, tabsList: List<String>) :
    BaseTabAdapter(fm, data, tabsList) {

    override fun getFragment(type: String): Fragment {
        return when (type) {
            "Inspection_Tp_Summary" -> InspectionTpSummaryFragment.newInstance()
            else -> InspectionTpHistoryFragment.newInstance()
        }
    }

    override fun getTitle(title: String): CharSequence {
        return when (title) {
            "Inspection_Tp_Summary" -> CyvalixUtil.getInstance().appContext.resources.getString(R.string.summary)
            else -> CyvalixUtil.getInstance().appContext.resources.getString(R.string.history)
        }
    }
}
