package com.cyvalix.mobile.cyvalixCore.db.dao.base

import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery

import java.lang.reflect.ParameterizedType

/**
 * T names the table. U is the row type the subclass maps results into.
 */
abstract class RelationBaseDao<T, U> {
    // Table name is the simple name of the entity type argument of the generated DAO's parent
    val tableName by lazy {
        val superClass = this::class.java.superclass
        val parameterizedType = superClass?.genericSuperclass as ParameterizedType
        val entityClass = parameterizedType.actualTypeArguments[0] as Class<*>
        val name = entityClass.simpleName
        if (!name.isNullOrEmpty()) name else ""
    }

    fun getViewModuleData(viewTypeName: String): List<U> {
        // Only the rows that the table's cross-reference links to the named view.
        val crossRef = tableName.replace("Module", "CrossRef")
        return getViewModuleWithModuleData(SimpleSQLiteQuery(
            "SELECT * FROM $tableName INNER JOIN $crossRef ON $crossRef.moduleDataID = $tableName.moduleDataID " +
                    "WHERE $crossRef.viewName = ?", arrayOf(viewTypeName)))
    }

    abstract fun getViewModuleWithModuleData(query: SupportSQLiteQuery): List<U>
}
