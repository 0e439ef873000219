/*
 * Shows a lookup picker that lists records of one module in a shared list view, lets the user pick
 * entries and returns their ids to the calling activity. onViewCreated reads the arguments (title,
 * module, prefilter ids, selection mode, query params, chip bar flag) and then configures the
 * list. The injected view model drives two things: its selectedList flow fills a local id list
 * that the save button submits, and its observeState flow hides the progress bar. Chips switch the
 * current module and rebuild the list with a matching prefilter.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope

import com.cyvalix.mobile.cyvalixCore.meta.MetaUseCase
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.util.FilterFieldUtil
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.FragmentSafetyPlanLookupBinding
import com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.list.LookupList
import com.cyvalix.mobile.facilioframework.list.Constants
import com.cyvalix.mobile.facilioframework.list.ui.views.CyvalixBaseListView
import com.cyvalix.mobile.facilioframework.list.viewmodel.ModuleListViewModel
import com.google.android.material.chip.Chip

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Hilt injects moduleListViewModel before the fragment's views are created, so the field is ready
 * by onViewCreated.
 */
@AndroidEntryPoint
class SafetyPlanLookupFragment : Hilt_SafetyPlanLookupFragment() {

    /**
     * Inflated in onCreateView; every cached view field below is taken from this binding there, so
     * each stays null until then.
     */
    private lateinit var safetyPlanFragment: FragmentSafetyPlanLookupBinding

    private val TAG = "SafetyPlanLookupFragment"
    /**
     * The current module. It starts from the argument and is reassigned by hitFilter when a chip
     * is tapped, so the selection and state observers always compare against the latest module.
     */
    internal var moduleName: String? = ""
    /**
     * A value of -1 means the argument was not passed; hitFilter checks assetSummaryId against -1
     * to choose which id to filter on.
     */
    private var parentSummaryId: Long? = -1L
    private var assetSummaryId: Long? = -1L
    /**
     * Sent to the prefilter through toString, so a missing argument becomes the text "-1".
     */
    private var siteId: Long? = -1L
    /**
     * With no argument, the list is in single-select mode.
     */
    private var isSingleSelect: Boolean? = true
    private var title: TextView? = null
    internal var cyvalixBaseListView: CyvalixBaseListView? = null
    private var save: Button? = null
    private var cancel: Button? = null
    private var isFilterBar: Boolean? = false
    private var toolbar: Toolbar? = null
    private var addChipLL: LinearLayout? = null
    /**
     * Passed to the list view only when it is non-empty.
     */
    private var queryParams : HashMap<String, String> = HashMap()
    internal var progressBar: ProgressBar? = null

