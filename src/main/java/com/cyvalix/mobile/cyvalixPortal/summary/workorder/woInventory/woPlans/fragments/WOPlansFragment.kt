/*
 * Shows the work order plans screen, with a cost summary view above tabbed pages. onCreateView
 * inflates the binding and caches its child views. onViewCreated then shows a spinner on the cost
 * view, subscribes to the inventory view model's cost data and refresh flow, and links the tab
 * strip to the pager. The inventory view model belongs to this fragment but is built from the
 * activity-scoped work order model's data, so that data must be set before viewModel is first
 * read.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.FragmentWoPlansBinding
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.viewmodel.WOViewModel
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui.CyvalixWOCostView
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui.adapters.WOPlansAdapter
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.viewModel.WOInventoryViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class WOPlansFragment : Hilt_WOPlansFragment() {
    private val woModel: WOViewModel by activityViewModels()
    /**
     * Created on first access (in attachObservers) from the fragment's own store, so each fragment
     * instance keeps its own inventory model. The !! throws if the shared work order model has no
     * data yet.
     */
    internal val viewModel: WOInventoryViewModel by lazy {
        ViewModelProvider(
            viewModelStore,
            WOInventoryViewModel.WOInventoryVMFactory(woModel.data!!, "Wo_Plans")
        )[WOInventoryViewModel::class.java]
    }
    private lateinit var viewBinding: FragmentWoPlansBinding
    /**
     * Assigned in onCreateView, so any read before the view exists throws.
     */
    lateinit var woCostView: CyvalixWOCostView
    private lateinit var plansTab: TabLayout
    private lateinit var plansVp: ViewPager2
    private lateinit var woPlansAdapter: WOPlansAdapter

    companion object {
        fun newInstance(): WOPlansFragment {
            return WOPlansFragment()
        }
    }

    private val layout: Int
        get() = R.layout.fragment_wo_plans

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        viewBinding = DataBindingUtil.inflate(inflater, layout, container, false)
        woCostView = viewBinding.woPlansCostView
        plansTab = viewBinding.plansTabLayout
        plansVp = viewBinding.plansViewPager
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The spinner is shown before the observers attach, so it stays until the first Success or
        // Error result arrives.
        woCostView.showProgress()
        attachObservers()
        setTabAdapter()
    }

    private fun setTabAdapter() {
        woPlansAdapter = WOPlansAdapter(this)
        plansVp.adapter = woPlansAdapter
        // Keeps up to four pages on each side of the visible one created, so switching tabs does
        // not rebuild them.
        plansVp.offscreenPageLimit = 4
        plansTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab gives a null name, which isEmpty treats as empty, so the !! below
                // only ever sees a non-empty name.
                val screenName = tab?.let { woPlansAdapter.getScreenName(it.position) }
                if (!TextUtils.isEmpty(screenName)) {
                    TrackerUtil.getInstance()?.postScreenName(screenName!!, "workorder.Plans")
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // Attached after the pager's adapter is set, so the mediator can ask that adapter for each
        // position's title.
        TabLayoutMediator(plansTab, plansVp) { tab, position ->
            tab.text = (plansVp.adapter as WOPlansAdapter).getPageTitle(position)
        }.attach()
    }

    private fun attachObservers() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and a recreated
        // view does not get a duplicate observer.
        viewModel.costData.observe(viewLifecycleOwner) {
            if (it is ResponseWrapper.Success) {
                woCostView.hideProgress()
                woCostView.costList = it.body
            } else if (it is ResponseWrapper.Error) {
                woCostView.costList = emptyList()
                Toast.makeText(context, it.error.message, Toast.LENGTH_SHORT).show()
                woCostView.hideProgress()
            }
        }

        // Show loading again whenever the view model signals a refresh
        viewLifecycleOwner.lifecycleScope.launch {
            // A false value does nothing, so the spinner is hidden only by the next cost result.
            viewModel.refresh.collect {
                if (it) {
                    woCostView.showProgress()
                }
            }
        }
    }

    override fun updateAnalyticsTracker() {
    }
}
