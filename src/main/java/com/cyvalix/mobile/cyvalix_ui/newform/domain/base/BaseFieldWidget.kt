/*
 * Shared behaviour for a single form field widget. It applies field metadata to its BaseFieldView
 * and reacts to value changes by clearing errors and asking the activity-wide BaseFormViewModel to
 * run action rules. It also applies incoming rule actions to both the FormField model and the
 * view. Rule outcomes are written into the same FormField that updatedFormField returns, so they
 * persist in the data read back later. Helper parsers turn stored string values into lookup ids,
 * multi-select ids, an assignment check and attachment lists, falling back to -1, empty or false
 * for empty or unparsable input.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.domain.base

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.auth.JsonUtil
import com.cyvalix.mobile.cyvalixCore.model.FormAction
import com.cyvalix.mobile.cyvalixCore.model.FormAttachment
import com.cyvalix.mobile.cyvalixCore.model.FormField
import com.cyvalix.mobile.cyvalixCore.util.getLongOrNull
import com.cyvalix.mobile.cyvalixCore.util.isEmptyJSONObject
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.isNotEmptyOrNull
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.viewModel.BaseFormViewModel
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.viewModel.FormRule
import com.cyvalix.mobile.cyvalix_ui.newform.data.model.FormFieldWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.WidgetListener
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import com.cyvalix.mobile.cyvalix_ui.newform.ui.base.BaseFieldView
import com.cyvalix.mobile.facilioutil.utilities.hide
import com.cyvalix.mobile.facilioutil.utilities.show
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import org.json.JSONException
import org.json.JSONObject

abstract class BaseFieldWidget(
    private val context: FragmentActivity,
    val fieldWidget: FormFieldWidget,
    private val isRuleField: Boolean,
    private val observer: LifeCycleResultObserver
) : BaseWidget(context, fieldWidget, observer), WidgetListener {

    abstract override val view: BaseFieldView

    /**
     * Scoped to the FragmentActivity, so every field widget in that activity gets the same
     * BaseFormViewModel, which is how a rule fired by one field can reach the others.
     */
    private val _formViewModel: BaseFormViewModel =
        ViewModelProvider(context)[BaseFormViewModel::class.java]

    val formViewModel: BaseFormViewModel
        get() = _formViewModel


    /**
     * Clears a visible error only for a non-empty value, so emptying a required field keeps its
     * error shown; rule execution follows whether or not the value changed.
     */
    override fun updateValue(value: String?) {
        if (view.errorLayout.visibility == View.VISIBLE) {
            if (value.isNullOrEmpty().not()) view.hideError()
        }
        if (isRuleField) {
            formViewModel.executeActionRule(
                FormRule(
                    triggerType = Constants.TriggerType.OnField,
                    formId = fieldWidget.formField.formId,
                    fieldId = fieldWidget.id
                )
            )
        }

        // Only the field named "facility" with a value that parses as a Long fires SetFacility:
        // "42" sends facilityId 42, while null, "abc" or a number too large for Long is skipped.
        if (fieldWidget.formField.name == "facility" && value != null && value.toLongOrNull() != null) {
            formViewModel.executeActionRule(
                FormRule(
                    triggerType = Constants.TriggerType.SetFacility,
                    formId = fieldWidget.formField.formId,
                    fieldId = fieldWidget.id,
                    facilityId = value.toLong()
                )
            )
        }
    }

    override fun onClick() {
    }

    /**
     * A hidden field is still built and only has its view hidden. The mandatory marker needs a
     * display name, so a required field without one shows no marker.
     */
    override fun initialize() {
        if (fieldWidget.formField.displayName.isNullOrEmpty().not())
            view.setDisplayName(fieldWidget.formField.displayName!!)
        if (fieldWidget.formField.hideField)
            view.hide()
        else view.show()

        if (fieldWidget.formField.isDisabled)
            view.disableView()
        if (fieldWidget.formField.required == true) {
            fieldWidget.formField.displayName?.let { view.setMandate(it) }
        }
    }

    /**
     * Dispatches on the action name; names that match no branch are ignored. Each branch updates
     * the FormField as well as the view, so the model stays in step with what is shown. Set goes
     * through updateValue, so a rule-set value on a rule field can fire further OnField rules.
     */
    open fun setFormRules(rule: FormAction) {
        when (rule.action?.actionName) {
            Constants.FormRuleEvents.Filter.value -> setParamsFilter(rule.action?.value)
            Constants.FormRuleEvents.Set.value -> updateValue(rule.action?.value)
            Constants.FormRuleEvents.Show.value -> {
                fieldWidget.formField.hideField = false
                view.show()
            }
            Constants.FormRuleEvents.Hide.value -> {
                fieldWidget.formField.hideField = true
                view.hide()
            }
            Constants.FormRuleEvents.Enable.value -> {
                fieldWidget.formField.isDisabled = false
                view.enableView()
            }
            Constants.FormRuleEvents.Disable.value -> {
                fieldWidget.formField.isDisabled = true
                view.disableView()
            }

            Constants.FormRuleEvents.SetMandatory.value -> {
                fieldWidget.formField.required = true
                fieldWidget.formField.displayName?.let { view.setMandate(it) }
            }
            Constants.FormRuleEvents.RemoveMandatory.value -> {
                fieldWidget.formField.required = false
                fieldWidget.formField.displayName?.let { view.removeMandate(it) }
                // A field that is no longer mandatory should not keep showing a required error.
                if (view.errorLayout.visibility == View.VISIBLE) view.hideError()
            }
            Constants.FormRuleEvents.SetLookupSite.value -> {
                updateSiteId(rule.action?.value, Constants.FormRuleEvents.SetLookupSite)
            }
            Constants.FormRuleEvents.SetLookupSiteRemove.value -> {
                updateSiteId(rule.action?.value, Constants.FormRuleEvents.SetLookupSiteRemove)
            }
        }
    }

    /**
     * No-op by default; only widgets that support filtering override it.
     */
    open fun setParamsFilter(params: String?) {}

    abstract fun updateSiteId(value: String?, type: Constants.FormRuleEvents)

    val updatedFormField: FormField
        get() = fieldWidget.formField

    /**
     * Default adds nothing; subclasses write their own value into the shared JSONObject and return
     * it.
     */
    @Throws(JSONException::class)
    open fun getData(data: JSONObject): JSONObject {
        return data
    }

    @Throws(JSONException::class)
    open fun getFormRulesData(data: JSONObject): JSONObject {
        return data
    }

    /**
     * Returns an id only for a non-empty, all-digit string that fits in a Long: "123" gives 123,
     * while "-5", "12a" and a 20-digit string (digits only but overflowing) all give -1.
     */
    fun checkIsLookupValue(value: String?): Long {
        if (value.isNullOrEmpty().not() && TextUtils.isDigitsOnly(value)) {
            return if (value?.toLongOrNull() != null) value.toLong()
            else -1
        } else return -1
    }

    /**
     * Parses a JSON array of numbers: "[3,7]" gives [3, 7]; null, "null" or "[]" give an empty
     * list, as does malformed JSON.
     */
    protected fun checkIsMultiLookupValue(value: String?): List<Long> {
        try {
            val ids = Gson().fromJson(value, Array<Long>::class.java)
            if (ids.isNullOrEmpty()) {
                return emptyList()
            }
            return ids.toList()
        } catch (jIllegalStateException: JsonSyntaxException) {
            return emptyList()
        }
    }

    /**
     * Same rules as checkIsMultiLookupValue, but for Int ids.
     */
    protected fun checkIsMultiSelectValue(value: String?): List<Int> {
        try {
            val ids = Gson().fromJson(value, Array<Int>::class.java)
            if (ids.isNullOrEmpty()) {
                return emptyList()
            }
            return ids.toList()
        } catch (jIllegalStateException: JsonSyntaxException) {
            return emptyList()
        }
    }


    /**
     * True when the value holds an assignedTo or assignmentGroup object whose id is zero or more.
     * For example, {"assignedTo":{"id":5}} gives true, while {"assignedTo":{"id":-1}} alone gives
     * false. Null, empty or unparsable input gives false.
     */
    fun checkIsTeamStaffValueSet(value: String?): Boolean {
        val jsonValue: JSONObject = if (value.isNullOrEmpty()) {
            JSONObject()
        } else {
            try {
                JSONObject(value)
            } catch (e: JSONException) {
                e.printStackTrace()
                JSONObject()
            }
        }
        if (jsonValue.isEmptyJSONObject()) {
            return false
        } else {
            // The object check comes first because getJSONObject throws if the entry is not an
            // object.
            if (jsonValue.has("assignedTo") && JsonUtil.isJSONObject(jsonValue.getString("assignedTo"))) {
                val assignedTo = jsonValue.getJSONObject("assignedTo")
                if (assignedTo.has("id")) {
                    // An id of -1 counts as unassigned; the null check keeps getLong from running
                    // on a non-numeric id.
                    if (assignedTo.getLongOrNull("id") != null && assignedTo.getLong("id") > -1)
                        return true
                }
            }
            if (jsonValue.has("assignmentGroup") && JsonUtil.isJSONObject(jsonValue.getString("assignmentGroup"))) {
                val assignmentGroup = jsonValue.getJSONObject("assignmentGroup")
                if (assignmentGroup.has("id")) {
                    if (assignmentGroup.getLongOrNull("id") != null && assignmentGroup.getLong("id") > -1)
                        return true
                }
            }
        }
        return false
    }

    /**
     * Reads a JSON array of attachment objects. Entries that lack a non-empty fileName or a fileId
     * are skipped, and createdTime is optional. Non-array JSON or a syntax error yields an empty
     * list.
     */
    protected fun checkIsAttachment(value: String?): List<FormAttachment> {
        val attachment: MutableList<FormAttachment> = ArrayList()
        try {
            if (value.isNullOrEmpty().not()) {
                val jsonElement: JsonElement = JsonParser.parseString(value)
                if (jsonElement.isJsonArray) {
                    val array = jsonElement.asJsonArray
                    for (item in array) {
                        if (item.isNotEmptyOrNull("fileName") && item.getString("fileName").isNotEmpty() &&
                            item.isNotEmptyOrNull("fileId")
                        ) {
                            val formAttachment =
                                FormAttachment(
                                    item.getString("fileName"),
                                    item.getLong("fileId")
                                )
                            if (item.isNotEmptyOrNull("createdTime"))
                                formAttachment.createdTime = item.getLong("createdTime")
                            attachment.add(formAttachment)
                        }
                    }
                }
            }
        } catch (jIllegalStateException: JsonSyntaxException) {
            jIllegalStateException.printStackTrace()
        }

        return attachment
    }

    /**
     * Inverse of checkIsAttachment. An ArrayList's toString joins the JSONObject strings inside
     * brackets, so the result is JSON array text that checkIsAttachment can read back; an empty
     * list gives "[]".
     */
    protected fun getAttachmentsValue(attachments: List<FormAttachment>): String {
        val array = arrayListOf<JSONObject>()
        for (file in attachments) {
            array.add(
                JSONObject().apply {
                    put("fileName", file.fileName)
                    put("fileId", file.fileId)
                    put("createdTime", file.createdTime)
                }
            )
        }
        return array.toString()
    }

}
