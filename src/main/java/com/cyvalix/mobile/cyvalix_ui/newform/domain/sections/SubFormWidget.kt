/*
 * Shows a repeating sub-form section as a list of records and keeps them in step with the form's
 * rule engine. Records come from the section's stored JSON value, and each one becomes a Form copy
 * in currentList. The builder turns currentList into subFormData, whose map entries the view
 * renders; any change to the list is followed by updateValue to rebuild that map. The record open
 * in the bottom sheet is reached through the view model's liveFormData when its subFormId matches
 * this sub-form. Every other record goes through its entry in subFormData, for both rules data and
 * action results.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.domain.sections

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.Constants.TriggerType
import com.cyvalix.mobile.cyvalixCore.model.Action
import com.cyvalix.mobile.cyvalixCore.model.Form
import com.cyvalix.mobile.cyvalixCore.model.FormAction
import com.cyvalix.mobile.cyvalixCore.model.FormField
import com.cyvalix.mobile.cyvalixCore.model.FormSection
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.isEmptyJSONObject
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.isNotEmptyOrNull
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.viewModel.BaseFormViewModel
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.viewModel.FormRule
import com.cyvalix.mobile.cyvalix_ui.newform.FormUtil
import com.cyvalix.mobile.cyvalix_ui.newform.data.model.SubFormData
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.SubFormBottomSheet
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.SubFormViewModel
import com.cyvalix.mobile.cyvalix_ui.newform.domain.base.BaseSectionWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import com.cyvalix.mobile.cyvalix_ui.newform.ui.SubFormFieldBuilder
import com.cyvalix.mobile.cyvalix_ui.newform.ui.SubFormSectionBuilder
import com.cyvalix.mobile.cyvalix_ui.newform.ui.views.SubFormView
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class SubFormWidget(
    private val ruleFieldIds: List<Long>,
    private val context: FragmentActivity,
    private val section: FormSection,
    val subForm: Form,
    private val observer: LifeCycleResultObserver,
) : BaseSectionWidget(context, subForm, observer), SubFormListener {

    override val view: SubFormView = SubFormView(this, context)
    /**
     * Resolved through the Hilt entry point on every access rather than held in a field.
     */
    override val viewModel: SubFormViewModel
        get() = EntryPointAccessors.fromActivity(
            context,
            SubFormBuilderEntryPoint::class.java,
        ).subFormViewModel()

    /**
     * Taken from the activity's ViewModelProvider, so it is the instance other users of the same
     * activity get; here it only runs action rules on record deletion.
     */
    private val formViewModel = ViewModelProvider(context).get(BaseFormViewModel::class.java)

    /**
     * Records in display order; the builder receives this list, and the map keys in subFormData
     * are compared against list indices such as the bottom sheet index and the delete index.
     */
    private var currentList: MutableList<Form> = ArrayList()
    private var subFormData = SubFormData(LinkedHashMap())
    private var subFormBuilder: SubFormFieldBuilder = EntryPointAccessors.fromActivity(
        context,
        SubFormBuilderEntryPoint::class.java,
    ).subFormBuilder()

    /**
     * currentList must be filled before the builder is called, because the first subFormData is
     * built from it.
     */
    init {
        subForm.ruleFieldIds = ruleFieldIds
        currentList = getDefaultList()
        subFormData = subFormBuilder.getSubFormFields(
            section.name,
            ruleFieldIds,
            currentList,
            observer = observer,
        )
    }

    interface SubFormBuilderEntryPoint {
        fun subFormBuilder(): SubFormFieldBuilder
        fun subFormViewModel(): SubFormViewModel
    }

    /**
     * Observers are attached before the first render; the label appears only when showLabel is
     * exactly true and the name is non-empty.
     */
    override fun initialize() {
        setObservers()
        if (section.showLabel == true && section.name.isNullOrEmpty().not())
            section.name?.let { view.setLabel(it) }

        updateUI()
    }

    private fun updateUI() {
        // Each field entry is initialized before the whole set is handed to the view.
        subFormData.subFormMap.values.map { newFormField -> newFormField.initialize() }
        view.setFormFields(subFormData.subFormMap.values.toList())
    }

    /**
     * Rebuilds every field entry from currentList instead of patching one, so callers call this
     * after any add or remove.
     */
    private fun updateValue() {
        subFormData = subFormBuilder.getSubFormFields(
            section.name,
            ruleFieldIds,
            currentList,
            observer = observer,
        )

        updateUI()
    }

    /**
     * Collection runs in the activity's lifecycleScope, and deletions for other sub-forms are
     * ignored by the id check. The index and sub-form id are written onto the SubFormDelete
     * trigger type itself, and getFormRulesData reads them back from there.
     */
    private fun setObservers() {
        context.lifecycleScope.launch {
            viewModel.deleteRecord.onEach { form ->
                if (form.subFormId == subForm.id) {
                    val triggerType = TriggerType.SubFormDelete
                    triggerType.index = form.index
                    triggerType.subFormId = subForm.id
                    formViewModel.executeActionRule(FormRule(triggerType, -1L, subForm.id))
                }
            }.collect()
        }
    }

    override fun getFormRulesData(
        triggerType: TriggerType,
        data: JSONObject,
    ): JSONObject {
        // Builds one JSON object per record, written under relations[subForm.name]. For example,
        // with map keys 0, 1 and 2 and the sheet showing record 1, the result is record 0's rules,
        // then the sheet builder's rules, then record 2's rules.
        val fields = ArrayList<JSONObject>()

        // The record open in the bottom sheet supplies its rules data through its section builder
        var mBuilder: SubFormSectionBuilder? = null
        // Stays -1 unless the open sheet belongs to this sub-form, so no map key can match it
        // otherwise.
        var index: Int = -1
        if (viewModel.liveFormData.subFormId == subForm.id &&
            viewModel.liveFormData.subFormSectionBuilder != null
        ) {
            mBuilder = viewModel.liveFormData.subFormSectionBuilder
            index = viewModel.subFormSheetType.index
        }

        subFormData.subFormMap.iterator().forEach {
            // The record being deleted is still listed, with only a delete marker in place of its
            // field data.
            if (triggerType == TriggerType.SubFormDelete &&
                triggerType.index == it.key &&
                triggerType.subFormId == subForm.id
            ) {
                val json = JSONObject()
                json.putOpt("sub_form_action", "delete")
                fields.add(json)
            } else {
                if (it.key == index && index >= 0) {
                    if (it.key == index && mBuilder != null) {
                        val rulesData = mBuilder.getFormRulesData(triggerType)

                        // On an add trigger, the record in the sheet is reported as an edit.
                        if (triggerType == TriggerType.SubFormAdd) {
                            rulesData.putOpt("sub_form_action", "edit")
                        }

                        // Lifts the nested "data" keys to the top level, with same-named keys
                        // overwritten. For example, {"x":2,"data":{"a":1}} becomes {"x":2,"a":1}.
                        if (rulesData.has("data")) {
                            val newDtaa = rulesData.getJSONObject("data")
                            newDtaa.keys().forEach { key ->
                                rulesData.putOpt(key, newDtaa[key])
                            }

                            rulesData.remove("data")
                        }

                        fields.add(rulesData)
                    }
                } else {
                    fields.add(it.value.getFormRulesData(triggerType))
                }
            }
        }

        // The removal happens only after fields was collected, so the output still carries the
        // delete entry. An out-of-range index removes nothing, but updateValue still rebuilds the
        // map.
        if (triggerType == TriggerType.SubFormDelete &&
            triggerType.subFormId == subForm.id
        ) {
            if (currentList.size > triggerType.index && triggerType.index >= 0) {
                currentList.removeAt(triggerType.index)
            }

            updateValue()
        }

        val subFormData = JSONObject()
        subFormData.putOpt("data", JSONArray(fields))

        // Expects the caller's data to already hold a "relations" object; getJSONObject throws
        // JSONException if it is absent.
        data.getJSONObject("relations").putOpt(
            subForm.name,
            subFormData,
        )

        return data
    }

    /**
     * Builds the save payload: one wrapper object, holding all records plus an empty deleteIds
     * array and fieldId -1, placed in an array under the module name.
     */
    override fun getData(data: JSONObject): JSONObject {
        val fields = ArrayList<JSONObject>()

        subFormData.subFormMap.iterator().forEach {
            val data1 = it.value.getData()
            // A non-local return out of the inline forEach. If any record yields an empty object,
            // the caller gets a new empty JSONObject, and the passed data is not returned.
            if (data1.isEmptyJSONObject()) return JSONObject()
            fields.add(data1)
        }

        val subFormData = JSONObject()
        subFormData.putOpt("data", JSONArray(fields))
        subFormData.putOpt("deleteIds", JSONArray())
        subFormData.putOpt("fieldId", -1L)

        val subFormArray = ArrayList<JSONObject>()
        subFormArray.add(subFormData)

        data.getJSONObject("relations").putOpt(
            subForm.module?.name,
            JSONArray(subFormArray),
        )

        return data
    }

    /**
     * Expects subFormValueStr to be an object with a "data" array; each non-empty entry becomes a
     * copy of subForm with its fields filled from that entry. A parse error partway keeps the
     * records already added and drops the rest.
     */
    private fun getDefaultList(): MutableList<Form> {
        val list = mutableListOf<Form>()
        if (section.subFormValueStr.isNullOrEmpty().not()
        ) {
            try {
                val dataValue: JsonElement = JsonParser.parseString(section.subFormValueStr)

                if (dataValue.isNotEmptyOrNull("data")) {
                    val jsonArray = dataValue.get("data")
                    if (jsonArray.isJsonArray) {
                        jsonArray.asJsonArray.forEach {
                            val data = JSONObject(it.toString())
                            // Entries that serialize to "{}" are skipped, so they add no blank
                            // record.
                            if (data != JSONObject() && data.toString() != "{}") {
                                val form = Form(subForm)
                                if (form.sections.isNullOrEmpty().not()) {
                                    form.sections?.forEach { section ->
                                        val fields = ArrayList<FormField>()
                                        section.fields?.forEach { field ->
                                            try {
                                                // A field that throws while being filled is logged
                                                // and left out of its section.
                                                fields.add(FormUtil.updateWithSummaryValue(data, field))
                                            } catch (ex: Exception) {
                                                ex.printStackTrace()
                                            }
                                        }

                                        section.fields = fields
                                    }
                                }

                                list.add(form)
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        return list
    }

    /**
     * Handles only result rules of this type whose subFormName matches this sub-form. Their
     * subFormAction is a JSON array in which position i holds the actions for record i. Text that
     * is not valid JSON, or is not an array, leaves the array empty, so nothing is applied.
     */
    override fun setActionRules(rules: List<FormAction>) {
        rules.forEach { rule ->
            if (rule.actionType == "subFormRuleResultJSON" &&
                rule.subFormName == subForm.name
            ) {
                var jsonArray = JsonArray()
                try {
                    val `object` = JsonParser.parseString(rule.subFormAction)
                    if (`object`.isJsonArray) jsonArray = `object`.asJsonArray
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                }
                val size = jsonArray.size()

                for (i in 0 until size) {
                    if (jsonArray.get(i).contains("actions")) {
                        val actions = jsonArray.get(i).get("actions")
                        val fieldActions = java.util.ArrayList<FormAction>()
                        if (actions.isJsonArray) {
                            for (action in actions.asJsonArray) {
                                val fieldId = action.getLong("fieldId")
                                val sectionId = action.getLong("sectionId")
                                var value = ""
                                var actionName = ""
                                // Without an "action" object, the FormAction gets an empty name
                                // and an empty value.
                                if (action.isNotEmptyOrNull("action")) {
                                    actionName = action.get("action").getString("actionName")
                                    if (!action.get("action").get("value").isJsonNull) {
                                        // A primitive value keeps its text; anything else keeps
                                        // its JSON form. For example, 5 becomes "5" and [1,2]
                                        // becomes "[1,2]".
                                        value = if (action.get("action").get("value").isJsonPrimitive) {
                                            action.get("action").get("value").asString
                                        } else {
                                            action.get("action").get("value").toString()
                                        }
                                    }
                                }
                                fieldActions.add(FormAction(Action(value, actionName), fieldId, sectionId))
                            }
                        }

                        var mBuilder: SubFormSectionBuilder? = null
                        var index: Int = -1
                        if (viewModel.liveFormData.subFormId == subForm.id &&
                            viewModel.liveFormData.subFormSectionBuilder != null
                        ) {
                            mBuilder = viewModel.liveFormData.subFormSectionBuilder
                            index = viewModel.subFormSheetType.index
                        }

                        // Positions with no matching record are skipped. The open record gets the
                        // actions through its sheet builder, and the rest through their own field
                        // entry.
                        if (subFormData.subFormMap.containsKey(i)) {
                            if (i == index && index >= 0) {
                                if (i == index && mBuilder != null) {
                                    mBuilder.emitFieldActions(fieldActions)
                                }
                            } else {
                                val newSubForm = subFormData.subFormMap[i]
                                newSubForm?.setActionRules(fieldActions)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Progress is shown on the inline list and also on the open sheet when that sheet belongs to
     * this sub-form.
     */
    override fun showProgress() {
        view.showProgress()
        if (viewModel.liveFormData.subFormId == subForm.id &&
            viewModel.liveFormData.subFormSectionBuilder != null
        ) {
            viewModel.liveFormData.subFormSectionBuilder!!.showProgress()
        }
    }

    /**
     * Mirrors showProgress: clears the inline list and the matching open sheet.
     */
    override fun hideProgress() {
        view.hideProgress()
        if (viewModel.liveFormData.subFormId == subForm.id &&
            viewModel.liveFormData.subFormSectionBuilder != null
        ) {
            viewModel.liveFormData.subFormSectionBuilder!!.hideProgress()
        }
    }

    override fun addRecord() {
        // Caps a sub-form at 25 records; at the cap, only a toast is shown.
        if (currentList.size < 25) {
            val newForm = Form(subForm)
            // Appended before the sheet state is set, so the sheet index is the new last position;
            // with 2 existing records it is 2.
            currentList.add(newForm)
            viewModel.setFormSheet(
                SubFormBottomSheet(
                    index = currentList.size - 1,
                    type = "addSubForm",
                ),
                newForm,
                observer,
            )

            com.cyvalix.mobile.cyvalix_ui.newform.ui.SubFormBottomSheet().apply {
                // The sheet cannot be dismissed by tapping outside or pressing back.
                isCancelable = false
                show(
                    this@SubFormWidget.context.supportFragmentManager,
                    TAG,
                )
            }

            // Rebuilds the list right away, so the new blank record appears behind the sheet.
            updateValue()
        } else {
            Toast.makeText(
                context,
                R.string.subform_max_count,
                Toast.LENGTH_SHORT,
            ).show()
        }
    }

    companion object {
        /**
         * Used as the fragment manager tag when the bottom sheet is shown.
         */
        val TAG = this::class.simpleName
    }
}
