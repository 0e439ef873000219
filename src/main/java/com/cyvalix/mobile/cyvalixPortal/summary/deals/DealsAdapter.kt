/*
 * Supplies the deals screen's tab fragments and titles to BaseTabAdapter.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.deals

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.cyvalixBaseTabAdapter.BaseTabAdapter

class DealsAdapter(fm: AppCompatActivity, private val data: Navigator, private val tabsList: List<String>) :
    BaseTabAdapter(fm, data, tabsList) {

    /**
     * The type is ignored, so every tab gets a new DealsOverviewFragment.
     */
    override fun getFragment(type: String): Fragment {
        return DealsOverviewFragment.newInstance()
    }

    /**
     * Only the exact key "Deals_summary" maps to the summary string; any other title shows the
     * related_records text from the app context resources.
     */
    override fun getTitle(title: String): CharSequence {
        return if (title == "Deals_summary")
            CyvalixUtil.getInstance().appContext.resources.getString(R.string.summary)
        else CyvalixUtil.getInstance().appContext.resources.getString(R.string.related_records)
    }
}
