/*
 * Builds the section and sub-form widgets of a Form and keeps them in step with the form view
 * model that getViewModel obtains from the activity. getFormWidgets resets the state, sorts the
 * sections, merges any edit values, creates one widget per section and then asks the view model
 * for the OnLoad rules. The rule results arrive through the formRules observer registered in init,
 * which passes the actions to the widgets, shows or hides sections, initializes the widgets on
 * OnLoad and clears their progress. Trigger events from executeFormAction are sent to site,
 * facility or rule handling, and getFormData gathers the widgets' values, reshaping them for V2
 * when asked.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.ui

import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.model.Action
import com.cyvalix.mobile.cyvalixCore.model.Form
import com.cyvalix.mobile.cyvalixCore.model.FormAction
import com.cyvalix.mobile.cyvalixCore.model.FormField
import com.cyvalix.mobile.cyvalixCore.util.isEmptyJSONObject
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.formViewsKotlin.formView.OnLoadListener
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.viewModel.BaseFormViewModel
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.viewModel.FormRule
import com.cyvalix.mobile.cyvalix_ui.newform.FormUtil
import com.cyvalix.mobile.cyvalix_ui.newform.domain.base.BaseSectionWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import com.cyvalix.mobile.cyvalix_ui.newform.domain.sections.SectionWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.sections.SubFormWidget
import com.cyvalix.mobile.facilioutil.utilities.hide
import com.cyvalix.mobile.facilioutil.utilities.show
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import javax.inject.Inject

class SectionBuilder @Inject constructor(val context: FragmentActivity) {

    /**
     * Entry point that getViewModel uses to reach BaseFormViewModel through the activity's
     * component.
     */
    interface ObserversEntryPoint {
        fun formViewModel(): BaseFormViewModel
    }

    /**
     * Widgets in section sequenceNumber order, rebuilt on every getFormWidgets call; progress,
     * rule and data calls all walk this list.
     */
    private val baseWidgets = mutableListOf<BaseSectionWidget>()
    private var isV2 = false
    /**
     * Replaced only when getFormWidgets receives a non-empty default; its "id", if present,
     * becomes the record id sent with rule requests.
     */
    private var editValue = JSONObject()
    private var onLoadListener: OnLoadListener? = null
    /**
     * Keyed by section id so that show/hide, site and time-slot actions can reach one section;
     * sub-forms live in the separate map below.
     */
    private val sectionsMap = hashMapOf<Long, SectionWidget>()
    private val subFormsMap = hashMapOf<Long, SubFormWidget>()
    /**
     * Stays -1 until getFormWidgets sets it.
     */
    private var formId: Long = -1
    private var form = Form()
    /**
     * Extra actions appended to each OnLoad rule result before it is applied.
     */
    private var parentFilters = listOf<FormAction>()

    /**
     * Looks the view model up again on every call instead of caching it.
     */
    fun getViewModel() : BaseFormViewModel {
        return EntryPointAccessors.fromActivity(
            context,
            ObserversEntryPoint::class.java
        ).formViewModel()
    }

    /**
     * Observers are registered during construction, so they are already listening when
     * getFormWidgets sends the first OnLoad request.
     */
    init {
        setObservers()
    }

    private fun setObservers() {
        // Uses the activity as lifecycle owner, so results are delivered only while it is active.
        getViewModel().formRules.observe(context) {
            if (it == null) return@observe
            if (it.triggerType == Constants.TriggerType.OnLoad.value) {
                // This adds to the action list of the delivered rule object itself, so the parent
                // filters are applied exactly like returned actions.
                it.formActions.addAll(parentFilters)
            }
            // Widgets get the whole list first; only section show/hide is handled here afterwards.
            emitFieldActions(it.formActions)
            it.formActions.forEach { formAction -> executeSectionFormRules(formAction) }
            // Initialization waits until the OnLoad actions and parent filters have been applied
            // to every widget.
            if (it.triggerType == Constants.TriggerType.OnLoad.value) {
                baseWidgets.forEach { widget ->
                    widget.initialize()
                }
            }
            // Clears the progress that the trigger collector shows for non-OnLoad triggers whose
            // rules are fetched.
            hideProgress()

            onLoadListener?.onLoaded()
        }

        // The collector runs until the activity's lifecycle scope is cancelled.
        context.lifecycleScope.launch {
            getViewModel().executeFormAction.onEach {
                // OnLoad is excluded, so the initial load shows no progress.
                if(it.triggerType != Constants.TriggerType.OnLoad) {
                    showProgress()
                }
                when (it.triggerType) {
                    Constants.TriggerType.SetLookupSiteRemove, Constants.TriggerType.SetLookupSite -> {
                        executeSiteTrigger(it.triggerType, it.siteId)
                    }
                    Constants.TriggerType.SetFacility -> {
                        executeTimeSlots(it.triggerType, it.facilityId)
                    }
                    else -> {
                        // Fetches rules from the view model; the answer comes back through the
                        // formRules observer above, which hides the progress again.
                        executeFormRules(it.triggerType, it.formId, it.fieldId)
                    }
                }
            }.collect()
        }
    }

    /**
     * Returns the widgets at once; rule results arrive later and are applied to this same list by
     * the observer.
     */
    fun getFormWidgets(
        form: Form,
        formId: Long,
        observer: LifeCycleResultObserver,
        defaultValue: JSONObject = JSONObject(),
        parentFilters: List<FormAction> = listOf(),
        isV2: Boolean = false,
        listener: OnLoadListener?
    ): List<BaseSectionWidget> {
        this.formId = formId
        this.form = form
        this.parentFilters = parentFilters
        this.isV2 = isV2
        this.onLoadListener = listener
        baseWidgets.clear()
        sectionsMap.clear()
        subFormsMap.clear()
        val formIds = mutableListOf<Long>()
        // The rule field ids are shared with every widget that is created below.
        if (!form.ruleFieldIds.isNullOrEmpty()) {
            formIds.addAll(form.ruleFieldIds!!)
        }
        if (!form.sections.isNullOrEmpty()) {
            // The sorted list is written back into the passed Form, so getDataInV2 later walks the
            // sections in the same order.
            form.sections = form.sections?.sortedBy { it.sequenceNumber }
        }
        // With an empty default the fields keep their own values and editValue keeps whatever it
        // held before.
        if (!defaultValue.isEmptyJSONObject()) {
            editValue = defaultValue
            if (!form.sections.isNullOrEmpty()) {
                form.sections?.forEach { formSection ->
                    val formFields = mutableListOf<FormField>()
                    formSection.fields?.forEach { field ->
                        try {
                            // A field whose update throws is not added, so it is left out of the
                            // rebuilt section.
                            formFields.add(FormUtil.updateWithSummaryValue(editValue, field))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    formSection.fields = formFields
                }
            }
        }

        form.sections?.forEach { section ->
            val widget = if (section.sectionTypeEnum == "SUB_FORM") {
                section.subForm?.let {
                    val subFormWidget =
                        SubFormWidget(formIds, context, section, it, observer)
                    subFormsMap[section.id] = subFormWidget
                    subFormWidget
                }
            } else {
                val sectionWidget =
                    SectionWidget(formIds, context, section, observer, true)
                sectionsMap[section.id] = sectionWidget
                sectionWidget
            }
            widget?.let {
                baseWidgets.add(it)
            }
        }
        // Form-level request, so -1 is passed as the field id.
        getViewModel().executeActionRule(
            FormRule(
                Constants.TriggerType.OnLoad,
                formId,
                -1L
            )
        )
        return baseWidgets
    }

    /**
     * Each widget receives the object built so far and returns the object to carry on with; formId
     * is written first and "relations" is added only when sub-forms exist.
     */
    fun getFormData(): JSONObject {
        var formData = JSONObject()
        formData.putOpt("formId", formId)
        if (subFormsMap.isNotEmpty()) {
            formData.putOpt("relations", JSONObject())
        }
        for (widget in baseWidgets) {
            formData = widget.getData(formData)
            // The loop stops at the first widget that returns an object serializing to {}, and
            // that empty object is what gets returned.
            if (formData == JSONObject() || formData.toString() == "{}") {
                break
            }
        }
        // With isV2 the collected data is reshaped as getDataInV2 describes; otherwise it is
        // returned flat.
        return if (isV2) getDataInV2(formData) else formData
    }

    /**
     * Moves the values of fields whose field.field.default is false from the top level into a
     * nested "data" object. Null values of some types are replaced with -99 forms. Example: a
     * NUMBER field "cost" with {"cost":5,"costUnit":2} becomes {"data":{"cost":5,"costUnit":2}}.
     * Fields without a name are skipped, and data is edited in place and returned.
     */
    private fun getDataInV2(data: JSONObject): JSONObject {
        // Empty data comes back unchanged, without a "data" key.
        if (!data.isEmptyJSONObject()) {
            // Any "data" key already collected is replaced by a new empty object.
            data.putOpt("data", JSONObject())
            form.sections?.forEach { section ->
                section.fields?.forEach { field ->
                    if (!field.name.isNullOrEmpty()) {
                        when (field.displayTypeEnum) {
                            Constants.FORM_DISPLAYTYPE.PHOTO, Constants.FORM_DISPLAYTYPE.IMAGE, Constants.FORM_DISPLAYTYPE.FILE, Constants.FORM_DISPLAYTYPE.SIGNATURE -> {
                                if (field.field?.default == false) {
                                    // Values of file-like fields are stored under the field name
                                    // plus "Id".
                                    val key = field.name + "Id"
                                    if (data.has(key)) {
                                        data.getJSONObject("data").putOpt(key, data[key])
                                        data.remove(key)
                                    }
                                }
                            }
                            Constants.FORM_DISPLAYTYPE.LOOKUP_SIMPLE -> {
                                // A null siteId is set to -99 at the top level, while other null
                                // lookups get {"id":-99} inside "data".
                                if (field.name == "siteId") {
                                    if (data.has(field.name) && data[field.name] == JSONObject.NULL) {
                                        data.putOpt(field.name, -99L)
                                    }
                                } else {
                                    val nullLookup = JSONObject()
                                    nullLookup.put("id", -99L)
                                    if (data.has(field.name) && data[field.name] == JSONObject.NULL)
                                        data.getJSONObject("data").putOpt(field.name, nullLookup)
                                }
                                if (field.field?.default == false) {
                                    if (data.has(field.name)) {
                                        data.getJSONObject("data").putOpt(field.name, data[field.name])
                                        data.remove(field.name)
                                    }
                                }
                            }
                            Constants.FORM_DISPLAYTYPE.SPACECHOOSER, Constants.FORM_DISPLAYTYPE.WOASSETSPACECHOOSER -> {
                                if (field.name == "siteId") {
                                    if (data.has(field.name) && data[field.name] == JSONObject.NULL) {
                                        data.putOpt(field.name, -99L)
                                    }
                                } else {
                                    val nullLookup = JSONObject()
                                    nullLookup.put("id", -99L)
                                    if (data.has(field.name) && data[field.name] == JSONObject.NULL)
                                        data.getJSONObject("data").putOpt(field.name, nullLookup)
                                }
                                // A SPACECHOOSER or WOASSETSPACECHOOSER field gets the same null
                                // handling as LOOKUP_SIMPLE, then its value is moved into "data"
                                // when the field is not a default one.
                                if (field.field?.default == false && data.has(field.name)) {
                                    data.getJSONObject("data").putOpt(field.name, data[field.name ?: ""])
                                    data.remove(field.name)
                                }
                            }
                            Constants.FORM_DISPLAYTYPE.URGENCY, Constants.FORM_DISPLAYTYPE.SELECTBOX -> {
                                // A null URGENCY or SELECTBOX value puts -99 into "data"; the
                                // top-level key stays unless the field is moved below.
                                if (data.has(field.name) && data[field.name ?: ""] == JSONObject.NULL) {
                                    data.getJSONObject("data").putOpt(field.name, -99L)
                                }
                                if (field.field?.default == false && data.has(field.name)) {
                                    data.getJSONObject("data").putOpt(field.name, data[field.name ?: ""])
                                    data.remove(field.name)
                                }
                            }
                            // Attachment values are not touched and stay at the top level.
                            Constants.FORM_DISPLAYTYPE.ATTACHMENT -> { }
                            Constants.FORM_DISPLAYTYPE.NUMBER, Constants.FORM_DISPLAYTYPE.DECIMAL -> {
                                if (field.field?.default == false) {
                                    if (data.has(field.name)) {
                                        data.getJSONObject("data").putOpt(field.name, data[field.name ?: ""])
                                        data.remove(field.name)
                                    }
                                    val unitName = "${field.name}Unit"
                                    if (data.has(unitName)) {
                                        data.getJSONObject("data").putOpt(unitName, data[unitName])
                                        data.remove(unitName)
                                    }
                                }
                            }
                            Constants.FORM_DISPLAYTYPE.TICKETNOTES -> {
                                // A notes array is reduced to the body of its first note, e.g.
                                // [{"body":"Hi"}] becomes "Hi"; otherwise the value is kept.
                                if (!field.name.isNullOrEmpty() && data.has(field.name) && data[field.name] is JSONArray) {
                                    val notes = data.getJSONArray(field.name)
                                    if (notes.length() > 0 && notes.getJSONObject(0) != null && notes.getJSONObject(0).has("body")) {
                                        val note = notes.getJSONObject(0).getString("body")
                                        data.putOpt(field.name, note)
                                    }
                                }
                                if (field.field?.default == false && data.has(field.name)) {
                                    data.getJSONObject("data").putOpt(field.name, data[field.name ?: ""])
                                    data.remove(field.name)
                                }
                            }
                            else -> {
                                // Any other type is only moved when the field is not a default
                                // one.
                                if (field.field?.default == false && data.has(field.name)) {
                                    data.getJSONObject("data").putOpt(field.name, data[field.name ?: ""])
                                    data.remove(field.name)
                                }
                            }
                        }
                    }
                }
            }
        }
        return data
    }

    /**
     * Each widget receives the full list and is left to apply whichever actions concern it.
     */
    fun emitFieldActions(actions: List<FormAction>) {
        baseWidgets.forEach {
            it.setActionRules(actions)
        }

    }

    /**
     * Each widget adds its own values to the accumulated object, and the result is sent with the
     * record id taken from editValue or -1. fieldId stays -1 for form-level triggers.
     */
    internal fun executeFormRules(triggerType: Constants.TriggerType, formId: Long, fieldId: Long = -1) {
        var formData = JSONObject()
        if (subFormsMap.isNotEmpty()) {
            formData.putOpt("relations", JSONObject())
        }
        for (widget in baseWidgets) {
            formData = widget.getFormRulesData(triggerType, formData)
        }
        val recordId = when {
            editValue.has("id") -> editValue.optLong("id")
            else -> -1L
        }
        getViewModel().getFormRules(triggerType.value, fieldId, this.formId, formData, recordId)
    }

    /**
     * Setting a site applies straight away. Removing one asks for confirmation only when some
     * section has a lookup value set; Cancel, or dismissing the dialog, only hides the progress
     * and leaves the sections unchanged.
     */
    internal fun executeSiteTrigger(triggerType: Constants.TriggerType, siteId: Long) {
        if (triggerType == Constants.TriggerType.SetLookupSite) {
            emitSiteValues(Constants.FormRuleEvents.SetLookupSite, siteId)
        }
        else {
            if (sectionsMap.values.any { it.isLookupValueSet() } ) {
                val builder = AlertDialog.Builder(context, R.style.customAlertTheme)
                builder.setTitle(context.getString(R.string.change_site))
                builder.setMessage(context.getString(R.string.site_rule_msg))
                builder.setPositiveButton(context.resources.getString(R.string.confirm)) { _, _ -> emitSiteValues(Constants.FormRuleEvents.SetLookupSiteRemove, siteId) }
                builder.setNegativeButton(context.resources.getString(R.string.cancel)) { _, _ -> hideProgress() }
                builder.setOnCancelListener { hideProgress() }
                builder.create().show()
            }
            else {
                emitSiteValues(Constants.FormRuleEvents.SetLookupSiteRemove, siteId)
            }
        }
    }

    private fun emitSiteValues(ruleEvent: Constants.FormRuleEvents, siteId: Long) {
        // The site id is passed as a string in the action; only regular sections receive it, not
        // sub-forms.
        sectionsMap.values.forEach { section -> section.setSiteActionRules(FormAction(action = Action(siteId.toString(), ruleEvent.value))) }
        hideProgress()
    }

    internal fun executeTimeSlots(triggerType: Constants.TriggerType, facilityId: Long) {
        // Every regular section receives the facility id as a string in a SetFacility action, and
        // the progress is hidden right after.
        sectionsMap.values.forEach { section -> section.setTimeSlotRule(FormAction(action = Action(facilityId.toString(), Constants.FormRuleEvents.SetFacility.value))) }
        hideProgress()
    }

    /**
     * The section id is looked for in the sections map first, then in the sub-forms map; other
     * action names are ignored here because they already reached the widgets through
     * emitFieldActions.
     */
    private fun executeSectionFormRules(formAction: FormAction) {
        when (formAction.action?.actionName) {
            Constants.FormRuleEvents.HideSection.value -> {
                if (sectionsMap.containsKey(formAction.sectionId)) {
                    sectionsMap[formAction.sectionId]?.view?.hide()
                } else if (subFormsMap.containsKey(formAction.sectionId)) {
                    subFormsMap[formAction.sectionId]?.view?.hide()
                }
            }
            Constants.FormRuleEvents.ShowSection.value -> {
                if (sectionsMap.containsKey(formAction.sectionId)) {
                    sectionsMap[formAction.sectionId]?.view?.show()
                } else if (subFormsMap.containsKey(formAction.sectionId)) {
                    subFormsMap[formAction.sectionId]?.view?.show()
                }
            }
        }
    }

    /**
     * Shown for every widget, so a whole-form operation in progress is visible in every section.
     */
    internal fun showProgress() {
        baseWidgets.forEach { it.showProgress() }
    }

    private fun hideProgress() {
        baseWidgets.forEach { it.hideProgress() }
    }
}
