/*
 * Persists ModuleItem entities in the SQLite table ModuleItem through Room, finding, deleting and
 * counting rows by their module_name column. Each write (insert, delete, count update, decrement)
 * runs one cached statement inside its own transaction on the shared RoomDatabase: the statement
 * is acquired, bound, executed and then released. getModuleItem reads once on the calling thread.
 * getModuleItems returns a coroutine Flow that re-reads the whole table whenever Room reports that
 * ModuleItem has changed. The blocking methods must not be called from inside a suspending
 * transaction, because each one asserts against that first.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.dao;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.ModuleItem;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import kotlinx.coroutines.flow.Flow;

/**
 * Maps ModuleItem rows (modules with records kept offline) to and from SQLite through Room.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ModuleItemDao_Impl extends ModuleItemDao {
  // Every statement, transaction and change-tracking Flow in this class goes through this one
  // database instance.
  private final RoomDatabase __db;

  // The insert statement is compiled once and reused on every insert call.
  private final EntityInsertionAdapter<ModuleItem> __insertionAdapterOfModuleItem;

  // Cached compiled DELETE. Callers must pair every acquire() with release(), or later calls
  // cannot reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteModuleItem;

  // Cached compiled UPDATE that sets record_count to an absolute value.
  private final SharedSQLiteStatement __preparedStmtOfUpdateRecordCount;

  // Cached compiled UPDATE that lowers record_count by one.
  private final SharedSQLiteStatement __preparedStmtOfDecrementCount;

  public ModuleItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfModuleItem = new EntityInsertionAdapter<ModuleItem>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes SQLite delete any row that clashes on a unique or primary key
        // and then insert the new one, so insert also works as an upsert. The column order here
        // fixes the placeholder numbers used in bind().
        return "INSERT OR REPLACE INTO `ModuleItem` (`id`,`userId`,`orgId`,`appId`,`module_name`,`displayName`,`record_count`,`lastSyncTime`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ModuleItem value) {
        // Placeholders are 1-based and follow the column list, so 1 is id and 7 is record_count.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserId());
        stmt.bindLong(3, value.getOrgId());
        stmt.bindLong(4, value.getAppId());
        // A null name is stored as SQL NULL through bindNull instead of being passed to
        // bindString.
        if (value.getModuleName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getModuleName());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDisplayName());
        }
        stmt.bindLong(7, value.getRecordCount());
        stmt.bindLong(8, value.getLastSyncTime());
      }
    };
    this.__preparedStmtOfDeleteModuleItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ModuleItem WHERE module_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRecordCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE ModuleItem SET record_count = ? WHERE module_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDecrementCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subtraction runs in SQL on the stored value, so no read is needed first. If no row
        // has that name, nothing changes.
        final String _query = "UPDATE ModuleItem SET record_count = record_count - 1 WHERE module_name = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ModuleItem record) {
    // Throws if this call comes from the coroutine context of a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back. Otherwise endTransaction commits it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfModuleItem.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ModuleItem getModuleItem(final String moduleName) {
    // A missing name gives null. If several rows share a name, only the first row the cursor
    // returns is mapped.
    final String _sql = "SELECT * FROM ModuleItem WHERE module_name = ?";
    // Takes a pooled query with one argument slot. It goes back to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null name binds NULL, and `module_name = NULL` is never true in SQL, so this case always
    // returns null.
    if (moduleName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, moduleName);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once. A missing column throws instead of reading
      // the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "module_name");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfRecordCount = CursorUtil.getColumnIndexOrThrow(_cursor, "record_count");
      final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncTime");
      final ModuleItem _result;
      // moveToFirst is false on an empty result, which leads to the null return.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final long _tmpOrgId;
        _tmpOrgId = _cursor.getLong(_cursorIndexOfOrgId);
        final long _tmpAppId;
        _tmpAppId = _cursor.getLong(_cursorIndexOfAppId);
        final String _tmpModuleName;
        if (_cursor.isNull(_cursorIndexOfModuleName)) {
          _tmpModuleName = null;
        } else {
          _tmpModuleName = _cursor.getString(_cursorIndexOfModuleName);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final int _tmpRecordCount;
        _tmpRecordCount = _cursor.getInt(_cursorIndexOfRecordCount);
        final long _tmpLastSyncTime;
        _tmpLastSyncTime = _cursor.getLong(_cursorIndexOfLastSyncTime);
        _result = new ModuleItem(_tmpId,_tmpUserId,_tmpOrgId,_tmpAppId,_tmpModuleName,_tmpDisplayName,_tmpRecordCount,_tmpLastSyncTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteModuleItem(final String moduleName) {
    __db.assertNotSuspendingTransaction();
    // Returns the cached statement when it is free. Otherwise a fresh one is compiled for this
    // call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteModuleItem.acquire();
    if (moduleName == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, moduleName);
    }
    __db.beginTransaction();
    try {
      // The count of affected rows is ignored, so deleting an unknown name succeeds silently.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction inside finally, so the statement returns to the cache
      // even when execution fails.
      __preparedStmtOfDeleteModuleItem.release(_stmt);
    }
  }

  @Override
  public Flow<List<ModuleItem>> getModuleItems() {
    final String _sql = "SELECT * FROM ModuleItem";
    // One query object per call to getModuleItems, shared by every re-run of the Flow's Callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array tells Room which invalidations trigger a re-query. false means the
    // query does not run inside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"ModuleItem"}, new Callable<List<ModuleItem>>() {
      @Override
      public List<ModuleItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
          final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
          final int _cursorIndexOfModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "module_name");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfRecordCount = CursorUtil.getColumnIndexOrThrow(_cursor, "record_count");
          final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncTime");
          // Pre-sized to the row count so adding rows does not grow the list.
          final List<ModuleItem> _result = new ArrayList<ModuleItem>(_cursor.getCount());
          // The cursor starts before the first row. An empty table yields an empty list, never
          // null.
          while (_cursor.moveToNext()) {
            final ModuleItem _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final long _tmpOrgId;
            _tmpOrgId = _cursor.getLong(_cursorIndexOfOrgId);
            final long _tmpAppId;
            _tmpAppId = _cursor.getLong(_cursorIndexOfAppId);
            final String _tmpModuleName;
            if (_cursor.isNull(_cursorIndexOfModuleName)) {
              _tmpModuleName = null;
            } else {
              _tmpModuleName = _cursor.getString(_cursorIndexOfModuleName);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final int _tmpRecordCount;
            _tmpRecordCount = _cursor.getInt(_cursorIndexOfRecordCount);
            final long _tmpLastSyncTime;
            _tmpLastSyncTime = _cursor.getLong(_cursorIndexOfLastSyncTime);
            _item = new ModuleItem(_tmpId,_tmpUserId,_tmpOrgId,_tmpAppId,_tmpModuleName,_tmpDisplayName,_tmpRecordCount,_tmpLastSyncTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The Flow may re-run call() any number of times, so the shared query is released only
        // when the Callable itself is collected.
        _statement.release();
      }
    });
  }

  @Override
  public void updateRecordCount(final String moduleName, final int recordCount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRecordCount.acquire();
    // The count is bound first because its placeholder comes before the WHERE placeholder in the
    // SQL.
    _stmt.bindLong(1, recordCount);
    if (moduleName == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, moduleName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRecordCount.release(_stmt);
    }
  }

  @Override
  public void decrementCount(final String moduleName) {
    __db.assertNotSuspendingTransaction();
    // Same acquire, bind, transaction and release sequence as updateRecordCount, with only the
    // name bound.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDecrementCount.acquire();
    if (moduleName == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, moduleName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDecrementCount.release(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // An empty list: every column maps to a primitive or a String, so no type converters are
    // needed.
    return Arrays.<Class<?>>asList();
  }
}
