/*
 * Supplies ViewPager2 pages, one per tab label for items, services, labour and tools. init fills
 * the label list, and getItemCount drops Service when the CONTRACT permission check fails.
 * createFragment and getPageTitle map the label at a position to a fragment and a string resource,
 * and getScreenName returns the raw label.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.adapters.itemsLabor

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.fragments.WOItemsFragment
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.fragments.WOLaborFragment
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.fragments.WOServicesFragment
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.fragments.WOToolsFragment
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil

class WOItemsLaborAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    private val tabsList: MutableList<String> = Constants.InventoryTabs.getInventoryList()


    override fun createFragment(position: Int): Fragment {

        // Any label other than Items, Labour or Service yields a tools fragment.
        return when (tabsList[position]) {
            "Items" -> WOItemsFragment.newInstance()
            "Labour" -> WOLaborFragment.newInstance()
            "Service" -> WOServicesFragment.newInstance()
            else -> WOToolsFragment.newInstance()
        }

    }

    fun getScreenName(position: Int): String {
        return tabsList[position]
    }

    fun getPageTitle(position: Int): CharSequence {
        return when (tabsList[position]) {
            "Items" -> CyvalixUtil.instance.appContext.resources.getString(R.string.items)
            "Labour" -> CyvalixUtil.instance.appContext.resources.getString(R.string.labors)
            "Service" -> CyvalixUtil.instance.appContext.resources.getString(R.string.services)
            else -> CyvalixUtil.instance.appContext.resources.getString(R.string.tools)
        }


    }

    fun refresh() {
        notifyDataSetChanged()

    }

    /**
     * This runs after tabsList is initialised because it is declared later. It discards whatever
     * the list held and sets this tab order.
     */
    init {
        tabsList.clear()
        tabsList.add("Items");
        tabsList.add("Service");
        tabsList.add("Labour");
        tabsList.add("Tools");
    }

    override fun getItemCount(): Int {
        // Removing an absent element does nothing, so repeated calls are harmless. Without the
        // permission the order becomes Items, Labour, Tools, and position 1 maps to labour.
        if(!CyvalixListUtil.checkPermission("CONTRACT")){
            tabsList.remove("Service")
        }
        return tabsList.size
    }

}
