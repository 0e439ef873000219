/*
 * Concrete ModuleMapperDao whose three lookups run raw SQL through readSuspending, turning each
 * cursor row into a value with the given lambda.
 */
package com.cyvalix.mobile.cyvalixCore.db.dao

import androidx.room.RoomDatabase
import com.cyvalix.mobile.cyvalixCore.db.database.CoreSchema
import com.cyvalix.mobile.cyvalixCore.db.database.readSuspending

class ModuleMapperDao_Impl(db: RoomDatabase) : ModuleMapperDao(db) {
    override suspend fun findByModuleName(moduleName: String) =
        __db.readSuspending("SELECT * FROM ModuleMapper WHERE moduleName = ?", moduleName, read = CoreSchema.moduleMapper::read).firstOrNull()

    override suspend fun count() =
        __db.readSuspending("SELECT COUNT(*) FROM ModuleMapper") { it.getInt(0) }.first()

    /**
     * first() needs a row; getTable calls this only once 30 mappers exist.
     */
    override suspend fun oldestId() =
        __db.readSuspending("SELECT id FROM ModuleMapper ORDER BY rowid LIMIT 1") { it.getLong(0) }.first()
}
