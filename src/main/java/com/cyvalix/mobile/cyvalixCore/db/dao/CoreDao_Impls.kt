/*
 * Implements each core DAO over the RoomDatabase it is given. Inserts use one insertion adapter
 * per class, built from that class's CoreSchema table description. Queries pass SQL with ?
 * placeholders plus a row reader: either a CoreSchema entry's read or a lambda over the first
 * column. Single-value lookups take firstOrNull of the rows read, so no match gives null or the
 * fallback the method states. Queries with list arguments build their IN clauses with
 * placeholders(n) and spread the values in the same order as the placeholders.
 */
package com.cyvalix.mobile.cyvalixCore.db.dao

import androidx.room.RoomDatabase
import com.cyvalix.mobile.cyvalixCore.db.database.CoreSchema
import com.cyvalix.mobile.cyvalixCore.db.database.execute
import com.cyvalix.mobile.cyvalixCore.db.database.insertAdapter
import com.cyvalix.mobile.cyvalixCore.db.database.readList
import com.cyvalix.mobile.cyvalixCore.db.database.readSuspending
import com.cyvalix.mobile.cyvalixCore.db.database.longOrNull
import com.cyvalix.mobile.cyvalixCore.db.database.stringOrNull
import com.cyvalix.mobile.cyvalixCore.db.database.write
import com.cyvalix.mobile.cyvalixCore.db.database.writeSuspending
import com.cyvalix.mobile.cyvalixCore.db.model.CyvalixCommonStorage
import com.cyvalix.mobile.cyvalixCore.db.model.SubModuleData
import com.cyvalix.mobile.cyvalixCore.db.model.application.Application
import com.cyvalix.mobile.cyvalixCore.db.model.application.WebTab
import com.cyvalix.mobile.cyvalixCore.db.model.application.WebTabGroup
import com.cyvalix.mobile.cyvalixCore.db.model.application.WebTabModuleMapper
import com.cyvalix.mobile.cyvalixCore.db.model.application.WebTabPermissionMapper
import com.cyvalix.mobile.cyvalixCore.db.model.approval.ApprovalData
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModule
import com.cyvalix.mobile.cyvalixCore.db.model.notification.Notification
import com.cyvalix.mobile.cyvalixCore.db.model.summaryFieldDetails.SummaryFieldDetails
import androidx.sqlite.db.SimpleSQLiteQuery

// The generated implementations of the core database's named DAOs. Each runs its DAO's SQL with
// the values bound as parameters; suspend methods run on Room's query/transaction executors.

private fun placeholders(count: Int) = List(count) { "?" }.joinToString(",")

class ApplicationDao_Impl(private val __db: RoomDatabase) : ApplicationDao() {
    // Built once when the DAO is created and reused for every insert.
    private val __insertionAdapterOfApplication = __db.insertAdapter("Application", CoreSchema.application)

    // Returns the id of the inserted row.
    override suspend fun insert(obj: Application): Long =
        __db.writeSuspending { __insertionAdapterOfApplication.insertAndReturnId(obj) }

    // Room asks each DAO implementation for the type-converter classes it needs; the DAOs in this
    // file need none.
    companion object { @JvmStatic fun getRequiredConverters(): List<Class<*>> = emptyList() }
}

/**
 * Has the same shape as ApplicationDao_Impl: one adapter, with the inserted row id returned.
 */
class WebTabGroupDao_Impl(private val __db: RoomDatabase) : WebTabGroupDao() {
    private val __insertionAdapterOfWebTabGroup = __db.insertAdapter("WebTabGroup", CoreSchema.webTabGroup)

    override suspend fun insert(obj: WebTabGroup): Long =
        __db.writeSuspending { __insertionAdapterOfWebTabGroup.insertAndReturnId(obj) }

    companion object { @JvmStatic fun getRequiredConverters(): List<Class<*>> = emptyList() }
}

class WebTabDao_Impl(private val __db: RoomDatabase) : WebTabDao() {
    private val __insertionAdapterOfWebTab = __db.insertAdapter("WebTab", CoreSchema.webTab)

    override suspend fun insert(obj: WebTab): Long =
        __db.writeSuspending { __insertionAdapterOfWebTab.insertAndReturnId(obj) }

    companion object { @JvmStatic fun getRequiredConverters(): List<Class<*>> = emptyList() }
}

