/*
 * Stores SummaryResponse entities in the SQLite table SummaryResponse through Room. A single row
 * is addressed by the pair module_name and id. The list of summary fields is kept as text: writes
 * pass it through toSummaryItemJson and reads rebuild it with fromSummaryItemJson, using a
 * converter fetched lazily from the database. Inserts, deletes and the two column updates each run
 * one cached statement in their own transaction. getSummary and hasSummary query once and block.
 * getList and getSummaryAsFlow return Flows that re-query whenever the table is invalidated.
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
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.SummaryItem;
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.converters.SummaryFieldConverters;
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.SummaryResponse;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import kotlinx.coroutines.flow.Flow;

/**
 * Maps SummaryResponse rows to and from SQLite through Room. The summary fields column holds the
 * JSON text of SummaryFieldConverters, whose instance the database was built with.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SummaryDao_Impl extends SummaryDao {
  // The shared database behind every statement, transaction, Flow and converter lookup in this
  // class.
  private final RoomDatabase __db;

  // Compiled once and reused. INSERT OR REPLACE makes each insert an upsert on the table's key.
  private final EntityInsertionAdapter<SummaryResponse> __insertionAdapterOfSummaryResponse;

  // Not final and null until first needed. Read it only through __summaryFieldConverters(), never
  // directly.
  private SummaryFieldConverters __summaryFieldConverters;

  // Cached DELETE matched on both module_name and id. Each acquire must be paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSummary;

  // Cached UPDATE that replaces only the summary_fields text of one row.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSummaryFields;

  // Cached UPDATE that replaces only the response text of one row.
  private final SharedSQLiteStatement __preparedStmtOfUpdateResponse;

  public SummaryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSummaryResponse = new EntityInsertionAdapter<SummaryResponse>(__db) {
      @Override
      public String createQuery() {
        // The column order sets the placeholder numbers in bind(): summary_fields is 7 and
        // last_sync_time is 8.
        return "INSERT OR REPLACE INTO `SummaryResponse` (`id`,`userId`,`orgId`,`appId`,`module_name`,`response`,`summary_fields`,`last_sync_time`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SummaryResponse value) {
        // Placeholders are 1-based and follow the column list in createQuery.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserId());
        stmt.bindLong(3, value.getOrgId());
        stmt.bindLong(4, value.getAppId());
        if (value.getModuleName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getModuleName());
        }
        if (value.getResponse() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getResponse());
        }
        // A null list is stored as NULL without calling the converter. A null result from the
        // converter is also stored as NULL.
        final String _tmp7 = value.getSummaryFields() == null ? null : __summaryFieldConverters().toSummaryItemJson(value.getSummaryFields());
        if (_tmp7 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp7);
        }
        stmt.bindLong(8, value.getLastSyncTime());
      }
    };
    this.__preparedStmtOfDeleteSummary = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both keys must match, so the same id under another module_name is left alone.
        final String _query = "DELETE FROM SummaryResponse WHERE module_name = ? AND id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSummaryFields = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE SummaryResponse SET summary_fields = ? WHERE module_name = ? AND id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateResponse = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE SummaryResponse SET response = ? WHERE module_name = ? AND id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final SummaryResponse record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSummaryResponse.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public SummaryResponse getSummary(final String moduleName, final long recordId) {
    // Returns the single row for this module and id, or null when none exists.
    final String _sql = "SELECT * FROM SummaryResponse WHERE module_name = ? AND id = ?";
    // Two argument slots, module name then id. The pooled query is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null name binds NULL, which never matches with `=`, so the result is null.
    if (moduleName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, moduleName);
    }
    _statement.bindLong(2, recordId);
    // Throws when called from the coroutine context of a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied, and null means there is no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are located by name. A missing column throws rather than mapping the wrong value.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "module_name");
      final int _cursorIndexOfResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "response");
      final int _cursorIndexOfSummaryFields = CursorUtil.getColumnIndexOrThrow(_cursor, "summary_fields");
      final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_time");
      final SummaryResponse _result;
      // An empty cursor makes moveToFirst false, and the method returns null.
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
        final String _tmpResponse;
        if (_cursor.isNull(_cursorIndexOfResponse)) {
          _tmpResponse = null;
        } else {
          _tmpResponse = _cursor.getString(_cursorIndexOfResponse);
        }
        final List<SummaryItem> _tmpSummaryFields;
        // SQL NULL becomes a null list without calling the converter. Stored text is parsed back
        // into SummaryItem objects.
        final String _tmpSummaryFieldsJson = _cursor.isNull(_cursorIndexOfSummaryFields) ? null : _cursor.getString(_cursorIndexOfSummaryFields);
        _tmpSummaryFields = _tmpSummaryFieldsJson == null ? null : __summaryFieldConverters().fromSummaryItemJson(_tmpSummaryFieldsJson);
        final long _tmpLastSyncTime;
        _tmpLastSyncTime = _cursor.getLong(_cursorIndexOfLastSyncTime);
        _result = new SummaryResponse(_tmpId,_tmpUserId,_tmpOrgId,_tmpAppId,_tmpModuleName,_tmpResponse,_tmpSummaryFields,_tmpLastSyncTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query returns to the pool, even when parsing throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteSummary(final String moduleName, final long recordId) {
    __db.assertNotSuspendingTransaction();
    // Reuses the cached statement when it is free, otherwise compiles a fresh one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSummary.acquire();
    if (moduleName == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, moduleName);
    }
    _stmt.bindLong(2, recordId);
    __db.beginTransaction();
    try {
      // Deleting a pair that does not exist affects zero rows and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally after the transaction ends, so a failed delete still returns the
      // statement.
      __preparedStmtOfDeleteSummary.release(_stmt);
    }
  }

  @Override
  public Flow<List<SummaryResponse>> getList(final String moduleName) {
    // Newest sync first: last_sync_time values 100, 300 and 200 come out as 300, 200, 100.
    final String _sql = "SELECT * FROM SummaryResponse WHERE module_name = ? ORDER BY last_sync_time DESC";
    // Bound once here and reused by every re-query the Flow makes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (moduleName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, moduleName);
    }
    // Any change to SummaryResponse re-runs call() and emits a fresh list, including changes to
    // other modules' rows.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"SummaryResponse"}, new Callable<List<SummaryResponse>>() {
      @Override
      public List<SummaryResponse> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
          final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
          final int _cursorIndexOfModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "module_name");
          final int _cursorIndexOfResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "response");
          final int _cursorIndexOfSummaryFields = CursorUtil.getColumnIndexOrThrow(_cursor, "summary_fields");
          final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_time");
          // Pre-sized to the row count. No matching rows gives an empty list, not null.
          final List<SummaryResponse> _result = new ArrayList<SummaryResponse>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SummaryResponse _item;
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
            final String _tmpResponse;
            if (_cursor.isNull(_cursorIndexOfResponse)) {
              _tmpResponse = null;
            } else {
              _tmpResponse = _cursor.getString(_cursorIndexOfResponse);
            }
            final List<SummaryItem> _tmpSummaryFields;
            final String _tmpSummaryFieldsJson = _cursor.isNull(_cursorIndexOfSummaryFields) ? null : _cursor.getString(_cursorIndexOfSummaryFields);
            // Each row is converted on its own, so a large table means one parse per row on every
            // emission.
            _tmpSummaryFields = _tmpSummaryFieldsJson == null ? null : __summaryFieldConverters().fromSummaryItemJson(_tmpSummaryFieldsJson);
            final long _tmpLastSyncTime;
            _tmpLastSyncTime = _cursor.getLong(_cursorIndexOfLastSyncTime);
            _item = new SummaryResponse(_tmpId,_tmpUserId,_tmpOrgId,_tmpAppId,_tmpModuleName,_tmpResponse,_tmpSummaryFields,_tmpLastSyncTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query may run again on each invalidation, so it goes back to the pool only when the
        // Callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public void updateSummaryFields(final String moduleName, final long recordId, final List<SummaryItem> summaryFields) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSummaryFields.acquire();
    // The conversion happens before the transaction opens, so the transaction covers only the
    // UPDATE itself.
    final String _tmpSummaryFields = summaryFields == null ? null : __summaryFieldConverters().toSummaryItemJson(summaryFields);
    if (_tmpSummaryFields == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, _tmpSummaryFields);
    }
    if (moduleName == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, moduleName);
    }
    _stmt.bindLong(3, recordId);
    __db.beginTransaction();
    try {
      // If no row matches the pair, nothing is written and no row is created.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSummaryFields.release(_stmt);
    }
  }

  @Override
  public void updateResponse(final String moduleName, final long recordId, final String response) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateResponse.acquire();
    // A null response clears the column to NULL instead of leaving the old text.
    if (response == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, response);
    }
    if (moduleName == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, moduleName);
    }
    _stmt.bindLong(3, recordId);
    __db.beginTransaction();
    try {
      // Only the response column changes. summary_fields and last_sync_time keep their stored
      // values.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateResponse.release(_stmt);
    }
  }

  @Override
  public Flow<SummaryResponse> getSummaryAsFlow(final String moduleName, final long recordId) {
    final String _sql = "SELECT * FROM SummaryResponse WHERE module_name = ? AND id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (moduleName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, moduleName);
    }
    _statement.bindLong(2, recordId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"SummaryResponse"}, new Callable<SummaryResponse>() {
      @Override
      public SummaryResponse call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
          final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
          final int _cursorIndexOfModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "module_name");
          final int _cursorIndexOfResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "response");
          final int _cursorIndexOfSummaryFields = CursorUtil.getColumnIndexOrThrow(_cursor, "summary_fields");
          final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_time");
          final SummaryResponse _result;
          // Same single-row mapping as getSummary, but it runs on each re-query inside the Flow.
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
            final String _tmpResponse;
            if (_cursor.isNull(_cursorIndexOfResponse)) {
              _tmpResponse = null;
            } else {
              _tmpResponse = _cursor.getString(_cursorIndexOfResponse);
            }
            final List<SummaryItem> _tmpSummaryFields;
            final String _tmpSummaryFieldsJson = _cursor.isNull(_cursorIndexOfSummaryFields) ? null : _cursor.getString(_cursorIndexOfSummaryFields);
            _tmpSummaryFields = _tmpSummaryFieldsJson == null ? null : __summaryFieldConverters().fromSummaryItemJson(_tmpSummaryFieldsJson);
            final long _tmpLastSyncTime;
            _tmpLastSyncTime = _cursor.getLong(_cursorIndexOfLastSyncTime);
            _result = new SummaryResponse(_tmpId,_tmpUserId,_tmpOrgId,_tmpAppId,_tmpModuleName,_tmpResponse,_tmpSummaryFields,_tmpLastSyncTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the shared query to the pool only when the Callable is collected, since the Flow
        // may re-query many times.
        _statement.release();
      }
    });
  }

  @Override
  public boolean hasSummary(final String moduleName, final long recordId) {
    // EXISTS yields exactly one row holding 0 or 1, so no row data is read and the converter is
    // never called.
    final String _sql = "SELECT EXISTS(SELECT 1 FROM SummaryResponse WHERE module_name = ? AND id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (moduleName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, moduleName);
    }
    _statement.bindLong(2, recordId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // Reads the single column of that row. Any non-zero value means a matching row exists.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0) != 0;
      } else {
        // Only reached if the cursor has no row. The method then reports no summary.
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // Lists SummaryFieldConverters as the one converter this class needs, so the database must
    // provide that type.
    return Arrays.<Class<?>>asList(SummaryFieldConverters.class);
  }

  // synchronized so that concurrent callers, such as Flow re-queries and writes on other threads,
  // all see the same instance after the first lookup.
  private synchronized SummaryFieldConverters __summaryFieldConverters() {
    if (__summaryFieldConverters == null) {
      // Fetched from the database once and then cached in the field for every later conversion.
      __summaryFieldConverters = __db.getTypeConverter(SummaryFieldConverters.class);
    }
    return __summaryFieldConverters;
  }
}
