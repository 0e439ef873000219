/*
 * Reservation calls to the remote data source are exposed as cold flows that run on the IO
 * dispatcher. getSummary turns a successful summary response into a list of ReserveItem objects.
 * postReservation emits the raw response wrapper. No request is made until a flow is collected.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.reservation

import android.os.Bundle

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.data.DataSourceRemote

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import org.json.JSONObject

object ReservationRepository {

    suspend fun getSummary(idList: List<Long>) =
        flow {
            DataSourceRemote.getReservationSummary(idList).let {
                // Only successful responses are parsed and emitted
                if (it is ResponseWrapper.Success) {
                    // The summary parse gets no meta context: it passes a blank MetaModel, an
                    // empty related-meta list and an empty Bundle.
                    val value = ReservationList().parser<ReserveItem>(
                            it.body,
                            MetaModel(),
                            emptyList(),
                            Bundle()
                    )
                    // This is the only emission. A failed response ends the flow without emitting
                    // anything.
                    this.emit(value)
                }
            }
        }.flowOn(Dispatchers.IO)


    suspend fun postReservation(payload: JSONObject) = flow {
        // Success and failure wrappers are both emitted, so collectors must check the result type.
        emit(DataSourceRemote.postReservation(payload))
    }.flowOn(Dispatchers.IO)


}
