/*
 * Drives a single-choice site lookup field: it turns the stored site ID into a display label,
 * selects a lone available site by itself, opens a picker screen and sends changes through form
 * action rules. Results arrive on two flows of the site view model, collected in the activity's
 * lifecycle scope and filtered by widgetId. initialize either takes the site from the user
 * preference or asks for the site list. Within this class, only updateSiteId, initialize and the
 * site-list observer write the field value. updateValue and the picker result only fire rules. The
 * filter string in params goes with every site request and with the picker.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.domain

import android.app.Activity
import android.content.Intent
import android.os.Parcelable

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.util.FilterFieldUtil
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.activities.SiteActivity
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.viewModel.FormRule
import com.cyvalix.mobile.cyvalix_ui.newform.data.model.FormFieldWidget
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.FormSiteViewModel
import com.cyvalix.mobile.cyvalix_ui.newform.domain.base.BaseFieldWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.ActivityResultInterface
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import com.cyvalix.mobile.cyvalix_ui.newform.ui.views.SiteView

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.components.ActivityComponent

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

import org.json.JSONObject

class SiteWidget(private val context: FragmentActivity, private val field: FormFieldWidget,
                 private val isRuleField: Boolean, private val observer: LifeCycleResultObserver) : BaseFieldWidget(context, field, isRuleField, observer), ActivityResultInterface {

    private val _view = SiteView(this, context)
    /**
     * Filter string from setParamsFilter, with empty meaning no filter; it is passed to each site
     * request and to the picker.
     */
    private var params: String = ""

    init {
        // Observers are registered at construction, so they exist before initialize issues any
        // request.
        setObservers()
    }

    override val view: SiteView get() {
        return _view
    }

    /**
     * Looked up through the Hilt entry point on every access rather than cached in a field.
     */
    override val viewModel: FormSiteViewModel get() =
        EntryPointAccessors.fromActivity(context as Activity, FormSiteEntryPoint::class.java)
            .siteVM()

    private fun setObservers() {
        context.lifecycleScope.launch {
            viewModel.selectedSite.collectLatest {
                // Each result carries the ID of the widget that asked for it; results for other
                // widgets are ignored.
                if (it.widgetId == widgetId) {
                    view.setValue(it.pickList.label)
                    view.hideProgress()
                }
            }
        }

        context.lifecycleScope.launch {
            viewModel.sites.collectLatest {
                if (it.widgetId == widgetId) {
                    // A single available site is selected automatically
                    if (it.sites.size == 1) {
                        // With zero or several sites nothing is stored, and the field waits for
                        // the user to pick one.
                        field.formField.value = it.sites[0].value.toString()
                        formViewModel.executeActionRule(
                            FormRule(
                                Constants.TriggerType.SetLookupSite, fieldWidget.formField.formId,
                                fieldWidget.id, checkIsLookupValue(field.formField.value))
                        )
                    }
                    view.hideProgress()
                }
            }
        }
    }

    override fun initialize() {
        // A positive site ID in the user's preferences replaces any existing value, tying the
        // field to that site.
        if (CyvalixUtil.getInstance().getPreference().siteId > 0) {
            field.formField.value = CyvalixUtil.getInstance().getPreference().siteId.toString()
        }
        // With no value, the site list is requested so that a lone site can be selected by itself;
        // otherwise the stored value is sent through the SetLookupSite rule.
        if (field.formField.value.isNullOrEmpty()) {
            view.showProgress()
            viewModel.getSites(widgetId, "", emptyList(), params)
        } else {
            formViewModel.executeActionRule(
                FormRule(
                    Constants.TriggerType.SetLookupSite, fieldWidget.formField.formId,
                    fieldWidget.id, checkIsLookupValue(field.formField.value))
            )
        }
        super.initialize()
    }

    private fun getSelectedSite(value: String?) {
        // Only a positive ID from checkIsLookupValue starts a label fetch; anything else clears
        // the shown label.
        val siteId = checkIsLookupValue(value)
        if (siteId > 0) {
            view.showProgress()
            viewModel.getSelectedSite(widgetId, siteId, params)
        } else {
            view.setValue("")
        }
    }

    override fun updateValue(value: String?) {
        // Fires only for a changed numeric value: "12" while the field holds "7" fires
        // SetLookupSite with 12, but "abc" or "7" does nothing. The value is not stored here.
        if (value != field.formField.value && value?.toLongOrNull() != null) {
            formViewModel.executeActionRule(
                FormRule(
                    Constants.TriggerType.SetLookupSite, fieldWidget.formField.formId,
                    fieldWidget.id, value.toLong())
            )
        }
    }

    override fun updateSiteId(value: String?, type: Constants.FormRuleEvents) {
        // A negative lookup ID clears a non-empty field, and a positive one stores the value and
        // fetches its label. Zero, or a negative ID on an empty field, changes nothing.
        if (checkIsLookupValue(value) < 0 && !field.formField.value.isNullOrEmpty()) {
            field.formField.value = ""
            view.setValue("")
            super.updateValue(value)
        } else if (checkIsLookupValue(value) > 0) {
            field.formField.value = value
            if (!field.formField.value.isNullOrEmpty()) {
                getSelectedSite(value)
            }
            super.updateValue(value)
        }
    }

    override fun setParamsFilter(params: String?) {
        if (!params.isNullOrEmpty()) {
            this.params = params
        } else {
            this.params = ""
        }
        super.setParamsFilter(params)
    }

    override fun getData(data: JSONObject): JSONObject {
        // A positive ID is written under the field name. Without one, a required field shows an
        // error and is invalid, while an optional field writes JSON null.
        val isValid = if (checkIsLookupValue(field.formField.value) > 0) {
            data.putOpt(field.formField.name, checkIsLookupValue(field.formField.value))
            true
        } else {
            if (field.formField.required == true) {
                view.showError()
                false
            } else {
                data.putOpt(field.formField.name, JSONObject.NULL)
                true
            }
        }

        // An invalid field returns a fresh empty object instead of the partly filled data, so
        // callers can test for emptiness.
        return if (isValid) data else JSONObject()
    }

    override fun getFormRulesData(data: JSONObject): JSONObject {
        // Unlike getData, the key is left out when there is no positive ID, and no error is shown.
        if (checkIsLookupValue(field.formField.value) > 0) {
            data.putOpt(field.formField.name, checkIsLookupValue(field.formField.value))
        }
        return data
    }

    override fun onClick() {
        val bundle = Intent().apply {
            putExtra("labelName", field.formField.displayName)
            putExtra("selectedId", checkIsLookupValue(field.formField.value))
            putExtra("selectedLookUp", view.displayValue)
            putExtra("multiSelect", false)
            putExtra("params", params)

            // A preference site ID limits the picker to that one site through an ID "is" filter.
            if (CyvalixUtil.getInstance().getPreference().siteId > 0) {
                val values = ArrayList<String>().apply { add(CyvalixUtil.getInstance().getPreference().siteId.toString()) }
                putParcelableArrayListExtra("filters",
                    arrayListOf<Parcelable>(FilterFieldUtil.constructFilter("ID", "id", 5, "is", values, values)))
            }
        }

        val intent = Intent(context, SiteActivity::class.java)
        intent.putExtra("bundle", bundle.extras)
        // The listener is set before launching, so the picker's result comes back to
        // onActivityResult here.
        observer.setListener(this)
        observer.startActivity(intent)
        super.onClick()
    }

    override fun onActivityResult(data: Intent?, resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            // A null intent skips the rule. A missing extra reaches the comparison as -1. The rule
            // fires only when the picked ID differs from the stored value.
            val id = data?.getLongExtra("selectedId", -1)
            if (id != null && id.toString() != field.formField.value) {
                formViewModel.executeActionRule(
                    FormRule(
                        Constants.TriggerType.SetLookupSiteRemove, fieldWidget.formField.formId,
                        fieldWidget.id, id)
                )
            }
        }
    }

    /**
     * Hilt entry point that gives this non-injected class the site view model from the activity
     * component.
     */
    @EntryPoint
    @InstallIn(ActivityComponent::class)
    interface FormSiteEntryPoint {
        fun siteVM(): FormSiteViewModel
    }
}
