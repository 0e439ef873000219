/*
 * Shows the overview tab of one work-order record, filling a stack of cards from the record's JSON
 * summary: header, resource or site, cost, tasks, time, multi-asset, quotes, stateflow, survey,
 * comments and attachments. onCreateView copies each bound view into a lateinit field, and
 * onViewCreated then attaches the observers. Each successful summaryData emission parses the JSON
 * and stores id, idText, moduleId and siteId before calling the update methods that read them, and
 * many of those launch coroutines for further network calls. The data navigator, the bound views
 * and the parsed ids are shared state, so views must be bound and the summary parsed before any
 * card update runs. Child activities started for a result come back through onActivityResult,
 * where the request code decides whether the multi-asset list or the quote list is reloaded.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.fragments

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.base.AlertUtil
import com.cyvalix.mobile.cyvalixCore.form.FormList
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.model.WebTabGroupItem
import com.cyvalix.mobile.cyvalixCore.model.WebTabItem
import com.cyvalix.mobile.cyvalixCore.model.getModuleName
import com.cyvalix.mobile.cyvalixCore.util.AttachmentPickerUtil
import com.cyvalix.mobile.cyvalixCore.util.DateFilterUtil
import com.cyvalix.mobile.cyvalixCore.util.PermissionCheckUtil
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getDouble
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getStringObject
import com.cyvalix.mobile.cyvalixCore.util.isNotEmptyOrNull
import com.cyvalix.mobile.cyvalixCore.v2ViewList.V2ViewList
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.bottomList.DMLBottomViewModel
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.SummaryItem
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixApprovals.CyvalixApprovalCardView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixAttachments.CyvalixAttachmentView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments.CyvalixCommentView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments.CyvalixCommentsAttachmentListener
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixOverview.CyvalixOverviewCostView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixOverview.CyvalixOverviewResourceView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixOverview.CyvalixOverviewTaskView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixOverview.CyvalixOverviewTimeView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixOverview.CyvalixWOOverviewView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixStateFlow.CyvalixStateflowView
import com.cyvalix.mobile.cyvalixPortal.databinding.LayoutWoOverviewFragmentBinding
import com.cyvalix.mobile.cyvalixPortal.drillActivity.DrillDownActivity
import com.cyvalix.mobile.cyvalixPortal.cyvalixMultiAsset.CyvalixMultiAssetView
import com.cyvalix.mobile.cyvalixPortal.cyvalixMultiAsset.MultiAssetCardListener
import com.cyvalix.mobile.cyvalixPortal.cyvalixMultiAsset.MultiAssetListActivity
import com.cyvalix.mobile.cyvalixPortal.cyvalixMultiAsset.MultiAssetUtil
import com.cyvalix.mobile.cyvalixPortal.cyvalixMultiAsset.list.MultiAssetList
import com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.ui.CyvalixSummaryCardView
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.ModuleCreateActivity
import com.cyvalix.mobile.cyvalixPortal.properties.PropertiesActivity
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.cyvalix.mobile.cyvalixPortal.summary.quote.OnQuoteItemClickListener
import com.cyvalix.mobile.cyvalixPortal.summary.quote.OnQuoteListener
import com.cyvalix.mobile.cyvalixPortal.summary.quote.activity.QuoteListActivity
import com.cyvalix.mobile.cyvalixPortal.summary.quote.activity.QuoteSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.summary.quote.view.QuoteSummaryView
import com.cyvalix.mobile.cyvalixPortal.summary.quote.viewmodel.QuoteSummaryViewModel
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.data.WORelatedList
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.viewmodel.WOViewModel
import com.cyvalix.mobile.cyvalixPortal.survey.widget.SurveyWidget
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import com.cyvalix.mobile.facilioframework.list.viewmodel.ModuleListViewModel
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject

@AndroidEntryPoint
open class WOOverViewFragment : Hilt_WOOverViewFragment(),
    CyvalixCommentsAttachmentListener,
    CyvalixOverviewResourceView.AssetDrillDownListener,
    MultiAssetCardListener,
    OnQuoteListener, OnQuoteItemClickListener {
    /**
     * Shared with the host activity. It supplies the Navigator in onCreateView and the site
     * lookup, and it is also set as the listener of the task and cost cards.
     */
    private val woModel: WOViewModel by activityViewModels()

    /**
     * Activity-scoped, so refresh() calling getSummary() re-emits summaryData and reruns the whole
     * card fill in attachObservers.
     */
    private val summaryViewModel: SummaryViewModel by activityViewModels()

    /**
     * Scoped to this fragment, not the activity. Being lazy, it is first created when
     * attachMultiAssetObservers collects its result flow.
     */
    internal open val dmlBottomViewModel: DMLBottomViewModel by lazy {
        ViewModelProvider(this).get(DMLBottomViewModel::class.java)
    }

    /**
     * Fragment-scoped. Its quoteData LiveData is observed in attachObservers, and getQuoteList
     * triggers new emissions.
     */
    protected open val quoteViewModel: QuoteSummaryViewModel by lazy {
        ViewModelProvider(this).get(QuoteSummaryViewModel::class.java)
    }

    /**
     * Set in onCreateView only when woModel.data is non-null. updateSurveyCard, getQuoteList and
     * setUpSummaryWidgetCard read it afterwards, and touching it while still unset throws.
     */
    private lateinit var data: Navigator
    /**
     * Stays -1 until the first successful summary, then holds the record id used for quotes,
     * multi-asset filters, stateflow payloads and add-asset info.
     */
    override var id: Long = -1
    /**
     * After each summary it holds exactly one entry, the current record id.
     */
    override var idArray: ArrayList<Long> = ArrayList()
    override var siteId: Long = -1
    /**
     * Taken from the summary's moduleId. It is passed to the UPDATE permission check, the
     * multi-asset pre-filters and the extras of the multi-asset screens.
     */
    private var moduleId: Long = -1
    override var stateTransitionId: Long = 0
    /**
     * Raw JSON text of the latest successful summary. Its emptiness decides which header view is
     * shown.
     */
    private lateinit var summaryResponse: String

    private val TAG: String = "WorkRequestSummary"

    /**
     * Returns the bound stateflow view, so it is only valid after onCreateView has run.
     */
    override val stateflowView: CyvalixStateflowView
        get() = woStateflowView

    override fun getApprovalView(): CyvalixApprovalCardView? = facV

    /**
     * All lateinit views below are assigned from this binding in onCreateView. Reading one before
     * that, or after a subclass's layout lacks the view, fails.
     */
    lateinit var woOverviewViewBinding: LayoutWoOverviewFragmentBinding
    lateinit var woStateflowView: CyvalixStateflowView
    lateinit var facV: CyvalixApprovalCardView
    lateinit var fwoverV:CyvalixWOOverviewView
    lateinit var multiAssetView: CyvalixMultiAssetView
    lateinit var srlWoL: SwipeRefreshLayout
    lateinit var foTimeV: CyvalixOverviewTimeView
    lateinit var foTaskV: CyvalixOverviewTaskView
    lateinit var focV: CyvalixOverviewCostView
    lateinit var forV: CyvalixOverviewResourceView
    lateinit var fcV: CyvalixCommentView
    lateinit var faV: CyvalixAttachmentView
    lateinit var quoteView: QuoteSummaryView
    /**
     * String form of the summary's id element. It is used as the record id when loading comments,
     * listing attachments and uploading an attachment.
     */
    var idText = ""
    /**
     * Module name passed to the comment view's loadComments.
     */
    var notesName = "ticketnotes"
    /**
     * Module name used to list attachments. The upload request in onActivityResult writes the same
     * value literally rather than reading this field.
     */
    var attachmentName = "ticketattachments"
    /**
     * Parent module passed to the quote card, the summary-field lookup, comments and attachments.
     */
    override var parentModuleName = "workorder"
    override var isClose = false

    // The stored flag is only written; the effective value comes from the permission check.
    override var isV3: Boolean = false
        get() = CyvalixListUtil.checkPermission("WO_STATE_TRANSITION_V3")
        set(value) {
            field = value
        }

    /**
     * Created only when the file chooser is opened. onActivityResult handles the picker result
     * only while this is non-null.
     */
    private var attachmentPickerUtil: AttachmentPickerUtil.Builder? = null
    override var requestPayLoad = JSONObject()

    /**
     * Mirrors the UPDATE permission result computed in getMultiAssets.
     */
    private var updateAllowed: Boolean = false

    /**
     * Generic summary card. It is hidden once a non-empty summary arrives, and the work-order
     * overview view is shown instead.
     */
    private lateinit var cyvalixSummaryCardView: CyvalixSummaryCardView
    lateinit var surveyWidget: SurveyWidget
    lateinit var surveyLayout: LinearLayout

    /**
     * Added to the fragment lifecycle in setObserver and handed to the SurveyWidget, so both share
     * one result observer.
     */
    @Inject
    lateinit var observer: LifeCycleResultObserver

    /**
     * Its onClick, onLongPress and observeState flows are collected while the view exists.
     */
    @Inject
    lateinit var multiAssetListViewModel: ModuleListViewModel


    /**
     * Request codes passed to startActivityForResult. onActivityResult checks MULTI_ASSET_REQ_CODE
     * and QUOTE_REQ_CODE to choose which list to reload.
     */
    companion object {
        val CUSTOM_BUTTON_REQ_CODE_WO = 7
        val WO = "WO"
        val MULTI_ASSET_REQ_CODE = 24
        val QUOTE_REQ_CODE = 25
        val STATEFLOW_CREATE_CODE = 5

        /**
         * Takes no arguments. The record to show comes from the activity-scoped view models.
         */
        fun newInstance() = WOOverViewFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Copies the navigator, registers the lifecycle observer, then binds every card view. The
     * observers attached later in onViewCreated depend on these fields being set.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        woModel.data?.let {
            data = it
        }
        setObserver()
        // Inflates the layout named by the open layout property. An overriding layout must still
        // produce a LayoutWoOverviewFragmentBinding, because the result is assigned to that type.
        woOverviewViewBinding = DataBindingUtil.inflate(inflater,layout,container,false)
        woStateflowView = woOverviewViewBinding.fsfv
        // Keeps layout-change animations inside the stateflow view from also animating its parent
        // hierarchy.
        woStateflowView.layoutTransition.setAnimateParentHierarchy(false)
        facV = woOverviewViewBinding.facv
        fwoverV = woOverviewViewBinding.fwoverv
        forV = woOverviewViewBinding.forv
        fcV = woOverviewViewBinding.fcv
        faV = woOverviewViewBinding.fav
        srlWoL = woOverviewViewBinding.srlWO
        foTimeV = woOverviewViewBinding.fotimev
        foTaskV = woOverviewViewBinding.fotaskv
        focV = woOverviewViewBinding.focv
        multiAssetView = woOverviewViewBinding.multiAssetCard
        quoteView = woOverviewViewBinding.qsv
        cyvalixSummaryCardView = woOverviewViewBinding.summaryWidgetView
        surveyLayout = woOverviewViewBinding.slv
        // requireActivity() throws if the fragment is not attached, so the widget can only be
        // built here, once the view is being created.
        surveyWidget = SurveyWidget(requireActivity(), observer)
        return woOverviewViewBinding.root
    }

    open val layout: Int
        get() = R.layout.layout_wo_overview_fragment

    /**
     * Must run after the view exists, because both LiveData observers are bound to
     * viewLifecycleOwner.
     */
    private fun attachObservers() {
        attachMultiAssetObservers()
        // On success the quote card is filled for this record. On error only the spinner is
        // cleared, and other states are ignored.
        quoteViewModel.quoteData.observe(viewLifecycleOwner) { response ->
            when (response) {
                is ResponseWrapper.Success -> {
                    quoteView.bindQuoteData(response.body, parentModuleName, id)
                    quoteView.hideProgressBar()
                }
                is ResponseWrapper.Error -> {
                    quoteView.hideProgressBar()
                }
                else -> {}
            }
        }
        // Main pipeline. Each successful summary is parsed once, and every card is updated from it
        // in a fixed order, with the ids stored first because later steps read them.
        summaryViewModel.summaryData.observe(viewLifecycleOwner) { response ->
            when (response) {
                is ResponseWrapper.Success -> {
                    summaryResponse = response.body.response
                    val responseObject: JsonElement = JsonParser.parseString(summaryResponse)
                    id = responseObject.getLong("id")
                    moduleId = responseObject.getLong("moduleId")
                    // Clearing before adding keeps a single id in the list even after repeated
                    // refreshes.
                    if (idArray.size > 0) {
                        idArray.clear()
                    }
                    idArray.add(id)
                    idText = responseObject.get("id").toString()
                    // The header id and subject are set here and set again in
                    // setUpCyvalixSummaryView when the summary text is non-empty.
                    fwoverV.setId("#${responseObject.get("localId")}")
                    fwoverV.setPrimaryField(responseObject.getString("subject"))
                    if (summaryResponse.isNotEmpty()) {
                        cyvalixSummaryCardView.visibility = View.GONE
                        fwoverV.visibility = View.VISIBLE
                        setUpCyvalixSummaryView(responseObject)
                    }
                    // An approvalFlowId other than -1 marks the record as being under approval.
                    // This later suppresses the stateflow and survey cards.
                    isApprovalStatusAvailable = responseObject.getLong("approvalFlowId") != -1L
                    // The listener is assigned and then read back, so executeApprovalCard receives
                    // this fragment through the card's own listener property.
                    facV.listener = this
                    val listener = facV.listener
                    if (listener != null) {
                        executeApprovalCard(isApprovalStatusAvailable, listener)
                    } else {
                        Log.i(TAG, "Approval listener is null...")
                    }
                    siteId = responseObject.getLong("siteId")
                    // With a resource present, the card label is derived from its type. Without
                    // one, the site is fetched instead.
                    val resourceObj = responseObject.get("resource")
                    if (!resourceObj.isJsonNull) {
                        val sourceName = resourceObj.getString("name", "")
                        var resourceTypeEnum = resourceObj.getString("resourceTypeEnum", "")
                        // If the type string came back empty, it is read again directly from the
                        // resource object, using its raw string when present and non-null.
                        if (resourceTypeEnum == "" && responseObject.contains("resource")) {
                            if (!responseObject.get("resource").isJsonNull) {
                                val resource = responseObject["resource"].asJsonObject
                                if (resource.has("resourceTypeEnum") && !resource["resourceTypeEnum"].isJsonNull)
                                    resourceTypeEnum = resource["resourceTypeEnum"].asString
                            }
                        }
                        // Case-insensitive match. For example, "Location" and "SPACE" both give
                        // the space label, "asset" gives the asset label, and an empty or unknown
                        // type gives the combined space/asset label.
                        val result = when {
                            resourceTypeEnum.equals("SPACE", true) || resourceTypeEnum.equals("LOCATION", true) -> requireActivity().resources.getString(R.string.space)
                            resourceTypeEnum.equals("ASSET", true) -> requireActivity().resources.getString(R.string.asset)
                            resourceTypeEnum.equals("SITE", true) -> requireActivity().resources.getString(R.string.site)
                            else -> { requireActivity().resources.getString(R.string.space_asset) }
                        }
                        // Binds the basic label at once. updateWorkRequestResourceCard may replace
                        // it with fetched details when online.
                        forV.bindResource(result, sourceName)
                        val resourceTypeval = resourceObj.getInt("resourceType")
                        updateWorkRequestResourceCard(result, sourceName,resourceObj,resourceTypeval)
                    } else {
                        // When there is no resource but a siteId exists, woModel.getSite answers
                        // through siteObserver. Otherwise the card shows "---".
                        val siteElement = responseObject.get("siteId")
                        if (!siteElement.isJsonNull) {
                            woModel.getSite(siteElement.asLong)
                        } else {
                            forV.bindSiteCard("---")
                        }
                    }

                    updateWorkRequestCostCard(responseObject)
                    updateWorkRequestTaskCard(responseObject)
                    updateWorkRequestTimeCard(responseObject)
                    // Both calls depend on id and moduleId, which were assigned above from this
                    // same response.
                    updateMultiAssetCard()
                    updateQuotationCard()
                    // The stateflow and survey cards are only built while online and when no
                    // approval flow is attached.
                    if (CyvalixUtil.getInstance().isOnline && !isApprovalStatusAvailable) {
                        woStateflowView.isApprovalStatusAvailable = isApprovalStatusAvailable
                        woStateflowView.listener = this
                        updateWorkRequestStateFlow()
                        updateSurveyCard()
                    }
                    // Comments and attachments are reloaded on every summary emission, including
                    // each swipe refresh.
                    fcV.loadComments(notesName, idText, parentModuleName)
                    getAttachments()
                    faV.listener = this
                    srlWoL.setProgressBackgroundColorSchemeColor(
                        ContextCompat.getColor(requireContext(), R.color.colorPrimary)
                    )
                    // -0x1 is the ARGB int 0xFFFFFFFF, which is opaque white.
                    srlWoL.setColorSchemeColors(-0x1)
                    // The spinner is stopped immediately rather than when data returns. Fresh data
                    // reaches the cards through the observers started by refresh().
                    srlWoL.setOnRefreshListener {
                        refresh()
                        srlWoL.isRefreshing = false
                    }
                    alertUtil.hideProgressDialog()
                    // Custom buttons are requested last, after the progress dialog is dismissed.
                    getCustomButtons()
                }
                else -> {}
            }
        }
    }

    private fun setObserver() {
        lifecycle.addObserver(observer)
    }

    /**
     * A missing localId is passed to the card as -1.
     */
    private fun setUpSummaryWidgetCard(response: JsonElement) {
        val record = if (response.contains("localId")) response.getLong("localId") else -1L
        cyvalixSummaryCardView.setupSummaryCardView(response,data,record)
    }

    /**
     * Fills the work-order header from the summary. The resource label mapping matches the one in
     * the summary observer.
     */
    private fun setUpCyvalixSummaryView(responseObject:JsonElement) {
        fwoverV.setId("#${responseObject.get("localId")}")
        fwoverV.setPrimaryField(responseObject.getString("subject"))
        if (responseObject.getString("description").isNotEmpty())
            fwoverV.setPrimaryFieldDesc(responseObject.getString("description"))
        if (responseObject.contains("moduleState"))
            fwoverV.setStatus(responseObject.getStringObject("moduleState","displayName"))
        else
            fwoverV.setStatus("---")
        // Non-positive source types are clamped. For example, 0 or -3 becomes 1 before being
        // passed to setSourceType.
        var sourceType = responseObject.getInt("sourceType")
        val sourceTypeVal = responseObject.getString("sourceTypeVal","")
        if (sourceType<=0)
            sourceType=1
        fwoverV.setSourceType(sourceType)
        fwoverV.setSourceVal(sourceTypeVal)

        // The due date is DST-adjusted in the same way as the timestamps on the time card.
        val dueDate = DateFilterUtil.getDSTCalculatedDateTimeMillis(responseObject.getLong("dueDate"))
        fwoverV.setDueDate(dueDate)

        val resourceObject = responseObject.get("resource")
        if(!resourceObject.isJsonNull)
        {
            val sourceName = resourceObject.getString("name","")
            var resourceTypeEnum = resourceObject.getString("resourceTypeEnum", "")
            if (resourceTypeEnum == "" && responseObject.contains("resource")) {
                if (!responseObject.get("resource").isJsonNull) {
                    val resource = responseObject["resource"].asJsonObject
                    if (resource.has("resourceTypeEnum") && !resource["resourceTypeEnum"].isJsonNull)
                        resourceTypeEnum = resource["resourceTypeEnum"].asString
                }
            }
            val result = when {
                resourceTypeEnum.equals("SPACE", true) || resourceTypeEnum.equals("LOCATION", true) -> requireActivity().resources.getString(R.string.space)
                resourceTypeEnum.equals("ASSET", true) -> requireActivity().resources.getString(R.string.asset)
                resourceTypeEnum.equals("SITE", true) -> requireActivity().resources.getString(R.string.site)
                else -> { requireActivity().resources.getString(R.string.space_asset) }
            }
            fwoverV.setResourceType(result)
            fwoverV.setResourceId(resourceObject.getLong("id"))
            fwoverV.setSourceName(sourceName)
        }
        else
        {
            // With no resource, the header falls back to the combined space/asset label and the
            // "---" name.
            fwoverV.setResourceType(requireActivity().resources.getString(R.string.space_asset))
            fwoverV.setResourceId(resourceObject.getLong("id"))
            fwoverV.setSourceName("---")
        }
        // The summary-field list loads asynchronously, so the assignee text below is set before
        // that list arrives.
        updateWorkRequestSummaryCard(responseObject)
        setAssignedToValue(responseObject)
    }

    /**
     * Builds "group/assignee". For example, group "HVAC" with no assignee gives "HVAC/---", and
     * neither present gives "---/---". A group that serialises to "{}" counts as absent.
     */
    private fun setAssignedToValue(responseObject:JsonElement){

        val assignedToString = StringBuilder().apply {
            if (responseObject.isNotEmptyOrNull("assignmentGroup")){
                val assignmentGroup = responseObject.get("assignmentGroup")
                if(!assignmentGroup.isJsonNull && assignmentGroup.toString()!="{}")
                {
                    append(assignmentGroup.getString("name"))
                    append("/")
                }
                else
                    append("---/")
            }
            else
                append("---/")

            if (responseObject.isNotEmptyOrNull("assignedTo")){
                val assignedTo = responseObject.get("assignedTo")
                if (assignedTo.isNotEmptyOrNull("name")){
                    append(assignedTo.getString("name"))
                }
                else
                    append("---")
            }
            else
                append("---")
        }
        fwoverV.setAssignedToValue(assignedToString.toString())
    }

    /**
     * Receives the site requested when the summary has no resource. Error and any non-success
     * state, loading included, hide the resource card entirely.
     */
    private fun siteObserver() {
        woModel.site.observe(viewLifecycleOwner) { response ->
            when (response) {
                is ResponseWrapper.Success -> {
                    val site = response.body
                    forV.bindSiteCard(site.siteName)
                }
                is ResponseWrapper.Error -> {
                    forV.hide()
                }
                else -> {
                    forV.hide()
                }
            }
        }
    }

    /**
     * These coroutines run on the view's lifecycleScope, so they stop collecting when the
     * fragment's view is destroyed.
     */
    private fun attachMultiAssetObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Both a tap and a long press open the properties screen for the touched record.
            // Touches with no data are ignored.
            multiAssetListViewModel.onClick
                .onEach { touch -> touch.data?.let { showProperties(it) } }
                .collect()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            multiAssetListViewModel.onLongPress
                .onEach { touch -> touch.data?.let { showProperties(it) } }
                .collect()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Any state emission from the list ends the card's loading indicator.
            multiAssetListViewModel.observeState
                .onEach { multiAssetView.hideProgress() }
                .collect()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Each result from the bottom-sheet view model reloads the multi-asset list.
            dmlBottomViewModel.result.collect { multiAssetView.performRefresh() }
        }
    }

    private fun updateMultiAssetCard() {
        // The card is shown only for the "maintenance" portal app type together with the
        // ROUTES_AND_MULTI_RESOURCE permission.
        if (CyvalixUtil.getInstance().preference.portalAppType == "maintenance" &&
            CyvalixListUtil.checkPermission("ROUTES_AND_MULTI_RESOURCE")
        ) {
            multiAssetView.show()
            multiAssetView.setListener(this)
            getMultiAssets()
        } else {
            multiAssetView.hide()
        }
    }

    private fun getMultiAssets() {
        lifecycleScope.launch {
            // This local shadows the field of the same name. The qualified assignment below copies
            // it into the field.
            val updateAllowed =
                PermissionCheckUtil.checkModulePermission("UPDATE", moduleId)
            multiAssetView.setShowAddBtn(updateAllowed)
            this@WOOverViewFragment.updateAllowed = updateAllowed

            // Filters the multi-resource list to this parent module and record. It must run after
            // moduleId and id are set from the summary.
            val preFilter = MultiAssetUtil.getFilters(moduleId, id)
            multiAssetView.setListType(MultiAssetList())
            multiAssetView.setPreFilters(preFilter)
            multiAssetView.showProgress()
            // Starts the list load. If listView is null nothing is requested, and the progress
            // shown above stays until a state emission hides it.
            multiAssetView.listView?.setList("multiResource")
        }
    }

    private fun updateQuotationCard() {
        // Without the QUOTATION permission the quote card is hidden and no quote list is
        // requested.
        if (CyvalixListUtil.checkPermission("QUOTATION")) {
            quoteView.show()
            getQuoteList()
            quoteView.onQuoteListener = this
            quoteView.onQuoteItemClickListener = this
        } else {
            quoteView.hide()
        }
    }

    private fun updateSurveyCard() {
        // Old widgets are removed first, so repeated summary emissions do not stack several survey
        // views.
        surveyLayout.removeAllViews()
        surveyLayout.addView(surveyWidget.getView(data.id, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached here rather than in onCreateView because viewLifecycleOwner is
        // only usable once the view exists.
        setHasOptionsMenu(true)
        attachObservers()
        siteObserver()
        forV.registerAssetDrillDownListener(this)
    }

    private fun updateWorkRequestTimeCard(responseObject: JsonElement) {
        val actualWorkStart = DateFilterUtil.getDSTCalculatedDateTimeMillis(responseObject.getLong("actualWorkStart"))
        val actualWorkEnd = DateFilterUtil.getDSTCalculatedDateTimeMillis(responseObject.getLong("actualWorkEnd"))
        val estimatedStart = DateFilterUtil.getDSTCalculatedDateTimeMillis(responseObject.getLong("scheduledStart"))
        val estimatedEnd = DateFilterUtil.getDSTCalculatedDateTimeMillis(responseObject.getLong("estimatedEnd"))
        val resumedWorkStart = DateFilterUtil.getDSTCalculatedDateTimeMillis(responseObject.getLong("resumedWorkStart"))

        // The duration values are used as they are, without the DST conversion of the timestamps above.
        val actualWorkDuration = responseObject.getLong("actualWorkDuration")
        val estimatedWorkDuration = responseObject.getLong("estimatedWorkDuration")

        // Without moduleState the timer is off. Otherwise moduleState.timerEnabled is parsed with
        // toBoolean, so only "true" in any letter case enables it.
        val timerEnabled = if (responseObject.asJsonObject.has("moduleState")) responseObject.getStringObject("moduleState","timerEnabled").toBoolean() else false

        foTimeV.setActualWorkStartTime(actualWorkStart)
        foTimeV.setActualWorkEndTime(actualWorkEnd)
        foTimeV.setEstimatedStartTime(estimatedStart)
        foTimeV.setEstimatedEndTime(estimatedEnd)
        foTimeV.setResumedWorkStartTime(resumedWorkStart)

        foTimeV.setActualWorkDuration(actualWorkDuration)
        foTimeV.setEstimatedWorkDuration(estimatedWorkDuration)
        foTimeV.bindWorkOrderData(timerEnabled)

        foTimeV.bindTicketStatusData(CyvalixUtil.getInstance().preference.ticketStatusMap)
    }

    private fun updateWorkRequestTaskCard(responseObject: JsonElement) {
        // For example, 3 closed tasks out of 5 give tasksCompleted = 3 and totalTasks = 5.
        foTaskV.listener = woModel
        foTaskV.tasksCompleted = responseObject.getInt("noOfClosedTasks")
        foTaskV.totalTasks = responseObject.getInt("noOfTasks")
    }

    private fun updateWorkRequestCostCard(responseObject:JsonElement) {
        // Without INVENTORY the card is hidden, but it is still bound below.
        if (!CyvalixListUtil.checkPermission("INVENTORY")) {
            focV.visibility = View.GONE
        }
        val totalCost:Double? = responseObject.getDouble("totalCost")
        // A null, zero or negative total becomes 0.0. For example, -12.5 is shown as 0.0.
        val allCost = if (totalCost != null && totalCost > 0) totalCost else 0.0
        focV.listener = woModel
        focV.bindCost(allCost)
    }

    private fun updateWorkRequestResourceCard(resourceTypeEnum:String,sourceName:String,resourceObj: JsonElement,resourceType: Int) {
        // Offline, or when the resource id is -1, nothing is fetched and the basic label bound
        // earlier remains.
        if (CyvalixUtil.getInstance().isOnline) {
            lifecycleScope.launch {
                val resourceId = resourceObj.getLong("id")
                if (resourceId != -1L) {
                    forV.showProgressIndicator()
                    when(val response = V2ViewList.getResources(resourceId,resourceType)) {
                        is ResponseWrapper.Success -> {
                            forV.hideProgressIndicator()
                            val result = response.body
                            // A missing category is passed to bindResource as -1.
                            val categoryId = if (result.categoryId != null) result.categoryId!!  else -1L
                            forV.bindResource(result, resourceTypeEnum,sourceName,null, categoryId,resourceId)
                        }
                        is ResponseWrapper.Error -> {
                            forV.hideProgressIndicator()
                            // On error the card falls back to the plain type label and name.
                            forV.bindResource(resourceTypeEnum,sourceName)
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    private fun updateWorkRequestSummaryCard(responseObject:JsonElement) {
        lifecycleScope.launch {
            fwoverV.showProgressIndication()
            fwoverV.setListOrientation(LinearLayout.VERTICAL)
            // The visible fields come from the record's form, identified by formId. On error the
            // list is cleared, and the progress indicator is hidden whatever the outcome.
            when(val fields = FormList().getSummaryFields(
                parentModuleName,
                id,
                responseObject.getLong("formId")
            )){
                is ResponseWrapper.Success->{
                    val summaryMap = fields.body
                    val summaryListMap = CyvalixListUtil.getSummaryDetailsMap(responseObject, summaryMap)
                    fwoverV.setList(summaryListMap)
                }
                is ResponseWrapper.Error->{
                    fwoverV.setList(ArrayList<SummaryItem>())
                }
                else -> {}
            }
            fwoverV.hideProgressIndication()
        }
    }

    /**
     * Re-requesting the summary reruns every card update through the summaryData observer. The
     * quote list is requested as well.
     */
    override fun refresh() {
        summaryViewModel.getSummary()
        getQuoteList()
    }

    private fun getQuoteList(){
        // The progress shown here is hidden by the quoteData observer when the result arrives.
        quoteView.showProgress()
        lifecycleScope.launch {
            quoteViewModel.getQuoteList(data.id.toString(), data.moduleName)
        }
    }

    private fun updateWorkRequestStateFlow() {
        lifecycleScope.launch {
            // For example, record 42 sends {"moduleName":"workorder","id":42}. Only a success
            // updates the view, so on failure the previous states stay.
            val payload = JSONObject().apply {
                put("moduleName", "workorder")
                put("id", id)
            }
            val apiResponse = WORelatedList.getAvailableStates(payload)
            if (apiResponse is ResponseWrapper.Success){
                val list = ArrayList(apiResponse.body)
                woStateflowView.updateWorkRequestStateFlow(list)
            }
        }
    }

    private fun getAttachments() {
        lifecycleScope.launch {
            faV.showProgress()
            when (val response = WORelatedList.getAttachments(attachmentName, idText, parentModuleName)) {
                is ResponseWrapper.Success -> {
                    val responseBody = response.body
                    // OkHttp's string() consumes the response body, so it is read exactly once and
                    // then parsed.
                    val textResponse = responseBody.string()
                    val responseObject: JsonObject = JsonParser.parseString(textResponse).asJsonObject
                    Log.i(TAG, "getAttachments: $responseObject")
                    val mArray  = responseObject.getAsJsonArray("attachments")
                    // The view is updated only when "attachments" is a JSON array. The progress
                    // indicator is hidden in every branch.
                    if(mArray.isJsonArray){
                        faV.updateAttachments(mArray)
                    }
                    faV.hideProgress()
                }
                else -> faV.hideProgress()
            }
        }
    }

    override fun showFileChooser() {
        // Opens the chooser at once only if the camera permission check passes. Otherwise the flow
        // continues in onRequestPermissionsResult.
        if (checkAndRequestPermission(Manifest.permission.CAMERA)) {
            showFileChooserAfterCheck()
        }
    }

    fun showFileChooserAfterCheck() {
        attachmentPickerUtil = AttachmentPickerUtil.with(this)
        attachmentPickerUtil?.showAttachmentChooser()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (handlePermissionResult(requestCode, permissions, grantResults)) {
            // For a CAMERA permission, scan mode starts the scanner and skips the chooser, and
            // otherwise the attachment chooser opens.
            for (permission in permissions) {
                if (permission == Manifest.permission.CAMERA) {
                    if (super.isScan) {
                        super.invokeScannerActivity()
                        continue
                    }
                    showFileChooserAfterCheck()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles three results: a picked attachment is uploaded, an OK multi-asset result reloads
        // that list, and an OK quote result reloads the quote list.
        if (attachmentPickerUtil != null && requestCode == AttachmentPickerUtil.REQUEST_CODE) {
            val item: AttachmentPickerUtil.AttachmentResult? = attachmentPickerUtil?.getAttachmentResult(data)
            if (item != null) {
                lifecycleScope.launch {
                    faV.showProgress()
                    // An unparseable content type gives a null media type, and the file part is
                    // still built with it.
                    val mediaType: MediaType? = item.contentType.toMediaTypeOrNull()
                    // Multipart form with module, record id, parent module and the file part
                    // carrying the original file name.
                    val requestBody: RequestBody = MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("module", "ticketattachments")
                        .addFormDataPart("recordId", idText)
                        .addFormDataPart("parentModuleName", "workorder")
                        .addFormDataPart("attachment", item.fileName, item.attachmentFile.asRequestBody(mediaType))
                        .build()
                    val bodyResponse = WORelatedList.postAttachments(requestBody)
                    // Success reloads the attachment list, which also clears the progress. Error
                    // clears the progress and shows an upload-failure toast. Loading only shows a
                    // toast.
                    when(bodyResponse){
                        is ResponseWrapper.Success->{
                            getAttachments()
                        }
                        is ResponseWrapper.Loading->{
                            Toast.makeText(context,getString(R.string.loading), Toast.LENGTH_SHORT).show()
                        }
                        is ResponseWrapper.Error->{
                            faV.hideProgress()
                            Toast.makeText(context,getString(R.string.file_upload_error), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        } else if (requestCode == MULTI_ASSET_REQ_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                multiAssetView.performRefresh()
            }
        } else if (requestCode == QUOTE_REQ_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                getQuoteList()
            }
        }
    }

    override fun onResourceClicked(resourceId: Long) {
        // Ids of 0 and above open the asset summary in DrillDownActivity. Negative ids do nothing.
        if (resourceId > -1) {
            val intent = Intent(requireActivity(), DrillDownActivity::class.java)
            val bundle = Bundle().apply {
                putString("moduleName", "asset")
                putString("navigate", "summary")
                putString("viewName", "")
                putLong("recordId", resourceId)
            }
            intent.putExtra("Bundle", bundle)
            requireActivity().startActivity(intent)
        }
    }

    /**
     * Searches the module tabs for one named "asset". Because forEach keeps overwriting, the last
     * match wins. A null or empty list does nothing, and no match shows an alert.
     */
    private fun invokeAssetSummary(modulesPair: Pair<HashMap<WebTabGroupItem, List<WebTabItem>>, List<WebTabItem>>, resourceId: Long) {
        var assetInvoke: WebTabItem? = null
        val (_, modules) = modulesPair
        if (!modules.isNullOrEmpty()) {
            modules.forEach { webTabItem ->
                if (webTabItem.getModuleName() == "asset") {
                    assetInvoke = webTabItem
                }
            }
            if (assetInvoke != null) {
                lifecycleScope.launch {
                    val intent = Intent(requireActivity(), DrillDownActivity::class.java)
                    val bundle = Bundle().apply {
                        putString("moduleName", assetInvoke?.getModuleName())
                        putString("navigate", "summary")
                        putLong("recordId", resourceId)
                    }
                    intent.putExtra("Bundle", bundle)
                    requireActivity().startActivity(intent)
                }
            } else {
                val message = resources.getString(R.string.no_module_found, "asset")
                showAlertDialog(message)
            }
        }
    }

    override fun addSpaceAsset() {
        // The form name is resolved from the "multiResource" module and the current portal app
        // type.
        val formName: String = Constants.FormNames.getFormName(
            "multiResource",
            CyvalixUtil.getInstance().preference.portalAppType
        )
        // Tells the create form which parent record the new multi-resource entry belongs to.
        val info = JSONObject().apply {
            put("parentModuleId", moduleId)
            put("parentRecordId", id)
        }
        val intent = Intent(activity, ModuleCreateActivity::class.java).apply {
            putExtra("moduleName", "multiResource")
            putExtra("formName", formName)
            putExtra("enableFormSwitch", true)
            putExtra("additionalInfo", info.toString())
        }
        // Returns with MULTI_ASSET_REQ_CODE, so an OK result reloads the multi-asset card.
        startActivityForResult(intent, MULTI_ASSET_REQ_CODE)
    }

    override fun viewMore() {
        // Opens the full multi-asset list for this record. An OK result reloads the card.
        val intent = Intent(context, MultiAssetListActivity::class.java).apply {
            putExtra("moduleId", moduleId)
            putExtra("recordId", id)
        }
        startActivityForResult(intent, MULTI_ASSET_REQ_CODE)
    }

    /**
     * Opens the properties screen for the given record, titled with the multi-asset summary title.
     */
    fun showProperties(data: Navigator) {
        val intent = Intent(context, PropertiesActivity::class.java)
        intent.putExtra("moduleName", data.moduleName)
        intent.putExtra("recordId", data.id)
        intent.putExtra("title", context?.resources?.getString(R.string.multi_asset_summary_title))
        startActivity(intent)
    }

    override fun onClickGotoList(workOrderId: String, parentModuleName: String) {
        val quoteListIntent = Intent(context, QuoteListActivity::class.java)
        quoteListIntent.putExtra("workOrderId", workOrderId)
        quoteListIntent.putExtra("parentModuleName", parentModuleName)
        // Returning with QUOTE_REQ_CODE and RESULT_OK reloads the quote card.
        startActivityForResult(quoteListIntent, QUOTE_REQ_CODE)
    }

    override fun onItemClick(quoteId: Long) {
        val quoteSummaryIntent = Intent(context, QuoteSummaryActivity::class.java)
        // Passes a Navigator built from the quote card's parent module and the tapped quote id.
        quoteSummaryIntent.putExtra("NAVIGATOR", Navigator(quoteView.parentModuleName, quoteId))
        startActivityForResult(quoteSummaryIntent, QUOTE_REQ_CODE)
    }

    override fun updateAnalyticsTracker() {}

}
