/*
 * Shows a work order's tasks, grouped by section, in an expandable list whose rows are task cards
 * with controls chosen by inputType and status; tapping a row opens a popup that renders the same
 * task with remark editing. Value, time and dialog remark edits reach createTaskObj, which builds
 * a taskContextList payload for executeUpdateTaskData, while status toggles go from
 * createTaskStatusObj to executeUpdateTaskStatus. Both run in the view model's coroutine scope,
 * then toast, refresh the list or open TaskAlertActivity with task errors. The popup keeps its
 * views in adapter fields that later remark helpers read, so a popup must be opened first.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Parcelable
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.BaseExpandableListAdapter
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.PopupMenu
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope

import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.ReadingFieldUnit
import com.cyvalix.mobile.cyvalixCore.model.ReadingUnit
import com.cyvalix.mobile.cyvalixCore.model.TaskError
import com.cyvalix.mobile.cyvalixCore.model.TaskSection
import com.cyvalix.mobile.cyvalixCore.model.Tasks
import com.cyvalix.mobile.cyvalixCore.util.DateFilterUtil
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.v2ViewList.V2ViewList
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixTasks.CyvalixTaskListener
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixTasks.CyvalixTaskStatusListener
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixTasks.FocusListener
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities.TaskAlertActivity
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities.TaskAttachmentUpdateActivity
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.viewmodel.WOViewModel
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Adapter over titleList, which gives the group order, and dataList, which gives the tasks per
 * section. context is cast to FragmentActivity when screens are launched, so it must be one.
 * refreshListener hears about status changes and section menu actions. woCreatedTime is the
 * fallback reading time shown on cards. allowTaskAddition decides whether the section menu offers
 * adding a task. isRecordLocked is passed on to the attachment screen.
 */
