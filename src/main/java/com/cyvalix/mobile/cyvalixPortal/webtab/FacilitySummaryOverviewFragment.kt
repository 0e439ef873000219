/*
 * Builds a facility summary screen from the activity-scoped SummaryViewModel. When its summaryData
 * LiveData delivers a success, the JSON body is parsed once and passed to update methods that each
 * fill one part of FacilitySummaryView, and then the record's custom buttons are requested.
 * Attachments and the current state are loaded separately in onViewCreated, using the Navigator
 * id, before any summary arrives. Custom buttons arrive through CustomButtonViewModel's
 * customBtnList and decide whether the menu item is shown; its results return through patchUpdate
 * or onActivityResult into patchStateTransition, and a patch that succeeds calls refresh, which
 * re-runs the whole summary path.
 */
package com.cyvalix.mobile.cyvalixPortal.webtab

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.form.FormList
import com.cyvalix.mobile.cyvalixCore.model.CustomButton
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.util.DateFilterUtil
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getStringData
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.facility.FacilityAmenityItem
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.facility.FacilityAttachmentItem
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.facility.TableRowItem
import com.cyvalix.mobile.cyvalixPortal.customViews.facility.FacilitySummaryView
import com.cyvalix.mobile.cyvalixPortal.custombutton.CustomButtonBottomSheet
import com.cyvalix.mobile.cyvalixPortal.custombutton.CustomButtonViewModel
import com.cyvalix.mobile.cyvalixPortal.databinding.FacilityOverviewFragmentBinding
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch


import org.json.JSONObject

@AndroidEntryPoint
class FacilitySummaryOverviewFragment : Hilt_FacilitySummaryOverviewFragment() {

    /**
     * activityViewModels shares this instance with the host activity, so navigator and summaryData
     * come from whatever the activity has already loaded.
     */
    internal val summaryViewModel: SummaryViewModel by activityViewModels()
    lateinit var facilitySummaryViewBinding: FacilityOverviewFragmentBinding
    lateinit var facilitySummaryV: FacilitySummaryView
    /**
     * Lets only the first JPEG attachment with a preview URL become the header image; it is never
     * reset, so it holds for the life of this fragment instance.
     */
    private var headerImageSet = false
    /**
     * Set from the navigator in onViewCreated and then overwritten by the response's "id" in
     * updatePrimaryFields; patch payloads send whichever value is current.
     */
    private var id: Long = 0
    /**
     * Scoped to this fragment rather than the activity, so its button list and patch updates are
     * not shared with sibling fragments.
     */
    private val customButtonViewModel: CustomButtonViewModel by lazy {
        ViewModelProvider(this).get(CustomButtonViewModel::class.java)
    }
    private val TAG = "FacilitySummary"
    private var moduleName = ""
    private val attachmentModuleName = "facilityattachments"
    /**
     * Kept when a response has no location or no location name; it is not reset per response, so a
     * later response without a location shows the earlier name.
     */
    private var locationName = "---"
    /**
     * Replaced by the summary's siteId and sent as "site_id" to the bottom sheet, where the !!
     * requires a non-null value at click time.
     */
    private var siteId: Long? = -1
    /**
     * Falls back to Navigator("", 0) when no navigator is set, which gives an empty module name
     * and id 0; with id 0, setCurrentStateOfFacility makes no request and shows "Active".
     */
    private fun getData(): Navigator {
        return if (summaryViewModel.navigator == null) {
            Navigator("", 0)
        } else {
            summaryViewModel.navigator!!
        }
    }

    private fun getModuleName(): String {
        return getData().moduleName
    }

    var customButtonList = arrayListOf<CustomButton>()
    /**
     * Becomes true on the first customBtnList emission, even an empty one; onPrepareOptionsMenu
     * pairs it with the OFFLINE_SUPPORT permission.
     */
    var isCustomButtonChecked = false

