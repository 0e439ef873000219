/*
 * Stores and reads task sections in the TaskSection SQLite table through Room, turning each row's
 * thirteen column values into a TaskSectionItem and back. Writes go through one insert adapter and
 * three reusable statements built in the constructor. Each write runs inside a transaction that is
 * ended, and its statement released, in a finally block. Reads of a list or a boolean run at once
 * on the calling thread, while a single section is returned as a coroutine Flow that reruns its
 * query when the TaskSection table changes. The task list converter is fetched lazily from the
 * database and shared by every read and write that touches the tasks column.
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
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.converters.TaskItemConverters;
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.TaskItemDetails;
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.TaskSectionItem;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import kotlinx.coroutines.flow.Flow;

/**
 * Maps TaskSection rows (TaskSectionItem) to and from SQLite through Room. The tasks column holds
 * the JSON text of the section's task details.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TaskSectionDao_Impl extends TaskSectionDao {
  // Room database that every query and transaction here runs against; also supplies the type
  // converter.
  private final RoomDatabase __db;

  // Binds all thirteen columns of a TaskSectionItem into an INSERT OR REPLACE, so inserting an
  // item whose key already exists replaces the old row instead of failing.
  private final EntityInsertionAdapter<TaskSectionItem> __insertionAdapterOfTaskSectionItem;

  // Cached converter, null until __taskItemConverters() first fetches it, so code should go
  // through that method rather than read the field.
  private TaskItemConverters __taskItemConverters;

  // Reusable delete by module name and record id, acquired and released on each call to
  // deleteSection(String, long).
  private final SharedSQLiteStatement __preparedStmtOfDeleteSection;

  // Rewrites only the tasks column of one section; every other column of the row keeps its value.
  private final SharedSQLiteStatement __preparedStmtOfUpdateTasks;

  // Reusable delete by id alone, used by deleteSection(long); the suffix keeps it apart from the
  // other overload's statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSection_1;

  public TaskSectionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTaskSectionItem = new EntityInsertionAdapter<TaskSectionItem>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the placeholder positions used by bind below (1 is id, 7 is
        // tasks, 13 is lastSyncTime), so changing one list means changing the other.
        return "INSERT OR REPLACE INTO `TaskSection` (`id`,`userId`,`orgId`,`appId`,`record_id`,`module_name`,`tasks`,`parentTicketId`,`sequenceNumber`,`name`,`preRequest`,`editable`,`lastSyncTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskSectionItem value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserId());
        stmt.bindLong(3, value.getOrgId());
        stmt.bindLong(4, value.getAppId());
        stmt.bindLong(5, value.getRecordId());
        if (value.getModuleName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getModuleName());
        }
        // A null task list is stored as SQL NULL without calling the converter; otherwise the list
        // is written as its JSON text.
        final String _tmp7 = value.getTasks() == null ? null : __taskItemConverters().toTaskItemDetailsJson(value.getTasks());
        if (_tmp7 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp7);
        }
        stmt.bindLong(8, value.getParentTicketId());
        stmt.bindLong(9, value.getSequenceNumber());
        if (value.getName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getName());
        }
        // SQLite has no boolean type, so both flags are stored as 1 or 0, and the readers below
        // treat any nonzero value as true.
        final int _tmp11 = value.getPreRequest() ? 1 : 0;
        stmt.bindLong(11, _tmp11);
        final int _tmp12 = value.getEditable() ? 1 : 0;
        stmt.bindLong(12, _tmp12);
        stmt.bindLong(13, value.getLastSyncTime());
      }
    };
    this.__preparedStmtOfDeleteSection = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TaskSection WHERE module_name = ? AND record_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTasks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE TaskSection SET tasks = ? WHERE id = ? AND record_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSection_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TaskSection WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TaskSectionItem record) {
    // Throws if called inside a suspending transaction, where this blocking write must not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls back,
      // leaving the table unchanged.
      __insertionAdapterOfTaskSectionItem.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<TaskSectionItem> getTaskSection(final long sectionId, final long recordId) {
    final String _sql = "SELECT * FROM TaskSection WHERE id = ? AND record_id = ? LIMIT 1";
    // The pooled query object holds two bound arguments and is not released after the first run,
    // because the Flow reruns this same statement each time the table changes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, sectionId);
    _statement.bindLong(2, recordId);
    // Observes the TaskSection table, so any write to it makes call() run again and emit a fresh
    // result; it emits null when no row matches.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"TaskSection"}, new Callable<TaskSectionItem>() {
      @Override
      public TaskSectionItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name so SELECT * works whatever the table's column order; a
          // missing column throws instead of reading the wrong value.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
          final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
          final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "record_id");
          final int _cursorIndexOfModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "module_name");
          final int _cursorIndexOfTasks = CursorUtil.getColumnIndexOrThrow(_cursor, "tasks");
          final int _cursorIndexOfParentTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentTicketId");
          final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequenceNumber");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPreRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "preRequest");
          final int _cursorIndexOfEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "editable");
          final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncTime");
          final TaskSectionItem _result;
          // With LIMIT 1 at most one row comes back; when none matches, the result is null rather
          // than an exception.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final long _tmpOrgId;
            _tmpOrgId = _cursor.getLong(_cursorIndexOfOrgId);
            final long _tmpAppId;
            _tmpAppId = _cursor.getLong(_cursorIndexOfAppId);
            final long _tmpRecordId;
            _tmpRecordId = _cursor.getLong(_cursorIndexOfRecordId);
            final String _tmpModuleName;
            if (_cursor.isNull(_cursorIndexOfModuleName)) {
              _tmpModuleName = null;
            } else {
              _tmpModuleName = _cursor.getString(_cursorIndexOfModuleName);
            }
            final List<TaskItemDetails> _tmpTasks;
            final String _tmpTasksJson = _cursor.isNull(_cursorIndexOfTasks) ? null : _cursor.getString(_cursorIndexOfTasks);
            // A NULL tasks column yields a null list, not an empty one, and the converter only
            // ever sees non-null text.
            _tmpTasks = _tmpTasksJson == null ? null : __taskItemConverters().fromTaskItemDetailsJson(_tmpTasksJson);
            final long _tmpParentTicketId;
            _tmpParentTicketId = _cursor.getLong(_cursorIndexOfParentTicketId);
            final int _tmpSequenceNumber;
            // Read as an int though written with bindLong, so a stored value beyond int range
            // would not come back intact.
            _tmpSequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpPreRequest;
            // Stored 1 gives true and stored 0 gives false.
            _tmpPreRequest = _cursor.getInt(_cursorIndexOfPreRequest) != 0;
            final boolean _tmpEditable;
            _tmpEditable = _cursor.getInt(_cursorIndexOfEditable) != 0;
            final long _tmpLastSyncTime;
            _tmpLastSyncTime = _cursor.getLong(_cursorIndexOfLastSyncTime);
            _result = new TaskSectionItem(_tmpId,_tmpUserId,_tmpOrgId,_tmpAppId,_tmpRecordId,_tmpModuleName,_tmpTasks,_tmpParentTicketId,_tmpSequenceNumber,_tmpName,_tmpPreRequest,_tmpEditable,_tmpLastSyncTime);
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
        // Returns the pooled query object only once the callable itself is finalized, since every
        // rerun of the Flow needs it bound.
        _statement.release();
      }
    });
  }

  @Override
  public List<TaskSectionItem> getSections(final String moduleName, final long recordId) {
    final String _sql = "SELECT * FROM TaskSection WHERE module_name = ? AND record_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // With a null moduleName the test module_name = NULL is never true in SQLite, so no rows match
    // and an empty list comes back.
    if (moduleName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, moduleName);
    }
    _statement.bindLong(2, recordId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "record_id");
      final int _cursorIndexOfModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "module_name");
      final int _cursorIndexOfTasks = CursorUtil.getColumnIndexOrThrow(_cursor, "tasks");
      final int _cursorIndexOfParentTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentTicketId");
      final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequenceNumber");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPreRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "preRequest");
      final int _cursorIndexOfEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "editable");
      final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncTime");
      // Sized to the row count up front; when nothing matches, the result is an empty list, never
      // null.
      final List<TaskSectionItem> _result = new ArrayList<TaskSectionItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TaskSectionItem _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final long _tmpOrgId;
        _tmpOrgId = _cursor.getLong(_cursorIndexOfOrgId);
        final long _tmpAppId;
        _tmpAppId = _cursor.getLong(_cursorIndexOfAppId);
        final long _tmpRecordId;
        _tmpRecordId = _cursor.getLong(_cursorIndexOfRecordId);
        final String _tmpModuleName;
        if (_cursor.isNull(_cursorIndexOfModuleName)) {
          _tmpModuleName = null;
        } else {
          _tmpModuleName = _cursor.getString(_cursorIndexOfModuleName);
        }
        final List<TaskItemDetails> _tmpTasks;
        final String _tmpTasksJson = _cursor.isNull(_cursorIndexOfTasks) ? null : _cursor.getString(_cursorIndexOfTasks);
        _tmpTasks = _tmpTasksJson == null ? null : __taskItemConverters().fromTaskItemDetailsJson(_tmpTasksJson);
        final long _tmpParentTicketId;
        _tmpParentTicketId = _cursor.getLong(_cursorIndexOfParentTicketId);
        final int _tmpSequenceNumber;
        _tmpSequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final boolean _tmpPreRequest;
        _tmpPreRequest = _cursor.getInt(_cursorIndexOfPreRequest) != 0;
        final boolean _tmpEditable;
        _tmpEditable = _cursor.getInt(_cursorIndexOfEditable) != 0;
        final long _tmpLastSyncTime;
        _tmpLastSyncTime = _cursor.getLong(_cursorIndexOfLastSyncTime);
        _item = new TaskSectionItem(_tmpId,_tmpUserId,_tmpOrgId,_tmpAppId,_tmpRecordId,_tmpModuleName,_tmpTasks,_tmpParentTicketId,_tmpSequenceNumber,_tmpName,_tmpPreRequest,_tmpEditable,_tmpLastSyncTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released here, unlike in getTaskSection, because this query runs exactly once.
      _statement.release();
    }
  }

  @Override
  public void deleteSection(final String moduleName, final long recordId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSection.acquire();
    // As in getSections, a null moduleName matches no rows, so the delete removes nothing.
    if (moduleName == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, moduleName);
    }
    _stmt.bindLong(2, recordId);
    __db.beginTransaction();
    try {
      // Removes every row matching both values; zero matching rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSection.release(_stmt);
    }
  }

  @Override
  public void updateTasks(final long parentRecordId, final long sectionId, final List<TaskItemDetails> tasks) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTasks.acquire();
    // A null list stores SQL NULL, which getSections and getTaskSection read back as a null list.
    final String _tmpTasks = tasks == null ? null : __taskItemConverters().toTaskItemDetailsJson(tasks);
    if (_tmpTasks == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, _tmpTasks);
    }
    _stmt.bindLong(2, sectionId);
    _stmt.bindLong(3, parentRecordId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement goes back to its shared slot even when the update throws, so the next call
      // can acquire it.
      __preparedStmtOfUpdateTasks.release(_stmt);
    }
  }

  @Override
  public boolean hasSection(final long sectionId) {
    // EXISTS yields a single row holding 1 or 0, so no row data is read and no entity is built.
    final String _sql = "SELECT EXISTS(SELECT 1 FROM TaskSection WHERE id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, sectionId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // Falls back to false if the cursor is empty, though EXISTS always returns one row.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0) != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Deletes by id alone, whatever the row's record id or module name; an unknown id deletes
  // nothing.
  @Override
  public void deleteSection(final long sectionId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSection_1.acquire();
    _stmt.bindLong(1, sectionId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSection_1.release(_stmt);
    }
  }

  // Names the converter class the database must provide for __taskItemConverters() to find one.
  public static List<Class<?>> getRequiredConverters() {
    return Arrays.<Class<?>>asList(TaskItemConverters.class);
  }

  // Synchronized so that concurrent first calls, such as the Flow's query thread and a direct
  // caller, fetch and store the converter once; later calls return the cached instance.
  private synchronized TaskItemConverters __taskItemConverters() {
    if (__taskItemConverters == null) {
      __taskItemConverters = __db.getTypeConverter(TaskItemConverters.class);
    }
    return __taskItemConverters;
  }
}
