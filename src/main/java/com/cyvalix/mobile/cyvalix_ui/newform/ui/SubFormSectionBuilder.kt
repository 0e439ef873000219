/*
 * Builds section widgets for one form and then reads data, rule data, progress and actions back
 * from those same widgets. getSubFormWidgets has to run first. It stores the form and its id,
 * orders the sections, creates the widgets and appends them to baseWidgets. Every other method
 * walks baseWidgets in that order, so with no widgets they return almost-empty JSON or do nothing.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.ui

import androidx.fragment.app.FragmentActivity
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.model.Form
import com.cyvalix.mobile.cyvalixCore.model.FormAction
import com.cyvalix.mobile.cyvalix_ui.newform.domain.base.BaseSectionWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import com.cyvalix.mobile.cyvalix_ui.newform.domain.sections.SectionWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.sections.SubFormWidget
import org.json.JSONObject
import javax.inject.Inject

class SubFormSectionBuilder @Inject constructor(val context: FragmentActivity) {

    private val sectionsMap = HashMap<Long, SectionWidget>()
    private val subFormsMap = HashMap<Long, SubFormWidget>()
    private val baseWidgets = mutableListOf<BaseSectionWidget>()
    /**
     * Stays -1 until getSubFormWidgets runs, so getFormData called earlier reports formId -1.
     */
    private var formId: Long = -1
    private var form: Form = Form()

    fun getSubFormWidgets(
        form: Form,
        formId: Long,
        observer: LifeCycleResultObserver,
        parentRuleFields: List<Long> = emptyList()
    ): List<BaseSectionWidget> {
        this.formId = formId
        this.form = form
        // The parent's rule field ids come first, then the form's own, and duplicates are kept.
        // For example, parent [1, 2] and form [2, 3] give [1, 2, 2, 3].
        val ruleFields = mutableListOf<Long>().apply {
            addAll(parentRuleFields)
            if (!this@SubFormSectionBuilder.form.ruleFieldIds.isNullOrEmpty())
                addAll(this@SubFormSectionBuilder.form.ruleFieldIds!!)
        }
        if (!this.form.sections.isNullOrEmpty()) {
            val sortedSections = this.form.sections!!.toMutableList()
            // sortBy is stable, so sections with equal sequence numbers keep their original order.
            if (sortedSections.size > 1)
                sortedSections.sortBy { it.sequenceNumber }
            for (element in sortedSections) {
                // A SUB_FORM section with no subForm yields null. It is left out of both maps and
                // out of baseWidgets.
                val sectionWidget: BaseSectionWidget? = if (element.sectionTypeEnum == "SUB_FORM") {
                    if (element.subForm != null) {
                        val subFormWidget =
                            SubFormWidget(ruleFields, context, element, element.subForm!!, observer)
                        subFormsMap[element.id] = subFormWidget
                        subFormWidget
                    } else null
                } else {
                    val sectionWidget = SectionWidget(ruleFields, context, element, observer, false)
                    sectionsMap[element.id] = sectionWidget
                    sectionWidget
                }
                sectionWidget?.let {
                    baseWidgets.add(it)
                    // Each widget is initialized right after it joins baseWidgets, in section
                    // order.
                    it.initialize()
                }
            }
        }
        // The returned list is baseWidgets itself, and each call appends to it.
        return baseWidgets
    }

    fun getFormData(): JSONObject {
        var json = JSONObject()
        json.putOpt("formId", formId)
        for (baseWidget in baseWidgets) {
            json = baseWidget.getData(json)
            // Each widget receives the object built so far and returns the next one. The loop
            // stops at the first widget whose result prints as {}, and that empty object is
            // returned with formId dropped. checkAndDismiss in the bottom sheet relies on this.
            if (json == JSONObject() || json.toString() == "{}")
                break
        }
        return json
    }

    fun getFormRulesData(triggerType: Constants.TriggerType): JSONObject {
        var json = JSONObject()
        // Widgets add their values under "data". Afterwards those entries are lifted to the top
        // level, replacing any same-named keys, and "data" is removed, so {"data":{"5":"x"}}
        // becomes {"5":"x"}.
        json.putOpt("data", JSONObject())
        for (baseWidget in baseWidgets) {
            json = baseWidget.getFormRulesData(triggerType, json)
        }
        if (json.has("data")) {
            val data = json.getJSONObject("data")
            for (key in data.keys()) {
                json.putOpt(key, data.get(key))
            }
            json.remove("data")
        }
        return json
    }

    fun showProgress() {
        baseWidgets.forEach { sectionWidget ->
            sectionWidget.showProgress()
        }
    }

    fun hideProgress() {
        baseWidgets.forEach { sectionWidget ->
            sectionWidget.hideProgress()
        }
    }

    /**
     * Every action's actionType is set to "formRuleResultJSON" before the same list is passed to
     * each widget. With no widgets, the actions are left unchanged.
     */
    fun emitFieldActions(it: List<FormAction>) {
        baseWidgets.forEach { base ->
            it.forEach { action ->
                action.actionType = "formRuleResultJSON"
            }
            base.setActionRules(it)
        }
    }
}
