/*
 * Shows the offline action logs for the module selected in the activity-shared OfflineSupportVM,
 * and opens a record's summary when a row is tapped. onViewCreated shows the progress bar,
 * registers the log observer, attaches the adapter and then asks the view model to load logs for
 * the module name. Each emitted batch is parsed into OfflineLogItem rows and submitted to the
 * adapter. The view switches between the list and the empty-state layout, and the progress bar is
 * hidden.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.databinding.OfflineLogFragmentLayoutBinding
import com.cyvalix.mobile.cyvalixPortal.list.baseList.ItemClickListener
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.data.model.ModuleSyncItem
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.data.model.OfflineLogItem
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.data.viewmodel.OfflineSupportVM
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.activities.OfflineSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.adapters.CustomListAdapter
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.listTypes.OfflineLogType
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.viewholders.OfflineLogItemVH
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OfflineLogsFragment : Hilt_OfflineLogsFragment(), ItemClickListener<OfflineLogItem> {

    /**
     * Scoped to the host activity, so the module item read by getData is whatever the activity's
     * instance holds.
     */
    private val offlineSupportVM: OfflineSupportVM by activityViewModels()
    private lateinit var offlineLogView: OfflineLogFragmentLayoutBinding
    private lateinit var logsRv: RecyclerView
    private lateinit var noDataCl: ConstraintLayout
    private lateinit var progressBar: ProgressBar

    /**
     * Built at construction with this fragment as the click listener, so row taps reach onClick
     * below.
     */
    private val offlineLogsAdapter =
        CustomListAdapter<OfflineLogItem, OfflineLogItemVH>(OfflineLogType(), this)
    /**
     * Called from onViewCreated, so the view model must already hold a module item by then.
     */
    private fun getModuleSyncItem(): ModuleSyncItem {
        return offlineSupportVM.getData()
    }

    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("offline_modules_sync_list")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The views are cached in lateinit fields here, and any method touching them before
        // onCreateView would throw.
        offlineLogView = OfflineLogFragmentLayoutBinding.inflate(inflater, container, false)
        logsRv = offlineLogView.offlineLogRv
        progressBar = offlineLogView.modulePb
        noDataCl = offlineLogView.errorLl
        return offlineLogView.root
    }

    companion object {
        @JvmStatic
        fun newInstance() = OfflineLogsFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stays visible until the observer's first emission hides it.
        progressBar.show()
        attachObservers()
        setupAdapter()

        // The load only triggers work, and its results arrive through the observer registered
        // above.
        offlineSupportVM.getActionLogs(getModuleSyncItem().moduleName)
    }

    private fun attachObservers() {
        // Tied to viewLifecycleOwner, so emissions stop once the view is destroyed and never touch
        // stale views.
        offlineSupportVM.getActionLogList().observe(viewLifecycleOwner) { logs ->
            val list: MutableList<OfflineLogItem> = ArrayList()

            // An empty batch still submits an empty list, which clears rows left from an earlier
            // emission while the empty-state layout is shown.
            if (logs.isEmpty()) {
                hideRv()
            } else {
                showRv()
                for (item in logs) {
                    // Each raw entry is parsed into a fresh OfflineLogItem, so a batch of three
                    // logs yields three rows in the same order.
                    val dao = OfflineLogItem().parser(item)
                    list.add(dao)
                }
            }
            offlineLogsAdapter.submitList(list)
            progressBar.hide()
        }
    }

    private fun showRv() {
        noDataCl.hide()
        logsRv.show()
    }

    private fun hideRv() {
        logsRv.hide()
        noDataCl.show()
    }

    private fun setupAdapter() {
        logsRv.layoutManager = LinearLayoutManager(context)
        logsRv.adapter = offlineLogsAdapter
    }


    override fun onClick(item: OfflineLogItem, position: Int) {
        val intent = Intent(requireActivity(), OfflineSummaryActivity::class.java)
        // The "NAVIGATOR" key matches KEY_NAVIGATOR in the summary fragments, and the Navigator
        // carries the module name and record id of the tapped row.
        intent.putExtra("NAVIGATOR", Navigator(item.moduleName, item.recordId))
        startActivity(intent)
    }
}