/**
 * Stores module metadata and reads back its state-flow flag.
 */
class MetaModuleDao_Impl(private val __db: RoomDatabase) : MetaModuleDao() {
    private val __insertionAdapterOfMetaModule = __db.insertAdapter("MetaModule", CoreSchema.metaModule)

    override suspend fun insert(obj: MetaModule): Long =
        __db.writeSuspending { __insertionAdapterOfMetaModule.insertAndReturnId(obj) }

    /**
     * Gives null when no MetaModule row has this name. Otherwise any nonzero stored value reads as
     * true, so 1 gives true and 0 gives false.
     */
    override suspend fun isStateFlowEnabled(module: String): Boolean? =
        __db.readSuspending("SELECT stateFlowEnabled FROM MetaModule WHERE name = ?", module) { it.getInt(0) != 0 }
            .firstOrNull()

    companion object { @JvmStatic fun getRequiredConverters(): List<Class<*>> = emptyList() }
}

class UserSelectedFieldsDao_Impl(private val __db: RoomDatabase) : UserSelectedFieldsDao() {
    /**
     * Gives the first row for the module, or null. The SQL has no ORDER BY, so if several rows
     * share a module name, which one comes first is not fixed.
     */
    override suspend fun getData(module: String) =
        __db.readSuspending("SELECT * FROM UserSelectedFields WHERE moduleName = ?", module, read = CoreSchema.userSelectedFields::read)
            .firstOrNull()

    companion object { @JvmStatic fun getRequiredConverters(): List<Class<*>> = emptyList() }
}

class ApprovalDataDao_Impl(private val __db: RoomDatabase) : ApprovalDataDao() {
    private val __insertionAdapterOfApprovalData = __db.insertAdapter("ApprovalData", CoreSchema.approvalData)

    /**
     * This is a blocking call, unlike the suspend inserts. The ids come back as an array in list
     * order.
     */
    override fun insertAllData(obj: List<ApprovalData>): Array<Long> =
        __db.write { __insertionAdapterOfApprovalData.insertAndReturnIdsList(obj).toTypedArray() }

    override fun getAllApprovalData(moduleName: String) =
        __db.readList("SELECT * FROM ApprovalData WHERE moduleName = ?", moduleName, read = CoreSchema.approvalData::read)

    /**
     * Runs as a plain statement, with the module name bound as a parameter so its characters are
     * never read as SQL.
     */
    override fun deleteApprovalData(moduleName: String) =
        __db.execute(SimpleSQLiteQuery("DELETE FROM ApprovalData WHERE moduleName = ?", arrayOf(moduleName)))

    companion object { @JvmStatic fun getRequiredConverters(): List<Class<*>> = emptyList() }
}

class CyvalixCommonStorageDao_Impl(private val __db: RoomDatabase) : CyvalixCommonStorageDao() {
    private val __insertionAdapterOfCyvalixCommonStorage =
        __db.insertAdapter("CyvalixCommonStorage", CoreSchema.cyvalixCommonStorage)

    override suspend fun insertData(obj: CyvalixCommonStorage): Long =
        __db.writeSuspending { __insertionAdapterOfCyvalixCommonStorage.insertAndReturnId(obj) }

    /**
     * Gives the first stored entry for the form, or null when there is none.
     */
    override suspend fun getData(formId: Long) =
        __db.readSuspending("SELECT * FROM CyvalixCommonStorage WHERE formId = ?", formId, read = CoreSchema.cyvalixCommonStorage::read)
            .firstOrNull()

    /**
     * The delete runs inside writeSuspending, so it is done on Room's write path like the insert.
     */
    override suspend fun deleteData(formId: Long): Int = __db.writeSuspending {
        __db.execute(SimpleSQLiteQuery("DELETE FROM CyvalixCommonStorage WHERE formId = ?", arrayOf(formId)))
    }

    companion object { @JvmStatic fun getRequiredConverters(): List<Class<*>> = emptyList() }
}

class SummaryFieldDetailsDao_Impl(private val __db: RoomDatabase) : SummaryFieldDetailsDao() {
    private val __insertionAdapterOfSummaryFieldDetails =
        __db.insertAdapter("summaryFieldDetails", CoreSchema.summaryFieldDetails)

