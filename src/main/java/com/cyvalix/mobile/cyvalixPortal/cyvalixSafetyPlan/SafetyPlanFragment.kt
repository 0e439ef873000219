/*
 * Shows the safety plan linked to the record open in the shared summary screen, along with the
 * hazard rows tied to that record, and lets the user add, open or remove them. onViewCreated reads
 * the plan id and record id from the activity-scoped CommonSummaryViewModel and registers every
 * observer. It then either requests the plan summary or shows the empty "add safety plan" card.
 * Choices made in the lookup activities come back through onActivityResult. A chosen plan is
 * patched onto the record, and chosen hazards are bulk-created as workorderHazard rows. The
 * responses arrive through SafetyPlanViewModel LiveData and decide which views are visible.
 * safetyPlanId is the shared state that ties these steps together: -1 means no plan.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.meta.MetaUseCase
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.util.FilterFieldUtil
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.isNotEmptyOrNull
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.bottomList.DMLBottomViewModel
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixCustomDialog.CustomDialogFragment
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixCustomDialog.CustomDialogListener
import com.cyvalix.mobile.cyvalixPortal.databinding.LayoutSafetyPlanFragBinding
import com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.activity.PrecautionActivity
import com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.activity.SafetyPlanLookupActivity
import com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.list.HazardPrecautionLookupList
import com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.model.HazardPrecautionItem
import com.cyvalix.mobile.cyvalixPortal.summary.CommonSummaryViewModel
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalix_ui.customViews.CustomAddView
import com.cyvalix.mobile.cyvalix_ui.customViews.CustomDescriptionView
import com.cyvalix.mobile.facilioframework.list.Constants
import com.cyvalix.mobile.facilioframework.list.ui.views.CyvalixBaseListView
import com.cyvalix.mobile.facilioframework.list.viewmodel.ModuleListViewModel
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Hilt injects moduleListViewModel before the fragment is used. The class is also the listener for
 * the delete-plan confirmation dialog.
 */
@AndroidEntryPoint
class SafetyPlanFragment : Hilt_SafetyPlanFragment(), CustomDialogListener {
    /**
     * Assigned in onCreateView. Reading it earlier throws, because it is lateinit.
     */
    private lateinit var layoutSafetyPlanFragBinding: LayoutSafetyPlanFragBinding
    /**
     * These view references are copied from the binding in onCreateView. They are nullable, so
     * every use goes through a safe call.
     */
    private var customDescriptionView: CustomDescriptionView? = null
    private var addSafetyPlanView: CustomAddView? = null
    private var progressBar: ProgressBar? = null
    private var tvMessage: TextView? = null
    private var noListView: ConstraintLayout? = null
    private var tvMsgHazard: TextView? = null
    /**
     * Set only by the flow collector in attachObserver, and passed to the safety plan lookup. It
     * stays null until the flow emits.
     */
    private var siteId: Long? = null
    private var assetId: Long? = null
    /**
     * -1 means no plan is linked. onViewCreated fetches the summary only for values above 0, while
     * the summary observer accepts 0 and up. The collector in attachObserver,
     * invokeSafetyPlanPatchApi and clearSafetyPlanUI all overwrite it.
     */
    private var safetyPlanId: Long = -1L
    /**
     * Id of the record from the shared summary. It is used as the workorder id in the hazard
     * filter, the lookup extras and the bulk-create body. When it is null, no hazard list is set
     * up.
     */
    private var summaryId: Long? = null
    private var addHazardBtn: Button? = null
    private var addHazardBtnFloating: ExtendedFloatingActionButton? = null
    private var cyvalixBaseListView: CyvalixBaseListView? = null
    private var hazardListRelativeLayout: RelativeLayout? = null
    private var hazardListTitleTv: TextView? = null
    private var lineView: View? = null
    /**
     * Set only when the summary has a non-empty name, and reset by clearSafetyPlanUI. The
     * precaution screen receives it only when it is not empty.
     */
    private var safetyPlanName: String = ""
    /**
     * Filled by a long press on a hazard row and read by showBottomSheet to build the delete
     * sheet.
     */
    var hazardId: Long = -1L
    /**
     * Holds the last totalRecordCount reported by the hazard list state.
     */
    var hazardListCount: Int? = 0
    var hazardSubject: String = ""

