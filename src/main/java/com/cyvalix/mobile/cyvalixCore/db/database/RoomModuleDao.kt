/*
 * Backs ModuleBaseDao and RelationBaseDao with a RoomDatabase; module DAOs also get an EntityTable
 * that reads and writes rows of their entity. Writes run in __db.write or __db.writeSuspending
 * through adapters built for tableName, reads pass the query and a row reader to __db.readList,
 * and update or delete statements return what __db.execute gives. getModuleDataFlow also watches
 * the name with "Module" replaced by "CrossRef", so "Module12" is watched together with
 * "CrossRef12".
 */
package com.cyvalix.mobile.cyvalixCore.db.database

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteQuery
import com.cyvalix.mobile.cyvalixCore.db.dao.base.ModuleBaseDao
import com.cyvalix.mobile.cyvalixCore.db.dao.base.RelationBaseDao
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.CrossRef
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewWithViewGroup
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * The code room-compiler generates for a DAO over one table of ModuleBaseDao, shared by every such
 * DAO since they differ only in the table (ModuleBaseDao.tableName) and its entity.
 */
abstract class RoomModuleDao<T : Any>(
    @JvmField protected val __db: RoomDatabase,
    private val entity: EntityTable<T>
) : ModuleBaseDao<T>() {
    /**
     * Built on first use, so tableName, which comes from ModuleBaseDao, is read only after
     * construction; the deletion adapter below is built the same way.
     */
    private val __insertionAdapter by lazy { __db.insertAdapter(tableName, entity) }
    private val __deletionAdapter by lazy { __db.deleteAdapter(tableName, entity) }

    override fun doDeleteAll(query: SupportSQLiteQuery): Int = __db.execute(query)

    override fun doUpdate(query: SupportSQLiteQuery): Int = __db.execute(query)

    override fun doDeleteCrossRef(query: SupportSQLiteQuery): Int = __db.execute(query)

    override suspend fun insert(obj: T): Long = __db.writeSuspending { __insertionAdapter.insertAndReturnId(obj) }

    /**
     * Inserts one row at a time inside a single write call; the ids come back in argument order,
     * and no arguments give an empty array.
     */
    override fun insertAll(vararg obj: T): Array<Long> =
        __db.write { obj.map { __insertionAdapter.insertAndReturnId(it) }.toTypedArray() }

    override fun insertAllList(obj: List<T>): Array<Long> =
        __db.write { __insertionAdapter.insertAndReturnIdsList(obj).toTypedArray() }

    /**
     * Uses the same insertion adapter as insert and drops the id, so how a row with an existing
     * key is handled is left to that adapter.
     */
    override suspend fun upsert(item: T) {
        __db.writeSuspending { __insertionAdapter.insert(item) }
    }

    override fun delete(obj: T) {
        __db.write { __deletionAdapter.handle(obj) }
    }

    /**
     * Reads every row the query yields and keeps the first, or null when there is none; the query
     * alone decides which row comes first, as in doFindTop.
     */
    override fun doFind(query: SupportSQLiteQuery): T? = __db.readList(query, entity::read).firstOrNull()

    override fun doFindTop(query: SupportSQLiteQuery): T? = __db.readList(query, entity::read).firstOrNull()

    override fun doFindAllValid(query: SupportSQLiteQuery): List<T> = __db.readList(query, entity::read)

    override fun crossRef(query: SupportSQLiteQuery): List<CrossRef> = __db.readList(query, CoreSchema.crossRef::read)

    override fun getModuleData(rawQuery: SupportSQLiteQuery): List<BaseModule> =
        __db.readList(rawQuery, CoreSchema.baseModule::read)

    /** Emits again whenever this table or its CrossRef table changes. */
    override fun getModuleDataFlow(rawQuery: SupportSQLiteQuery): Flow<List<BaseModule>> =
        CoroutinesRoom.createFlow(
            __db, false, arrayOf(tableName, tableName.replace("Module", "CrossRef")),
            Callable { __db.readList(rawQuery, CoreSchema.baseModule::read) }
        )

    override fun getViewData(rawQuery: SupportSQLiteQuery): List<ViewWithViewGroup> =
        __db.readList(rawQuery, CoreSchema.viewWithViewGroup::read)

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}

/** Generated code of a RelationBaseDao: rows of the DAO's table read as records. */
abstract class RoomRelationDao<T : Any>(
    @JvmField protected val __db: RoomDatabase
) : RelationBaseDao<T, BaseModule>() {
    override fun getViewModuleWithModuleData(query: SupportSQLiteQuery): List<BaseModule> =
        __db.readList(query, CoreSchema.baseModule::read)

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