    companion object {
        @JvmStatic
        @JvmName("newInstance")
        fun newInstance() = FacilitySummaryOverviewFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        facilitySummaryViewBinding = DataBindingUtil.inflate(
            inflater,
            getLayout(),
            container,
            false
        );
        // Must be assigned here, before onViewCreated, because every update method writes through
        // this view.
        facilitySummaryV = facilitySummaryViewBinding.facilitySummaryView
        return facilitySummaryViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        // The title view belongs to the activity toolbar, so it is looked up on the activity once
        // per view creation and reused on each emission.
        val title = requireActivity().findViewById<TextView>(R.id.toolbarTitleTxt)
        summaryViewModel.summaryData.observe(viewLifecycleOwner) {

            when (it) {
                is ResponseWrapper.Error -> {
                    facilitySummaryV.hideLoading()
                }
                is ResponseWrapper.Loading -> {
                    facilitySummaryV.showProgress = true
                }
                is ResponseWrapper.Success -> {
                    // Parsed as a generic JsonElement; the getLong, get, contains and getString
                    // helpers used below are extensions on it.
                    val moduleData =
                        JsonParser.parseString(it.body.response)
                    siteId = moduleData.getLong("siteId")
                    Log.i(TAG, "onCreateView: $moduleData")
                    // The title is filled inside a coroutine, so the update calls below run
                    // without waiting for it; this uses the fragment's lifecycleScope, not the
                    // view's.
                    lifecycleScope.launch {
                        val metaModel = summaryViewModel.getPrimaryMeta()
                        val value =
                            CyvalixListUtil.getValue(metaModel, moduleData).replace("\"", "")
                        title.text = value
                    }
                    // Must run first: it assigns id from the response, and
                    // updateFacilityDetailsCard reads id when it requests summary fields.
                    updatePrimaryFields(moduleData)
                    updateFacilityDetailsCard(moduleData)
                    updateSpecialAvailabilities(moduleData)
                    updateFacilityImage(moduleData)
                    updateAmenitiesList(moduleData)
                    facilitySummaryV.hideLoading()
                    // Runs after every successful summary, so each refresh also requests the
                    // buttons again.
                    getCustomButtons()
                }

            }
        }

        // Collecting in the view lifecycle scope stops when the view is destroyed; a recreated
        // view starts a new collector.
        viewLifecycleOwner.lifecycleScope.launch {
            customButtonViewModel.patchUpdate.collect {
                // Null emissions are ignored; each non-null payload is sent as a "customButton"
                // patch.
                it?.let {
                    patchStateTransition(it, "customButton")
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            customButtonViewModel.customBtnList.collect {
                // An empty emission keeps the previous list; in both cases the menu is marked for
                // re-preparation.
                if (it.isNotEmpty()) {
                    customButtonList = it as ArrayList<CustomButton>
                }

                isCustomButtonChecked = true
                activity?.invalidateOptionsMenu()
            }
        }

        // Read before any summary response, so attachments and the current state use the
        // navigator's id rather than the response's id.
        id = getData().id
        facilitySummaryV.showAttachments = true
        setAttachments(attachmentModuleName, id, getModuleName())
        setCurrentStateOfFacility()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_custom_button, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The item is made visible when buttons exist, or when the check has finished and
        // OFFLINE_SUPPORT is permitted; nothing here hides it. For example, an empty list with the
        // check done but no permission leaves the item as inflated. The size check guards findItem
        // on an empty menu.
        if (menu.size() != 0 && ((isCustomButtonChecked && CyvalixListUtil.checkPermission(
                "OFFLINE_SUPPORT"
            )) || customButtonList.isNotEmpty())
        ) menu.findItem(R.id.itemCustomButton).isVisible = true
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemCustomButton -> {

                val data = Bundle()
                // These keys are what CustomButtonBottomSheet reads from its arguments; recordId
                // comes from the navigator, not from the id field.
                data.putParcelableArrayList("custom_button_list", customButtonList)
                data.putBoolean("isSummaryResponse", true)
                data.putLong("stateTransitionId", -1L)
                data.putLong("site_id", siteId!!)
                data.putString("moduleName", getModuleName())
                data.putString("moduleNameTxt", "Facilities")
                data.putLong("recordId", getData().id)
                val customSheet = CustomButtonBottomSheet.newInstance()
                customSheet.arguments = data
                customSheet.show(childFragmentManager, "CUSTOM_BUTTON_BOTTOM_SHEET")
            }

        }
        // Returns the superclass result even after handling the item, so this method does not
        // itself report the click as consumed.
        return super.onOptionsItemSelected(item)
    }

    private fun getCustomButtons() {
        val jsonObject = JSONObject()
        jsonObject.put("moduleName", getData().moduleName)
        jsonObject.put("id", getData().id)
        jsonObject.put("positionType", 1)
        // The result is not returned here; it arrives through the customBtnList flow collected in
        // onViewCreated.
        customButtonViewModel.getAvailableBtn(jsonObject)
    }

    private fun updateFacilityDetailsCard(responseObject: JsonElement) {
        lifecycleScope.launch {
            val formList = FormList()
            // Summary fields are fetched per form, using the formId taken from the same response.
            when (val response = formList.getSummaryFields(
                getModuleName(), id, responseObject.getLong("formId")
            )) {
                is ResponseWrapper.Error -> {
                    // An error clears the card instead of leaving old rows; any other wrapper
                    // falls into the empty else branch and leaves the card unchanged.
                    facilitySummaryV.detailsList = mutableListOf()
                }

                is ResponseWrapper.Success -> {
                    val summaryFormFieldList = response.body
                    val detailsList = CyvalixListUtil.getSummaryDetailsMap(
                        responseObject,
                        summaryFormFieldList
                    )
                    facilitySummaryV.detailsList = detailsList
                }
                else -> {}
            }
        }
    }

    private fun getEnumValue(value: Long, enumValues: HashMap<Long, String>?): String {
        if (enumValues != null) {
            for ((i) in enumValues) {
                if (value.equals(i)) {
                    return enumValues[i]!!
                }
            }
        }

        return value.toString()
    }

    private fun updateSpecialAvailabilities(responseObject: JsonElement) {
        val splAvlList: MutableList<TableRowItem> = mutableListOf()
        val facilitySpecialAvailabilities = responseObject.get("facilitySpecialAvailabilities")
        // Only a JSON array produces rows; any other value leaves the list empty, and that empty
        // list still replaces the previous rows.
        if (facilitySpecialAvailabilities.isJsonArray) {
            val jsonArray = facilitySpecialAvailabilities.asJsonArray
            jsonArray.forEach {
                if (it is JsonObject) {
                    // Each row holds the type label, the start and end dates formatted as dd MMM
                    // yyyy with "---" as the fallback, the row id, and 0f.
                    splAvlList.add(
                        TableRowItem(
                            it.getString("specialTypeEnum"),
                            DateFilterUtil.getFormattedDateTimeText(
                                "dd MMM yyyy",
                                it.getLong("startDate"),
                                "---"
                            ),
                            DateFilterUtil.getFormattedDateTimeText(
                                "dd MMM yyyy",
                                it.getLong("endDate"),
                                "---"
                            ),
                            it.getLong("id"),
                            0f
                        )
                    )
                }
            }
        }
        facilitySummaryV.splAvlList = splAvlList
    }

    private fun updateAmenitiesList(responseObject: JsonElement) {
        val amenitiesList: MutableList<FacilityAmenityItem> = mutableListOf()
        val amenities = responseObject.get("amenities")
        // Same rule as special availabilities: a non-array value or non-object element adds
        // nothing, and the list assigned below always replaces the old one.
        if (amenities.isJsonArray) {
            val jsonArray = amenities.asJsonArray

            jsonArray.forEach {
                if (it is JsonObject) {
                    amenitiesList.add(
                        FacilityAmenityItem(
                            it.getString("name"),
                            it.getLong("id")
                        )
                    )
                }
            }
        }
        facilitySummaryV.amenitiesList = amenitiesList
    }

    /**
     * moduleName is the attachment module and parentModuleName is the facility module; the record
     * id is sent as a string.
     */
    private fun setAttachments(moduleName: String, id: Long, parentModuleName: String) {
        lifecycleScope.launch {
            when (val response =
                summaryViewModel.getAttachments(moduleName, id.toString(), parentModuleName)) {
                is ResponseWrapper.Error -> {
                    facilitySummaryV.hideLoading()
                }
                is ResponseWrapper.Loading -> {
                    facilitySummaryV.showProgress
                }
                is ResponseWrapper.Success -> {
                    facilitySummaryV.hideLoading()
                    val attachmentResponse = response.body
                    val attachmentsObj =
                        JsonParser.parseString(attachmentResponse.string()).asJsonObject
                    Log.i(TAG, "getAttachments: $attachmentsObj")
                    val attachmentsArray = attachmentsObj.getAsJsonArray("attachments")
                    val attachmentsList: MutableList<FacilityAttachmentItem> = mutableListOf()
                    if (attachmentsArray.isJsonArray) {
                        val jsonArray = attachmentsArray.asJsonArray

                        jsonArray.forEach {
                            if (it is JsonObject) {
                                val previewUrl = it.getString("previewUrl")
                                val contentType = it.getString("contentType")
                                // The icon is picked by exact content type: "image/jpeg" gets the
                                // image icon, "application/pdf" gets the PDF icon, and anything
                                // else gets the file icon. The header check below ignores case, so
                                // "IMAGE/JPEG" gets the file icon but can still become the header.
                                attachmentsList.add(
                                    FacilityAttachmentItem(
                                        it.getString("fileName"),
                                        if (contentType == "image/jpeg") {
                                            R.drawable.ic_baseline_image_24
                                        } else if (contentType == "application/pdf") {
                                            R.drawable.ic_pdf
                                        } else {
                                            R.drawable.ic_file
                                        },

                                        it.getString("contentType"),
                                        it.getString("downloadUrl"),
                                        previewUrl
                                    )
                                )

                                // Only the first qualifying attachment sets the header; later
                                // JPEGs, including those from a later call, are skipped because
                                // the flag stays true.
                                if (!headerImageSet && !previewUrl.isNullOrEmpty() && contentType != null && contentType.equals(
                                        "image/jpeg",
                                        true
                                    )
                                ) {
                                    headerImageSet = true
                                    facilitySummaryV.setHeaderImage(previewUrl)
                                }

                            }
                        }
                    }
                    facilitySummaryV.attachmentsList = attachmentsList
                }
            }
        }
    }

    private fun updatePrimaryFields(responseObject: JsonElement) {
        // Overwrites the navigator-based id, so later patches and the "#id" label use the
        // response's id.
        id = responseObject.get("id").asLong
        facilitySummaryV.id = "#$id"

        if (responseObject.contains("location")) {
            // The location value is fetched as string data and parsed again into an object before
            // its name is read.
            val locationObj = JsonParser.parseString(
                responseObject.getStringData("location", true)
            ).asJsonObject
            if (locationObj != null && locationObj.has("name")) {
                locationName = locationObj.get("name")!!.asString
            }
        }
        facilitySummaryV.location = locationName

        val name = responseObject.get("name").asString
        facilitySummaryV.name = name

        // Falls back to "---" when the key is absent.
        val description =
            if (responseObject.contains("description")) responseObject.get("description").asString else "---"
        facilitySummaryV.description = description
    }

    private fun setCurrentStateOfFacility() {
        // A positive id is required; the fallback navigator id of 0 skips the request and shows
        // the default status.
        if (id > 0) {

            lifecycleScope.launch {
                val payloadObject = JSONObject()
                payloadObject.put("moduleName", getModuleName())
                payloadObject.put("id", id)
                when (val currentState = summaryViewModel.getCurrentState(payloadObject)) {
                    is ResponseWrapper.Success -> {
                        val pref = currentState.body
                        Log.i(TAG, "onCreateView: getCurrentState $pref")

                        // A success without a displayName is shown the same way as a failure, with
                        // the default "Active".
                        if (pref.displayName != null) {
                            facilitySummaryV.status = pref.displayName!!
                        } else {
                            setDefaultStatus()
                        }
                    }
                    else -> {
                        setDefaultStatus()
                    }
                }
            }
        } else {
            setDefaultStatus()
        }
    }

    private fun setDefaultStatus() {
        facilitySummaryV.status = "Active"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results carrying the custom button request code and a non-null intent are handled;
        // resultCode is not checked.
        if (requestCode == CustomButtonBottomSheet.CUSTOM_BUTTON_REQ_CODE && data != null) {
            val fieldData = JSONObject(data.getStringExtra("data") ?: "")
            val customButtonId = data.getLongExtra("customButtonId", 0L)

            val requestPayload = JSONObject()
            // putOpt adds "data" only when fieldData is non-null.
            requestPayload.putOpt("data", fieldData)
            requestPayload.put("id", id)
            requestPayload.put("customButtonId", customButtonId)
            requestPayload.put("moduleName", getModuleName())
            patchStateTransition(requestPayload, "customButton")
        }
    }

    internal fun patchStateTransition(requestPayLoad: JSONObject, actionType: String) {
        // The progress indicator is shown before the request starts; the Error and Success
        // branches hide it.
        facilitySummaryV.showProgress = true
        lifecycleScope.launch {
            val formList = FormList()
            when (val patchResponse = formList.patchStateTransition(requestPayLoad, actionType)) {
                is ResponseWrapper.Error -> {
                    facilitySummaryV.hideLoading()
                    val error = patchResponse.error
                    Toast.makeText(
                        requireActivity(),
                        error.message,
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
                is ResponseWrapper.Success -> {
                    facilitySummaryV.hideLoading()
                    val jsonObject =
                        JsonParser.parseString(patchResponse.body.string())
                    // A responseCode of 1 is treated as a rejection: its message is shown and
                    // nothing refreshes. Any other code, including a missing one that defaults to
                    // 0, triggers refresh. For example, {"responseCode":1,"message":"X"} shows X.
                    if (jsonObject.getInt("responseCode", 0) == 1) {
                        val msg = jsonObject.getString("message", "")
                        Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT)
                            .show()
                    } else {
                        refresh()
                    }
                }
                else -> {
                    Log.i("ModuleFormActivity", "onClick: $patchResponse")
                }
            }
        }
    }

    /**
     * Causes summaryData to emit again, which re-runs the observer set in onViewCreated and
     * repaints every section.
     */
    internal fun refresh() {
        summaryViewModel.getSummary()
    }

    private fun updateFacilityImage(responseObject: JsonElement) {
    }

    /**
     * onCreateView inflates this layout, and it must contain the facilitySummaryView binding.
     */
    open fun getLayout(): Int {
        return R.layout.facility_overview_fragment
    }

}
