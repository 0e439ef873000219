/*
 * Drives a form field that holds several lookup record ids and shows them as one short label. The
 * stored value string is parsed into ids and sent, with the module name, site id and params, to
 * LookupViewModel. The labels come back through its selectedLookups LiveData, filtered by
 * widgetId. Tapping the field opens LookUpActivity through the LifeCycleResultObserver, and the
 * ids it returns pass through updateValue, which stores them, fetches the labels again and
 * notifies the base widget. getData and getFormRulesData turn the same ids into an array of id
 * objects.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.domain

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.PickList
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.activities.LookUpActivity
import com.cyvalix.mobile.cyvalix_ui.newform.data.model.FormFieldWidget
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.LookupViewModel
import com.cyvalix.mobile.cyvalix_ui.newform.domain.base.BaseFieldWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.ActivityResultInterface
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import com.cyvalix.mobile.cyvalix_ui.newform.ui.views.MultiLookupBaseView

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.components.ActivityComponent

import org.json.JSONArray
import org.json.JSONObject

@SuppressLint("CheckResult")
class MultiLookupBaseWidget(
    private val context: FragmentActivity,
    private val field: FormFieldWidget,
    private val isRuleField: Boolean,
    private val observer: LifeCycleResultObserver
) : BaseFieldWidget(context, field, isRuleField, observer), ActivityResultInterface {

    private val _view = MultiLookupBaseView(this, context)
    override val view: MultiLookupBaseView
        get() = _view

    /**
     * Looked up through LookupEntryPoint from the activity's Hilt component on every access rather
     * than kept in a field.
     */
    override val viewModel: LookupViewModel
        get() {
            val hiltEntryPoint =
                EntryPointAccessors.fromActivity(context, LookupEntryPoint::class.java)
            return hiltEntryPoint.lookupVM()
        }

    private fun setObservers() {
        // Results for other widgets arrive on the same LiveData, so only a matching widgetId
        // updates this label and ends the progress started by getSelectedLookups.
        viewModel.selectedLookups.observe(context as LifecycleOwner) { data ->
            if (data.widgetId == widgetId) {
                updateUI(data.data)
                view.hideProgress()
            }
        }
    }

    /**
     * Computed once at construction from the field config; an empty result makes
     * getSelectedLookups skip the fetch and clear the label.
     */
    private var moduleName: String? = getModuleName()
    /**
     * Starting site filter taken from the stored preference; updateSiteId replaces it when a form
     * rule event arrives.
     */
    private var siteId =
        CyvalixUtil.getInstance().getPreference().getSiteId()
    /**
     * Extra lookup filter set by setParamsFilter, passed both to the label fetch and to
     * LookUpActivity.
     */
    private var params = ""

    /**
     * Runs after the property initializers above, so moduleName, siteId and params are already set
     * when the observer is registered.
     */
    init {
        setObservers()
    }

    /**
     * Picks the module in priority order: with filters enabled in config, the config's
     * lookupModuleName, else one derived from filterValue; if still empty,
     * formField.lookupModuleName, then field.lookupModule.name; otherwise an empty string.
     */
    private fun getModuleName(): String {
        var moduleName = if (field.formField.config != null && field.formField.config?.isFiltersEnabled == true) {
            if (field.formField.config?.lookupModuleName != null)
                field.formField.config?.lookupModuleName!!
            else if (field.formField.config?.filterValue != null)
                Constants.CHILD_LOOKUP_MODULE_NAME.getModuleName(field.formField.config?.filterValue!!)
            else ""
        } else ""

        if (field.formField.lookupModuleName != null && TextUtils.isEmpty(moduleName)) {
            moduleName = field.formField.lookupModuleName!!
        }
        if (field.formField.field?.lookupModule?.name != null && TextUtils.isEmpty(moduleName)) {
            moduleName = field.formField.field?.lookupModule?.name!!
        }
        return moduleName
    }

    override fun initialize() {
        // Fetches labels for a value already present in the field before the base setup runs; an
        // empty value leaves the label untouched.
        if (!field.formField.value.isNullOrEmpty()) getSelectedLookups(field.formField.value)
        super.initialize()
    }

    /**
     * Shows progress and requests labels, sending site id -1 when skipSiteFilter is set; the
     * answer is handled in setObservers. Without a module or ids it clears the label at once.
     */
    private fun getSelectedLookups(value: String?) {
        val id = checkIsMultiLookupValue(value)
        if (!TextUtils.isEmpty(moduleName) && id.isNotEmpty()) {
            view.showProgress()
            viewModel.getLookups(widgetId, moduleName!!, id, if (field.formField.config?.skipSiteFilter == true) -1L else siteId, params)
        } else updateUI(emptyList())
    }

    /**
     * Acts only on a real change: clearing a non-empty value, or storing a non-empty value whose
     * raw string differs from the stored one. Empty over empty, or the same string again, does
     * nothing and the base widget is not notified.
     */
    override fun updateValue(value: String?) {
        val newValue = checkIsMultiLookupValue(value)
        if (newValue.isEmpty() && !field.formField.value.isNullOrEmpty()) {
            field.formField.value = ""
            updateUI(emptyList())
            super.updateValue(value)
        } else if (newValue.isNotEmpty() && field.formField.value != value) {
            field.formField.value = value
            if (!field.formField.value.isNullOrEmpty()) getSelectedLookups(value)
            super.updateValue(value)
        }
    }

    /**
     * siteId is always replaced, but the value is cleared only for a site-removal event on a field
     * that uses the site filter and currently holds ids; the view text and the stored value are
     * both reset.
     */
    override fun updateSiteId(value: String?, type: Constants.FormRuleEvents) {
        siteId = checkIsLookupValue(value)
        if (type == Constants.FormRuleEvents.SetLookupSiteRemove && field.formField.config?.skipSiteFilter != true &&
            field.formField.value.isNullOrEmpty()
            .not()
        ) {
            view.setValue("")
            updateValue("")
        }
    }

    override fun setParamsFilter(params: String?) {
        this.params = if (params.isNullOrEmpty()) "" else params
        super.setParamsFilter(params)
    }

    /**
     * A required field with no ids shows an error and returns a new empty object instead of the
     * passed one; an optional empty field gets an explicit JSON null. Otherwise ids 5 and 9 become
     * [{"id":5},{"id":9}] under the field name.
     */
    override fun getData(data: JSONObject): JSONObject {
        val data1: String? = field.formField.value
        return if (checkIsMultiLookupValue(field.formField.value).isEmpty()) {
            if (field.formField.required == true) {
                view.showError()
                JSONObject()
            } else data.putOpt(field.formField.name, JSONObject.NULL)
        } else {
            val jsonArray = JSONArray()
            checkIsMultiLookupValue(data1).forEach {
                jsonArray.put(JSONObject().put("id", it))
            }
            data.putOpt(field.formField.name, jsonArray)
        }
    }

    /**
     * Builds the same id array as getData, but an empty value leaves the key absent and shows no
     * error.
     */
    override fun getFormRulesData(data: JSONObject): JSONObject {
        val data1: String? = field.formField.value
        if (checkIsMultiLookupValue(field.formField.value).isNotEmpty()) {
            val jsonArray = JSONArray()
            checkIsMultiLookupValue(data1).forEach {
                jsonArray.put(JSONObject().put("id", it))
            }
            data.putOpt(field.formField.name, jsonArray)
        }
        return data
    }

    override fun onClick() {
        // This Intent only collects extras; they are copied into the "bundle" extra of the launch
        // Intent below.
        val bundle = Intent()
        bundle.putExtra("moduleName", moduleName)
        bundle.putExtra("labelName", field.formField.displayName)
        if (field.formField.config?.skipSiteFilter != true) bundle.putExtra("selectedSiteId", siteId) else bundle.putExtra("selectedSiteId", -1L)
        val checkList = checkIsMultiLookupValue(field.formField.value)
        val list = arrayListOf<PickList>()
        // Current ids go out as PickList entries with empty labels so the picker can mark them as
        // already chosen.
        checkList.forEach { list.add(PickList(it, "")) }
        bundle.putExtra("selectedIdList", list)
        bundle.putExtra("singleSelectionAllowed", false)
        bundle.putExtra("params", params)
        bundle.putExtra("IsSpecialType", field.formField.field?.specialType != null)
        val intent = Intent(context, LookUpActivity::class.java)
        intent.putExtra("bundle", bundle.extras)
        // The listener is set before starting so the result is delivered to this widget's
        // onActivityResult.
        observer.setListener(this)
        observer.startActivity(intent)
        super.onClick()
    }

    override fun onActivityResult(data: Intent?, resultCode: Int) {
        if (resultCode == AppCompatActivity.RESULT_OK) {
            updateValue(data?.getLongExtra("selectedId", -1L).toString())
            // When selectedIdList is present, the updateValue below runs after the one above and
            // decides the final value.
            if (data!= null && data.hasExtra("selectedIdList")) {
                val idList = data.getSerializableExtra("selectedIdList") as ArrayList<PickList>
                val valueList = ArrayList<Long>()
                idList.forEach {
                    // Entries without a value are dropped, and the list is stored in its toString
                    // form, e.g. [3, 7].
                    if (it.value != null) valueList.add(it.value!!)
                }
                updateValue(valueList.toString())
            }
        }
    }

    /**
     * Shows the first label plus a count of the rest, e.g. labels A, B and C give "A + 2"; an
     * empty list clears the text.
     */
    private fun updateUI(it: List<PickList>) {
        var value = if (it.isNotEmpty()) it[0].label else ""
        if (it.size > 1) value = "$value + ${it.size - 1}"
        view.setValue(value)
    }

    /**
     * Hilt entry point that lets this widget, which is not injected, obtain LookupViewModel from
     * the activity's component.
     */
    @EntryPoint
    @InstallIn(ActivityComponent::class)
    interface LookupEntryPoint {
        fun lookupVM(): LookupViewModel
    }
}