    /**
     * Returns the newest entry for the summary. With rows of id 4 and 9 for the same summaryId,
     * DESC LIMIT 1 returns row 9's data; with no rows it returns null.
     */
    override suspend fun getSummaryField(summaryId: Long): String? = __db.readSuspending(
        "SELECT data FROM summaryFieldDetails WHERE summaryId = ? ORDER BY id DESC LIMIT 1", summaryId
    ) { it.stringOrNull() }.firstOrNull()

    /**
     * COUNT(*) always yields exactly one row, so first() finds a value even on an empty table,
     * where the count is 0.
     */
    override suspend fun getCount(): Int =
        __db.readSuspending("SELECT COUNT(*) FROM summaryFieldDetails") { it.getInt(0) }.first()

    /**
     * Deletes the count rows with the lowest ids. With ids 1 to 10 and count 3, rows 1, 2 and 3
     * go. A count of 0 deletes nothing, and a negative count means no limit in SQLite, so every
     * row is deleted. Together with getCount, a caller can cut the table down to a size.
     */
    override suspend fun deleteOldRows(count: Int): Int = __db.writeSuspending {
        __db.execute(SimpleSQLiteQuery(
            "DELETE FROM summaryFieldDetails WHERE id IN (SELECT id FROM summaryFieldDetails ORDER BY id LIMIT ?)",
            arrayOf(count)
        ))
    }

    /**
     * Accepts any number of rows and returns their ids in argument order.
     */
    override suspend fun insertSummaryField(vararg obj: SummaryFieldDetails): Array<Long> =
        __db.writeSuspending { __insertionAdapterOfSummaryFieldDetails.insertAndReturnIdsList(obj).toTypedArray() }

    companion object { @JvmStatic fun getRequiredConverters(): List<Class<*>> = emptyList() }
}

class MetaModelDao_Impl(private val __db: RoomDatabase) : MetaModelDao() {
    private val __insertionAdapterOfMetaModel = __db.insertAdapter("MetaModel", CoreSchema.metaModel)

    /**
     * Every query that reads full MetaModel rows goes through here and uses CoreSchema.metaModel's
     * reader.
     */
    private suspend fun query(sql: String, vararg args: Any?) =
        __db.readSuspending(sql, *args, read = CoreSchema.metaModel::read)

    override suspend fun insert(obj: MetaModel): Long =
        __db.writeSuspending { __insertionAdapterOfMetaModel.insertAndReturnId(obj) }

    override suspend fun insertAll(obj: List<MetaModel>): Array<Long> =
        __db.writeSuspending { __insertionAdapterOfMetaModel.insertAndReturnIdsList(obj).toTypedArray() }

    /**
     * The method takes moduleName first, but it binds name first to match the placeholder order.
     * When no field matches, the result falls back to 0.
     */
    override suspend fun getDataType(moduleName: String, name: String): Int = __db.readSuspending(
        "SELECT dataType FROM MetaModel WHERE name = ? AND moduleName = ? ", name, moduleName
    ) { it.getInt(0) }.firstOrNull() ?: 0

    /**
     * Binds name, then module, like getDataType; gives null when the field is not stored.
     */
    override suspend fun getMetaModel(moduleName: String, name: String) =
        query("SELECT * FROM MetaModel WHERE name = ? AND moduleName = ? ", name, moduleName).firstOrNull()

    /**
     * Returns the first row marked as the primary field, or null. If several rows are marked,
     * which comes first is not fixed.
     */
    override suspend fun getPrimaryMetaModel(moduleName: String) =
        query("SELECT * FROM MetaModel WHERE primaryField = 1 AND moduleName = ? ", moduleName).firstOrNull()

    /**
     * Reads only the name column of the same primary-field row that getPrimaryMetaModel returns.
     */
    override suspend fun getPrimaryField(moduleName: String): String? = __db.readSuspending(
        "SELECT name FROM MetaModel WHERE primaryField = 1 AND moduleName = ? ", moduleName
    ) { it.getString(0) }.firstOrNull()

    /**
     * Returns the first field of the given type in the module, or null.
     */
    override suspend fun getMultiLineMetaModel(moduleName: String, type: String) =
        query("SELECT * FROM MetaModel WHERE type = ? AND moduleName = ? ", type, moduleName).firstOrNull()

