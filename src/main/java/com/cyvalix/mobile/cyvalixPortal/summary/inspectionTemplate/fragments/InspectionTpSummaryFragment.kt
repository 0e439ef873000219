/*
 * Shows the summary screen for one inspection template record. It observes the activity-scoped
 * summary view model, parses the record's JSON and fills a field-details card, a config card, a
 * Q&A status card, a Q&A pages card, a state-flow view and an approval card. Each summary emission
 * first resets id, idArray and siteId, which the cards then read. The config card also stores the
 * creation type, site list, assignment type and category ids, which configBtnFunction later turns
 * into an execute request. Pull-to-refresh and a successful execution both ask for a fresh
 * summary, and that runs the whole fill again.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.inspectionTemplate.fragments

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.form.FormList
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.model.PickList
import com.cyvalix.mobile.cyvalixCore.model.QuestionPage
import com.cyvalix.mobile.cyvalixCore.sites.SiteDataSource
import com.cyvalix.mobile.cyvalixCore.util.getBoolean
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getStringObject
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.isNotEmptyOrNull
import com.cyvalix.mobile.cyvalixCore.v3List.V3ModuleList
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.SummaryItem
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixApprovals.CyvalixApprovalCardView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixFieldDetails.CyvalixFieldDetailsView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixInspection.cyvalixConfig.CyvalixConfigListener
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixInspection.cyvalixConfig.CyvalixConfigView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixInspection.cyvalixInspectionStatus.CyvalixInspectionStatusView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixQA.CyvalixQAPageListener
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixQA.CyvalixQAPageView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixStateFlow.CyvalixStateflowListener
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixStateFlow.CyvalixStateflowView
import com.cyvalix.mobile.cyvalixPortal.databinding.InspectionTpSummaryFragmentBinding
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.cyvalix.mobile.cyvalixPortal.summary.inspectionTemplate.activities.SingleLookupDialog
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList

/**
 * Listens to three card views (config button, Q&A page changes, state flow) and supplies the id,
 * module name and site that those views read back through the overridden properties.
 */
