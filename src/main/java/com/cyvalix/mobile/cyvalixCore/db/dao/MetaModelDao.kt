/*
 * Reads and writes MetaModel rows, each scoped by moduleName and looked up by name, id, type, or
 * the primaryField and custom flags. Both inserts use REPLACE, so a row that clashes with an
 * existing key overwrites it instead of being rejected. Single-row lookups return null when
 * nothing matches, and Room maps the first row when several match. The id-list query binds one
 * argument per element, so an empty list matches no row.
 */
package com.cyvalix.mobile.cyvalixCore.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel

@Dao
abstract class MetaModelDao {

    /**
     * REPLACE deletes the conflicting row and inserts this one, and the returned Long is the new
     * row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(obj: MetaModel): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAll(obj: List<MetaModel>): Array<Long>

    /**
     * The return type is a non-null Int, unlike the nullable lookups around it, and if several
     * rows share the name and module, the first row's dataType is used.
     */
    @Query("SELECT dataType FROM MetaModel WHERE name = :name AND moduleName = :moduleName ")
    abstract suspend fun getDataType(moduleName: String, name: String): Int

    @Query("SELECT * FROM MetaModel WHERE name = :name AND moduleName = :moduleName ")
    abstract suspend fun getMetaModel(moduleName: String, name: String): MetaModel?

    @Query("SELECT * FROM MetaModel WHERE primaryField = 1 AND moduleName = :moduleName ")
    abstract suspend fun getPrimaryMetaModel(moduleName: String): MetaModel?

    @Query("SELECT name FROM MetaModel WHERE primaryField = 1 AND moduleName = :moduleName ")
    abstract suspend fun getPrimaryField(moduleName: String): String?

    @Query("SELECT * FROM MetaModel WHERE type = :type AND moduleName = :moduleName ")
    abstract suspend fun getMultiLineMetaModel(moduleName: String, type: String = "TEXTAREA"): MetaModel?

    @Query("SELECT * FROM MetaModel WHERE moduleName = :moduleName AND id IN(:idList)")
    abstract suspend fun getSelectedFields(moduleName: String, idList: List<Int>): MutableList<MetaModel>

    /**
     * EXISTS yields 1 or 0, which maps to true or false, so a module with no rows gives false and
     * never null.
     */
    @Query("SELECT EXISTS(SELECT * FROM MetaModel WHERE moduleName = :moduleName)")
    abstract suspend fun hasMetaForModule(moduleName: String): Boolean

    @Query("SELECT * FROM MetaModel WHERE id = :id AND moduleName = :module ")
    abstract suspend fun getFields(module: String, id: Int): MetaModel?

    @Query("SELECT * FROM MetaModel")
    abstract suspend fun getAll(): MutableList<MetaModel>

    @Query("SELECT * FROM MetaModel WHERE name = :name AND moduleName = :module ")
    abstract suspend fun getFieldByName(module: String, name: String): MetaModel?

    @Query("SELECT * FROM MetaModel WHERE moduleName = :moduleName")
    abstract suspend fun getAllByModule(moduleName: String): MutableList<MetaModel>

    /**
     * Only rows whose custom column is exactly 1 are returned, so rows with 0 or NULL are left
     * out.
     */
    @Query("SELECT * FROM MetaModel WHERE moduleName = :module AND custom = 1")
    abstract suspend fun getAllCustom(module: String): MutableList<MetaModel>

}
