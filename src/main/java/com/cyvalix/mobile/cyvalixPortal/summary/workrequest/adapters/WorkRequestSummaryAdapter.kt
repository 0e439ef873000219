/*
 * Supplies the work request summary pages to a view pager: position 0 gets the overview fragment
 * and the summary title, and every other position gets the activity fragment and the history
 * title, while the page count and screen names come from the shared tab list.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workrequest.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.summary.workrequest.fragments.WorkRequestActivityFragment
import com.cyvalix.mobile.cyvalixPortal.summary.workrequest.fragments.WorkRequestOverviewFragment

class WorkRequestSummaryAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    private val tabList: List<String>

    init {
        this.tabList = Constants.WorkRequestTabs.getWorkRequestTabsList()
    }

    override fun getCount(): Int {
        return tabList.size
    }

    /**
     * Any position other than 0 maps to the activity fragment, so a tab list longer than two
     * repeats that page.
     */
    override fun getItem(position: Int): Fragment {
        return if (position == 0)
            WorkRequestOverviewFragment.newInstance()
        else
            WorkRequestActivityFragment.newInstance()
    }

    override fun getPageTitle(position: Int): CharSequence {
        return if (position == 0)
            CyvalixUtil.instance.appContext.resources.getString(R.string.summary)
        else CyvalixUtil.instance.appContext.resources.getString(R.string.history)
    }

    /**
     * Indexes the same list that sets getCount, so every pager position is valid here.
     */
    fun getScreenName(position: Int): String {
        return this.tabList[position]
    }
}
