/*
 * Keeps the queue of offline actions in offline_action_log. insert adds or replaces an entry, the
 * two updateLogStatus overloads move one entry to a new status by its id, and deleteLogs clears a
 * module's entries. The queries read entries back oldest first, or newest first for getLogsDesc.
 * The status-filtered queries return a list once, while getLogs and getLogsDesc return flows that
 * re-run whenever the table changes, relying on the invalidation tracker of the database passed
 * in. Every row read goes through one cursor converter, and every enum value, whether written or
 * used as a filter, goes through the same EnumConverters instance.
 */
package com.mobile.cyvalix.cyvalix_offline.db.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants;
import com.mobile.cyvalix.cyvalix_offline.db.converters.EnumConverters;
import com.mobile.cyvalix.cyvalix_offline.db.entities.OfflineActionLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Maps OfflineActionLog rows to and from the offline_action_log table. Status and sync pattern are
 * stored as their ids through EnumConverters, whose instance the database was built with; status
 * arguments of the queries are converted the same way.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OfflineActionLogDao_Impl extends OfflineActionLogDao {
  private final RoomDatabase __db;

  // Binds all seventeen columns of an OfflineActionLog into one INSERT OR REPLACE.
  private final EntityInsertionAdapter<OfflineActionLog> __insertionAdapterOfOfflineActionLog;

  // Fetched lazily from the database; binding, filtering and reading all use this one instance.
  private EnumConverters __enumConverters;

  // Each shared statement is compiled on its first acquire and reused while no other caller holds
  // it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteLogs;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLogStatus;

  // Serves the overload that also takes a display message; its fourth placeholder makes it a
  // separate statement.
  private final SharedSQLiteStatement __preparedStmtOfUpdateLogStatus_1;

  public OfflineActionLogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfflineActionLog = new EntityInsertionAdapter<OfflineActionLog>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) lets an id of 0 take the next generated id; an id already stored replaces
        // that row.
        return "INSERT OR REPLACE INTO `offline_action_log` (`id`,`unique_org_id`,`user_id`,`org_id`,`app_id`,`tab_id`,`module_name`,`record_id`,`widget_name`,`widget_action`,`action_status`,`display_message`,`json`,`created_time`,`modified_time`,`log_time`,`sync_pattern`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineActionLog value) {
        // Positions follow the column list, with sync_pattern last at 17. An id of 0 turns into
        // NULL through nullif, so the row gets a new id.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUniqueOrgId());
        stmt.bindLong(3, value.getUserId());
        stmt.bindLong(4, value.getOrgId());
        stmt.bindLong(5, value.getAppId());
        stmt.bindLong(6, value.getTabId());
        // All text columns are NOT NULL, so a null name, action, message or JSON makes the insert
        // throw and the transaction roll back.
        if (value.getModuleName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getModuleName());
        }
        stmt.bindLong(8, value.getRecordId());
        if (value.getWidgetName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getWidgetName());
        }
        if (value.getWidgetAction() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getWidgetAction());
        }
        // Enums are stored as ints. fromActionStatus gives the entry's numeric id, the same value
        // the status filters below bind.
        final int _tmp = __enumConverters().fromActionStatus(value.getActionStatus());
        stmt.bindLong(11, _tmp);
        if (value.getDisplayMessage() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDisplayMessage());
        }
        if (value.getJson() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getJson());
        }
        stmt.bindLong(14, value.getCreatedTime());
        stmt.bindLong(15, value.getModifiedTime());
        stmt.bindLong(16, value.getLogTime());
        final int _tmp_1 = __enumConverters().fromActionSyncPattern(value.getSyncPattern());
        stmt.bindLong(17, _tmp_1);
      }
    };
    this.__preparedStmtOfDeleteLogs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM offline_action_log where module_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLogStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE offline_action_log set action_status = ?, modified_time = ? where ID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLogStatus_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE offline_action_log set action_status = ?, modified_time = ?, display_message = ? where ID = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final OfflineActionLog log) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A stored id replaces the whole row, created_time included. An id not yet stored inserts
      // with that id, and only an id of 0 draws a new one.
      __insertionAdapterOfOfflineActionLog.insert(log);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLogs(final String moduleName) {
    __db.assertNotSuspendingTransaction();
    // Removes every log of the module whatever its status; an unknown name deletes nothing.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLogs.acquire();
    int _argIndex = 1;
    if (moduleName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, moduleName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLogs.release(_stmt);
    }
  }

  @Override
  public void updateLogStatus(final OfflineDbConstants.ActionStatus actionStatus,
      final long primaryKey, final long modifiedTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLogStatus.acquire();
    int _argIndex = 1;
    // Binding follows the SQL placeholders, not the parameter order: status, then modifiedTime,
    // then primaryKey. A call with key 7 and time 1000 binds the status id, 1000, then 7.
    final int _tmp = __enumConverters().fromActionStatus(actionStatus);
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, modifiedTime);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, primaryKey);
    __db.beginTransaction();
    try {
      // An id with no row updates nothing and reports no error; ID matches the id column because
      // SQLite column names are case-insensitive.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLogStatus.release(_stmt);
    }
  }

  @Override
  public void updateLogStatus(final OfflineDbConstants.ActionStatus actionStatus,
      final long primaryKey, final long modifiedTime, final String displayMessage) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLogStatus_1.acquire();
    int _argIndex = 1;
    // Same as the overload above, but it also replaces display_message, bound third; a null
    // message breaks the NOT NULL rule and throws.
    final int _tmp = __enumConverters().fromActionStatus(actionStatus);
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, modifiedTime);
    _argIndex = 3;
    if (displayMessage == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, displayMessage);
    }
    _argIndex = 4;
    _stmt.bindLong(_argIndex, primaryKey);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLogStatus_1.release(_stmt);
    }
  }

  @Override
  public Flow<List<OfflineActionLog>> getLogs(final String moduleName) {
    // Rows with equal created_time come back in no fixed order relative to each other.
    final String _sql = "SELECT * FROM offline_action_log where module_name = ? ORDER BY created_time ASC";
    return __logsFlow(_sql, moduleName);
  }

  @Override
  public Flow<List<OfflineActionLog>> getLogsDesc(final String moduleName) {
    // Newest first: the same flow with created_time descending.
    final String _sql = "SELECT * FROM offline_action_log where module_name = ? ORDER BY created_time DESC";
    return __logsFlow(_sql, moduleName);
  }

  @Override
  public List<OfflineActionLog> getActionLogsByStatus(final String moduleName,
      final OfflineDbConstants.ActionStatus actionStatus) {
    // Filters on module and status together; the status matches through its converter id, just as
    // it was stored.
    final String _sql = "SELECT * FROM offline_action_log where module_name = ? and action_status =? ORDER BY created_time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (moduleName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, moduleName);
    }
    _argIndex = 2;
    final int _tmp = __enumConverters().fromActionStatus(actionStatus);
    _statement.bindLong(_argIndex, _tmp);
    return __queryLogs(_statement);
  }

  @Override
  public List<OfflineActionLog> getAllActionLogs(final OfflineDbConstants.ActionStatus actionStatus) {
    // Covers all modules: every log with the given status, oldest first.
    final String _sql = "SELECT * FROM offline_action_log where action_status =? ORDER BY created_time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp = __enumConverters().fromActionStatus(actionStatus);
    _statement.bindLong(_argIndex, _tmp);
    return __queryLogs(_statement);
  }

  @Override
  public List<OfflineActionLog> getActionLogsByRecord(final String moduleName, final long recordId,
      final OfflineDbConstants.ActionStatus actionStatus) {
    // One record's logs in one status, or an empty list when none match.
    final String _sql = "SELECT * FROM offline_action_log where module_name = ? and record_id = ? and action_status =?  ORDER BY created_time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (moduleName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, moduleName);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, recordId);
    _argIndex = 3;
    final int _tmp = __enumConverters().fromActionStatus(actionStatus);
    _statement.bindLong(_argIndex, _tmp);
    return __queryLogs(_statement);
  }

  // Runs a bound SELECT * once; the cursor and the pooled query are both released before return.
  private List<OfflineActionLog> __queryLogs(final RoomSQLiteQuery _statement) {
    // Runs the blocking query on the caller's thread; the list is sized to the cursor's row count
    // up front.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<OfflineActionLog> _result = new ArrayList<OfflineActionLog>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comMobileCyvalixCyvalixOfflineDbEntitiesOfflineActionLog(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The flow re-runs the query whenever offline_action_log changes; the bound statement is kept
  // for those re-runs and released only when the callable is collected.
  private Flow<List<OfflineActionLog>> __logsFlow(final String _sql, final String moduleName) {
    // Bound once here; every re-run of the flow reuses this binding, so a flow always follows the
    // module it was built for.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (moduleName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, moduleName);
    }
    // false runs each query outside a transaction; the table array names what the invalidation
    // tracker watches to start a re-run.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"offline_action_log"}, new Callable<List<OfflineActionLog>>() {
      @Override
      public List<OfflineActionLog> call() throws Exception {
        // Each emission re-queries and builds a fresh list; the cursor is closed each time, while
        // the statement stays held for the next run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<OfflineActionLog> _result = new ArrayList<OfflineActionLog>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comMobileCyvalixCyvalixOfflineDbEntitiesOfflineActionLog(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  private OfflineActionLog __entityCursorConverter_comMobileCyvalixCyvalixOfflineDbEntitiesOfflineActionLog(
      Cursor cursor) {
    final OfflineActionLog _entity;
    // Indices are looked up by name for each row, since the column order of SELECT * is not relied
    // on; a missing column throws.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfUniqueOrgId = CursorUtil.getColumnIndexOrThrow(cursor, "unique_org_id");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
    final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(cursor, "org_id");
    final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(cursor, "app_id");
    final int _cursorIndexOfTabId = CursorUtil.getColumnIndexOrThrow(cursor, "tab_id");
    final int _cursorIndexOfModuleName = CursorUtil.getColumnIndexOrThrow(cursor, "module_name");
    final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(cursor, "record_id");
    final int _cursorIndexOfWidgetName = CursorUtil.getColumnIndexOrThrow(cursor, "widget_name");
    final int _cursorIndexOfWidgetAction = CursorUtil.getColumnIndexOrThrow(cursor, "widget_action");
    final int _cursorIndexOfActionStatus = CursorUtil.getColumnIndexOrThrow(cursor, "action_status");
    final int _cursorIndexOfDisplayMessage = CursorUtil.getColumnIndexOrThrow(cursor, "display_message");
    final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(cursor, "json");
    final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(cursor, "created_time");
    final int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(cursor, "modified_time");
    final int _cursorIndexOfLogTime = CursorUtil.getColumnIndexOrThrow(cursor, "log_time");
    final int _cursorIndexOfSyncPattern = CursorUtil.getColumnIndexOrThrow(cursor, "sync_pattern");
    final long _tmpId;
    _tmpId = cursor.getLong(_cursorIndexOfId);
    final long _tmpUniqueOrgId;
    _tmpUniqueOrgId = cursor.getLong(_cursorIndexOfUniqueOrgId);
    final long _tmpUserId;
    _tmpUserId = cursor.getLong(_cursorIndexOfUserId);
    final long _tmpOrgId;
    _tmpOrgId = cursor.getLong(_cursorIndexOfOrgId);
    final int _tmpAppId;
    _tmpAppId = cursor.getInt(_cursorIndexOfAppId);
    final long _tmpTabId;
    _tmpTabId = cursor.getLong(_cursorIndexOfTabId);
    final String _tmpModuleName;
    if (cursor.isNull(_cursorIndexOfModuleName)) {
      _tmpModuleName = null;
    } else {
      _tmpModuleName = cursor.getString(_cursorIndexOfModuleName);
    }
    final long _tmpRecordId;
    _tmpRecordId = cursor.getLong(_cursorIndexOfRecordId);
    final String _tmpWidgetName;
    if (cursor.isNull(_cursorIndexOfWidgetName)) {
      _tmpWidgetName = null;
    } else {
      _tmpWidgetName = cursor.getString(_cursorIndexOfWidgetName);
    }
    final String _tmpWidgetAction;
    if (cursor.isNull(_cursorIndexOfWidgetAction)) {
      _tmpWidgetAction = null;
    } else {
      _tmpWidgetAction = cursor.getString(_cursorIndexOfWidgetAction);
    }
    final OfflineDbConstants.ActionStatus _tmpActionStatus;
    final int _tmp;
    _tmp = cursor.getInt(_cursorIndexOfActionStatus);
    // A stored status id that no ActionStatus carries throws here and fails the whole query or
    // flow emission, not just this row; the sync pattern below behaves the same way.
    _tmpActionStatus = __enumConverters().toActionStatus(_tmp);
    final String _tmpDisplayMessage;
    if (cursor.isNull(_cursorIndexOfDisplayMessage)) {
      _tmpDisplayMessage = null;
    } else {
      _tmpDisplayMessage = cursor.getString(_cursorIndexOfDisplayMessage);
    }
    final String _tmpJson;
    if (cursor.isNull(_cursorIndexOfJson)) {
      _tmpJson = null;
    } else {
      _tmpJson = cursor.getString(_cursorIndexOfJson);
    }
    final long _tmpCreatedTime;
    _tmpCreatedTime = cursor.getLong(_cursorIndexOfCreatedTime);
    final long _tmpModifiedTime;
    _tmpModifiedTime = cursor.getLong(_cursorIndexOfModifiedTime);
    final long _tmpLogTime;
    _tmpLogTime = cursor.getLong(_cursorIndexOfLogTime);
    final OfflineDbConstants.ActionSyncPattern _tmpSyncPattern;
    final int _tmp_1;
    _tmp_1 = cursor.getInt(_cursorIndexOfSyncPattern);
    _tmpSyncPattern = __enumConverters().toActionSyncPattern(_tmp_1);
    _entity = new OfflineActionLog(_tmpId,_tmpUniqueOrgId,_tmpUserId,_tmpOrgId,_tmpAppId,_tmpTabId,_tmpModuleName,_tmpRecordId,_tmpWidgetName,_tmpWidgetAction,_tmpActionStatus,_tmpDisplayMessage,_tmpJson,_tmpCreatedTime,_tmpModifiedTime,_tmpLogTime,_tmpSyncPattern);
    return _entity;
  }

  // Read by OfflineDataBase_Impl so that Room expects an EnumConverters instance from the builder.
  public static List<Class<?>> getRequiredConverters() {
    return Arrays.<Class<?>>asList(EnumConverters.class);
  }

  // Synchronized lazy fetch, so every path shares the single instance given to the builder.
  private synchronized EnumConverters __enumConverters() {
    if (__enumConverters == null) {
      __enumConverters = __db.getTypeConverter(EnumConverters.class);
    }
    return __enumConverters;
  }
}