    /**
     * For idList [4, 7] the SQL ends in "id IN(?,?)" with the arguments moduleName, 4, 7. An empty
     * list gives "IN()", which SQLite accepts and which matches no row, so the result is an empty
     * list.
     */
    override suspend fun getSelectedFields(moduleName: String, idList: List<Int>): MutableList<MetaModel> = query(
        "SELECT * FROM MetaModel WHERE moduleName = ? AND id IN(${placeholders(idList.size)})", moduleName, *idList.toTypedArray()
    ).toMutableList()

    /**
     * EXISTS always returns one row holding 0 or 1, so first() always has a value.
     */
    override suspend fun hasMetaForModule(moduleName: String): Boolean = __db.readSuspending(
        "SELECT EXISTS(SELECT * FROM MetaModel WHERE moduleName = ?)", moduleName
    ) { it.getInt(0) != 0 }.first()

    /**
     * Binds id before module, matching the placeholder order.
     */
    override suspend fun getFields(module: String, id: Int) =
        query("SELECT * FROM MetaModel WHERE id = ? AND moduleName = ? ", id, module).firstOrNull()

    override suspend fun getAll() = query("SELECT * FROM MetaModel").toMutableList()

    override suspend fun getFieldByName(module: String, name: String) =
        query("SELECT * FROM MetaModel WHERE name = ? AND moduleName = ? ", name, module).firstOrNull()

    override suspend fun getAllByModule(moduleName: String) =
        query("SELECT * FROM MetaModel WHERE moduleName = ?", moduleName).toMutableList()

    /**
     * Returns only the rows flagged custom = 1 for the module.
     */
    override suspend fun getAllCustom(module: String) =
        query("SELECT * FROM MetaModel WHERE moduleName = ? AND custom = 1", module).toMutableList()

    companion object { @JvmStatic fun getRequiredConverters(): List<Class<*>> = emptyList() }
}

class NotificationDao_Impl(private val __db: RoomDatabase) : NotificationDao() {
    /**
     * Built with "IGNORE", so inserting a notification whose key is already stored leaves the
     * stored row, and its is_selected flag, in place.
     */
    private val __insertionAdapterOfNotification = __db.insertAdapter("notifications", CoreSchema.notification, "IGNORE")

    /**
     * Skips notifications marked selected and sorts the rest newest sort_date first, so marking a
     * notification through updateSelectedNotification removes it from this list.
     */
    override fun getUserNotifications() = __db.readList(
        "select * from notifications where is_selected != 1 order by sort_date desc", read = CoreSchema.notification::read
    )

    override fun insert(vararg obj: Notification): Array<Long> =
        __db.write { __insertionAdapterOfNotification.insertAndReturnIdsList(obj).toTypedArray() }

    override suspend fun insertAll(obj: List<Notification>): Array<Long> =
        __db.writeSuspending { __insertionAdapterOfNotification.insertAndReturnIdsList(obj).toTypedArray() }

    /**
     * Returns the id of one selected notification, or null when none is marked.
     */
    override fun getSelectedNotificationId(): Long? =
        __db.readList("select id from notifications where is_selected = 1 LIMIT 1") { it.longOrNull() }.firstOrNull()

    /**
     * Sets is_selected on the row with this id. It matches by id only, so calling it on a missing
     * id changes nothing.
     */
    override fun updateSelectedNotification(id: Long): Int =
        __db.execute(SimpleSQLiteQuery("update notifications set is_selected = 1 where id = ?", arrayOf(id)))

    override fun deleteAllNotifications() {
        __db.execute(SimpleSQLiteQuery("DELETE FROM notifications"))
    }

    companion object { @JvmStatic fun getRequiredConverters(): List<Class<*>> = emptyList() }
}

class SubModuleDao_Impl(private val __db: RoomDatabase) : SubModuleDao() {
    /**
     * Built with "IGNORE", so a record already cached under the same key keeps its stored JSON.
     */
    private val __insertionAdapterOfSubModuleData = __db.insertAdapter("sub_module_data", CoreSchema.subModuleData, "IGNORE")

    /**
     * The id is passed as text; SubModule.getData converts its Int id before the call and turns a
     * null here into "".
     */
    override fun getResponse(moduleName: String, id: String): String? = __db.readList(
        "SELECT json_data FROM sub_module_data WHERE module_name = ? AND data_id = ?", moduleName, id
    ) { it.stringOrNull() }.firstOrNull()

