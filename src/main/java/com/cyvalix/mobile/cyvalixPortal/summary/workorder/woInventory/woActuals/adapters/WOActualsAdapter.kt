/*
 * Drives a ViewPager2 with three actuals tabs: Items, Tools and Service. The list from
 * Constants.InventoryTabs.getInventoryList() is reset in init. After that, page count, titles,
 * fragments and screen names all read the same keys by position.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woActuals.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.InventoryListFragment
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woActuals.fragments.subModules.ActualsItemsListFragment
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woActuals.fragments.subModules.ActualsServiceListFragment
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woActuals.fragments.subModules.ActualsToolsListFragment

class WOActualsAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    private val tabsList = Constants.InventoryTabs.getInventoryList()

    /**
     * Clearing before adding leaves just these three keys in this order. So position 0 is Items, 1
     * is Tools and 2 is Service.
     */
    init {
        tabsList.clear()
        tabsList.add("Items")
        tabsList.add("Tools")
        tabsList.add("Service")
    }

    fun getPageTitle(position: Int): CharSequence {
        // Titles come from the app context's resources. Any key other than Items or Service, Tools
        // included, gets the tools string.
        return when (tabsList[position]) {
            "Items" -> CyvalixUtil.instance.appContext.resources.getString(R.string.items)
            "Service" -> CyvalixUtil.instance.appContext.resources.getString(R.string.services)
            else -> CyvalixUtil.instance.appContext.resources.getString(R.string.tools)
        }
    }

    override fun getItemCount(): Int {
        return tabsList.size
    }

    override fun createFragment(position: Int): Fragment {
        // Each key maps to its actuals list fragment. The InventoryListFragment branch runs only
        // for a key outside the three added in init.
        return when (tabsList[position]) {
            "Tools" -> ActualsToolsListFragment.newInstance()
            "Items" -> ActualsItemsListFragment.newInstance()
            "Service" -> ActualsServiceListFragment.newInstance()
            else -> InventoryListFragment()
        }
    }

    /**
     * Returns the raw key rather than the localized title; for example, position 2 gives
     * "Service".
     */
    fun getScreenName(position: Int): String {
        return tabsList[position]
    }
}