class TaskSectionListAdapter(
    val context: Context,
    val woViewModel: WOViewModel,
    val dataList: HashMap<TaskSection, List<Tasks>>,
    val titleList: List<TaskSection>,
    val refreshListener: CyvalixTaskStatusListener,
    val woName: String,
    val woId: Long,
    val allowTaskAddition: Boolean,
    val woCreatedTime: Long,
    val isRecordLocked: Boolean
) : BaseExpandableListAdapter(),
    CyvalixTaskListener,
    FocusListener<Tasks> {
    internal val TAG = "TaskListAdapter"
    /**
     * Ids of the statuses named "Closed" and "Submitted", looked up in init. They stay -1 when no
     * status has that name, and createTaskStatusObj then sends -1 as the status id.
     */
    private var CLOSE_STATUS_ID = -1L
    private var OPEN_STATUS_ID = -1L
    /**
     * Request code for the attachment screen. The result goes to the hosting activity's
     * onActivityResult, not to this adapter.
     */
    private val TASK_ATTACHMENT_REQ = 3214
    var TASK_ADD_REQ = 3215
    var isEditable: Boolean = true
    /**
     * This field and the view fields below it are reassigned by showTaskpopUp each time the popup
     * opens. They point into the most recently opened popup and are null before the first one.
     * getChildView declares locals with several of the same names and does not touch these fields.
     */
    var textInput: EditText? = null
    private val NOT_STARTED = 4
    private val PENDING = 1
    private val COMPLETED_WITH_NEGATIVE = 2
    private val COMPLETED = 3
    var spinnerInput: Spinner? = null
    var task_rg_input: LinearLayout? = null
    var resource: TextView? = null
    var rbOne: TextView? = null
    var rbTwo: TextView? = null
    var closePopup: LinearLayout? = null
    var done: Button? = null
    var description: TextView? = null
    var noInput: TextView? = null
    var subject: TextView? = null
    var remarks: TextView? = null
    var addRemarks: ImageButton? = null
    var remarksEt: EditText? = null
    var edit: TextView? = null
    var descriptionLayout: LinearLayout? = null
    private val currentTaskType = Constants.TaskTypeEnum.getTaskTypeKey("Open Tasks")
    private val currentTaskTypeName = "Open Tasks"
    private val updateRequired: Boolean = true
    var resourceIcon: ImageView? = null
    var pictureIcon: ImageView? = null
    var duration_input_layout: LinearLayout? = null
    /**
     * Set by the date-time dialog's buttons just before the chosen reading time is sent.
     */
    var timeOfReading: Long = 0
    /**
     * Date and time being edited in the date-time dialog. showDateTimePicker seeds them from the
     * task's time on each opening, and its callbacks update them. The OK button reads only mHour
     * and mMinute from here and takes the date from the picker itself.
     */
    var mYear = 0
    var mMonth = 0
    var mDay = 0
    var mHour = 0
    var mMinute = 0
    var min_input: EditText? = null
    var hrs_input: EditText? = null
    var hrsLayout: LinearLayout? = null
    var minsLayout: LinearLayout? = null
    var readingUnitSpinner: Spinner? = null
    var isFromSummary: Boolean = true
    /**
     * Unit id used by the popup and by setUpReadingFieldView. showTaskpopUp copies it from the
     * task, and the popup's unit spinner updates it together with the task's readingFieldUnit. A
     * value of 0 or less means no unit, so the popup does not set up the unit spinner.
     */
    var readingFieldUnit: Long = -1L
    var et_input_layout: LinearLayout? = null
    /**
     * Scans the preference's status map by display name and stops once both ids are positive. For
     * example, with {5: "Submitted", 7: "Closed", 9: "Closed"} in that iteration order, the loop
     * ends at 7 and ignores 9. If a name is missing, its id stays -1 and the loop runs through
     * every entry.
     */
    init {
        val ticketStatusMap = CyvalixUtil.getInstance().preference.ticketStatusMap
        for (statusId in ticketStatusMap.keys) {
            if (ticketStatusMap[statusId] == "Closed") {
                this.CLOSE_STATUS_ID = statusId
            } else if (ticketStatusMap[statusId] == "Submitted") {
                this.OPEN_STATUS_ID = statusId
            }

            if (this.CLOSE_STATUS_ID > 0 && this.OPEN_STATUS_ID > 0) {
                break
            }
        }
    }

    /**
     * Returns the task at a row. The section must have a list in dataList, because the !! throws
     * otherwise. getChildrenCount reports 0 for such a section, so the list does not request its
     * rows.
     */
    override fun getChild(listPosition: Int, expandedListPosition: Int): Any {
        return this.dataList[this.titleList[listPosition]]!![expandedListPosition]
    }

    /**
     * Ids are row positions within the section, so they repeat across sections and shift when
     * tasks move. hasStableIds returns false to match this.
     */
    override fun getChildId(listPosition: Int, expandedListPosition: Int): Long {
        return expandedListPosition.toLong()
    }

    /**
     * Builds a task card. convertView is replaced by a fresh inflation on every call, so rows are
     * never recycled, and every bind attaches new listeners that close over this row's
     * currentTask. Controls are first enabled by status, then shown or hidden by inputType: 1
     * shows no input, 5 and 6 show option buttons or a select box, and 2, 3 and 4 show a text
     * field. Type 2 also gets a reading unit spinner and a reading time.
     */
    @SuppressLint("ResourceType")
    override fun getChildView(
        listPosition: Int,
        expandedListPosition: Int, isLastChild: Boolean,
        convertView: View?, parent: ViewGroup
    ): View {
        val currentTask = getChild(listPosition, expandedListPosition) as Tasks
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        var convertView = convertView
        convertView = layoutInflater.inflate(R.layout.layout_default_task_card, null)
        // Captured by the unit spinner and the Done handler below. The spinner overwrites it when
        // the unit changes, so a later Done press sends the newly chosen unit rather than the one
        // the card was bound with.
        var readingFieldUnitId = currentTask.readingFieldUnit
        val taskSummary = convertView.findViewById<View>(R.id.task_subject) as TextView
        val taskAsset = convertView.findViewById<View>(R.id.task_asset) as TextView
        val taskAttachment =
            convertView.findViewById<View>(R.id.task_no_of_attachment) as TextView
        val taskNoInput = convertView.findViewById<View>(R.id.tv_no_input) as TextView
        val taskAssetImage = convertView.findViewById<View>(R.id.task_asset_icon) as ImageView
        val taskStatusImage =
            convertView.findViewById<View>(R.id.task_status_icon) as ImageView
        val taskRemarks =
            convertView.findViewById<View>(R.id.task_remarks_icon) as ImageView
        val pictureIcon =
            convertView.findViewById<View>(R.id.task_list_pictue) as ImageView
        val cameraIcon = convertView.findViewById<View>(R.id.inputCamImgBtn) as ImageView
        val etTaskInput = convertView.findViewById<View>(R.id.et_input) as EditText
        val spinnerTaskInput = convertView.findViewById<View>(R.id.spinner_input) as Spinner
        val rgTaskInput = convertView.findViewById<View>(R.id.rg_input) as LinearLayout
        val rbOne = convertView.findViewById<View>(R.id.rb_one) as TextView
        val rbTwo = convertView.findViewById<View>(R.id.rb_two) as TextView
        val clickableTaskRow =
            convertView.findViewById<View>(R.id.clickable_layout) as RelativeLayout
        val taskItem = convertView.findViewById<View>(R.id.task_item) as LinearLayout
        val statusIcon = convertView.findViewById<View>(R.id.task_status_pb) as ProgressBar

        val duration_input_layout =
            convertView.findViewById<View>(R.id.duration_input_layout) as LinearLayout
        val time_of_reading_layout =
            convertView.findViewById<View>(R.id.time_of_reading_layout) as LinearLayout
        val time_picker = convertView.findViewById<View>(R.id.time_icon) as ImageView
        val time_picker_cancel = convertView.findViewById<View>(R.id.cancel_time) as ImageView
        val time_of_reading = convertView.findViewById<View>(R.id.time_of_reading) as TextView
        val min_input = convertView.findViewById<View>(R.id.duration_min_et) as EditText
        val hrs_input = convertView.findViewById<View>(R.id.duration_hrs_et) as EditText
        val hrsLayout = convertView.findViewById<View>(R.id.hrsLayout) as LinearLayout
        val minsLayout = convertView.findViewById<View>(R.id.minsLayout) as LinearLayout
        val readingUnitSpinner = convertView.findViewById<Spinner>(R.id.readingUnitSpinner)
        val et_input_layout = convertView.findViewById<View>(R.id.et_input_layout) as LinearLayout
        val taskInputLayout =
            convertView.findViewById<View>(R.id.task_input_layout) as LinearLayout


        // Only the types "OPEN" and "CLOSED" change enabled state. Any other type, or a null
        // status, leaves every control as the layout inflated it.
        if (currentTask.status?.type == "OPEN") {
            taskStatusImage.setImageResource(R.drawable.ic_oval)
            spinnerTaskInput.isEnabled = true
            etTaskInput.isEnabled = true
            rgTaskInput.isEnabled = true
            rbOne.isEnabled = true
            rbTwo.isEnabled = true
            taskRemarks.isEnabled = true
            pictureIcon.isEnabled = true
            time_picker_cancel.isEnabled = true
            time_of_reading.isEnabled = true
            time_picker.isEnabled = true
            min_input.isEnabled = true
            hrs_input.isEnabled = true
            readingUnitSpinner.isEnabled = true
        } else if (currentTask.status?.type == "CLOSED") {
            taskStatusImage.setImageResource(R.drawable.ic_checked)
            spinnerTaskInput.isEnabled = false
            etTaskInput.isEnabled = false
            rgTaskInput.isEnabled = false
            rbOne.isEnabled = false
            rbTwo.isEnabled = false
            taskRemarks.isEnabled = false
            time_picker_cancel.isEnabled = false
            time_of_reading.isEnabled = false
            time_picker.isEnabled = false
            min_input.isEnabled = false
            hrs_input.isEnabled = false
            readingUnitSpinner.isEnabled = false
        }

        taskSummary.text = currentTask.subject
        // Null, empty and the literal text "null" all count as no resource name, and each hides
        // the label.
        if (currentTask.resource?.name != null && currentTask.resource?.name != "") {
            if (currentTask.resource?.name != "null") {
                taskAsset.text = currentTask.resource?.name
                taskAsset.visibility = View.VISIBLE
            } else {
                taskAsset.visibility = View.GONE
            }
        } else {
            taskAsset.visibility = View.GONE
        }
        // Setting resource
        if (currentTask.resource?.resourceTypeEnum != null && currentTask.resource?.resourceTypeEnum != "") {
            if (currentTask.resource?.resourceTypeEnum != "null") {
                // ASSET and SPACE choose the icon. Any other non-empty type still shows the image
                // view, with whatever source the layout gives it.
                if (currentTask.resource?.resourceTypeEnum == "ASSET") {
                    taskAssetImage.setImageResource(R.drawable.ic_asset)
                } else if (currentTask.resource?.resourceTypeEnum == "SPACE") {
                    taskAssetImage.setImageResource(R.drawable.ic_task_space)
                }
                taskAssetImage.visibility = View.VISIBLE
            } else {
                taskAssetImage.visibility = View.GONE
            }
        } else {
            taskAssetImage.visibility = View.GONE
        }
        // noOfAttachments must be set, because the !! throws on null. The count label is shown
        // only when the count is above zero.
        if (currentTask.noOfAttachments!! > 0) {
            taskAttachment.visibility = View.VISIBLE
            taskAttachment.text = currentTask.noOfAttachments.toString()
        } else {
            taskAttachment.visibility = View.GONE
        }
        // inputType must be non-null here. Type 1 shows no input controls. A value outside 1 to 6
        // shows the input area but sets up none of the controls in it.
        if (currentTask.inputType!! == 1) {
            // info tasks
            taskInputLayout.visibility = View.GONE
            taskNoInput.visibility = View.GONE
            spinnerTaskInput.visibility = View.GONE
            etTaskInput.visibility = View.GONE
            rgTaskInput.visibility = View.GONE
            duration_input_layout.visibility = View.GONE
        } else {
            taskInputLayout.visibility = View.VISIBLE
            if (currentTask.inputType == 5 || currentTask.inputType == 6) {
                time_of_reading_layout.visibility = View.GONE
                et_input_layout.visibility = View.GONE
                // The cast yields the task's own options list, and the prompt is inserted into
                // that list. It therefore stays there across later binds and in the popup, and the
                // first-item check keeps a rebind from adding it twice. For example, [A, B, C]
                // becomes [prompt, A, B, C] and goes to the select box, while [Yes, No] gets no
                // prompt and goes to the two buttons.
                val list = currentTask.options as MutableList<String>
                val valuesMap: LinkedHashMap<String, String> = linkedMapOf<String, String>()
                if (list.size > 2) {
                    if (list[0] != context.getString(R.string.specify_input)) {
                        list.add(0, context.getString(R.string.specify_input))
                    }
                }
                // Each option maps to itself, so the select box sends the chosen label as the
                // value.
                list.forEach { valuesMap.put(it, it) }
                // The minus one discounts the prompt. With two options and no prompt the result is
                // 1, so buttons are used. Four entries after the prompt give 3, so the select box
                // is used.
                if ((list.size - 1) <= 2) {
                    setRadioButtonOptions(
                        currentTask, list, spinnerTaskInput, rgTaskInput,
                        rbOne, rbTwo
                    )
                } else {
                    etTaskInput.visibility = View.GONE
                    rgTaskInput.visibility = View.GONE
                    taskNoInput.visibility = View.GONE
                    setSelectBoxOptions(
                        currentTask, valuesMap,
                        spinnerTaskInput, rgTaskInput
                    )
                }
            } else if (currentTask.inputType == 2 || currentTask.inputType == 3 || currentTask.inputType == 4) {
                et_input_layout.visibility = View.VISIBLE
                taskNoInput.visibility = View.GONE
                spinnerTaskInput.visibility = View.GONE
                rgTaskInput.visibility = View.GONE
                if(currentTask.inputType == 2)
                {
                    // A positive stored unit means the reading has a unit. The unit table is read
                    // from preferences as JSON and parsed into ReadingFieldUnit, and a null parse
                    // result hides the unit spinner instead.
                    if (readingFieldUnitId > 0L) {
                        val unit = CyvalixUtil.getInstance().preference.readingFieldUnits
                        val readingUnit  = Gson().fromJson( unit.toString(), ReadingFieldUnit::class.java)
                        if(readingUnit != null){
                            // Weight 3.7 leaves room beside the field for the unit spinner.
                            // hideReadingUnitSpinner sets the weight to 5 when there is no
                            // spinner.
                            etTaskInput.layoutParams = LinearLayout.LayoutParams(
                                0,
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                3.7f
                            )
                            val metrixsWithUnits =  readingUnit.metricsWithUnits ?: HashMap<Int, List<ReadingUnit>>()
                            // Units come from the list for the reading field's metric. A null
                            // readingField or metric looks up key 0, and a metric with no entry
                            // leaves the spinner empty.
                            val readingSymbols = metrixsWithUnits[currentTask.readingField?.metric ?: 0]
                            val readingSymbolslist = ArrayList<String>()
                            val readingSymbolUnitMap = HashMap<String,Long>()
                            // Each unit must have a non-null symbol and unitId. The list keeps
                            // every symbol in order for the spinner, and the map resolves a
                            // selected symbol back to its unit id. For a repeated symbol, the map
                            // keeps the last id.
                            readingSymbols?.forEach { reading ->
                                readingSymbolslist.add(reading.symbol!!)
                                readingSymbolUnitMap.put(reading.symbol!!,reading.unitId!!)

                            }
                            Log.i(TAG, "getChildView:readingUnit $readingSymbolUnitMap \n $readingSymbolslist")
                            val readingUnitAdapter = TaskPopupDataAdapter(readingSymbolslist,readingSymbolslist.size,context)
                            readingUnitSpinner?.adapter = readingUnitAdapter
                            // Tracks the position already sent or preselected, so the spinner's
                            // callback for an unchanged position sends nothing. For example, if
                            // the stored unit is at position 1, the initial callback at 1 is
                            // ignored. Picking position 0 with a reading entered sends the reading
                            // with that unit's id and moves itemPosition to 0.
                            var itemPosition =0
                            readingUnitSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                                override fun onItemSelected(
                                    parentView: AdapterView<*>?,
                                    selectedItemView: View?,
                                    position: Int,
                                    id: Long
                                ) {
                                    if(itemPosition != position){
                                        // With an empty field nothing is sent and itemPosition
                                        // keeps its old value, so the chosen unit is not stored on
                                        // the task.
                                        if(!etTaskInput.text.isNullOrEmpty()){
                                            val readingUnitSymbol = readingUnitSpinner?.selectedItem.toString()
                                            // The selected symbol comes from the same
                                            // readingSymbols that filled the map, so the lookup
                                            // finds it.
                                            readingFieldUnitId = readingSymbolUnitMap[readingUnitSymbol]!!
                                            currentTask.readingFieldUnit = readingFieldUnitId
                                            onInputReceived(currentTask, etTaskInput.text.toString(), readingFieldUnitId)
                                            itemPosition = position
                                        }
                                    }
                                }

                                override fun onNothingSelected(parentView: AdapterView<*>?) {
                                    readingUnitSpinner?.setSelected(false)
                                }
                            }

                            // readingField and its id must be non-null here. The spinner is moved
                            // to the stored unit's symbol without animation. getKey returns an
                            // empty string when no symbol matches the stored unit.
                            if (currentTask.readingField?.id!! > 0) {
                                itemPosition = readingUnitAdapter.getPosition(
                                    getKey(readingSymbolUnitMap, currentTask.readingFieldUnit)
                                )
                                readingUnitSpinner?.setSelection(
                                    itemPosition,
                                    false
                                )
                            }
                        }else{
                            hideReadingUnitSpinner(etTaskInput,readingUnitSpinner)
                        }

                    }else{
                        // With no unit, BOOLEAN and ENUM readings hide the whole text field area,
                        // because checkReadingFieldInputType below gives them buttons or a select
                        // box. Other readings only lose the unit spinner.
                        if(currentTask.readingField?.dataTypeEnum == Constants.DataTypeEnum.BOOLEAN.name || currentTask.readingField?.dataTypeEnum == Constants.DataTypeEnum.ENUM.name ){
                            et_input_layout.hide()
                        }else{
                            hideReadingUnitSpinner(etTaskInput,readingUnitSpinner)
                        }
                    }
                }else{
                    hideReadingUnitSpinner(etTaskInput,readingUnitSpinner)
                }

                // Text tasks get a plain text keyboard. Number and reading tasks get decimal input
                // without the signed flag, so a minus sign cannot be typed on the card; the popup
                // adds that flag.
                if (currentTask.inputType == 3) {
                    etTaskInput.inputType = InputType.TYPE_CLASS_TEXT
                } else if (currentTask.inputType == 4 || currentTask.inputType == 2) {
                    etTaskInput.inputType = android.text.InputType.TYPE_CLASS_NUMBER or
                            android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL
                }
                // A saved value is shown in blue with the cursor at its end. With no value, the
                // field is cleared and shows a hint. For a reading with unit kg the hint ends in
                // "(In kg)", and a null, empty or "null" unit adds nothing.
                if (!TextUtils.isEmpty(currentTask.inputValue)) {
                    etTaskInput.setText(currentTask.inputValue)
                    etTaskInput.setSelection(currentTask.inputValue?.length!!)
                    etTaskInput.setTextColor(context.resources.getColorStateList(R.color.bgblue))
                } else {
                    etTaskInput.setTextColor(context.resources.getColorStateList(R.color.task_asset))
                    etTaskInput.setText("")
                    val field = currentTask.readingField?.unit
                    var fieldUnit = ""
                    if(field != null && field != "null" && field != ""){ fieldUnit ="(In ${field})"}
                    etTaskInput.hint = if (currentTask.inputType == 2)
                        context.getString(R.string.enter_reading) + " " + fieldUnit
                    else
                        context.getString(R.string.specify_input)
                }
                // inputTime must be non-null for reading tasks. A positive time is shown together
                // with a cancel button. Otherwise the work order's creation time is shown but not
                // saved, and the cancel button is hidden.
                if (currentTask.inputType == 2) {
                    time_of_reading_layout.visibility = View.VISIBLE
                    if (currentTask.inputTime!! > 0) {
                        time_of_reading.text = DateFilterUtil.getFormattedDateTimeText("yyyy-MM-dd  HH:mm", currentTask.inputTime!!)
                        time_picker_cancel.visibility = View.VISIBLE
                    } else {
                        time_of_reading.text = DateFilterUtil.getFormattedDateTimeText("yyyy-MM-dd  HH:mm", woCreatedTime)
                        time_picker_cancel.visibility = View.GONE
                    }
                } else {
                    time_of_reading_layout.visibility = View.GONE
                }
                // Done stores the text on the task and sends it, but only when it differs from the
                // stored value. In every case Done clears focus, hides the keyboard and consumes
                // the action. Other actions return false, so the field handles them as usual.
                etTaskInput.setOnEditorActionListener { v, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        val text = etTaskInput.getText().toString()
                        if(text != currentTask.inputValue){
                            currentTask.inputValue = text
                            onInputReceived(currentTask, text, readingFieldUnitId)
                            if (TextUtils.isEmpty(etTaskInput.getText())) {
                                etTaskInput.hint = context.getString(R.string.specify_input)
                            }
                        }
                        etTaskInput.clearFocus()
                        val `in` =
                            context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                        `in`.hideSoftInputFromWindow(v.windowToken, 0)
                        true
                    } else false
                }
                // Number and reading tasks whose reading field is BOOLEAN or ENUM get buttons or a
                // select box from this call. Other data types keep the text field.
                if (currentTask.inputType != 3) {
                    checkReadingFieldInputType(
                        currentTask, spinnerTaskInput,
                        rgTaskInput, rbOne, rbTwo
                    )
                }
            }
        }
        // preRequest is a string, and toBoolean is true only for "true" in any letter case. Such
        // tasks lose their remark, attachment and status controls and show a dot before the
        // subject.
        if (currentTask.preRequest.toBoolean()) {
            taskRemarks.visibility = View.GONE
            pictureIcon.visibility = View.GONE
            taskAttachment.visibility = View.GONE
            taskStatusImage.visibility = View.GONE
            taskSummary.setCompoundDrawablesWithIntrinsicBounds((R.drawable.ic_dot), 0, 0, 0)
            taskSummary.setCompoundDrawablePadding(15)
        }
        // The remark icon gets the "set" tint when remarks are non-empty and not the text "null".
        if (currentTask.remarks != null && (currentTask.remarks != "" && currentTask.remarks != "null")) {
            val color = context.resources.getColor(R.color.remarks_set_icon_color)
            taskRemarks.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        } else {
            val color = context.resources.getColor(R.color.remarks_icon_color)
            taskRemarks.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
        taskStatusImage.setOnClickListener {
            onTaskStatusChange(currentTask, expandedListPosition)
        }
        taskRemarks.setOnClickListener { onTaskRemarksInvoked(currentTask, expandedListPosition) }
        pictureIcon.setOnClickListener { onTaskPictureInvoked(currentTask, expandedListPosition) }
        // Both the icon and the time label first copy the typed text into inputValue. The dialog
        // can then send a reading that was typed but not yet confirmed with Done.
        time_picker.setOnClickListener {
            currentTask.inputValue = etTaskInput.text.toString()
            onTaskTimeClicked(currentTask, expandedListPosition)
        }
        time_of_reading.setOnClickListener {
            currentTask.inputValue = etTaskInput.text.toString()
            onTaskTimeClicked(currentTask, expandedListPosition)
        }
        time_picker_cancel.setOnClickListener { onTaskTimeCancel(currentTask, expandedListPosition) }
        clickableTaskRow.setOnClickListener { onTaskSummaryInvoked(currentTask, expandedListPosition) }
        return convertView
    }

    /**
     * Reading tasks send their stored inputTime, which must be non-null. Other types pass -1, so
     * the payload has no inputTime key.
     */
    override fun onInputReceived(task: Tasks, input: String?, readingUnit: Long) {
        val currentTime: Long = if (task.inputType == 2) {
            task.inputTime!!
        } else
            -1
        createTaskObj(
            task.id, input, currentTime, task.remarks,
            task, task.readingField?.id, readingUnit
        )
    }

    /**
     * An OPEN task asks to be closed, and any other status, including none, asks to be opened. The
     * local status changes only after the server accepts the change, in executeUpdateTaskStatus.
     */
    override fun onTaskStatusChange(task: Tasks, itemPosition: Int) {
        if (task.status?.type == "OPEN") {
            createTaskStatusObj(task, true)
        } else {
            createTaskStatusObj(task, false)
        }

    }

    /**
     * Opens the attachment screen with only the attachments section shown. context must be a
     * FragmentActivity for the casts. A null or empty remark is passed as an empty string.
     */
    override fun onTaskPictureInvoked(task: Tasks, itemPosition: Int) {
        val activity: FragmentActivity = context as FragmentActivity
        val intent = Intent(activity, TaskAttachmentUpdateActivity::class.java)
        intent.putExtra("moduleName", "workorder_task")
        intent.putExtra("module", "taskattachments")
        intent.putExtra("taskId", task.id)
        intent.putExtra("task", task as Parcelable)
        if (!TextUtils.isEmpty(task.remarks)) intent.putExtra(
            "remarks",
            task.remarks
        ) else intent.putExtra("remarks", "")
        intent.putExtra("showRemarksSection", false)
        intent.putExtra("showAttachmentsSection", true)
        intent.putExtra("isRecordLocked", isRecordLocked)
        ActivityCompat.startActivityForResult(
            context as Activity,
            intent,
            TASK_ATTACHMENT_REQ,
            null
        )
    }

    /**
     * Shows the remarks dialog prefilled with the current remark, or empty when the remark is null
     * or empty.
     */
    override fun onTaskRemarksInvoked(task: Tasks, itemPosition: Int) {
        showCommentDialogBox(
            "Remarks", "Please enter remarks", task, task.id,
            if (task.remarks != null && task.remarks != "") task.remarks else "", itemPosition
        )
    }

    // Open attachments section directly
    override fun onTaskDataUpdateInvoked(
        task: Tasks, showRemarksSection: Boolean,
        showAttachmentsSection: Boolean
    ) {
        onTaskPictureInvoked(task, -1)
    }

    /**
     * The picker opens at the stored reading time when that time is positive, and otherwise at the
     * current time. inputTime must be non-null.
     */
    override fun onTaskTimeClicked(task: Tasks, itemPosition: Int) {
        val time = if (task.inputTime!! > 0) {
            task.inputTime!!
        } else {
            System.currentTimeMillis()
        }
        showDateTimePicker(task.id, time, task, itemPosition)
    }

    override fun onTaskTimeCancel(task: Tasks, itemPosition: Int) {
        // Sends 0, the time of a reading that has none, so the saved time is cleared. Reading
        // field id and unit fall back to their -1 defaults.
        createTaskObj(task.id, task.inputValue, 0, task.remarks, task)
    }

    override fun onTaskSummaryInvoked(task: Tasks, itemPosition: Int) {

        showTaskpopUp(task)
    }

    /**
     * Used by option buttons and select boxes, and value must be non-null. The stored inputTime is
     * passed through unchanged: null or negative leaves it out of the payload, and a saved time is
     * sent again.
     */
    override fun onFocusListener(item: Tasks, value: String?) {
        createTaskObj(
            item.id, value!!, item.inputTime, item.remarks,
            item, item.readingField?.id, item.readingFieldUnit
        )
    }

    /**
     * Builds {"id": [taskId], "task": {"status": {"id", "type"}, "id", "parentTicketId"}}. isOpen
     * means the task is open now, so the request names the closed status; when isOpen is false it
     * names the open status.
     */
    private fun createTaskStatusObj(task: Tasks, isOpen: Boolean) {
        val taskIDs = mutableListOf<Long>()
        val obj = JSONObject()
        val statusObj = JSONObject()
        if (isOpen) {
            statusObj.put("id", CLOSE_STATUS_ID)
            statusObj.put("type", "CLOSED")
        } else {
            statusObj.put("id", OPEN_STATUS_ID)
            statusObj.put("type", "OPEN")
        }
        obj.put("status", statusObj)
        obj.put("id", task.id)
        obj.put("parentTicketId", task.parentTicketId)
        val taskObj = JSONObject()
        taskIDs.add(task.id)
        val taskIDsArray = JSONArray(taskIDs)
        taskObj.put("id", taskIDsArray)
        taskObj.put("task", obj)
        executeUpdateTaskStatus(task, taskObj)
    }

    /**
     * Builds {"taskContextList": [one task object]} with the value, optional time, remarks, and
     * reading field id and unit. A null value is sent as JSON null and null remarks as an empty
     * string. A null readingFieldId or readingFieldUnit removes that key, because JSONObject.put
     * with null removes the mapping. The -1 defaults are sent as -1.
     */
    fun createTaskObj(
        id: Long?, value: String?, inputTime: Long? = -1, remarks: String? = "",
        task: Tasks, readingFieldId: Long? = -1, readingFieldUnit: Long? = -1
    ) {
        val taskObj = JSONObject()
        val taskObjArray: MutableList<JSONObject> = ArrayList()
        taskObj.put("id", id)
        if (value != null) {
            taskObj.put("inputValue", value)
        } else {
            taskObj.put("inputValue", JSONObject.NULL)
        }
        // inputTime is sent only when not negative. For example, -1 from a non-reading task
        // produces no inputTime key at all, while 0 from clearing the time clears it.
        if (inputTime != null && inputTime >= 0) taskObj.put("inputTime", inputTime)
        taskObj.put("inputValues", JSONObject.NULL)
        val remarksValue = remarks ?: ""
        taskObj.put("remarks", remarksValue)
        taskObj.put("readingFieldId", readingFieldId)
        taskObj.put("readingFieldUnit", readingFieldUnit)
        taskObjArray.add(taskObj)
        val taskIds = JSONArray(taskObjArray)
        val updateTasks = JSONObject()
        updateTasks.put("taskContextList", taskIds)
        Log.i(TAG, "createTaskObj: $taskIds \n $updateTasks \n $taskObjArray")
        // The task's value and remarks change before the request, so the card and later payloads
        // show them even if the server returns task errors. executeUpdateTaskData sets the value
        // again, and the time, only on success.
        task.inputValue = value
        task.remarks = remarksValue
        executeUpdateTaskData(task, updateTasks, value, inputTime)
    }

    /**
     * Reuses a dialog layout whose message and heading are hidden, leaving the title and one text
     * box. Submit sends the remark with the task's current value and time, with -1 as reading
     * field id and unit. The dialog closes only when the text is non-empty and not "null";
     * otherwise a toast asks for remarks and the dialog stays open.
     */
    private fun showCommentDialogBox(
        dialogtitle: String,
        dialogMessage: String,
        task: Tasks,
        task_id: Long,
        remarks: String?,
        pos: Int
    ) {
        val alertDialogBuilder: AlertDialog.Builder =
            AlertDialog.Builder(context, R.style.customAlertTheme)
        val layoutInflater = LayoutInflater.from(context)
        val dialogView = layoutInflater.inflate(R.layout.dialog_reject_workrequest, null)
        val title = dialogView.findViewById<View>(R.id.dialog_title) as TextView
        val message = dialogView.findViewById<View>(R.id.dialog_message) as TextView
        val headingText = dialogView.findViewById<View>(R.id.editText_heading) as TextView
        title.text = dialogtitle
        message.text = dialogMessage
        message.visibility = View.GONE
        headingText.text = context.resources.getString(R.string.remarks)
        headingText.visibility = View.GONE
        val comment = dialogView.findViewById<View>(R.id.reject_comments) as EditText
        comment.setText(remarks)
        if (remarks != "" && remarks != null) {
            comment.setSelection(remarks.length)
        }
        val cancel = dialogView.findViewById<View>(R.id.reject_cancel) as Button
        val submit = dialogView.findViewById<View>(R.id.reject_confirm) as Button
        alertDialogBuilder.setView(dialogView)
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
        cancel.setOnClickListener {
            alertDialog.dismiss()
        }
        submit.setOnClickListener {
            try {
                if (comment.text != null && comment.text.toString() != "" && comment.text.toString() != "null") {
                    createTaskObj(
                        task_id, task.inputValue, task.inputTime, comment.text.toString(),
                        task
                    )

                    alertDialog.dismiss()
                } else {
                    Toast.makeText(
                        context,
                        context.resources.getString(R.string.please_specify_remarks),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The time label is zero-padded, so 9 hours and 5 minutes reads "09:05". The sent time takes
     * its date from the picker and its hour and minute from mHour and mMinute.
     */
    private fun showDateTimePicker(id: Long, inputTime: Long, task: Tasks, pos: Int) {
        val dateTime = Date(inputTime)
        val calendar = Calendar.getInstance()
        calendar.time = dateTime
        mYear = calendar.get(Calendar.YEAR)
        mMonth = calendar.get(Calendar.MONTH)
        mDay = calendar.get(Calendar.DAY_OF_MONTH)
        mHour = calendar.get(Calendar.HOUR_OF_DAY)
        mMinute = calendar.get(Calendar.MINUTE)
        val alertDialogBuilder: AlertDialog.Builder =
            AlertDialog.Builder(context, R.style.customAlertTheme)
        val layoutInflater = LayoutInflater.from(context)
        val dialogView = layoutInflater.inflate(R.layout.date_time_picker, null)
        val time_selected = dialogView.findViewById<View>(R.id.time_selected) as TextView
        time_selected.text = StringBuilder()
            .append(if (mHour < 10) "0$mHour" else mHour)
            .append(':')
            .append(if (mMinute < 10) "0$mMinute" else mMinute)
            .toString()
        time_selected.setOnClickListener {
            // A 24-hour time dialog whose result updates mHour, mMinute and the label. Nothing is
            // sent until OK or Now is pressed.
            val timePickerDialog = TimePickerDialog(
                context, { view, hourOfDay, minute ->
                    Log.e("timeOfReadTime", "$hourOfDay:$minute")
                    val time = StringBuilder()
                        .append(if (hourOfDay < 10) "0$hourOfDay" else hourOfDay)
                        .append(':')
                        .append(if (minute < 10) "0$minute" else minute)
                    mHour = hourOfDay
                    mMinute = minute
                    time_selected.text = time.toString()
                }, mHour, mMinute, true
            )
            timePickerDialog.show()
        }
        val picker = dialogView.findViewById<View>(R.id.datePicker) as DatePicker

        // Keeps mYear, mMonth and mDay in step with the picker, although OK reads the picker
        // directly.
        picker.init(mYear, mMonth, mDay) { view, year, month, dayOfMonth ->
            mYear = view.year
            mMonth = view.month
            mDay = view.dayOfMonth
        }
        alertDialogBuilder.setView(dialogView)
        // OK builds the time from the picker's date and the chosen hour and minute in the device
        // time zone, with seconds and milliseconds set to zero. Without a typed or saved value it
        // only shows a toast. The dialog closes in both cases.
        alertDialogBuilder.setPositiveButton(
            context.resources.getString(R.string.ok),
            DialogInterface.OnClickListener { dialogInterface, i ->
                val dateMin = GregorianCalendar(
                    picker.year, picker.month, picker.dayOfMonth,
                    mHour, mMinute
                )
                timeOfReading = dateMin.timeInMillis
                Log.e("timeOfReading", "$timeOfReading")

                if (TextUtils.isEmpty(task.inputValue)) {
                    Toast.makeText(
                        context,
                        context.resources.getString(R.string.enter_reading),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                } else {
                    // The reading field id and unit are sent with the chosen time.
                    createTaskObj(
                        task.id, task.inputValue!!, timeOfReading, task.remarks,
                        task, task.readingField?.id, task.readingFieldUnit
                    )
                }
                dialogInterface.dismiss()
            })
        // Now ignores the picker and sends the current time, with the same empty-value check as
        // OK.
        alertDialogBuilder.setNegativeButton(
            "Now"
        ) { dialogInterface, i ->
            timeOfReading = System.currentTimeMillis()
            Log.e("timeOfReading", "$timeOfReading")
            if (TextUtils.isEmpty(task.inputValue)) {
                Toast.makeText(
                    context,
                    context.resources.getString(R.string.enter_reading),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                createTaskObj(
                    task.id, task.inputValue!!, timeOfReading, task.remarks, task,
                    task.readingField?.id, task.readingFieldUnit
                )
            }
            dialogInterface.dismiss()
        }
        alertDialogBuilder.show()
    }

    /**
     * Renders the task into the popup layout, assigns the adapter's view fields, and copies the
     * task's unit into readingFieldUnit. The input set-up follows getChildView but works on the
     * fields and adds remark editing. Listeners attached at the end close over workorderTask.
     */
    private fun showTaskpopUp(workorderTask:Tasks) {
        val mBuilder = AlertDialog.Builder(context, R.style.customAlertTheme)
        readingFieldUnit = workorderTask.readingFieldUnit
        val mView: View =
            LayoutInflater.from(context).inflate(R.layout.wo_task_popup_dialog, null)
        subject = mView.findViewById<View>(R.id.task_subject_tv) as TextView
        description = mView.findViewById<View>(R.id.task_description_tv) as TextView
        resource = mView.findViewById<View>(R.id.task_resource_name) as TextView
        edit = mView.findViewById<View>(R.id.task_edit_remarks) as TextView
        remarks = mView.findViewById<View>(R.id.task_remarks_tv) as TextView
        addRemarks = mView.findViewById<View>(R.id.task_add_remarks) as ImageButton
        descriptionLayout =
            mView.findViewById<View>(R.id.task_description_layout) as LinearLayout
        remarksEt = mView.findViewById<View>(R.id.task_enter_remarks_et) as EditText
        resourceIcon = mView.findViewById<View>(R.id.task_resource_icon) as ImageView
        closePopup = mView.findViewById<View>(R.id.close_popup_iv) as LinearLayout
        done = mView.findViewById<View>(R.id.task_complete_button) as Button
        noInput = mView.findViewById<View>(R.id.task_no_input) as TextView
        textInput = mView.findViewById<View>(R.id.task_et_input) as EditText
        spinnerInput = mView.findViewById<View>(R.id.task_spinner_input) as Spinner
        task_rg_input = mView.findViewById<View>(R.id.task_rg_input) as LinearLayout
        rbOne = mView.findViewById<View>(R.id.task_rb_one) as TextView
        rbTwo = mView.findViewById<View>(R.id.task_rb_two) as TextView
        pictureIcon = mView.findViewById<View>(R.id.task_attachment_icon) as ImageView
        duration_input_layout = mView.findViewById(R.id.duration_input_layout)
        hrs_input = mView.findViewById(R.id.duration_hrs_et)
        min_input = mView.findViewById(R.id.duration_min_et)
        hrsLayout = mView.findViewById(R.id.hrsLayout)
        minsLayout = mView.findViewById(R.id.minsLayout)
        et_input_layout = mView.findViewById(R.id.et_input_layout)
        readingUnitSpinner = mView.findViewById(R.id.readingUnitSpinner)
        // A CLOSED task disables all inputs and remark controls and relabels Done as completed.
        // Any other status enables them.
        if (workorderTask.status?.type== "CLOSED") {
            done?.isEnabled = false
            done?.text = context.getString(R.string.task_completed)
            textInput?.isEnabled = false
            spinnerInput?.isEnabled = false
            rbTwo?.isEnabled = false
            rbOne?.isEnabled = false
            min_input?.isEnabled = false
            hrs_input?.isEnabled = false
            hrsLayout?.isEnabled = false
            minsLayout?.isEnabled = false
            readingUnitSpinner?.isEnabled = false
            edit?.isEnabled = false
            edit?.isClickable = false
            remarks?.isEnabled = false
            remarksEt?.isEnabled = false
            addRemarks?.isEnabled = false
        } else {
            done?.isEnabled = true
            done?.text = context.getString(R.string.done)
            textInput?.isEnabled = true
            spinnerInput?.isEnabled = true
            rbTwo?.isEnabled = true
            rbOne?.isEnabled = true
            min_input?.isEnabled = true
            hrs_input?.isEnabled = true
            hrsLayout?.isEnabled = true
            minsLayout?.isEnabled = true
            readingUnitSpinner?.isEnabled = true
            edit?.isEnabled = true
            edit?.isClickable = true
            remarks?.isEnabled = true
            remarksEt?.isEnabled = true
            addRemarks?.isEnabled = true
        }
        subject?.text = workorderTask.subject
        if (!TextUtils.isEmpty(workorderTask.description)) {
            descriptionLayout?.visibility = View.VISIBLE
            description?.text = workorderTask.description
        } else {
            descriptionLayout?.visibility = View.GONE
        }
        // Without a resource type, the icon and name become INVISIBLE, which keeps their space,
        // and the name becomes "---".
        if (!TextUtils.isEmpty(workorderTask.resource?.resourceTypeEnum)) {
            resourceIcon?.visibility = View.VISIBLE
            resource?.visibility = View.VISIBLE
            resource?.text = workorderTask.resource?.name
            if (workorderTask.resource?.resourceTypeEnum== "SPACE") {
                resourceIcon?.setImageResource(R.drawable.ic_task_space)
            } else if (workorderTask.resource?.resourceTypeEnum == "ASSET") {
                resourceIcon?.setImageResource(R.drawable.ic_asset)
                resourceIcon?.scaleType = ImageView.ScaleType.CENTER_CROP
            }
        } else {
            resourceIcon?.visibility = View.INVISIBLE
            resource?.visibility = View.INVISIBLE
            resource?.text = "---"
        }
        if (workorderTask.inputType == 1) {
            noInput?.visibility = View.GONE
            et_input_layout?.visibility = View.GONE
            spinnerInput?.visibility = View.GONE
            task_rg_input?.visibility = View.GONE
            duration_input_layout?.visibility = View.GONE
        } else if (workorderTask.inputType == 5 || workorderTask.inputType == 6) {
            noInput?.visibility = View.GONE
            et_input_layout?.visibility = View.GONE
            // This is the same options list the card uses, so a prompt added there is already at
            // index 0 and is not added again.
            val list = workorderTask.options as MutableList<String>
            val valuesMap: LinkedHashMap<String, String> = linkedMapOf()
            if (list.size > 2) {
                if (list[0] != context.getString(R.string.specify_input)) {
                    list.add(0, context.getString(R.string.specify_input))
                }
            }
            list.forEach { valuesMap.put(it, it) }
            // Uses the same rule as the card: two options give buttons, and three or more plus the
            // prompt give the select box. The popup views must have been found, because the !!
            // throws otherwise.
            if (list.size - 1 <= 2) {
                setRadioButtonOptions(
                    workorderTask,
                    list,
                    spinnerInput!!,
                    task_rg_input!!,
                    rbOne!!,
                    rbTwo!!
                )
            } else {
                setSelectBoxOptions(workorderTask, valuesMap, spinnerInput, task_rg_input)
            }
        } else if (workorderTask.inputType == 2 || workorderTask.inputType == 3 || workorderTask.inputType == 4) {
            noInput?.visibility = View.GONE
            et_input_layout?.visibility = View.VISIBLE
            spinnerInput?.visibility = View.GONE
            task_rg_input?.visibility = View.GONE
            if(workorderTask.inputType == 2)
            {
                // Uses the field copied from the task, which the unit spinner below keeps in step
                // with the task's readingFieldUnit. metricsWithUnits must be non-null here,
                // because of the !!, while the card falls back to an empty map.
                if (readingFieldUnit > 0L) {
                    val gson = Gson()
                    val listType = object : TypeToken<ReadingFieldUnit>() {}.type
                    val unit = CyvalixUtil.getInstance().preference.readingFieldUnits
                    val readingUnit  = gson.fromJson( unit.toString(), ReadingFieldUnit::class.java)
                    if(readingUnit != null){
                        textInput?.layoutParams = LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            3.7f
                        )
                        val metrixsWithUnits =  readingUnit.metricsWithUnits!!
                        val readingSymbols = metrixsWithUnits[workorderTask.readingField?.metric]
                        val readingSymbolslist = ArrayList<String>()
                        val readingSymbolUnitMap = HashMap<String,Long>()
                        readingSymbols?.forEach { reading ->
                            readingSymbolslist.add(reading.symbol!!)
                            readingSymbolUnitMap.put(reading.symbol!!,reading.unitId!!)
                        }
                        val readingUnitAdapter = TaskPopupDataAdapter(readingSymbolslist,readingSymbolslist.size,context)
                        readingUnitSpinner?.adapter = readingUnitAdapter
                        var itemPosition = 0
                        // Same guard as the card: only a change of position, with a reading typed,
                        // sends the reading with the new unit.
                        readingUnitSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                            override fun onItemSelected(
                                parentView: AdapterView<*>?,
                                selectedItemView: View?,
                                position: Int,
                                id: Long
                            ) {
                                if(itemPosition != position){
                                    if(!textInput?.text.isNullOrEmpty()){
                                        val readingUnitSymbol = readingUnitSpinner?.selectedItem.toString()
                                        readingFieldUnit = readingSymbolUnitMap[readingUnitSymbol]!!
                                        workorderTask.readingFieldUnit =  readingFieldUnit
                                        onInputReceived(workorderTask,textInput?.text.toString(),readingFieldUnit)
                                        itemPosition = position
                                    }
                                }
                            }

                            override fun onNothingSelected(parentView: AdapterView<*>?) {
                                readingUnitSpinner?.setSelected(false)
                            }
                        }

                        if (workorderTask.readingField?.id!! > 0) {
                            itemPosition = readingUnitAdapter.getPosition(
                                getKey(readingSymbolUnitMap,  workorderTask.readingFieldUnit)
                            )
                            readingUnitSpinner?.setSelection(
                                itemPosition,
                                false
                            )

                        }
                    }else{
                        hideReadingUnitSpinner(textInput,readingUnitSpinner)
                    }

                }else{
                    // Unlike the card, only the text box is hidden here.
                    // checkReadingFieldInputType below shows the buttons or select box.
                    if(workorderTask.readingField?.dataTypeEnum == Constants.DataTypeEnum.BOOLEAN.name || workorderTask.readingField?.dataTypeEnum == Constants.DataTypeEnum.ENUM.name){
                       textInput?.hide()
                    }else{
                        hideReadingUnitSpinner(textInput,readingUnitSpinner)
                    }
                }
            }else{
                hideReadingUnitSpinner(textInput,readingUnitSpinner)

            }
            // The popup allows signed numbers, so negative readings can be typed here.
            if (workorderTask.inputType == 3) {
                textInput?.inputType = InputType.TYPE_CLASS_TEXT
            } else if (workorderTask.inputType == 4 || workorderTask.inputType == 2) {
                textInput?.inputType = android.text.InputType.TYPE_CLASS_NUMBER or
                        android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL or
                        android.text.InputType.TYPE_NUMBER_FLAG_SIGNED
            }
            if (!TextUtils.isEmpty(workorderTask.inputValue)) {
                textInput?.setText(workorderTask.inputValue)
                textInput?.setSelection(workorderTask.inputValue?.length!!)
                textInput?.setTextColor(context.resources.getColorStateList(R.color.bgblue))
            } else {
                textInput?.setTextColor(context.resources.getColorStateList(R.color.task_asset))
                textInput?.setText("")
                // For a reading with unit kg the hint reads "Enter Reading (In kg )". An empty or
                // null unit gives "Enter Reading".
                val hintId = if (workorderTask.inputType == 2) {
                    if (!TextUtils.isEmpty(workorderTask.readingField?.unit)) {
                        "Enter Reading (In " + workorderTask.readingField?.unit + " )"
                    } else {
                        "Enter Reading"
                    }
                } else {
                    context.resources.getString(R.string.specify_input)
                }
                textInput?.setHint(hintId)
            }
            // Done sends the value only when it changed, using the readingFieldUnit field as the
            // unit. It then clears focus and hides the keyboard.
            textInput?.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val textThis = textInput?.text.toString()
                    if(textThis != workorderTask.inputValue){
                        workorderTask.inputValue = textThis
                        onInputReceived(workorderTask, textThis,readingFieldUnit)
                        if (TextUtils.isEmpty(textInput?.text)) {
                            textInput?.setHint(context.getString(R.string.specify_input))
                        }
                    }

                    textInput?.clearFocus()
                    val `in` =
                        context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                    `in`.hideSoftInputFromWindow(v.windowToken, 0)
                    true
                } else {
                    false
                }
            }
            if (workorderTask.inputType != 3) {
                checkReadingFieldInputType(
                    workorderTask,
                    spinnerInput!!,
                    task_rg_input!!,
                    rbOne!!,
                    rbTwo!!
                )
            }
        }

        // With no remark, the add box is shown; with a remark, its text is shown with an edit
        // control. remarks is non-null in the else branch because isEmpty is true for null.
        if (TextUtils.isEmpty(workorderTask.remarks)) {
            addRemarks?.visibility = View.VISIBLE
            remarksEt?.visibility = View.VISIBLE
            edit?.visibility = View.GONE
            remarks?.visibility = View.GONE
        } else {
            addRemarks?.visibility = View.GONE
            remarksEt?.visibility = View.GONE
            edit?.visibility = View.VISIBLE
            remarks?.visibility = View.VISIBLE
            remarks?.text = workorderTask.remarks!!
        }
        mBuilder.setView(mView)
        val popupDialog = mBuilder.create()
        // The window background is made transparent so only the layout's own shape is drawn. A
        // created dialog has a window, so the !! holds.
        popupDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        popupDialog.show()
        popupDialog.setInverseBackgroundForced(true)
        closePopup?.setOnClickListener {
            popupDialog.dismiss()
        }
        // Done toggles the status and closes the popup at once, without waiting for the server.
        done?.setOnClickListener {
            onTaskStatusChange(workorderTask, -1)
            popupDialog.dismiss()
        }
        // Empty text produces no payload, only a toast. Otherwise the payload carries only id,
        // remarks and preRequest false, and the task's remark is set first.
        addRemarks?.setOnClickListener {
            val taskObj = addRemarks(workorderTask.id, remarksEt?.text.toString())
            if (taskObj != null) updateTaskRemarks(
                taskObj, workorderTask, remarksEt?.text.toString(),
                true
            ) else {
                Toast.makeText(
                    context,
                    context.resources.getString(R.string.please_specify_remarks),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        // edit is visible only when the remark is non-empty, so the !! holds when it is clicked.
        edit?.setOnClickListener { editRemarks(workorderTask.remarks!!) }
        pictureIcon?.setOnClickListener { onTaskPictureInvoked(workorderTask, -1) }
    }

    /**
     * Returns the first key whose value equals the given unit id, or "" when no key matches. For
     * {"kg": 3, "g": 4} and 4 it returns "g". When two keys share an id, the HashMap's iteration
     * order decides which one is returned.
     */
    private fun getKey(map: Map<String, Long>, value: Long): String {
        for ((k, v) in map) {
            if (v == value) {
                return k
            }
        }
        return ""
    }
    /**
     * Both views must be non-null. The text field takes weight 5 of the row, and the unit spinner
     * is removed from layout.
     */
    private fun hideReadingUnitSpinner(textInput: EditText?,readingUnitSpinner: Spinner?){

        textInput!!.layoutParams = LinearLayout.LayoutParams(
            0,
            ViewGroup.LayoutParams.MATCH_PARENT,
            5f
        )
        readingUnitSpinner!!.visibility = View.GONE
    }


    /**
     * Swaps the text input for choice controls based on the reading field's data type. BOOLEAN
     * gives two buttons labelled with trueVal and falseVal, falling back to string resources. ENUM
     * gives a select box whose first item "Select" maps to itself, followed by one item per
     * enumMap entry. Any other type, or no reading field, changes nothing.
     */
    private fun checkReadingFieldInputType(
        workorderTask: Tasks,
        spinnerInput: Spinner?,
        task_rg_input: LinearLayout?,
        rbOne: TextView?,
        rbTwo: TextView?
    ) {
        if (workorderTask.readingField?.dataTypeEnum != null) {
            if (workorderTask.readingField?.dataTypeEnum == Constants.DataTypeEnum.BOOLEAN.name) {
                val list: MutableList<String> = mutableListOf()
                val trueText = workorderTask.readingField?.trueVal
                    ?: context.getString(R.string.true_text)
                list.add(trueText)
                val falseText = workorderTask.readingField?.falseVal
                    ?: context.getString(R.string.false_text)
                list.add(falseText)
                setRadioButtonOptions(
                    workorderTask, list, spinnerInput!!, task_rg_input!!,
                    rbOne!!, rbTwo!!
                )
            } else if (workorderTask.readingField?.dataTypeEnum == Constants.DataTypeEnum.ENUM.name) {
                if (workorderTask.readingField?.enumMap?.isNotEmpty() == true) {
                    val valuesMap: LinkedHashMap<String, String> = linkedMapOf()
                    valuesMap[context.resources.getString(R.string.select)] =
                        (context.resources.getString(R.string.select))
                    // The select box shows enum values and sends enum keys. {"1": "Low", "2":
                    // "High"} becomes Low to "1" and High to "2", so choosing High sends "2". When
                    // two keys share a value, only the later key is kept.
                    workorderTask.readingField?.let {
                        it.enumMap?.forEach {
                            val key = it.key
                            valuesMap[it.value] = key
                        }
                    }
                    // A size above 1 means at least one enum entry was added after the prompt.
                    if (valuesMap.size > 1) setSelectBoxOptions(
                        workorderTask,
                        valuesMap,
                        spinnerInput,
                        task_rg_input
                    )
                }
            }
        }
    }
    private fun updateTaskremarksLayout(mRemarks: String?) {
        try {
            if (TextUtils.isEmpty(mRemarks)) {
                addRemarks!!.visibility = View.VISIBLE
                remarksEt!!.visibility = View.VISIBLE
                edit!!.visibility = View.GONE
                remarks!!.visibility = View.GONE
            } else {
                addRemarks!!.visibility = View.GONE
                remarksEt!!.visibility = View.GONE
                edit!!.visibility = View.VISIBLE
                remarks!!.visibility = View.VISIBLE
                remarks!!.text = mRemarks
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Switches the popup from showing the remark to editing it, prefilled and with the cursor at
     * the end. An empty remark does nothing. The popup fields must be set.
     */
    private fun editRemarks(mRemarks: String) {
        if (!TextUtils.isEmpty(mRemarks)) {
            addRemarks!!.visibility = View.VISIBLE
            remarksEt!!.visibility = View.VISIBLE
            edit!!.visibility = View.GONE
            remarks!!.visibility = View.GONE
            remarksEt!!.setText(mRemarks)
            remarksEt!!.setSelection(mRemarks.length)
        }
    }

    /**
     * Shows the two-button control, labelled with the first two options; with fewer than two
     * options the layout's labels stay. A saved value is marked by one of two rules. Plain option
     * tasks match the value against each label. Prerequisite or BOOLEAN tasks mark the first
     * button for "1" and the second for any other value. The outer border is drawn only when a
     * value exists.
     */
    private fun setRadioButtonOptions(
        workorderTask: Tasks,
        options: List<String>,
        spinnerInput: Spinner,
        task_rg_input: LinearLayout,
        rbOne: TextView,
        rbTwo: TextView
    ) {
        spinnerInput.visibility = View.GONE
        task_rg_input.visibility = View.VISIBLE
        if (options.size >= 2) {
            rbOne.text = options.get(0)
            rbTwo.text = options.get(1)
        }
        rbOne.setTextColor(context.resources.getColor(R.color.bgblue))
        rbTwo.setTextColor(context.resources.getColor(R.color.bgblue))
        rbOne.background = null
        rbTwo.background = null
        if (!TextUtils.isEmpty(workorderTask.inputValue)) {
            if (!workorderTask.preRequest.toBoolean() && workorderTask.readingField?.dataTypeEnum != Constants.DataTypeEnum.BOOLEAN.name) {
                if (workorderTask.inputValue == rbOne.text.toString()) {
                    rbOne.setTextColor(context.resources.getColor(R.color.white))
                    rbOne.background = getBtnBg(true)
                }
                if (workorderTask.inputValue == rbTwo.text.toString()) {
                    rbTwo.setTextColor(context.resources.getColor(R.color.white))
                    rbTwo.background = getBtnBg(false)
                }
            } else {
                // For example, a BOOLEAN task saved as "0" marks the second button.
                if (workorderTask.inputValue == "1") {
                    rbOne.setTextColor(context.resources.getColor(R.color.white))
                    rbOne.background = getBtnBg(true)
                } else {
                    rbTwo.setTextColor(context.resources.getColor(R.color.white))
                    rbTwo.background = getBtnBg(false)
                }
            }
            val rbMainBackground = context.resources
                .getDrawable(R.drawable.task_radio_layout_border) as GradientDrawable
            rbMainBackground.mutate() // only change this instance of the xml, not all components using this xml
            rbMainBackground.setStroke(1, context.resources.getColor(R.color.bgblue))
            task_rg_input.background = rbMainBackground
        }
        // Each button sends its value, then marks itself selected at once, whether or not the
        // server later accepts the value.
        rbOne.setOnClickListener {
            onFocusListener(
                workorderTask,
                getBooleanInputValue(rbOne.text.toString(), workorderTask)
            )
            rbOne.setTextColor(context.resources.getColor(R.color.white))
            rbOne.background = getBtnBg(true)
            rbTwo.setTextColor(context.resources.getColor(R.color.bgblue))
            rbTwo.background = null
        }
        rbTwo.setOnClickListener {
            onFocusListener(
                workorderTask
                ,
                getBooleanInputValue(rbTwo.text.toString(), workorderTask)
            )
            rbTwo.setTextColor(context.resources.getColor(R.color.white))
            rbTwo.background = getBtnBg(false)
            rbOne.setTextColor(context.resources.getColor(R.color.bgblue))
            rbOne.background = null
        }
    }

    // Apply background color radio button on check

    private fun getBtnBg(left: Boolean): Drawable {
        // Returns a fresh filled copy of the border shape. The eight radii are x and y pairs for
        // top-left, top-right, bottom-right and bottom-left, so left rounds only the left corners
        // and the other case rounds only the right corners.
        val shape = context.resources
            .getDrawable(R.drawable.task_radio_layout_border) as GradientDrawable
        shape.mutate()
        shape.setStroke(1, context.resources.getColor(R.color.bgblue))
        shape.setColor(context.resources.getColor(R.color.bgblue))
        if (left) {
            shape.cornerRadii = floatArrayOf(6f, 6f, 0f, 0f, 0f, 0f, 6f, 6f)
        } else {
            shape.cornerRadii = floatArrayOf(0f, 0f, 6f, 6f, 6f, 6f, 0f, 0f)
        }
        return shape
    }

    // Input value for radio button as boolean
    private fun getBooleanInputValue(inputValue: String, workorderTask: Tasks): String {
        // For prerequisite or BOOLEAN tasks, a label equal to trueVal ignoring case, or exactly
        // equal to the true_text string, gives "1"; anything else gives "0". With trueVal "Yes", a
        // click on "yes" sends "1" and a click on "No" sends "0". Other tasks send the label
        // itself.
        return if (workorderTask.preRequest.toBoolean() || workorderTask.readingField?.dataTypeEnum == Constants.DataTypeEnum.BOOLEAN.name) {
            if (inputValue.equals(
                    workorderTask.readingField?.trueVal,
                    true
                ) || inputValue == context.resources.getString(R.string.true_text)
            ) "1" else "0"

        } else {
            inputValue
        }

    }

    /**
     * valuesMap keys are the labels shown, and its values are what is sent. A saved value is
     * matched against the trimmed values, and the matching label's position is selected without
     * animation. No match, or no saved value, selects position 0. For example, a saved " 2"
     * matches the value "2" of label High.
     */
    private fun setSelectBoxOptions(
        workorderTask: Tasks,
        valuesMap: LinkedHashMap<String, String>,
        spinnerInput: Spinner?,
        task_rg_input: LinearLayout?
    ) {
        spinnerInput?.visibility = View.VISIBLE
        task_rg_input?.visibility = View.GONE
        val values =
            valuesMap.keys
        val valuesList = values.toList()
        val spinnerAdapter =
            SelectBoxDataAdapter(valuesMap, context, valuesList)
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerInput?.adapter = spinnerAdapter
        if (workorderTask.inputValue != null && workorderTask.inputValue != "" && workorderTask.inputValue != "null") {
            val values = workorderTask.inputValue
            val replacement: MutableMap<String, String> = linkedMapOf()
            valuesMap.forEach { key, value ->
                replacement[key] = value.trim()
            }
            val selectSpinnerValue =
                replacement.values
            val selectSpinnerKeys =
                replacement.keys
            val position = if (selectSpinnerValue.contains(
                    values!!.trim())
            ) {
                val index = selectSpinnerValue.indexOf(
                    values.trim()
                )
                if (index >= 0) {
                    val selection = selectSpinnerKeys.toList()
                        .get(index)
                    spinnerAdapter.getPosition(selection)
                } else 0
            } else 0
            spinnerInput?.setSelection(position, false)
        } else {
            spinnerInput?.setSelection(0, false)
        }
        // The spinner also reports selections set in code, including the initial one. Touching the
        // spinner sets this flag; the listener sends only while the flag is set and then clears
        // it. The touch listener returns false so the spinner still handles the touch.
        var userSelect = false
        spinnerInput?.setOnTouchListener { v, event ->
            userSelect = true
            false
        }
        // Only selections made by the user are sent
        spinnerInput?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>?,
                selectedItemView: View?,
                position: Int,
                id: Long
            ) {
                if (userSelect) {
                    userSelect = false
                    val selectedKey = spinnerInput.selectedItem.toString()
                    onFocusListener(workorderTask, valuesMap[selectedKey])
                }
            }

            override fun onNothingSelected(parentView: AdapterView<*>?) {
            }
        }
    }

    /**
     * Builds {"taskContextList": [{"id", "remarks", "preRequest": false}]}. The catch only logs
     * the error.
     */
    private fun addRemarks(taskId: Long, remarks: String): JSONObject? {
        if (TextUtils.isEmpty(remarks)) return null
        val updateTask = JSONObject()
        val taskArray = JSONArray()
        var task = JSONObject()
        try {
            task.put("id", taskId)
            task.put("remarks", remarks)
            task.put("preRequest", false)
            taskArray.put(task)
            updateTask.put("taskContextList", taskArray)
            Log.e("updatetaskobj", updateTask.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Empty remarks give null. Otherwise the payload object is returned, even if building it failed.
        return updateTask
    }

    /**
     * The task's remark is updated before the request. Value and time are passed in, so a success
     * leaves them as they were.
     */
    private fun updateTaskRemarks(
        taskObj: JSONObject,
        workorderTask: Tasks,
        remarks: String,
        isFromPopup: Boolean
    ) {
        workorderTask.remarks = remarks
        executeUpdateTaskData(workorderTask, taskObj, workorderTask.inputValue, workorderTask.inputTime)

    }


    /**
     * Sends a task update in viewModelScope. The coroutine is cancelled when the view model is
     * cleared and runs on the main dispatcher, which the Toast and notifyDataSetChanged calls
     * need.
     */
    fun executeUpdateTaskData(task: Tasks, payload: JSONObject, value: String?, time: Long?){
        woViewModel.viewModelScope.launch() {
            Log.i(TAG, "executeUpdateTaskData: $payload")
            val response = V2ViewList.updateTaskData(payload)
            Log.i(TAG, "$response")

            // A success response is acted on here, and an error response shows its message. Any
            // other result ends the coroutine with no message to the user.
            when(response){
                is ResponseWrapper.Success ->{
                    val response_JSONObject = JsonParser.parseString(response.body.string())
                    val errorCode = response_JSONObject.getInt("responseCode")
                    val taskErrors = mutableListOf<TaskError>()
                    // responseCode 1 is treated as a single error with the server's message and
                    // mode 1, shown in the alert screen. The local task is not changed.
                    if(errorCode == 1){
                        val message =  response_JSONObject.getString("message", "")
                        taskErrors.add(TaskError(message = message, mode = 1))
                        callTaskAlertActivity(taskErrors, task)
                    }else{
                        // Otherwise result.taskErrors, when it is a JSON array, is parsed into
                        // TaskError objects. A null or empty array counts as success.
                        val errors = response_JSONObject.get("result").get("taskErrors")
                        if (!errors.isJsonNull && errors is JsonArray) {
                            for (error in errors) {
                                val taskerror = Gson().fromJson(error, TaskError::class.java)
                                taskErrors.add(taskerror)
                            }
                        }

                        if(taskErrors.size <= 0){
                            // The value and time are written to the task only after the server
                            // accepts them. A time of -1 or null leaves the existing inputTime in
                            // place, and 0 clears it.
                            task.inputValue = value
                            if(time != null && time >= 0 ){
                                task.inputTime = time
                            }
                            Toast.makeText(context, context.resources.getString(R.string.data_update_success),Toast.LENGTH_SHORT).show()
                            notifyDataSetChanged()
                        }else{
                            //check for response error in taskErrors array list
                            var hasMeterError = false
                            // Any error in ERROR_MODE causes an extra error of mode 3 to be added
                            // and opens the alert screen with hasMeterError true. return@forEach
                            // only ends that one lambda call, so the loop continues, but the flag
                            // stays true.
                            taskErrors.forEach {error ->
                                if(error.mode == Constants.TaskErrorModes.ERROR_MODE){
                                    hasMeterError = true
                                    return@forEach
                                }
                            }
                            if(hasMeterError){
                                taskErrors.add(TaskError(mode = 3))
                                callTaskAlertActivity(taskErrors, task , true)
                            }else{
                                callTaskAlertActivity(taskErrors, task)
                            }

                        }
                    }

                }

                is ResponseWrapper.Error -> {
                    Toast.makeText(context, response.error.message, Toast.LENGTH_SHORT).show()
                }
                else -> {}
            }
        }
    }

    /**
     * Opens the alert screen for server task errors. The task must be Parcelable for the cast, and
     * TaskError must be Parcelable for putParcelableArrayListExtra.
     */
    private fun callTaskAlertActivity(
        taskErrors: MutableList<TaskError>,
        task: Tasks,
        hasMeterError: Boolean = false
    ){
        var intent = Intent()
        // The extras are passed on as a single "bundle" extra. The hosting activity gets the
        // result under TaskAlertActivity.ARG_REQUEST_CODE.
        intent.putParcelableArrayListExtra("taskErrors", ArrayList(taskErrors))
        intent.putExtra("currentTask",  task as Parcelable)
        intent.putExtra("hasMeterError",  hasMeterError)
        // context must be a FragmentActivity. After this cast, Kotlin smart-casts the context
        // property, which is what allows startActivityForResult to be called on it below.
        val activity: FragmentActivity = context as FragmentActivity
        val intent1 =
            Intent(activity, TaskAlertActivity::class.java)
        intent1.putExtra("bundle", intent.extras)
        context.startActivityForResult(
            intent1,
            TaskAlertActivity.ARG_REQUEST_CODE,
          null
        )
    }

    /**
     * Sends a status change. responseCode 1 shows the server's message and changes nothing. Any
     * other code flips the local type between OPEN and CLOSED, tells refreshListener the new type
     * and refreshes the list. The flip reads the local type, so a task that was neither becomes
     * OPEN, and status must be non-null for the !!.
     */
    fun executeUpdateTaskStatus(task: Tasks, payload: JSONObject) {
        woViewModel.viewModelScope.launch() {
            Log.i(TAG, "executeUpdateTaskStatus: $payload")
            val response = V2ViewList.updateTaskStatus(payload)
            Log.i(TAG, "$response")

            when (response) {
                is ResponseWrapper.Success -> {
                    val response_JSONObject = JsonParser.parseString(response.body.string())
                    val errorCode = response_JSONObject.getInt("responseCode")
                    if (errorCode == 1)
                        Toast.makeText(
                            context,
                            response_JSONObject.getString("message", ""),
                            Toast.LENGTH_SHORT
                        ).show()
                    else {

                        task.status?.type = if (task.status?.type == "OPEN") "CLOSED" else "OPEN"
                        refreshListener.onUpdateTaskStatus(task.status?.type!!, task.id)
                        Toast.makeText(
                            context,
                            context.resources.getString(R.string.data_update_success),
                            Toast.LENGTH_SHORT
                        ).show()
                        notifyDataSetChanged()
                    }
                }
                is ResponseWrapper.Error -> {
                    Toast.makeText(context, response.error.message, Toast.LENGTH_SHORT).show()
                }
                else -> {}
            }

        }
    }

    /**
     * Switches a reading to hours-and-minutes entry and stores the total as seconds. A saved value
     * must be a whole number of seconds; it is scaled to milliseconds, formatted, and split at ":"
     * to fill the two fields. The one-element arrays hold the last hours and minutes text and are
     * shared by both focus listeners.
     */
    fun setUpReadingFieldView(
        minsLayout: LinearLayout,
        hrsLayout: LinearLayout,
        min_input: EditText,
        hrs_input: EditText,
        duration_input_layout: LinearLayout,
        textInput: EditText,
        et_input_layout: LinearLayout,
        workorderTask: Tasks,
        fromList: Boolean = false
    ) {
        // Tapping the box around a field focuses the field and asks for the keyboard. Flag 1 is
        // InputMethodManager.SHOW_IMPLICIT.
        minsLayout.setOnClickListener {
            min_input.requestFocus()
            val `in` =
                context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            `in`.showSoftInput(min_input, 1)
        }
        hrsLayout.setOnClickListener {
            hrs_input.requestFocus()
            val `in` =
                context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            `in`.showSoftInput(hrs_input, 1)
        }

        val hrs = arrayOf("0")
        val mins = arrayOf("0")
        et_input_layout.visibility = View.GONE
        duration_input_layout.visibility = View.VISIBLE

        if(!TextUtils.isEmpty(workorderTask.inputValue)){
            val time = workorderTask.inputValue!!.toLong()
            val milliSeconds = time * 1000
            val durationHrMin = DateFilterUtil.convertMillisToHHMM(milliSeconds,"%02d:%02d")!!.split(":")
            hrs[0] = durationHrMin[0]
            mins[0] = durationHrMin[1]
            hrs_input.setText(durationHrMin[0])
            min_input.setText(durationHrMin[1])
        }
        // Runs both when the field gains focus and when it loses focus, but sends only when the
        // text differs from the stored value and the minutes field is not focused. For hours 1 and
        // minutes 30 it sends 1*3600 + 30*60 = 5400. createTaskObj then replaces inputValue, which
        // this listener sets to the raw hours text, with the seconds total.
        hrs_input.setOnFocusChangeListener { v, hasFocus ->

                val inputValueText = hrs_input.text.toString()
                if(inputValueText != workorderTask.inputValue){
                    workorderTask.inputValue = inputValueText
                    if(TextUtils.isEmpty(hrs_input.text)){hrs_input.hint = "HH"}
                    if(!TextUtils.isEmpty((v as EditText).text.toString())) {
                        hrs[0] = v.text.toString()
                    }
                    else
                        hrs[0] = "0"
                    var hours = 0L
                    // A non-numeric hours text resets the stored part to "0" and sends 0 hours.
                    try {
                        hours = hrs[0].toLong()
                    } catch (nfe: NumberFormatException) {
                        hrs[0] = "0"
                        Log.e("nfe", nfe.toString())
                    }
                    if (!min_input.isFocused) {
                        onInputReceived(
                            workorderTask,
                            (hours * 3600 + (mins[0].toLongOrNull() ?: 0L) * 60).toString(),
                            readingFieldUnit
                        )
                    }
                }
            }

        // Done here, as on the minutes field below, clears focus, which fires the focus listener
        // and can send the total. It then hides the keyboard.
        hrs_input.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hrs_input.clearFocus()
                val `in` =
                    context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                `in`.hideSoftInputFromWindow(v.windowToken, 0)
                true
            } else false
        }


        // Mirrors the hours listener: minutes are added to the last stored hours part, so hours 2
        // and minutes 15 send 8100. It sends only while the hours field is not focused. A
        // non-numeric minutes text counts as 0 minutes.
        min_input.setOnFocusChangeListener { v, hasFocus ->
                val inputValueText = min_input.text.toString()
                if(inputValueText != workorderTask.inputValue){
                    workorderTask.inputValue = inputValueText
                    if(TextUtils.isEmpty(min_input.text) ){min_input.hint = "MM"}
                    val hrsToSeconds = hrs[0].toLong() * 3600
                    if (!TextUtils.isEmpty((v as EditText).text.toString())) {
                        mins[0] = v.text.toString()
                    } else
                        mins[0] = "0"
                    var minutes = 0L
                    try {
                        minutes = mins[0].toLong()
                    } catch (nfe: NumberFormatException) {
                        Log.e("nfe", nfe.toString())
                    }
                    val seconds = (hrsToSeconds + minutes * 60).toString()
                    if (!hrs_input.isFocused) {
                        onInputReceived(
                            workorderTask,
                            seconds,
                            readingFieldUnit
                        )
                    }
                }
            }

        min_input.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                min_input.clearFocus()
                val `in` =
                    context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                `in`.hideSoftInputFromWindow(v.windowToken, 0)
                true
            } else false
        }

    }

    /**
     * A section with no entry in dataList counts as having no tasks.
     */
    override fun getChildrenCount(listPosition: Int): Int {
        return if (this.dataList[this.titleList[listPosition]] != null) this.dataList[this.titleList[listPosition]]!!.size else 0
    }


    override fun getGroup(listPosition: Int): Any {
        return this.titleList[listPosition]
    }

    override fun getGroupCount(): Int {
        return this.titleList.size
    }

    override fun getGroupId(listPosition: Int): Long {
        return listPosition.toLong()
    }

    /**
     * Builds a section header from a fresh inflation each time. The menu offers adding a task to
     * this section when allowTaskAddition is set, and it can pass the section's tasks to
     * refreshListener.closeAllTask. The more-options control is made visible only for sections
     * whose editable is true; otherwise it keeps the layout's visibility.
     */
    override fun getGroupView(
        listPosition: Int, isExpanded: Boolean,
        convertView: View?, parent: ViewGroup
    ): View {
        val currentGroup = getGroup(listPosition) as TaskSection
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        var convertView = convertView
        convertView = layoutInflater.inflate(R.layout.task_section_list_item, null)
        val sectionName = convertView.findViewById<View>(R.id.section_name) as TextView
        val tvMoreVert = convertView.findViewById<View>(R.id.more_option) as ImageView
        val moreLayout = convertView.findViewById<View>(R.id.more_icon_layout) as LinearLayout
        sectionName.text = currentGroup.name
        moreLayout.setOnClickListener {
            val popup = PopupMenu(context, tvMoreVert)
            popup.inflate(R.menu.section_menu)
            popup.menu.findItem(R.id.add_task).isVisible = allowTaskAddition
            popup.setOnMenuItemClickListener {

                when(it.itemId){

                    R.id.add_task ->{
                        val sections: MutableList<TaskSection> = ArrayList()
                        sections.add(currentGroup)
                        refreshListener.callAddTaskActivity(woName, woId, sections, true)
                    }

                    R.id.section_close ->{
                        // The section must have a list in dataList. The whole list is passed,
                        // whatever each task's status.
                        val currentTaskList = dataList[titleList[listPosition]]!!
                        refreshListener.closeAllTask(true, woId,currentTaskList)
                    }
                }
                // Returning false reports the menu click as not consumed by this listener.
                false
            }
            popup.show()
        }
        if(currentGroup.editable == true){
            tvMoreVert.visibility = View.VISIBLE
            moreLayout.visibility = View.VISIBLE
        }

        return convertView
    }


    /**
     * Ids come from positions, which are not stable across data changes.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Every task row is selectable.
     */
    override fun isChildSelectable(listPosition: Int, expandedListPosition: Int): Boolean {
        return true
    }
}