    override fun insert(obj: SubModuleData): Long = __db.write { __insertionAdapterOfSubModuleData.insertAndReturnId(obj) }

    override fun insert(obj: List<SubModuleData>): Array<Long> =
        __db.write { __insertionAdapterOfSubModuleData.insertAndReturnIdsList(obj).toTypedArray() }

    /**
     * The ids fill the first placeholders and the module names the rest. For ids [5, 9] and names
     * ["asset"] the SQL is "data_id IN(?,?) AND module_name IN(?)" with the arguments 5, 9,
     * "asset". An empty list on either side matches nothing.
     */
    override fun getListOfData(idList: List<Long>, moduleNameList: List<String>) = __db.readList(
        "SELECT * FROM sub_module_data WHERE data_id IN(${placeholders(idList.size)}) AND module_name IN(${placeholders(moduleNameList.size)})",
        *(idList + moduleNameList).toTypedArray<Any>(), read = CoreSchema.subModuleData::read
    )

    companion object { @JvmStatic fun getRequiredConverters(): List<Class<*>> = emptyList() }
}

class WebTabModuleDao_Impl(private val __db: RoomDatabase) : WebTabModuleDao() {
    private val __insertionAdapterOfWebTabModuleMapper =
        __db.insertAdapter("web_tab_module_mapper", CoreSchema.webTabModuleMapper, "IGNORE")

    override suspend fun insert(obj: WebTabModuleMapper): Long =
        __db.writeSuspending { __insertionAdapterOfWebTabModuleMapper.insertAndReturnId(obj) }

    override suspend fun insertAll(obj: MutableList<WebTabModuleMapper>): Array<Long> =
        __db.writeSuspending { __insertionAdapterOfWebTabModuleMapper.insertAndReturnIdsList(obj).toTypedArray() }

    /**
     * Gives the web tab mapped to this module id, narrowed to Int, or null when no mapping row
     * matches.
     */
    override suspend fun getWebTabId(id: Long): Int? = __db.readSuspending(
        "SELECT webtab_id FROM web_tab_module_mapper where module_id = ? ", id
    ) { it.longOrNull() }.firstOrNull()?.toInt()

    companion object { @JvmStatic fun getRequiredConverters(): List<Class<*>> = emptyList() }
}

class WebTabPermissionDao_Impl(private val __db: RoomDatabase) : WebTabPermissionDao() {
    private val __insertionAdapterOfWebTabPermissionMapper =
        __db.insertAdapter("web_tab_permission_mapper", CoreSchema.webTabPermissionMapper, "IGNORE")

    /**
     * Reads the first column of the first row as a Long and narrows it to Int; the result is null
     * when no row matches.
     */
    private suspend fun intValue(sql: String, vararg args: Any?): Int? =
        __db.readSuspending(sql, *args) { it.longOrNull() }.firstOrNull()?.toInt()

    override suspend fun insert(obj: WebTabPermissionMapper): Long =
        __db.writeSuspending { __insertionAdapterOfWebTabPermissionMapper.insertAndReturnId(obj) }

    override suspend fun insertAll(obj: MutableList<WebTabPermissionMapper>): Array<Long> =
        __db.writeSuspending { __insertionAdapterOfWebTabPermissionMapper.insertAndReturnIdsList(obj).toTypedArray() }

    /**
     * Binds the permission name, then the web tab id, to give that permission's stored value for
     * the tab.
     */
    override suspend fun getActionVal(actionName: String, webTabId: Int) = intValue(
        "SELECT value FROM web_tab_permission_mapper WHERE permission = ? AND webtab_id = ? ", actionName, webTabId
    )

    /**
     * Uses the same lookup as getActionVal but returns the permission_enabled column.
     */
    override suspend fun getPermissionEnabledValue(actionName: String, webTabId: Int) = intValue(
        "SELECT permission_enabled FROM web_tab_permission_mapper WHERE permission = ? AND webtab_id = ? ", actionName, webTabId
    )

    /**
     * Looks up by tab id only, so when the tab has several permission rows, the first one read
     * supplies the value.
     */
    override suspend fun getEnabledPermissionVal(id: Int) =
        intValue("SELECT enabled FROM web_tab_permission_mapper WHERE webtab_id = ?", id)

    companion object { @JvmStatic fun getRequiredConverters(): List<Class<*>> = emptyList() }
}
