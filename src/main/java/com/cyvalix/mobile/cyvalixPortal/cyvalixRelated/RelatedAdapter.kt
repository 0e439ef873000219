package com.cyvalix.mobile.cyvalixPortal.cyvalixRelated

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord.RelatedRecordFragment

class RelatedAdapter(fm: Fragment) : FragmentStateAdapter(fm) {
    private var tabsList: MutableList<String> = Constants.RelatedTabs.getRelatedTabs()

    init {
        // Clearing first keeps the list at exactly two titles in this order, Relationship then
        // Related List.
        tabsList.clear()
        tabsList.add(CyvalixUtil().getAppContext().resources.getString(R.string.relationship))
        tabsList.add(CyvalixUtil().getAppContext().resources.getString(R.string.related_list))
    }

    override fun getItemCount(): Int {
        return tabsList.size
    }

    fun getPageTitle(position: Int): CharSequence {
        // This compares the stored, localized title with the localized relationship title. Any other
        // value yields the related-list title.
        return if (tabsList[position] == CyvalixUtil().getAppContext().resources.getString(R.string.relationship)) CyvalixUtil().getAppContext().resources.getString(R.string.relationship) else CyvalixUtil().getAppContext().resources.getString(
                R.string.related_list
            )
    }

    override fun createFragment(position: Int): Fragment {
        // Tabs are matched by localized title. A title that matches neither case falls to
        // else, which also gives RelatedRecordFragment.
        return when (tabsList[position]) {
            CyvalixUtil().getAppContext().resources.getString(R.string.relationship) -> {
                RelationshipFragment.newInstance()
            }

            CyvalixUtil().getAppContext().resources.getString(R.string.related_list) -> {
                RelatedRecordFragment.newInstance()
            }

            else -> {
                RelatedRecordFragment.newInstance()
            }
        }
    }

    fun refresh() {
        // Every page is rebound because individual tab changes are not tracked.
        notifyDataSetChanged()
    }


    /**
     * Get the screen name
     * @param position position of fragment.
     */
    fun getScreenName(position: Int): String {
        return tabsList[position]
    }
}
