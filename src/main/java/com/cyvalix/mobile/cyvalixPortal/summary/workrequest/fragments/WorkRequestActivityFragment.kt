/*
 * Shows the activity history of the work request held in the activity-scoped summary view model.
 * Once the view exists, it observes the summary data, and on each successful result it replaces
 * any running load. That load shows progress, fetches portal users on an IO coroutine and gives
 * them to the activities view, then takes the id from the summary response and loads that record's
 * activities before hiding progress. Results that are not successes are ignored.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workrequest.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.base.BaseFragment
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixActivities.CyvalixActivitiesView
import com.cyvalix.mobile.cyvalixPortal.databinding.SummaryActivitytabFragmentBinding
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel

import com.google.gson.JsonParser

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

open class WorkRequestActivityFragment : BaseFragment() {

    lateinit var workRequestActivityViewBinding: SummaryActivitytabFragmentBinding
    lateinit var wrActivitiesV: CyvalixActivitiesView
    private var loadJob: Job? = null
    /**
     * Scoped to the host activity, so any fragment of that activity using it sees the same summary
     * data.
     */
    internal val summaryViewModel: SummaryViewModel by activityViewModels()

    /**
     * Subclasses may swap the layout, but it must still inflate to
     * SummaryActivitytabFragmentBinding with a wrActivities view.
     */
    open val layout: Int
        get() = R.layout.summary_activitytab_fragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setHasOptionsMenu(true)
        workRequestActivityViewBinding = DataBindingUtil.inflate<SummaryActivitytabFragmentBinding>(
            inflater,
            layout,
            container,
            false
        ).apply {
            wrActivitiesV = this.wrActivities
        }
        return workRequestActivityViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the observer and its loads end with the view and are not
        // doubled when the view is recreated.
        summaryViewModel.summaryData.observe(viewLifecycleOwner, Observer {
            when (it) {
                is ResponseWrapper.Success -> {
                    // Stops a load from an earlier emission so two loads never race to fill the
                    // same view.
                    loadJob?.cancel()
                    loadJob = viewLifecycleOwner.lifecycleScope.launch {
                        wrActivitiesV.showProgressIndication()
                        // Portal users are loaded off the main thread before the activities
                        val portalResult =
                            CoroutineScope(Dispatchers.IO).async {
                                summaryViewModel.getPortalUsers()
                            }
                        // A failed portal user fetch leaves portalUsers as it was, and the
                        // activities still load.
                        when (val awaitResult = portalResult.await()) {
                            is ResponseWrapper.Success -> {
                                val array =
                                    JsonParser.parseString(awaitResult.body.toString()).asJsonArray
                                wrActivitiesV.portalUsers = array
                            }
                            else -> {}
                        }
                        val module = JsonParser.parseString(it.body.response)
                        val get = module["id"].toString()
                        val array = summaryViewModel.getActivities(get)
                        Log.i("Activities", "onCreateView: ${array.size()}")
                        // A result that is not an array leaves the shown activities unchanged,
                        // though progress is still hidden.
                        if (array.isJsonArray) {
                            wrActivitiesV.updateActivities(array)
                        }
                        wrActivitiesV.hideProgressIndication()
                    }
                }
                else -> {}
            }
        })
    }


    companion object {
        @JvmStatic
        fun newInstance(): WorkRequestActivityFragment {
            return WorkRequestActivityFragment()
        }

    }

    /**
     * Left empty, so this tab reports nothing to analytics.
     */
    override fun updateAnalyticsTracker() {
    }
}
