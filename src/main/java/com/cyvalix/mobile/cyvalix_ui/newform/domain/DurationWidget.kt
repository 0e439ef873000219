/*
 * Binds a numeric duration field to a DurationView, which receives this widget both as its owner
 * and as its DurationListener. Changes arrive two ways: updateValue from outside, which also
 * redraws the view, and changeValue through the listener, which only stores and reports the value.
 * Both keep the value as a string in field.formField.value. getData and getFormRulesData parse
 * that string as a Long for JSON output, and getData first drops the view's focus.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.domain

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalix_ui.newform.data.model.FormFieldWidget
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.base.BaseViewModel
import com.cyvalix.mobile.cyvalix_ui.newform.domain.base.BaseFieldWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import com.cyvalix.mobile.cyvalix_ui.newform.ui.views.DurationListener
import com.cyvalix.mobile.cyvalix_ui.newform.ui.views.DurationView
import org.json.JSONException
import org.json.JSONObject

class DurationWidget(
    private val context: FragmentActivity,
    private val field: FormFieldWidget,
    private val isRuleField: Boolean,
    private val observer: LifeCycleResultObserver
) : BaseFieldWidget(context, field, isRuleField, observer), DurationListener {

    override val view: DurationView = DurationView(this, this, context)

    override val viewModel: BaseViewModel =
        ViewModelProvider(context, BaseViewModel.BaseVMFactory())[BaseViewModel::class.java]

    override fun initialize() {
        if (!field.formField.value.isNullOrEmpty()) {
            updateUI(data = field.formField.value)
        }
        super.initialize()
    }

    override fun updateValue(value: String?) {
        // Empty input always clears and notifies; a non-empty value equal to the stored one does
        // nothing at all.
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

    /**
     * Listener entry point handed to DurationView. It follows the same dedupe rules as updateValue
     * but skips updateUI, so the view is not set again with the value it reported.
     */
    override fun changeValue(duration: String) {
        if (duration.isEmpty()) {
            field.formField.value = ""
            super.updateValue(duration)
        } else if (field.formField.value != duration) {
            field.formField.value = duration
            super.updateValue(duration)
        }
    }

    private fun updateUI(data: String?) {
        view.setValue(duration = data)
    }

    override fun updateSiteId(value: String?, type: Constants.FormRuleEvents) {}

    @Throws(JSONException::class)
    override fun getData(data: JSONObject): JSONObject {
        if (view.hasFocus()) {
            view.clearFocus()
        }
        val value = fieldWidget.formField.value
        // Only whole numbers pass: "90" becomes 90L, while "1.5" or "abc" fail toLongOrNull and
        // are treated like an empty value. The result is an error and an empty JSONObject when the
        // field is required, or an explicit JSON null otherwise.
        if (value.isNullOrEmpty() || value.toLongOrNull() == null) {
            if (fieldWidget.formField.required == true) {
                view.showError()
                return JSONObject()
            } else {
                data.putOpt(fieldWidget.formField.name, JSONObject.NULL)
            }
        } else {
            data.putOpt(fieldWidget.formField.name, value.toLong())
        }
        return data
    }

    @Throws(JSONException::class)
    override fun getFormRulesData(data: JSONObject): JSONObject {
        val value = fieldWidget.formField.value
        // Null or unparseable values are left out instead of being sent as null, and no error is
        // shown.
        if ((value?.toLongOrNull() != null)) {
            data.putOpt(fieldWidget.formField.name, value.toLong())
        }
        return data
    }
}
