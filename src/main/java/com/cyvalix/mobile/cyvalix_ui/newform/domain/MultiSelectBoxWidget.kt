/*
 * Drives a form field where the user ticks several options from the field's fixed value list, and
 * the chosen option indices are stored as one string in formField.value. setEnumValues rebuilds an
 * insertion-ordered map of visible options, marks each as checked when its index is in that
 * string, and pushes the map to the view. User toggles come back through updateUserValue, which
 * passes them to updateValue, and that rebuilds the map. Form rules can hide options through
 * setParamsFilter. getData and getFormRulesData emit the chosen indices as a JSON array of
 * integers.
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
import com.cyvalix.mobile.cyvalix_ui.newform.ui.adapters.MultiSelectData
import com.cyvalix.mobile.cyvalix_ui.newform.ui.views.MultiSelectBoxView
import com.cyvalix.mobile.cyvalix_ui.newform.ui.views.MultiSpinnerListener

import org.json.JSONArray
import org.json.JSONObject

class MultiSelectBoxWidget(
    private val context: FragmentActivity,
    private val field: FormFieldWidget,
    private val isRuleField: Boolean,
    private val observer: LifeCycleResultObserver
) : BaseFieldWidget(context, field, isRuleField, observer), MultiSpinnerListener {

    private val _view = MultiSelectBoxView(this, context)
    override val view: MultiSelectBoxView
        get() = _view

    /**
     * Obtained from the activity's ViewModelProvider, so it is tied to the activity's lifetime
     * rather than this widget's.
     */
    private val _viewModel: BaseViewModel = ViewModelProvider(context, BaseViewModel.BaseVMFactory())[BaseViewModel::class.java]
    override val viewModel: BaseViewModel
        get() = _viewModel


    /**
     * Keyed by option index; the linked map keeps the options in the order of the field's values.
     */
    private var enumMap = linkedMapOf<Int, MultiSelectData>()


    override fun initialize() {
        setEnumValues()
        super.initialize()
    }

    /**
     * Only options with a value, an index and visible set to true are shown, so a hidden option
     * drops out even if its index is still in the stored value.
     */
    private fun setEnumValues() {
        enumMap.clear()
        field.formField.field?.values?.forEach {
            if (it.value != null && it.index != null && it.visible == true)
                enumMap[it.index!!] = MultiSelectData(it.index!!, it.value!!, checkHasIndex(it.index!!))
        }
        view.updateOptions(enumMap)
    }

    /**
     * Parses the stored value again on each call, so this runs once per option during
     * setEnumValues.
     */
    private fun checkHasIndex(index: Int): Boolean {
        checkIsMultiSelectValue(field.formField.value).forEach {
            if (it == index) return true
        }
        return false
    }

    /**
     * Applies only a change: clearing a non-empty value, or storing a different non-empty string.
     * Each applied change rebuilds the options so the check marks match the value.
     */
    override fun updateValue(value: String?) {
        val newValue = checkIsMultiSelectValue(value)
        if (newValue.isEmpty() && !field.formField.value.isNullOrEmpty()) {
            field.formField.value = ""
            setEnumValues()
            super.updateValue(value)
        } else if (newValue.isNotEmpty() && field.formField.value != value) {
            field.formField.value = value
            if (!field.formField.value.isNullOrEmpty()) setEnumValues()
            super.updateValue(value)
        }
    }

    override fun getData(data: JSONObject): JSONObject {
        val checkList = checkIsMultiSelectValue(field.formField.value)
        // A required field with nothing chosen shows an error and returns a new empty object; an
        // optional one gets JSON null. Chosen indices 1 and 3 give [1,3].
        return if (checkList.isEmpty()) {
            if (field.formField.required == true) {
                view.showError()
                JSONObject()
            } else data.putOpt(field.formField.name, JSONObject.NULL)
        } else {
            val intList = arrayListOf<Int>()
            checkList.forEach { intList.add(it) }
            data.putOpt(field.formField.name, JSONArray(intList))
        }
    }

    /**
     * Unlike getData, an empty selection adds nothing and shows no error.
     */
    override fun getFormRulesData(data: JSONObject): JSONObject {
        val checkList = checkIsMultiSelectValue(field.formField.value)
        if (checkList.isNotEmpty()) {
            val intList = arrayListOf<Int>()
            checkList.forEach { intList.add(it) }
            data.putOpt(field.formField.name, JSONArray(intList))
        }
        return data
    }

    override fun setParamsFilter(params: String?) {
        super.setParamsFilter(params)
        // Only a non-empty JSON object is read; any other params string changes nothing here
        // beyond the base handling.
        if (params != null && JsonUtil.isJSONObject(params) && !JSONObject(params).isEmptyJSONObject()) {
            val newValue = JSONObject(params)
            // Only the show:false form with a values array is handled. Every option is first made
            // visible again, then those whose index is listed are hidden, e.g.
            // {"show":false,"values":[2]} hides index 2 and restores any option hidden earlier.
            if (newValue.has("show") && !newValue.getBoolean("show") && newValue.has("values") && newValue.getArrayOrNull("values") != null) {
                val values: JSONArray = newValue.getJSONArray("values")
                field.formField.field?.values?.forEach {
                    it.visible = true
                    for (i in 0 until values.length()) {
                        if (values.get(i) == it.index) {
                            it.visible = false
                            break
                        }
                    }
                }
                setEnumValues()
            }
        }
    }

    override fun updateUserValue(value: MultiSelectData) {
        val newData = checkIsMultiSelectValue(field.formField.value).toMutableList()
        // Toggles the tapped index, e.g. value [1, 3] with a tap on 3 gives [1], and stores the
        // list's toString form through updateValue.
        if (newData.contains(value.index)) newData.remove(value.index) else newData.add(value.index)
        updateValue(newData.toString())
    }

    /**
     * Site rule events leave both the options and the selection unchanged.
     */
    override fun updateSiteId(value: String?, type: Constants.FormRuleEvents) {
        /* nothing to do */
    }

}
