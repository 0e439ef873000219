/*
 * Stores the task sections of a record, each carrying its task list in a tasks column. A section
 * is watched as a Flow by id and record and listed by module and record. Sections are checked or
 * deleted either by id alone or for a whole record.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.TaskItemDetails
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.TaskSectionItem
import kotlinx.coroutines.flow.Flow

@Dao
abstract class TaskSectionDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(record: TaskSectionItem)

    /**
     * Emits again whenever the TaskSection table changes. Null when the record has no section
     * with this id.
     */
    @Query("SELECT * FROM TaskSection WHERE id = :sectionId AND record_id = :recordId LIMIT 1")
    abstract fun getTaskSection(sectionId: Long, recordId: Long): Flow<TaskSectionItem?>

    @Query("SELECT * FROM TaskSection WHERE module_name = :moduleName AND record_id = :recordId")
    abstract fun getSections(moduleName: String, recordId: Long): List<TaskSectionItem>

    @Query("DELETE FROM TaskSection WHERE module_name = :moduleName AND record_id = :recordId")
    abstract fun deleteSection(moduleName: String, recordId: Long)

    /**
     * Overwrites the whole stored list, so pass every task of the section, not just the changed
     * ones.
     */
    @Query("UPDATE TaskSection SET tasks = :tasks WHERE id = :sectionId AND record_id = :parentRecordId")
    abstract fun updateTasks(parentRecordId: Long, sectionId: Long, tasks: List<TaskItemDetails>)

    /**
     * Matches on id only, so it is true if any record has a section with this id.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM TaskSection WHERE id = :sectionId)")
    abstract fun hasSection(sectionId: Long): Boolean

    @Query("DELETE FROM TaskSection WHERE id = :sectionId")
    abstract fun deleteSection(sectionId: Long)
}
