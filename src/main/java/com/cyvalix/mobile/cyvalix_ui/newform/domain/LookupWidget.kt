/*
 * Backs a lookup form field: it loads a module's pick list through a shared view model and shows
 * the options in a LookUpView. initialize seeds a placeholder, then setLookupValue requests the
 * list and, if the field already holds a value, the matching record. Two LiveData observers take
 * the answers, keep only those tagged with this widget's widgetId, rebuild or select within
 * options, and hide the progress indicator. Form rule events change siteId or params and reload
 * the list. getData and getFormRulesData write the stored id as an object holding "id", or skip or
 * null it.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.domain

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.PickList
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.newform.data.model.FormFieldWidget
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.LookupList
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.LookupViewModel
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.SelectedLookup
import com.cyvalix.mobile.cyvalix_ui.newform.domain.base.BaseFieldWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import com.cyvalix.mobile.cyvalix_ui.newform.ui.views.LookUpView
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.components.ActivityComponent
import org.json.JSONObject

class LookupWidget(
    private val context: FragmentActivity, private val field: FormFieldWidget, private val isRuleField: Boolean,
    private val observer: LifeCycleResultObserver
) : BaseFieldWidget(context, field, isRuleField, observer) {

    override val view: LookUpView get() {
        return lookUpView
    }

    @EntryPoint
    @InstallIn(ActivityComponent::class)
    interface LookupEntryPoint {
        fun lookupVM(): LookupViewModel
    }

    /**
     * Each read resolves the view model again through Hilt's activity component entry point, so
     * setObservers and every load call go through this getter.
     */
    override val viewModel: LookupViewModel get() {
        val hiltEntryPoint = EntryPointAccessors.fromActivity(context, LookupEntryPoint::class.java)
        return hiltEntryPoint.lookupVM()
    }

    /**
     * Property initializers run in order of declaration, so lookUpView and options already exist
     * when the init block below calls setObservers.
     */
    private val lookUpView = LookUpView(this, this.context)
    private var moduleName: String
    private var siteId: Long = 0
    private var params: String

    /**
     * Keyed by label and kept in insertion order, so a map index is also the adapter position. A
     * repeated label replaces the earlier PickList but keeps the first one's position.
     */
    private val options = LinkedHashMap<String, PickList>()

    init {
        moduleName = getModuleName()
        siteId = CyvalixUtil.getInstance().preference.siteId
        params = ""
        setObservers()
    }

    private fun setObservers() {
        val selectedLookupLiveData = viewModel.selectedLookup
        // Emissions carry a widgetId, so results meant for other widgets on the same activity are
        // ignored. A selection is applied only if its label is already among the loaded options.
        // indexOf depends on PickList equality.
        selectedLookupLiveData.observe(context) { selectedLookup: SelectedLookup ->
            if (selectedLookup.widgetId == widgetId) {
                if (options.isNotEmpty() && options.containsKey(selectedLookup.pickList.label)) {
                    lookUpView.updateAdapter(options, options.values.indexOf(selectedLookup.pickList))
                }
                lookUpView.hideProgress()
            }
        }

        val pickListLiveData = viewModel.pickList
        pickListLiveData.observe(context) { data: LookupList ->
            if (data.widgetId == widgetId) {
                options.clear()
                // The list is rebuilt on each emission with the placeholder (value -1) always at
                // position 0.
                val placeHolder = PickList(-1L, context.resources.getString(R.string.placeholder))
                options[placeHolder.label!!] = placeHolder
                if (data.data.isNotEmpty()) {
                    for (pickList in data.data) {
                        // Entries with a null or empty label are dropped and never reach the
                        // adapter.
                        pickList.label?.let {
                            if (it.isNotEmpty()) {
                                options[pickList.label!!] = pickList
                            }
                        }
                    }
                }

                // Position of the entry matching the current field value, or the end if none matches
                var position = 0
                // Example: options [placeholder, A=5, B=7] with field value "7" gives position 2.
                // A value of "9" gives 3, one past the last index.
                val iterator: MutableIterator<MutableMap.MutableEntry<String, PickList>> = options.entries.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().value.value.toString() == field.formField.value) {
                        break
                    }
                    position++
                }
                lookUpView.updateAdapter(options, position)
                lookUpView.hideProgress()
            }
        }
    }

    // Filter config first, then the form field's lookup module, then the field's lookup module
    private fun getModuleName(): String {
        // Example: with filters enabled and a filterValue but no lookupModuleName in the config,
        // the mapped child module name wins. The form field's and field's module names are used
        // only while the result is still empty.
        var moduleName = ""
        if (field.formField.config != null) {
            if (field.formField.config?.isFiltersEnabled == true) {
                if (field.formField.config?.lookupModuleName != null) {
                    moduleName = field.formField.config?.lookupModuleName!!
                } else if (field.formField.config?.filterValue != null) {
                    moduleName = Constants.CHILD_LOOKUP_MODULE_NAME.getModuleName(field.formField.config?.filterValue!!)
                }
            }
        }

        if (field.formField.lookupModuleName != null && TextUtils.isEmpty(moduleName)) {
            moduleName = field.formField.lookupModuleName!!
        }

        if (field.formField.field?.lookupModule?.name != null && TextUtils.isEmpty(moduleName)) {
            moduleName = field.formField.field?.lookupModule?.name!!
        }

        return moduleName
    }

    override fun initialize() {
        // Seeds the placeholder before the first load, so a reset to index 0 has an entry even
        // before the list arrives.
        val placeHolder = PickList(-1L, context.resources.getString(R.string.placeholder))
        options[placeHolder.label!!] = placeHolder
        setLookupValue()
        super.initialize()
    }

    private fun setLookupValue() {
        lookUpView.showProgress()
        // The results arrive asynchronously through the pickList observer, not as a return value.
        viewModel.getPickList(widgetId, moduleName, siteId, params)

        if (field.formField.value?.isNotEmpty() == true) {
            field.formField.value?.let { getSelectedLookupValue(it) }
        }
    }

    private fun getSelectedLookupValue(value: String?) {
        // The selected record is fetched only when a module name is known and the parsed id is
        // positive. Otherwise the view resets to the placeholder.
        val id = checkIsLookupValue(value)
        if (!TextUtils.isEmpty(moduleName) && id > 0) {
            lookUpView.showProgress()
            viewModel.getLookupValue(
                widgetId,
                moduleName,
                id,
                if (field.formField.config?.skipSiteFilter == true) -1 else siteId,
                params
            )
        } else {
            lookUpView.updateAdapter(options, 0)
        }
    }

    /**
     * A negative id clears a stored value and selects the placeholder. A positive id that differs
     * from the stored value is stored and its record fetched. An id of 0, or a repeated value,
     * changes nothing and is not passed to the superclass.
     */
    override fun updateValue(value: String?) {
        val id = checkIsLookupValue(value)
        if (id < 0) {
            if (field.formField.value?.isNotEmpty() == true) {
                field.formField.value = ""
                lookUpView.updateAdapter(options, 0)
                super.updateValue(value)
                return
            }
        }
        if (id > 0 && (field.formField.value != value)) {
            field.formField.value = value
            if (field.formField.value?.isNotEmpty() == true) {
                getSelectedLookupValue(value)
            }
            super.updateValue(value)
        }
    }

    override fun onClick() {
    }

    override fun updateSiteId(value: String?, type: Constants.FormRuleEvents) {
        // The site id is always replaced by the parsed event value. A removal event also clears
        // the current selection unless the site filter is skipped. Either way, the list is
        // reloaded for the new site.
        siteId = checkIsLookupValue(value)
        if (type == Constants.FormRuleEvents.SetLookupSiteRemove) {
            if (field.formField.config?.skipSiteFilter != true && field.formField.value?.isNotEmpty() == true) {
                lookUpView.updateAdapter(options, 0)
                field.formField.value = ""
            }
        }
        setLookupValue()
    }

    override fun setParamsFilter(params: String?) {
        // Null and empty filters both become "", and the list is requested again with them.
        this.params = if (!params.isNullOrEmpty()) params else ""
        setLookupValue()
        super.setParamsFilter(params)
    }

    override fun getData(data: JSONObject): JSONObject {
        val value = field.formField.value
        val id = checkIsLookupValue(field.formField.value)
        // A required field with no positive id shows an error and returns a new empty object
        // instead of the passed data. An optional one writes an explicit JSON null.
        if (id <= 0) {
            if (field.formField.required == true) {
                lookUpView.showError()
                return JSONObject()
            }
            data.putOpt(field.formField.name, JSONObject.NULL)
        } else {
            val lookupValue = JSONObject()
            // Example: a value of "42" is written as {"id": 42} under the field name.
            lookupValue.putOpt("id", value?.toLong())
            data.putOpt(field.formField.name, lookupValue)
        }
        return data
    }

    override fun getFormRulesData(data: JSONObject): JSONObject {
        val value = field.formField.value
        val id = checkIsLookupValue(field.formField.value)
        // Rules data gets the field only when it has a positive id. Otherwise the key is left out
        // rather than set to null.
        if (id > 0) {
            val lookupValue = JSONObject()
            lookupValue.putOpt("id", value?.toLong())
            data.putOpt(field.formField.name, lookupValue)
        }
        return data
    }
}
