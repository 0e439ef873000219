/*
 * Fetches a work order's planned and actual cost lists from DataSourceRemote by id. Each result is
 * wrapped in a cold flow, so the remote call runs on the IO dispatcher only once a collector
 * starts.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.viewModel

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.WOCost
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.data.DataSourceRemote

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

object WOInventoryRepository {

    // Only successful responses are emitted; failures leave the flow empty.
    suspend fun getPlannedCost(id: Long): Flow<ResponseWrapper.Success<List<WOCost>>> = flow {
        val response = DataSourceRemote.getPlannedCost(id)
        if (response is ResponseWrapper.Success)
            emit(response)
    }.flowOn(Dispatchers.IO)

    /**
     * As with the planned cost, a non-Success response emits nothing, so collectors see the flow
     * complete with no item.
     */
    suspend fun getActualsCost(id: Long): Flow<ResponseWrapper.Success<List<WOCost>>> = flow {
        val response = DataSourceRemote.getActualsCost(id)
        if (response is ResponseWrapper.Success)
            emit(response)
    }.flowOn(Dispatchers.IO)
}
