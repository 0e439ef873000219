/*
 * Backs a form field that holds the id of one record chosen from a lookup module. Tapping the
 * field opens AssetSpaceActivity with the current filter, site, selection and params. The id that
 * comes back goes through updateValue, which stores it and asks LookupViewModel for the record.
 * The record's label then arrives on the shared selectedLookup stream that init subscribes to.
 * moduleName and filterValue are fixed in init from the field config, while form rules can change
 * siteId and params later, and both feed the lookup request and the picker. getData and
 * getFormRulesData send the selection as an object with an id key.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.domain

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.activities.AssetSpaceActivity
import com.cyvalix.mobile.cyvalix_ui.newform.data.model.FormFieldWidget
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.LookupViewModel
import com.cyvalix.mobile.cyvalix_ui.newform.domain.base.BaseFieldWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.ActivityResultInterface
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import com.cyvalix.mobile.cyvalix_ui.newform.ui.views.AssetSpaceView
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.components.ActivityComponent
import org.json.JSONObject

class AssetSpaceWidget(
    private val context: FragmentActivity,
    private val field: FormFieldWidget,
    private val isRuleField: Boolean,
    private val observer: LifeCycleResultObserver
) : BaseFieldWidget(context, field, isRuleField,observer), ActivityResultInterface {

    private var moduleName: String
    private var siteId: Long
    private var params: String
    private var filterValue: Int = 0
    private val _view: AssetSpaceView = AssetSpaceView(this, context)
    override val view: AssetSpaceView
        get() = _view
    override val viewModel: LookupViewModel
        get() = EntryPointAccessors.fromActivity(
            context,
            LookupEntryPoint::class.java
        ).lookupVM()

    /**
     * Runs after the property initialisers above, so filterValue already holds 0 when
     * getModuleName may overwrite it, and _view exists before setObservers uses it.
     */
    init {
        moduleName = getModuleName()
        siteId = CyvalixUtil.getInstance().preference.siteId
        params = ""
        setObservers()
    }

    private fun setObservers() {
        // All widgets share this stream, so a result is applied only when its widgetId matches;
        // that match also ends the progress shown by getSelectedLookupValue.
        viewModel.selectedLookup.observe(context) {
            if (it.widgetId == widgetId) {
                view.setValue(it.pickList.label)
                view.hideProgress()
            }
        }
    }

    // Resolves the lookup module from the form config, the form field and finally the field's lookup module
    private fun getModuleName(): String {
        var moduleName: String = "resource"
        if (field.formField.config != null) {
            field.formField.config?.let {
                // For example, filters enabled with filterValue 3 and no lookupModuleName store 3
                // for the picker and take the name that CHILD_LOOKUP_MODULE_NAME maps 3 to, or
                // "resource" if it gives none.
                if (it.isFiltersEnabled == true && it.filterValue != null && it.filterValue!! > 0) {
                    filterValue = it.filterValue!!
                }
            }
            if (field.formField.config?.isFiltersEnabled == true) {
                moduleName = field.formField.config?.lookupModuleName
                    ?: field.formField.config?.filterValue?.let { Constants.CHILD_LOOKUP_MODULE_NAME.getModuleName(it) }
                            ?: "resource"
            }
        }
        // Because moduleName starts as "resource", this fallback applies only when an earlier step
        // produced an empty name.
        if (field.formField.lookupModuleName != null && TextUtils.isEmpty(moduleName)) {
            moduleName = field.formField.lookupModuleName!!
        }

        field.formField.field?.lookupModule?.name?.let {
            moduleName = field.formField.field?.lookupModule?.name ?: moduleName
        }
        return moduleName
    }

    override fun initialize() {
        if (!field.formField.value.isNullOrEmpty())
            getSelectedLookupValue(field.formField.value)
        super.initialize()
    }

    override fun updateValue(value: String?) {
        val id = checkIsLookupValue(value)
        // A negative id clears the field unless it is already empty. A positive id is stored and
        // its label fetched only when it differs from the current value. An id of 0, or a repeat
        // of the current value, changes nothing and sends no update.
        if (id < 0 && field.formField.value != "") {
            field.formField.value = ""
            view.setValue("")
            super.updateValue(value)
        } else if (id > 0 && field.formField.value != value) {
            field.formField.value = value
            if (!field.formField.value.isNullOrEmpty())
                getSelectedLookupValue(value)
            super.updateValue(value)
        }
    }

    private fun getSelectedLookupValue(value: String?) {
        val id = checkIsLookupValue(value)
        if (!TextUtils.isEmpty(moduleName) && id > 0) {
            view.showProgress()
            // A skipSiteFilter config sends -1 instead of siteId, the same value onClick hands the
            // picker.
            viewModel.getLookupValue(
                widgetId, moduleName, id,
                if(field.formField.config?.skipSiteFilter == true) -1L else siteId,params
            )
        } else {
            view.setValue("")
        }
    }

    override fun updateSiteId(value: String?, type: Constants.FormRuleEvents) {
        // siteId is replaced on every rule event; a current selection is also cleared only on
        // SetLookupSiteRemove, and only for a site-filtered field.
        siteId = checkIsLookupValue(value)
        if (type == Constants.FormRuleEvents.SetLookupSiteRemove) {
            if (field.formField.config?.skipSiteFilter != true) {
                if (!field.formField.value.isNullOrEmpty()) {
                    view.setValue("")
                    updateValue("")
                }
            }
        }
    }

    override fun setParamsFilter(params: String?) {
        this.params = if (params.isNullOrEmpty().not()) params!! else ""
        super.setParamsFilter(params)
    }

    override fun getData(data: JSONObject): JSONObject {
        val value = field.formField.value
        // A required field with no positive id shows its error and returns a new empty object
        // instead of data; an optional one writes an explicit JSON null under the field name.
        if (checkIsLookupValue(field.formField.value) <= 0) {
            if (field.formField.required == true) {
                view.showError()
                return JSONObject()
            } else
                data.putOpt(field.formField.name, JSONObject.NULL)
        } else {
            val jsonObject = JSONObject()
            jsonObject.putOpt("id", value?.toLong())
            data.putOpt(field.formField.name, jsonObject)
        }
        return data
    }

    override fun getFormRulesData(data: JSONObject): JSONObject {
        val value = field.formField.value
        if (checkIsLookupValue(field.formField.value) > 0) {
            val jsonObject = JSONObject()
            jsonObject.putOpt("id", value?.toLong())
            data.putOpt(field.formField.name, jsonObject)
        }
        return data
    }

    override fun onClick() {
        val bundle = Intent()
        // The extras are gathered in a throwaway Intent, and only its Bundle is nested under
        // "bundle" in the launch intent.
        bundle.putExtra("filterValue", filterValue)
        if (field.formField.config?.skipSiteFilter != true)
            bundle.putExtra("siteId", siteId)
        else
            bundle.putExtra("siteId", -1L)
        bundle.putExtra("selectedId", checkIsLookupValue(field.formField.value))
        bundle.putExtra("params", params)

        val intent = Intent(context, AssetSpaceActivity::class.java)
        intent.putExtra("bundle", bundle.extras)
        // The listener is set before the launch so that the picker's result is delivered to this
        // widget's onActivityResult.
        observer.setListener(this)
        observer.startActivity(intent)
        super.onClick()
    }

    override fun onActivityResult(data: Intent?, resultCode: Int) {
        if (resultCode == Activity.RESULT_OK)
            // A missing selectedId extra becomes "-1" and a null intent becomes "null";
            // updateValue then decides through checkIsLookupValue whether either clears the field.
            updateValue(data?.getLongExtra("selectedId", -1).toString())
    }

    @EntryPoint
    @InstallIn(ActivityComponent::class)
    interface LookupEntryPoint {
        fun lookupVM(): LookupViewModel
    }
}
