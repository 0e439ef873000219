/*
 * Keeps a decimal field's text in field.formField.value and shows it, with its unit, in a
 * NumberView. updateValue stores and passes on changes in the same way as the date field. getData
 * and getFormRulesData parse the stored text as a Double and write it under the field's name, and
 * write the unit id under name + "Unit" when one is set. Text that doesn't parse is treated as
 * missing, so getData shows the error or sends null.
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
import org.json.JSONException
import org.json.JSONObject

/**
 * Decimal field: like NumberWidget, with the value sent as a number. Text that doesn't parse as a
 * number counts as missing.
 */
class DecimalWidget(
    private val context: FragmentActivity,
    private val field: FormFieldWidget,
    private val isRuleField: Boolean,
    private val observer: LifeCycleResultObserver
) : BaseFieldWidget(context, field, isRuleField, observer) {

    override val view = NumberView(this, context)

    override val viewModel: BaseViewModel =
        ViewModelProvider(context, BaseViewModel.BaseVMFactory())[BaseViewModel::class.java]

    override fun initialize() {
        // The unit label is set only when the field defines a non-empty unit.
        if (!field.formField.field?.unit.isNullOrEmpty()) {
            view.setUnitValue(field.formField.field?.unit!!)
        }
        if (!field.formField.value.isNullOrEmpty()) {
            view.setValue(field.formField.value)
        }
        super.initialize()
    }

    /**
     * Clearing always passes on. A non-empty value passes on only when it differs from the stored
     * one.
     */
    override fun updateValue(value: String?) {
        if (value.isNullOrEmpty()) {
            field.formField.value = ""
            view.setValue(value)
            super.updateValue(value)
        } else if (field.formField.value != value) {
            field.formField.value = value
            view.setValue(value)
            super.updateValue(value)
        }
    }

    @Throws(JSONException::class)
    override fun getData(data: JSONObject): JSONObject {
        // Focus is cleared before the value is read, so anything the view reports on losing focus
        // is already stored when it is parsed.
        if (view.hasFocus()) {
            view.clearFocus()
        }
        // "12.5" gives 12.5. Null, "" or "abc" give null and count as no value.
        val number = field.formField.value?.toDoubleOrNull()
        if (number == null) {
            if (field.formField.required == true) {
                view.showError()
                return JSONObject()
            }
            data.putOpt(field.formField.name, JSONObject.NULL)
        } else {
            // The unit id is sent only when it is above zero. For example, name "temp" with unitId
            // 3 and value "12.5" writes "tempUnit":3 and "temp":12.5.
            if ((field.formField.field?.unitId ?: 0) > 0) {
                data.putOpt(field.formField.name + "Unit", field.formField.field?.unitId)
            }
            data.putOpt(field.formField.name, number)
        }
        return data
    }

    @Throws(JSONException::class)
    override fun getFormRulesData(data: JSONObject): JSONObject {
        // Same as getData but with no error handling: an unparsable value adds nothing.
        val number = field.formField.value?.toDoubleOrNull()
        if (number != null) {
            if ((field.formField.field?.unitId ?: 0) > 0) {
                data.putOpt(field.formField.name + "Unit", field.formField.field?.unitId)
            }
            data.putOpt(field.formField.name, number)
        }
        return data
    }

    override fun updateSiteId(value: String?, type: Constants.FormRuleEvents) {}
}
