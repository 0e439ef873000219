/*
 * Shows a full-height bottom sheet where the user picks the site the app works against, then saves
 * the choice and restarts the app from the splash screen. onCreateView inflates the data-binding
 * layout and copies its child views into lateinit fields, so onViewCreated and every later method
 * depends on it having run first. onViewCreated wires the clicks, both adapters, the stored recent
 * searches and the search box, then loads the site list. The list adapter's callback records the
 * tapped site in selectedSite, which the Done button writes to preferences. Submitted queries go
 * to the front of recentSiteList, which is saved to preferences each time.
 */
package com.cyvalix.mobile.cyvalixPortal.moreFragment

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SearchView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.auth.model.Site
import com.cyvalix.mobile.cyvalixCore.base.AlertUtil
import com.cyvalix.mobile.cyvalixCore.base.BaseBottomSheetDialogFragment
import com.cyvalix.mobile.cyvalixCore.sites.SiteDataSource
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.SitesBottomSheetDialogBinding
import com.cyvalix.mobile.cyvalixPortal.moreFragment.adapters.SitesSwitchAdapter
import com.cyvalix.mobile.cyvalixPortal.moreFragment.interfaces.SiteSwitchListener
import com.cyvalix.mobile.cyvalixPortal.splashSync.SplashActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as its own click handler for four views and for recent-search items;
 * listener.setUpSelectedSite runs on every dismissal, whether cancelled, done with no change, or
 * done after a switch.
 */