    @Inject
    lateinit var moduleListViewModel: ModuleListViewModel

    /**
     * Activity-scoped, so the ids and record data are shared with the summary screen hosting this
     * fragment.
     */
    private val commonSummaryViewModel: CommonSummaryViewModel by activityViewModels()
    internal val safetyPlanViewModel: SafetyPlanViewModel by viewModels()
    /**
     * Scoped to this fragment. showBottomSheet fills it before showing the sheet, and observeState
     * refreshes the screen whenever its result flow emits.
     */
    private val dmlBottomViewModel: DMLBottomViewModel by lazy { ViewModelProvider(this)[DMLBottomViewModel::class.java] }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment host adds the returned root view itself.
        layoutSafetyPlanFragBinding = DataBindingUtil.inflate(
            inflater,
            getLayout(),
            container,
            false
        )
        addSafetyPlanView = layoutSafetyPlanFragBinding.addSafetyPlanViews
        customDescriptionView = layoutSafetyPlanFragBinding.customDescriptionViews
        progressBar = layoutSafetyPlanFragBinding.pbSafetyPlan
        tvMessage = layoutSafetyPlanFragBinding.tvMsg
        cyvalixBaseListView = layoutSafetyPlanFragBinding.cyvalixBaseListViews
        addHazardBtnFloating = layoutSafetyPlanFragBinding.createFloat
        hazardListRelativeLayout = layoutSafetyPlanFragBinding.hazardList
        hazardListTitleTv = layoutSafetyPlanFragBinding.headerTitle
        lineView = layoutSafetyPlanFragBinding.dataSeperator
        noListView = layoutSafetyPlanFragBinding.noListLayout
        tvMsgHazard = layoutSafetyPlanFragBinding.tvSubTitle1
        addHazardBtn = layoutSafetyPlanFragBinding.btnAdd
        return layoutSafetyPlanFragBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collectors started in attachObserver can replace this id later, once their flows
        // emit.
        safetyPlanId = commonSummaryViewModel.spId
        summaryId = commonSummaryViewModel.data?.id
        // Observers are registered before the summary request below, so the first response is not
        // missed.
        attachObserver()
        attachSummaryObserver()
        observePatchResponse()
        observeBulkCreateResponse()
        attachHazardListObserver()
        setUpNoDataListView()
        setAddSafetyPlanView()

