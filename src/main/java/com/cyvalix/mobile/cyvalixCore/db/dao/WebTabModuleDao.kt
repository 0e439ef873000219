/*
 * Maps module ids to webtab ids in web_tab_module_mapper. Inserts skip conflicting rows, and
 * getWebTabId returns null when a module has no mapping, or the first match when there are
 * several.
 */
package com.cyvalix.mobile.cyvalixCore.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cyvalix.mobile.cyvalixCore.auth.dataBase.BaseDao
import com.cyvalix.mobile.cyvalixCore.db.model.application.WebTabModuleMapper

@Dao
abstract class WebTabModuleDao : BaseDao<WebTabModuleMapper>() {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insert(obj: WebTabModuleMapper): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertAll(obj: MutableList<WebTabModuleMapper>): Array<Long>

    @Query("SELECT webtab_id FROM web_tab_module_mapper where module_id = :id ")
    abstract suspend fun getWebTabId(id: Long): Int?

}
