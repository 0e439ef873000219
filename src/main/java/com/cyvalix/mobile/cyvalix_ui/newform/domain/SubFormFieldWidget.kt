/*
 * Represents one record of a subform. At construction it builds the record's section widgets with
 * a SubFormSectionBuilder, and later it hands data collection, rule data and action rules to that
 * same builder. The record's index sets its one-based label and identifies it in the delete and
 * edit requests sent to the SubFormViewModel. Editing first places the record in the view model's
 * sheet state and then shows a bottom sheet fragment.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.domain

import android.app.Activity

import androidx.fragment.app.FragmentActivity

import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.model.Form
import com.cyvalix.mobile.cyvalixCore.model.FormAction
import com.cyvalix.mobile.cyvalixCore.util.isEmptyJSONObject
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.DeleteSubForm
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.SubFormBottomSheet
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.SubFormViewModel
import com.cyvalix.mobile.cyvalix_ui.newform.domain.base.BaseSectionWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.base.BaseWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import com.cyvalix.mobile.cyvalix_ui.newform.domain.sections.SubFormWidget
import com.cyvalix.mobile.cyvalix_ui.newform.ui.SubFormSectionBuilder
import com.cyvalix.mobile.cyvalix_ui.newform.ui.views.SubFormFieldView

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.components.ActivityComponent

import org.json.JSONObject

class SubFormFieldWidget(private val index: Int, private val subFormName: String?,
                         private val context: FragmentActivity, private var subForm: Form,
                         private val observer: LifeCycleResultObserver,
                         private val ruleFields: List<Long>, ) : BaseWidget(context, subForm, observer), SubFormItemListener {

    private val _view = SubFormFieldView(this, context)
    private val subFormSectionBuilder: SubFormSectionBuilder
    private var baseWidgets: List<BaseSectionWidget> = arrayListOf()

    init {
        // Rule field IDs are attached to the form before the builder creates widgets from it.
        subForm.ruleFieldIds = ruleFields
        // The builder is fetched once and kept, so the instance that built the widgets is the one
        // that later answers getFormData and getFormRulesData.
        subFormSectionBuilder = EntryPointAccessors.fromActivity(context as Activity, SubFormItemBuilderEntryPoint::class.java).sectionBuilder()
        baseWidgets = subFormSectionBuilder.getSubFormWidgets(subForm, subForm.id, observer, ruleFields)
    }

    override val view: SubFormFieldView get() {
        return _view
    }

    override val viewModel: SubFormViewModel get() =
        EntryPointAccessors.fromActivity(context as Activity, SubFormItemBuilderEntryPoint::class.java)
            .subFormViewModel()

    override fun initialize() {
        // The label shows only for named subforms and counts from one, so index 0 is shown as
        // record 1.
        if (!subFormName.isNullOrEmpty()) {
            view.setLabel(context.resources.getString(R.string.record_no, index + 1))
        }
    }

    fun getFormRulesData(triggerType: Constants.TriggerType): JSONObject {
        return subFormSectionBuilder.getFormRulesData(triggerType)
    }

    fun getData(): JSONObject {
        val subFormWidgetData = subFormSectionBuilder.getFormData()
        // An empty result from the builder counts as invalid and marks this record's view with an
        // error; otherwise any earlier error is cleared.
        if (subFormWidgetData.isEmptyJSONObject()) {
            view.showError()
        } else {
            view.hideError()
        }
        return subFormWidgetData
    }

    fun setActionRules(rules: List<FormAction>) {
        if (rules.isNotEmpty()) {
            subFormSectionBuilder.emitFieldActions(rules)
        }
    }

    override fun deleteRecord() {
        // The record is identified by its position and the subform ID; the view model carries out
        // the removal.
        viewModel.deleteSubFormItem(DeleteSubForm(index, subForm.id))
    }

    override fun editRecord() {
        // The sheet state is stored in the view model before the fragment is shown.
        viewModel.apply {
            setFormSheet(SubFormBottomSheet(index = index, type = "editSubForm"), subForm, this@SubFormFieldWidget.observer)
        }
        com.cyvalix.mobile.cyvalix_ui.newform.ui.SubFormBottomSheet().apply {
            // Not cancelable, so back presses and outside touches do not dismiss the sheet.
            isCancelable = false
            show(this@SubFormFieldWidget.context.supportFragmentManager, SubFormWidget.TAG)
        }
    }

    /**
     * Hilt entry point that gives this non-injected class the section builder and view model from
     * the activity component.
     */
    @EntryPoint
    @InstallIn(ActivityComponent::class)
    interface SubFormItemBuilderEntryPoint {
        fun sectionBuilder(): SubFormSectionBuilder
        fun subFormViewModel(): SubFormViewModel
    }
}
