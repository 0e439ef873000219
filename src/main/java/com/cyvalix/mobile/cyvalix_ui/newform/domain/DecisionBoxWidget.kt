/*
 * Binds a form field holding a decision to a DecisionBoxView and an activity-scoped BaseViewModel.
 * Values come in through initialize or updateValue, are stored on field.formField.value, pushed to
 * the view and then passed to the base class. getData and getFormRulesData read the stored value
 * back out as JSON, converting it with FormUtil.getBooleanValue when FormUtil.checkIsBoolean
 * accepts it.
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
import com.cyvalix.mobile.cyvalix_ui.newform.ui.views.DecisionBoxView
import org.json.JSONException
import org.json.JSONObject

class DecisionBoxWidget(
    private val context: FragmentActivity,
    private val field: FormFieldWidget,
    private val isRuleField: Boolean,
    private val observer: LifeCycleResultObserver
) : BaseFieldWidget(context, field, isRuleField, observer) {

    override val view: DecisionBoxView = DecisionBoxView(this, context)

    /**
     * ViewModelProvider is keyed on the activity, so every widget built with the same context gets
     * the same BaseViewModel instance.
     */
    override val viewModel: BaseViewModel =
        ViewModelProvider(context, BaseViewModel.BaseVMFactory())[BaseViewModel::class.java]

    override fun initialize() {
        // A null or empty stored value leaves the view at its initial state; the base initialize
        // runs afterwards either way.
        if (!field.formField.value.isNullOrEmpty()) {
            updateUI(data = field.formField.value)
        }
        super.initialize()
    }

    override fun updateValue(value: String?) {
        // Empty input always clears and notifies, even when the value was already empty; a
        // non-empty value equal to the stored one returns without a view update or a base call.
        if (value.isNullOrEmpty()) {
            field.formField.value = ""
            updateUI(data = value)
            super.updateValue(value)
        } else if (field.formField.value != value) {
            field.formField.value = value
            updateUI(data = value)
            super.updateValue(value)
        }
    }

    private fun updateUI(data: String?) {
        view.setValue(decision = data)
    }

    override fun updateSiteId(value: String?, type: Constants.FormRuleEvents) {}

    @Throws(JSONException::class)
    override fun getData(data: JSONObject): JSONObject {
        val value = fieldWidget.formField.value
        // On failure the error is shown and an empty JSONObject is returned in place of data; a
        // field that is not required keeps the raw stored string under its name.
        if (!FormUtil.checkIsBoolean(value)) {
            if (fieldWidget.formField.required == true) {
                view.showError()
                return JSONObject()
            } else
                data.putOpt(fieldWidget.formField.name, value)
        } else {
            data.putOpt(fieldWidget.formField.name, FormUtil.getBooleanValue(value))
        }

        return data
    }

    @Throws(JSONException::class)
    override fun getFormRulesData(data: JSONObject): JSONObject {
        val value = fieldWidget.formField.value
        // Values that checkIsBoolean rejects are left out and never raise an error, so data comes
        // back unchanged.
        if (FormUtil.checkIsBoolean(value)) {
            data.putOpt(fieldWidget.formField.name, FormUtil.getBooleanValue(value))
        }
        return data
    }
}
