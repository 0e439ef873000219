/*
 * Reads and writes module_record rows; lookups identify a row by its module name and record id.
 * insert writes a whole ModuleRecord and turns its widget map into JSON text, and getRecord builds
 * one back by turning that text into a LinkedHashMap. hasRecord and deleteRecord use only the two
 * key columns. Each write runs in its own transaction, and all four methods refuse to run on a
 * context inherited from a suspending transaction they do not hold.
 */
package com.mobile.cyvalix.cyvalix_offline.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mobile.cyvalix.cyvalix_offline.db.converters.OfflineWidgetConverters;
import com.mobile.cyvalix.cyvalix_offline.db.entities.ModuleRecord;
import com.mobile.cyvalix.cyvalix_offline.db.entities.OfflineWidgets;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Maps ModuleRecord rows to and from the module_record table. The widget map is stored as the JSON
 * text of OfflineWidgetConverters, whose instance the database was built with.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ModuleRecordDao_Impl extends ModuleRecordDao {
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement and binds each record into it.
  private final EntityInsertionAdapter<ModuleRecord> __insertionAdapterOfModuleRecord;

  // Filled on first use by __offlineWidgetConverters, not in the constructor.
  private OfflineWidgetConverters __offlineWidgetConverters;

  // One compiled delete shared between calls; acquire hands back the cached statement when no
  // other caller holds it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteRecord;

  public ModuleRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfModuleRecord = new EntityInsertionAdapter<ModuleRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) lets an id of 0 take the next generated id; any other id replaces the row
        // that holds it.
        return "INSERT OR REPLACE INTO `module_record` (`id`,`userId`,`orgId`,`appId`,`siteId`,`module_name`,`record_id`,`offlineWidgets`,`lastSyncTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ModuleRecord value) {
        // Bind positions follow the column list, from id at 1 to lastSyncTime at 9. An id of 0
        // becomes NULL through nullif, so SQLite assigns the next rowid.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserId());
        stmt.bindLong(3, value.getOrgId());
        stmt.bindLong(4, value.getAppId());
        stmt.bindLong(5, value.getSiteId());
        // module_name is NOT NULL, so a record without a name makes the insert throw a constraint
        // error and its transaction roll back.
        if (value.getModuleName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getModuleName());
        }
        stmt.bindLong(7, value.getRecordId());
        // The converter's JSON is bound as text; a null result meets the same NOT NULL rule.
        final String _tmp = __offlineWidgetConverters().toOfflineWidgetJson(value.getOfflineWidgets());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        stmt.bindLong(9, value.getLastSyncTime());
      }
    };
    this.__preparedStmtOfDeleteRecord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from module_record where module_name = ? and record_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ModuleRecord record) {
    // Throws if this thread carries a coroutine transaction's context without holding that
    // transaction, since a blocking write there would run outside it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Only the id decides replacement. With no unique index on module_name and record_id, a
      // second record for the same pair inserted with id 0 becomes another row.
      __insertionAdapterOfModuleRecord.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRecord(final String moduleName, final long recordId) {
    __db.assertNotSuspendingTransaction();
    // Bound fresh on each call and released in the finally block so the next delete can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecord.acquire();
    int _argIndex = 1;
    if (moduleName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, moduleName);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, recordId);
    __db.beginTransaction();
    try {
      // Deletes every row with this name and id; no match changes nothing and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRecord.release(_stmt);
    }
  }

  @Override
  public boolean hasRecord(final String moduleName, final long recordId) {
    // EXISTS yields exactly one row holding 1 or 0; for example, one matching record reads back 1
    // and gives true.
    final String _sql = "select exists (select * from module_record where module_name = ? and record_id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (moduleName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, moduleName);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, recordId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // The else branch covers only a cursor with no row, which counts as no record.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ModuleRecord getRecord(final String moduleName, final long recordId) {
    final String _sql = "SELECT * FROM module_record where module_name = ? and record_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (moduleName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, moduleName);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, recordId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * is read by column name rather than by position; getColumnIndexOrThrow throws if
      // the table lacks a column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
      final int _cursorIndexOfModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "module_name");
      final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "record_id");
      final int _cursorIndexOfOfflineWidgets = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineWidgets");
      final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncTime");
      final ModuleRecord _result;
      // When several rows match, only the first one the cursor returns is used, and the query has
      // no ORDER BY. No row gives null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final long _tmpOrgId;
        _tmpOrgId = _cursor.getLong(_cursorIndexOfOrgId);
        final long _tmpAppId;
        _tmpAppId = _cursor.getLong(_cursorIndexOfAppId);
        final long _tmpSiteId;
        _tmpSiteId = _cursor.getLong(_cursorIndexOfSiteId);
        final String _tmpModuleName;
        if (_cursor.isNull(_cursorIndexOfModuleName)) {
          _tmpModuleName = null;
        } else {
          _tmpModuleName = _cursor.getString(_cursorIndexOfModuleName);
        }
        final long _tmpRecordId;
        _tmpRecordId = _cursor.getLong(_cursorIndexOfRecordId);
        final LinkedHashMap<String, OfflineWidgets> _tmpOfflineWidgets;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfOfflineWidgets)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfOfflineWidgets);
        }
        // The same converter instance that wrote the JSON turns it back into the insertion-ordered
        // widget map.
        _tmpOfflineWidgets = __offlineWidgetConverters().fromOfflineWidgetJson(_tmp);
        final long _tmpLastSyncTime;
        _tmpLastSyncTime = _cursor.getLong(_cursorIndexOfLastSyncTime);
        _result = new ModuleRecord(_tmpId,_tmpUserId,_tmpOrgId,_tmpAppId,_tmpSiteId,_tmpModuleName,_tmpRecordId,_tmpOfflineWidgets,_tmpLastSyncTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Read by OfflineDataBase_Impl so that Room expects an OfflineWidgetConverters instance from the
  // builder.
  public static List<Class<?>> getRequiredConverters() {
    return Arrays.<Class<?>>asList(OfflineWidgetConverters.class);
  }

  // Synchronized so that concurrent first calls fetch the converter once; the builder's instance
  // is then kept for the DAO's lifetime.
  private synchronized OfflineWidgetConverters __offlineWidgetConverters() {
    if (__offlineWidgetConverters == null) {
      __offlineWidgetConverters = __db.getTypeConverter(OfflineWidgetConverters.class);
    }
    return __offlineWidgetConverters;
  }
}
