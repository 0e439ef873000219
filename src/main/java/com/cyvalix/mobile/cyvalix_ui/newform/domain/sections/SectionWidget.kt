/*
 * Builds one form section. At construction it gets FormFieldsBuilder through Hilt and turns the
 * section's fields into SectionData, whose fieldMap, lookupMap and timeSlotMap hold the widgets.
 * initialize labels the view, initializes each field widget and hands the widgets to SectionView.
 * getData and getFormRulesData pass one JSONObject through the field widgets in map insertion
 * order. Rules are routed to field widgets by fieldId, while site and time-slot rules go to every
 * lookup or time-slot entry.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.domain.sections

import android.text.TextUtils

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.model.FormAction
import com.cyvalix.mobile.cyvalixCore.model.FormSection
import com.cyvalix.mobile.cyvalixCore.util.isEmptyJSONObject
import com.cyvalix.mobile.cyvalix_ui.newform.data.model.SectionData
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.SectionViewModel
import com.cyvalix.mobile.cyvalix_ui.newform.domain.base.BaseFieldWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.base.BaseSectionWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import com.cyvalix.mobile.cyvalix_ui.newform.ui.FormFieldsBuilder
import com.cyvalix.mobile.cyvalix_ui.newform.ui.views.SectionView
import com.cyvalix.mobile.facilioutil.utilities.hide
import com.cyvalix.mobile.facilioutil.utilities.show

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.components.ActivityComponent

import org.json.JSONObject

class SectionWidget(
    private val ruleFieldIds: List<Long>,
    private val context: FragmentActivity,
    private val section: FormSection,
    private val observer: LifeCycleResultObserver,
    private val isSiteNeeded: Boolean = true,
) : BaseSectionWidget(context, section, observer) {

    private val _view = SectionView(context)
    /**
     * The view model is keyed by class on the activity, so all sections in one activity share the
     * same SectionViewModel instance.
     */
    private val _viewModel = ViewModelProvider(context, SectionViewModel.BaseVMFactory()).get(SectionViewModel::class.java)

    /**
     * Lets this non-injected class pull FormFieldsBuilder from the activity's Hilt component, so
     * the activity must be Hilt-enabled.
     */
    @EntryPoint
    @InstallIn(ActivityComponent::class)
    interface FormBuilderEntryPoint {

        fun formFieldBuilder(): FormFieldsBuilder
    }

    /**
     * This empty default keeps every method working for a section without fields, and initialize
     * then hides the view.
     */
    private var sectionData = SectionData(LinkedHashMap(), LinkedHashMap(), LinkedHashMap())
    private val formFieldsBuilder = EntryPointAccessors.fromActivity(
        context,
        FormBuilderEntryPoint::class.java,
    ).formFieldBuilder()

    /**
     * Initializers run in textual order, so this block must stay below formFieldsBuilder or it
     * would see that property unset.
     */
    init {
        if (!section.fields.isNullOrEmpty()) {
            sectionData = formFieldsBuilder.getFormFields(ruleFieldIds, section.fields!!.toMutableList(), observer, isSiteNeeded)
        }
    }

    override val view: SectionView get() {
        return _view
    }

    override val viewModel: SectionViewModel get() {
        return _viewModel
    }

    override fun initialize() {
        // A null showLabel counts as false here.
        if (section.showLabel == true && !section.name.isNullOrEmpty()) {
            section.name?.let {
                view.setLabel(it)
            }
        }

        sectionData.fieldMap.forEach {
            it.value.initialize()
        }

        if (sectionData.fieldMap.isEmpty()) {
            view.hide()
        } else {
            view.show()
        }
        view.setFormFields(sectionData.fieldMap.values.toMutableList())
    }

    /**
     * Each widget receives the object returned by the previous one, so the result accumulates
     * every field's contribution.
     */
    override fun getFormRulesData(triggerType: Constants.TriggerType, data: JSONObject): JSONObject {
        var formRulesData = data

        sectionData.fieldMap.forEach {
            formRulesData = it.value.getFormRulesData(formRulesData)
        }
        return formRulesData
    }

    override fun getData(data: JSONObject): JSONObject {
        var formData = data
        for (widget in sectionData.fieldMap.values) {
            formData = widget.getData(formData)
            // An empty result stops the loop. For example, with three widgets where the second
            // returns {}, the third is never called and {} is returned.
            if (formData.isEmptyJSONObject()) {
                break
            }
        }
        return formData
    }

    override fun setActionRules(rules: List<FormAction>) {
        rules.forEach {
            // Rules whose fieldId is not in this section, or whose actionType differs, are
            // ignored.
            if (sectionData.fieldMap.containsKey(it.fieldId) && it.actionType == "formRuleResultJSON") {
                sectionData.fieldMap[it.fieldId]?.setFormRules(it)
            }
        }
    }

    fun setSiteActionRules(rule: FormAction) {
        sectionData.lookupMap.forEach {
            it.value.setFormRules(rule)
        }
    }

    fun setTimeSlotRule(rule: FormAction) {
        sectionData.timeSlotMap.forEach {
            it.value.setFormRules(rule)
        }
    }

    override fun showProgress() {
        view.showProgress()
    }

    override fun hideProgress() {
        view.hideProgress()
    }

    fun isLookupValueSet(): Boolean {
        sectionData.lookupMap.forEach {
            // Returns true at the first matching entry. A non-siteId lookup with value "42"
            // matches, "0" does not because it is not above zero, and siteId only matches through
            // the team-staff check.
            if ((it.value.fieldWidget.formField.name != "siteId" && checkIsLookupValue(it.value.fieldWidget.formField.value) > 0) ||
                (it.value.fieldWidget.formField.displayTypeEnum == Constants.FORM_DISPLAYTYPE.TEAMSTAFFASSIGNMENT &&
                    it.value.checkIsTeamStaffValueSet(it.value.fieldWidget.formField.value))
            ) {
                return true
            }
        }
        return false
    }

    private fun checkIsLookupValue(value: String?): Long {
        // Yields -1 for null, empty or non-digit input, and also for digit strings too long for a
        // Long, such as "99999999999999999999", where toLongOrNull returns null.
        if (!value.isNullOrEmpty() && TextUtils.isDigitsOnly(value)) {
            return value.toLongOrNull() ?: -1
        }
        return -1
    }
}
