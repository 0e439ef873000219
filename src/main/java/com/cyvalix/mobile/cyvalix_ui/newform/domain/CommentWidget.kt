/*
 * Keeps a notes field, its text area and the base widget in step. initialize shows the stored
 * text. updateValue writes new text into the field and the view and tells the base widget only
 * when the text differs. getData wraps the text in a one-note list for submitting, and
 * getFormRulesData sends it as plain text for rule evaluation.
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
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Ticket notes field: the typed comment is sent as a list with one note, [{"body": text}], the
 * shape SectionBuilder reads notes back from.
 */
class CommentWidget(
    private val context: FragmentActivity,
    private val field: FormFieldWidget,
    private val isRuleField: Boolean,
    private val observer: LifeCycleResultObserver
) : BaseFieldWidget(context, field, isRuleField, observer) {

    override val view: TextAreaView = TextAreaView(this, context)

    /**
     * BaseVMFactory builds it through the no-argument constructor; scoped to the activity, so
     * every widget asking for BaseViewModel there shares one instance.
     */
    override val viewModel: BaseViewModel =
        ViewModelProvider(context, BaseViewModel.BaseVMFactory())[BaseViewModel::class.java]

    override fun initialize() {
        // An empty stored value leaves the view as it is.
        if (!field.formField.value.isNullOrEmpty()) {
            view.setValue(field.formField.value)
        }
        super.initialize()
    }

    override fun updateValue(value: String?) {
        val text = value ?: ""
        // Null and "" compare as equal, e.g. a field holding null updated with null changes
        // nothing and notifies no one.
        if (field.formField.value ?: "" != text) {
            field.formField.value = text
            view.setValue(text)
            super.updateValue(text)
        }
    }

    /**
     * The notes do not depend on the site, so site changes are ignored.
     */
    override fun updateSiteId(value: String?, type: Constants.FormRuleEvents) {}

    @Throws(JSONException::class)
    override fun getData(data: JSONObject): JSONObject {
        if (view.hasFocus()) {
            view.clearFocus()
        }
        val value = field.formField.value
        // Whitespace-only text counts as empty and is never sent.
        if (value.isNullOrBlank()) {
            if (field.formField.required == true) {
                view.showError()
                // A missing required note returns a new empty object instead of data, so nothing
                // collected so far is passed back.
                return JSONObject()
            }
        } else {
            data.putOpt(field.formField.name, JSONArray().put(JSONObject().put("body", value)))
        }
        return data
    }

    @Throws(JSONException::class)
    override fun getFormRulesData(data: JSONObject): JSONObject {
        val value = field.formField.value
        // Uses isNullOrEmpty, not isNullOrBlank, so whitespace-only text reaches the rules but not
        // the submit data.
        if (!value.isNullOrEmpty()) data.putOpt(field.formField.name, value)
        return data
    }
}
