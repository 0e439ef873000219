/*
 * Stores TaskItem rows in a SQLite table through Room and reads them back, moving each of the 35
 * columns between its SQL type and the matching TaskItem property. The constructor builds one
 * insertion adapter and seven shared statements tied to the database. Each write method acquires
 * its statement, binds arguments, runs it inside a transaction and hands it back, so one compiled
 * statement is reused across calls. Reads map cursor columns by name into the TaskItem
 * constructor, and the complex fields pass through two converter objects that are fetched lazily
 * from the database and cached in fields. getTask returns a Flow that re-runs its query when the
 * TaskItem table changes; every other method runs synchronously on the calling thread and first
 * asserts it is not inside a suspending transaction.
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
import com.cyvalix.mobile.cyvalixCore.model.ReadingField;
import com.cyvalix.mobile.cyvalixCore.model.Resource;
import com.cyvalix.mobile.cyvalixCore.model.Status;
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.converters.PrimitiveConverters;
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.converters.TaskItemConverters;
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.TaskItem;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import kotlinx.coroutines.flow.Flow;

/**
 * Maps TaskItem rows to and from SQLite through Room. Resource, reading field, status and options
 * are stored as JSON text by the converters the database was built with.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TaskItemDao_Impl extends TaskItemDao {
  // Database that owns the connection, the transactions and the registered type converters; the
  // insertion adapter and every shared statement below are bound to it in the constructor.
  private final RoomDatabase __db;

  // Writes whole rows with INSERT OR REPLACE, so a TaskItem that conflicts with an existing row on
  // a unique or primary key constraint replaces that row instead of raising an error. It is used
  // by both insert and insertAll.
  private final EntityInsertionAdapter<TaskItem> __insertionAdapterOfTaskItem;

  // Null until the first conversion needs it; __taskItemConverters() then fills it from the
  // database's registered instance. It is not final because of that lazy fetch.
  private TaskItemConverters __taskItemConverters;

  // Same lazy pattern as the field above, for the converter that turns the options list into a
  // column value and back.
  private PrimitiveConverters __primitiveConverters;

  // Removes every row with a given module name and record id, whatever their widget type.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTaskItem;

  // Narrower form of the delete above that also requires a matching widget_type, so rows of other
  // widget types under the same record survive.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTaskAttachments;

  // Removes a single task row by its id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTask;

  // Writes the three status columns in one statement so they change together.
  private final SharedSQLiteStatement __preparedStmtOfUpdateTaskStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTaskRemarks;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTaskInput;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTaskAttachment;

  // Only defines the statements here; SharedSQLiteStatement compiles its SQL when first acquired
  // and then reuses the compiled statement for later calls while it is not in use.
  public TaskItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTaskItem = new EntityInsertionAdapter<TaskItem>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder indexes used in bind: position 1 is id, 14
        // is input_value, 35 is is_attachment_updated. Adding or moving a column means changing
        // this list, the count of placeholders and every index in bind together.
        return "INSERT OR REPLACE INTO `TaskItem` (`id`,`userId`,`orgId`,`appId`,`section_id`,`record_id`,`module_name`,`modifiedTime`,`noOfAttachments`,`parentTicketId`,`subject`,`inputType`,`inputTypeEnum`,`input_value`,`resource`,`options`,`trueValue`,`falseValue`,`readingField`,`status`,`status_new`,`status_new_enum`,`lastReading`,`sequence`,`remarks`,`attachmentRequired`,`remarksRequired`,`inputTime`,`preRequest`,`readingFieldUnit`,`description`,`consumptionValue`,`lastSyncTime`,`widget_type`,`is_attachment_updated`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskItem value) {
        // Placeholder indexes are 1-based. These numeric properties are bound directly with no
        // null branch.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserId());
        stmt.bindLong(3, value.getOrgId());
        stmt.bindLong(4, value.getAppId());
        stmt.bindLong(5, value.getSectionId());
        stmt.bindLong(6, value.getParentRecordId());
        // Pattern for each nullable text column: an absent value is written as SQL NULL, and the
        // isNull checks in the read methods turn it back into null, so null round-trips unchanged.
        if (value.getParentModuleName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getParentModuleName());
        }
        stmt.bindLong(8, value.getModifiedTime());
        stmt.bindLong(9, value.getNoOfAttachments());
        stmt.bindLong(10, value.getParentTicketId());
        if (value.getSubject() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSubject());
        }
        stmt.bindLong(12, value.getInputType());
        if (value.getInputTypeEnum() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getInputTypeEnum());
        }
        if (value.getInputValue() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getInputValue());
        }
        // The converter is called only for a non-null resource; a null resource, or a converter
        // result of null, is stored as SQL NULL.
        final String _tmp15 = value.getResource() == null ? null : __taskItemConverters().toTaskResourceJson(value.getResource());
        if (_tmp15 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp15);
        }
        // The options list is turned into a single text value by the primitive converter; a null
        // list is stored as NULL and read back as null, not as an empty list.
        final String _tmp16 = value.getOptions() == null ? null : __primitiveConverters().toStringListJson(value.getOptions());
        if (_tmp16 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp16);
        }
        if (value.getTrueValue() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTrueValue());
        }
        if (value.getFalseValue() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getFalseValue());
        }
        final String _tmp19 = value.getReadingField() == null ? null : __taskItemConverters().toTaskReadingFieldJson(value.getReadingField());
        if (_tmp19 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp19);
        }
        // The status object is kept as text in the status column, separate from the integer
        // status_new and the text status_new_enum; updateTaskStatus rewrites all three at once.
        final String _tmp20 = value.getStatus() == null ? null : __taskItemConverters().toTaskStatusJson(value.getStatus());
        if (_tmp20 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp20);
        }
        // statusNew is nullable here, so a missing value is kept as NULL rather than being written
        // as 0.
        if (value.getStatusNew() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getStatusNew());
        }
        if (value.getStatusNewEnum() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getStatusNewEnum());
        }
        if (value.getLastReading() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getLastReading());
        }
        stmt.bindLong(24, value.getSequence());
        if (value.getRemarks() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getRemarks());
        }
        // Booleans are stored as integers 1 or 0. The read side treats any nonzero value as true,
        // so a stored 2 would also read back as true.
        final int _tmp26 = value.getAttachmentRequired() ? 1 : 0;
        stmt.bindLong(26, _tmp26);
        final int _tmp27 = value.getRemarksRequired() ? 1 : 0;
        stmt.bindLong(27, _tmp27);
        stmt.bindLong(28, value.getInputTime());
        if (value.getPreRequest() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getPreRequest());
        }
        stmt.bindLong(30, value.getReadingFieldUnit());
        if (value.getDescription() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getDescription());
        }
        if (value.getConsumptionValue() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getConsumptionValue());
        }
        stmt.bindLong(33, value.getLastSyncTime());
        if (value.getWidgetType() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getWidgetType());
        }
        // This flag is bound from the item on insert; updateTaskAttachment sets it on an existing
        // row without rewriting the others.
        final int _tmp35 = value.isAttachmentUpdated() ? 1 : 0;
        stmt.bindLong(35, _tmp35);
      }
    };
    this.__preparedStmtOfDeleteTaskItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A NULL bound to module_name never matches, because NULL = NULL is not true in SQL, so
        // this statement removes nothing when the module name is null.
        final String _query = "DELETE FROM TaskItem WHERE module_name = ? AND record_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTaskAttachments = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same NULL rule as above applies to both module_name and widget_type.
        final String _query = "DELETE FROM TaskItem WHERE module_name = ? AND record_id = ? AND widget_type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTask = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TaskItem WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTaskStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is status, status_new, status_new_enum, then id; updateTaskStatus
        // binds indexes 1 to 4 in exactly that order.
        final String _query = "UPDATE TaskItem SET status = ?, status_new = ?, status_new_enum = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTaskRemarks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE TaskItem SET remarks = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTaskInput = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE TaskItem SET input_value = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTaskAttachment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Takes only the id as an argument. Among the methods here, only a full insert with the
        // flag false writes this column back to 0.
        final String _query = "UPDATE TaskItem SET is_attachment_updated = true WHERE id = ?";
        return _query;
      }
    };
  }

  // Wraps one insert in a transaction. setTransactionSuccessful runs only if the insert returns,
  // so an exception skips it and endTransaction in finally rolls the write back.
  @Override
  public void insert(final TaskItem record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTaskItem.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<TaskItem> records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTaskItem.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TaskItem> getTasksBySection(final long sectionId) {
    final String _sql = "SELECT * FROM TaskItem WHERE section_id = ?";
    // Takes a pooled query object with one argument slot; it is returned to the pool in finally
    // along with the cursor, on both success and error.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, sectionId);
    __db.assertNotSuspendingTransaction();
    // Runs the query without a cancellation signal, so it cannot be interrupted once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop. getColumnIndexOrThrow throws
      // when a column is absent, so a table missing a column fails here before any row is mapped.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "section_id");
      final int _cursorIndexOfParentRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "record_id");
      final int _cursorIndexOfParentModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "module_name");
      final int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedTime");
      final int _cursorIndexOfNoOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "noOfAttachments");
      final int _cursorIndexOfParentTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentTicketId");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfInputType = CursorUtil.getColumnIndexOrThrow(_cursor, "inputType");
      final int _cursorIndexOfInputTypeEnum = CursorUtil.getColumnIndexOrThrow(_cursor, "inputTypeEnum");
      final int _cursorIndexOfInputValue = CursorUtil.getColumnIndexOrThrow(_cursor, "input_value");
      final int _cursorIndexOfResource = CursorUtil.getColumnIndexOrThrow(_cursor, "resource");
      final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
      final int _cursorIndexOfTrueValue = CursorUtil.getColumnIndexOrThrow(_cursor, "trueValue");
      final int _cursorIndexOfFalseValue = CursorUtil.getColumnIndexOrThrow(_cursor, "falseValue");
      final int _cursorIndexOfReadingField = CursorUtil.getColumnIndexOrThrow(_cursor, "readingField");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfStatusNew = CursorUtil.getColumnIndexOrThrow(_cursor, "status_new");
      final int _cursorIndexOfStatusNewEnum = CursorUtil.getColumnIndexOrThrow(_cursor, "status_new_enum");
      final int _cursorIndexOfLastReading = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReading");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfRemarks = CursorUtil.getColumnIndexOrThrow(_cursor, "remarks");
      final int _cursorIndexOfAttachmentRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentRequired");
      final int _cursorIndexOfRemarksRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "remarksRequired");
      final int _cursorIndexOfInputTime = CursorUtil.getColumnIndexOrThrow(_cursor, "inputTime");
      final int _cursorIndexOfPreRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "preRequest");
      final int _cursorIndexOfReadingFieldUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "readingFieldUnit");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfConsumptionValue = CursorUtil.getColumnIndexOrThrow(_cursor, "consumptionValue");
      final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncTime");
      final int _cursorIndexOfWidgetType = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_type");
      final int _cursorIndexOfIsAttachmentUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_attachment_updated");
      // Sized from the cursor's row count, so the list need not grow while rows are added.
      final List<TaskItem> _result = new ArrayList<TaskItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TaskItem _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final long _tmpOrgId;
        _tmpOrgId = _cursor.getLong(_cursorIndexOfOrgId);
        final long _tmpAppId;
        _tmpAppId = _cursor.getLong(_cursorIndexOfAppId);
        final long _tmpSectionId;
        _tmpSectionId = _cursor.getLong(_cursorIndexOfSectionId);
        final long _tmpParentRecordId;
        _tmpParentRecordId = _cursor.getLong(_cursorIndexOfParentRecordId);
        final String _tmpParentModuleName;
        // Nullable text columns are checked with isNull first, so a NULL becomes a Java null
        // instead of being read as a string.
        if (_cursor.isNull(_cursorIndexOfParentModuleName)) {
          _tmpParentModuleName = null;
        } else {
          _tmpParentModuleName = _cursor.getString(_cursorIndexOfParentModuleName);
        }
        final long _tmpModifiedTime;
        _tmpModifiedTime = _cursor.getLong(_cursorIndexOfModifiedTime);
        final int _tmpNoOfAttachments;
        _tmpNoOfAttachments = _cursor.getInt(_cursorIndexOfNoOfAttachments);
        final long _tmpParentTicketId;
        _tmpParentTicketId = _cursor.getLong(_cursorIndexOfParentTicketId);
        final String _tmpSubject;
        if (_cursor.isNull(_cursorIndexOfSubject)) {
          _tmpSubject = null;
        } else {
          _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        }
        final int _tmpInputType;
        _tmpInputType = _cursor.getInt(_cursorIndexOfInputType);
        final String _tmpInputTypeEnum;
        if (_cursor.isNull(_cursorIndexOfInputTypeEnum)) {
          _tmpInputTypeEnum = null;
        } else {
          _tmpInputTypeEnum = _cursor.getString(_cursorIndexOfInputTypeEnum);
        }
        final String _tmpInputValue;
        if (_cursor.isNull(_cursorIndexOfInputValue)) {
          _tmpInputValue = null;
        } else {
          _tmpInputValue = _cursor.getString(_cursorIndexOfInputValue);
        }
        final Resource _tmpResource;
        final String _tmpResourceJson = _cursor.isNull(_cursorIndexOfResource) ? null : _cursor.getString(_cursorIndexOfResource);
        // The stored text is parsed back into a Resource only when present; a NULL column yields a
        // null resource without calling the converter.
        _tmpResource = _tmpResourceJson == null ? null : __taskItemConverters().fromTaskResourceJson(_tmpResourceJson);
        final List<String> _tmpOptions;
        final String _tmpOptionsJson = _cursor.isNull(_cursorIndexOfOptions) ? null : _cursor.getString(_cursorIndexOfOptions);
        _tmpOptions = _tmpOptionsJson == null ? null : __primitiveConverters().fromStringListJson(_tmpOptionsJson);
        final String _tmpTrueValue;
        if (_cursor.isNull(_cursorIndexOfTrueValue)) {
          _tmpTrueValue = null;
        } else {
          _tmpTrueValue = _cursor.getString(_cursorIndexOfTrueValue);
        }
        final String _tmpFalseValue;
        if (_cursor.isNull(_cursorIndexOfFalseValue)) {
          _tmpFalseValue = null;
        } else {
          _tmpFalseValue = _cursor.getString(_cursorIndexOfFalseValue);
        }
        final ReadingField _tmpReadingField;
        final String _tmpReadingFieldJson = _cursor.isNull(_cursorIndexOfReadingField) ? null : _cursor.getString(_cursorIndexOfReadingField);
        _tmpReadingField = _tmpReadingFieldJson == null ? null : __taskItemConverters().fromTaskReadingFieldJson(_tmpReadingFieldJson);
        final Status _tmpStatus;
        final String _tmpStatusJson = _cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus);
        _tmpStatus = _tmpStatusJson == null ? null : __taskItemConverters().fromTaskStatusJson(_tmpStatusJson);
        // status_new is the only numeric column read through an isNull check, so a NULL stays null
        // instead of becoming a number.
        final Integer _tmpStatusNew;
        if (_cursor.isNull(_cursorIndexOfStatusNew)) {
          _tmpStatusNew = null;
        } else {
          _tmpStatusNew = _cursor.getInt(_cursorIndexOfStatusNew);
        }
        final String _tmpStatusNewEnum;
        if (_cursor.isNull(_cursorIndexOfStatusNewEnum)) {
          _tmpStatusNewEnum = null;
        } else {
          _tmpStatusNewEnum = _cursor.getString(_cursorIndexOfStatusNewEnum);
        }
        final String _tmpLastReading;
        if (_cursor.isNull(_cursorIndexOfLastReading)) {
          _tmpLastReading = null;
        } else {
          _tmpLastReading = _cursor.getString(_cursorIndexOfLastReading);
        }
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        final String _tmpRemarks;
        if (_cursor.isNull(_cursorIndexOfRemarks)) {
          _tmpRemarks = null;
        } else {
          _tmpRemarks = _cursor.getString(_cursorIndexOfRemarks);
        }
        final boolean _tmpAttachmentRequired;
        // Any nonzero stored integer reads as true, mirroring the 1 or 0 written by the insert
        // adapter.
        _tmpAttachmentRequired = _cursor.getInt(_cursorIndexOfAttachmentRequired) != 0;
        final boolean _tmpRemarksRequired;
        _tmpRemarksRequired = _cursor.getInt(_cursorIndexOfRemarksRequired) != 0;
        final long _tmpInputTime;
        _tmpInputTime = _cursor.getLong(_cursorIndexOfInputTime);
        final String _tmpPreRequest;
        if (_cursor.isNull(_cursorIndexOfPreRequest)) {
          _tmpPreRequest = null;
        } else {
          _tmpPreRequest = _cursor.getString(_cursorIndexOfPreRequest);
        }
        final long _tmpReadingFieldUnit;
        _tmpReadingFieldUnit = _cursor.getLong(_cursorIndexOfReadingFieldUnit);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpConsumptionValue;
        if (_cursor.isNull(_cursorIndexOfConsumptionValue)) {
          _tmpConsumptionValue = null;
        } else {
          _tmpConsumptionValue = _cursor.getString(_cursorIndexOfConsumptionValue);
        }
        final long _tmpLastSyncTime;
        _tmpLastSyncTime = _cursor.getLong(_cursorIndexOfLastSyncTime);
        final String _tmpWidgetType;
        if (_cursor.isNull(_cursorIndexOfWidgetType)) {
          _tmpWidgetType = null;
        } else {
          _tmpWidgetType = _cursor.getString(_cursorIndexOfWidgetType);
        }
        final boolean _tmpIsAttachmentUpdated;
        _tmpIsAttachmentUpdated = _cursor.getInt(_cursorIndexOfIsAttachmentUpdated) != 0;
        // The 35 values are passed by position, so their order must match the TaskItem
        // constructor's parameters; a mismatch between two same-typed parameters would compile and
        // silently swap fields.
        _item = new TaskItem(_tmpId,_tmpUserId,_tmpOrgId,_tmpAppId,_tmpSectionId,_tmpParentRecordId,_tmpParentModuleName,_tmpModifiedTime,_tmpNoOfAttachments,_tmpParentTicketId,_tmpSubject,_tmpInputType,_tmpInputTypeEnum,_tmpInputValue,_tmpResource,_tmpOptions,_tmpTrueValue,_tmpFalseValue,_tmpReadingField,_tmpStatus,_tmpStatusNew,_tmpStatusNewEnum,_tmpLastReading,_tmpSequence,_tmpRemarks,_tmpAttachmentRequired,_tmpRemarksRequired,_tmpInputTime,_tmpPreRequest,_tmpReadingFieldUnit,_tmpDescription,_tmpConsumptionValue,_tmpLastSyncTime,_tmpWidgetType,_tmpIsAttachmentUpdated);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<TaskItem> getTask(final long id) {
    final String _sql = "SELECT * FROM TaskItem WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    // The false argument means each re-query runs outside a transaction, and the array names the
    // table Room watches for changes.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"TaskItem"}, new Callable<TaskItem>() {
      @Override
      public TaskItem call() throws Exception {
        // Runs on Room's query thread each time the Flow is collected or invalidated, not on the
        // thread that called getTask.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
          final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "section_id");
          final int _cursorIndexOfParentRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "record_id");
          final int _cursorIndexOfParentModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "module_name");
          final int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedTime");
          final int _cursorIndexOfNoOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "noOfAttachments");
          final int _cursorIndexOfParentTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentTicketId");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfInputType = CursorUtil.getColumnIndexOrThrow(_cursor, "inputType");
          final int _cursorIndexOfInputTypeEnum = CursorUtil.getColumnIndexOrThrow(_cursor, "inputTypeEnum");
          final int _cursorIndexOfInputValue = CursorUtil.getColumnIndexOrThrow(_cursor, "input_value");
          final int _cursorIndexOfResource = CursorUtil.getColumnIndexOrThrow(_cursor, "resource");
          final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
          final int _cursorIndexOfTrueValue = CursorUtil.getColumnIndexOrThrow(_cursor, "trueValue");
          final int _cursorIndexOfFalseValue = CursorUtil.getColumnIndexOrThrow(_cursor, "falseValue");
          final int _cursorIndexOfReadingField = CursorUtil.getColumnIndexOrThrow(_cursor, "readingField");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStatusNew = CursorUtil.getColumnIndexOrThrow(_cursor, "status_new");
          final int _cursorIndexOfStatusNewEnum = CursorUtil.getColumnIndexOrThrow(_cursor, "status_new_enum");
          final int _cursorIndexOfLastReading = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReading");
          final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
          final int _cursorIndexOfRemarks = CursorUtil.getColumnIndexOrThrow(_cursor, "remarks");
          final int _cursorIndexOfAttachmentRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentRequired");
          final int _cursorIndexOfRemarksRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "remarksRequired");
          final int _cursorIndexOfInputTime = CursorUtil.getColumnIndexOrThrow(_cursor, "inputTime");
          final int _cursorIndexOfPreRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "preRequest");
          final int _cursorIndexOfReadingFieldUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "readingFieldUnit");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfConsumptionValue = CursorUtil.getColumnIndexOrThrow(_cursor, "consumptionValue");
          final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncTime");
          final int _cursorIndexOfWidgetType = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_type");
          final int _cursorIndexOfIsAttachmentUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_attachment_updated");
          final TaskItem _result;
          // Only the first row is mapped. With no matching row the result is null, so the Flow
          // emits null when the task is absent or has been deleted.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final long _tmpOrgId;
            _tmpOrgId = _cursor.getLong(_cursorIndexOfOrgId);
            final long _tmpAppId;
            _tmpAppId = _cursor.getLong(_cursorIndexOfAppId);
            final long _tmpSectionId;
            _tmpSectionId = _cursor.getLong(_cursorIndexOfSectionId);
            final long _tmpParentRecordId;
            _tmpParentRecordId = _cursor.getLong(_cursorIndexOfParentRecordId);
            final String _tmpParentModuleName;
            if (_cursor.isNull(_cursorIndexOfParentModuleName)) {
              _tmpParentModuleName = null;
            } else {
              _tmpParentModuleName = _cursor.getString(_cursorIndexOfParentModuleName);
            }
            final long _tmpModifiedTime;
            _tmpModifiedTime = _cursor.getLong(_cursorIndexOfModifiedTime);
            final int _tmpNoOfAttachments;
            _tmpNoOfAttachments = _cursor.getInt(_cursorIndexOfNoOfAttachments);
            final long _tmpParentTicketId;
            _tmpParentTicketId = _cursor.getLong(_cursorIndexOfParentTicketId);
            final String _tmpSubject;
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _tmpSubject = null;
            } else {
              _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            }
            final int _tmpInputType;
            _tmpInputType = _cursor.getInt(_cursorIndexOfInputType);
            final String _tmpInputTypeEnum;
            if (_cursor.isNull(_cursorIndexOfInputTypeEnum)) {
              _tmpInputTypeEnum = null;
            } else {
              _tmpInputTypeEnum = _cursor.getString(_cursorIndexOfInputTypeEnum);
            }
            final String _tmpInputValue;
            if (_cursor.isNull(_cursorIndexOfInputValue)) {
              _tmpInputValue = null;
            } else {
              _tmpInputValue = _cursor.getString(_cursorIndexOfInputValue);
            }
            final Resource _tmpResource;
            final String _tmpResourceJson = _cursor.isNull(_cursorIndexOfResource) ? null : _cursor.getString(_cursorIndexOfResource);
            _tmpResource = _tmpResourceJson == null ? null : __taskItemConverters().fromTaskResourceJson(_tmpResourceJson);
            final List<String> _tmpOptions;
            final String _tmpOptionsJson = _cursor.isNull(_cursorIndexOfOptions) ? null : _cursor.getString(_cursorIndexOfOptions);
            _tmpOptions = _tmpOptionsJson == null ? null : __primitiveConverters().fromStringListJson(_tmpOptionsJson);
            final String _tmpTrueValue;
            if (_cursor.isNull(_cursorIndexOfTrueValue)) {
              _tmpTrueValue = null;
            } else {
              _tmpTrueValue = _cursor.getString(_cursorIndexOfTrueValue);
            }
            final String _tmpFalseValue;
            if (_cursor.isNull(_cursorIndexOfFalseValue)) {
              _tmpFalseValue = null;
            } else {
              _tmpFalseValue = _cursor.getString(_cursorIndexOfFalseValue);
            }
            final ReadingField _tmpReadingField;
            final String _tmpReadingFieldJson = _cursor.isNull(_cursorIndexOfReadingField) ? null : _cursor.getString(_cursorIndexOfReadingField);
            _tmpReadingField = _tmpReadingFieldJson == null ? null : __taskItemConverters().fromTaskReadingFieldJson(_tmpReadingFieldJson);
            final Status _tmpStatus;
            final String _tmpStatusJson = _cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus);
            _tmpStatus = _tmpStatusJson == null ? null : __taskItemConverters().fromTaskStatusJson(_tmpStatusJson);
            final Integer _tmpStatusNew;
            if (_cursor.isNull(_cursorIndexOfStatusNew)) {
              _tmpStatusNew = null;
            } else {
              _tmpStatusNew = _cursor.getInt(_cursorIndexOfStatusNew);
            }
            final String _tmpStatusNewEnum;
            if (_cursor.isNull(_cursorIndexOfStatusNewEnum)) {
              _tmpStatusNewEnum = null;
            } else {
              _tmpStatusNewEnum = _cursor.getString(_cursorIndexOfStatusNewEnum);
            }
            final String _tmpLastReading;
            if (_cursor.isNull(_cursorIndexOfLastReading)) {
              _tmpLastReading = null;
            } else {
              _tmpLastReading = _cursor.getString(_cursorIndexOfLastReading);
            }
            final int _tmpSequence;
            _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
            final String _tmpRemarks;
            if (_cursor.isNull(_cursorIndexOfRemarks)) {
              _tmpRemarks = null;
            } else {
              _tmpRemarks = _cursor.getString(_cursorIndexOfRemarks);
            }
            final boolean _tmpAttachmentRequired;
            _tmpAttachmentRequired = _cursor.getInt(_cursorIndexOfAttachmentRequired) != 0;
            final boolean _tmpRemarksRequired;
            _tmpRemarksRequired = _cursor.getInt(_cursorIndexOfRemarksRequired) != 0;
            final long _tmpInputTime;
            _tmpInputTime = _cursor.getLong(_cursorIndexOfInputTime);
            final String _tmpPreRequest;
            if (_cursor.isNull(_cursorIndexOfPreRequest)) {
              _tmpPreRequest = null;
            } else {
              _tmpPreRequest = _cursor.getString(_cursorIndexOfPreRequest);
            }
            final long _tmpReadingFieldUnit;
            _tmpReadingFieldUnit = _cursor.getLong(_cursorIndexOfReadingFieldUnit);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpConsumptionValue;
            if (_cursor.isNull(_cursorIndexOfConsumptionValue)) {
              _tmpConsumptionValue = null;
            } else {
              _tmpConsumptionValue = _cursor.getString(_cursorIndexOfConsumptionValue);
            }
            final long _tmpLastSyncTime;
            _tmpLastSyncTime = _cursor.getLong(_cursorIndexOfLastSyncTime);
            final String _tmpWidgetType;
            if (_cursor.isNull(_cursorIndexOfWidgetType)) {
              _tmpWidgetType = null;
            } else {
              _tmpWidgetType = _cursor.getString(_cursorIndexOfWidgetType);
            }
            final boolean _tmpIsAttachmentUpdated;
            _tmpIsAttachmentUpdated = _cursor.getInt(_cursorIndexOfIsAttachmentUpdated) != 0;
            // Same positional mapping as in getTasksBySection; both copies have to change together
            // if TaskItem's constructor changes.
            _result = new TaskItem(_tmpId,_tmpUserId,_tmpOrgId,_tmpAppId,_tmpSectionId,_tmpParentRecordId,_tmpParentModuleName,_tmpModifiedTime,_tmpNoOfAttachments,_tmpParentTicketId,_tmpSubject,_tmpInputType,_tmpInputTypeEnum,_tmpInputValue,_tmpResource,_tmpOptions,_tmpTrueValue,_tmpFalseValue,_tmpReadingField,_tmpStatus,_tmpStatusNew,_tmpStatusNewEnum,_tmpLastReading,_tmpSequence,_tmpRemarks,_tmpAttachmentRequired,_tmpRemarksRequired,_tmpInputTime,_tmpPreRequest,_tmpReadingFieldUnit,_tmpDescription,_tmpConsumptionValue,_tmpLastSyncTime,_tmpWidgetType,_tmpIsAttachmentUpdated);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closes the cursor after each run but keeps the statement, because later invalidations
          // run the same bound query again.
          _cursor.close();
        }
      }

      // The shared query object goes back to Room's pool only when this Callable is finalized,
      // since every re-query of the Flow needs it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteTaskItem(final String moduleName, final long recordId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in finally after
    // endTransaction, so it is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTaskItem.acquire();
    if (moduleName == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, moduleName);
    }
    _stmt.bindLong(2, recordId);
    __db.beginTransaction();
    try {
      // The affected row count returned here is discarded, so callers cannot tell whether any row
      // matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTaskItem.release(_stmt);
    }
  }

  @Override
  public void deleteTaskAttachments(final String moduleName, final long recordId, final String widgetType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTaskAttachments.acquire();
    if (moduleName == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, moduleName);
    }
    _stmt.bindLong(2, recordId);
    if (widgetType == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, widgetType);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTaskAttachments.release(_stmt);
    }
  }

  @Override
  public boolean hasTask(final long taskId) {
    final String _sql = "SELECT EXISTS(SELECT 1 FROM TaskItem WHERE id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, taskId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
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

  @Override
  public void deleteTask(final long taskId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTask.acquire();
    _stmt.bindLong(1, taskId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTask.release(_stmt);
    }
  }

  @Override
  public void updateTaskStatus(final long taskId, final Status status, final int statusNew, final String statusNewEnum) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTaskStatus.acquire();
    // A null status skips the converter and clears the status column to NULL; statusNewEnum
    // follows the same rule below.
    final String _tmpStatus = status == null ? null : __taskItemConverters().toTaskStatusJson(status);
    if (_tmpStatus == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, _tmpStatus);
    }
    _stmt.bindLong(2, statusNew);
    if (statusNewEnum == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, statusNewEnum);
    }
    // The id goes last because the WHERE placeholder follows the three SET placeholders in the
    // SQL.
    _stmt.bindLong(4, taskId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTaskStatus.release(_stmt);
    }
  }

  @Override
  public void updateTaskRemarks(final long taskId, final String remarks) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTaskRemarks.acquire();
    if (remarks == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, remarks);
    }
    _stmt.bindLong(2, taskId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTaskRemarks.release(_stmt);
    }
  }

  @Override
  public void updateTaskInput(final long taskId, final String inputValue) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTaskInput.acquire();
    if (inputValue == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, inputValue);
    }
    _stmt.bindLong(2, taskId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTaskInput.release(_stmt);
    }
  }

  @Override
  public void updateTaskAttachment(final long taskId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTaskAttachment.acquire();
    _stmt.bindLong(1, taskId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTaskAttachment.release(_stmt);
    }
  }

  // Lists the two converter classes that the lazy getters below request from the database.
  public static List<Class<?>> getRequiredConverters() {
    return Arrays.<Class<?>>asList(TaskItemConverters.class, PrimitiveConverters.class);
  }

  // Synchronized so that callers on different threads, such as a direct query and a Flow re-run,
  // fetch and store a single instance on first use; later calls return the cached field.
  private synchronized TaskItemConverters __taskItemConverters() {
    if (__taskItemConverters == null) {
      __taskItemConverters = __db.getTypeConverter(TaskItemConverters.class);
    }
    return __taskItemConverters;
  }

  // Same synchronized lazy fetch as above, for the converter used by the options column.
  private synchronized PrimitiveConverters __primitiveConverters() {
    if (__primitiveConverters == null) {
      __primitiveConverters = __db.getTypeConverter(PrimitiveConverters.class);
    }
    return __primitiveConverters;
  }
}
