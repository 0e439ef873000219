/*
 * Binds a form field's enumerated options to a spinner view and stores the chosen option as the
 * text form of its index. initialize builds the map of visible options, passes it to the view and
 * shows the stored selection. User picks arrive through updateUserValue, become an index string
 * and pass through updateValue into the model and the base class. getData and getFormRulesData
 * read the stored value back as an integer and treat text that does not parse as no selection.
 * setParamsFilter can hide options by index and then rebuilds the map.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.domain

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.auth.JsonUtil
import com.cyvalix.mobile.cyvalixCore.util.getArrayOrNull
import com.cyvalix.mobile.cyvalixCore.util.isEmptyJSONObject
import com.cyvalix.mobile.cyvalix_ui.newform.data.model.FormFieldWidget
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.base.BaseViewModel
import com.cyvalix.mobile.cyvalix_ui.newform.domain.base.BaseFieldWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import com.cyvalix.mobile.cyvalix_ui.newform.ui.views.SelectBoxView
import com.cyvalix.mobile.cyvalix_ui.newform.ui.views.SpinnerListener
import org.json.JSONException
import org.json.JSONObject

class SelectBoxWidget(
    private val context: FragmentActivity,
    private val field: FormFieldWidget,
    private val isRuleField: Boolean,
    private val observer: LifeCycleResultObserver
) : BaseFieldWidget(
    context,
    field,
    isRuleField,
    observer
),
    // UI events listener
    SpinnerListener {

    override val view = SelectBoxView(
        widgetListener = this,
        context = context
    )

    // Notifies data events to ViewModel
    override val viewModel = ViewModelProvider(context, BaseViewModel.BaseVMFactory())[BaseViewModel::class.java]

    // Stores keys and corresponding enum index values
    private var enumMap = LinkedHashMap<String, Int>()

    /* Perform any field logic here before attaching to layout */
    override fun initialize() {
        // The options and the stored selection are loaded into the view before the base
        // initialization runs.
        setEnumValues()
        super.initialize()
    }

    /* Set field value from server */
    private fun setDefaultValue() {
        val existingValue = field.formField.value
        // A stored "3" selects index 3, while null, empty or non-numeric text gives -1.
        val processedData = getEnumValue(existingValue)
        view.setSelectedValue(enumValue = processedData)
    }

    /* Set enum index values */
    private fun setEnumValues() {
        // setParamsFilter calls this again after changing visibility, so the map is cleared first
        // or hidden options would remain in it.
        enumMap.clear()
        field.formField.field?.values?.let { values ->
            for (i in values) {
                // An option is kept only if it has both a value and an index and visible is
                // exactly true, so a null visible counts as hidden.
                if (i.value != null && i.index != null && i.visible == true) {
                    // The option's text is the key and its index is the value. A repeated text
                    // overwrites the earlier index but keeps its first position in insertion
                    // order.
                    enumMap[i.value!!] = i.index!!
                }
            }
        }
        view.updateOptions(enumMap)
        // The stored value is reapplied after every rebuild, so the view matches it against the
        // new options.
        setDefaultValue()
    }

    /* Updates field data stored in model */
    override fun updateValue(value: String?) {
        // An empty or null value gives -1. If the field currently holds "2", the first branch
        // clears it and notifies the base class. If the field is already empty, nothing happens,
        // so repeated clears send no notification.
        val processedValue = getEnumValue(value)
        /* Check for empty value */
        if (processedValue < 0 && !field.formField.value.isNullOrEmpty()) {
            field.formField.apply { this.value = "" }
            updateUI(processedValue)
            super.updateValue(value)
        } else {
            /* Update value if changed */
            if (processedValue >= 0 && field.formField.value != value) {
                // If "4" arrives while "2" is stored, the model takes "4", the view selects index
                // 4 and the base class is notified. An unchanged value is ignored.
                field.formField.apply { this.value = value }
                if (!field.formField.value.isNullOrEmpty()) updateUI(processedValue)
                super.updateValue(value)
            }
        }
    }

    /* Sets selected option value in spinner */
    private fun updateUI(value: Int) {
        view.setSelectedValue(value)
    }

    /* Process enum value from field */
    private fun getEnumValue(value: String?): Int {
        // Any negative number that parses, such as "-5", also falls below zero and is treated as
        // empty by the callers.
        return value?.toIntOrNull() ?: -1
    }

    /* Append field payload to existing data */
    @Throws(JSONException::class)
    override fun getData(data: JSONObject): JSONObject {
        val value = field.formField.value
        val processedData = getEnumValue(value = value)
        when {
            // A required field with no valid selection shows the view's error and returns a new
            // empty object instead of the data passed in.
            processedData < 0 -> {
                if (field.formField.required == true) {
                    view.showError()
                    return JSONObject()
                }
                // An optional empty field is sent as an explicit JSON null under the field's name.
                data.putOpt(field.formField.name, JSONObject.NULL)
            }

            else -> {
                // The stored text, for example "3", is sent as a string, not as a number.
                data.putOpt(field.formField.name, value)
            }
        }
        return data
    }

    /* Append field payload to existing data */
    @Throws(JSONException::class)
    override fun getFormRulesData(data: JSONObject): JSONObject {
        val value = field.formField.value
        val processedData = getEnumValue(value = value)

        when {
            // Only a valid selection is added. Unlike getData, an empty field adds no key at all.
            processedData >= 0 -> {
                data.putOpt(field.formField.name, value)
            }
        }
        return data
    }

    override fun updateSiteId(value: String?, type: Constants.FormRuleEvents) {
    }

    /* User input event interpreter */
    override fun updateUserValue(value: String) {
        // The picked text is looked up among the option texts, and "---" clears the field. Any
        // other text is ignored.
        if (enumMap.containsKey(value)) {
            // The key is present here, so the lookup is non-null and toString gives an index
            // string such as "3".
            updateValue(enumMap[value].toString())
        } else if (value == "---") updateValue("")
    }

    override fun setParamsFilter(params: String?) {
        super.setParamsFilter(params)
        val formParams = params
        formParams?.let {
            if (JsonUtil.isJSONObject(it)) {
                if (!JSONObject(it).isEmptyJSONObject()) {
                    val paramsJson = JSONObject(it)
                    // The filter acts only when "show" is false and "values" is an array.
                    // getBoolean throws JSONException if "show" is neither a boolean nor "true" or
                    // "false".
                    if (paramsJson.has("show") && !paramsJson.getBoolean("show") && paramsJson.has("values") && paramsJson.getArrayOrNull("values") != null) {
                        val valuesToShow = paramsJson.getJSONArray("values")
                        field.formField.field?.values?.let { values ->
                            for (i in values) {
                                // Every option is made visible first, so each call replaces the
                                // previous filter instead of adding to it.
                                i.visible = true
                                for (j in 0 until valuesToShow.length()) {
                                    // The array element is compared by equality with the Int
                                    // index. With [1,3], indexes 1 and 3 are hidden, but a quoted
                                    // "1" matches nothing.
                                    if (valuesToShow[j] == i.index) {
                                        i.visible = false
                                        break
                                    }
                                }
                            }
                        }
                        // Rebuilds the map and the view from the new visibility, then reapplies
                        // the stored value.
                        setEnumValues()
                    }
                }
            }
        }
    }
}
