/*
 * Supplies the tab pager with its pages and labels: every tab gets a new SummaryOverviewFragment
 * whatever its type string, and the label comes from the app-wide context held by CyvalixUtil, so
 * it does not depend on any activity's resources.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.defaultSummary.adapters

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.cyvalixBaseTabAdapter.BaseTabAdapter
import com.cyvalix.mobile.cyvalixPortal.summary.defaultSummary.fragments.SummaryOverviewFragment

class SummaryAdapter(fm: AppCompatActivity, data: Navigator, tabsList: List<String>) : BaseTabAdapter(fm, data, tabsList) {

    private val data = data
    private val tabsList = tabsList

    override fun getFragment(type: String): Fragment {
        return SummaryOverviewFragment.newInstance()
    }

    override fun getTitle(title: String): CharSequence {
        val titleStr:CharSequence
        // Only the exact title "Custom_Summary" maps to the summary string; any other title,
        // including an empty one, falls to the history string.
        if (title=="Custom_Summary")
            titleStr = CyvalixUtil.getInstance().appContext.resources.getString(R.string.summary)
        else
            titleStr = CyvalixUtil.getInstance().appContext.resources.getString(R.string.history)

        return titleStr
    }


}
