package com.cyvalix.mobile.cyvalixCore.db.util

import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.CrossRef
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.View
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewGroup

/**
 * Builds rows for the numbered tables: the table name (e.g. "Module12") picks the entity class of
 * that table, so the row goes to the right table's DAO. A name with no such class (no mapper, as in
 * "Modulenull") gives the plain base type.
 */
object BaseModuleUtil {

    private inline fun <reified T : Any> newRow(tableName: String?, base: () -> T): T =
        runCatching { Class.forName("${BaseModule::class.java.`package`!!.name}.$tableName").newInstance() as T }
            .getOrElse { base() }

    /** A record from its JSON; "id", "orgId" and "moduleId" are required. */
    fun getModuleData(data: String, moduleName: String, tableName: String? = null): BaseModule =
        newRow(tableName) { BaseModule() }.withData(data, moduleName)

    fun getViewGroupData(
        id: Long, sequenceNumber: Long, moduleName: String, groupName: String, groupDisplayName: String,
        viewGroupIdentifier: String
    ): ViewGroup = newRow(viewGroupIdentifier) { ViewGroup() }.also {
        it.id = id
        it.sequenceNumber = sequenceNumber
        it.moduleName = moduleName
        it.groupName = groupName
        it.groupDisplayName = groupDisplayName
    }

    fun getView(
        id: Long, groupId: Long, viewName: String, viewDisplayName: String, orderNumber: Int, viewIdentifier: String
    ): View = newRow(viewIdentifier) { View() }.also {
        it.id = id
        it.groupId = groupId
        it.viewName = viewName
        it.viewDisplayName = viewDisplayName
        it.orderNumber = orderNumber
    }

    fun getCrossRefData(viewName: String, moduleDataID: Int, rowid: Int, tableName: String): CrossRef =
        newRow(tableName) { CrossRef() }.also {
            it.viewName = viewName
            it.moduleDataID = moduleDataID
            it.rowid = rowid
        }
}
