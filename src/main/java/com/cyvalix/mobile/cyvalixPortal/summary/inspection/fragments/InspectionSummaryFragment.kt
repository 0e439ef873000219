/*
 * Shows the summary of one inspection record, filled from the summary data held by the
 * activity-scoped SummaryViewModel. Each successful summary response is parsed as JSON and updates
 * the record id, idArray and siteId first. It then fills the QA pages card, the config card
 * (details list and conduct button), the stateflow view and the approval card. Later QA page loads
 * and the conduct web view URL read that stored id. Swipe-to-refresh and returning from the
 * conduct web view both call refresh, which reloads the summary and so runs the same observer
 * again.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.inspection.fragments

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.model.QuestionPage
import com.cyvalix.mobile.cyvalixCore.sites.SiteDataSource
import com.cyvalix.mobile.cyvalixCore.util.DateFilterUtil
import com.cyvalix.mobile.cyvalixCore.util.getBoolean
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getStringObject
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.SummaryItem
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixApprovals.CyvalixApprovalCardView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixInspection.cyvalixConfig.CyvalixConfigListener
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixInspection.cyvalixConfig.CyvalixConfigView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixQA.CyvalixQAPageListener
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixQA.CyvalixQAPageView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixStateFlow.CyvalixStateflowListener
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixStateFlow.CyvalixStateflowView
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.cyvalix.mobile.cyvalixPortal.summary.activities.CommonWebViewActivity
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Registers itself as the listener of the QA, config, stateflow and approval views. Subclasses can
 * change the layout, the web view path segment and the button label through the open members.
 */
