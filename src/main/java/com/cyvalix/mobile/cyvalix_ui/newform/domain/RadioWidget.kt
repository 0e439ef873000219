/*
 * Binds a yes/no field to a RadioView whose button labels can come from the field's trueVal and
 * falseVal. Each step checks the stored text in field.formField.value with
 * FormUtil.checkIsBoolean. updateValue resets anything failing that check to "". The two data
 * builders convert passing text with FormUtil.getBooleanValue before writing it under the field
 * name.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.domain

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalix_ui.newform.FormUtil
import com.cyvalix.mobile.cyvalix_ui.newform.data.model.FormFieldWidget
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.base.BaseViewModel
import com.cyvalix.mobile.cyvalix_ui.newform.domain.base.BaseFieldWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import com.cyvalix.mobile.cyvalix_ui.newform.ui.views.RadioView
import org.json.JSONObject

class RadioWidget(
    private val context: FragmentActivity,
    private val field: FormFieldWidget,
    private val isRuleField: Boolean,
    private val observer: LifeCycleResultObserver,
) : BaseFieldWidget(context, field, isRuleField, observer) {
    override val view = RadioView(this, context)

    override val viewModel: BaseViewModel =
        ViewModelProvider(context, BaseViewModel.BaseVMFactory())[BaseViewModel::class.java]

    override fun initialize() {
        // Labels change only when both are non-empty, which also keeps the !! calls off null.
        if (!field.formField.field?.trueVal.isNullOrEmpty() && !field.formField.field?.falseVal.isNullOrEmpty()) {
            view.setButtonLabel(field.formField.field?.trueVal!!, field.formField.field?.falseVal!!)
        }

        if (!field.formField.value.isNullOrEmpty()) {
            updateUI(field.formField.value)
        }
        super.initialize()
    }

    /**
     * Input failing the boolean check clears the model to "" on every call, yet still passes the
     * raw value to the view and base class; valid input propagates only when it changed.
     */
    override fun updateValue(value: String?) {
        if (!FormUtil.checkIsBoolean(value)) {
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
     * An optional field without a boolean value keeps its stored text as is, so "" is written as
     * "", and putOpt adds no key when that text is null.
     */
    override fun getData(data: JSONObject): JSONObject {
        if (!FormUtil.checkIsBoolean(fieldWidget.formField.value)) {
            if (fieldWidget.formField.required == true) {
                view.showError()
                return JSONObject()
            } else {
                data.putOpt(fieldWidget.formField.name, fieldWidget.formField.value)
            }
        } else {
            data.putOpt(fieldWidget.formField.name, FormUtil.getBooleanValue(fieldWidget.formField.value))
        }
        return data
    }

    /**
     * Only boolean values reach rules data; anything else leaves the key out.
     */
    override fun getFormRulesData(data: JSONObject): JSONObject {
        if (FormUtil.checkIsBoolean(fieldWidget.formField.value)) {
            data.putOpt(fieldWidget.formField.name, FormUtil.getBooleanValue(fieldWidget.formField.value))
        }
        return data
    }

    override fun updateSiteId(value: String?, type: Constants.FormRuleEvents) {
    }
}
