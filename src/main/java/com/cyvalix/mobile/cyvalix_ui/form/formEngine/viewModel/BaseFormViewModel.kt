/*
 * Holds the state of one form screen: the module, form and record it targets, plus the flags and
 * labels the screen reads. Each loader launches in viewModelScope and adds a repository flow,
 * turned into LiveData, as a source of a MediatorLiveData field, so observers get every
 * ResponseWrapper it emits. Summaries and rule actions go out as SharedFlow events, while a
 * hard-coded summary sits in a StateFlow. Callers must set moduleName and formId, formName or
 * recordId before the matching loader runs, since each loader reads those fields when called.
 */
package com.cyvalix.mobile.cyvalix_ui.form.formEngine.viewModel

import android.text.TextUtils
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.form.FormList
import com.cyvalix.mobile.cyvalixCore.form.FormsRepository
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.Form
import com.cyvalix.mobile.cyvalixCore.model.FormAction
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.SelectedLookup
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.json.JSONObject

class BaseFormViewModel : ViewModel() {

    private var _moduleName = ""
    /**
     * -1 means no form id, and getForm then falls back to formName.
     */
    private var _formId: Long = -1L
    private var _formName = ""
    private var _formDisplayName = ""
    /**
     * -1 means no record, and getSummary does nothing unless this is above zero.
     */
    private var _recordId: Long = -1L
    private var _preDefinedForm: Form? = null
    private var _mustHaveData = JSONObject()
    private var _additionalInfo = JSONObject()
    private var _isV2 = false
    private var _primaryFieldValue = ""
    private var _descFieldValue = ""
    private var _switchForms = true
    private var _allowCancel = true
    /**
     * Read from app resources when the view model is built, so CyvalixUtil's appContext must
     * already be set.
     */
    private var _actionName = CyvalixUtil.instance.appContext.resources.getString(R.string.save)
    private var _preActionRules: List<FormAction> = emptyList()

    var moduleName: String
        set(value) = run {
            _moduleName = value
        }
        get() = _moduleName
    val switchForms: Boolean
        get() = _switchForms
    var formId: Long
        set(value) = run {
            _formId = value
        }
        get() = _formId
    var formName: String
        set(value) = run {
            _formName = value
        }
        get() = _formName
    var formDisplayName: String
        set(value) = run {
            _formDisplayName = value
        }
        get() = _formDisplayName
    val preDefinedForm: Form?
        get() = _preDefinedForm
    var recordId: Long
        set(value) = run {
            _recordId = value
        }
        get() = _recordId
    var mustHaveData: JSONObject
        set(value) = run {
            _mustHaveData = value
        }
        get() = _mustHaveData
    var additionalInfo: JSONObject
        set(value) = run {
            _additionalInfo = value
        }
        get() = _additionalInfo
    var preActionRules: List<FormAction>
        set(value) = run {
            _preActionRules = value
        }
        get() = _preActionRules

    /**
     * Each loader call adds a new source, and every added source keeps writing into its field, so
     * repeated calls stack sources.
     */
    var forms = MediatorLiveData<ResponseWrapper<List<Form>, Error>?>()
    var preSelectedForm = MediatorLiveData<ResponseWrapper<Form, Error>?>()
    var formRules = MediatorLiveData<FormActionData?>()
    var timeSlots: MediatorLiveData<ResponseWrapper<ResponseBody?, Error>> = MediatorLiveData()

    var primaryFieldValue
        get() = _primaryFieldValue
        set(value) = run {
            _primaryFieldValue = value
        }
    var descFieldValue
        get() = _descFieldValue
        set(value) = run {
            _descFieldValue = value
        }
    val allowCancel
        get() = _allowCancel
    var actionName
        get() = _actionName
        set(value) = run {
            _actionName = value
        }

    /**
     * Built with no replay or buffer, so emit waits until current collectors take the value, and a
     * value emitted with no collector is dropped.
     */
    private val _summaryResponse: MutableSharedFlow<ResponseWrapper<BaseModule?, Error>?> = MutableSharedFlow()
    val summaryResponse: SharedFlow<ResponseWrapper<BaseModule?, Error>?> = _summaryResponse.asSharedFlow()

    private val _executeFormAction: MutableSharedFlow<FormRule> = MutableSharedFlow()
    val executeFormAction: SharedFlow<FormRule> = _executeFormAction.asSharedFlow()

    private val _selectedLookup: MutableSharedFlow<SelectedLookup?> = MutableSharedFlow()
    val selectedLookup: SharedFlow<SelectedLookup?> = _selectedLookup.asSharedFlow()

    /**
     * Keeps only the latest object and always has one, starting as an empty JSONObject.
     */
    private var _hardCodedSummary = MutableStateFlow(JSONObject())
    val hardCodedSummary = _hardCodedSummary.asStateFlow()

