package com.cyvalix.mobile.cyvalixCore.db.database

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import kotlin.reflect.KMutableProperty1

/**
 * The column layout room-compiler writes into every _Impl of the core database, kept once per
 * entity so the hand-written _Impl classes share it. Column types follow the entity's default
 * values: Int, Long, Boolean (stored 0/1) or String.
 */
class EntityTable<T : Any>(
    val create: () -> T,
    private val columnDefs: String,
    val autoId: String? = null,
    vararg columns: Pair<String, KMutableProperty1<in T, *>>
) {
    @Suppress("UNCHECKED_CAST")
    private val columns = columns.map { it.first to it.second as KMutableProperty1<T, Any?> }
    val names = this.columns.map { it.first }
    private val defaults = create().let { row -> this.columns.map { it.second.get(row) } }

    /** Primary key columns, as declared in the column definitions. */
    val keyNames = Regex("PRIMARY KEY\\(([^)]*)\\)").find(columnDefs)?.groupValues?.get(1)
        ?.split(",")?.map { it.trim().trim('`') } ?: listOfNotNull(autoId)

    fun createSql(table: String) = "CREATE TABLE IF NOT EXISTS `$table` ($columnDefs)"

    fun insertSql(table: String, conflict: String) =
        "INSERT OR $conflict INTO `$table` (${names.joinToString(",") { "`$it`" }}) VALUES (" +
                names.joinToString(",") { if (it == autoId) "nullif(?, 0)" else "?" } + ")"

    fun bind(statement: SupportSQLiteStatement, row: T, offset: Int = 0) {
        columns.forEachIndexed { i, (_, prop) -> bindValue(statement, offset + i + 1, prop.get(row)) }
    }

    fun bindKeys(statement: SupportSQLiteStatement, row: T) {
        keyNames.forEachIndexed { i, key -> bindValue(statement, i + 1, columns.first { it.first == key }.second.get(row)) }
    }

    /** Columns the cursor lacks keep the entity's default value. */
    fun read(cursor: Cursor): T = create().also { row ->
        columns.forEachIndexed { i, (name, prop) ->
            val index = cursor.getColumnIndex(name)
            if (index >= 0) prop.set(row, readValue(cursor, index, defaults[i]))
        }
    }

    companion object {
        fun bindValue(statement: SupportSQLiteStatement, index: Int, value: Any?) {
            when (value) {
                null -> statement.bindNull(index)
                is Boolean -> statement.bindLong(index, if (value) 1L else 0L)
                is Number -> statement.bindLong(index, value.toLong())
                else -> statement.bindString(index, value.toString())
            }
        }

        fun readValue(cursor: Cursor, index: Int, default: Any?): Any? = when {
            cursor.isNull(index) -> if (default is String) "" else if (default == null) null else default
            default is Int -> cursor.getInt(index)
            default is Long -> cursor.getLong(index)
            default is Boolean -> cursor.getInt(index) != 0
            else -> cursor.getString(index)
        }
    }
}

/** Insert adapter in the shape room-compiler emits, for one table and conflict strategy. */
fun <T : Any> RoomDatabase.insertAdapter(table: String, spec: EntityTable<T>, conflict: String = "REPLACE") =
    object : EntityInsertionAdapter<T>(this) {
        override fun createQuery() = spec.insertSql(table, conflict)
        override fun bind(statement: SupportSQLiteStatement, entity: T) = spec.bind(statement, entity)
    }

/** Delete adapter keyed on the table's primary key. */
fun <T : Any> RoomDatabase.deleteAdapter(table: String, spec: EntityTable<T>) =
    object : EntityDeletionOrUpdateAdapter<T>(this) {
        override fun createQuery() = "DELETE FROM `$table` WHERE " + spec.keyNames.joinToString(" AND ") { "`$it` = ?" }
        override fun bind(statement: SupportSQLiteStatement, entity: T) = spec.bindKeys(statement, entity)
    }

/** Runs [block] inside a transaction, as generated write methods do. */
fun <R> RoomDatabase.write(block: () -> R): R {
    assertNotSuspendingTransaction()
    beginTransaction()
    try {
        val result = block()
        setTransactionSuccessful()
        return result
    } finally {
        endTransaction()
    }
}

suspend fun <R> RoomDatabase.writeSuspending(block: () -> R): R =
    CoroutinesRoom.execute(this, true, Callable { write(block) })

/** Runs an UPDATE/DELETE statement with its bound arguments and returns the changed row count. */
fun RoomDatabase.execute(query: SupportSQLiteQuery): Int = write {
    compileStatement(query.sql).use { statement ->
        query.bindTo(statement)
        statement.executeUpdateDelete()
    }
}

fun <R> RoomDatabase.readList(query: SupportSQLiteQuery, read: (Cursor) -> R): List<R> {
    assertNotSuspendingTransaction()
    val cursor = query(query)
    try {
        val result = ArrayList<R>(cursor.count)
        while (cursor.moveToNext()) result.add(read(cursor))
        return result
    } finally {
        cursor.close()
    }
}

fun <R> RoomDatabase.readList(sql: String, vararg args: Any?, read: (Cursor) -> R): List<R> =
    readList(SimpleSQLiteQuery(sql, args), read)

suspend fun <R> RoomDatabase.readSuspending(sql: String, vararg args: Any?, read: (Cursor) -> R): List<R> =
    CoroutinesRoom.execute(this, false, Callable { readList(SimpleSQLiteQuery(sql, args), read) })

/** The row's first column, null when it is NULL. */
fun Cursor.longOrNull(): Long? = if (isNull(0)) null else getLong(0)

fun Cursor.stringOrNull(): String? = if (isNull(0)) null else getString(0)
