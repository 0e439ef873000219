/*
 * Supplies the pages of a ViewPager2 tab set for planned work-order resources, one fragment per
 * key in tabsList. The key at a position drives three lookups that stay in step: the localized
 * title, the fragment created and the raw key returned as the screen name. init fixes the key
 * list, and after that it can only shrink, when getItemCount drops the Service key for users
 * without the contract permission.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.fragments.subModules.PlannedItemsListFragment
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.fragments.subModules.PlannedLabourListFragment
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.fragments.subModules.PlannedServiceListFragment
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.fragments.subModules.PlannedToolsListFragment
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil

class WOPlansAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    private val tabsList: MutableList<String> =
        Constants.InventoryTabs.getInventoryList()

    /**
     * The contents of the list returned by getInventoryList are replaced, so before any removal
     * the tab order is Labour, Items, Tools, Service.
     */
    init {
        tabsList.clear()
        tabsList.add("Labour")
        tabsList.add("Items")
        tabsList.add("Tools")
        tabsList.add("Service")
    }

    fun getPageTitle(position: Int): CharSequence {
        // Any key other than Labour, Service or Items gets the tools label.
        return when (tabsList[position]) {
            "Labour" -> CyvalixUtil.instance.appContext.resources.getString(
                R.string.labors
            )
            "Service" -> CyvalixUtil.instance.appContext.resources.getString(
                R.string.services
            )
            "Items" -> CyvalixUtil.instance.appContext.resources.getString(
                R.string.items
            )
            else -> CyvalixUtil.instance.appContext.resources.getString(R.string.tools)
        }
    }

    override fun getItemCount(): Int {
        // The service tab is only shown with the contract permission
        if (!CyvalixListUtil.checkPermission("CONTRACT")){
            // Removing a key that is already gone changes nothing, so repeated calls give the same
            // result; without the permission the count is 3, and positions 0 to 2 map to Labour,
            // Items and Tools.
            tabsList.remove("Service")
        }
        return tabsList.size
    }

    override fun createFragment(position: Int): Fragment {
        return when (tabsList[position]) {
            "Tools" -> {
                PlannedToolsListFragment.newInstance()
            }
            "Items" -> {
                PlannedItemsListFragment.newInstance()
            }
            "Service" -> {
                PlannedServiceListFragment.newInstance()
            }
            else -> {
                PlannedLabourListFragment.newInstance()
            }
        }
    }

    fun getScreenName(position: Int): String {
        return tabsList[position]
    }
}
