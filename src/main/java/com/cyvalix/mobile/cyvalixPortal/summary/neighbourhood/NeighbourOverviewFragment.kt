/*
 * Fills a neighbourhood card that is added to the summary layout, using the activity-scoped
 * SummaryViewModel. refresh asks the view model to fetch the summary again. The observer set in
 * onViewCreated fills the card from the JSON record, or shows the empty message on any result that
 * is not a success. The card is created in onCreateView, so refresh and the observer depend on
 * that having run first.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.neighbourhood

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getStringObject
import com.cyvalix.mobile.cyvalixCore.util.isNotEmptyOrNull
import com.cyvalix.mobile.cyvalixPortal.customViews.CyvalixSummaryNeighboursView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixApprovals.CyvalixApprovalCardView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixStateFlow.CyvalixStateflowView
import com.cyvalix.mobile.cyvalixPortal.databinding.NeighbourSummaryLayoutBinding
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import dagger.hilt.android.AndroidEntryPoint

/**
 * Summary tab of a neighbourhood record: the neighbours card filled from the activity's summary.
 * A neighbourhood record has no state flow and no approval.
 */
@AndroidEntryPoint
class NeighbourOverviewFragment : Hilt_NeighbourOverviewFragment() {

    /**
     * Set in onCreateView, so accessing it before the view exists throws.
     */
    private lateinit var neighboursView: CyvalixSummaryNeighboursView

    private val summaryViewModel: SummaryViewModel by activityViewModels()

    /**
     * Read on every access, so it follows whatever navigator the activity's view model holds at
     * that moment.
     */
    private val data: Navigator
        get() = summaryViewModel.navigator ?: Navigator("", 0)

    /**
     * Stays -1 until a successful summary response sets it from the record.
     */
    override var id: Long = -1L

    /**
     * The getter reads the current navigator's module name on each access.
     */
    override var parentModuleName: String = ""
        get() = data.moduleName

    override val stateflowView: CyvalixStateflowView? = null

    override fun getApprovalView(): CyvalixApprovalCardView? = null

    override fun refresh() {
        // The progress indicator shows until the observer receives the new result.
        neighboursView.showProgress = true
        summaryViewModel.getSummary()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = NeighbourSummaryLayoutBinding.inflate(inflater, container, false)
        // The card is built in code and appended to the inflated root, which the cast below
        // requires to be a ViewGroup.
        neighboursView = CyvalixSummaryNeighboursView(requireContext())
        (binding.root as ViewGroup).addView(neighboursView)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        neighboursView.showProgress = true
        updateAnalyticsTracker()
        // Tied to viewLifecycleOwner, so the observer is removed with the view and a recreated
        // view registers a new one that receives the latest summary.
        summaryViewModel.summaryData.observe(viewLifecycleOwner) {
            neighboursView.showProgress = false
            // Any other wrapper state leaves the card showing its empty message.
            if (it is ResponseWrapper.Success) {
                val record = JsonParser.parseString(it.body.response)
                id = record.getLong("id")
                // For example, a record whose id is 42 shows the id as "#42".
                neighboursView.id = "#$id"
                neighboursView.primaryField = record.getString("title")
                neighboursView.primaryDescField = record.getString("description")
                // Lookup fields may be absent from the record, which leaves their line empty.
                neighboursView.placeType = record.lookupName("category", "displayName")
                neighboursView.location = record.lookupName("location", "name")
                neighboursView.nameTag = record.lookupName("sysCreatedBy", "name")
            } else {
                neighboursView.showEmptyMessage = true
            }
        }
    }

    /**
     * Returns subKey from the object under key, so category {displayName: "Park"} gives "Park". If
     * the key check fails, it returns an empty string.
     */
    private fun JsonElement.lookupName(key: String, subKey: String): String =
        if (isNotEmptyOrNull(key)) getStringObject(key, subKey) else ""

    override fun updateAnalyticsTracker() {
        // When TrackerUtil has no instance, nothing is posted.
        TrackerUtil.getInstance()?.postScreenName("neighbourhood.Summary")
    }

    companion object {
        fun newInstance() = NeighbourOverviewFragment()
    }
}
