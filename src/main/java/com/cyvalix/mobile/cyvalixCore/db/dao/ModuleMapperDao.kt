package com.cyvalix.mobile.cyvalixCore.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import com.cyvalix.mobile.cyvalixCore.db.database.CoreSchema
import com.cyvalix.mobile.cyvalixCore.db.database.RoomModuleDao
import com.cyvalix.mobile.cyvalixCore.db.model.ModuleMapper

@Dao
abstract class ModuleMapperDao(db: RoomDatabase) : RoomModuleDao<ModuleMapper>(db, CoreSchema.moduleMapper) {

    @Query("SELECT * FROM ModuleMapper WHERE moduleName = :moduleName")
    protected abstract suspend fun findByModuleName(moduleName: String): ModuleMapper?

    @Query("SELECT COUNT(*) FROM ModuleMapper")
    protected abstract suspend fun count(): Int

    /** The id given out longest ago; REPLACE re-inserts a reused id, so it sorts last again. */
    @Query("SELECT id FROM ModuleMapper ORDER BY rowid LIMIT 1")
    protected abstract suspend fun oldestId(): Long

    /**
     * The mapper of the module. A module seen for the first time gets the next free table number
     * 1..30; once all 30 are taken, the number given out longest ago is emptied and reused.
     */
    open suspend fun getTable(moduleName: String): ModuleMapper {
        findByModuleName(moduleName)?.let { return it }
        val count = count()
        val mapper = ModuleMapper(if (count < TABLE_COUNT) count + 1L else oldestId(), moduleName)
        if (count >= TABLE_COUNT) {
            listOf("Module", "CrossRef", "ViewGroup", "View").forEach {
                doDeleteAll(SimpleSQLiteQuery("DELETE FROM $it${mapper.id}"))
            }
        }
        insert(mapper)
        return mapper
    }

    companion object {
        const val TABLE_COUNT = 30
    }
}
