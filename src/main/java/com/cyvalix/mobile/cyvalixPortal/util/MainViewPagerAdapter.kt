/*
 * Feeds a ViewPager2 with one fragment per web tab plus a final more page. Page identity comes
 * from itemIds, which holds one freshly generated id per page. The observer regenerates these ids
 * whenever the data set is reported as changed, so containsItem rejects the old ids and
 * FragmentStateAdapter builds new fragments. getItemSelection also records the chosen tab id in
 * HeaderUtil.
 */
package com.cyvalix.mobile.cyvalixPortal.util

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.cyvalix.mobile.cyvalixCore.auth.HeaderUtil
import com.cyvalix.mobile.cyvalixCore.model.WebTabGroupItem
import com.cyvalix.mobile.cyvalixCore.model.WebTabItem
import com.cyvalix.mobile.cyvalixPortal.moreFragment.MoreFragment
import com.cyvalix.mobile.cyvalixPortal.webtab.model.WebTabRedirection

class MainViewPagerAdapter(
    val fragmentManager: AppCompatActivity,
    private val list: List<WebTabItem>,
    val webGroupVsTabs: HashMap<WebTabGroupItem, List<WebTabItem>>,
    private val webGroupSize: Int
): FragmentStateAdapter(fragmentManager)  {

    private var itemIds: List<Long> = generateListOfItemIds()

    init {
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                itemIds = generateListOfItemIds()
            }
        })
    }

    override fun getItemCount(): Int {
        return itemIds.size
    }

    override fun getItemId(position: Int): Long {
        return itemIds[position]
    }

    override fun containsItem(itemId: Long): Boolean {
        return itemIds.contains(itemId)
    }
    private fun generateListOfItemIds(): List<Long> {
        // Generates list.size + 1 ids, the extra one being for the more page; for 4 tabs this
        // gives 5 ids, covering positions 0 to 4.
        return (1..(list.size + 1)).map { View.generateViewId().toLong() }
    }
    override fun createFragment(position: Int): Fragment {
        val fragment: Fragment

        // If beyond list size of web list items, then it is more menu, else if its one of the fragments
        if (position == list.size) {
            fragment = MoreFragment().getInstance().apply {
                setData(webGroupVsTabs, list, webGroupSize)
            }
        } else {
            val item = list[position]
            fragment = AppUtil.getSupportedFragment(item, WebTabRedirection(false))
        }
        return fragment
    }

    companion object {
        const val TAG = "MainViewPagerAdapter"
    }

    fun getItemSelection(name: String): Int {
       val selection = list.indexOfFirst {
            it.name == name
        }
        // When no tab has the name, the result is -1 and currentTabId keeps its previous value.
        if (selection != -1) {
            HeaderUtil.instance.currentTabId = list[selection].id
        }
        return selection
    }
}