        // For example, a shared spId of 42 fetches that plan's summary. An spId of 0 or -1 shows
        // the empty "add safety plan" card right away.
        if (safetyPlanId > 0) {
            safetyPlanViewModel.getSafetyPlanSummary(safetyPlanId)
        } else {
            setUpSafetyPlan(null)
        }
        addSafetyPlanView?.getAddButton()?.setOnClickListener {
            invokeAddSafetyPlanLookup()
        }
        // Deletion only asks for confirmation here. The unlink request is sent from onClickOk.
        customDescriptionView?.getDeleteIcon()?.setOnClickListener {
            showConfirmDialog(
                title = getString(R.string.delete_safety_plan),
                message = getString(R.string.msg_delete_safety_plan)
            )
        }
        // The floating button and the empty-list button open the same hazard lookup.
        addHazardBtnFloating?.setOnClickListener {
            invokeAddHazardLookup()
        }
        addHazardBtn?.setOnClickListener {
            invokeAddHazardLookup()
        }
    }

    // Keeps the ids shared by the summary screen in sync with this fragment
    private fun attachObserver() {
        // collect suspends, so each flow needs its own coroutine. They use the fragment's scope,
        // not the view's, so they keep running while the view is recreated.
        lifecycleScope.launch {
            commonSummaryViewModel.assetId.collect { assetId = it }
        }
        lifecycleScope.launch {
            commonSummaryViewModel.siteId.collect { siteId = it }
        }
        lifecycleScope.launch {
            commonSummaryViewModel.safetyPlanId.collect { safetyPlanId = it }
        }
    }

    private fun attachSummaryObserver() {
        // Shown before any response arrives. setUpSafetyPlan or the fallback branch hides it
        // again.
        progressBar?.visibility = View.VISIBLE
        safetyPlanViewModel.safetyPlanSummaryData.observe(viewLifecycleOwner) {
            when (it) {
                is ResponseWrapper.Success -> {
                    // The body is a JSON string. A JSON null, an empty object "{}" or a negative
                    // safetyPlanId all fall back to the empty card. For example, a "{}" body with
                    // id 42 shows "add safety plan".
                    JsonParser.parseString(it.body.response).also { response ->
                        if (!response.isJsonNull && response != null && response.toString() != "{}" && safetyPlanId >= 0L) {
                            setUpSafetyPlan(response)
                        } else {
                            setUpSafetyPlan(null)
                        }
                    }
                }

                is ResponseWrapper.Error -> {
                    // An error that carries a type, while a plan id is set, only shows a toast.
                    // Any other error is treated as "no plan".
                    if (it.error.type != null && safetyPlanId >= 0L) {
                        Toast.makeText(requireContext(), it.error.message, Toast.LENGTH_SHORT)
                            .show()
                    } else {
                        setUpSafetyPlan(null)
                    }
                }

                null -> {
                    setUpSafetyPlan(null)
                }

                else -> {
                    // Any other state, such as loading, only hides the progress bar.
                    progressBar?.hide()
                }
            }
        }
    }

    private fun observeBulkCreateResponse() {
        lifecycleScope.launch {
            // Success reloads the hazard list so the new rows appear. An error only stops the
            // shimmer started when the hazards were chosen.
            safetyPlanViewModel.bulkCreateResponse.observe(viewLifecycleOwner) {
                when (it) {
                    is ResponseWrapper.Success -> cyvalixBaseListView?.performRefresh()
                    is ResponseWrapper.Error -> cyvalixBaseListView?.showShimmer(false)
                    else -> {}
                }
            }
        }
    }

    private fun observePatchResponse() {
        safetyPlanViewModel.safetyPlanResponse.observe(viewLifecycleOwner) {
            when (it) {
                is ResponseWrapper.Success -> {
                    // onClickOk sends -1, and invokeSafetyPlanPatchApi stores it here before the
                    // request. So a successful patch with a negative id means the plan was
                    // unlinked. Any other success means a plan was linked, and its summary is
                    // fetched.
                    if (safetyPlanId < 0) {
                        clearSafetyPlanUI()
                    } else {
                        addSafetyPlanUI()
                    }
                }

                is ResponseWrapper.Error -> {
                    // Shown as "<error text>:<message>".
                    Toast.makeText(
                        requireContext(),
                        "${resources.getString(R.string.error)}:${it.error.message}",
                        Toast.LENGTH_SHORT
                    ).show()
                    progressBar?.visibility = View.GONE
                }

                is ResponseWrapper.Loading -> Toast.makeText(
                    requireContext(),
                    "${resources.getString(R.string.loading)}:${it}",
                    Toast.LENGTH_SHORT
                ).show()

                else -> {
                    progressBar?.visibility = View.GONE
                }
            }

        }
    }

    /**
     * Wires the hazard list's long press, click and state flows. It is called once per view from
     * onViewCreated.
     */
    private fun attachHazardListObserver() {
        onLongPress()
        onItemClick()
        observeState()
    }

    private fun onItemClick() {
        // Uses the view lifecycle scope, so these collectors stop when the view is destroyed and
        // start again with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            moduleListViewModel.onClick.onEach { touch ->
                val item = touch.item as? HazardPrecautionItem ?: return@onEach
                // Card texts of the precaution screen, read in this order: description, type, hazard.
                val cardMap = linkedMapOf(
                    getString(R.string.description) to item.description,
                    getString(R.string.portal2_type) to item.type,
                    getString(R.string.portal2_hazard) to item.subject
                )
                // Prefers the id of the row's data record, and falls back to the item's own id.
                invokePrecautionActivity(touch.data?.id ?: item.id, cardMap)
            }.collect()
        }
    }

    private fun onLongPress() {
        viewLifecycleOwner.lifecycleScope.launch {
            moduleListViewModel.onLongPress.onEach { touch ->
                hazardId = touch.data?.id ?: return@onEach
                hazardSubject = (touch.item as? HazardPrecautionItem)?.subject ?: ""
                showBottomSheet()
            }.collect()
        }
    }

    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            moduleListViewModel.observeState.onEach { state ->
                val count = state.totalRecordCount
                hazardListCount = count
                // A total of 0 swaps the list for the empty-hazard card. Any other count shows the
                // list and the floating add button.
                if (count == 0) showNoHazardCard() else hideNoHazardCard()
            }.collect()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Any result from the bottom sheet's view model, such as a deleted hazard, reloads
            // both the plan summary and the list.
            dmlBottomViewModel.result.onEach {
                refresh()
            }.collect()
        }
    }

    private fun refresh() {
        // A summary that is not empty also runs setHazardList again through setUpSafetyPlan, so
        // the list is configured anew.
        safetyPlanViewModel.getSafetyPlanSummary(safetyPlanId)
        cyvalixBaseListView?.performRefresh()
    }

    private fun addSafetyPlanUI() {
        // The summary observer then hides the add card and shows the description card for the
        // newly linked plan.
        safetyPlanViewModel.getSafetyPlanSummary(safetyPlanId)
    }

    private fun clearSafetyPlanUI() {
        clearDescriptionCard()
        customDescriptionView?.hide()
        hideHazardList()
        addSafetyPlanView?.visibility = View.VISIBLE
        progressBar?.visibility = View.GONE
        safetyPlanName = ""
        // Setting -1 makes later summary responses fall back to the empty card. It also leaves
        // onActivityResult and the patch observer in the "no plan" state.
        safetyPlanId = -1L
    }

    companion object {
        /**
         * Request codes let onActivityResult tell the plan lookup, the hazard lookup and the
         * precaution screen apart.
         */
        const val REQ_ADD_SAFETY_PLAN_LOOKUP_CODE = 111
        const val REQ_HAZARD = 222
        const val REQ_PRECAUTION = 209
        const val TAG = "SafetyPlanFragment"
        const val SAFETY_PLAN = "safetyPlan"
        /**
         * Module name for the hazard list, and also for the Navigator given to the delete bottom
         * sheet.
         */
        const val WO_HAZARD = "workorderHazard"

        fun newInstance(): SafetyPlanFragment = SafetyPlanFragment()
    }

    /**
     * Runs each time a plan summary that is not empty arrives. The list is therefore reconfigured
     * and fetched again every time.
     */
    private fun setHazardList(summaryId: Long) {
        lifecycleScope.launch {
            hazardListRelativeLayout?.visibility = View.VISIBLE
            showHazardTitle()
            cyvalixBaseListView?.visibility = View.VISIBLE
            cyvalixBaseListView?.setSelectionMode(Constants.ListSelectionMode.DISABLED)
            cyvalixBaseListView?.setFragment(childFragmentManager, WO_HAZARD, false)
            cyvalixBaseListView?.setListType(HazardPrecautionLookupList())
            // Limits the list to rows whose workorder matches this record's id.
            val parentFilter =
                FilterFieldUtil.getFilter(summaryId.toString(), "workorder", "WorkOrder", 9)
            cyvalixBaseListView?.setPreFilters(mutableListOf(parentFilter))
            // The list is fetched once this flow emits, with the hazard type's meta when there is
            // one.
            MetaUseCase.getMetaModel("hazard", "type").onEach {
                it?.let { meta -> cyvalixBaseListView?.setMetaModels(listOf(meta)) }
                cyvalixBaseListView?.invokeModuleListApi()
            }.collect()
        }
    }

    private fun setUpNoDataListView() {
        tvMsgHazard?.text = getString(R.string.no_hazard_added)
        addHazardBtn?.text = getString(R.string.add_hazard)
    }

    /**
     * Texts are read from the application context's resources through CyvalixUtil, not from the
     * fragment.
     */
    private fun setAddSafetyPlanView() {
        addSafetyPlanView?.visibility = View.VISIBLE
        addSafetyPlanView?.title = CyvalixUtil.instance.appContext.resources.getString(R.string.safety_plan)
        addSafetyPlanView?.subTitle = CyvalixUtil.instance.appContext.resources.getString(R.string.no_safety_plan)
        addSafetyPlanView?.buttonText = CyvalixUtil.instance.appContext.resources.getString(R.string.add_safety_plan)
        addSafetyPlanView?.showDivider()
    }

    /**
     * A null argument shows the empty "add safety plan" state. A JSON value hides the add card and
     * shows the name and description card, plus the hazard list when summaryId is known. The
     * progress bar is shown and hidden in the same call. The hazard list loads on its own
     * afterwards.
     */
    internal fun setUpSafetyPlan(safetyPlanResponse: JsonElement?) {
        progressBar?.visibility = View.VISIBLE
        if (safetyPlanResponse == null) {
            customDescriptionView?.hide()
            hideHazardList()
            addSafetyPlanView?.visibility = View.VISIBLE
            progressBar?.hide()
        } else {
            addSafetyPlanView?.hide()
            summaryId?.let { setHazardList(it) }
            customDescriptionView?.visibility = View.VISIBLE
            setCustomDescriptionView(safetyPlanResponse)
            progressBar?.hide()
        }
    }

    private fun setCustomDescriptionView(safetyPlanResponse: JsonElement) {
        customDescriptionView?.showFirstTitleCard(true)
        customDescriptionView?.showSecondTitleCard(false)
        customDescriptionView?.showDescriptionCard(true)
        customDescriptionView?.title1 = getString(R.string.name)
        customDescriptionView?.descriptionTitle = getString(R.string.description)
        // A missing or empty name shows "---". safetyPlanName is only changed when a name exists,
        // so an earlier name stays otherwise.
        if (safetyPlanResponse.isNotEmptyOrNull("name")) {
            customDescriptionView?.titleName1 = safetyPlanResponse.getString("name", "---")
            safetyPlanName = safetyPlanResponse.getString("name", "---")
        } else {
            customDescriptionView?.titleName1 = "---"
        }

        if (safetyPlanResponse.isNotEmptyOrNull("description")) {
            customDescriptionView?.description =
                safetyPlanResponse.getString("description", "---")
        } else {
            customDescriptionView?.description = "---"
        }
    }

    private fun clearDescriptionCard() {
        customDescriptionView?.titleName1 = "---"
        customDescriptionView?.description = "---"
    }

    private fun invokeAddSafetyPlanLookup() {
        // Extras are collected in a throwaway Intent so that its extras Bundle can be nested under
        // the "bundle" key of the real Intent.
        val bundle = Intent().apply {
            putExtra("title", getString(R.string.add_safety_plan))
            putExtra("moduleName", SAFETY_PLAN)
            putExtra("parentSummaryId", summaryId)
            putExtra("assetSummaryId", assetId)
            putExtra("siteId", siteId)
            // Single select. The chosen plan id comes back as the "selectedLookUp" long array
            // under REQ_ADD_SAFETY_PLAN_LOOKUP_CODE.
            putExtra("isSingleSelect", true)
            putExtra("show_filter_bar", true)
        }

        val intent = Intent(requireContext(), SafetyPlanLookupActivity::class.java).apply {
            putExtra("bundle", bundle.extras)
        }
        startActivityForResult(intent, REQ_ADD_SAFETY_PLAN_LOOKUP_CODE)
    }

    private fun invokeSafetyPlanPatchApi(safetyPlanId: Long, addSafetyPlanHazardPrecaution: Boolean) {
        // Stored before the request so that the patch observer picks the matching branch. For
        // example, -1 leads to clearSafetyPlanUI.
        this.safetyPlanId = safetyPlanId
        progressBar?.visibility = View.VISIBLE
        safetyPlanViewModel.safetyPlanPatch(
            safetyPlanId,
            addSafetyPlanHazardPrecaution,
            recordId = commonSummaryViewModel.data?.id ?: -1,
            recordModuleName = commonSummaryViewModel.data?.moduleName ?: ""
        )
    }

    private fun invokeAddHazardLookup() {
        val bundle = Intent().apply {
            putExtra("title", getString(R.string.add_hazard))
            putExtra("moduleName", "hazard")
            // Several hazards can be chosen at once. Their ids come back under REQ_HAZARD.
            putExtra("isSingleSelect", false)
            putExtra("show_filter_bar", false)
            putExtra("query_params", hashMapOf(
                "excludeAvailableHazards" to summaryId.toString(),
                "parentModuleName" to "workorder",
                "viewName" to "hidden-all"
            ))
        }

        val intent = Intent(requireContext(), SafetyPlanLookupActivity::class.java).apply {
            putExtra("bundle", bundle.extras)
        }
        startActivityForResult(intent, REQ_HAZARD)
    }

    private fun addHazard(array: JSONArray) {
        // The shimmer stays on until the bulk-create observer either refreshes the list or turns
        // it off.
        cyvalixBaseListView?.showShimmer(true)
        val jsonBodyLookUp: JSONObject = getHazardRequestBody(array)
        safetyPlanViewModel.bulkCreate(jsonBodyLookUp)
    }

    /**
     * For example, ids [5, 8] with summaryId 100 give this body:
     * {"data":{"workorderHazard":[{"hazard":{"id":5},"workorder":{"id":100}},{"hazard":{"id":8},"workorder":{"id":100}}]},"moduleName":"workorderHazard","params":{"return":true}}.
     * If summaryId is null, org.json's put drops the key, leaving "workorder":{}.
     */
    private fun getHazardRequestBody(array: JSONArray): JSONObject {
        val jsonBody = JSONObject()
        val data = JSONObject()
        val workorderHazard = JSONArray()
        for (i in 0 until array.length()) {
            val hazardId = array.get(i)
            val hazard = JSONObject()
            val id = JSONObject()
            id.put("id", hazardId)
            hazard.put("hazard", id)

            val workorderId = JSONObject()
            workorderId.put("id", summaryId)
            hazard.put("workorder", workorderId)

            workorderHazard.put(hazard)
        }
        data.put("workorderHazard", workorderHazard)
        jsonBody.put("data", data)
        jsonBody.put("moduleName", "workorderHazard")
        val params = JSONObject()
        params.put("return", true)
        jsonBody.put("params", params)
        return jsonBody
    }

    /**
     * The card map is passed as a Serializable extra. A LinkedHashMap keeps the order the card
     * texts were built in. A deletion made there comes back under REQ_PRECAUTION as
     * "isHazardDeleted".
     */
    internal fun invokePrecautionActivity(hazardId: Long, map: HashMap<String, String>) {
        val bundle = Intent().apply {
            if (!safetyPlanName.isNullOrEmpty()) {
                putExtra("safetyPlanName", safetyPlanName)
            }
            putExtra("hazardId", hazardId)
            putExtra("cardMap", map)
            putExtra("parentSummaryId", summaryId)

        }

        val intent = Intent(requireContext(), PrecautionActivity::class.java).apply {
            putExtra("bundle", bundle.extras)
        }
        startActivityForResult(intent, REQ_PRECAUTION)
    }

    private fun getLayout(): Int = R.layout.layout_safety_plan_frag

    /**
     * The view model fields are filled before the sheet is shown, so the sheet reads the title,
     * the dialog texts and the target record. The target is the WO_HAZARD module with the
     * long-pressed hazardId.
     */
    internal fun showBottomSheet() {
        dmlBottomViewModel.apply {
            title = hazardSubject
            dialogTitle = getString(R.string.delete_hazard)
            dialogCaption = getString(R.string.delete_hazard_alert)
            data = Navigator(WO_HAZARD, hazardId)
        }
        val bottomSheetFragment = SafetyPlanBottomSheet()
        bottomSheetFragment.show(childFragmentManager, TAG)
    }

    /**
     * This fragment is the dialog's listener. Pressing the delete button calls onClickOk.
     */
    private fun showConfirmDialog(title: String, message: String) {
        CustomDialogFragment.newInstance(
            title = title,
            subTitle = message,
            listener = this,
            positiveBtnName = resources.getString(R.string.delete)
        ).show(childFragmentManager, "ConfirmDialogView")
    }

    override fun onClickOk() {
        // Patching with -1 and no hazard copy unlinks the plan. The patch observer then clears the
        // plan UI.
        invokeSafetyPlanPatchApi(-1L, false)
    }

    override fun onClickCancel() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hidden for every result, including a cancelled lookup. Each branch does nothing when
        // data is null.
        progressBar?.hide()
        when (requestCode) {
            REQ_PRECAUTION -> {
                if (data != null) {
                    if (data.hasExtra("isHazardDeleted") && data.getBooleanExtra("isHazardDeleted", false)) {
                        Toast.makeText(requireContext(), getString(R.string.hazard_deleted), Toast.LENGTH_SHORT).show()
                        // Only a confirmed deletion refreshes the list. Other returns from the
                        // precaution screen leave it unchanged.
                        cyvalixBaseListView?.performRefresh()
                    }
                }
            }

            REQ_HAZARD -> {
                if (data != null) {
                    val selectedLookUp =
                        data.getLongArrayExtra("selectedLookUp")?.toList()
                    // An empty or missing selection returns before any view is changed.
                    if (selectedLookUp.isNullOrEmpty()) return
                    // The list and its shimmer are shown before the request, so the user sees
                    // loading rows in place of the empty-hazard card.
                    hideNoHazardCard()
                    showHazardList()
                    cyvalixBaseListView?.showErrorLayout(false)
                    cyvalixBaseListView?.showShimmer(true)
                    val jsonArray = JSONArray()
                    selectedLookUp?.let {
                        if (it.isNotEmpty()) {
                            for (id in selectedLookUp) {
                                jsonArray.put(id)
                            }
                            addHazard(jsonArray)
                        }
                    }
                }
            }

            REQ_ADD_SAFETY_PLAN_LOOKUP_CODE -> {
                if (data != null) {
                    val selectedId =
                        data.getLongArrayExtra("selectedLookUp")?.toList()?.get(0)
                    // A missing id or -1 shows an invalid-id toast, and no patch is sent.
                    if (selectedId != null && selectedId != -1L) {
                        invokeSafetyPlanPatchApi(selectedId, addSafetyPlanHazardPrecaution = true)
                    } else {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.invalid_id),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            }
        }
    }

    private fun showMessage(msg: String) {
        tvMessage?.visibility = View.VISIBLE
        tvMessage?.text = msg
    }

    private fun hideMessage() {
        tvMessage?.visibility = View.GONE
    }

    /**
     * Used when the list has rows or a hazard add is pending. It shows the list and the floating
     * add button in place of the empty card.
     */
    internal fun hideNoHazardCard() {
        noListView?.visibility = View.GONE
        addHazardBtnFloating?.visibility = View.VISIBLE
        cyvalixBaseListView?.visibility = View.VISIBLE
    }

    /**
     * Used when the list reports zero rows. The empty card's own add button replaces the floating
     * one.
     */
    internal fun showNoHazardCard() {
        noListView?.visibility = View.VISIBLE
        addHazardBtnFloating?.visibility = View.GONE
        cyvalixBaseListView?.visibility = View.GONE
    }

    private fun showHazardList() {
        showHazardTitle()
        addHazardBtnFloating?.visibility = View.VISIBLE
        hazardListRelativeLayout?.visibility = View.VISIBLE
        cyvalixBaseListView?.visibility = View.VISIBLE
    }

    /**
     * Used whenever no plan is linked. It hides the title, the divider, the floating button and
     * the list container together.
     */
    private fun hideHazardList() {
        hideHazardTitle()
        addHazardBtnFloating?.visibility = View.GONE
        hazardListRelativeLayout?.visibility = View.GONE
        cyvalixBaseListView?.hide()
    }

    private fun showHazardTitle() {
        hazardListTitleTv?.text = getString(R.string.hazards)
        hazardListTitleTv?.visibility = View.VISIBLE
        lineView?.visibility = View.VISIBLE
    }

    private fun hideHazardTitle() {
        hazardListTitleTv?.visibility = View.GONE
        lineView?.visibility = View.GONE
    }

    override fun updateAnalyticsTracker() {

    }
}
