/*
 * Looks up a record's summary in the offline database on the IO dispatcher and, if one is stored,
 * emits a single flow of non-null SummaryResponse values.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.offline

import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.SummaryResponse
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.util.OfflineUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class OfflineSummaryOverviewRepository {
    suspend fun getSummaryItems(
        moduleName: String,
        recordId: Long
    ): Flow<Flow<SummaryResponse>> =
        flow<Flow<SummaryResponse>> {
            OfflineUtil.getInstance().offlineSupportDb.summaryDao().apply {
                // With no stored summary the outer flow completes without emitting, so collectors
                // receive nothing rather than a null or an error.
                if (hasSummary(moduleName, recordId))
                    emit(getSummaryAsFlow(moduleName, recordId).filterNotNull())
            }
        }.flowOn(Dispatchers.IO)
}
