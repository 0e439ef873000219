/*
 * Wraps each data source call in a cold flow that emits one result, and uses flowOn to run the
 * network work on the IO dispatcher.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.data

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import okhttp3.ResponseBody

import org.json.JSONObject

object SafetyPlanRepository {
    suspend fun safetyPlanPatch(jsonObject: JSONObject): Flow<ResponseWrapper<ResponseBody, Error>> {
        return flow {
            // The request runs only when the flow is collected, with a new data source each time,
            // so collecting twice sends the request twice.
            emit(SafetyPlanDataSource().safetyPlanPatch(jsonObject))
        }.flowOn(Dispatchers.IO)
    }

    suspend fun bulkCreate(jsonObject: JSONObject): Flow<ResponseWrapper<ResponseBody, Error>> {
        return flow {
            emit(SafetyPlanDataSource().bulkCreate(jsonObject))
        }.flowOn(Dispatchers.IO)
    }
}
