/*
 * Reads offline task data from the local database and returns each result as a single-value flow
 * of ResponseWrapper, run on the IO dispatcher. The three DAOs come from one shared offline
 * database when the repository is built. Section lists and attachments are queried when the outer
 * flow is collected. Section and task lookups instead wrap a DAO flow in Success, leaving the
 * caller to collect it.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.offline

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.Type
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.dao.OfflineAttachmentDao
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.dao.TaskItemDao
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.dao.TaskSectionDao
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.OfflineAttachment
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.TaskItem
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.TaskSectionItem
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.util.OfflineUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class OfflineTaskRepository {
    /**
     * These are read at construction, so OfflineUtil.instance must already hold its database when
     * the repository is created.
     */
    private val taskSectionDao: TaskSectionDao = OfflineUtil.instance.offlineSupportDb.taskSectionDao()
    private val taskItemDao: TaskItemDao = OfflineUtil.instance.offlineSupportDb.taskItemDao()
    private val attachmentDao: OfflineAttachmentDao = OfflineUtil.instance.offlineSupportDb.attachmentDao()

    suspend fun getTaskSections(
        moduleName: String,
        recordId: Long,
    ): Flow<ResponseWrapper.Success<List<TaskSectionItem>>> = flow {
        emit(ResponseWrapper.Success(taskSectionDao.getSections(moduleName, recordId)))
    }.flowOn(Dispatchers.IO)

    suspend fun getSectionItem(
        sectionId: Long,
        recordId: Long,
    ): Flow<ResponseWrapper.Success<Flow<TaskSectionItem?>>> = flow {
        // The inner flow is returned uncollected; the caller must collect it to read the section,
        // which may be null.
        emit(
            ResponseWrapper.Success(
                taskSectionDao.getTaskSection(
                    sectionId,
                    recordId,
                ),
            ),
        )
    }.flowOn(Dispatchers.IO)

    suspend fun getTaskItem(taskId: Long): Flow<ResponseWrapper.Success<Flow<TaskItem?>>> = flow {
        emit(ResponseWrapper.Success(taskItemDao.getTask(taskId)))
    }.flowOn(Dispatchers.IO)

    suspend fun getTaskAttachment(
        parentRecordId: Long,
        parentModuleName: String,
        attachmentType: AppConstants.TaskAttachmentType,
    ): Flow<ResponseWrapper<OfflineAttachment, Error>> = flow {
        // If an attachment is found, it is emitted as Success; a null result emits a DB_ERROR with
        // the localized no-data message, so a collector gets exactly one value either way.
        attachmentDao.getAttachmentByMaxUploadedTime(parentModuleName, parentRecordId, attachmentType.type)?.let {
            emit(ResponseWrapper.Success(it))
        } ?: kotlin.run {
            emit(ResponseWrapper.Error(Error(Type.DB_ERROR, CyvalixUtil.instance.appContext.resources.getString(R.string.no_data_found))))
        }
    }.flowOn(Dispatchers.IO)
}
