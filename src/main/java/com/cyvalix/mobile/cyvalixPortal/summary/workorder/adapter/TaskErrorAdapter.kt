/*
 * Shows a list of task errors, one row each, in one of three forms: an error row, a suggestion
 * row, or a meter-reset form row. The form depends on the error's mode. getItemViewType turns the
 * mode into 1, 2 or 3. onCreateViewHolder inflates the layout for that number, and
 * onBindViewHolder either fills in the message or restores the reading text. The meter-reset row
 * wires all its widgets once, when it is created. It writes what the user enters into the single
 * shared Tasks object and reports each change through Listener. The host reacts to those calls.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.adapter

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.ReadingFieldUnit
import com.cyvalix.mobile.cyvalixCore.model.TaskError
import com.cyvalix.mobile.cyvalixCore.model.Tasks
import com.cyvalix.mobile.cyvalixPortal.R
import com.google.gson.Gson

/**
 * One Tasks object and one Listener are shared by every meter-reset row this adapter creates. So
 * several such rows would all write to the same task.
 */
class TaskErrorAdapter(
    private val taskErrors: List<TaskError>,
    private val task: Tasks,
    var listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The view type numbers here must match the ones getItemViewType returns. Any number other
     * than 1 or 2 builds the meter-reset row, and that row receives the task and listener now, at
     * creation, not at bind time.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                TEViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.task_error_item, parent, false))
            }
            2 -> {
                TEViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.task_suggestion_item, parent, false))
            }
            else -> {
                MeterResetViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.task_meter_reset_item, parent, false),
                    task,
                    listener
                )
            }
        }
    }

    /**
     * Error and suggestion rows only set their message text. A meter-reset row only gets
     * task.inputValue pushed back into its reading field, which is how a recycled row shows the
     * reading saved by the Done action.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == 1 || viewType == 2) {
            (viewHolder as TEViewHolder).message.text = taskErrors[position].message
        } else {
            (viewHolder as MeterResetViewHolder).setValue(task.inputValue)
        }
    }

    /**
     * The error and suggestion layouts must both contain these ids, because one holder class
     * serves both view types.
     */
    class TEViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var message: TextView = itemView.findViewById(R.id.error_message)
        var mode: ImageView = itemView.findViewById(R.id.error_mode)
        var layout: LinearLayout = itemView.findViewById(R.id.task_error_layout)
    }

    /**
     * All listeners are attached in init, so a recycled holder keeps the wiring it got when it was
     * created.
     */
    class MeterResetViewHolder(itemView: View, task: Tasks, listener: Listener) : RecyclerView.ViewHolder(itemView) {
        var meterResetLayout: LinearLayout = itemView.findViewById(R.id.meterResetLayout)
        var newReadingLayout: LinearLayout = itemView.findViewById(R.id.newReadingLayout)
        var readingUnitSpinner: Spinner = itemView.findViewById(R.id.readingUnitSpinner)
        var consumptionUnitSpinner: Spinner = itemView.findViewById(R.id.consumptionUnitSpinner)
        var reading_input_text: EditText = itemView.findViewById(R.id.reading_input_text)
        var consumption_input_txt: EditText = itemView.findViewById(R.id.consumption_input_txt)
        var radioGrp: RadioGroup = itemView.findViewById(R.id.meterResetRadioGrp)
        var meterResetYes: RadioButton = itemView.findViewById(R.id.meterResetYes)
        var meterResetNo: RadioButton = itemView.findViewById(R.id.meterResetNo)

        /**
         * A null value leaves whatever text the field already holds.
         */
        fun setValue(value: String?) {
            value?.let {
                reading_input_text.setText(it)
            }
        }

        /**
         * Reverse lookup from unit id to symbol: it returns the first entry whose id matches, in
         * HashMap iteration order, and "" when no entry matches.
         */
        private fun getKey(map: Map<String, Long>, readingFieldUnit: Long): String{
            for(entity in map){
                if(entity.value == readingFieldUnit) {
                    return entity.key
                }
            }
            return ""
        }

        init {
            // Allows digits with an optional sign and decimal point, for example -12.5.
            reading_input_text.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_NUMBER_FLAG_DECIMAL
            consumption_input_txt.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_NUMBER_FLAG_DECIMAL
            // The listener is attached before the checked states are set below. So the initial No
            // check runs it once: newReadingLayout is hidden and onMeterResetSelected(false) is
            // reported each time a holder is created.
            radioGrp.setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    meterResetYes.id -> {
                        newReadingLayout.visibility = View.VISIBLE
                        newReadingLayout.invalidate()
                        listener.onMeterResetSelected(true)
                    }
                    meterResetNo.id -> {
                        newReadingLayout.visibility = View.GONE
                        newReadingLayout.invalidate()
                        listener.onMeterResetSelected(false)
                    }
                }
            }
            meterResetYes.isChecked = false
            meterResetNo.isChecked = true

            // The stored units are read as a string and parsed with Gson. The !! throws if
            // metricsWithUnits is missing. A metric with no entry yields null, which leaves both
            // spinners empty.
            val readingFieldUnit = Gson().fromJson(CyvalixUtil.getInstance().preference.getReadingFieldUnits().toString(), ReadingFieldUnit::class.java)
            val readingUnitList = readingFieldUnit?.metricsWithUnits!![task.readingField?.metric]
            val readingUnits = ArrayList<String>()
            // Maps each unit symbol to its id. If a symbol repeats, the later id wins, but the
            // spinner list still shows the symbol twice.
            var readingSymbolUnitMap: HashMap<String, Long> = HashMap()
            readingUnitList?.let {
                for (unit in it) {
                    readingUnits.add(unit.symbol!!)
                    readingSymbolUnitMap[unit.symbol!!] = unit.unitId!!
                }
            }

            val unitSpinnerAdapter: ArrayAdapter<String> = object : ArrayAdapter<String>(itemView.context, R.layout.spinner_item, readingUnits) {
                override fun getCount(): Int {
                    return readingUnits.count()
                }
            }
            // Both spinners share one adapter, so a position means the same symbol in each. That
            // is what lets the listeners below copy the position across.
            readingUnitSpinner.adapter = unitSpinnerAdapter
            consumptionUnitSpinner.adapter = unitSpinnerAdapter

            // Choosing a unit in either spinner moves the other spinner to the same position.
            // AdapterView only calls this listener when the selected position actually changes, so
            // the mirroring settles after one round instead of looping. The same unit id may be
            // reported from both listeners.
            readingUnitSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                    consumptionUnitSpinner.setSelection(pos)
                    val unit = readingUnitSpinner.selectedItem.toString()
                    listener.onReadingUnitChanged(readingSymbolUnitMap[unit]!!)
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {}
            }

            consumptionUnitSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                    readingUnitSpinner.setSelection(pos)
                    // The symbol is read from readingUnitSpinner after it has been synced, so both
                    // listeners report the id of the same symbol.
                    val unit = readingUnitSpinner.selectedItem.toString()
                    listener.onReadingUnitChanged(readingSymbolUnitMap[unit]!!)
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {}
            }

            // Skipped when readingField is null. Passing false skips the selection animation.
            if(task.readingField?.id?.let { it > 0 } == true){
                // Restores the task's saved unit. For example, with units [kWh, MWh] mapped to 5
                // and 6, a readingFieldUnit of 6 becomes "MWh" through getKey, and then position
                // 1.
                val pos = unitSpinnerAdapter.getPosition(getKey(readingSymbolUnitMap, task.readingFieldUnit))
                readingUnitSpinner.setSelection(pos,false)
            }

            // The reading value is saved to task.inputValue and reported only on the Done action,
            // not on every keystroke and not when focus is lost. Returning true consumes Done; any
            // other action returns false so the default handling still runs.
            reading_input_text.setOnEditorActionListener { textView, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    reading_input_text.clearFocus()
                    task.inputValue = reading_input_text.text.toString()
                    listener.onReadingValueUpdate(reading_input_text.text.toString())
                    listener.hideKeyboard(textView)
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }

            // The TextWatcher below already saves the consumption value on every edit. Done also
            // clears focus and hides the keyboard.
            consumption_input_txt.setOnEditorActionListener { textView, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    consumption_input_txt.clearFocus()
                    task.consumptionValue = consumption_input_txt.text.toString()
                    listener.onConsumptionValueUpdate(consumption_input_txt.text.toString())
                    listener.hideKeyboard(textView)
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }

            consumption_input_txt.addTextChangedListener(object :  TextWatcher{
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // This runs on every text change, including ones made by setText, so each
                    // keystroke updates task.consumptionValue and calls the listener.
                    task.consumptionValue = consumption_input_txt.text.toString()
                    listener.onConsumptionValueUpdate(consumption_input_txt.text.toString())
                }

                override fun afterTextChanged(s: Editable) {
                }
            })

            // Losing focus only hides the keyboard. It does not save the reading text.
            reading_input_text.setOnFocusChangeListener { _, hasFocus ->
                if(!hasFocus) {
                    listener.hideKeyboard(reading_input_text as TextView)
                }
            }

            consumption_input_txt.setOnFocusChangeListener { _, hasFocus ->
                if(!hasFocus) {
                    listener.hideKeyboard(consumption_input_txt as TextView)
                }
            }
        }

    }

    /**
     * ERROR_MODE maps to 1 and SUGGESTION_MODE maps to 2. Every other mode, including an unknown
     * one, becomes 3, the meter-reset row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (taskErrors[position].mode) {
            Constants.TaskErrorModes.ERROR_MODE -> {
                1
            }
            Constants.TaskErrorModes.SUGGESTION_MODE -> {
                2
            }
            else -> {
                3
            }
        }
    }

    override fun getItemCount(): Int {
        return taskErrors.size
    }

    /**
     * These are the callbacks the meter-reset row uses to report the reset choice, the unit id,
     * the reading and consumption text, and requests to hide the keyboard.
     */
    interface Listener {
        fun onReadingValueUpdate(value: String)
        fun onMeterResetSelected(selected: Boolean)
        fun onReadingUnitChanged(readingUnitId: Long)
        fun onConsumptionValueUpdate(value: String)
        fun hideKeyboard(textView: TextView)
    }
}
