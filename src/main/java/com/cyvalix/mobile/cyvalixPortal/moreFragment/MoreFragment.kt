/*
 * Builds the More page from data the host passes through setData before the view is created. The
 * web-tab groups, sorted by their order, fill an expandable list, and a tab click starts
 * MoreActivity. The site row opens SiteSwitchDialog with this fragment as its listener. onResume
 * requests the unseen notification count, which reaches the badge through an observer tied to the
 * view.
 */
package com.cyvalix.mobile.cyvalixPortal.moreFragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.base.BaseFragment
import com.cyvalix.mobile.cyvalixCore.model.WebTabGroupItem
import com.cyvalix.mobile.cyvalixCore.model.WebTabItem
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.FragmentMoreBinding
import com.cyvalix.mobile.cyvalixPortal.moreFragment.interfaces.MoreFragmentListener
import com.cyvalix.mobile.cyvalixPortal.moreFragment.interfaces.SiteSwitchListener
import com.cyvalix.mobile.cyvalixPortal.moreFragment.viewmodel.MoreViewModel
import com.cyvalix.mobile.cyvalixPortal.notification.activities.NotificationActivity

/**
 * The "More" page: the current site (a tap opens the site switch sheet), settings, the notification
 * inbox with its unseen count, and the web-tab groups that did not fit in the bottom bar. A tab
 * opens in MoreActivity.
 */
class MoreFragment : BaseFragment(), MoreFragmentListener, SiteSwitchListener {

    /**
     * These are read only when onCreateView builds the adapter, so setData must run before the
     * view is created; a later call does not change the list shown.
     */
    private var webGroupVsTabs: HashMap<WebTabGroupItem, List<WebTabItem>> = hashMapOf()
    private var bottomTabs: List<WebTabItem> = emptyList()
    private var webGroupSize = 0
    private var isBackPressedAvail = false
    private var unseenCount = 0
    private lateinit var adapter: MoreFragmentAdapter

    /**
     * Scoped to this fragment and created on first use in onCreateView.
     */
    private val moreViewModel by lazy { ViewModelProvider(this)[MoreViewModel::class.java] }

    fun getInstance(): MoreFragment = this

    /** The groups' tabs, the bottom-bar tabs and the number of groups of the layout. */
    fun setData(map: HashMap<WebTabGroupItem, List<WebTabItem>>, tabs: List<WebTabItem>, size: Int) {
        webGroupVsTabs = map
        bottomTabs = tabs
        webGroupSize = size
    }

    fun setNavigation(isBackPressedAvail: Boolean) {
        this.isBackPressedAvail = isBackPressedAvail
    }

    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("more")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentMoreBinding.inflate(inflater, container, false)
        val root = binding.root
        updateAnalyticsTracker()

        // The dialog lives in the child fragment manager and gets this fragment as its
        // SiteSwitchListener.
        root.findViewById<View>(R.id.more_site).setOnClickListener {
            SiteSwitchDialog(this).show(childFragmentManager, "siteSwitch")
        }
        root.findViewById<View>(R.id.more_settings).setOnClickListener {
            startActivity(Intent(requireContext(), SettingsActivity::class.java))
        }
        root.findViewById<View>(R.id.more_notifications).setOnClickListener {
            startActivity(Intent(requireContext(), NotificationActivity::class.java).putExtra("hasUnseen", true))
        }
        val unseenTv = root.findViewById<TextView>(R.id.more_unseen_count)
        // Tied to viewLifecycleOwner, so the observer goes with the view and a recreated view gets
        // no duplicate. A count of 0 hides the badge; a count of 3 shows "3".
        moreViewModel.unseencount.observe(viewLifecycleOwner) { count ->
            unseenCount = count
            unseenTv.text = count.toString()
            unseenTv.visibility = if (count > 0) View.VISIBLE else View.GONE
        }

        // The adapter's group positions refer to this list sorted by ascending order, which
        // onChildClick relies on through adapter.getChild.
        val groups = webGroupVsTabs.keys.sortedBy { it.order }
        adapter = MoreFragmentAdapter(requireContext(), webGroupVsTabs, groups, this)
        root.findViewById<ExpandableListView>(R.id.more_group_list).setAdapter(adapter)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs here rather than in onCreateView because setUpSelectedSite finds the text view
        // through view, which is still null during onCreateView.
        setUpSelectedSite()
    }

    /** Shows the stored site; the site sheet calls this as it closes, switched or not. */
    override fun setUpSelectedSite() {
        // If the view is already destroyed, view is null and nothing is set.
        view?.findViewById<TextView>(R.id.more_site_name)?.text = CyvalixUtil.getInstance().preference.siteName
    }

    override fun onResume() {
        super.onResume()
        // Requests the count again each time the page resumes, for example after returning from
        // NotificationActivity. The result reaches the badge through the observer.
        moreViewModel.getUnseenCount()
    }

    override fun onChildClick(view: View, childPosition: Int, groupPosition: Int) {
        val webTabItem = adapter.getChild(groupPosition, childPosition) as WebTabItem
        val intent = Intent(requireContext(), MoreActivity::class.java)
        // MoreActivity finishes at once without this extra.
        intent.putExtra("webTabItem", webTabItem)
        intent.putExtra("webGroupVsTabs", webGroupVsTabs)
        startActivity(intent)
    }

    override fun onGroupClick(parent: ExpandableListView, view: View, groupPosition: Int) {
        if (parent.isGroupExpanded(groupPosition)) parent.collapseGroup(groupPosition)
        else parent.expandGroup(groupPosition)
    }
}
