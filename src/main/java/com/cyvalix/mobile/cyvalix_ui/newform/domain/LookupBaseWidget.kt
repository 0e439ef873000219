/*
 * A lookup form field that shows the label of a chosen record, opens a lookup screen on click and
 * writes the record's id into form data. Construction resolves the module name, reads the site id
 * from preferences and starts observing LookupViewModel.selectedLookup. Storing an id through
 * initialize or updateValue calls getSelectedLookupValue, which shows progress and asks the view
 * model for the label. The label comes back later through the observer, filtered by widgetId. Form
 * rules can change siteId and params, which shape later fetches and the lookup screen.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.domain

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.activities.LookUpActivity
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.viewModel.FormRule
import com.cyvalix.mobile.cyvalix_ui.newform.data.model.FormFieldWidget
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.LookupViewModel
import com.cyvalix.mobile.cyvalix_ui.newform.domain.base.BaseFieldWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.ActivityResultInterface
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import com.cyvalix.mobile.cyvalix_ui.newform.ui.views.LookupBaseView
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.components.ActivityComponent
import org.json.JSONObject

class LookupBaseWidget(
    private val context: FragmentActivity,
    private val field: FormFieldWidget,
    isRuleField: Boolean,
    private val observer: LifeCycleResultObserver
) : BaseFieldWidget(context = context, fieldWidget = field, isRuleField = isRuleField, observer = observer),
    ActivityResultInterface {

    private val _view = LookupBaseView(this, context)
    override val view: LookupBaseView
        get() = _view

    /**
     * Filled once in init by getModuleName. When it is empty, no label fetch happens.
     */
    private var moduleName: String? = null
    /**
     * Holds no initializer, so init must assign it before the object is used.
     */
    private var siteId: Long
    private var params: String = ""

    /**
     * Resolved through the Hilt entry point on every access rather than kept in a field.
     */
    override val viewModel: LookupViewModel
        get() = EntryPointAccessors.fromActivity(context, LookupEntryPoint::class.java)
            .lookupVM()

    private fun setObservers() {
        // Results carry the widgetId that was passed to getLookupValue, so only results requested
        // for this widget change its label and hide its progress.
        viewModel.selectedLookup.observe(context) { lookUp ->
            if(lookUp.widgetId == widgetId) {
                view.setValue(lookUp.pickList.label)
                view.hideProgress()

                // Picking a facility fires the facility form rule
                if (fieldWidget.formField.name == "facility" && lookUp.pickList.value != null) {
                    // A facility pick also starts the SetFacility rule with the picked value. The
                    // two zero arguments are passed as written.
                    formViewModel.executeActionRule(
                        formRule = FormRule(
                            Constants.TriggerType.SetFacility,
                            fieldWidget.formField.formId,
                            fieldWidget.id,
                            0L,
                            0,
                            lookUp.pickList.value!!
                        )
                    )
                }
            }
        }
    }

    @EntryPoint
    @InstallIn(ActivityComponent::class)
    interface LookupEntryPoint {
        fun lookupVM(): LookupViewModel
    }

    /**
     * Priority runs as follows. When filters are enabled, config.lookupModuleName wins, and
     * filterValue mapped through CHILD_LOOKUP_MODULE_NAME comes next. After that come
     * formField.lookupModuleName and then field.lookupModule.name. Each later source applies only
     * while name is still empty, and the result is empty if none is set.
     */
    private fun getModuleName(): String {
        var name = if (field.formField.config != null && field.formField.config?.isFiltersEnabled == true)  {
            if (field.formField.config?.lookupModuleName != null) {
                field.formField.config?.lookupModuleName!!
            } else if (field.formField.config?.filterValue != null) {
                Constants.CHILD_LOOKUP_MODULE_NAME.getModuleName(field.formField.config?.filterValue!!)
            } else
                ""
        } else
            ""

        if (field.formField.lookupModuleName != null && TextUtils.isEmpty(name))
            name = field.formField.lookupModuleName!!

        if (field.formField.field?.lookupModule?.name != null && TextUtils.isEmpty(name))
            name = field.formField.field!!.lookupModule!!.name!!

        return name
    }

    init {
        moduleName = getModuleName()
        siteId = CyvalixUtil.getInstance().preference.siteId
        params = ""
        setObservers()
    }

    /**
     * A stored value starts its label fetch before the base initialization runs.
     */
    override fun initialize() {
        if(!field.formField.value.isNullOrEmpty()) {
            getSelectedLookupValue(field.formField.value)
        }

        super.initialize()
    }

    /**
     * A fetch needs both a module name and a positive id. When skipSiteFilter is set it sends -1
     * as the site. Otherwise the label is cleared.
     */
    private fun getSelectedLookupValue(value: String?) {
        val id = checkIsLookupValue(value)
        if (!TextUtils.isEmpty(moduleName) && id > 0) {
            view.showProgress()
            viewModel.getLookupValue(
                widgetId,
                moduleName!!,
                id,
                if(field.formField.config?.skipSiteFilter == true) -1L else siteId,
                params
            )
        } else {
            view.setValue("")
        }
    }

    /**
     * A negative id clears a stored value. A positive id that differs from the stored one is saved
     * and fetched. An id of zero, or an unchanged value, changes nothing.
     */
    override fun updateValue(value: String?) {
        val id = checkIsLookupValue(value)

        if(id < 0 && !field.formField.value.isNullOrEmpty()) {
            field.formField.value = ""
            view.setValue("")
            super.updateValue(value)
        } else if (id > 0 && field.formField.value != value) {
            field.formField.value = value
            if(!field.formField.value.isNullOrEmpty())
                getSelectedLookupValue(value)
            super.updateValue(value)
        }
    }

    /**
     * The site id is parsed the same way as lookup values. Removing the site filter clears the
     * current selection unless this field skips the site filter.
     */
    override fun updateSiteId(value: String?, type: Constants.FormRuleEvents) {
        this.siteId = checkIsLookupValue(value)
        if(type == Constants.FormRuleEvents.SetLookupSiteRemove && field.formField.config?.skipSiteFilter != true) {
            if(!field.formField.value.isNullOrEmpty()) {
                view.setValue("")
                updateValue("")
            }
        }
    }

    /**
     * A null or empty filter is stored as "", which is what getLookupValue and the lookup screen
     * receive.
     */
    override fun setParamsFilter(params: String?) {
        if (!params.isNullOrEmpty())
            this.params = params
        else
            this.params = ""

        super.setParamsFilter(params)
    }

    /**
     * For the value "42" this puts {"id": 42} under the field name. A missing required value shows
     * an error and returns a new empty object in place of data. A missing optional value writes
     * JSON null.
     */
    override fun getData(data: JSONObject): JSONObject {
        val id = field.formField.value
        return if (checkIsLookupValue(field.formField.value) > 0) {
            val value = JSONObject()
            value.putOpt("id", id?.toLong())
            data.putOpt(field.formField.name, value)
        } else {
            if (field.formField.required == true) {
                view.showError()
                JSONObject()
            } else {
                data.putOpt(field.formField.name, JSONObject.NULL)
            }
        }
    }

    /**
     * Unlike getData, this adds only valid ids. It never writes null or shows an error.
     */
    override fun getFormRulesData(data: JSONObject): JSONObject {
        val id = field.formField.value
        if (checkIsLookupValue(field.formField.value) > 0) {
            val value = JSONObject()
            value.putOpt("id", id?.toLong())
            data.putOpt(field.formField.name, value)
        }
        return data
    }

    override fun onClick() {
        // This Intent serves only as a holder for extras. Its extras go to LookUpActivity as the
        // "bundle" extra.
        val bundle = Intent()
        bundle.putExtra("moduleName", moduleName)
        bundle.putExtra("labelName", field.formField.displayName)

        if(field.formField.config?.skipSiteFilter != true)
            bundle.putExtra("selectedSiteId", siteId)
        else
            bundle.putExtra("selectedSiteId", -1L)

        bundle.putExtra("selectedId", checkIsLookupValue(field.formField.value))
        bundle.putExtra("selectedLookUp", view.displayValue)
        bundle.putExtra("multiSelect", false)
        bundle.putExtra("params", params)
        bundle.putExtra("IsSpecialType", field.formField.field?.specialType != null)

        val intent = Intent(context, LookUpActivity::class.java)
        intent.putExtra("bundle", bundle.extras)
        // The listener is set before launch so that the result is routed back to this widget's
        // onActivityResult.
        observer.setListener(this)
        observer.startActivity(intent)

        super.onClick()
    }

    /**
     * Only RESULT_OK is handled. The returned id goes back through updateValue as a string, which
     * decides between clearing, storing or ignoring it.
     */
    override fun onActivityResult(data: Intent?, resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            val id = data?.getLongExtra("selectedId", -1L)
            updateValue(id.toString())
        }
    }
}
