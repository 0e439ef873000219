/*
 * Shows a facility's slot settings and per-weekday costs from the summary response held by the
 * activity-scoped SummaryViewModel. onCreateView inflates the layout and keeps the
 * FacilitySlotView, and onViewCreated reads the currency symbol and starts observing summaryData.
 * Each successful response is parsed once and fed to updateSlotDetails, which builds labelled
 * rows, and then to updateSlotCost, which builds the weekday cost table; after that the loading
 * indicator is hidden. The view and currency are lateinit, so both updates rely on onCreateView
 * and onViewCreated having run first.
 */
package com.cyvalix.mobile.cyvalixPortal.webtab

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getBoolean
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.SummaryItem
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.facility.TableRowItem
import com.cyvalix.mobile.cyvalixPortal.customViews.facility.FacilitySlotView
import com.cyvalix.mobile.cyvalixPortal.databinding.FacilitySlotsFragmentBinding
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
open class FacilitySummarySlotFragment : Hilt_FacilitySummarySlotFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): FacilitySummarySlotFragment {
            return FacilitySummarySlotFragment()
        }
    }

    lateinit var facilitySummaryViewBinding: FacilitySlotsFragmentBinding
    private val TAG = "FacilitySummarySlotFragment"

    private var moduleName = ""

    /**
     * The view model is shared with the host activity, so summary data loaded there drives this
     * fragment.
     */
    private val summaryViewModel: SummaryViewModel by activityViewModels()

    private fun getData(): Navigator {
        // Without a navigator, a blank Navigator with an empty module name and 0 is returned, so
        // callers never get null.
        return if (summaryViewModel.navigator == null) {
            Navigator("", 0)
        } else {
            summaryViewModel.navigator!!
        }
    }

    private fun getModuleName(): String = getData().moduleName

    /**
     * Subclasses may return another layout, but it must still inflate to
     * FacilitySlotsFragmentBinding with a facilitySlotView.
     */
    open fun getLayout(): Int {
        return R.layout.facility_slots_fragment
    }

    lateinit var facilitySlotV: FacilitySlotView
    private lateinit var currency: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        facilitySummaryViewBinding =
            DataBindingUtil.inflate(
                inflater,
                getLayout(),
                container,
                false
            )
        facilitySlotV = facilitySummaryViewBinding.facilitySlotView
        return facilitySummaryViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)

        currency = CyvalixUtil.getInstance().preference.currencySymbol

        if(!TextUtils.isEmpty(currency))
        {
            // The preference can hold the literal text "null" in any case; it is cleared so it
            // never shows after a cost.
            if(currency.equals("null",true))
                currency = ""
        }

        summaryViewModel.summaryData.observe(viewLifecycleOwner,{
            // Only Success is handled; other states leave the loading indicator as it is.
            when (it) {
                is ResponseWrapper.Success -> {
                    // The body's response string is parsed as JSON once, and both updates read the
                    // same tree.
                    val responseObject = JsonParser.parseString(it.body.response)
                    updateSlotDetails(responseObject)
                    updateSlotCost(responseObject)
                    facilitySlotV.hideLoading()
                }
                else -> {}
            }
        })
    }


    private fun updateSlotDetails(responseObject: JsonElement){
        val slotList: ArrayList<SummaryItem> = mutableListOf<SummaryItem>() as ArrayList<SummaryItem>

        // linkedMapOf keeps insertion order, so rows appear in this order; keys are display labels
        // and values are response field names.
        val map = linkedMapOf<String, String>(
            "Slot Duration" to "slotDuration",
            "Parallel Booking" to "isMultiBookingPerSlotAllowed",
            "Attendee List" to "isAttendeeListNeeded",
            "Max Slot Booking Allowed" to "maxSlotBookingAllowed",
            "Advance Booking Days" to "bookingAdvancePeriodInDays",
            "Chargeable" to "isChargeable"
        )

        for (key in map.keys) {
            var value = map[key]?.let { responseObject.getString(it) }

            // Missing or empty fields show "---", so the non-empty check below always passes.
            if(value.isNullOrEmpty())
            {
                value = "---"
            }

            if(value.isNotEmpty()) {
                // Only the three boolean fields get words; a "true" or "false" in any other field
                // is shown as is.
                if(value == "true"){
                    when (map[key]) {
                        "isMultiBookingPerSlotAllowed" -> value = "Allowed"
                        "isAttendeeListNeeded" -> value = "Mandatory"
                        "isChargeable" -> value = "Yes"
                    }
                }else if(value == "false"){
                    when (map[key]) {
                        "isMultiBookingPerSlotAllowed" -> value = "Not Allowed"
                        "isAttendeeListNeeded" -> value = "Not Mandatory"
                        "isChargeable" -> value = "No"
                    }
                }
                // Whole numbers are wrapped in the before_days string resource; other text such as
                // "---" is left unchanged.
                if(key.equals("Advance Booking Days",true)) {
                    if(value.toIntOrNull() != null) {
                        value =
                        CyvalixUtil.getInstance().appContext.resources.getString(R.string.before_days, value)
                    }
                }
                if(map[key] != null && map[key].equals("slotDuration",true)){
                    if(value.toIntOrNull() != null) {
                        // slotDuration is given in seconds
                        val seconds = value.toLong()
                        // For example, 5400 seconds gives hr 1, day 0, rhr 1 and min 30, so "1 hr
                        // 30 mins ". 90000 seconds gives day 1, rhr 1 and min 0, so "1 Day 1 hr ".
                        // Leftover seconds are dropped, so values under 60, including 0, give an
                        // empty string, and the trailing space is kept.
                        val hr: Long = seconds / 3600
                        val day: Long = hr / 24
                        val rhr: Long = hr % 24
                        val min: Long = seconds / 60 % 60
                        var duration: String = ""

                        if (day >= 1) {
                            duration = if (day == 1.toLong()) "1 Day " else "%d Days ".format(day.toInt())
                        }
                        if (rhr > 0) {
                            duration += if (rhr == 1.toLong()) "1 hr " else "%d hrs ".format(rhr.toInt())
                        }
                        if (min > 0) {
                            duration += if (min == 1.toLong()) "1 min " else "%d mins ".format(min.toInt())
                        }
                        value = duration
                    }
                }
            }

            slotList.add(SummaryItem(key, value))
        }

        facilitySlotV.slotList = slotList

    }

    private fun updateSlotCost(responseObject: JsonElement){

        val costList: ArrayList<TableRowItem> = mutableListOf<TableRowItem>() as ArrayList<TableRowItem>

        val array = responseObject.get("weekDayAvailabilities")
        val isChargeable = responseObject.getBoolean("isChargeable")
        facilitySlotV.isChargeable = isChargeable
        // The same weight goes to every row: 3 when the facility is chargeable, 2 otherwise.
        var weight: Float = 2f
        if(isChargeable) weight = 3f

        // A missing or non-array availability field leaves the cost list empty, and entries that
        // are not objects are skipped.
        if (array.isJsonArray) {
            for (slot in array.asJsonArray) {
                if (slot is JsonObject) {
                    val startTime = slot.getString("startTime")
                    val endTime = slot.getString("endTime")
                    val day = slot.getString("dayOfWeekEnum")
                    val time = "$startTime - $endTime"
                    // The cost falls back to the passed "0.00" default and is followed by the
                    // currency symbol, for example "25.00 $"; an empty symbol leaves a trailing
                    // space.
                    val cost = "${slot.getString("slotCostString", "0.00")} ${currency}"
                    val id = slot.getLong("id")
                    costList.add(TableRowItem(day, time,cost, id, weight))
                }
            }
        }

        // The table is replaced even when empty, after isChargeable has already been set on the
        // view.
        facilitySlotV.costList = costList

    }


}