@AndroidEntryPoint
open class InspectionTpSummaryFragment : Hilt_InspectionTpSummaryFragment(), CyvalixConfigListener,
    CyvalixQAPageListener, CyvalixStateflowListener {

    private val TAG = "InspectionTpSummary"
    /**
     * Shared with the host activity, which supplies both the navigator and the summaryData stream
     * that drives every card here.
     */
    private val summaryViewModel: SummaryViewModel by activityViewModels()

    companion object {
        // Request code passed when opening the resource lookup dialog; onActivityResult compares
        // the returned result code against this same value.
        const val MULTI_RESOURCE = 70

        @JvmStatic
        fun newInstance() = InspectionTpSummaryFragment()
    }

    /**
     * Pages array from the latest summary; it is replaced whenever updateQaPagesCard runs.
     */
    private var qaPages: JsonArray = JsonArray()
    private lateinit var inspectSrl: SwipeRefreshLayout
    private lateinit var inspectFieldV: CyvalixFieldDetailsView
    lateinit var inspectTpConfigV: CyvalixConfigView
    private lateinit var inspectTpStatusV: CyvalixInspectionStatusView
    private lateinit var inspectTpQaV: CyvalixQAPageView
    private lateinit var inspectionTpStateflowView: CyvalixStateflowView
    private lateinit var inspectTpFacV: CyvalixApprovalCardView
    /**
     * Response for the most recently requested Q&A page; each page load overwrites it.
     */
    private var qaData: ResponseWrapper<out BaseModule, com.cyvalix.mobile.cyvalixCore.model.Error>? = null
    private lateinit var inspectionTpSummaryViewBinding: InspectionTpSummaryFragmentBinding
    /**
     * Stays "-1" until the config card maps the record's creationType through the meta enumMap;
     * configBtnFunction matches it against the inspection scope constants, and any other value
     * only shows a toast.
     */
    var creationType: String = "-1"
    /**
     * Site ids gathered from the record's "sites" array and sent as siteIds for multi-scope
     * execution; an empty array blocks that execution.
     */
    var siteList: JSONArray = JSONArray()
    var siteApplyTo: Boolean = true
    /**
     * These ids stay null until the matching key appears in a summary, and null values are put
     * into the multi-resource request as they are.
     */
    var assetCategoryId: Long? = null
    var assignmentTypeId: Int? = null
    var qAndATemplateId: Long? = null
    var spaceCategoryId: Long? = null

    /**
     * Falls back to Navigator("", 0) when the view model has no navigator, so module-name lookups
     * still get a value instead of failing.
     */
    private val data: Navigator
        get() = if (summaryViewModel.navigator == null) Navigator("", 0) else summaryViewModel.navigator!!

    /**
     * Record id from the latest summary, -1 before the first one arrives; used for state, field,
     * execute and template requests.
     */
    override var id: Long = -1
    override var parentModuleName: String = ""
        get() = data.moduleName
    /**
     * Always holds exactly the current record id after each summary, because the list is cleared
     * before the add.
     */
    override var idArray: ArrayList<Long> = ArrayList()
    override var siteId: Long = -1
    override val stateflowView: CyvalixStateflowView
        get() = inspectionTpStateflowView
    override fun getApprovalView(): CyvalixApprovalCardView? = inspectTpFacV

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates whatever layout the open layout property returns, so a subclass overriding
        // layout must still provide every view id bound below.
        inspectionTpSummaryViewBinding =
            DataBindingUtil.inflate(inflater, layout, container, false)
        inspectSrl = inspectionTpSummaryViewBinding.inspectTpSrl
        inspectFieldV = inspectionTpSummaryViewBinding.inspectTpField
        inspectTpConfigV = inspectionTpSummaryViewBinding.inspectTpConfig
        inspectTpStatusV = inspectionTpSummaryViewBinding.inspectTpStatus
        inspectTpQaV = inspectionTpSummaryViewBinding.inspectTpQa
        inspectionTpStateflowView = inspectionTpSummaryViewBinding.inspectTpFsfv
        // Stops layout changes inside the state-flow view from animating its parent views; this
        // needs a layout transition to be set on that view in the layout.
        inspectionTpStateflowView.layoutTransition.setAnimateParentHierarchy(false)
        inspectTpFacV =
            inspectionTpSummaryViewBinding.inspectTpFacv
        return inspectionTpSummaryViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        // Runs once per summary emission, including each one after refresh(); only Success results
        // are handled and other states leave the cards unchanged.
        summaryViewModel.summaryData.observe(viewLifecycleOwner) { responseWrapper ->
            if (responseWrapper is ResponseWrapper.Success<*>) {
                // The body's response string holds the record JSON that every card below reads.
                JsonParser.parseString((responseWrapper.body as BaseModule).response).let {
                    id = it.getLong("id")
                    if (idArray.size > 0) idArray.clear()
                    idArray.add(id)
                    siteId = it.getLong("siteId")
                    // Pages and status cards are filled only when the pages value differs from an
                    // empty JSON object.
                    if (it["pages"] != JsonObject()) {
                        updateQaPagesCard(it)
                        updateQaStatusCard(it)
                    }
                    // The config card is built inside a coroutine so the view model's meta can be
                    // awaited before the creation type is mapped.
                    lifecycleScope.launch {
                        updateConfigCard(it, summaryViewModel.getMeta())
                    }
            // True whenever approvalFlowId is anything other than -1.
            isApprovalStatusAvailable = it.getLong("approvalFlowId") != -1L
                    // The state-flow view is set up only when the device is online and the record
                    // has no approval flow; otherwise it is left untouched.
                    if (CyvalixUtil.getInstance().isOnline() && !isApprovalStatusAvailable) {
                        inspectionTpStateflowView.isApprovalStatusAvailable = isApprovalStatusAvailable
                        inspectionTpStateflowView.listener = this
                        updateWorkRequestStateFlow()
                    }
                    updateFieldDetailsCard(it)
                    getCustomButtons()
                    // The listener is read back after assignment so executeApprovalCard receives a
                    // non-null listener, and a null one is only logged.
                    inspectTpFacV.listener = this
                    val listener = inspectTpFacV.listener
                    if (listener != null) {
                        executeApprovalCard(isApprovalStatusAvailable, listener)
                    } else {
                        Log.i(TAG, "Approval listener is null...")
                    }
                }
            }
        }
        inspectSrl.setProgressBackgroundColorSchemeColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.colorPrimary
            )
        )
        inspectSrl.setColorSchemeColors(Color.WHITE)
        // The spinner is cleared right after the request is made, so it does not wait for the new
        // summary to arrive.
        inspectSrl.setOnRefreshListener {
            refresh()
            inspectSrl.isRefreshing = false
        }
    }

    /**
     * Sends the module name and id, then passes the returned states to the state-flow view; any
     * non-success response leaves the view as it was.
     */
    private fun updateWorkRequestStateFlow() {
        lifecycleScope.launch {
            val data = JSONObject()
            data.put("moduleName", parentModuleName)
            data.put("id", id)
            when (val response = summaryViewModel.getAvailableStates(data)) {
                is ResponseWrapper.Success -> {
                    inspectionTpStateflowView.updateWorkRequestStateFlow(ArrayList(response.body))
                }
                else -> {}
            }
        }
    }

    /**
     * Loads the summary field layout for the record's formId and fills it with values from the
     * same JSON; an Error clears the list, and any other result keeps the previous list.
     */
    private fun updateFieldDetailsCard(responseObject: JsonElement?) {
        lifecycleScope.launch {
            inspectFieldV.showProgressIndication()
            when (val result =
                FormList().getSummaryFields(parentModuleName, id, responseObject!!.getLong("formId"))) {
                is ResponseWrapper.Success -> {
                    inspectFieldV.updateListFields(result.body, responseObject)
                }
                is ResponseWrapper.Error<*> -> inspectFieldV.list = ArrayList<SummaryItem>()
                else -> {}
            }
            inspectFieldV.hideProgressIndication()
        }
    }

    /**
     * The header (id, state name, listener, button) is set right away, and the detail list is
     * built in a coroutine and shown in one setList call at the end, which also hides the progress
     * indicator.
     */
    fun updateConfigCard(responseObject: JsonElement?, meta: List<MetaModel>?) {
        inspectTpConfigV.showProgressIndication()
        // JsonElement.toString is used here, so a numeric id of 42 is shown as "#42".
        inspectTpConfigV.setId("#" + responseObject!!.get("id"))
        inspectTpConfigV.status =
            responseObject.getStringObject("moduleState", "displayName")
        inspectTpConfigV.listener = this
        // The execute button appears only when "status" is present and true; for example, status
        // false or a missing key hides it.
        if (responseObject.contains("status") && responseObject.getBoolean("status")
        ) {
            inspectTpConfigV.isBtnAvail = true
            inspectTpConfigV.setButtonTxt(getString(R.string.execute_now))
        } else inspectTpConfigV.isBtnAvail = false
        lifecycleScope.launch {
            val itemList: ArrayList<SummaryItem> = ArrayList<SummaryItem>()
            if (meta != null) {
                for (data in meta) {
                    // The record's creationType is looked up as a string key in the enumMap; for
                    // example, creationType 2 reads key "2". JSONObject.get throws if that key is
                    // absent, and the cast fails if the value is not a string.
                    if ((data.name == "creationType") && responseObject.contains("creationType")) {
                        val defaultJsonData = JSONObject(data.enumMap!!)
                        creationType =
                            defaultJsonData[responseObject["creationType"].toString()] as String
                        itemList.add(SummaryItem(data.displayName, creationType))
                    }
                }
            }
            // The resource's primaryValue is shown, or "---" when there is none.
            val spaceAsset = requireContext().resources.getString(R.string.space_asset)
            itemList.add(
                SummaryItem(
                    spaceAsset, responseObject.getStringObject(
                        "resource",
                        "primaryValue", "---"
                    )
                )
            )
            val siteName = requireContext().resources.getString(R.string.site)
            // A siteId of -1 means all sites; otherwise the first locally stored site matching the
            // id supplies the name, and "---" is shown when none matches.
            if (responseObject.getLong("siteId") == -1L) {
                itemList.add(SummaryItem(siteName, context?.resources?.getString(R.string.all_sites)!!))
            } else if (responseObject.isNotEmptyOrNull("siteId")) {
                val site = SiteDataSource.selectedSite(responseObject.getLong("siteId"))
                if (!site.isNullOrEmpty()) {
                    itemList.add(SummaryItem(siteName, site[0].siteName))
                } else {
                    itemList.add(SummaryItem(siteName, "---"))
                }
            }
            if (responseObject.contains("assignmentType")) {
                assignmentTypeId =
                    responseObject["assignmentType"].asInt
            }
            // The list is rebuilt from scratch only when "sites" is non-empty. Entries are added
            // only if it is an array, and each entry must have an integer "id".
            if (responseObject.isNotEmptyOrNull("sites")) {
                siteList = JSONArray()
                if (responseObject["sites"].isJsonArray) {
                    val data: JsonArray = responseObject["sites"].asJsonArray
                    for (site in data) {
                        siteList.put(site["id"].asInt)
                    }
                }
            }
            // The template id sent for multi-resource execution is this record's own id.
            qAndATemplateId = id
            if (responseObject.isNotEmptyOrNull("spaceCategory")) {
                spaceCategoryId = responseObject["spaceCategory"]
                    .getLong("id")
            }
            if (responseObject.isNotEmptyOrNull("assetCategory")) {
                assetCategoryId = responseObject["assetCategory"]
                    .getLong("id")
            }
            // Keeps its default of true unless the record carries a siteApplyTo value.
            if (responseObject.isNotEmptyOrNull("siteApplyTo")) {
                siteApplyTo = responseObject.getBoolean("siteApplyTo")
            }
            inspectTpConfigV.setList(itemList)
            inspectTpConfigV.hideProgressIndication()
        }
    }

    private fun updateQaStatusCard(responseObject: JsonElement?) {
        // Fills the status counters; lastTriggeredTime is applied only when it is positive, so 0
        // or a negative value leaves the view's previous time.
        inspectTpStatusV.setTotalQuestions(responseObject!!.getInt("totalQuestions"))
        inspectTpStatusV.setTotalPages(responseObject.getInt("totalPages"))
        Log.i(TAG, "updateQaStatusCard: ${responseObject.getLong("lastTriggeredTime")}")
        if (responseObject.getLong("lastTriggeredTime") > 0) inspectTpStatusV.setLastTriggeredTime(
            responseObject.getLong("lastTriggeredTime")
        )
    }

    /**
     * The "pages" value must be a JsonArray, or the cast throws. Navigation is shown only for two
     * or more pages, and the first page is loaded straight away as page 1.
     */
    private fun updateQaPagesCard(data: JsonElement?) {
        inspectTpQaV.setTotalPages(data!!.getInt("totalPages"))
        qaPages = data["pages"] as JsonArray
        inspectTpQaV.setQaPages(qaPages)
        inspectTpQaV.setListener(this)
        if (qaPages.size() > 0) {
            if (qaPages.size() > 1) {
                inspectTpQaV.showNavigation()
            }
            val page: JsonElement = qaPages.get(0)
            inspectTpQaV.currentPage = 1
            inspectTpQaV.pageName?.text = page.getString("name")
            updateQAPageNumber(page.getLong("id"))
        } else {
            inspectTpQaV.setNoPages(true)
        }
    }

    /**
     * Called for the first page and again by the Q&A view when the user moves between pages; each
     * call fetches that page's child summary and rebuilds the view.
     */
    override fun updateQAPageNumber(pageId: Long) {
        lifecycleScope.launch {
            inspectTpQaV.showProgressIndication()
            Log.i(TAG, "onCreateView: id  $pageId")
            // Requests the "qandaPage" child summary for this page id, with -1 as the third
            // argument.
            qaData = summaryViewModel.getChildModuleSummary("qandaPage", pageId, -1)
            Log.i(TAG, "onCreateView: qaData ${qaData.toString()}")
            when (val result = qaData) {
                is ResponseWrapper.Success<*> -> {
                    val body = result.body as BaseModule
                    JsonParser.parseString(body.response).let {
                        Log.i(TAG, "onCreateView: questions ${it.get("questions")}")
                        // A questions value equal to an empty JSON object marks the page as empty;
                        // otherwise Gson maps the whole page JSON into a QuestionPage.
                        if (it["questions"] != JsonObject()) {
                            val qaPage: QuestionPage = Gson().fromJson(it, QuestionPage::class.java)
                            Log.i(TAG, "onCreateView: qaPage $qaPage")
                            inspectTpQaV.setPageType(Constants.QAPageTypeEnum.QA_TEMPLATE)
                            inspectTpQaV.init(qaPage)
                        } else {
                            inspectTpQaV.setNoQuestions(true)
                        }
                    }
                }
                else -> {}
            }
            // Runs after every outcome, so the progress indicator is hidden even when the request
            // fails.
            inspectTpQaV.hideProgressIndication()
        }
    }

    override fun refresh() {
        // Only triggers a reload; the new data comes back through the summaryData observer set in
        // onViewCreated.
        summaryViewModel.getSummary()
    }

    override fun updateAnalyticsTracker() {

    }
    /**
     * A single-scope template executes at once with an empty body. A multiple-scope template first
     * asks the server which resources match, and execution then continues from the picker result
     * in onActivityResult.
     */
    override fun configBtnFunction() {
        lifecycleScope.launch {
            when (creationType) {
                Constants.InspectionScope.SINGLE -> invokeExecuteQaTemplate(JSONObject())
                Constants.InspectionScope.MULTIPLE -> {
                    // Without site ids the request is not sent, and only an error toast is shown.
                    if (siteList.length() == 0) {
                        Toast.makeText(
                            context,
                            getString(R.string.error_occurred),
                            Toast.LENGTH_SHORT
                        ).show()
                        Log.e(TAG, "Empty site list: $siteList")
                    } else {
                        inspectTpConfigV.showProgressIndication()
                        val data = JSONObject()
                        // Assignment type 3 adds the space category and type 4 adds the asset
                        // category; for example, type 4 with sites 7 and 9 sends assetCategoryId,
                        // assignmentTypeId 4, siteIds [7,9], the template id and the module name.
                        when (assignmentTypeId) {
                            3 -> {
                                data.put("spaceCategoryId", spaceCategoryId)
                            }
                            4 -> {
                                data.put("assetCategoryId", assetCategoryId)
                            }
                        }
                        data.put("assignmentTypeId", assignmentTypeId)
                        data.put("siteIds", siteList)
                        data.put("qAndATemplateId", qAndATemplateId)
                        data.put("moduleName", parentModuleName)
                        when (val response = V3ModuleList.executeQaMultiResouce(data)) {
                            is ResponseWrapper.Success<*> -> {
                                // The raw body is read into a string once, and it must contain
                                // data.module and data.criteria to open the picker.
                                val data = (response.body as ResponseBody).string()
                                JsonParser.parseString(data)["data"].let { dataJe ->
                                    if (dataJe.isNotEmptyOrNull("module") && dataJe.isNotEmptyOrNull(
                                            "criteria"
                                        )
                                    ) {
                                        val moduleName = dataJe.getString("module")
                                        val params = dataJe["criteria"].toString()
                                        // The criteria object is passed as its JSON text so the
                                        // lookup dialog can filter resources by module.
                                        invokeResourceSingleLookup(params, moduleName)
                                    } else {
                                        Log.e(
                                            TAG,
                                            "field is empty check executeQaMultiResouce api"
                                        )
                                    }
                                }
                            }
                            is ResponseWrapper.Error<*> -> {
                                // The server's error message is shown to the user, and the picker
                                // is not opened.
                                showAlertDialog(
                                    (response.error as com.cyvalix.mobile.cyvalixCore.model.Error).message
                                )
                            }
                            else -> {}
                        }
                        // Hidden after any response, whether the picker opens, an error is shown
                        // or the data is incomplete.
                        inspectTpConfigV.hideProgressIndication()

                    }
                }
                else -> Toast.makeText(
                    context,
                    getString(R.string.no_data_for_this_scope),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Opens the lookup dialog with no preselected items, the server's module name and the criteria
     * JSON string as params.
     */
    private fun invokeResourceSingleLookup(criteria: String, module: String) {
        val pickList: ArrayList<PickList> = ArrayList<PickList>()
        val intent = Intent(requireActivity(), SingleLookupDialog::class.java)
        intent.putExtra("buttonName", getString(R.string.save))
        intent.putExtra("label", getString(R.string.resource))
        intent.putExtra("title", getString(R.string.execute_trigger))
        intent.putExtra("moduleName", module)
        intent.putExtra("selectedIdList", pickList)
        intent.putExtra("params", criteria)
        startActivityForResult(intent, MULTI_RESOURCE)
    }

    /**
     * On success it reloads the summary before showing the executed message, so the cards reflect
     * the new trigger time; errors show the server message instead.
     */
    private fun invokeExecuteQaTemplate(jsonObject: JSONObject) {
        lifecycleScope.launch {
            inspectTpConfigV.showProgressIndication()
            when (val response =
                V3ModuleList.executeQaTemplate(parentModuleName, id, jsonObject)) {
                is ResponseWrapper.Success<*> -> {
                    refresh()
                    showAlertDialog(
                        getString(
                            R.string.is_executed,
                            Constants.ModuleDisplayNames.getDisplayNames(parentModuleName)
                        )
                    )
                }
                is ResponseWrapper.Error<*> -> {
                    showAlertDialog((response.error as com.cyvalix.mobile.cyvalixCore.model.Error).message)
                }
                else -> {}
            }
            inspectTpConfigV.hideProgressIndication()
        }
    }

    /**
     * Acts only when the returned result code equals MULTI_RESOURCE and the intent carries
     * selectedIdList; other results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == MULTI_RESOURCE && data != null && data.hasExtra("selectedIdList")) {
            val selectedResources: ArrayList<PickList> =
                data.getSerializableExtra("selectedIdList") as ArrayList<PickList>
            val jsonObject = JSONObject()
            val jar = JSONArray()
            // An empty selection sends nothing. Each picked value becomes an id entry, so two
            // picks a and b give {"resources":[{"id":a},{"id":b}]}.
            if (selectedResources.isNotEmpty()) {
                for (resource in selectedResources) {
                    jar.put(JSONObject().put("id", resource.value))
                }
                jsonObject.put("resources", jar)
                invokeExecuteQaTemplate(jsonObject)
            }
        }
    }

    /**
     * Layout inflated in onCreateView; subclasses can return another layout with the same binding
     * ids.
     */
    open val layout: Int
        get() = R.layout.inspection_tp_summary_fragment
}