class SiteSwitchDialog(var listener: SiteSwitchListener):
    BaseBottomSheetDialogFragment(), RecentSiteSearchAdapter.OnRecentSiteItemClickListener,
    View.OnClickListener {
    /**
     * Assigned in onCreateView; each view field below is one of its children.
     */
    lateinit var siteBottomViewModel: SitesBottomSheetDialogBinding
    lateinit var cancelDialogIv: ImageView
    lateinit var recSearchClearTv: TextView
    lateinit var doneBtn: Button
    lateinit var recSearchTitleTv: TextView
    lateinit var siteListRv: RecyclerView
    lateinit var noSitesPlaceholderLl: LinearLayout
    lateinit var searchV: SearchView
    lateinit var titleLl: LinearLayout
    lateinit var sitesPb: ProgressBar
    lateinit var recSearchRv: RecyclerView
    lateinit var recentSiteSearchAdapter: RecentSiteSearchAdapter
    lateinit var siteSwitchAdapter: SitesSwitchAdapter
    lateinit var sitesListTv: TextView
    lateinit var refreshIv: ImageView

    /**
     * Rebuilt by getSites: the "All Sites" entry with id -1 at index 0, the current site at index
     * 1 when one is set, then the fetched sites.
     */
    internal var siteList: MutableList<Site> = mutableListOf()

    /**
     * Newest first, and no trimmed query appears twice when added through the submit handler.
     */
    private var recentSiteList: MutableList<String> = mutableListOf()

    private val alertUtil = AlertUtil

    /**
     * Starts as the current site from preferences, so pressing Done without tapping another site
     * leaves the ids equal and setSiteAndReload only dismisses.
     */
    private var selectedSite: Site? = Site(CyvalixUtil.getInstance().preference.siteId, CyvalixUtil.getInstance().preference.siteName,
        CyvalixUtil.getInstance().preference.siteAvatar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run in onCreate, before the dialog is built, for the theme to apply.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        updateAnalyticsTracker()
    }

    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("siteSwitch")
    }

    /**
     * If context is null, nothing fills the metrics and the height comes back as 0.
     */
    private fun getWindowHeight(): Int {
        val displayMetrics = DisplayMetrics()
        (context as Activity?)?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Open the bottom sheet expanded to the full window height
        dialog?.setOnShowListener { dialog: DialogInterface ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            // The !! throws if the sheet container is not found in the dialog.
            val sheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            val behavior = BottomSheetBehavior.from(sheet)
            val layoutParams = sheet.layoutParams
            // The changed params are set back on the sheet so the new height is applied; with
            // STATE_EXPANDED the sheet opens at full height instead of its peek height.
            layoutParams?.height = getWindowHeight()
            sheet.layoutParams = layoutParams
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        siteBottomViewModel = DataBindingUtil.inflate(
            inflater, R.layout.sites_bottom_sheet_dialog, container, false
        )

        cancelDialogIv = siteBottomViewModel.dialogCancel
        recSearchClearTv = siteBottomViewModel.tvRecentSearchClear
        doneBtn = siteBottomViewModel.done
        refreshIv = siteBottomViewModel.imgRefresh
        recSearchTitleTv = siteBottomViewModel.tvRecentSearchTitle
        sitesListTv = siteBottomViewModel.tvSitesList
        siteListRv = siteBottomViewModel.rvSiteList
        recSearchRv = siteBottomViewModel.rvRecentSearch
        sitesPb = siteBottomViewModel.pbSites
        noSitesPlaceholderLl = siteBottomViewModel.llNoSitesPlaceholder
        searchV = siteBottomViewModel.searchView
        titleLl = siteBottomViewModel.llTopLayout

        // layoutTransition is non-null only when the layout enables animated layout changes; this
        // keeps visibility changes in the title row from also animating the parent views.
        titleLl.layoutTransition.setAnimateParentHierarchy(false)

        return siteBottomViewModel.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recSearchClearTv.text = this.context?.resources?.getString(R.string.clear_pad)
        recSearchTitleTv.text = this.context?.resources?.getString(R.string.recent_searches)
        sitesListTv.text = this.context?.resources?.getString(R.string.sites_list)

        cancelDialogIv.setOnClickListener(this)
        recSearchClearTv.setOnClickListener (this)
        doneBtn.setOnClickListener(this)
        refreshIv.setOnClickListener(this)

        // Both adapters must exist before setRecentSearch and getSites use them; otherwise the
        // lateinit fields throw.
        setAdapter()
        setRecentSearchAdapter()
        setRecentSearch()
        setSearchView()

        getSites(false)
    }

    private fun setSearchView() {
        searchV.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // A whitespace-only query such as "  " passes this check but fails the trim check,
                // so it is not stored, yet searchSiteFromRemote still runs with an empty string.
                if (query != "") {
                    if (query.trim().isNotEmpty()) {
                        // Move the query to the top of the recent searches
                        val index = recentSiteList.indexOf(query.trim())
                        // Example: with [a, b, c], submitting " b " trims to "b", finds index 1
                        // and reorders the list to [b, a, c].
                        if (index > -1) {
                            recentSiteList.removeAt(index)
                            recentSiteList.add(0, query.trim())
                        } else {
                            recentSiteList.add(0, query.trim())
                        }

                        // Saved on every submit; nothing here limits the list's length.
                        CyvalixUtil.getInstance().preference.recentSearchSites = recentSiteList

                        recSearchTitleTv.visibility = View.VISIBLE
                        recSearchRv.visibility = View.VISIBLE
                        recSearchClearTv.visibility = View.VISIBLE

                        recentSiteSearchAdapter.addItems(recentSiteList)
                    }
                    searchSiteFromRemote(query.trim())
                }
                // Returning false leaves SearchView's own submit handling in place.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Emptying the box reloads the full list without forcing a server refresh.
                if (newText == "") getSites(false)
                return false
            }
        })
    }

    private fun setRecentSearchAdapter() {
        // Recent searches are shown in two columns.
        recSearchRv.layoutManager = GridLayoutManager(requireActivity(), 2)
        recSearchRv.itemAnimator = null
        recentSiteSearchAdapter = RecentSiteSearchAdapter(this)
        recSearchRv.isNestedScrollingEnabled = true
        recSearchRv.adapter = recentSiteSearchAdapter
    }

    private fun setAdapter() {
        siteListRv.layoutManager = LinearLayoutManager(requireActivity())
        // The adapter gets the current site id; its callback replaces selectedSite only when the
        // tapped id differs.
        siteSwitchAdapter = SitesSwitchAdapter(arrayListOf(), CyvalixUtil.getInstance().preference.siteId) { selectedSite ->
            if (this.selectedSite?.siteId != selectedSite.siteId) {
                this.selectedSite = selectedSite
            }
        }
        siteListRv.adapter = siteSwitchAdapter
    }

    private fun setRecentSearch() {
        val recentSearchSites = CyvalixUtil.getInstance().preference.recentSearchSites
        // A null or empty stored list hides the three recent-search views; in both cases the
        // adapter then receives recentSiteList, which is empty after Clear.
        if (!recentSearchSites.isNullOrEmpty()) {
            recentSiteList.clear()
            recentSiteList = CyvalixUtil.getInstance().preference.recentSearchSites as ArrayList<String>
            recSearchTitleTv.visibility = View.VISIBLE
            recSearchRv.visibility = View.VISIBLE
            recSearchClearTv.visibility = View.VISIBLE
        } else {
            recSearchTitleTv.visibility = View.GONE
            recSearchRv.visibility = View.GONE
            recSearchClearTv.visibility = View.GONE
        }

        recentSiteSearchAdapter.addItems(recentSiteList)
    }

    /**
     * The progress bar replaces the list until the search body updates it; the coroutine runs in
     * the fragment's lifecycleScope, so it is cancelled when that lifecycle is destroyed.
     */
    private fun searchSiteFromRemote(query: String) {
        sitesPb.visibility = View.VISIBLE
        siteListRv.visibility = View.GONE

        lifecycleScope.launch {
            searchSiteFromRemoteBody(query, this@SiteSwitchDialog)
        }
    }

    /**
     * Offline, nothing is saved: the progress dialog from onClick is hidden, a snackbar is shown
     * and the sheet stays open.
     */
    private fun setSiteAndReload() {
        if (CyvalixUtil.getInstance().isOnline) {
            lifecycleScope.launch {
                // Example: opened with site 42 and Done pressed without picking another site, the
                // ids match and the sheet closes with no restart.
                if (selectedSite?.siteId == CyvalixUtil.getInstance().preference.siteId) {
                    alertUtil.hideProgressDialog()
                    dismiss()
                    return@launch
                }

                // A null selection is stored as -1, the same id the "All Sites" entry uses.
                CyvalixUtil.getInstance().preference.siteId =
                    if (selectedSite != null) selectedSite!!.siteId
                    else -1

                // An empty name falls back to "All Sites" and an empty avatar to an empty string.
                CyvalixUtil.getInstance().preference.siteName =
                    if (!TextUtils.isEmpty(selectedSite?.siteName)) selectedSite?.siteName!!
                    else "All Sites"

                CyvalixUtil.getInstance().preference.siteAvatar =
                    if (!TextUtils.isEmpty(selectedSite?.avatarUrl)) selectedSite?.avatarUrl!!
                    else ""

                // The save runs on the IO dispatcher; the code after it resumes on the launching
                // dispatcher.
                withContext(Dispatchers.IO) {
                    saveSelectedSiteDetails()
                }

                // Dismissing here triggers onDismiss, so the listener is told before the splash
                // screen starts.
                alertUtil.hideProgressDialog()
                dismiss()

                // Restart from the splash screen to reload data for the new site
                val activity = Intent(requireActivity(), SplashActivity::class.java)
                activity.putExtra("IS_RELOAD", true)
                // These flags clear the existing task so the splash screen starts a new task and
                // becomes its root; IS_RELOAD is passed as true.
                activity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(activity)
            }
        } else {
            alertUtil.hideProgressDialog()
            alertUtil.showSnackBar(
                requireActivity(),
                getString(R.string.network_unavail),
                Snackbar.LENGTH_SHORT
            )
        }
    }

    /**
     * Example: with current site 42 named "North", the list becomes [All Sites(-1), North(42),
     * fetched sites]; with id -1 it is [All Sites, fetched sites]. Clearing first stops repeated
     * calls from adding duplicates. refreshFromServer is true only from the refresh icon.
     */
    private fun getSites(refreshFromServer: Boolean) {
        lifecycleScope.launch{
            sitesListTv.visibility = View.GONE
            siteListRv.visibility = View.GONE
            sitesPb.visibility = View.VISIBLE
            siteList.clear()
            siteList.add(0, Site(-1, "All Sites", ""))

            if (CyvalixUtil.getInstance().preference.siteId != -1L) {
                val site = Site(CyvalixUtil.getInstance().preference.siteId, CyvalixUtil.getInstance().preference.siteName,
                CyvalixUtil.getInstance().preference.siteAvatar)

                siteList.add(1, site)
            }

            val sites = SiteDataSource.getSites(requireActivity(), refreshFromServer, CyvalixUtil.getInstance().preference.siteId)
            siteList.addAll(sites)

            siteListRv.visibility = View.VISIBLE
            sitesListTv.visibility = View.VISIBLE
            // Done becomes visible only after a load has finished.
            doneBtn.visibility = View.VISIBLE

            siteSwitchAdapter.updateList(siteList)

            sitesPb.visibility = View.GONE
        }
    }

    override fun onRecentSiteClick(recentSearchText: String) {
        // Passing true submits the query, so the submit handler also moves this text to the front
        // of the recent list.
        searchV.setQuery(recentSearchText, true)
        searchSiteFromRemote(recentSearchText.trim())
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every dismissal, including cancel and the offline-free same-site path.
        listener.setUpSelectedSite()
    }

    /**
     * Views are matched by identity against the cached fields.
     */
    override fun onClick(v: View?) {
        if (v == cancelDialogIv) {
            dismiss()
        } else if (v == recSearchClearTv) {
            // Clears both the stored and in-memory lists; setRecentSearch then hides the section
            // and gives the adapter the empty list.
            CyvalixUtil.getInstance().preference.clearRecentSiteSearch()
            recentSiteList.clear()
            setRecentSearch()
        } else if (v == doneBtn) {
            // Each path in setSiteAndReload hides this progress dialog again.
            alertUtil.showProgressDialog(requireActivity(), "", "Switching site...")
            setSiteAndReload()
        } else if (v == refreshIv) {
            getSites(true)
        }
    }
}
