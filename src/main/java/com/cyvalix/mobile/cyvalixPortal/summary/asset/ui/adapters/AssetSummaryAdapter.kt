/*
 * Supplies the pages and titles for the asset summary tabs. The tab key strings go to
 * BaseTabAdapter, and getFragment and getTitle turn each key into a new fragment or a localized
 * title.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.asset.ui.adapters

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.cyvalixBaseTabAdapter.BaseTabAdapter
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.cyvalix.mobile.cyvalixPortal.summary.asset.AssetMaintenanceFragment
import com.cyvalix.mobile.cyvalixPortal.summary.asset.AssetSummaryOverviewFragment

class AssetSummaryAdapter(fm: AppCompatActivity, private val data: Navigator, private val summaryViewModel: SummaryViewModel,private val tabsList: List<String>) :
    BaseTabAdapter(fm, data, tabsList) {
    /**
     * Keys are matched exactly and are case-sensitive. Any key other than Asset_Summary or
     * Asset_Maintenance gets a new AssetMaintenanceFragment, and a new instance is built on every
     * call.
     */
    override fun getFragment(type: String): Fragment {
        return when (type) {
            "Asset_Summary" -> {
                AssetSummaryOverviewFragment.newInstance()
            }
            "Asset_Maintenance"-> {
                AssetMaintenanceFragment.newInstance()
            }
            else -> {AssetMaintenanceFragment.newInstance()}
        }
    }
    /**
     * Titles are read through the application context held by CyvalixUtil, not through the
     * activity passed in. Any key other than the two known ones is titled with the history string.
     */
    override fun getTitle(title: String): CharSequence {
        return when (title) {
            "Asset_Summary" -> {
                CyvalixUtil.getInstance().appContext.resources.getString(R.string.summary)
            }
            "Asset_Maintenance" -> {
                CyvalixUtil.getInstance().appContext.resources.getString(R.string.maintenance)
            }
            else -> {CyvalixUtil.getInstance().appContext.resources.getString(R.string.history)}

        }
    }
}
