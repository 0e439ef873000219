/*
 * Tab adapter for the offline screens, built on BaseTabAdapter with a list of tab key strings; it
 * maps each key to a page fragment and to a localized tab title.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.adapters

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.cyvalixBaseTabAdapter.BaseTabAdapter
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.fragments.OfflineSummaryFragment
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.fragments.OfflineTaskFragment

class OfflineSummaryAdapter(fm: AppCompatActivity, private val data : Navigator, private val tabsList : MutableList<String>) : BaseTabAdapter(fm, data, tabsList) {

    /**
     * Only "offline_summary" yields OfflineSummaryFragment; any other key, "offline_task" or
     * unknown, falls through to OfflineTaskFragment.
     */
    override fun getFragment(type : String) : Fragment {
        return if(type == "offline_summary")
            OfflineSummaryFragment.newInstance()
        else
            OfflineTaskFragment.newInstance()
    }

    /**
     * Titles are read from the application context held by CyvalixUtil; any key other than the two
     * named ones gets the history string.
     */
    override fun getTitle(title: String) : CharSequence {
        return if (title == "offline_summary")
            CyvalixUtil.instance.appContext.resources.getString(R.string.summary)
        else if(title == "offline_task")
            CyvalixUtil.instance.appContext.resources.getString(R.string.tasks)
        else
            CyvalixUtil.instance.appContext.resources.getString(R.string.history)
    }
}