@AndroidEntryPoint
open class InspectionSummaryFragment :
    Hilt_InspectionSummaryFragment(),
    CyvalixConfigListener,
    CyvalixQAPageListener,
    CyvalixStateflowListener {
    private lateinit var inspect_facv: CyvalixApprovalCardView
    private lateinit var inspectionStateflowView: CyvalixStateflowView
    private lateinit var inspect_config: CyvalixConfigView
    private lateinit var inspect_qa: CyvalixQAPageView
    private lateinit var inspect_srl: SwipeRefreshLayout
    private val summaryViewModel by activityViewModels<SummaryViewModel>()

    /**
     * Stays -1 until the first successful summary arrives, so QA loads or the conduct URL built
     * before then carry -1.
     */
    override var id: Long = -1L

    /**
     * The getter always reads the module name from the view model's navigator through getData,
     * giving an empty string when no navigator is set.
     */
    override var parentModuleName: String = ""
        get() = getData().moduleName

    /**
     * Cleared and refilled on every successful summary, so it holds exactly the current record's
     * id.
     */
    override var idArray = arrayListOf<Long>()

    override var siteId: Long = -1L

    override val stateflowView: CyvalixStateflowView?
        get() = inspectionStateflowView

    override fun getApprovalView(): CyvalixApprovalCardView {
        return inspect_facv
    }

    /**
     * Keeps the most recent QA page response, overwritten by each updateQAPageNumber call.
     */
    private var qaData: ResponseWrapper<out BaseModule, Error>? = null
    private val TAG = "InspectionSummary"

    /**
     * Set to the audit label by updateConfigCard when the picklist name is not "Inspection";
     * otherwise it stays empty and the default label applies.
     */
    private var btnName: String? = ""

    private var showConductBtn: Boolean = false
    private var summaryResponse: String? = null
    /**
     * Request code for the conduct web view; onActivityResult matches on it to trigger a refresh.
     */
    private val CONDUCT_INSPECTION_CODE = 3

    open fun setBtnName(btnName: String?) {
        this.btnName = btnName
    }

    /**
     * A null or empty btnName falls back to the conduct_inspection string; with no attached
     * context the result is null.
     */
    open fun getBtnName(): String? {
        if (!btnName.isNullOrEmpty()) {
            return btnName
        }
        return context?.resources?.getString(R.string.conduct_inspection)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The layout comes from the open layout property, so a subclass layout must still contain
        // all five view ids looked up below.
        val view = inflater.inflate(layout, container, false)
        inspectionStateflowView = view.findViewById(R.id.inspect_fsfv)
        // Keeps layout changes inside the stateflow view from also animating its parent views.
        inspectionStateflowView.layoutTransition.setAnimateParentHierarchy(false)
        inspect_facv = view.findViewById(R.id.inspect_facv)
        inspect_config = view.findViewById(R.id.inspect_config)
        inspect_qa = view.findViewById(R.id.inspect_qa)
        inspect_srl = view.findViewById(R.id.inspect_srl)
        return view
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        parentModuleName = parentModuleName
        // Only Success responses update the views; any other response is ignored, and the views
        // keep their previous content.
        summaryViewModel.summaryData.observe(viewLifecycleOwner) {
            when (it) {
                is ResponseWrapper.Success -> {
                    val responseObject = JsonParser.parseString(it.body.response)
                    summaryResponse = it.body.response
                    id = responseObject.getLong("id")
                    val parentJsonObject = responseObject.get("parent")
                    if (idArray.size > 0) {
                        idArray.clear()
                    }
                    idArray.add(id)
                    siteId = responseObject.getLong("siteId")
                    // An approvalFlowId of -1 means the record has no approval flow; this flag
                    // decides between the stateflow view and the approval path below.
                    isApprovalStatusAvailable = responseObject.getLong("approvalFlowId") != -1L
                    // Gson JsonObject equality compares members, so a "pages" value equal to an
                    // empty object skips the QA card entirely.
                    if (parentJsonObject.get("pages") != JsonObject()) {
                        updateQaPagesCard(parentJsonObject)
                    }
                    updateConfigCard(responseObject)
                    // The stateflow transitions are fetched only while online and only when no
                    // approval flow exists; otherwise the stateflow view gets no listener here.
                    if (CyvalixUtil.getInstance().isOnline && !isApprovalStatusAvailable) {
                        inspectionStateflowView.isApprovalStatusAvailable = isApprovalStatusAvailable
                        inspectionStateflowView.listener = this
                        updateWorkRequestStateFlow()
                    }
                    inspect_facv.listener = this
                    // The listener was assigned just above, so the log branch runs only if the
                    // card's listener property reads back null.
                    inspect_facv.listener?.let { it1 ->
                        executeApprovalCard(isApprovalStatusAvailable, it1)
                    } ?: run {
                        Log.i(TAG, "Approval listener is null...")
                    }

                    getCustomButtons()
                }

                else -> {}
            }
        }
        inspect_srl.setProgressBackgroundColorSchemeColor(
            ContextCompat.getColor(requireContext(), R.color.colorPrimary),
        )
        inspect_srl.setColorSchemeColors(Color.WHITE)
        inspect_srl.setOnRefreshListener {
            // The spinner is cleared right after the reload is requested, not when new data
            // arrives, so it disappears immediately.
            refresh()
            inspect_srl.isRefreshing = false
        }
    }

    /**
     * Receives the parent object, whose "pages" must be a JSON array for the cast to succeed. For
     * example, 3 pages show navigation and load page 1, 1 page loads it without navigation, and 0
     * pages mark the card as empty.
     */
    private fun updateQaPagesCard(responseObject: JsonElement) {
        inspect_qa.setTotalPages(responseObject.getInt("totalPages"))
        qaPages = responseObject.get("pages") as JsonArray
        inspect_qa.setQaPages(qaPages)
        inspect_qa.setListener(this)
        if (qaPages.size() > 0) {
            if (qaPages.size() > 1) {
                inspect_qa.showNavigation()
            }
            val page = qaPages[0]
            // Page numbering on the view is 1-based, while the array index used for the first page
            // is 0.
            inspect_qa.currentPage = 1
            inspect_qa.pageName?.text = page.getString("name")
            updateQAPageNumber(page.getLong("id"))
        } else {
            inspect_qa.setNoPages(true)
        }
    }

    override fun updateQAPageNumber(pageId: Long) {
        // The progress indicator is hidden after the request whether or not it succeeded. On a
        // failed response the previously shown questions remain.
        lifecycleScope.launch {
            inspect_qa.showProgressIndication()
            // Loads the "qandaPage" child summary for this page, scoped to the current inspection
            // id.
            qaData = summaryViewModel.getChildModuleSummary("qandaPage", pageId, id)
            if (qaData is ResponseWrapper.Success) {
                val qaQuestionJson =
                    JsonParser.parseString((qaData as ResponseWrapper.Success<BaseModule>).body.response)
                // A "questions" value equal to an empty object marks the page as having no
                // questions instead of building a QuestionPage.
                if (qaQuestionJson.get("questions") != JsonObject()) {
                    val questionPage = Gson().fromJson(qaQuestionJson, QuestionPage::class.java)
                    inspect_qa.pageType = Constants.QAPageTypeEnum.QA_RESPONSE
                    inspect_qa.init(questionPage)
                } else {
                    inspect_qa.setNoQuestions(true)
                }
            }
            inspect_qa.hideProgressIndication()
        }
    }

    private fun updateConfigCard(responseObject: JsonElement) {
        inspect_config.showProgressIndication()
        inspect_config.setId("#${responseObject.get("id")}")
        inspect_config.setStatus(responseObject.getStringObject("moduleState", "displayName"))
        inspect_config.setListener(this)
        // Compared against the assignee id; the people id from preferences is the fallback check
        // below.
        val peopleUpdatedPerson = CyvalixUtil.getInstance().preference.userID
        // The conduct button shows only when responseStatus is "2" or "3", the parent is not
        // deleted, the parent has a true "status", and the current user matches the assignee by
        // userID or the people record by peopleId. If neither id matches, the button is hidden.
        if (responseObject.getString("responseStatus") == "2" || responseObject.getString("responseStatus") == "3") {
            // A missing "deleted" key counts as not deleted, but a missing "status" key hides the
            // button just like a false status.
            if (responseObject.get("parent").contains("deleted") && responseObject.get("parent").getBoolean(
                    "deleted",
                ) ||
                !responseObject.get("parent").contains("status") || !responseObject.get("parent")
                    .getBoolean("status")
            ) {
                showConductBtn = false
            } else if (responseObject.getStringObject("assignedTo", "id") == peopleUpdatedPerson) {
                showConductBtn = true
            } else {
                val peopleId = CyvalixUtil.getInstance().preference.peopleId
                // The people id is compared as a string, so a peopleId of 42 matches a people id
                // of "42".
                showConductBtn = responseObject.getStringObject("people", "id") == peopleId.toString()
            }
        } else {
            showConductBtn = false
        }

        // Builds the detail rows in a fixed order: site (only if found), asset, created,
        // completed, id, category, conducted by.
        lifecycleScope.launch {
            val summaryDetails = arrayListOf<SummaryItem>()
            val siteName =
                requireContext().resources.getString(
                    R.string.site,
                )
            val siteId = responseObject.getLong("siteId")
            val sitelist = SiteDataSource.selectedSite(siteId)
            // The site row is added only when the lookup for siteId returns at least one site; the
            // first entry's name is used.
            if (sitelist.isNotEmpty()) {
                summaryDetails.add(SummaryItem(siteName, sitelist[0].siteName))
            }
            // A missing resource shows "---".
            val resource = responseObject.getStringObject("resource", "primaryValue", "---")
            val assetName =
                requireContext().resources.getString(
                    R.string.space_asset,
                )
            summaryDetails.add(SummaryItem(assetName, resource))

            val createdDate = requireContext().resources.getString(R.string.created_at)
            val completedDate = requireContext().resources.getString(R.string.completedKey)
            val sdf =
                SimpleDateFormat(
                    DateFilterUtil.getOrgTimeFormatPattern(
                        "MMM-dd-yyyy hh:mm:ss a",
                    ),
                    Locale.getDefault(),
                )
            // With no stored org time zone an empty id is passed, which TimeZone.getTimeZone
            // resolves to GMT.
            sdf.timeZone = TimeZone.getTimeZone(CyvalixUtil.getInstance().preference.orgTimeZone ?: "")
            // The timestamp is formatted as epoch milliseconds through SimpleDateFormat.format,
            // which accepts a Number.
            summaryDetails.add(SummaryItem(createdDate, sdf.format(responseObject.getLong("createdTime"))))
            // An actualWorkEnd of 0 or less means the work is not finished, so the completed row
            // shows the not-applicable text.
            if (responseObject.getLong("actualWorkEnd") > 0) {
                val resource = sdf.format(responseObject.getLong("actualWorkEnd"))
                summaryDetails.add(SummaryItem(completedDate, resource))
            } else {
                val resource =
                    requireContext().resources.getString(
                        R.string.not_applicable,
                    )
                summaryDetails.add(SummaryItem(completedDate, resource))
            }
            summaryDetails.add(
                SummaryItem(
                    requireContext().resources.getString(R.string.id),
                    "#${responseObject.get("id")}",
                ),
            )

            val catogery = responseObject.getStringObject("category", "primaryValue")
            summaryDetails.add(
                SummaryItem(
                    requireContext().resources.getString(R.string.category),
                    if (TextUtils.isEmpty(catogery)) "---" else catogery,
                ),
            )
            val assignedName = responseObject.getStringObject("assignedTo", "name")
            val peopleName = responseObject.getStringObject("people", "name")
            summaryDetails.add(
                SummaryItem(
                    requireContext().resources.getString(R.string.conductedBy),
                    when {
                        !TextUtils.isEmpty(assignedName) -> assignedName
                        !TextUtils.isEmpty(peopleName) -> peopleName
                        else -> "---"
                    },
                ),
            )
            inspect_config.setList(summaryDetails)
            val model = summaryViewModel.getMetaModel("picklist")
            model?.let {
                // The picklist meta model's enumMap is looked up with the record's picklist value
                // as a string key. If no meta model is returned, the button label is left
                // unchanged.
                val json = JSONObject(it.enumMap!!)
                val name: String = json.getString(responseObject.get("picklist").toString())
                if (name != "Inspection") {
                    setBtnName(requireContext().resources.getString(R.string.conduct_audit))
                }
            }
            // Runs after the label may have been switched to the audit text. The visibility flag
            // was already computed synchronously before this coroutine started.
            showConductBtn()
            inspect_config.hideProgressIndication()
        }
    }

    /**
     * Applies the showConductBtn flag computed in updateConfigCard, setting the label from
     * getBtnName only when the button is shown.
     */
    private fun showConductBtn() {
        if (showConductBtn) {
            inspect_config.setBtnAvail(true)
            val txt = getBtnName()
            inspect_config.setButtonTxt(txt)
        } else {
            inspect_config.setBtnAvail(false)
        }
    }

    /**
     * Sends the module name and record id and passes the returned states to the stateflow view. A
     * failed response leaves the view unchanged.
     */
    private fun updateWorkRequestStateFlow() {
        lifecycleScope.launch {
            var resultObject = JSONObject()
            resultObject.put("moduleName", parentModuleName)
            resultObject.put("id", id)
            val listOfTransitions = summaryViewModel.getAvailableStates(resultObject)
            when (listOfTransitions) {
                is ResponseWrapper.Success -> {
                    val availableStates = ArrayList(listOfTransitions.body)
                    inspectionStateflowView.updateWorkRequestStateFlow(availableStates)
                }

                else -> {
                }
            }
        }
    }

    override fun refresh() {
        // New data comes back through the summaryData observer set up in onViewCreated, which
        // redraws every card.
        summaryViewModel.getSummary()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Refreshes for the conduct request code whatever the result code, so cancelling the web
        // view also reloads the summary.
        if (requestCode == CONDUCT_INSPECTION_CODE) {
            refresh()
        }
    }

    override fun configBtnFunction() {
        // With configBtnPath "inspection", id 57 and app type A, the path becomes
        // "/webview/qanda/inspection/57?appName=A". An empty app type drops the query part.
        val appManager = CyvalixUtil.getInstance().portalAppType
        val intent =
            Intent(
                requireContext(),
                CommonWebViewActivity::class.java,
            )
        intent.putExtra(
            "configUrlPath",
            if (appManager.isNotEmpty()) {
                "${"/webview/qanda/"}$configBtnPath/$id?appName=$appManager"
            } else {
                "${"/webview/qanda/"}$configBtnPath/$id"
            },
        )
        // Started for a result so onActivityResult can reload the summary when the web view
        // closes.
        startActivityForResult(intent, CONDUCT_INSPECTION_CODE)
    }

    /**
     * Subclasses override this to use another layout with the same view ids.
     */
    open val layout: Int
        get() = R.layout.inspection_summary_fragment
    /**
     * Path segment placed after "/webview/qanda/" in the conduct URL.
     */
    open var configBtnPath = "inspection"
    /**
     * Replaced each time updateQaPagesCard runs with the "pages" array from the latest summary.
     */
    private var qaPages = JsonArray()

    companion object {
        @JvmStatic
        fun newInstance() = InspectionSummaryFragment()
    }

    /**
     * Falls back to Navigator("", 0) when the view model has no navigator.
     */
    private fun getData(): Navigator = summaryViewModel.navigator ?: Navigator("", 0)
}
