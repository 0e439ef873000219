/*
 * Shows the activities of the record loaded into the summary. It observes the SummaryViewModel
 * shared through the activity, reads the record id from each successful summary response and loads
 * that record's activities into the view. Each new summary cancels the previous load, so only the
 * latest record's activities are shown.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.inspectionTemplate.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixActivities.CyvalixActivitiesView
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.google.gson.JsonParser
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * History tab of an inspection or induction template: the activities of the template record the
 * activity's summary shows, reloaded on each summary refresh.
 */
class InspectionTpHistoryFragment : Fragment() {

    private lateinit var wrActivities: CyvalixActivitiesView
    /**
     * Scoped to the host activity, so every fragment there that uses activityViewModels gets this
     * same instance and its summaryData.
     */
    private val summaryViewModel by activityViewModels<SummaryViewModel>()
    private var loadJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.summary_activitytab_fragment, container, false)
        wrActivities = view.findViewById(R.id.wrActivities)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle: updates stop when the view is destroyed, and a recreated
        // view gets the latest value again.
        summaryViewModel.summaryData.observe(viewLifecycleOwner) { summary ->
            if (summary is ResponseWrapper.Success) {
                val recordId = JsonParser.parseString(summary.body.response).getLong("id")
                // Cancels an earlier load so that a slow old request cannot overwrite the
                // activities of a newer record.
                loadJob?.cancel()
                loadJob = viewLifecycleOwner.lifecycleScope.launch {
                    wrActivities.showProgressIndication()
                    val activities = summaryViewModel.getActivities(recordId.toString())
                    // A non-array result leaves the previous list on screen; the progress
                    // indicator is hidden in both cases.
                    if (activities.isJsonArray) wrActivities.updateActivities(activities)
                    wrActivities.hideProgressIndication()
                }
            }
        }
    }

    companion object {
        fun newInstance(): InspectionTpHistoryFragment = InspectionTpHistoryFragment()
    }
}
