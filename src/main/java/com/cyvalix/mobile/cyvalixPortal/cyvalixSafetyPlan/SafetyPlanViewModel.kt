package com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.summary.V3Summary
import com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.data.SafetyPlanRepository

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import okhttp3.ResponseBody

import org.json.JSONObject

/**
 * Safety plan tab of a record: loads the attached plan's summary and attaches or detaches a plan;
 * hazard creation and deletion come from the base model.
 */
class SafetyPlanViewModel : SafetyPlanBaseViewModel() {

    val safetyPlanSummaryData = MediatorLiveData<ResponseWrapper<out BaseModule, Error>?>()
    val safetyPlanResponse = MediatorLiveData<ResponseWrapper<ResponseBody, Error>>()
    private var summaryJob: Job? = null
    private var summarySource: LiveData<*>? = null

    fun getSafetyPlanSummary(safetyPlanId: Long) {
        summaryJob?.cancel()
        summaryJob = viewModelScope.launch {
            val data = V3Summary().getSummary("safetyPlan", safetyPlanId).asLiveData(coroutineContext)
            summarySource?.let { safetyPlanSummaryData.removeSource(it) }
            summarySource = data
            safetyPlanSummaryData.addSource(data) { safetyPlanSummaryData.value = it }
        }
    }

    /**
     * Sets the record's safety plan to safetyPlanId (-1 detaches it). With
     * addSafetyPlanHazardPrecaution the server also copies the plan's hazards and precautions to
     * the record.
     */
    fun safetyPlanPatch(
        safetyPlanId: Long,
        addSafetyPlanHazardPrecaution: Boolean,
        recordId: Long,
        recordModuleName: String
    ) {
        val body = JSONObject()
            .put("moduleName", recordModuleName)
            .put("id", recordId)
            .put("data", JSONObject().put("safetyPlan", JSONObject().put("id", safetyPlanId)))
            .put("params", JSONObject().put("addSafetyPlanHazardPrecaution", addSafetyPlanHazardPrecaution))
        viewModelScope.launch {
            val data = SafetyPlanRepository.safetyPlanPatch(body).asLiveData(coroutineContext)
            safetyPlanResponse.addSource(data) { safetyPlanResponse.value = it }
        }
    }
}
