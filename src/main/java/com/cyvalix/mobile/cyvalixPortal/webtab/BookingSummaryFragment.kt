/*
 * Shows the details of one facility booking and lets the user cancel it or run workflow actions on
 * it. The summary JSON arrives through the activity-scoped SummaryViewModel's summaryData. The
 * observer fills BookingSummaryView, stores bookingId and siteId, then starts a current-state
 * lookup and a custom-button request. Custom buttons come back through CustomButtonViewModel flows
 * and toggle a toolbar item that opens a bottom sheet. Cancelling, activity results and
 * custom-button payloads all go through patchStateTransition. On success its dialog's OK button
 * asks for the summary again, so the observer runs once more.
 */
package com.cyvalix.mobile.cyvalixPortal.webtab

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.form.FormList
import com.cyvalix.mobile.cyvalixCore.model.CustomButton
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.util.DateFilterUtil
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.getStringOrDefault
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getBoolean
import com.cyvalix.mobile.cyvalixCore.util.getStringObject
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.facility.FacilityAttachmentItem
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.facility.TableRowItem
import com.cyvalix.mobile.cyvalixPortal.customViews.booking.BookingSummaryView
import com.cyvalix.mobile.cyvalixPortal.custombutton.CustomButtonBottomSheet
import com.cyvalix.mobile.cyvalixPortal.custombutton.CustomButtonViewModel
import com.cyvalix.mobile.cyvalixPortal.databinding.BookingSummaryFragmentBinding
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dagger.hilt.android.AndroidEntryPoint
import java.text.DecimalFormat
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The class is open, and getLayout and patchStateTransition are open, so a subclass can supply
 * another layout or change how patches are sent.
 */
@AndroidEntryPoint
open class BookingSummaryFragment : Hilt_BookingSummaryFragment() {

    lateinit var bookingSummaryViewBinding: BookingSummaryFragmentBinding
    lateinit var bookingSummaryV: BookingSummaryView
    lateinit var cancelBookingBtnV: Button
    lateinit var cancelBtnLl: LinearLayout
    lateinit var extraBtnLayout: LinearLayout

    /**
     * Stays 0 until a summary arrives; setCurrentStateOfBooking skips the state lookup while it is
     * not positive, and cancelBooking sends it as the record id.
     */
    private var bookingId: Long = 0
    val TAG = "BookingSummary"
    lateinit var title: TextView

    private var moduleName = ""
    private val attachmentModuleName = "facilitybookingattachments"
    /**
     * Matched in onActivityResult; the other handled branch there uses the literal 6.
     */
    private val STATEFLOW_REQUEST_CODE: Int = 21
    /**
     * Becomes true once the custom-button flow first emits, even with an empty list;
     * onPrepareOptionsMenu reads it.
     */
    var isCustomButtonChecked: Boolean = false
    /**
     * Set in onViewCreated and appended after every formatted amount.
     */
    private var currency = ""

    /**
     * Starts at -1 and is replaced from the summary's siteId; passed as site_id to the
     * custom-button bottom sheet.
     */
    private var siteId: Long? = -1
    /**
     * Sent both in the bottom-sheet arguments and in the state-flow transition payload.
     */
    private var stateTransitionId: Long = 0

    companion object {
        @JvmStatic
        fun newInstance() = BookingSummaryFragment()
    }

    /**
     * Activity-scoped, so the same instance and navigator are shared with the host activity and
     * its other fragments.
     */
    val summaryViewModel by activityViewModels<SummaryViewModel>()

    /**
     * Falls back to Navigator("", 0) when none is set, so payloads then carry an empty module name
     * and id 0.
     */
    private fun getData(): Navigator {
        return summaryViewModel.getNavigator() ?: Navigator("", 0)
    }

    private fun getModuleName() = getData().moduleName

