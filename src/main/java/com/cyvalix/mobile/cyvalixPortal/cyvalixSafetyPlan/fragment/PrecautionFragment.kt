/*
 * Shows the precautions attached to one work-order hazard. The user can add precautions through a
 * lookup screen, remove one through a bottom sheet, or delete the hazard itself. onViewCreated
 * reads the arguments, which set the hazard id, parent work-order id, title and summary card.
 * Those ids then feed the list prefilters, the lookup query, the bulk-create body and the hazard
 * delete. Results come back through observers: list state switches between the list and an empty
 * card, bulk-create and bottom-sheet results refresh the list, and a successful hazard delete
 * finishes the host activity. A create request is built only after the lookup returns to
 * onActivityResult with REQ_PRECAUTION_LOOKUP.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.model.HazardPrecautionItem
import com.cyvalix.mobile.facilioframework.list.viewmodel.ObserveState
import com.cyvalix.mobile.facilioframework.list.viewmodel.OnTouch
import okhttp3.ResponseBody
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.util.FilterFieldUtil
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.bottomList.DMLBottomViewModel
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixCustomDialog.CustomDialogFragment
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixCustomDialog.CustomDialogListener
import com.cyvalix.mobile.cyvalixPortal.databinding.LayoutPrecautionFragmentBinding
import com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.SafetyPlanBaseViewModel
import com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.SafetyPlanBottomSheet
import com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.activity.SafetyPlanLookupActivity
import com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.list.HazardPrecautionLookupList
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.cyvalix.mobile.cyvalix_ui.customViews.CustomDescriptionView
import com.cyvalix.mobile.facilioframework.list.Constants
import com.cyvalix.mobile.facilioframework.list.ui.views.CyvalixBaseListView
import com.cyvalix.mobile.facilioframework.list.viewmodel.ModuleListViewModel
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import javax.inject.Inject

import org.json.JSONArray
import org.json.JSONObject

@AndroidEntryPoint
class PrecautionFragment : Hilt_PrecautionFragment(), CustomDialogListener {


    /**
     * Holds the argument keys, the lookup request code, the module name used for the list, the
     * create body and the bottom-sheet data, and the result extra set when the hazard is deleted.
     */
    companion object {
        const val HAZARD_ID = "hazardId"
        const val PARENT_ID = "parentSummaryId"
        const val CARD_MAP = "cardMap"
        const val SAFETY_PLAN_NAME = "safetyPlanName"
        /**
         * onActivityResult matches this code; results with any other code are ignored here.
         */
        const val REQ_PRECAUTION_LOOKUP = 333

        const val PRECAUTION = "workorderHazardPrecaution"

        const val IS_HAZARD_DELETED = "isHazardDeleted"
    }

    /**
     * Injected field whose observeState and onLongPress flows drive the empty card and the delete
     * sheet.
     */
    @Inject
    lateinit var moduleListViewModel: ModuleListViewModel
    private val safetyPlanBaseViewModel: SafetyPlanBaseViewModel by viewModels()
    /**
     * Scoped to this fragment through ViewModelProvider(this). showBottomSheet writes its fields
     * and observeState collects its result flow.
     */
    private val dmlBottomViewModel: DMLBottomViewModel by lazy {
        ViewModelProvider(this)[DMLBottomViewModel::class.java]
    }
    private lateinit var layoutSafetyPlanFragBinding: LayoutPrecautionFragmentBinding
    private var TAG: String = "PrecautionFragment"
    /**
     * Both ids start at -1 and keep that value when the matching argument is missing, so filters,
     * query params and request bodies then carry -1.
     */
    private var hazardSummaryId: Long? = -1L
    private var parentSummaryId: Long? = -1L
    /**
     * Summary card data; setCustomDescriptionView reads its first three keys by position.
     */
    private var cardMapData = HashMap<String, String>()
    private var safetyPlanName = ""

    private var customDescriptionView: CustomDescriptionView? = null
    private var progressBar: ProgressBar? = null
    private var tvMessage: TextView? = null
    private var cyvalixBaseListView: CyvalixBaseListView? = null
    private var addPrecautionFloatingBtn: ExtendedFloatingActionButton? = null
    private var precautionListRelativeLayout: RelativeLayout? = null
    private var titleTv: TextView? = null
    private var toolbar: Toolbar? = null
    private var backImageView: ImageView? = null
    private var listTitle: TextView? = null
    private var lineView: View? = null
    private var noListView: ConstraintLayout? = null
    private var tvMsgPrecaution: TextView? = null
    private var addPrecautionBtn: Button? = null
    /**
     * Set on long press to the id of the precaution offered for deletion.
     */
    private var precautionId: Long? = -1L
    /**
     * Holds the last totalRecordCount seen in the list state.
     */
    private var precautionListCount: Int? = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Views are cached from the binding here so later callbacks can reach them through
        // nullable fields.
        layoutSafetyPlanFragBinding = DataBindingUtil.inflate(inflater, getLayout(), container, false)

        customDescriptionView = layoutSafetyPlanFragBinding.customDescriptionViews
        progressBar = layoutSafetyPlanFragBinding.pbSafetyPlan
        tvMessage = layoutSafetyPlanFragBinding.tvMsg
        cyvalixBaseListView = layoutSafetyPlanFragBinding.cyvalixBaseListViews
        addPrecautionFloatingBtn = layoutSafetyPlanFragBinding.createFloat
        precautionListRelativeLayout = layoutSafetyPlanFragBinding.hazardList
        titleTv = layoutSafetyPlanFragBinding.spTitles
        toolbar = layoutSafetyPlanFragBinding.pickListToolbar
        backImageView = layoutSafetyPlanFragBinding.goBackBtn
        listTitle = layoutSafetyPlanFragBinding.headerTitle
        lineView = layoutSafetyPlanFragBinding.dataSeperator
        noListView = layoutSafetyPlanFragBinding.noListLayout
        tvMsgPrecaution = layoutSafetyPlanFragBinding.tvSubTitle1
        addPrecautionBtn = layoutSafetyPlanFragBinding.btnAdd

        return layoutSafetyPlanFragBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        listTitle?.text = getString(R.string.precautions)
        listTitle?.visibility = View.VISIBLE
        lineView?.visibility = View.VISIBLE

        setUpNoDataListView()

        backImageView?.setOnClickListener {
            activity?.onBackPressed()
        }

        // Each value is read only when its key is present; otherwise the field keeps its default.
        // For example, without SAFETY_PLAN_NAME the title falls back to the safety plan string and
        // safetyPlanName stays empty.
        if (arguments != null) {
            if (requireArguments().containsKey(SAFETY_PLAN_NAME)) {
                safetyPlanName = requireArguments().getString(SAFETY_PLAN_NAME, "")
                titleTv?.text = safetyPlanName
            } else {
                titleTv?.text = getString(R.string.safety_plan)
            }
            if (requireArguments().containsKey(HAZARD_ID)) {
                hazardSummaryId = requireArguments().getLong(HAZARD_ID)
            }
            if (requireArguments().containsKey(PARENT_ID)) {
                parentSummaryId = requireArguments().getLong(PARENT_ID)
            }
            if (requireArguments().containsKey(CARD_MAP)) {
                // This is an unchecked cast, so a value of another type under CARD_MAP throws
                // ClassCastException.
                cardMapData = requireArguments().get(CARD_MAP) as HashMap<String, String>
            }

        }

        // Collectors and observers are started here, before the list is configured below.
        onLongPress()
        observeState()
        observeCreateResponse()
        observeDeleteHazardResponse()

        // An empty card map leaves the description view untouched.
        if (cardMapData.isNotEmpty()) {
            setCustomDescriptionView(cardMapData)
        }
        // Neither id can be null here because both are only ever set to -1 or from getLong. The
        // list is therefore always set up, with -1 filters if the arguments lacked the ids.
        if (parentSummaryId != null && hazardSummaryId != null) {
            setPrecautionList(parentSummaryId!!, hazardSummaryId!!)
        }

        addPrecautionFloatingBtn?.setOnClickListener {
            invokeAddPrecautionLookup()
        }
        addPrecautionBtn?.setOnClickListener {
            invokeAddPrecautionLookup()
        }

        // Tapping the card's delete icon asks for confirmation; onClickOk then deletes the hazard.
        customDescriptionView?.getDeleteIcon()?.setOnClickListener {
            var title = resources.getString(R.string.delete_hazard_alert)
            val caption = resources.getString(R.string.delete_hazard)
            showConfirmDialog(caption, title)
        }
    }

    private fun observeState() {
        // These collectors run in the view's lifecycleScope, so they end when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Each state emission updates the stored count and toggles the empty card.
            moduleListViewModel.observeState.onEach { state ->
                handleModuleState(state)
            }.collect()
        }
        //Get deletion status for precaution
        viewLifecycleOwner.lifecycleScope.launch {
            // The bottom sheet's result flow drives a list refresh through handleDmlResult.
            dmlBottomViewModel.result.onEach { result ->
                handleDmlResult(result)
            }.collect()
        }
    }

    private fun observeCreateResponse() {
        // The LiveData observer is tied to viewLifecycleOwner, so it stops with the view even
        // though the coroutine uses the fragment's scope.
        lifecycleScope.launch {
            safetyPlanBaseViewModel.bulkCreateResponse.observe(viewLifecycleOwner) {
                handleBulkCreateResponse(it)
            }
        }
    }

    /** The list's row count decides between the list and the "no precautions" card. */
    private fun handleModuleState(state: ObserveState) {
        precautionListCount = state.totalRecordCount
        // For example, a count of 0 shows the empty card and hides the list and floating button,
        // while a count of 3 does the reverse.
        if (state.totalRecordCount == 0) showNoPrecautionCard() else hideNoPrecautionCard()
    }

    /** Any result of the bottom sheet (a deleted precaution) reloads the list. */
    private fun handleDmlResult(result: Int) {
        // The Int value is not read; any emission refreshes the list.
        cyvalixBaseListView?.performRefresh()
    }

    private fun handleBulkCreateResponse(response: ResponseWrapper<ResponseBody, Error>?) {
        // Success reloads the list to show the new rows. Error only stops the shimmer started in
        // onActivityResult. Other states do nothing.
        when (response) {
            is ResponseWrapper.Success -> cyvalixBaseListView?.performRefresh()
            is ResponseWrapper.Error -> cyvalixBaseListView?.showShimmer(false)
            else -> {}
        }
    }

    /** A long press on a precaution offers to delete it. */
    private fun handleLongPress(touch: OnTouch) {
        // A touch without data or an id is ignored.
        val id = touch.data?.id ?: return
        precautionId = id
        // Items that are not a HazardPrecautionItem get an empty subject in the sheet.
        showBottomSheet((touch.item as? HazardPrecautionItem)?.subject ?: "", id)
    }

    //Get selected precaution list item
    private fun onLongPress() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Long presses come from the injected list view model, not from the list view
            // directly.
            moduleListViewModel.onLongPress.onEach { baseModel ->
                handleLongPress(baseModel)
            }.collect()
        }
    }

    //Live data to store api status for hazard delete
    private fun observeDeleteHazardResponse() {
        val model = safetyPlanBaseViewModel.deleteResponse
        // On Success, hides the progress bar, returns IS_HAZARD_DELETED true with result code 209
        // to the host activity and finishes it. On Error, shows the error text; any other state
        // shows the wrapper's text.
        model.observe(viewLifecycleOwner) { res ->
            when (res) {
                is ResponseWrapper.Success -> {
                    progressBar?.visibility = View.GONE
                    val intent = Intent()
                    intent.putExtra(IS_HAZARD_DELETED, true)
                    requireActivity().setResult(209, intent)
                    requireActivity().finish()
                }
                is ResponseWrapper.Error -> {
                    progressBar?.visibility = View.GONE
                    Toast.makeText(
                        requireActivity(), res.error.toString(),
                        Toast.LENGTH_LONG
                    ).show()
                }
                else -> Toast.makeText(
                    requireActivity(), res.toString(),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    private fun setCustomDescriptionView(map: HashMap<String, String>) {
        customDescriptionView?.show()
        customDescriptionView?.showFirstTitleCard(true)
        customDescriptionView?.showSecondTitleCard(true)
        customDescriptionView?.showDescriptionCard(true)

        // The map needs at least three keys, or elementAt throws. Position 0 becomes the
        // description, position 1 the second title and position 2 the first title. Empty values
        // are shown as ---.
        val descriptionKey = map.keys.elementAt(0)
        val description = map.getValue(descriptionKey)
        val titleKey2 = map.keys.elementAt(1)
        val titleName2 = map.getValue(titleKey2)
        val titleKey1 = map.keys.elementAt(2)
        val titleName1 = map.getValue(titleKey1)

        customDescriptionView?.title1 = titleKey1
        customDescriptionView?.title2 = titleKey2
        customDescriptionView?.descriptionTitle = descriptionKey
        customDescriptionView?.titleName1 = titleName1.ifEmpty { "---" }
        customDescriptionView?.titleName2 = titleName2.ifEmpty { "---" }
        customDescriptionView?.description = description.ifEmpty { "---" }
    }

    private fun setPrecautionList(
        summaryId: Long,
        hazardId: Long
    ) {

        cyvalixBaseListView?.show()
        // Multi-select mode is set before the list type and filters are applied.
        cyvalixBaseListView?.setSelectionMode(Constants.ListSelectionMode.MULTI_SELECT)

        cyvalixBaseListView?.setListType(HazardPrecautionLookupList())

        // The two prefilters limit rows to the given work order and hazard. For example, summaryId
        // 40 and hazardId 12 give filter values "40" on workorder and "12" on workorderHazard.
        val prefilter = FilterFieldUtil.getFilter(
            summaryId.toString(), "workorder", "WorkOrder", 9
        )
        val prefilter2 = FilterFieldUtil.getFilter(hazardId.toString(), "workorderHazard", "Hazard", 9)

        cyvalixBaseListView?.setPreFilters(mutableListOf(prefilter, prefilter2))

        // Attaches the list to the child fragment manager under the precaution module name, after
        // the type and filters are set.
        cyvalixBaseListView?.setFragment(childFragmentManager, PRECAUTION)

    }

    private fun invokeAddPrecautionLookup() {
        val intent = Intent()
        intent.putExtra("title", getString(R.string.add_precaution))
        intent.putExtra("moduleName", getString(R.string.precaution))
        intent.putExtra("isSingleSelect", false)
        intent.putExtra("show_filter_bar", false)

        // The query passes the hazard id under the exclude key and the work order as a separate
        // param. Ids are sent as text, so a missing argument sends "-1".
        val queryParam = HashMap<String, String>()
        queryParam["excludeAvailableWorkOrderHazardPrecautions"] = hazardSummaryId.toString()
        queryParam["workorder"] = parentSummaryId.toString()
        queryParam["parentModuleName"] = "workorderHazard"
        queryParam["viewName"] = "hidden-all"

        intent.putExtra("query_params", queryParam)

        // The lookup activity receives these extras nested as one bundle under the "bundle" key.
        val bundle = intent.extras
        val lookUpIntent = Intent(requireContext(), SafetyPlanLookupActivity::class.java)
        lookUpIntent.putExtra("bundle", bundle)

        // The selected ids come back in onActivityResult as the long array "selectedLookUp".
        startActivityForResult(lookUpIntent, REQ_PRECAUTION_LOOKUP)
    }

    private fun addPrecaution(jsonArray: JSONArray) {
        val jsonObject = getPrecautionRequestBody(jsonArray)
        // The view model posts the body; its bulkCreateResponse feeds handleBulkCreateResponse.
        safetyPlanBaseViewModel.bulkCreate(jsonObject)
    }

    /**
     * Builds one entry per selected id, each linking hazard, work order and precaution. For
     * example, ids [5, 7] with hazard 12 and work order 40 give data.workorderHazardPrecaution
     * with two objects: {workorderHazard:{id:12}, workorder:{id:40}, precaution:{id:5}} and the
     * same with id 7. The body also gets moduleName and params.return true.
     */
    private fun getPrecautionRequestBody(jsonArray: JSONArray): JSONObject {
        val jsonObject = JSONObject()
        val data = JSONObject()
        val precautionArray = JSONArray()
        for (i in 0 until jsonArray.length()) {
            val id = jsonArray.get(i)
            val precautionObject = JSONObject()
            //Set hazard object
            val hazardObject = JSONObject()
            hazardObject.put("id", hazardSummaryId)
            precautionObject.put("workorderHazard", hazardObject)

            val workOrderObject = JSONObject()
            workOrderObject.put("id", parentSummaryId)
            precautionObject.put("workorder", workOrderObject)

            //Set precaution object and its ID
            val precautionIdObject = JSONObject()
            precautionIdObject.put("id", id)
            precautionObject.put("precaution", precautionIdObject)

            precautionArray.put(precautionObject)
        }

        data.put("workorderHazardPrecaution", precautionArray)
        jsonObject.put("data", data)
        jsonObject.put("moduleName", PRECAUTION)
        val params = JSONObject()
        params.put("return", true)
        jsonObject.put("params", params)

        return jsonObject
    }

    internal fun showBottomSheet(
        subject: String,
        id: Long
    ) {

        // The values are stored on the fragment-scoped view model before the sheet is shown. Its
        // result later triggers handleDmlResult.
        dmlBottomViewModel.title = subject
        dmlBottomViewModel.dialogTitle = getString(R.string.delete_precautions)
        dmlBottomViewModel.dialogCaption = getString(R.string.delete_precaution_alert)
        dmlBottomViewModel.data = Navigator(PRECAUTION, id)
        val safetyPlanBottomList = SafetyPlanBottomSheet()
        safetyPlanBottomList.show(childFragmentManager, "SafetyPlanFragment")
    }

    private fun getLayout(): Int = R.layout.layout_precaution_fragment

    /**
     * Sets only the empty card's texts; its visibility is set by handleModuleState and
     * onActivityResult.
     */
    private fun setUpNoDataListView() {

        tvMsgPrecaution?.text = getString(R.string.no_precaution_added)
        addPrecautionBtn?.text = getString(R.string.add_precaution)
    }

    /**
     * Called when the list has rows or a create has just started; the floating add button then
     * replaces the card's add button.
     */
    internal fun hideNoPrecautionCard() {
        noListView?.visibility = View.GONE
        addPrecautionFloatingBtn?.visibility = View.VISIBLE
        cyvalixBaseListView?.visibility = View.VISIBLE
    }

    /**
     * Used when the list reports zero records, so only the card's add button remains.
     */
    internal fun showNoPrecautionCard() {
        noListView?.visibility = View.VISIBLE
        addPrecautionFloatingBtn?.visibility = View.GONE
        cyvalixBaseListView?.visibility = View.GONE
    }

    private fun showConfirmDialog(caption: String, message: String) {
        val buttonTitle = getString(R.string.delete)
        // This fragment is passed as the listener, so the dialog's buttons call onClickCancel and
        // onClickOk below.
        val dialog = CustomDialogFragment.newInstance(caption, message, this, buttonTitle)
        dialog.show(childFragmentManager, "ConfirmDialogView")
    }

    override fun onClickCancel() {
    }

    /**
     * The progress bar stays visible until the delete observer receives Success or Error.
     */
    override fun onClickOk() {
        progressBar?.visibility = View.VISIBLE
        hazardSummaryId?.let {
            safetyPlanBaseViewModel.deleteHazard(Navigator("workorderHazard", it))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked, so any non-null data from the lookup proceeds. The list is
        // shown with a shimmer before the request, and the shimmer ends on a create error or when
        // the refresh after a success runs.
        if (requestCode == REQ_PRECAUTION_LOOKUP && data != null) {
            hideNoPrecautionCard()
            cyvalixBaseListView?.showErrorLayout(false)
            cyvalixBaseListView?.showShimmer(true)

            val selectedIds = data.getLongArrayExtra("selectedLookUp")
            val selectedIdList = selectedIds?.toList()
            val jsonArray = JSONArray()
            // A null or empty selection sends no request.
            if (selectedIdList != null && selectedIdList.isNotEmpty()) {
                selectedIdList.forEach {
                    jsonArray.put(it)
                }
                addPrecaution(jsonArray)
            }
        }
    }

    override fun updateAnalyticsTracker() {
        // Reports this screen under TAG with the precaution module name.
        TrackerUtil.getInstance()?.postScreenName(TAG, PRECAUTION)
    }

}
