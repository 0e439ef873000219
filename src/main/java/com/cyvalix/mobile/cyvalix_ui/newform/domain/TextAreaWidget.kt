/*
 * Keeps free text in field.formField.value and mirrors it into a TextAreaView. That view reports
 * typed text through updateValue when it loses focus. updateValue treats null as "" and passes on
 * only real changes. getData writes the text under the field's name, or shows the error (required)
 * or sends null when the text is blank. getFormRulesData adds the text only when it is non-empty.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.domain

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalix_ui.newform.data.model.FormFieldWidget
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.base.BaseViewModel
import com.cyvalix.mobile.cyvalix_ui.newform.domain.base.BaseFieldWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import com.cyvalix.mobile.cyvalix_ui.newform.ui.views.TextAreaView
import org.json.JSONException
import org.json.JSONObject

/**
 * Text box, text area and large text fields: the value is the text itself.
 */
class TextAreaWidget(
    private val context: FragmentActivity,
    private val field: FormFieldWidget,
    private val isRuleField: Boolean,
    private val observer: LifeCycleResultObserver
) : BaseFieldWidget(context, field, isRuleField, observer) {

    override val view: TextAreaView = TextAreaView(this, context)

    override val viewModel: BaseViewModel =
        ViewModelProvider(context, BaseViewModel.BaseVMFactory())[BaseViewModel::class.java]

    override fun initialize() {
        // An empty stored value leaves the view as inflated.
        if (!field.formField.value.isNullOrEmpty()) {
            view.setValue(field.formField.value)
        }
        super.initialize()
    }

    override fun updateValue(value: String?) {
        // Null is stored as "". So with a stored null and an incoming null, "" equals "" and
        // nothing happens.
        val text = value ?: ""
        if (field.formField.value ?: "" != text) {
            field.formField.value = text
            view.setValue(text)
            super.updateValue(text)
        }
    }

    override fun updateSiteId(value: String?, type: Constants.FormRuleEvents) {}

    @Throws(JSONException::class)
    override fun getData(data: JSONObject): JSONObject {
        // Losing focus reports text still being typed.
        if (view.hasFocus()) {
            view.clearFocus()
        }
        val value = field.formField.value
        // Whitespace-only text counts as missing here. getFormRulesData checks only for empty, so
        // "   " is still sent as rules data.
        if (value.isNullOrBlank()) {
            if (field.formField.required == true) {
                view.showError()
                return JSONObject()
            }
            // An optional empty field still sends its key with JSON null.
            data.putOpt(field.formField.name, JSONObject.NULL)
        } else {
            data.putOpt(field.formField.name, value)
        }
        return data
    }

    @Throws(JSONException::class)
    override fun getFormRulesData(data: JSONObject): JSONObject {
        val value = field.formField.value
        if (!value.isNullOrEmpty()) data.putOpt(field.formField.name, value)
        return data
    }
}
