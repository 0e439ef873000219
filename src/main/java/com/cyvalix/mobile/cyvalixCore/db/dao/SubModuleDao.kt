/*
 * Caches per-module JSON payloads in sub_module_data. They are read back either as the json_data
 * text for one module name and data_id pair, or as whole rows for a batch. Inserts skip
 * conflicting rows and return -1 for them.
 */
package com.cyvalix.mobile.cyvalixCore.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cyvalix.mobile.cyvalixCore.auth.dataBase.BaseDao
import com.cyvalix.mobile.cyvalixCore.db.model.SubModuleData

@Dao
abstract class SubModuleDao : BaseDao<SubModuleData>() {
    @Query("SELECT json_data FROM sub_module_data WHERE module_name = :moduleName AND data_id = :id")
    abstract fun getResponse(moduleName: String, id: String): String?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(obj: SubModuleData): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(obj: List<SubModuleData>): Array<Long>

    /**
     * The two IN filters are independent, so ids [1, 2] with modules [A, B] also match a stored
     * (1, B) row, not only pairs at matching positions.
     */
    @Query("SELECT * FROM sub_module_data WHERE data_id IN(:idList) AND module_name IN(:moduleNameList)")
    abstract fun getListOfData(idList: List<Long>, moduleNameList: List<String>): List<SubModuleData>

}
