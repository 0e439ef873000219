/*
 * Base for Room DAOs whose subclasses supply the query executors and the insert and delete
 * methods, while this class builds the SQL. Queries on the DAO's own table use tableName, which is
 * derived once by reflection. Queries on the numbered Module, CrossRef, View and ViewGroup tables
 * take tableNo and splice it into the table names. Values go in as bound arguments, but table
 * names are concatenated into the SQL text, since identifiers cannot be bound.
 */
package com.cyvalix.mobile.cyvalixCore.db.dao.base

import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery

import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.CrossRef
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewWithViewGroup

import java.lang.reflect.ParameterizedType

import kotlinx.coroutines.flow.Flow

abstract class ModuleBaseDao<T> {
    protected abstract fun doDeleteAll(query: SupportSQLiteQuery): Int
    protected abstract fun doUpdate(query: SupportSQLiteQuery): Int
    protected abstract fun doDeleteCrossRef(query: SupportSQLiteQuery): Int

    // Table name is the simple name of the entity type argument of the generated DAO's parent
    val tableName by lazy {
        // this::class is the generated implementation, so its superclass is the concrete DAO whose
        // generic supertype carries the entity. A DAO that does not extend ModuleBaseDao directly
        // with a class argument fails these casts on first use.
        val superClass = this::class.java.superclass
        val parameterizedType = superClass?.genericSuperclass as ParameterizedType
        val entityClass = parameterizedType.actualTypeArguments[0] as Class<*>
        val name = entityClass.simpleName
        if (!name.isNullOrEmpty()) name else ""
    }

    fun nukeTable(): Int {
        // -1 is kept when either statement throws, because the catch only prints the exception.
        var result = -1
        try {
            val deleteAll = SimpleSQLiteQuery("DELETE FROM $tableName")
            val resetAutoIncrement = SimpleSQLiteQuery(
                "UPDATE sqlite_sequence SET seq = 0 WHERE name = ?;",
                arrayOf(tableName)
            )
            // The sqlite_sequence reset runs first, so if it throws, the delete is skipped. Only
            // the delete's result is returned.
            result = doDeleteAll(resetAutoIncrement)
            result = doDeleteAll(deleteAll)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return result
    }

    abstract suspend fun insert(obj: @JvmSuppressWildcards T): Long

    abstract fun insertAll(vararg obj: @JvmSuppressWildcards T): Array<Long>

    abstract fun insertAllList(obj: List<T>): Array<Long>

    abstract suspend fun upsert(item: @JvmSuppressWildcards T)

    abstract fun delete(obj: @JvmSuppressWildcards T)

    protected abstract fun doFind(query: SupportSQLiteQuery): T?

    protected abstract fun doFindTop(query: SupportSQLiteQuery): T?

    fun getAll(): List<T> {
        return doFindAllValid(SimpleSQLiteQuery("SELECT * FROM $tableName"))
    }

    fun getTop(): T? {
        // There is no ORDER BY, so which row comes back is up to SQLite.
        return doFindTop(SimpleSQLiteQuery("SELECT * FROM $tableName LIMIT 1"))
    }

    fun find(id: Long): T? {
        return doFind(SimpleSQLiteQuery("SELECT * FROM $tableName WHERE id = ?", arrayOf(id)))
    }

    fun findByModuleId(id: Long): T? {
        return doFind(SimpleSQLiteQuery("SELECT * FROM $tableName WHERE moduleDataID = ?", arrayOf(id)))
    }

    /**
     * The argument is matched against the name column; a null binds NULL, and name = NULL never
     * matches, so the result is null.
     */
    suspend fun getViewByName(id: String?): T? {
        return doFind(SimpleSQLiteQuery("SELECT * FROM $tableName WHERE name = ?", arrayOf(id)))
    }
    protected abstract fun doFindAllValid(query: SupportSQLiteQuery): List<T>


    fun getByViewName(id: String): List<CrossRef> {
        return crossRef(SimpleSQLiteQuery("SELECT * FROM $tableName WHERE viewName = ?", arrayOf(id)))
    }

    protected abstract fun crossRef(query: SupportSQLiteQuery): List<CrossRef>

    /**
     * With tableNo 3, this joins Module3 to CrossRef3 on moduleDataID, keeps the rows whose
     * CrossRef3.viewName equals id, and orders them by rowid.
     */
    fun getModuleData(id: String, tableNo: Long): List<BaseModule> {
        return getModuleData(
            SimpleSQLiteQuery(
                "SELECT * FROM Module$tableNo INNER JOIN CrossRef$tableNo ON CrossRef$tableNo.moduleDataID = " +
                        "Module$tableNo.moduleDataID WHERE CrossRef$tableNo.viewName = ? ORDER BY rowid",
                arrayOf(id)
            )
        )
    }

    fun getModuleDataFlow(id: String, tableNo: Long): Flow<List<BaseModule>> {
        return getModuleDataFlow(
            SimpleSQLiteQuery(
                "SELECT * FROM Module$tableNo INNER JOIN CrossRef$tableNo ON CrossRef$tableNo.moduleDataID = Module$tableNo.moduleDataID WHERE CrossRef$tableNo.viewName = ? ORDER BY rowid",
                arrayOf(id)
            )
        )
    }

    /**
     * There is no filter, so every view of every group in the numbered set is returned.
     */
    fun getViews(tableNo: Long): List<ViewWithViewGroup>{
        return getViewData(SimpleSQLiteQuery(
                "SELECT ViewGroup$tableNo.moduleName, ViewGroup$tableNo.groupName, ViewGroup$tableNo.groupDisplayName, View$tableNo.viewName, View$tableNo.viewDisplayName, View$tableNo.selectedView FROM ViewGroup$tableNo INNER JOIN View$tableNo ON View$tableNo.groupId = ViewGroup$tableNo.id"
        ))
    }

    abstract fun getModuleData(rawQuery: SupportSQLiteQuery): List<BaseModule>

    abstract fun getModuleDataFlow(rawQuery: SupportSQLiteQuery): Flow<List<BaseModule>>

    abstract fun getViewData(rawQuery: SupportSQLiteQuery): List<ViewWithViewGroup>

    /**
     * Every row in the numbered View table is written: the named view gets 1 and all others get 0,
     * so views A, B, C with B give 0, 1, 0.
     */
    fun updateSelectedView(tableNo: Long, viewName: String, updateSelectedView: Int): Int {
        return doUpdate(
                SimpleSQLiteQuery(
                        "UPDATE View$tableNo SET selectedView = CASE WHEN viewName = ? THEN 1 ELSE 0 END ",
                        arrayOf(viewName)
                )
        )
    }

    /**
     * Removes only this view's rows in the numbered CrossRef table, and the Module rows they point
     * to stay.
     */
    fun deleteCrossRef(viewName: String, tableNo: Long): Int {
        return doDeleteCrossRef(SimpleSQLiteQuery(
                "DELETE FROM CrossRef$tableNo WHERE viewName = ? ",
                arrayOf(viewName)
        ))
    }

}
