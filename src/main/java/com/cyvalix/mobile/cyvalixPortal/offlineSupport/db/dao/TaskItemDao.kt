/*
 * Persists the individual tasks of a record's task sections. It offers a lookup by section, a
 * per-task Flow, and per-task column updates for status, remarks, input and attachment changes.
 * Deletes work by id, by owning module and record, or by those plus widget type.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cyvalix.mobile.cyvalixCore.model.Status
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.TaskItem
import kotlinx.coroutines.flow.Flow

@Dao
abstract class TaskItemDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(record: TaskItem)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(records: List<TaskItem>)

    /**
     * Room returns an empty list rather than null when no task has this section.
     */
    @Query("SELECT * FROM TaskItem WHERE section_id = :sectionId")
    abstract fun getTasksBySection(sectionId: Long): List<TaskItem>?

    @Query("SELECT * FROM TaskItem WHERE id = :id")
    abstract fun getTask(id: Long): Flow<TaskItem?>

    @Query("DELETE FROM TaskItem WHERE module_name = :moduleName AND record_id = :recordId")
    abstract fun deleteTaskItem(moduleName: String, recordId: Long)

    /**
     * In SQL, widget_type = NULL is never true, so passing null deletes nothing.
     */
    @Query("DELETE FROM TaskItem WHERE module_name = :moduleName AND record_id = :recordId AND widget_type = :widgetType")
    abstract fun deleteTaskAttachments(moduleName: String, recordId: Long, widgetType: String?)

    @Query("SELECT EXISTS(SELECT 1 FROM TaskItem WHERE id = :taskId)")
    abstract fun hasTask(taskId: Long): Boolean

    @Query("DELETE FROM TaskItem WHERE id = :taskId")
    abstract fun deleteTask(taskId: Long)

    /**
     * Writes the three status columns in one statement, so no reader sees one changed without the
     * others.
     */
    @Query("UPDATE TaskItem SET status = :status, status_new = :statusNew, status_new_enum = :statusNewEnum WHERE id = :taskId")
    abstract fun updateTaskStatus(
        taskId: Long,
        status: Status,
        statusNew: Int,
        statusNewEnum: String
    )

    @Query("UPDATE TaskItem SET remarks = :remarks WHERE id = :taskId")
    abstract fun updateTaskRemarks(taskId: Long, remarks: String)

    @Query("UPDATE TaskItem SET input_value = :inputValue WHERE id = :taskId")
    abstract fun updateTaskInput(taskId: Long, inputValue: String)

    /**
     * This only sets the flag; nothing in this DAO clears it.
     */
    @Query("UPDATE TaskItem SET is_attachment_updated = true WHERE id = :taskId")
    abstract fun updateTaskAttachment(taskId: Long)
}
