/*
 * Lets the user build one filter condition for a single field and returns that field, carrying the
 * new ModuleFilter, to the caller. The flow runs from the launching intent (field and operator
 * map), to OperatorPickerActivity (request 13), to showHideValues, which shows only the inputs
 * that fit the field's data type and the chosen operator, and to editValuesView. Values are then
 * gathered from text fields, radio buttons, a multi-select spinner, LookUpActivity (request 16) or
 * date and time dialogs that store picked instants in view tags. The OK button runs
 * checkValidFilter, which reads the visible inputs and the shared selectedValues and
 * selectedDisplayValues lists, sets filterField.appliedFilter and finishes with RESULT_OK.
 */
package com.cyvalix.mobile.cyvalixPortal.search.activities

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast
import android.widget.Toast.LENGTH_SHORT

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.Constants.DataTypeEnum
import com.cyvalix.mobile.cyvalixCore.base.BaseActivity
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.model.ModuleFilter
import com.cyvalix.mobile.cyvalixCore.model.Operator
import com.cyvalix.mobile.cyvalixCore.model.PickList
import com.cyvalix.mobile.cyvalixCore.util.DateFilterUtil
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.LayoutFilterPickerBinding
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.activities.LookUpActivity
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.adapters.MultiSpinnerAdapter
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.adapters.MultiSpinnerData

import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Listens for clicks on the nine date and time labels through onClick, which tells them apart by
 * view identity; other widgets get lambda listeners set in onCreate, showHideValues and
 * editValuesView.
 */
class FilterPickerActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set in onCreate from DataBindingUtil; all the view fields below are copied out of it there.
     */
    lateinit var viewBinding: LayoutFilterPickerBinding

    private lateinit var toolbar: Toolbar
    private lateinit var title: TextView
    private lateinit var fieldSubject: TextView
    private lateinit var operator: TextView
    private lateinit var valueHeader: TextView
    private lateinit var valContent: EditText
    private lateinit var boolContent: RadioGroup
    private lateinit var boolTrue: RadioButton
    private lateinit var boolFalse: RadioButton
    private lateinit var betweenContent: LinearLayout
    private lateinit var fromValue: EditText
    private lateinit var toValue: EditText
    private lateinit var spinner: Spinner
    private lateinit var selectedSpinnerTxt: TextView
    private lateinit var lookupContent: TextView
    /**
     * Read from the "field" extra; its dataType chooses every type branch in this class, and its
     * appliedFilter property is what checkValidFilter fills and the OK button returns.
     */
    private lateinit var filterField: MetaFields
    /**
     * Read from the "operators-map" extra. The operator click handler looks up the list whose key
     * equals the field's data type and may append the field's own operators to that same list.
     */
    lateinit var operatorsMap: HashMap<DataTypeEnum, List<Operator>>
    private lateinit var dateContent: LinearLayout
    private lateinit var fromToDateContent: LinearLayout
    private lateinit var fromDateVal: TextView
    private lateinit var toDateVal: TextView
    private lateinit var singleDateVal: TextView
    private lateinit var dateTimeContent: LinearLayout
    private lateinit var fromToDateTimeContent: LinearLayout
    private lateinit var fromDateTVal: TextView
    private lateinit var fromTimeTVal: TextView
    private lateinit var toDateTVal: TextView
    private lateinit var toTimeTVal: TextView
    private lateinit var singleDateTimeContent: LinearLayout
    private lateinit var singleDateTVal: TextView
    private lateinit var singleTimeTVal: TextView

    /**
     * Stays null until OperatorPickerActivity returns an operator; while null, checkValidFilter
     * only shows a toast and returns false.
     */
    private var selectedOperator: Operator? = null

    private lateinit var okButton: Button

    /**
     * Filled from the "moduleName" extra when present and passed with the screen name to the
     * analytics tracker.
     */
    private var modulename: String = ""

    /**
     * Label returned by LookUpActivity; shown in lookupContent and passed back as "selectedLookUp"
     * on the next lookup launch.
     */
    private var selectedLookUpText: String = ""
    private var selectedId: Long = -1
    /**
     * PickList items from the last lookup result; sent back as "selectedIdList" on the next
     * launch, and its values and labels are copied into the two selection lists.
     */
    private var selectedIdList = ArrayList<PickList>()
    private var params = ""

    /**
     * Items ticked in the multi-select spinner. Membership is judged by content text through
     * selectListContains, not by id.
     */
    var selectedSpinnerList: MutableList<MultiSpinnerData> = mutableListOf()
    /**
     * Raw values for the filter being built. The boolean radios, the lookup result, the spinner
     * and checkValidFilter all write to this one list, so each path clears or rebuilds it before
     * it is read.
     */
    private val selectedValues = mutableListOf<String>()
    /**
     * Labels matching selectedValues index for index; used as the display values of ModuleFilter
     * for every type except the text and number types.
     */
    private val selectedDisplayValues = mutableListOf<String>()

    companion object {
        const val ARG_FIELD_NAME = "fieldName"
        const val ARG_OPERATORS = "operators"
        private const val TAG = "FilterPickerActivity"
        // Formats picked dates for the labels as a four-digit year, two-digit month and two-digit
        // day joined by dashes, in the device's default locale and time zone; one instance is
        // shared by all activity instances.
        var dateformat = SimpleDateFormat("yyyy-MM-dd")
        // Formats picked times as 24-hour hours, minutes and seconds for the time labels.
        var timeFormat = SimpleDateFormat("HH:mm:ss")
    }

    /**
     * Wires views and listeners, reads the field, operator map and module name from the intent,
     * then reports the screen to analytics.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.layout_filter_picker)
        // The binding returned here is cast to the concrete layout binding class; every view field
        // below comes from it.
        viewBinding =
            DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.layout_filter_picker) as LayoutFilterPickerBinding

        // Copies each bound view into a field so the other methods can use short names.
        toolbar = viewBinding.sortFilterToolbar
        title = viewBinding.sortFilterTitle
        fieldSubject = viewBinding.fieldName
        operator = viewBinding.operatorName
        valueHeader = viewBinding.valueTitle
        valContent = viewBinding.valueContent
        boolContent = viewBinding.booleanValue
        boolTrue = viewBinding.bTrue
        boolFalse = viewBinding.bFalse
        betweenContent = viewBinding.betweenValue
        fromValue = viewBinding.fromValueContent
        toValue = viewBinding.toValueContent
        spinner = viewBinding.enumVal
        selectedSpinnerTxt = viewBinding.multiSpinnerTxt
        lookupContent = viewBinding.lookupVal
        dateContent = viewBinding.dateValue
        fromToDateContent = viewBinding.fromToDateValue
        fromDateVal = viewBinding.fromValueDate
        toDateVal = viewBinding.toValueDate
        singleDateVal = viewBinding.singleDateValue
        dateTimeContent = viewBinding.dateTimeValue
        fromToDateTimeContent = viewBinding.fromToDateTimeValue
        fromDateTVal = viewBinding.fromDate
        fromTimeTVal = viewBinding.fromTime
        toDateTVal = viewBinding.toDate
        toTimeTVal = viewBinding.toTime
        singleDateTimeContent = viewBinding.singleDateTime
        singleDateTVal = viewBinding.singleDate
        singleTimeTVal = viewBinding.singleTime

        okButton = viewBinding.dialogOkFilterPicker


        // All nine date and time labels share the activity's onClick, which opens a time dialog
        // for the three time labels and a date dialog for the rest.
        fromDateVal.setOnClickListener(this)
        toDateVal.setOnClickListener(this)
        singleDateVal.setOnClickListener(this)
        fromDateTVal.setOnClickListener(this)
        toDateTVal.setOnClickListener(this)
        singleDateTVal.setOnClickListener(this)
        fromTimeTVal.setOnClickListener(this)
        toTimeTVal.setOnClickListener(this)
        singleTimeTVal.setOnClickListener(this)

        // Gives the toolbar a back arrow that behaves like the system back button.
        toolbar.navigationIcon = resources.getDrawable(R.drawable.ic_arrow_back_24)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        // The "field" extra must hold a MetaFields and "operators-map" a map; the casts throw if
        // either is missing or of another type.
        if (intent != null) {
            filterField = intent.getParcelableExtra("field") as MetaFields
            operatorsMap =
                intent.getSerializableExtra("operators-map") as HashMap<Constants.DataTypeEnum, List<Operator>>
        }

        fieldSubject.text = filterField.displayName

        // Finds the operator list for the field's data type. When the field has its own operators
        // and they are not all in that list, they are appended in place, so the map entry keeps
        // them and later clicks skip the add. The list is then sent to OperatorPickerActivity,
        // whose result arrives under request 13.
        operator.setOnClickListener {
            operatorsMap.forEach { (t, u) ->
                if (t == filterField.dataType) {
                    if (filterField.operators != null && !u.containsAll(filterField.operators!!)) {
                        (u as MutableList<Operator>).addAll(filterField.operators!!)
                    }
                    // Runs only for the entry whose key matches; if no key matches, tapping the
                    // operator label opens nothing.
                    val intent = Intent(this, OperatorPickerActivity::class.java)
                    intent.putParcelableArrayListExtra("operators", ArrayList(u))
                    startActivityForResult(intent, 13)
                }
            }
        }
        // Returns only when checkValidFilter accepts the inputs; otherwise the activity stays open
        // with the toast that method showed.
        okButton.setOnClickListener {
            if (checkValidFilter()) {
                val appliedFilter = Intent()
                // The whole field goes back under "appliedFilter", with its appliedFilter property
                // set by checkValidFilter just before.
                appliedFilter.putExtra("appliedFilter", filterField)
                setResult(Activity.RESULT_OK, appliedFilter)
                finish()
            }
        }

        // Takes the module name only when the extra exists and is non-null; otherwise modulename
        // stays at its initial value.
        if (intent.extras != null && intent.extras!!.containsKey("moduleName") && intent.extras?.getString(
                "moduleName",
                ""
            ) != null
        ) {
            modulename = intent.extras?.getString("moduleName", "")!!
        }
        // Called after filterField is set, because the screen name is built from its display name.
        updateAnalyticsTracker()

    }

    /**
     * Checks the inputs for the field's data type and chosen operator. On success it stores a
     * ModuleFilter of field name, operator id, operator label, values and display values in
     * filterField.appliedFilter and returns true. On failure it shows a toast and returns false.
     * Data types without a branch return false with no message.
     */
    private fun checkValidFilter(): Boolean {
        selectedOperator?.let { selectedOperator ->
            when (filterField.dataType) {
                // A visible empty text box is rejected; a hidden box means the operator takes no
                // value, and an empty value list is sent.
                DataTypeEnum.STRING, DataTypeEnum.BIG_STRING, DataTypeEnum.LARGE_TEXT, DataTypeEnum.URL_FIELD -> {
                    if (TextUtils.isEmpty(valContent.text) && valContent.visibility != View.GONE) {
                        Toast.makeText(
                            this,
                            getString(R.string.enter_value),
                            LENGTH_SHORT
                        ).show()
                        return false
                    } else {
                        selectedValues.clear()
                        if (valContent.visibility == View.VISIBLE)
                            selectedValues.add(valContent.text.toString())
                        // The same selectedValues list is passed as both values and display
                        // values, so the typed text is also its label.
                        filterField.appliedFilter = ModuleFilter(
                            filterField.name,
                            selectedOperator.operatorId,
                            selectedOperator.displayName,
                            selectedValues,
                            selectedValues
                        )
                        return true
                    }
                }
                // Clears the list first so a failed earlier attempt leaves no stale numbers; the
                // three cases are tried in order.
                DataTypeEnum.DECIMAL, DataTypeEnum.NUMBER, DataTypeEnum.ID -> {
                    selectedValues.clear()
                    when {
                        // Both inputs hidden means the operator needs no value, so the filter goes
                        // out with an empty list.
                        valContent.visibility == View.GONE && betweenContent.visibility == View.GONE -> {
                            filterField.appliedFilter = ModuleFilter(
                                filterField.name,
                                selectedOperator.operatorId,
                                selectedOperator.displayName,
                                selectedValues,
                                selectedValues
                            )
                            return true
                        }
                        // Single-value operators send the typed text unchanged.
                        !TextUtils.isEmpty(valContent.text) && valContent.visibility == View.VISIBLE -> {
                            selectedValues.add(valContent.text.toString())
                            filterField.appliedFilter = ModuleFilter(
                                filterField.name,
                                selectedOperator.operatorId,
                                selectedOperator.displayName,
                                selectedValues,
                                selectedValues
                            )
                            return true
                        }
                        // Range check: each bound is parsed as a double and anything unparseable
                        // becomes NaN, and any comparison with NaN is false. For example, "5" and
                        // "10" pass (5.0 <= 10.0), "10" and "5" fail, and a lone "-" fails. The
                        // typed texts, not the parsed numbers, are sent.
                        !TextUtils.isEmpty(fromValue.text) && !TextUtils.isEmpty(toValue.text) && (fromValue.text.toString()
                            .toDoubleOrNull() ?: Double.NaN) <= (toValue.text.toString().toDoubleOrNull() ?: Double.NaN) -> {

                            selectedValues.add(fromValue.text.toString())
                            selectedValues.add(toValue.text.toString())
                            filterField.appliedFilter = ModuleFilter(
                                filterField.name,
                                selectedOperator.operatorId,
                                selectedOperator.displayName,
                                selectedValues,
                                selectedValues
                            )
                            return true
                        }
                        else -> {
                            Toast.makeText(
                                this,
                                getString(R.string.enter_proper_value),
                                LENGTH_SHORT
                            ).show()
                            return false
                        }
                    }
                }
                // The radio listeners in editValuesView fill the lists on a tap. If no option was
                // tapped while the radios are shown, the lists are empty and the check fails. When
                // the radios are hidden, showHideValues has already cleared them.
                DataTypeEnum.BOOLEAN -> {
                    if (selectedValues.size > 0 || boolContent.visibility == View.GONE) {
                        filterField.appliedFilter = ModuleFilter(
                            filterField.name,
                            selectedOperator.operatorId,
                            selectedOperator.displayName,
                            selectedValues,
                            selectedDisplayValues
                        )
                        return true
                    } else {
                        Toast.makeText(
                            this,
                            getString(R.string.select_one_option),
                            LENGTH_SHORT
                        ).show()
                        return false
                    }
                }
                // When the spinner is hidden, the current lists are sent as they are.
                DataTypeEnum.MULTI_ENUM, DataTypeEnum.ENUM, DataTypeEnum.SYSTEM_ENUM, DataTypeEnum.STRING_SYSTEM_ENUM -> {
                    return if (spinner.visibility == View.GONE) {
                        filterField.appliedFilter = ModuleFilter(
                            filterField.name,
                            selectedOperator.operatorId,
                            selectedOperator.displayName,
                            selectedValues,
                            selectedDisplayValues
                        )
                        true
                    } else if (selectedSpinnerList.size > 0) {
                        // Turns each ticked item's id into a string value and its content into the
                        // matching label.
                        selectedSpinnerList.forEach {
                            selectedValues.add(it.id.toString())
                            selectedDisplayValues.add(it.content)
                        }
                        filterField.appliedFilter = ModuleFilter(
                            filterField.name,
                            selectedOperator.operatorId,
                            selectedOperator.displayName,
                            selectedValues,
                            selectedDisplayValues
                        )
                        true
                    } else {
                        Toast.makeText(
                            this,
                            getString(R.string.select_one_option),
                            LENGTH_SHORT
                        ).show()
                        false
                    }
                }
                // A hidden lookup view means no value is needed, so both lists are cleared and
                // sent empty; otherwise a LookUpActivity result must have filled selectedValues.
                DataTypeEnum.LOOKUP, DataTypeEnum.MULTI_LOOKUP-> {
                    return when {
                        lookupContent.visibility != View.VISIBLE -> {
                            selectedValues.clear()
                            selectedDisplayValues.clear()
                            filterField.appliedFilter = ModuleFilter(
                                filterField.name,
                                selectedOperator.operatorId,
                                selectedOperator.displayName,
                                selectedValues,
                                selectedDisplayValues
                            )
                            true
                        }
                        selectedValues.size > 0 -> {
                            filterField.appliedFilter = ModuleFilter(
                                filterField.name,
                                selectedOperator.operatorId,
                                selectedOperator.displayName,
                                selectedValues,
                                selectedDisplayValues
                            )
                            true
                        }
                        else -> {
                            Toast.makeText(
                                this,
                                getString(R.string.select_one_option),
                                LENGTH_SHORT
                            ).show()
                            false
                        }
                    }
                }
                // Both lists are cleared so the date labels and their tags decide the whole
                // result.
                DataTypeEnum.DATE -> {
                    selectedValues.clear()
                    selectedDisplayValues.clear()
                    // operator 20 takes a from/to range, operators 18 and 19 a single date
                    when {
                        selectedOperator.operatorId == Constants.OperatorsSpecialCase.CUSTOM -> {
                            // Both labels must be filled and the from tag must not be later than
                            // the to tag. The tags are the millisecond instants that onClick
                            // stores beside each label, so they compare the picked days as
                            // numbers.
                            if ((!TextUtils.isEmpty(fromDateVal.text) &&
                                        !TextUtils.isEmpty(toDateVal.text) &&
                                        fromDateVal.tag as Long <= toDateVal.tag as Long)
                            ) {
                                // Values are the millisecond instants as strings; display values
                                // are the formatted date labels.
                                selectedValues.add(fromDateVal.tag.toString())
                                selectedValues.add(toDateVal.tag.toString())
                                selectedDisplayValues.add(fromDateVal.text.toString())
                                selectedDisplayValues.add(toDateVal.text.toString())
                                filterField.appliedFilter = ModuleFilter(
                                    filterField.name,
                                    selectedOperator.operatorId,
                                    selectedOperator.displayName,
                                    selectedValues,
                                    selectedDisplayValues
                                )
                                return true
                            } else {
                                Toast.makeText(
                                    this,
                                    getString(R.string.enter_proper_value),
                                    LENGTH_SHORT
                                ).show()
                                return false
                            }
                        }
                        (selectedOperator.operatorId == Constants.OperatorsSpecialCase.IS_AFTER || selectedOperator.operatorId == Constants.OperatorsSpecialCase.IS_BEFORE) -> {
                            // A single date is valid once its label is filled; its tag was set in
                            // the same onClick step.
                            if (!TextUtils.isEmpty(singleDateVal.text)) {
                                selectedValues.add(singleDateVal.tag.toString())
                                selectedDisplayValues.add(singleDateVal.text.toString())
                                filterField.appliedFilter = ModuleFilter(
                                    filterField.name,
                                    selectedOperator.operatorId,
                                    selectedOperator.displayName,
                                    selectedValues,
                                    selectedDisplayValues
                                )
                                return true
                            } else {
                                Toast.makeText(
                                    this,
                                    getString(R.string.enter_value),
                                    LENGTH_SHORT
                                ).show()

                                return false
                            }
                        }
                        else -> {
                            filterField.appliedFilter = ModuleFilter(
                                filterField.name,
                                selectedOperator.operatorId,
                                selectedOperator.displayName,
                                selectedValues,
                                selectedDisplayValues
                            )
                            return true
                        }
                    }
                }
                // Same structure as the date branch, but each bound needs both a date label and a
                // time label.
                DataTypeEnum.DATE_TIME -> {
                    selectedValues.clear()
                    selectedDisplayValues.clear()

                    when {
                        selectedOperator.operatorId == Constants.OperatorsSpecialCase.CUSTOM -> {

                            // Only the two date tags are compared; the time labels just have to be
                            // filled.
                            if ((!TextUtils.isEmpty(fromDateTVal.text)
                                        && !TextUtils.isEmpty(toDateTVal.text)
                                        && fromDateTVal.tag as Long <= toDateTVal.tag as Long)
                                && !TextUtils.isEmpty(fromTimeTVal.text) && !TextUtils.isEmpty(
                                    toTimeTVal.text
                                )
                            ) {
                                // Each bound is sent as the day of its date tag at the time of day
                                // of its time tag. The label joins date and time text with a space.
                                selectedValues.add(combineDateAndTime(fromDateTVal.tag as Long, fromTimeTVal.tag as Long).toString())
                                selectedValues.add(combineDateAndTime(toDateTVal.tag as Long, toTimeTVal.tag as Long).toString())
                                selectedDisplayValues.add("${fromDateTVal.text} ${fromTimeTVal.text}")
                                selectedDisplayValues.add("${toDateTVal.text} ${toTimeTVal.text}")
                                filterField.appliedFilter = ModuleFilter(
                                    filterField.name,
                                    selectedOperator.operatorId,
                                    selectedOperator.displayName,
                                    selectedValues,
                                    selectedDisplayValues
                                )
                                return true
                            } else {
                                Toast.makeText(
                                    this,
                                    getString(R.string.enter_proper_value),
                                    LENGTH_SHORT
                                ).show()
                                return false
                            }
                        }
                        (selectedOperator.operatorId == Constants.OperatorsSpecialCase.IS_AFTER || selectedOperator.operatorId == Constants.OperatorsSpecialCase.IS_BEFORE) -> {
                            // Both the date and the time label must be filled before the single
                            // instant is built.
                            if (!TextUtils.isEmpty(singleDateTVal.text) && !TextUtils.isEmpty(
                                    singleTimeTVal.text
                                )
                            ) {
                                // The single value is the day of the date tag at the time of day
                                // of the time tag.
                                selectedValues.add(combineDateAndTime(singleDateTVal.tag as Long, singleTimeTVal.tag as Long).toString())
                                selectedDisplayValues.add("${singleDateTVal.text} ${singleTimeTVal.text}")
                                filterField.appliedFilter = ModuleFilter(
                                    filterField.name,
                                    selectedOperator.operatorId,
                                    selectedOperator.displayName,
                                    selectedValues,
                                    selectedDisplayValues
                                )
                                return true
                            } else {
                                Toast.makeText(
                                    this,
                                    getString(R.string.enter_value),
                                    LENGTH_SHORT
                                ).show()
                                return false
                            }
                        }
                        else -> {
                            filterField.appliedFilter = ModuleFilter(
                                filterField.name,
                                selectedOperator.operatorId,
                                selectedOperator.displayName,
                                selectedValues,
                                selectedDisplayValues
                            )
                            return true
                        }
                    }
                }

                else -> return false
            }
        } ?: run {
            // Reached only when no operator has been picked yet.
            Toast.makeText(this, getString(R.string.select_the_operator), LENGTH_SHORT).show()
            return false
        }
    }

    /**
     * Request 13 carries the operator chosen in OperatorPickerActivity; request 16 carries the
     * selection made in LookUpActivity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 13 && resultCode == Activity.RESULT_OK) {
            // A RESULT_OK without a "selected-operator" extra makes the non-null assertion throw.
            val operato = data?.getParcelableExtra<Operator>("selected-operator")
            selectedOperator = operato!!
            // Every new operator pick re-runs the visibility logic, so inputs left over from the
            // previous operator are hidden again.
            showHideValues(operato)
        }
        else if (requestCode == 16 && resultCode == Activity.RESULT_OK){
            // Replaces both lists with the returned PickList values and labels; each label must be
            // non-null, or the assertion throws.
            if(data != null && data.hasExtra("selectedIdList")) {
                selectedIdList = data.getSerializableExtra("selectedIdList") as ArrayList<PickList>
                selectedValues.clear()
                selectedDisplayValues.clear()
                for (i in selectedIdList) {
                    selectedValues.add(i.value.toString())
                    selectedDisplayValues.add(i.label!!)
                }
            }
            if(data != null && data.hasExtra("selectedLookUp")) {
                selectedLookUpText = data.getStringExtra("selectedLookUp").toString()
            }
            if (selectedIdList != null) {
                // Shows the returned label in a fixed dark colour.
                lookupContent.setTextColor(Color.parseColor("#191a45"))
                lookupContent.text = selectedLookUpText
            }

        }
    }

    /**
     * Sets the operator label, then shows or hides the value header and the inputs for the field's
     * type from the operator's valueNeeded flag and id. Each branch sets every view it owns, so
     * switching operators leaves no stale input visible. It ends with editValuesView.
     */
    private fun showHideValues(operator: Operator) {
        this.operator.text = operator.displayName
        Log.i(TAG, "setValuesField: $operator \n $filterField")
        if (operator.valueNeeded == true) {
            valueHeader.visibility = View.VISIBLE
        } else {
            valueHeader.visibility = View.GONE
        }
        when (filterField.dataType) {
            DataTypeEnum.STRING, DataTypeEnum.BIG_STRING, DataTypeEnum.LARGE_TEXT, DataTypeEnum.URL_FIELD -> {
                if (operator.valueNeeded == true) {
                    valContent.visibility = View.VISIBLE
                } else {
                    valContent.visibility = View.GONE
                }
            }
            DataTypeEnum.NUMBER, DataTypeEnum.ID,DataTypeEnum.DECIMAL -> {
                // operators 81 and 82 take a from/to range
                when {
                    // The between operators get the two-box range input; any other value-needing
                    // operator gets the single box.
                    operator.valueNeeded == true && (operator.operatorId == Constants.OperatorsSpecialCase.BETWEEN || operator.operatorId == Constants.OperatorsSpecialCase.NOT_BETWEEN) -> {
                        betweenContent.visibility = View.VISIBLE
                        valContent.visibility = View.GONE
                    }
                    operator.valueNeeded == true -> {
                        valContent.visibility = View.VISIBLE
                        betweenContent.visibility = View.GONE
                    }
                    else -> {
                        betweenContent.visibility = View.GONE
                        valContent.visibility = View.GONE
                    }
                }
            }
            // The radio labels come from the field options whose value is "true" or "false"; a
            // missing option leaves that label blank, and a matching option with a null label
            // makes the assertion throw.
            DataTypeEnum.BOOLEAN -> {
                if (operator.valueNeeded == true) {
                    boolContent.visibility = View.VISIBLE
                    var trueVal = ""
                    var falseVal = ""
                    filterField.options?.forEach {
                        if (it.value == "true") {
                            trueVal = it.label!!
                        }
                    }
                    filterField.options?.forEach {
                        if (it.value == "false") {
                            falseVal = it.label!!
                        }
                    }
                    boolTrue.text = trueVal
                    boolFalse.text = falseVal
                } else {
                    boolContent.visibility = View.GONE
                    // Clears any earlier true/false pick, so a no-value operator sends empty
                    // lists.
                    selectedValues.clear()
                    selectedDisplayValues.clear()
                }
            }
            DataTypeEnum.MULTI_ENUM, DataTypeEnum.ENUM, DataTypeEnum.SYSTEM_ENUM, DataTypeEnum.STRING_SYSTEM_ENUM -> {
                if (operator.valueNeeded == true) {
                    spinner.visibility = View.VISIBLE
                    selectedSpinnerTxt.visibility = View.VISIBLE
                } else {
                    spinner.visibility = View.GONE
                    selectedSpinnerTxt.visibility = View.GONE
                }
                // Builds one spinner item per option and pre-ticks those whose value is already in
                // selectedValues. For example, options "1"→"Open" and "2"→"Closed" with
                // selectedValues ["2"] give (1, Open, unticked) and (2, Closed, ticked). Option
                // values must parse as Long, or toLong throws.
                val options = ArrayList<MultiSpinnerData>()
                filterField.options?.forEach {
                    var rep = false
                    selectedValues.forEach { str ->
                        if(str == it.value){
                            rep = true
                        }
                    }
                    val pl = MultiSpinnerData(it.value!!.toLong(), it.label as String, rep)
                    options.add(pl)
                }
                setMutliSpinnerAdapter(options)
                // Tapping the summary text opens the spinner's drop-down.
                selectedSpinnerTxt.setOnClickListener {
                    spinner.performClick()
                }
            }
            DataTypeEnum.LOOKUP, DataTypeEnum.MULTI_LOOKUP -> {
                if (operator.valueNeeded == true) {
                    lookupContent.visibility = View.VISIBLE
                } else {
                    lookupContent.visibility = View.GONE
                }
                Log.i(TAG, "showHideValues: $filterField")
                // Each tap rebuilds the extras from the field's lookup module and the current
                // selection, then opens LookUpActivity.
                lookupContent.setOnClickListener {
                    val intent = Intent()
                    intent.putExtra("moduleName", filterField.lookupModule?.name)
                    if (filterField.lookupModule?.filters != null) {
                        // The lookup module's filters are sent as their toString text.
                        intent.putExtra("preFilters", filterField.lookupModule?.filters.toString())
                    }
                    intent.putExtra("labelName", filterField.displayName)
                    intent.putExtra("selectedSiteId", -1L)
                    intent.putExtra("selectedLookUp", selectedLookUpText)
                    intent.putExtra("multiSelect", false)
                    intent.putExtra("params", params)
                    intent.putExtra("singleSelectionAllowed", false)
                    intent.putExtra("selectedIdList", selectedIdList)
                    if (filterField.isSpecialType != null) {
                        intent.putExtra("IsSpecialType" , filterField.isSpecialType)
                    }
                    // The Intent built above only collects extras; its bundle is nested under
                    // "bundle" in the Intent that actually starts LookUpActivity, with request
                    // code 16.
                    startActivityForResult(Intent(this, LookUpActivity::class.java).apply {
                        putExtra("bundle", intent.extras)
                    }, 16)
                }
            }
            DataTypeEnum.DATE -> {
                if (operator.valueNeeded == true) {
                    dateContent.visibility = View.VISIBLE
                    // Uses the same operator split as the date checks in checkValidFilter; any
                    // other value-needing operator shows the outer container but neither input.
                    when (operator.operatorId) {
                        20 -> {
                            fromToDateContent.visibility = View.VISIBLE
                            singleDateVal.visibility = View.GONE
                        }
                        19, 18 -> {
                            singleDateVal.visibility = View.VISIBLE
                            fromToDateContent.visibility = View.GONE
                        }
                        else -> {
                            fromToDateContent.visibility = View.GONE
                            singleDateVal.visibility = View.GONE
                        }
                    }
                } else {
                    dateContent.visibility = View.GONE
                    fromToDateContent.visibility = View.GONE
                    singleDateVal.visibility = View.GONE
                }
            }
            DataTypeEnum.DATE_TIME -> {
                if (operator.valueNeeded == true) {
                    dateTimeContent.visibility = View.VISIBLE
                    // Same operator split as the date branch, applied to the date-time containers.
                    when (operator.operatorId) {
                        20 -> {
                            fromToDateTimeContent.visibility = View.VISIBLE
                            singleDateTimeContent.visibility = View.GONE
                        }
                        19, 18 -> {
                            singleDateTimeContent.visibility = View.VISIBLE
                            fromToDateTimeContent.visibility = View.GONE
                        }
                        else -> {
                            fromToDateTimeContent.visibility = View.GONE
                            singleDateTimeContent.visibility = View.GONE
                        }
                    }
                } else {
                    dateTimeContent.visibility = View.GONE
                    fromToDateTimeContent.visibility = View.GONE
                    singleDateTimeContent.visibility = View.GONE
                }
            }
            else -> {}
        }
        // Runs after the visibility changes so input types and radio listeners match the current
        // field type.
        editValuesView()
    }
    /**
     * Creates the multi-select adapter, seeds it with selectedSpinnerList, and keeps that list and
     * the summary text in step with each tick or untick.
     */
    private fun setMutliSpinnerAdapter(options: List<MultiSpinnerData>) {
        val adapter = getMultiSpinnerAdapter(options = options)
        adapter.setSelectedIdList(selectedSpinnerList)
        adapter.setOnItemClick {
            // Adds a ticked item only if no entry with the same content is present, and removes an
            // unticked one only if such an entry exists, so repeated events change nothing.
            if (it.isSelected && !selectListContains(it)) {
                Log.i(TAG, "setSpinnerAdapter: added ${it} ${selectedSpinnerList.contains(it)}")
                selectedSpinnerList.add(it)
            } else if (!it.isSelected && selectListContains(it)) {
                // Finds the index of the first entry with the same content; the selectListContains
                // guard above means such an entry exists, so removeAt gets a valid index.
                var ind = 0
                for (i in selectedSpinnerList) {
                    if (i.content == it.content) {
                        break
                    }
                    ind++
                }
                Log.i(TAG, "setSpinnerAdapter: removed ${it} ${selectedSpinnerList.contains(it)}")
                selectedSpinnerList.removeAt(ind)
            }
            Log.i(TAG, "setSpinnerAdapter: ${selectedSpinnerList.size} $selectedSpinnerList")
            // The summary shows the first item and how many more there are. For example, Open,
            // Closed and Pending give "Open + 2"; one item shows its own text; none shows a hint
            // naming the field.
            if (selectedSpinnerList.size > 1) {
                selectedSpinnerTxt.text =
                    "${selectedSpinnerList[0].content} + ${selectedSpinnerList.size - 1}"
            } else if (selectedSpinnerList.size == 1) {
                selectedSpinnerTxt.text = selectedSpinnerList[0].content
            } else {
                selectedSpinnerTxt.text = ""
                selectedSpinnerTxt.hint = "Select values for ${filterField.displayName}"
            }
            // Pushes the updated list back so the adapter's ticks match the list.
            adapter.setSelectedIdList(selectedSpinnerList)
        }
        // Sets the same summary for the starting selection before any click.
        if (selectedSpinnerList.size > 1) {
            selectedSpinnerTxt.text =
                "${selectedSpinnerList[0].content} + ${selectedSpinnerList.size - 1}"
        } else if (selectedSpinnerList.size == 1) {
            selectedSpinnerTxt.text = selectedSpinnerList[0].content
        } else {
            selectedSpinnerTxt.text = ""
            selectedSpinnerTxt.hint = "Select values for ${filterField.displayName}"
        }
        spinner.adapter = adapter
        spinner.visibility = View.VISIBLE

    }

    /**
     * Matches by content text only, so two options with the same label count as one selection.
     */
    private fun selectListContains(pick: MultiSpinnerData): Boolean {
        selectedSpinnerList.forEach {
            if (it.content == pick.content) return true
        }
        return false
    }

    /**
     * Builds the adapter from the drop-down row layout and the text view id inside it.
     */
    fun getMultiSpinnerAdapter(options: List<MultiSpinnerData>): MultiSpinnerAdapter {
        return MultiSpinnerAdapter(
            this,
            R.layout.multi_spinner_drop_down_list_item,
            R.id.pickList_name,
            options
        )
    }

    /**
     * Single-choice spinner over parallel label and id lists: picking position i replaces both
     * selection lists with ids[i] and options[i], so both lists must be the same length.
     */
    private fun setSpinnerAdapter(options: List<String>, ids: List<String>) {
        val adapter = ArrayAdapter<String>(
            this, R.layout.spinner_text,
            options
        )

        adapter.setDropDownViewResource(R.layout.spinner_drop_down_list_item)
        adapter.setNotifyOnChange(true)

        spinner.adapter = adapter

        spinner.visibility = View.VISIBLE


        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>?) {
                spinner.isSelected = false
            }

            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, index: Int, p3: Long) {
                // here index is the position that we have selected.
                spinner.setSelection(index, false)
                spinner.isSelected = true
                selectedValues.clear()
                selectedValues.add(ids[index])
                selectedDisplayValues.clear()
                selectedDisplayValues.add(options[index])
            }
        }
    }

    /**
     * Sets keyboard types for the number and text inputs and attaches the radio listeners, based
     * on the field's data type.
     */
    private fun editValuesView() {
        when (filterField.dataType) {
            DataTypeEnum.STRING, DataTypeEnum.URL_FIELD -> {
                valContent.inputType = android.text.InputType.TYPE_CLASS_TEXT
            }
            DataTypeEnum.BIG_STRING, DataTypeEnum.LARGE_TEXT -> {
                valContent.inputType = android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE
            }
            // Each radio tap replaces both lists with one entry: the raw "true" or "false" and the
            // label of the matching option, or a blank label if no option matches.
            DataTypeEnum.BOOLEAN -> {
                boolTrue.setOnClickListener {
                    if (boolTrue.isChecked) {
                        selectedValues.clear()
                        selectedValues.add("true")
                        selectedDisplayValues.clear()
                        var trueVal = ""
                        filterField.options?.forEach {
                            if (it.value == "true") {
                                trueVal = it.label!!
                            }
                        }
                        selectedDisplayValues.add(trueVal)
                    }
                }
                boolFalse.setOnClickListener {
                    if (boolFalse.isChecked) {
                        selectedValues.clear()
                        selectedValues.add("false")
                        selectedDisplayValues.clear()
                        var falseVal = ""
                        filterField.options?.forEach {
                            if (it.value == "false") {
                                falseVal = it.label!!
                            }
                        }
                        selectedDisplayValues.add(falseVal)
                    }
                }
            }
            DataTypeEnum.NUMBER, DataTypeEnum.ID -> {
                // Plain number input, with no decimal or sign flag, for whole-number fields.
                valContent.inputType = android.text.InputType.TYPE_CLASS_NUMBER
                fromValue.inputType = android.text.InputType.TYPE_CLASS_NUMBER
                toValue.inputType = android.text.InputType.TYPE_CLASS_NUMBER
            }
            DataTypeEnum.DECIMAL -> {
                // Decimal fields allow a fraction and a leading minus in the single box and in
                // both range boxes.
                valContent.inputType = android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL or android.text.InputType.TYPE_NUMBER_FLAG_SIGNED
                fromValue.inputType = android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL or android.text.InputType.TYPE_NUMBER_FLAG_SIGNED
                toValue.inputType = android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL or android.text.InputType.TYPE_NUMBER_FLAG_SIGNED
            }
            else -> {}
        }
    }

    /**
     * The three time labels open a 24-hour time dialog and every other label opens a date dialog;
     * both start at the current time or date. The clicked label gets the formatted text, and its
     * tag gets the picked instant in milliseconds.
     */
    override fun onClick(p0: View?) {
        if ( p0 == fromTimeTVal || p0 == toTimeTVal || p0 == singleTimeTVal){
            val mcurrentTime = Calendar.getInstance()
            val hour = mcurrentTime[Calendar.HOUR_OF_DAY]
            val minute = mcurrentTime[Calendar.MINUTE]
            val mTimePicker: TimePickerDialog
            mTimePicker =
                TimePickerDialog(this, object : TimePickerDialog.OnTimeSetListener {
                    override fun onTimeSet(timePicker: TimePicker?, selectedHour: Int, selectedMinute: Int) {
                        // Only hour and minute are replaced, so the date, seconds and milliseconds
                        // of the current moment stay; a pick of 14:30 while the clock reads 07
                        // seconds becomes "14:30:07".
                        val tTime: Calendar = Calendar.getInstance()
                        tTime.set(Calendar.HOUR_OF_DAY, selectedHour)
                        tTime.set(Calendar.MINUTE, selectedMinute)
                        val time = Companion.timeFormat.format(tTime.time)
                        (p0 as TextView).text = time
                        p0.tag = tTime.timeInMillis
                    }
                }, hour, minute, true) //true for 24 hour time

            mTimePicker.show()
        }
        else {
            val calendar = Calendar.getInstance()
            val y = calendar.get(Calendar.YEAR)
            val m = calendar.get(Calendar.MONTH)
            val d = calendar.get(Calendar.DAY_OF_MONTH)

            val dpd = DatePickerDialog(
                this,
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    val cal = Calendar.getInstance()
                    cal.set(Calendar.YEAR, year)
                    cal.set(Calendar.MONTH, monthOfYear)
                    cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    val time = Companion.dateformat.format(cal.time)
                    (p0 as TextView).text = time
                    p0.tag = cal.timeInMillis

                    // For the date-time date labels, this also resets the paired time label, so a
                    // time picked before its date is overwritten and has to be picked again
                    // afterwards.
                    setTimeforDate(p0)
                },
                y,
                m,
                d
            )
            dpd.show()
        }
    }

    /**
     * Reports the screen as "Filter.FilterType." plus only the letters of the field's display
     * name; "Due Date 2" gives "Filter.FilterType.DueDate", and a null name adds the text "null".
     */
    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName(
            "Filter.FilterType.${filterField.displayName?.filter { it.isLetter() }}",
            modulename
        )
    }
    /**
     * Maps each date-time date label to its paired time label; the three plain date labels match
     * no branch, so nothing happens for them.
     */
    private fun setTimeforDate(view: View?) {
        val tag = (view?.tag)?:0
        if(view == fromDateTVal){
            updateTime(fromTimeTVal,tag as Long)
        }
        else if (view == toDateTVal){
            updateTime(toTimeTVal,tag as Long)
        }
        else if (view == singleDateTVal){
            updateTime(singleTimeTVal,tag as Long)
        }
    }
    /**
     * Formats the value that DateFilterUtil.getDateWithStartTime returns for the picked instant as
     * the time label, and stores that same returned value as the view's tag.
     */
    private fun updateTime(view: View,timeInMs: Long){
        val date = DateFilterUtil.getDateWithStartTime(timeInMs)
        val time = Companion.timeFormat.format(date)
        (view as TextView).text = time
        view.tag = date
    }
    /**
     * Returns the day of dateMs at the time of day of timeMs.
     */
    private fun combineDateAndTime(dateMs: Long, timeMs: Long): Long {
        // The time comes from the time tag and the date from the date tag, both read in the
        // device's default time zone.
        val time = Calendar.getInstance()
        time.timeInMillis = timeMs
        val cal = Calendar.getInstance()
        cal.timeInMillis = dateMs
        // Copies hour, minute, second and millisecond onto the date. For example, a date tag at
        // 09:12 on some day and a time tag at 14:30:07.250 give that same day at 14:30:07.250.
        cal.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY))
        cal.set(Calendar.MINUTE, time.get(Calendar.MINUTE))
        cal.set(Calendar.SECOND, time.get(Calendar.SECOND))
        cal.set(Calendar.MILLISECOND, time.get(Calendar.MILLISECOND))
        return cal.timeInMillis
    }
}
