/*
 * Lists the modules with offline sync data in a RecyclerView, fed by an OfflineSupportVM shared
 * with the host activity. onViewCreated shows the progress bar, subscribes to moduleList, attaches
 * the adapter, and only then asks the view model to load modules. Each emitted list is converted
 * into ModuleSyncItem rows. Tapping a row opens OfflineLogsActivity, and the more button opens an
 * options bottom sheet; both carry the item under the key "moduleSyncItem".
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

import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.bottomList.ModuleSyncOptionsList
import com.cyvalix.mobile.cyvalixPortal.databinding.ModuleSyncFragmentLayoutBinding
import com.cyvalix.mobile.cyvalixPortal.list.baseList.ItemClickListener
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.data.model.ModuleSyncItem
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.data.viewmodel.OfflineSupportVM
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.activities.OfflineLogsActivity
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.adapters.CustomListAdapter
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.listTypes.ModuleSyncType
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.listTypes.MoreOptionListener
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.viewholders.ModuleSyncItemVH
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ModuleSyncFragment : Hilt_ModuleSyncFragment(), ItemClickListener<ModuleSyncItem>, MoreOptionListener {

    private lateinit var moduleSyncView: ModuleSyncFragmentLayoutBinding
    private lateinit var moduleRv: RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var noDataCl: ConstraintLayout

    /**
     * activityViewModels scopes the view model to the activity, so other fragments of that
     * activity share the same module list.
     */
    private val offlineSupportVM: OfflineSupportVM by activityViewModels()

    /**
     * The fragment serves as both the more-option listener for ModuleSyncType and the row click
     * listener. The adapter is created with the fragment, so it outlives each view and must be
     * detached in onDestroyView.
     */
    private var moduleListAdapter = CustomListAdapter<ModuleSyncItem,ModuleSyncItemVH>(ModuleSyncType(this), this)

    override fun updateAnalyticsTracker() {
        TrackerUtil.instance?.postScreenName("offline_modules_sync_list")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        moduleSyncView = ModuleSyncFragmentLayoutBinding.inflate(inflater, container, false)

        moduleRv = moduleSyncView.moduleRv
        progressBar = moduleSyncView.modulePb
        noDataCl = moduleSyncView.errorLl
        return moduleSyncView.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBar.show()
        attachObservers()
        setupAdapter()
        offlineSupportVM.getModules()
    }

    private fun attachObservers() {
        // Observing with viewLifecycleOwner stops updates when the view is destroyed and
        // resubscribes for a recreated view.
        offlineSupportVM.moduleList.observe(viewLifecycleOwner) {
            val list = ArrayList<ModuleSyncItem>()
            // An empty result still reaches submitList as an empty list, clearing old rows, and
            // the progress bar is hidden in both branches.
            if(it.isEmpty()){
                hideRv()
            } else {
                showRv()
                it.forEach { item ->
                    list.add(ModuleSyncItem().parser(item))
                }
            }
            moduleListAdapter.submitList(list)
            progressBar.hide()
        }
    }

    private fun showRv() {
        noDataCl.hide()
        moduleRv.show()
    }
    private fun hideRv() {
        moduleRv.hide()
        noDataCl.show()
    }

    private fun setupAdapter() {
        moduleRv.layoutManager = LinearLayoutManager(context)
        moduleRv.adapter = moduleListAdapter
    }

    override fun onDestroyView() {
        // The adapter lives as long as the fragment, so detaching it here releases the destroyed
        // RecyclerView from it.
        moduleRv.adapter = null
        super.onDestroyView()
    }

    companion object {

        @JvmStatic
        fun newInstance() = ModuleSyncFragment()
    }

    override fun onClick(item: ModuleSyncItem, position: Int) {
        val intent = Intent(requireActivity(), OfflineLogsActivity::class.java)
        // The whole item travels as an extra; it is Parcelable, as the bundle below shows, and the
        // same key names it for the bottom sheet.
        intent.putExtra("moduleSyncItem", item)
        requireActivity().startActivity(intent)
    }

    override fun onMoreClicked(item: ModuleSyncItem) {
        val bundle = Bundle()
        bundle.putParcelable("moduleSyncItem", item)
        val modalBottomSheet = ModuleSyncOptionsList.newInstance()
        modalBottomSheet.arguments = bundle
        modalBottomSheet.show(childFragmentManager, "moduleSyncTag")
    }
}
