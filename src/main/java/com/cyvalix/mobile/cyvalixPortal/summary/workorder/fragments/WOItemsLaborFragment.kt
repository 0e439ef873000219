/*
 * Builds the work order's cost tab screen. The inflated layout only serves as a container; the
 * cost tab view is created in code, stretched to fill it, and given the hosting activity. The
 * fragment also reports its screen name for analytics.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.cyvalix.mobile.cyvalixCore.base.BaseFragment
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixItemsLabor.CyvalixCostTabView
import com.cyvalix.mobile.cyvalixPortal.databinding.SummaryCostFragmentBinding

/**
 * "Items & labours" tab of a work order: the cost tab view with its items, services, labour and
 * tools pages.
 */
class WOItemsLaborFragment : BaseFragment() {

    private lateinit var binding: SummaryCostFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.summary_cost_fragment, container, false)
        val costTabView = CyvalixCostTabView(requireContext())
        (binding.root as ViewGroup).addView(costTabView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        costTabView.setActivityContext(requireActivity())
        return binding.root
    }

    override fun updateAnalyticsTracker() {
        // Nothing is posted when no tracker instance exists.
        TrackerUtil.getInstance()?.postScreenName("workorder.Inventory")
    }

    companion object {
        @JvmStatic
        fun newInstance() = WOItemsLaborFragment()
    }
}
