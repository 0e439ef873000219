/*
 * Reads per-webtab permission columns from web_tab_permission_mapper. value and permission_enabled
 * are looked up by permission name together with webtab_id, while enabled is looked up by
 * webtab_id alone, so it returns the first of that webtab's rows. Each lookup returns null when no
 * row matches, and inserts skip conflicting rows.
 */
package com.cyvalix.mobile.cyvalixCore.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cyvalix.mobile.cyvalixCore.auth.dataBase.BaseDao
import com.cyvalix.mobile.cyvalixCore.db.model.application.WebTabPermissionMapper

@Dao
abstract class WebTabPermissionDao : BaseDao<WebTabPermissionMapper>() {

@Insert(onConflict = OnConflictStrategy.IGNORE)
abstract suspend fun insert(obj: WebTabPermissionMapper): Long

@Insert(onConflict = OnConflictStrategy.IGNORE)
abstract suspend fun insertAll(obj: MutableList<WebTabPermissionMapper>): Array<Long>

/**
 * Matching on both permission and webtab_id narrows the result to one permission's row for that
 * webtab.
 */
@Query("SELECT value FROM web_tab_permission_mapper WHERE permission = :actionName AND webtab_id = :webTabId ")
abstract suspend fun getActionVal(actionName: String, webTabId: Int): Int?

@Query("SELECT permission_enabled FROM web_tab_permission_mapper WHERE permission = :actionName AND webtab_id = :webTabId ")
abstract suspend fun getPermissionEnabledValue(actionName: String, webTabId: Int): Int?

@Query("SELECT enabled FROM web_tab_permission_mapper WHERE webtab_id = :id")
abstract suspend fun getEnabledPermissionVal(id: Int): Int?
}
