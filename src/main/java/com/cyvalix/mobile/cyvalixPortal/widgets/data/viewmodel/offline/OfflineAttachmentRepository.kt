/*
 * Builds a one-shot flow that, on the IO dispatcher, asks the offline database's attachment DAO
 * for a flow of attachments and emits it wrapped in ResponseWrapper.Success.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.offline

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.OfflineAttachment
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.util.OfflineUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class OfflineAttachmentRepository {

    /**
     * Marking this suspend changes nothing, because the flow body only runs when a caller collects
     * the returned flow.
     */
    suspend fun getAttachments(
        moduleName: String, parentModuleName: String,
        parentRecordId: Long, widgetType: AppConstants.WidgetType
    ): Flow<ResponseWrapper.Success<Flow<List<OfflineAttachment>>>> =
        flow<ResponseWrapper.Success<Flow<List<OfflineAttachment>>>> {
            // Emits exactly once and never wraps a failure; the inner flow is passed on
            // uncollected.
            emit(
                ResponseWrapper.Success(
                    OfflineUtil.getInstance().offlineSupportDb.attachmentDao().getAttachments(
                        moduleName, parentModuleName, parentRecordId, widgetType.value
                    )
                )
            )
        }.flowOn(Dispatchers.IO)
}
