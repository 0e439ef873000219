/*
 * Offers one module record's summary as a flow of flows: collected on the IO dispatcher, it checks
 * the offline summary DAO and emits at most one inner flow.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.offline

import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.SummaryResponse
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.util.OfflineUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class OfflineSummaryRepository {

    suspend fun getSummaryResponse(
        moduleName: String,
        recordId: Long
    ): Flow<Flow<SummaryResponse>> =
        flow<Flow<SummaryResponse>> {
            OfflineUtil.getInstance().offlineSupportDb.summaryDao().apply {
                if (hasSummary(moduleName, recordId))
                    // filterNotNull skips any null the DAO flow produces, so collectors of the
                    // inner flow only ever see SummaryResponse values.
                    emit(getSummaryAsFlow(moduleName, recordId).filterNotNull())
            }
        }.flowOn(Dispatchers.IO)
}
