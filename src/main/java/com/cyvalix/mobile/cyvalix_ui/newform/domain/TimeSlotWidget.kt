/*
 * A form field for booking time slots of a facility on a chosen date, which keeps the picks as a
 * JSON array string in the field value. On initialize, the stored value is parsed to restore the
 * chosen slot ids and the booking date. Choosing a date or getting a SetFacility rule clears the
 * selection and asks the view model for slots. Its LiveData reply, matched by widgetId, replaces
 * the slot list and booking limit and redraws the view. Each toggle goes through updateUI, which
 * rebuilds the value, and getData and getFormRulesData write that array plus bookingDate.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.domain

import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.auth.JsonUtil.asJSONArray
import com.cyvalix.mobile.cyvalixCore.auth.JsonUtil.isJSONArray
import com.cyvalix.mobile.cyvalixCore.model.FacilityTimeSlot
import com.cyvalix.mobile.cyvalixCore.model.FormAction
import com.cyvalix.mobile.cyvalixCore.util.getLongOrNull
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.newform.data.model.FormFieldWidget
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.TimeSlotViewModel
import com.cyvalix.mobile.cyvalix_ui.newform.domain.base.BaseFieldWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import com.cyvalix.mobile.cyvalix_ui.newform.ui.views.TimeSlotListener
import com.cyvalix.mobile.cyvalix_ui.newform.ui.views.TimeSlotView

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.components.ActivityComponent

import org.json.JSONArray
import org.json.JSONObject

class TimeSlotWidget(private var facilityId: Long, private val context: FragmentActivity,
                     private val field: FormFieldWidget, private val isRuleField: Boolean,
                     private val observer: LifeCycleResultObserver
) : BaseFieldWidget(context, field, isRuleField,observer), TimeSlotListener {

    /**
     * Created eagerly with this widget as its listener, so date and slot taps come back through
     * updateSelectedDate and updateSelectedSlots.
     */
    private val _view: TimeSlotView = TimeSlotView(this, context)

    /**
     * Replaced wholesale by each matching facilitySlots reply and empty until the first one
     * arrives.
     */
    private var timeSlots: MutableList<FacilityTimeSlot> = arrayListOf()

    /**
     * Cap on selectedSlots size that updateSelectedSlots enforces; it stays 1 until a reply
     * supplies maxBooking.
     */
    private var maxBookingAllowed = 1

    /**
     * Chosen slot ids in the order they were picked; restored ids may not appear in timeSlots.
     */
    private val selectedSlots: MutableList<Long> = arrayListOf()

    /**
     * -1 means no date yet, so the first real date always differs and triggers a fetch;
     * updateFacility and the data methods still use -1 if no date was set.
     */
    private var selectedDate: Long = -1

    override val view: TimeSlotView get() {
        return _view
    }

    /**
     * Looked up through the activity's Hilt entry point each time the property is read, not stored
     * in a field.
     */
    override val viewModel: TimeSlotViewModel get() {
        val infraVM = EntryPointAccessors
            .fromActivity(context, TimeSlotEntryPoint::class.java)
        return infraVM.timeSlotVM()
    }

    @EntryPoint
    @InstallIn(ActivityComponent::class)
    interface TimeSlotEntryPoint{
        fun timeSlotVM():TimeSlotViewModel
    }

    /**
     * The stored value is parsed and cleared before the base initialization runs.
     */
    override fun initialize() {
        setHardCodedValue()
        super.initialize()
    }

    /**
     * This block follows the property declarations, so timeSlots and selectedSlots already exist
     * when the observer is attached.
     */
    init {
        // We have to get live data to get updates from the view model
        setObservers()
    }

    private fun setObservers() {
        viewModel.facilitySlots.observe(context) {
            // Replies meant for other widgets are ignored.
            if (it.widgetId == widgetId){
                this.timeSlots = it.timeSlotData.slots.toMutableList()
                this.maxBookingAllowed = it.timeSlotData.maxBooking

                // The selection is kept as is, so ids picked before the reply are drawn and
                // re-serialized against the new slot list.
                updateUI()
                view.hideProgress()
            }
        }
    }

    /**
     * Reads a value shaped like {"bookingslot":[{"slot":{"id":5}}],"bookingDate":100}; it clears
     * the field first, so the value stays empty until updateUI rebuilds it, and it skips an empty
     * string or "[]".
     */
    private fun setHardCodedValue() {
        val jsonString = field.formField.value
        field.formField.value = ""
        jsonString?.let {
            if (it.isNotEmpty() && jsonString != "[]"){
                val jsonObject = JSONObject(jsonString)
                if (jsonObject.has("bookingslot")){
                    if (jsonObject.get("bookingslot").toString().isJSONArray()){
                        val spaceArray = jsonObject.getJSONArray("bookingslot")
                        if (spaceArray.length() > 0){
                            repeat(spaceArray.length()){ i ->
                                val spaceObject = (spaceArray.get(i) as JSONObject)
                                if (spaceObject.has("slot")){
                                    val slotJson =  spaceObject.get("slot") as JSONObject
                                    if (slotJson.has("id")){
                                        val selectedSlot = slotJson.getLong("id")
                                        this.selectedSlots.add(selectedSlot)
                                    }
                                }
                            }
                        }
                    }
                }
                if (jsonObject.has("bookingDate") && jsonObject.getLongOrNull("bookingDate") != null){
                    val date = jsonObject.getLong("bookingDate")
                    if (date > 0){
                        // updateSelectedDate calls clearSlots, so the restored ids are copied
                        // first and added back afterwards; e.g. [5,9] with date 100 ends with
                        // selectedDate 100, a slot fetch and selectedSlots [5,9].
                        val restoredSlots = selectedSlots.toList()
                        updateSelectedDate(date)
                        selectedSlots.addAll(restoredSlots)
                    }
                }
            }
        }

    }

    /**
     * Toggles one slot id. With maxBookingAllowed 2 and [3,7] chosen, tapping 8 only shows the
     * limit toast, and tapping 3 leaves [7]. The view and value are refreshed in every case.
     */
    override fun updateSelectedSlots(value: Long) {
        if (selectedSlots.contains(value)){
            selectedSlots.remove(value)
        }else{
            if (selectedSlots.size == maxBookingAllowed){
                val maxBook = context.resources.getString(R.string.max_book_slots)
                Toast.makeText(context,"$maxBook $maxBookingAllowed", Toast.LENGTH_LONG).show()
            } else {
                selectedSlots.add(value)
            }
        }
        updateUI()
    }

    override fun updateSelectedDate(value: Long) {

        // Picking the same date again does nothing. A new date drops the selection but keeps the
        // old timeSlots until the reply arrives.
        if (selectedDate != value){
            clearSlots()
            selectedDate = value
            view.setDate(value)
            // Without a positive facility id the date is shown but no slots are requested.
            if (facilityId > 0){
                view.showProgress()
                viewModel.getFacilitySlots(widgetId,"facility",selectedDate,facilityId)
            }

        }

    }


    /**
     * A null or non-positive value clears the selection but keeps the previous facilityId; the
     * same id as before does nothing.
     */
    private fun updateFacility(value:Long?){
        if (value != null && value > 0){
            if (facilityId != value){
                clearSlots()
                facilityId = value
                view.showProgress()
                viewModel.getFacilitySlots(widgetId,"facility",selectedDate,facilityId)
            }
        }else{
            clearSlots()
        }
    }

    /**
     * Resets only the selection and stored value; timeSlots, selectedDate and the drawn view are
     * left unchanged.
     */
    private fun clearSlots(){
        selectedSlots.clear()
        field.formField.value = ""
    }

    /**
     * Ids [5,9] become [{"slot":{"id":5}},{"slot":{"id":9}}]. updateValue is called only when
     * something is selected, and an empty selection blanks the value without notifying.
     */
    private fun updateUI(){
        view.setUpSlots(this.timeSlots,this.selectedSlots)
        val selectedArray = JSONArray()
        selectedSlots.forEach { value ->
            val jsonObject = JSONObject().put("id",value)
            selectedArray.put(JSONObject().put("slot",jsonObject))
        }

        if (selectedArray.length() > 0){
            field.formField.value = selectedArray.toString()
            updateValue(field.formField.value)
        }else{
            field.formField.value = ""
        }
    }

    override fun setFormRules(rule: FormAction) {
        if (rule.action?.actionName == Constants.FormRuleEvents.SetFacility.value) {
            // The rule value is parsed with toLong and then passed to updateFacility.
            updateFacility(rule.action?.value?.toLong())
        }else{
            super.setFormRules(rule)
        }
    }

    /**
     * Site id changes have no effect on this widget.
     */
    override fun updateSiteId(value: String?, type: Constants.FormRuleEvents) { }

    override fun getData(data: JSONObject): JSONObject {
        val latLon = fieldWidget.formField.value
        // Only a value that parses as a JSON array counts as a selection. If it does not and the
        // field is required, the error is shown and an empty object is returned instead of data.
        if (latLon != null && latLon.isJSONArray()){
            data.putOpt(fieldWidget.formField.name,latLon.asJSONArray())
            data.putOpt("bookingDate",selectedDate)
        }else if(fieldWidget.formField.required == true){
            view.showError()
            return JSONObject()
        }else {
            data.putOpt(fieldWidget.formField.name, JSONObject.NULL)
        }
        return data
    }

    /**
     * Same output as getData but without validation: nothing is written when there is no
     * selection.
     */
    override fun getFormRulesData(data: JSONObject): JSONObject {
        val latLon = fieldWidget.formField.value
        if (latLon != null && latLon.isJSONArray()) {
            data.putOpt(fieldWidget.formField.name, latLon.asJSONArray())
            data.putOpt("bookingDate",selectedDate)
        }
        return  data
    }
}