    @Inject
    lateinit var moduleListViewModel: ModuleListViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        safetyPlanFragment = DataBindingUtil.inflate(inflater, getLayout(), container, false)
        cyvalixBaseListView = safetyPlanFragment.baseListView
        title = safetyPlanFragment.titles
        save = safetyPlanFragment.dialogOkLookUp
        cancel = safetyPlanFragment.dialogCancelLookUp
        toolbar = safetyPlanFragment.pickListToolbar
        addChipLL = safetyPlanFragment.filterChip
        progressBar = safetyPlanFragment.pbSafetyPlan
        return safetyPlanFragment.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The progress bar stays visible until setUpBaseListView or the observeState collector
        // hides it.
        progressBar?.visibility = VISIBLE
        attachObserver()
        // When there are no arguments this block is skipped and every field keeps its default.
        // Inside it, requireArguments() is the same bundle as the receiver.
        arguments?.run {
            if (requireArguments().containsKey(TITLE)) {
                title?.text = requireArguments().getString(TITLE)
            }
            if (requireArguments().containsKey(MODULE_NAME)) {
                moduleName = requireArguments().getString(MODULE_NAME)
            }
            if (requireArguments().containsKey(PARENT_SUMMARY_ID)) {
                parentSummaryId = requireArguments().getLong(PARENT_SUMMARY_ID)
            }
            if (requireArguments().containsKey(ASSET_SUMMARY_ID)) {
                assetSummaryId = requireArguments().getLong(ASSET_SUMMARY_ID)
            }
            if(containsKey(SITE_ID)) {
                siteId = getLong(SITE_ID)
            }
            if (containsKey(IS_SINGLE_SELECT)) {
                isSingleSelect = getBoolean(IS_SINGLE_SELECT)
            }
            if (requireArguments().containsKey(QUERY_PARAMS)) {
                // The stored value must be a HashMap<String, String>; any other serializable type
                // makes this cast throw.
                queryParams = requireArguments().getSerializable(QUERY_PARAMS) as HashMap<String, String>
            }
            if (requireArguments().containsKey(SHOW_FILTER_BAR)) {
                isFilterBar = requireArguments().getBoolean(SHOW_FILTER_BAR)
            }
        }
        if (isFilterBar == true) {
            addChipLL?.visibility = VISIBLE
            // The second value of each chip is the module name that hitFilter loads; the first
            // chip is marked selected and matches the initial list.
            val chipList: List<ChipFilter> = listOf(
                ChipFilter(getString(R.string.all), "safetyPlan"),
                ChipFilter(getString(R.string.workasset_plans), "workAsset"),
            )
            addChip(chipList)
        } else {
            addChipLL?.visibility = GONE
        }
        setUpToolBar()
        moduleName?.let {
            // The first load is filtered by siteId; if moduleName is null, no list is configured.
            setUpBaseListView(it, mutableListOf(FilterFieldUtil.getFilter(siteId.toString(), "siteId", SITE_ID, 9)))
        }
        // Written by the selectedList collector and read by the save listener, so it always holds
        // the latest selection for the current module.
        val id = ArrayList<Long>()
        lifecycleScope.launch {
            moduleListViewModel.selectedList.collectLatest {
                if (it.moduleName == moduleName) {
                    // Each emission replaces the whole selection instead of adding to it, and
                    // emissions for other modules are ignored.
                    id.clear()
                    id.addAll(it.list)
                }
            }
        }

