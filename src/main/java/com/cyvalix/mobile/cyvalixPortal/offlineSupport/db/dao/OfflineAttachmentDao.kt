/*
 * Keeps attachment files keyed by file_id and grouped under a parent module and record. Single
 * files are checked, read and removed by id. A parent's list is watched as a Flow filtered by
 * module, widget type and parent, and all of a parent's files can be dropped together.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.OfflineAttachment
import kotlinx.coroutines.flow.Flow

@Dao
abstract class OfflineAttachmentDao {

    /**
     * file_id is the primary key, so saving an attachment with an existing fileId overwrites that
     * row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(record: OfflineAttachment)

    @Query("SELECT EXISTS(SELECT 1 FROM OfflineAttachment WHERE file_id = :fileId)")
    abstract fun hasAttachment(fileId: Long): Boolean

    @Query("SELECT * FROM OfflineAttachment WHERE file_id = :fileId")
    abstract fun getAttachment(fileId: Long): OfflineAttachment?

    @Query("SELECT * FROM OfflineAttachment WHERE module_name = :moduleName AND widget_type = :widgetType AND parent_module_name = :parentModuleName AND parent_record_id = :parentRecordId")
    abstract fun getAttachments(
        moduleName: String,
        parentModuleName: String,
        parentRecordId: Long,
        widgetType: String
    ): Flow<List<OfflineAttachment>>

    @Query("DELETE FROM OfflineAttachment WHERE file_id = :fileId")
    abstract fun deleteAttachment(fileId: Long)

    /**
     * This ignores module_name and widget_type, so the files of every widget under that parent are
     * removed.
     */
    @Query("DELETE FROM OfflineAttachment WHERE parent_module_name = :parentModuleName AND parent_record_id = :parentRecordId")
    abstract fun deleteAttachments(parentModuleName: String, parentRecordId: Long)

    /**
     * Returns the newest row by uploaded_time. With rows of the given type at 100 and 250, the 250
     * row comes back. Returns null when no row matches.
     */
    @Query("SELECT * FROM OfflineAttachment WHERE parent_module_name = :parentModuleName AND parent_record_id = :parentRecordId AND attachment_type = :attachmentType ORDER BY uploaded_time DESC LIMIT 1")
    abstract fun getAttachmentByMaxUploadedTime(
        parentModuleName: String,
        parentRecordId: Long,
        attachmentType: Int
    ): OfflineAttachment?
}
