/*
 * Binds a numeric form field to a NumberView, with the text in field.formField.value feeding both
 * the display and the output. Initialization shows any unit label and stored value. updateValue
 * writes changes back to the model and view before notifying the base class. getData and
 * getFormRulesData read that stored text to build JSON keyed by the field name, adding a companion
 * "Unit" key when a positive unit id is set.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.domain

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalix_ui.newform.data.model.FormFieldWidget
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.base.BaseViewModel
import com.cyvalix.mobile.cyvalix_ui.newform.domain.base.BaseFieldWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import com.cyvalix.mobile.cyvalix_ui.newform.ui.views.NumberView
import org.json.JSONObject

class NumberWidget(
    private val context: FragmentActivity,
    private val field: FormFieldWidget,
    private val isRuleField: Boolean,
    private val observer: LifeCycleResultObserver,
) : BaseFieldWidget(context, field, isRuleField, observer) {
    override val view = NumberView(this, context)

    override val viewModel: BaseViewModel =
        ViewModelProvider(context, BaseViewModel.BaseVMFactory())[BaseViewModel::class.java]

    override fun initialize() {
        // The unit label is set only when it is non-empty, which also keeps the !! off null.
        if (!field.formField.field?.unit.isNullOrEmpty()) {
            view.setUnitValue(field.formField.field?.unit!!)
        }
        if (!field.formField.value.isNullOrEmpty()) {
            updateUI(field.formField.value)
        }
        super.initialize()
    }

    /**
     * Empty or null input always clears the model to "" and propagates, while non-empty input
     * propagates only when it differs from the stored value; passing "5" twice updates once.
     */
    override fun updateValue(value: String?) {
        if (value.isNullOrEmpty()) {
            field.formField.value = ""
            updateUI(value)
            super.updateValue(value)
        } else if (field.formField.value != value) {
            field.formField.value = value
            updateUI(value)
            super.updateValue(value)
        }
    }

    private fun updateUI(value: String?) {
        view.setValue(value)
    }

    /**
     * Focus is cleared before the stored value is read. A required empty field shows an error and
     * yields a new empty object instead of data, while an optional one maps to JSON null. With
     * name "weight", unitId 3 and value "12", data gains weightUnit=3 and weight="12".
     */
    override fun getData(data: JSONObject): JSONObject {
        if (view.hasFocus()) {
            view.clearFocus()
        }
        if (fieldWidget.formField.value.isNullOrEmpty()) {
            if (fieldWidget.formField.required == true) {
                view.showError()
                return JSONObject()
            } else {
                data.putOpt(fieldWidget.formField.name, JSONObject.NULL)
            }
        } else {
            if ((field.formField.field?.unitId ?: 0) > 0) {
                data.putOpt(fieldWidget.formField.name + "Unit", field.formField.field?.unitId)
            }
            data.putOpt(fieldWidget.formField.name, field.formField.value)
        }
        return data
    }

    /**
     * Unlike getData, an empty string still counts as a value here; only null skips the field, and
     * no error is shown.
     */
    override fun getFormRulesData(data: JSONObject): JSONObject {
        val value = fieldWidget.formField.value
        if (fieldWidget.formField.value != null) {
            if ((field.formField.field?.unitId ?: 0) > 0) {
                data.putOpt(fieldWidget.formField.name + "Unit", field.formField.field?.unitId)
            }
            data.putOpt(fieldWidget.formField.name, value)
        }
        return data
    }

    override fun updateSiteId(value: String?, type: Constants.FormRuleEvents) {
    }
}