        // With nothing selected, save shows a toast naming the module; otherwise every selected id
        // is returned, not just the first one.
        save?.setOnClickListener {
            if (id.isEmpty()) {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.select_any_one_type, moduleName),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                val selectedId = id[0]
                submitData(id)
            }
        }
        cancel?.setOnClickListener {
            // Cancel leaves without setting a result.
            activity?.onBackPressed()
        }
    }

    private fun attachObserver() {
        lifecycleScope.launch {
            moduleListViewModel.observeState.collectLatest {
                // Any non-negative record count for the current module hides the progress bar.
                if ((it.moduleName == moduleName) && (it.totalRecordCount >= 0)) {
                    progressBar?.visibility = GONE
                }
            }
        }
    }

    /**
     * The flags in chipList and the chip views in chipViewList are kept in the same order, so
     * index i links a filter to its chip.
     */
    private fun addChip(chipList: List<ChipFilter>) {
        val chipViewList = arrayListOf<Chip>()
        chipList.forEachIndexed { i, filter ->
            filter.isSelected = i == 0
            val chip = createTagChip(filter.name, i == 0)
            chipViewList.add(chip)
            chip.setOnClickListener {
                cyvalixBaseListView?.showErrorLayout(false)
                cyvalixBaseListView?.showShimmer(true)
                // Tapping the chip that is already active does not reload the list. For example,
                // tapping the work asset chip when its flag is false calls hitFilter("workAsset"),
                // sets its flag and clears the first chip's flag.
                if (!chipList[i].isSelected) {
                    hitFilter(chipList[i].moduleName)
                }
                chipList[i].isSelected = true
                chip.setChipBackgroundColorResource(R.color.colorPrimary)
                chip.setTextColor(getResources().getColor(R.color.light_white))
                chipViewList.forEach {
                    if (it != chip) {
                        // indexOf finds the filter that belongs to this chip, which relies on both
                        // lists sharing the same order.
                        chipList[chipViewList.indexOf(it)].isSelected = false
                        it.setChipBackgroundColorResource(R.color.light_white)
                        it.setTextColor(getResources().getColor(R.color.light_black))
                    }
                }
            }
            addChipLL?.addView(chip)
        }
    }

    private fun setUpToolBar() {
        toolbar?.navigationIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_point_left, null)
        toolbar?.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * Switches the current module and rebuilds the list with one prefilter chosen for that module.
     */
    private fun hitFilter(moduleName: String) {
        this.moduleName = moduleName
        // Work assets are filtered by the asset id, or by the parent summary id when no asset id was passed
        val key = if (moduleName == "workAsset") {
            // For example, assetSummaryId 42 filters the asset field on "42". Left at the default
            // -1, it falls back to parentSummaryId.
            if (assetSummaryId == null || assetSummaryId != -1L) {
                mutableListOf<MetaFields>(FilterFieldUtil.getFilter(assetSummaryId.toString(), "asset", "Asset", 9))
            } else {
                mutableListOf<MetaFields>(FilterFieldUtil.getFilter(parentSummaryId.toString(), "asset", "Asset", 9))
            }
        } else {
            mutableListOf<MetaFields>(FilterFieldUtil.getFilter(siteId.toString(), "siteId", "siteId", 9))
        }
        setUpBaseListView(moduleName, key)
    }

    /**
     * Returns the ids as a long array under SELECTED_ID with RESULT_OK, then finishes the host
     * activity.
     */
    private fun submitData(id: ArrayList<Long>) {
        val intent = Intent()
        intent.putExtra(SELECTED_ID, id.toLongArray())
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    /**
     * Query params, selection mode, prefilters and list type are all set before setFragment
     * attaches the list for moduleName.
     */
    private fun setUpBaseListView(moduleName: String, preFilters: List<MetaFields>) {
        lifecycleScope.launch {
            if (queryParams.isNotEmpty()) {
                cyvalixBaseListView?.setQueryParams(queryParams)
            }
            if (isSingleSelect == true) {
                cyvalixBaseListView?.setSelectionMode(Constants.ListSelectionMode.SINGLE_SELECT)
            } else {
                cyvalixBaseListView?.setSelectionMode(Constants.ListSelectionMode.MULTI_SELECT)
            }
            cyvalixBaseListView?.setPreFilters(preFilters.toMutableList())
            cyvalixBaseListView?.setListType(LookupList())
            progressBar?.visibility = GONE
            cyvalixBaseListView?.setFragment(childFragmentManager, moduleName, false)
            cyvalixBaseListView?.visibility = VISIBLE
            // Collecting this flow suspends inside lifecycleScope. Each emission calls
            // invokeModuleListApi, even when the meta model is null, and non-null models are set
            // first.
            MetaUseCase.getMetaModel(moduleName, "type")
                .onEach {
                    it?.let {
                        cyvalixBaseListView?.setMetaModels(mutableListOf(it))
                    }
                    cyvalixBaseListView?.invokeModuleListApi()
                }.collect()
        }
    }


    private fun createTagChip(chipName: String, isSelected: Boolean): Chip {
        val chip = Chip(context)
        chip.text = chipName
        chip.isCloseIconVisible = false
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // setMargins takes raw pixels, so this is a 12 px left gap between chips.
        layoutParams.setMargins(12, 0, 0, 0)
        chip.layoutParams = layoutParams
        chip.setTextAppearance(R.style.ChipCustomStyle)
        // Selected and unselected colors here match the ones the click handler in addChip toggles.
        if (isSelected) {
            chip.setChipBackgroundColorResource(R.color.colorPrimary)
            chip.setTextColor(chip.resources.getColor(R.color.white))
        } else {
            chip.setChipBackgroundColorResource(R.color.light_white)
            chip.setTextColor(chip.resources.getColor(R.color.light_black))
        }
        return chip
    }

    @LayoutRes
    private fun getLayout() = R.layout.fragment_safety_plan_lookup
    override fun updateAnalyticsTracker() {
        // Reports the screen under TAG along with the module that is current at call time.
        TrackerUtil.getInstance()?.postScreenName(TAG, moduleName)
    }

    data class ChipFilter(
        val name: String,
        val moduleName: String,
        var isSelected: Boolean = false,
    )

    /**
     * Bundle keys for the arguments read in onViewCreated; SELECTED_ID is also the key of the
     * result extra.
     */
    companion object {
        const val SELECTED_ID = "selectedLookUp"
        const val MODULE_NAME = "moduleName"
        const val TITLE = "title"
        const val PARENT_SUMMARY_ID = "parentSummaryId"
        const val ASSET_SUMMARY_ID = "assetSummaryId"
        const val SITE_ID = "siteId"
        const val IS_SINGLE_SELECT = "isSingleSelect"
        const val QUERY_PARAMS = "query_params"
        const val SHOW_FILTER_BAR = "show_filter_bar"
    }

}
