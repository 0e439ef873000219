/*
 * Supplies the tabs of a neighbourhood record to BaseTabAdapter.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.neighbourhood

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.cyvalixBaseTabAdapter.BaseTabAdapter

/**
 * Tabs of a neighbourhood record: its summary, then the shared tabs such as "Related".
 */
class NeighbourAdapter(fm: AppCompatActivity, data: Navigator, tabsList: List<String>) :
    BaseTabAdapter(fm, data, tabsList) {

    /**
     * Every tab type this adapter is asked for gets a NeighbourOverviewFragment.
     */
    override fun getFragment(type: String): Fragment = NeighbourOverviewFragment.newInstance()

    override fun getTitle(title: String): CharSequence =
        if (title == "neighbout_summary")
            /**
             * Only the exact key "neighbout_summary" gets the summary title; every other key is
             * titled as related records.
             */
            CyvalixUtil.getInstance().appContext.resources.getString(R.string.summary)
        else CyvalixUtil.getInstance().appContext.resources.getString(R.string.related_records)
}