    fun getFormList() {
        viewModelScope.launch {
            // asLiveData with the launch's coroutineContext collects the flow in the view model's
            // scope.
            forms.addSource(
                FormsRepository.getForms(moduleName).asLiveData(
                    coroutineContext
                )) {
                forms.value = it
            }
        }
    }

    /**
     * A positive formId wins. Otherwise a non-empty formName is used. With neither, nothing loads
     * and preSelectedForm keeps its old value. For example, formId 0 with formName "x" looks the
     * form up by name.
     */
    fun getForm() {
        if (formId > 0L) {
            viewModelScope.launch {
                preSelectedForm.addSource(
                    FormsRepository.getFormById(moduleName, formId).asLiveData(
                        coroutineContext
                    )) {
                    preSelectedForm.value = it
                }
                }
        } else {
            if (!TextUtils.isEmpty(formName)) {
                viewModelScope.launch {
                    preSelectedForm.addSource(
                        FormsRepository.getFormByName(moduleName, formName).asLiveData(
                            coroutineContext
                        )) {
                        preSelectedForm.value = it
                    }
                        }
                    }
        }
    }

    /**
     * Only a positive recordId fetches anything, and the result is emitted once on
     * summaryResponse.
     */
    fun getSummary() {
        if (recordId > 0L) {
            viewModelScope.launch {
                _summaryResponse.emit(
                    FormList().getSummary(
                        moduleName, recordId
                    )
                )
            }
        }
    }

    /**
     * The formId parameter shadows the property, so the default -1 is sent unless the caller
     * passes one. For example, an OnField trigger with fieldId 12 sends triggerType, formId,
     * formFieldId 12 and formData.
     */
    fun getFormRules(triggerType: Int, fieldId: Long = -1L, formId: Long = -1L, formData: JSONObject, summaryId: Long = -1L) {
        viewModelScope.launch {
            val jsonObject = JSONObject()
            jsonObject.put("triggerType", triggerType)
            jsonObject.putOpt("formId", formId)
            // fieldId is sent as a form field id or a sub-form id depending on the trigger type
            if (triggerType == Constants.TriggerType.OnField.value) {
                jsonObject.putOpt("formFieldId", fieldId)
            }
            if (triggerType == Constants.TriggerType.SubFormAdd.value) {
                jsonObject.putOpt("subFormId", fieldId)
            }
            if (summaryId > 0L) {
                // Writes id into the caller's own formData object, so the caller sees the change.
                formData.putOpt("id", summaryId)
            }
            jsonObject.putOpt("formData", formData)

            // The org.json object is serialized and reparsed because the repository takes a Gson
            // JsonObject.
            val jsonElement: JsonElement = JsonParser.parseString(jsonObject.toString())
            val jsonObjectForRequestBody: JsonObject = jsonElement as JsonObject

            formRules.addSource(
                FormsRepository.getFormRules(jsonObjectForRequestBody).asLiveData(
                    coroutineContext
                )
            ) {
                // Pairs each result with its triggerType so observers can tell which trigger
                // produced the rules.
                formRules.value = FormActionData(it, triggerType)
            }
        }

    }

    /**
     * The moduleName parameter shadows the property, so this uses the argument and not the view
     * model's module.
     */
    fun getTimeSlots(moduleName: String, startTime: Long, endTime: Long, id: Long) {
        viewModelScope.launch {
            timeSlots.addSource(
                FormsRepository.getTimeSlots(moduleName, startTime, endTime, id).asLiveData(
                    coroutineContext
                )) {
                timeSlots.value = it
            }
        }
    }

    /**
     * Setting switchForms back to true lets the screen allow switching between forms again.
     */
    fun enableFormSwitch() {
        _switchForms = true
    }

    fun disableFormSwitch() {
        _switchForms = false
    }

    fun setPreDefinedForm(form: Form) {
        _preDefinedForm = form
    }

    fun setHardCodedSummary(uiDetails: JSONObject) {
        _hardCodedSummary.value = uiDetails
    }

    fun getHardcodedSummary() = _hardCodedSummary.value

    /**
     * Reads the flag, while the isV2(Boolean) function is the only way to set it.
     */
    val isV2
        get() = _isV2

    fun isV2(value: Boolean) {
        _isV2 = value
    }

    fun showCancel(show: Boolean) {
        _allowCancel = show
    }

    /**
     * Emitted inside a launch, so this call returns before collectors of executeFormAction receive
     * the rule.
     */
    fun executeActionRule(formRule: FormRule) {
        viewModelScope.launch {
            _executeFormAction.emit(formRule)
        }
    }
}
