/*
 * Shows the activity list for one work order inside a summary tab. onCreateView inflates the
 * binding and keeps the activities view, then onViewCreated reads the work order id from the
 * activity-scoped view model and starts the load. The load runs on the view lifecycle scope and
 * shows a progress indicator. It fetches portal users on the IO dispatcher before the activities,
 * then hides the indicator.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.base.BaseFragment
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixActivities.CyvalixActivitiesView
import com.cyvalix.mobile.cyvalixPortal.databinding.SummaryActivitytabFragmentBinding
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.data.WORelatedList
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.viewmodel.WOViewModel
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class WOActivitiesFragment : BaseFragment() {

    lateinit var woActivitiesViewBinding : SummaryActivitytabFragmentBinding
    lateinit var wrActivitiesV: CyvalixActivitiesView

    /**
     * Scoped to the host activity, so the work order id set there is shared with this fragment.
     */
    private val woViewModel: WOViewModel by activityViewModels()

    /**
     * -1 until onViewCreated copies the id from the view model, which happens before getActivities
     * starts.
     */
    private var woId: Long = -1L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        woActivitiesViewBinding = DataBindingUtil.inflate(inflater, getLayout(), container, false)
        wrActivitiesV = woActivitiesViewBinding.wrActivities
        return woActivitiesViewBinding.root
    }

    private fun getActivities() {

        viewLifecycleOwner.lifecycleScope.launch {
            wrActivitiesV.showProgressIndication()
            val response = withContext(Dispatchers.IO) { WORelatedList.getPortalUsers() }

            // On a failed response the portal users are left as they were, and the activities are
            // still loaded.
            if (response is ResponseWrapper.Success) {
                val portalUsers: JsonArray = JsonParser.parseString(response.body.toString()).asJsonArray
                wrActivitiesV.portalUsers = portalUsers
            }

            val woActivities = WORelatedList.getActivities("workorder", woId.toString())

            // A result that is not a JSON array leaves the list unchanged, but the progress
            // indicator is still hidden.
            if (woActivities.isJsonArray) {
                wrActivitiesV.updateActivities(woActivities)
            }
            wrActivitiesV.hideProgressIndication()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        woId = woViewModel.woId
        getActivities()
    }

    /**
     * Subclasses may return another layout, but it must still bind to
     * SummaryActivitytabFragmentBinding with a wrActivities view.
     */
    open fun getLayout(): Int {
        return R.layout.summary_activitytab_fragment
    }

    override fun updateAnalyticsTracker() {
    }
}
