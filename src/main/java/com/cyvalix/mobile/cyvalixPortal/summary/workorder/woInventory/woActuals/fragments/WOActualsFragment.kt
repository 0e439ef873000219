/*
 * Shows a work order's actual costs in a cost view, above a tabbed pager of actuals pages, and
 * keeps that cost list current. The list comes from WOInventoryViewModel, which is built for the
 * shared work order with the "Wo_Actuals" tag, and its costData results fill the cost view. Three
 * reload triggers all go through fetchCostData: a child fragment result, the result flow of the
 * bottom sheet view model, and the refresh flow of the view model. The cost view calls back into
 * addCost and deleteCost, which open a dialog or a bottom sheet as child fragments.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woActuals.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.base.BaseFragment
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.model.WOCost
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.bottomList.DMLBottomViewModel
import com.cyvalix.mobile.cyvalixPortal.databinding.FragmentWoActualsBinding
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.viewmodel.WOViewModel
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.AddCostDialogFragment
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.WOCostBottomSheet
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.util.V3WOCostUtil
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woActuals.adapters.WOActualsAdapter
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui.CyvalixWOCostView
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui.WOCostListener
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.viewModel.WOInventoryViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import kotlinx.coroutines.launch

class WOActualsFragment : BaseFragment(), WOCostListener {

    private val woModel: WOViewModel by activityViewModels()

    /**
     * Built lazily on its first use in attachObservers, so woModel.data must already be set by
     * then, because the !! throws otherwise. It is scoped to this fragment's viewModelStore, not
     * the activity's.
     */
    private val viewModel: WOInventoryViewModel by lazy {
        ViewModelProvider(
            viewModelStore, WOInventoryViewModel.WOInventoryVMFactory(
                woModel.data!!, "Wo_Actuals"
            )
        )[WOInventoryViewModel::class.java]
    }

    /**
     * Scoped to this fragment. showBottomSheet writes its title and data, and attachObservers
     * reloads the costs on each value of its result flow.
     */
    private val dmlBottomViewModel by lazy {
        ViewModelProvider(this)[DMLBottomViewModel::class.java]
    }

    private lateinit var viewBinding: FragmentWoActualsBinding

    private lateinit var woCostView: CyvalixWOCostView
    private lateinit var actualsTab: TabLayout
    private lateinit var actualsVp: ViewPager2

    private lateinit var woActualsAdapter: WOActualsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentWoActualsBinding.inflate(inflater, container, false)

        woCostView = viewBinding.woActualsCostView
        actualsTab = viewBinding.actualsTabLayout
        actualsVp = viewBinding.actualsViewPager

        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachObservers()
        setTabAdapter()

        // The request key is also used as the bundle key. A child must post true under "result"
        // for RESULT_KEY before the costs reload, and a false or missing value does nothing.
        childFragmentManager.setFragmentResultListener(RESULT_KEY,viewLifecycleOwner) { code, result ->
            if (result.getBoolean(code)) fetchCostData()
        }
        // The spinner stays until costData emits either Success or Error.
        woCostView.showProgress()
        woCostView.listener = this

    }

    private fun setTabAdapter() {
        woActualsAdapter = WOActualsAdapter(this)

        actualsVp.adapter = woActualsAdapter
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // recreate them.
        actualsVp.offscreenPageLimit = 4
        actualsTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val pageTitle = tab?.position?.let { woActualsAdapter.getScreenName(it) }
                // isEmpty treats null as empty, so the !! below is only reached with a non-empty
                // name.
                if (!TextUtils.isEmpty(pageTitle)) {
                    TrackerUtil.getInstance()?.postScreenName(pageTitle!!, "workorder.Actuals")
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // attach() creates the tabs from the adapter and keeps tab and pager selection in sync.
        // Each tab's text is the adapter's title for its position.
        TabLayoutMediator(
            actualsTab,
            actualsVp,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                tab.text = (actualsVp.adapter as WOActualsAdapter).getPageTitle(position)
            },
        ).attach()

    }


    private fun attachObservers() {
        viewModel.costData.observe(viewLifecycleOwner) {
            when (it) {
                is ResponseWrapper.Success -> {
                    // Both branches pass the list through addDefaultCosts, so a failed load still
                    // shows what it yields for an empty list. Any other state leaves the spinner
                    // showing.
                    woCostView.costList = V3WOCostUtil.addDefaultCosts(it.body)
                    woCostView.hideProgress()
                }

                is ResponseWrapper.Error -> {
                    woCostView.costList = V3WOCostUtil.addDefaultCosts(emptyList())
                    woCostView.hideProgress()
                    Toast.makeText(context, it.error.message, Toast.LENGTH_SHORT).show()
                }
                else -> {}
            }
        }

        // Reload the costs once the bottom sheet reports a result
        viewLifecycleOwner.lifecycleScope.launch {
            dmlBottomViewModel.result.collect {
                fetchCostData()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Only true values trigger a reload.
            viewModel.refresh.collect {
                if (it) fetchCostData()
            }
        }
    }


    override fun addCost() {
        // If the work order is not loaded, nothing opens.
        woModel.data?.let {
            AddCostDialogFragment.newInstance(it.id)
                .show(childFragmentManager, String())
        }
    }

    override fun deleteCost(item: WOCost) {
        // Only custom-type costs open the sheet, and items of every other type are ignored.
        if (item.costType == Constants.COST_TYPE.CUSTOM_TYPE) {
            showBottomSheet(item.name, item.id)
        }
    }

    private fun showBottomSheet(subject: String, id: Long) {
        dmlBottomViewModel.title = subject
        // The title and data are set on the fragment-scoped view model before the sheet is shown.
        dmlBottomViewModel.data = Navigator("workorderCost", id)

        WOCostBottomSheet().show(childFragmentManager, String())
    }

    /**
     * Every reload path calls this. It shows the spinner again and requests the actuals costs,
     * whose result arrives through the costData observer.
     */
    fun fetchCostData() {
        woCostView.showProgress()
        viewModel.getActualsCostData()
    }

    override fun updateAnalyticsTracker() {}

    companion object {
        @JvmStatic
        fun newInstance() = WOActualsFragment()

        /**
         * Request key for results from child fragments, and also the boolean key read inside that
         * result bundle.
         */
        const val RESULT_KEY = "result"
    }

}