    /**
     * Replaced only when a non-empty list arrives, so an empty emission keeps the previous
     * buttons.
     */
    var customButtonList: ArrayList<CustomButton> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Scoped to this fragment through ViewModelProvider(this), unlike summaryViewModel.
     */
    private val customButtonViewModel: CustomButtonViewModel by lazy {
        ViewModelProvider(this)[CustomButtonViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root itself.
        bookingSummaryViewBinding =
            DataBindingUtil.inflate(inflater, getLayout(), container, false)
        bookingSummaryV = bookingSummaryViewBinding.bookingSummaryView
        cancelBtnLl = bookingSummaryViewBinding.btnLLCancel
        // layoutTransition must be non-null here, so the layout has to enable layout transitions
        // on both containers; turning off parent animation keeps showing or hiding the buttons
        // from animating the whole hierarchy.
        cancelBtnLl.layoutTransition.setAnimateParentHierarchy(false)
        cancelBookingBtnV = bookingSummaryViewBinding.cancelBookingBtn
        extraBtnLayout = bookingSummaryViewBinding.extraBtnLayout
        extraBtnLayout.layoutTransition.setAnimateParentHierarchy(false)

        return bookingSummaryViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needed for onCreateOptionsMenu and onPrepareOptionsMenu to be called.
        setHasOptionsMenu(true)
        // The host activity's layout must contain toolbarTitleTxt, or this lookup fails.
        title = requireActivity().findViewById(R.id.toolbarTitleTxt)
        // A null preference or the literal text "null" in any case becomes "", so an amount reads
        // "12.00 " rather than "12.00 null".
        currency = CyvalixUtil.getInstance().preference.currencySymbol.run {
            if (this == null || this.equals("null", true)) {
                ""
            } else {
                this
            }
        }
        // Runs after title and currency are set, because the summary observer reads both.
        attachObservers()
    }

    private fun attachObservers() {
        // Observed with viewLifecycleOwner, so each new emission, including the reload after a
        // patch, refills the view.
        summaryViewModel.summaryData.observe(viewLifecycleOwner) { response ->
            when (response) {
                is ResponseWrapper.Success -> {
                    val responseObject =
                        JsonParser.parseString(response.body.response)
                    Log.i(TAG, "onCreateView: $responseObject")

                    // Kept for the custom-button bottom sheet arguments.
                    siteId = responseObject.getLong("siteId")
                    lifecycleScope.launch {
                        title.text =
                            CyvalixListUtil.getValue(summaryViewModel.getPrimaryMeta(), responseObject)
                    }

                    // Stored for cancelBooking and setCurrentStateOfBooking, which run later from
                    // this same emission.
                    bookingId = responseObject["id"].asLong

                    val facility = responseObject["facility"]

                    // The name is set only when facility is a JSON object; a missing name shows
                    // "---".
                    if (facility.isJsonObject) {
                        bookingSummaryV.facilityName = (
                            facility.getString("name", "---")
                        )
                    }

                    // Formatted as day, abbreviated month and four-digit year, with "---" as the
                    // fallback text.
                    if (responseObject.contains("sysCreatedTime")) {
                        bookingSummaryV.bookedOnDate = (
                            DateFilterUtil.getFormattedDateTimeText(
                                "dd MMM yyyy", responseObject["sysCreatedTime"].asLong, "---"
                            )
                        )
                    }

                    // Taken from reservedFor.primaryValue.
                    bookingSummaryV.bookedByName = responseObject.getStringObject("reservedFor","primaryValue")

                    if (responseObject.contains("bookingDate")) {
                        val timeMilli = responseObject["bookingDate"].asLong
                        bookingSummaryV.bookedForDate = (
                            DateFilterUtil.getFormattedDateTimeText(
                                "dd MMM yyyy", timeMilli, "---"
                            )
                        )
                    }

                    if (responseObject.contains("noOfAttendees")) {
                        val noOfAtts = responseObject["noOfAttendees"].asString
                        bookingSummaryV.noOfAttendees = noOfAtts
                    }

                    // A cost is written only for a chargeable facility with a non-null, non-empty
                    // bookingAmount; a non-chargeable facility clears it, while a chargeable one
                    // without an amount leaves the previous value.
                    if (responseObject["facility"]
                            .contains("isChargeable") && responseObject["facility"].getBoolean("isChargeable")
                    ) {
                        if (responseObject.contains("bookingAmount") && !responseObject["bookingAmount"].isJsonNull && !TextUtils.isEmpty(
                                responseObject.getString("bookingAmount")
                            )
                        ) {
                            // DecimalFormat uses the default locale with at least two and at most
                            // three fraction digits, e.g. 1500 with currency "$" gives "1,500.00
                            // $" and 12.345 stays "12.345" in an English locale.
                            val df = DecimalFormat()
                            df.minimumFractionDigits = 2
                            val formattedCost = df.format(responseObject["bookingAmount"].asFloat)
                            bookingSummaryV.bookingCost = (
                                "$formattedCost $currency"
                            )
                        }
                    } else {
                        bookingSummaryV.bookingCost = ""
                    }

                    // Cancel button visibility changes only when the response has a cancelled key.
                    if (responseObject.contains("cancelled")) {
                        val isBookingCancelled = responseObject["cancelled"].asBoolean
                        setUpCancelBooking(isBookingCancelled)
                    }

                    setUpSlotCost(responseObject)
                    setCurrentStateOfBooking()

                    // Both attendee tables use two columns: name and email.
                    bookingSummaryV.internalAttendeesList = (
                        getSummaryItemList(
                            responseObject,
                            "internalAttendees",
                            2f
                        )
                    )
                    bookingSummaryV.rvExternalAttendeesList = (
                        getSummaryItemList(
                            responseObject,
                            "facilityBookingExternalAttendee",
                            2f
                        )
                    )
                    // Custom buttons are requested only after the summary is shown; their result
                    // arrives through customBtnList.
                    bookingSummaryV.hideLoading()
                    getCustomButtons()


                    bookingSummaryV.showAttachments = false
                }
                is ResponseWrapper.Error -> {
                    bookingSummaryV.hideLoading()
                }

                is ResponseWrapper.Loading -> {
                    // Only Loading turns progress on; Success and Error both end in hideLoading.
                    bookingSummaryV.showProgress = true
                }
            }
        }

        // Collected in the view lifecycle scope, so collection stops when the view is destroyed;
        // each non-null payload is sent as a customButton patch.
        viewLifecycleOwner.lifecycleScope.launch {
            customButtonViewModel.patchUpdate.collect {
                if (it != null) {
                    patchStateTransition(it, actionType = "customButton")
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Every emission marks the check done and invalidates the menu, so
            // onPrepareOptionsMenu runs again; the cast is to ArrayList because
            // putParcelableArrayList needs one.
            customButtonViewModel.customBtnList.collect { customBtn ->
                if (customBtn.isNotEmpty()) {
                    customButtonList = customBtn as ArrayList<CustomButton>
                }
                isCustomButtonChecked = true
                activity?.invalidateOptionsMenu()
            }
        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_custom_button, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }


    override fun onPrepareOptionsMenu(menu: Menu) {
        // This only ever makes the item visible; otherwise it keeps the visibility declared in the
        // menu resource.
        if (menu.size() != 0) {
            // Shown when the check has finished and the OFFLINE_SUPPORT permission holds, or when
            // at least one button is known.
            if ((isCustomButtonChecked && CyvalixListUtil.checkPermission("OFFLINE_SUPPORT")) || customButtonList.isNotEmpty()) {
                menu.findItem(R.id.itemCustomButton).isVisible = true
            }
        }
        super.onPrepareOptionsMenu(menu)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.itemCustomButton -> {
                // Every argument the bottom sheet receives: the button list, ids, site and module
                // names.
                val bundle = Bundle()
                bundle.putParcelableArrayList(
                    "custom_button_list",
                    customButtonList
                )
                bundle.putBoolean("isSummaryResponse", true)
                bundle.putLong("stateTransitionId", stateTransitionId)
                // The non-null assertion throws if siteId is null at this point.
                bundle.putLong("site_id", siteId!!)
                bundle.putString("moduleName", getModuleName())
                bundle.putString("moduleNameTxt", "Facility Booking")
                bundle.putLong("recordId", getData().id)
                val customButtonBottomSheet = CustomButtonBottomSheet.newInstance()
                customButtonBottomSheet.arguments = bundle
                customButtonBottomSheet.show(
                    childFragmentManager,
                    "CUSTOM_BUTTON_BOTTOM_SHEET"
                )
            }
        }
        // Returns the superclass result, so the selection is not reported as consumed here.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Asks for the buttons available to this record; the answer comes back through
     * customButtonViewModel.customBtnList, collected in attachObservers.
     */
    private fun getCustomButtons() {
        val jsonObject = JSONObject()

        jsonObject.put("moduleName", getData().moduleName)
        jsonObject.put("id", getData().id)
        jsonObject.put("positionType", 1)
        customButtonViewModel.getAvailableBtn(jsonObject)
    }

    /**
     * Called on each summary that has a cancelled key; each time the booking is not cancelled, the
     * click listener is set again and replaces the previous one.
     */
    private fun setUpCancelBooking(isBookingCancelled: Boolean) {
        if (isBookingCancelled) {
            cancelBtnLl.hide()
        } else {
            cancelBtnLl.show()
            cancelBookingBtnV.setOnClickListener {
                cancelBooking()
            }
        }
    }

    /**
     * Builds {data:{id}, id, moduleName, params:{cancelBooking:true}} and passes the
     * booking_cancelled text, so the success dialog shows it instead of the default message.
     */
    private fun cancelBooking() {

        val msg = resources.getString(R.string.booking_cancelled)

        val dataPayload = JSONObject()
        dataPayload.put("id", bookingId)

        val paramsPayload = JSONObject()
        paramsPayload.put("cancelBooking", true)

        val requestPayLoad = JSONObject()
        requestPayLoad.put("data", dataPayload)
        requestPayLoad.put("id", bookingId)
        requestPayLoad.put("moduleName", getModuleName())
        requestPayLoad.put("params", paramsPayload)

        patchStateTransition(requestPayLoad, msg, actionType = "default")
    }

    /**
     * Builds the slot table: entries that are not objects, or whose slot is not an object, are
     * skipped, and each other entry adds a row of start time, end time, cost and id.
     */
    private fun setUpSlotCost(responseObject: JsonElement) {
        val costList: MutableList<TableRowItem> = mutableListOf()
        val isChargeable =
            responseObject["facility"].getBoolean("isChargeable")


        bookingSummaryV.isChargeable = isChargeable
        // A chargeable facility gets a third cost column, e.g. 3f gives start, end and cost, and
        // 2f gives only the times.
        val colCount: Float = if (isChargeable) 3f else 2f
        val slotListJsonArray = responseObject["slotList"]

        if (slotListJsonArray.isJsonArray) {
            for (slotListEle in slotListJsonArray.asJsonArray) {
                if (slotListEle is JsonObject) {
                    val slotEle = slotListEle["slot"]

                    if (slotEle.isJsonObject) {
                        // The "HH.mm " pattern renders a 24-hour time such as "09.30 ", with "---"
                        // when the time cannot be formatted.
                        val startTime = DateFilterUtil.getFormattedDateTimeText(
                            "HH.mm ", slotEle.getLong("slotStartTime"), "---"
                        )

                        val endTime = DateFilterUtil.getFormattedDateTimeText(
                            "HH.mm ", slotEle.getLong("slotEndTime"), "---"
                        )

                        // A missing slotCostString shows as "0.00" followed by the currency.
                        val slotCost = slotEle.getString("slotCostString", "0.00") + " " + currency

                        val id = slotListEle.getLong("id")

                        costList.add(TableRowItem(startTime, endTime, slotCost, id, colCount))
                    }
                }
            }
        }
        bookingSummaryV.costList = costList
    }

    /**
     * Returns an empty list when the key holds null or no array; otherwise it makes one row per
     * object entry with name, email, no third value and the entry id.
     */
    private fun getSummaryItemList(
        responseObject: JsonElement,
        listKey: String,
        colCount: Float,
    ): MutableList<TableRowItem> {
        val dataList: MutableList<TableRowItem> = mutableListOf()

        val listData = responseObject[listKey]
        if (listData.isJsonNull || !listData.isJsonArray) {
            return dataList
        }

        for (eachObject in listData.asJsonArray) {
            if (eachObject is JsonObject) {
                val title = eachObject.getStringOrDefault("name")
                val desc = eachObject.getStringOrDefault("email")
                dataList.add(
                    TableRowItem(title, desc, null, eachObject.getLong("id"), colCount)
                )
            }
        }
        return dataList
    }

    /**
     * Called to set attachments
     **/
    private fun setAttachments(moduleName: String, id: Long, parentModuleName: String) {
        // Runs in lifecycleScope and ignores every result except Success; the icon depends on
        // contentType: "image/jpeg" gets the image icon, "pdf" the PDF icon, and anything else the
        // generic file icon.
        lifecycleScope.launch {

            when (val response =
                summaryViewModel.getAttachments(moduleName, id.toString(), parentModuleName)) {
                is ResponseWrapper.Success -> {
                    val responseJsonObject =
                        JsonParser.parseString(response.body.string()).asJsonObject
                    Log.i(TAG, "getAttachments: $responseJsonObject")
                    val attachmentList = responseJsonObject.getAsJsonArray("attachments")
                    val list: MutableList<FacilityAttachmentItem> = mutableListOf()

                    if (attachmentList.isJsonArray) {
                        for (obj in attachmentList.asJsonArray) {
                            if (obj is JsonObject) {
                                val fileName = obj.getString("fileName")
                                val contentType = obj.getString("contentType")
                                val attachmentIcon = when (contentType) {
                                    "image/jpeg" -> R.drawable.ic_baseline_image_24
                                    "pdf" -> R.drawable.ic_pdf
                                    else -> R.drawable.ic_file
                                }
                                list.add(
                                    FacilityAttachmentItem(
                                        fileName,
                                        attachmentIcon,
                                        obj.getString("contentType"),
                                        obj.getString("downloadUrl"),
                                        obj.getString("previewUrl")
                                    )
                                )
                            }
                        }
                    }
                    bookingSummaryV.attachmentsList = list
                }
                else -> {}
            }

        }
    }


    /**
     * Default layout; the layout must contain the views bound in onCreateView.
     */
    open fun getLayout(): Int {
        return R.layout.booking_summary_fragment
    }

    /**
     * actionType is "default" for cancel, "transition" for state-flow results and "customButton"
     * for button payloads; on success the response is logged and msg is shown in a dialog, on
     * error the error message is shown in a toast, and other results do nothing.
     */
    open fun patchStateTransition(
        requestPayLoad: JSONObject,
        msg: String = "Booking updated",
        actionType: String,
    ) {
        lifecycleScope.launch {
            when (val response = FormList().patchStateTransition(requestPayLoad, actionType)) {
                is ResponseWrapper.Success -> {

                    val responseJsonObject = JsonParser().parse(response.body.string()).asJsonObject
                    Log.i(TAG, "onActivityResult: $responseJsonObject")

                    showAlertMessage(msg)

                }
                is ResponseWrapper.Error -> {
                    Toast.makeText(context, response.error.message, Toast.LENGTH_SHORT).show()

                }

                else -> {
                }
            }
        }

    }

    /**
     * Pressing OK calls reInit, so the screen reloads only after the user confirms.
     */
    fun showAlertMessage(msg: String) {

        val alertDialogBuilder = AlertDialog.Builder(activity, R.style.customAlertTheme)

        alertDialogBuilder.setMessage(msg)
        alertDialogBuilder.setPositiveButton(getString(R.string.ok)) { dialog, which ->

            reInit()

        }
        val alertDialog = alertDialogBuilder.create()

        alertDialog.show()
    }

    /**
     * The new summary arrives through the summaryData observer, which fills the view again and
     * repeats the state and button requests.
     */
    private fun reInit() {
        summaryViewModel.getSummary()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For 21, formId and siteId are removed from the returned data before it is wrapped with
        // the navigator id, stateTransitionId and module name; for 6, customButtonId defaults to 0
        // when the extra is absent.
        when (requestCode) {
            STATEFLOW_REQUEST_CODE -> {
                data?.let {

                    val jsonObject = JSONObject(data.getStringExtra("data"))

                    val requestPayLoad = JSONObject()
                    jsonObject.remove("formId")
                    jsonObject.remove("siteId")
                    requestPayLoad.putOpt("data", jsonObject)
                    requestPayLoad.put("id", getData().id)
                    requestPayLoad.put("stateTransitionId", stateTransitionId)
                    requestPayLoad.put("moduleName", getModuleName())

                    patchStateTransition(
                        requestPayLoad,
                        actionType = "transition"
                    )
                }
            }
            6 -> {
                data?.let {
                    val jsonObject = JSONObject(data.getStringExtra("data"))
                    val customButtonId: Long = data.getLongExtra("customButtonId", 0)
                    val requestPayLoad = JSONObject()
                    requestPayLoad.putOpt("data", jsonObject)
                    requestPayLoad.put("id", getData().id)
                    requestPayLoad.put("customButtonId", customButtonId)
                    requestPayLoad.put("moduleName", getModuleName())
                    patchStateTransition(requestPayLoad, actionType = "customButton")
                }
            }
        }
    }

    /**
     * Only a positive bookingId is looked up; a zero id, a failed call or a missing displayName
     * each fall back to setDefaultStatus.
     */
    private fun setCurrentStateOfBooking() {
        if (bookingId > 0) {
            lifecycleScope.launch {
                val jsonObject = JSONObject()
                jsonObject.put("moduleName", getModuleName())
                jsonObject.put("id", bookingId)

                when (val response = summaryViewModel.getCurrentState(jsonObject)) {
                    is ResponseWrapper.Success -> {
                        val currentState = response.body
                        Log.i(TAG, "onCreateView: getCurrentState $currentState")

                        if (currentState.displayName != null) {
                            bookingSummaryV.status = currentState.displayName!!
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


    /**
     * The fallback label shown whenever no current state name is available.
     */
    private fun setDefaultStatus(){
        bookingSummaryV.status = "Active"
    }

}
