/*
 * Shows the activity history of an induction. When the shared SummaryViewModel publishes a
 * successful summary, the fragment fetches portal users and then the activities whose parentId is
 * the summary's id, and passes both to a CyvalixActivitiesView. The view model is scoped to the
 * host activity, so this tab sees the same summary as its sibling tabs.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.induction.fragments

import android.os.Bundle
import android.util.Log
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

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.json.JSONObject

open class InductionActivitiesFragment : Fragment() {
    /**
     * Bound in onCreateView, which runs before the observer in onViewCreated can touch it.
     */
    private lateinit var wrActivities: CyvalixActivitiesView
    private val TAG = "InspectActivityFragment"
    private val summaryViewModel by activityViewModels<SummaryViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        // Inflates whatever layout returns, so a subclass overriding layout must still supply a
        // view with id wrActivities.
        val view = inflater.inflate(layout, container, false)
        wrActivities = view.findViewById(R.id.wrActivities)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to the view lifecycle; each successful summary it receives starts a
        // fresh load of users and activities.
        summaryViewModel.summaryData.observe(viewLifecycleOwner) { summaryObj ->
            if (summaryObj is ResponseWrapper.Success) {
                val jsonSummaryObj = JsonParser.parseString(summaryObj.body.response)
                lifecycleScope.launch {
                    wrActivities.showProgressIndication()
                    // portal users are fetched on the IO dispatcher, the rest runs on the lifecycle scope
                    val portalUserJsonArray = CoroutineScope(Dispatchers.IO).async {
                        summaryViewModel.getPortalUsers()
                    }.await()
                    // If the user request fails, portalUsers keeps its previous value and the
                    // activities are still loaded.
                    if (portalUserJsonArray is ResponseWrapper.Success) {
                        val portalUsersListJSON =
                            JsonParser.parseString(portalUserJsonArray.body.toString())
                        wrActivities.portalUsers = portalUsersListJSON.asJsonArray
                    }

                    val getActivityQuery = JSONObject()
                    // The query carries only the summary's id, read from the parsed summary JSON.
                    getActivityQuery.putOpt("parentId", jsonSummaryObj.getLong("id"))
                    Log.i(TAG, "onCreateView: $getActivityQuery")
                    val activityJsonArray =
                        summaryViewModel.getInspectionActivities(
                            getActivityQuery,
                            "inductionResponse"
                        )
                    Log.i("Activities", "onCreateView: ${activityJsonArray.size()}")
                    // Only a JSON array is handed to the view; otherwise the previous list stays,
                    // and the progress indicator is still hidden below.
                    if (activityJsonArray.isJsonArray) {
                        wrActivities.updateActivities(activityJsonArray)
                    }

                    wrActivities.hideProgressIndication()
                }
            }
        }

    }

    /**
     * Open so a subclass can reuse the loading logic with a different layout.
     */
    open val layout: Int
        get() = R.layout.summary_activitytab_fragment

    companion object {
        fun newInstance(): InductionActivitiesFragment {
            return InductionActivitiesFragment()
        }
    }
}
