package com.cyvalix.mobile.cyvalixCore.auth.dataBase

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.cyvalix.mobile.cyvalixCore.auth.model.BaseModel
import com.cyvalix.mobile.cyvalixCore.auth.model.Site
import com.cyvalix.mobile.cyvalixCore.auth.model.User

/**
 * The account store: the org's users and the sites the user can switch to, kept in their own
 * SQLite file apart from the core Room database. T is the kind of record a caller works with.
 */
class DBInteraction<T : BaseModel>(context: Context) {

    private val helper = helperOf(context.applicationContext)

    /** Adds the users, replacing any stored user with the same ouid. */
    fun insertUserData(users: List<User>) = write { db ->
        users.forEach {
            db.insertWithOnConflict(USERS, null, ContentValues().apply {
                put("ouid", it.ouid)
                put("name", it.name)
                put("accessible_space", it.accessibleSpace.joinToString(","))
            }, SQLiteDatabase.CONFLICT_REPLACE)
        }
    }

    /** The stored user with this ouid, or null. */
    fun getSelectedUser(ouid: Long): User? =
        helper.readableDatabase.query(USERS, null, "ouid = ?", arrayOf(ouid.toString()), null, null, null).use {
            if (it.moveToFirst()) User(
                ouid = it.getLong(it.getColumnIndexOrThrow("ouid")),
                name = it.getString(it.getColumnIndexOrThrow("name")),
                accessibleSpace = it.getString(it.getColumnIndexOrThrow("accessible_space"))
                    .split(",").mapNotNull { id -> id.toLongOrNull() }
            ) else null
        }

    /** Adds the sites, replacing any stored site with the same id; other stored sites stay. */
    fun insertSiteData(sites: List<Site>) = write { db ->
        sites.forEach {
            db.insertWithOnConflict(SITES, null, ContentValues().apply {
                put("id", it.id)
                put("name", it.name)
                put("avatar_url", it.avatarUrl)
            }, SQLiteDatabase.CONFLICT_REPLACE)
        }
    }

    /** Every stored site except the selected one (pass -1 for none), by name. */
    fun getUnselectedSites(selectedSiteId: Long): List<Site> =
        helper.readableDatabase.query(SITES, null, "id != ?", arrayOf(selectedSiteId.toString()), null, null, "name").use {
            generateSequence { if (it.moveToNext()) it.toSite() else null }.toList()
        }

    /** Deletes all users and sites. */
    fun nukeDatabase() = write { db ->
        db.delete(USERS, null, null)
        db.delete(SITES, null, null)
    }

    private fun Cursor.toSite() = Site(
        id = getLong(getColumnIndexOrThrow("id")),
        name = getString(getColumnIndexOrThrow("name")),
        avatarUrl = getString(getColumnIndexOrThrow("avatar_url"))
    )

    private fun write(block: (SQLiteDatabase) -> Unit) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            block(db)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    private class Helper(val app: Context) : SQLiteOpenHelper(app, DATABASE_NAME, null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE $USERS (ouid INTEGER PRIMARY KEY, name TEXT NOT NULL, accessible_space TEXT NOT NULL)")
            db.execSQL("CREATE TABLE $SITES (id INTEGER PRIMARY KEY, name TEXT NOT NULL, avatar_url TEXT NOT NULL)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            db.execSQL("DROP TABLE IF EXISTS $USERS")
            db.execSQL("DROP TABLE IF EXISTS $SITES")
            onCreate(db)
        }
    }

    companion object {
        const val DATABASE_NAME = "cyvalix_account.db"
        private const val USERS = "users"
        private const val SITES = "sites"

        /**
         * The application's one open helper, as SQLiteOpenHelper expects: stores of their own helper, opening the
         * file for the first time at once, each created its tables ("table users already exists").
         */
        private var shared: Helper? = null

        @Synchronized
        private fun helperOf(app: Context): Helper = shared?.takeIf { it.app === app } ?: Helper(app).also { shared = it }
    }
}

/** The store for callers that name no record type. */
fun DBInteraction(context: Context): DBInteraction<BaseModel> = DBInteraction<BaseModel>(context)
