package com.cyvalix.mobile.cyvalixCore.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cyvalix.mobile.cyvalixCore.db.model.summaryFieldDetails.SummaryFieldDetails

@Dao
abstract class SummaryFieldDetailsDao {
    /** The most recently cached JSON of the widget, or null when none is cached. */
    @Query("SELECT data FROM summaryFieldDetails WHERE summaryId = :summaryId ORDER BY id DESC LIMIT 1")
    abstract suspend fun getSummaryField(summaryId: Long): String?

    @Query("SELECT COUNT(*) FROM summaryFieldDetails")
    abstract suspend fun getCount(): Int

    /** Deletes the given number of oldest rows. */
    @Query("DELETE FROM summaryFieldDetails WHERE id IN (SELECT id FROM summaryFieldDetails ORDER BY id LIMIT :count)")
    abstract suspend fun deleteOldRows(count: Int): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertSummaryField(vararg obj: SummaryFieldDetails): Array<Long>
}
