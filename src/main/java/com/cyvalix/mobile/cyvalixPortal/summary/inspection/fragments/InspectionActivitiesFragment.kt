/*
 * Shows the activity history of the inspection held in the shared SummaryViewModel. When the
 * summary data arrives as a Success, it fetches portal users on an IO coroutine and hands them to
 * the CyvalixActivitiesView. It then requests the activities keyed by the inspection id and
 * displays them. onCreateView must run before the observer fires because it binds wrActivities.
 * The class is open, and getLayout can supply another layout.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.inspection.fragments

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

open class InspectionActivitiesFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance() =
            InspectionActivitiesFragment()
    }
      /**
       * Bound in onCreateView; reading it before then throws because it is lateinit.
       */
      lateinit var wrActivities : CyvalixActivitiesView
    /**
     * A subclass may return a different layout, but it must still contain a view with id
     * wrActivities or the binding in onCreateView fails.
     */
    open fun getLayout(): Int {
        return R.layout.summary_activitytab_fragment
    }

    private val TAG = "InspectActivityFragment"
    /**
     * activityViewModels shares one SummaryViewModel with the hosting activity, so this fragment
     * sees the same summaryData as the other tabs.
     */
    private val summaryViewModel: SummaryViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        this.setHasOptionsMenu(true)
        val view = inflater.inflate(getLayout(), container, false)
        wrActivities = view.findViewById(R.id.wrActivities)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setHasOptionsMenu(true);
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed; each new
        // Success value reruns the whole load.
        summaryViewModel.summaryData.observe(viewLifecycleOwner) {
            if (it is ResponseWrapper.Success) {
                wrActivities.showProgressIndication();
                // The summary response body is parsed once here, and its id becomes the parent id
                // for the activities query.
                val type = com.google.gson.JsonParser.parseString(it.body.response)
                lifecycleScope.launch {
                    wrActivities.showProgressIndication();
                    // Portal users are fetched off the main thread and awaited, so they are set on
                    // the view before the activities are loaded.
                    val result = CoroutineScope(Dispatchers.IO).async {
                        summaryViewModel.getPortalUsers()
                    }
                    val portalUsers = result.await()
                    // If the user fetch fails, the view keeps its previous portalUsers and loading
                    // still continues.
                    if(portalUsers is ResponseWrapper.Success){
                        val users = JsonParser.parseString(portalUsers.body.toString()).asJsonArray
                        wrActivities.portalUsers = users
                    }

                    // Builds an object like {"parentId": 42}; putOpt leaves the key out when the
                    // value is null.
                    val parentIdObject = JSONObject().apply {
                        putOpt("parentId", type.getLong("id"))
                    }

                    Log.i(TAG, "onCreateView: $parentIdObject")
                    val jsonContext = summaryViewModel.getInspectionActivities(parentIdObject, "inspectionResponse")
                    Log.i("Activities", "onCreateView: ${jsonContext.size()}")
                    // Only an array result replaces the list; any other result leaves the
                    // activities already shown.
                    if(jsonContext.isJsonArray){
                        wrActivities.updateActivities(jsonContext)
                    }
                    // Progress is hidden whichever way the array check went.
                    wrActivities.hideProgressIndication();
                }
            }
        }
    }

}
