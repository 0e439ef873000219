/*
 * Supplies ViewPager2 pages for a list of tab keys, mapping each key string to a fragment and to a
 * localized page title. The secondary constructor stores the Navigator handed to the Related and
 * Failure_Report pages, along with the key list. getItemCount prunes "Failure_Report" from that
 * list when the permission check fails. Because of this, the positions later passed to
 * createFragment, getScreenName and getPageTitle index the pruned list. Keys with no built-in case
 * fall through to getFragment and getTitle, which subclasses override.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixBaseTabAdapter

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.summary.ClassificationFragment
import com.cyvalix.mobile.cyvalixPortal.cyvalixRelated.RelatedTabFragment
import com.cyvalix.mobile.cyvalixPortal.failureReport.FailureReportFragment
import com.cyvalix.mobile.cyvalixPortal.summary.defaultSummary.fragments.CommonModuleActivityFragment
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalixPortal.webtab.EmptyFragment
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.fragments.StaffFragment
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.fragments.TeamFragment

open class BaseTabAdapter(fm: AppCompatActivity) : FragmentStateAdapter(fm) {

    /**
     * Must be set through the secondary constructor before a Related or Failure_Report page is
     * created, since reading a lateinit before assignment throws.
     */
    private lateinit var data: Navigator
    /**
     * Ordered tab keys, where pager position n shows tabsList[n]. The list passed in is the same
     * object getItemCount removes from, so the caller's list changes too.
     */
    private var tabsList: List<String> = ArrayList()

    constructor(activity: AppCompatActivity, data: Navigator, tabList: List<String>) : this(activity) {
        this.data = data
        this.tabsList = tabList
    }

    override fun getItemCount(): Int {

        // Runs on every count query, before any position lookups. Removing an absent key does
        // nothing, so repeated calls are harmless. For example,
        // ["Related","Failure_Report","Team"] without the permission gives a count of 2, and
        // position 1 becomes Team.
        if (!CyvalixListUtil.checkPermission("FAILURE_CODES")){
            (tabsList as MutableList<String>).remove("Failure_Report")
        }

        return tabsList.size
    }

    override fun createFragment(position: Int): Fragment {

        // Known keys map to built-in fragments, each built fresh because FragmentStateAdapter owns
        // and restores the instances it creates.
        when (tabsList[position]) {
            "Classifications" -> return ClassificationFragment.newInstance()

            "Related" -> return RelatedTabFragment.newInstance(data)

            "Failure_Report" -> return FailureReportFragment.newInstance(data)

            "Team" -> return TeamFragment()

            "Staff" -> return StaffFragment()

            "Custom_History" -> return CommonModuleActivityFragment()

        }

        // Reached only for keys matched by none of the cases above.
        return getFragment(tabsList.get(position))

    }

    /**
     * Used For Special cases need to override and write they logic in that class
     */
    open fun getFragment(type: String): Fragment{
        return EmptyFragment()
    }

    /**
     * Returns the raw key, not the display title.
     */
    fun getScreenName(position: Int): String? {
        return tabsList[position]
    }

    fun getPageTitle(position: Int): CharSequence? {

        // Titles are read from the application context's resources, using the same keys as
        // createFragment.
        when (tabsList[position]) {

            "Classifications" -> return CyvalixUtil.getInstance().appContext.resources.getString(R.string.specifications)

            "Related" -> return CyvalixUtil.getInstance().appContext.resources.getString(R.string.related_records)

            "Failure_Report" ->  return CyvalixUtil.getInstance().appContext.resources.getString(R.string.failure_report)

            "Team" -> return CyvalixUtil.getInstance().appContext.resources.getString(R.string.team)

            "Staff" -> return CyvalixUtil.getInstance().appContext.resources.getString(R.string.staff)

            "Custom_History" -> return CyvalixUtil.getInstance().appContext.resources.getString(R.string.history)
        }

        return getTitle(tabsList[position])
    }

    /**
     * Used For Special cases need to override and write they logic in that class
     */
    open fun getTitle(title: String): CharSequence{
        // Fallback title for unmatched keys, the same string the Custom_History case uses.
        return CyvalixUtil.getInstance().appContext.resources.getString(R.string.history)
    }

}
