/*
 * Stores, removes and reads offline attachment rows in the OfflineAttachment table through one
 * Room database. The insert and both deletes run synchronously, each in its own transaction. The
 * deletes borrow a reusable compiled statement and hand it back when they finish. Single-row
 * lookups bind a pooled query, map at most one cursor row and close everything before returning.
 * getAttachments instead returns a Flow that re-runs its query after changes to the table, so
 * writes made through this class reach its collectors. Every method that builds an
 * OfflineAttachment reads the same seventeen columns by name, turning SQL NULL text into Java
 * null.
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

import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.OfflineAttachment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OfflineAttachmentDao_Impl extends OfflineAttachmentDao {
  // The database every statement and query here runs on; the transactions begun by the write
  // methods are transactions of this same database.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement and copies an entity's seventeen fields into it on each
  // insert.
  private final EntityInsertionAdapter<OfflineAttachment> __insertionAdapterOfOfflineAttachment;

  // Reusable DELETE by parent record and parent module. Each call acquires it and must release it
  // afterwards, which the finally block in deleteAttachments does even when execution throws.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAttachments;

  // Reusable DELETE by file_id, acquired and released per call in the same way as the
  // parent-record delete.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAttachment;

  // Only builds the adapter and the two statement holders; each one supplies its SQL through
  // createQuery when Room needs it.
  public OfflineAttachmentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfflineAttachment = new EntityInsertionAdapter<OfflineAttachment>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that collides on a key constraint replace the stored row instead
        // of failing the insert. The column order here fixes the placeholder indexes 1 to 17 that
        // bind fills below.
        return "INSERT OR REPLACE INTO `OfflineAttachment` (`userId`,`orgId`,`appId`,`siteId`,`module_name`,`parent_module_name`,`parent_record_id`,`localFilePath`,`fileName`,`file_id`,`originalUrl`,`previewUrl`,`contentType`,`widget_type`,`attachment_type`,`uploaded_time`,`lastSyncTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineAttachment value) {
        stmt.bindLong(1, value.getUserId());
        stmt.bindLong(2, value.getOrgId());
        stmt.bindLong(3, value.getAppId());
        stmt.bindLong(4, value.getSiteId());
        // bindString does not take a null value, so each nullable text field is bound as SQL NULL
        // explicitly. The same pattern repeats for every String field below.
        if (value.getModuleName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getModuleName());
        }
        if (value.getParentModuleName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getParentModuleName());
        }
        stmt.bindLong(7, value.getParentRecordId());
        if (value.getLocalFilePath() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLocalFilePath());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFileName());
        }
        stmt.bindLong(10, value.getFileId());
        if (value.getOriginalUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getOriginalUrl());
        }
        if (value.getPreviewUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPreviewUrl());
        }
        if (value.getContentType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getContentType());
        }
        if (value.getWidgetType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getWidgetType());
        }
        // The int attachment type is widened to long for binding; getInt reads it back without
        // loss because the stored value came from an int.
        stmt.bindLong(15, value.getAttachmentType());
        stmt.bindLong(16, value.getUploadedTime());
        stmt.bindLong(17, value.getLastSyncTime());
      }
    };
    // Placeholder 1 is parent_record_id and placeholder 2 is parent_module_name, which is the
    // order deleteAttachments binds them in.
    this.__preparedStmtOfDeleteAttachments = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM OfflineAttachment WHERE parent_record_id = ? AND parent_module_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAttachment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM OfflineAttachment WHERE file_id = ?";
        return _query;
      }
    };
  }

  // Fails fast if called inside a suspending Room transaction, where this blocking call must not
  // run. The insert commits only if setTransactionSuccessful is reached; if the adapter throws,
  // endTransaction rolls the write back.
  @Override
  public void insert(final OfflineAttachment record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOfflineAttachment.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAttachments(final String parentModuleName, final long parentRecordId) {
    __db.assertNotSuspendingTransaction();
    // Borrows the compiled statement; it stays reserved until the release in the finally block.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAttachments.acquire();
    int _argIndex = 1;
    // Arguments are bound in placeholder order, record id first, even though the method takes the
    // module name first.
    _stmt.bindLong(_argIndex, parentRecordId);
    _argIndex = 2;
    // A null parentModuleName binds SQL NULL, and "parent_module_name = NULL" is never true in SQL,
    // so a null name deletes nothing. Rows whose parentModuleName is NULL cannot be removed
    // through this method.
    if (parentModuleName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, parentModuleName);
    }
    // Running the delete in a transaction means it is either fully committed or rolled back. Once
    // committed, the change can be picked up by Room's table observation, which drives the flow
    // returned by getAttachments.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction and also on failure, so the shared statement is always
      // returned for the next caller.
      __preparedStmtOfDeleteAttachments.release(_stmt);
    }
  }

  @Override
  public void deleteAttachment(final long fileId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAttachment.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, fileId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAttachment.release(_stmt);
    }
  }

  @Override
  public OfflineAttachment getAttachment(final long fileId) {
    final String _sql = "SELECT * FROM OfflineAttachment WHERE file_id = ?";
    // Takes a query object with one argument slot from Room's pool; the finally block releases it
    // back after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fileId);
    __db.assertNotSuspendingTransaction();
    // The cursor is read as returned, with no copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. getColumnIndexOrThrow
      // fails if a column is absent, so the table must keep every one of these names.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
      final int _cursorIndexOfModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "module_name");
      final int _cursorIndexOfParentModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_module_name");
      final int _cursorIndexOfParentRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_record_id");
      final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
      final int _cursorIndexOfOriginalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "originalUrl");
      final int _cursorIndexOfPreviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "previewUrl");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfWidgetType = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_type");
      final int _cursorIndexOfAttachmentType = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_type");
      final int _cursorIndexOfUploadedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded_time");
      final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncTime");
      final OfflineAttachment _result;
      // An empty result makes moveToFirst return false, which leads to the null result below.
      if(_cursor.moveToFirst()) {
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final long _tmpOrgId;
        _tmpOrgId = _cursor.getLong(_cursorIndexOfOrgId);
        final long _tmpAppId;
        _tmpAppId = _cursor.getLong(_cursorIndexOfAppId);
        final long _tmpSiteId;
        _tmpSiteId = _cursor.getLong(_cursorIndexOfSiteId);
        final String _tmpModuleName;
        // Text columns are checked with isNull first so a stored NULL becomes Java null. The
        // numeric columns are read directly with getLong or getInt.
        if (_cursor.isNull(_cursorIndexOfModuleName)) {
          _tmpModuleName = null;
        } else {
          _tmpModuleName = _cursor.getString(_cursorIndexOfModuleName);
        }
        final String _tmpParentModuleName;
        if (_cursor.isNull(_cursorIndexOfParentModuleName)) {
          _tmpParentModuleName = null;
        } else {
          _tmpParentModuleName = _cursor.getString(_cursorIndexOfParentModuleName);
        }
        final long _tmpParentRecordId;
        _tmpParentRecordId = _cursor.getLong(_cursorIndexOfParentRecordId);
        final String _tmpLocalFilePath;
        if (_cursor.isNull(_cursorIndexOfLocalFilePath)) {
          _tmpLocalFilePath = null;
        } else {
          _tmpLocalFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final long _tmpFileId;
        _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
        final String _tmpOriginalUrl;
        if (_cursor.isNull(_cursorIndexOfOriginalUrl)) {
          _tmpOriginalUrl = null;
        } else {
          _tmpOriginalUrl = _cursor.getString(_cursorIndexOfOriginalUrl);
        }
        final String _tmpPreviewUrl;
        if (_cursor.isNull(_cursorIndexOfPreviewUrl)) {
          _tmpPreviewUrl = null;
        } else {
          _tmpPreviewUrl = _cursor.getString(_cursorIndexOfPreviewUrl);
        }
        final String _tmpContentType;
        if (_cursor.isNull(_cursorIndexOfContentType)) {
          _tmpContentType = null;
        } else {
          _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        }
        final String _tmpWidgetType;
        if (_cursor.isNull(_cursorIndexOfWidgetType)) {
          _tmpWidgetType = null;
        } else {
          _tmpWidgetType = _cursor.getString(_cursorIndexOfWidgetType);
        }
        final int _tmpAttachmentType;
        _tmpAttachmentType = _cursor.getInt(_cursorIndexOfAttachmentType);
        final long _tmpUploadedTime;
        _tmpUploadedTime = _cursor.getLong(_cursorIndexOfUploadedTime);
        final long _tmpLastSyncTime;
        _tmpLastSyncTime = _cursor.getLong(_cursorIndexOfLastSyncTime);
        // Argument order must match the OfflineAttachment constructor exactly; two swapped long
        // arguments would compile yet silently mix up fields.
        _result = new OfflineAttachment(_tmpUserId,_tmpOrgId,_tmpAppId,_tmpSiteId,_tmpModuleName,_tmpParentModuleName,_tmpParentRecordId,_tmpLocalFilePath,_tmpFileName,_tmpFileId,_tmpOriginalUrl,_tmpPreviewUrl,_tmpContentType,_tmpWidgetType,_tmpAttachmentType,_tmpUploadedTime,_tmpLastSyncTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is released, on both the normal and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean hasAttachment(final long fileId) {
    final String _sql = "SELECT EXISTS(SELECT * FROM OfflineAttachment WHERE file_id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fileId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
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
  public Flow<List<OfflineAttachment>> getAttachments(final String moduleName,
      final String parentModuleName, final long parentRecordId, final String widgetType) {
    final String _sql = "SELECT * FROM OfflineAttachment WHERE module_name = ? AND parent_module_name = ? AND  parent_record_id = ? AND widget_type = ?";
    // The statement is bound once here and reused by every re-run of the callable below. It is not
    // released in a finally block but only through finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (moduleName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, moduleName);
    }
    _argIndex = 2;
    if (parentModuleName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentModuleName);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, parentRecordId);
    _argIndex = 4;
    if (widgetType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, widgetType);
    }
    // Room observes the OfflineAttachment table named here and runs the callable again after it
    // changes, emitting a fresh list each time. The false argument means the query is not wrapped
    // in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"OfflineAttachment"}, new Callable<List<OfflineAttachment>>() {
      @Override
      public List<OfflineAttachment> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
          final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
          final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
          final int _cursorIndexOfModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "module_name");
          final int _cursorIndexOfParentModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_module_name");
          final int _cursorIndexOfParentRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_record_id");
          final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
          final int _cursorIndexOfOriginalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "originalUrl");
          final int _cursorIndexOfPreviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "previewUrl");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfWidgetType = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_type");
          final int _cursorIndexOfAttachmentType = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_type");
          final int _cursorIndexOfUploadedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded_time");
          final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncTime");
          // The list is sized to the row count up front. An empty table yields an empty list,
          // never null.
          final List<OfflineAttachment> _result = new ArrayList<OfflineAttachment>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row exactly once in
          // the order the query returns them.
          while(_cursor.moveToNext()) {
            final OfflineAttachment _item;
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
            final String _tmpParentModuleName;
            if (_cursor.isNull(_cursorIndexOfParentModuleName)) {
              _tmpParentModuleName = null;
            } else {
              _tmpParentModuleName = _cursor.getString(_cursorIndexOfParentModuleName);
            }
            final long _tmpParentRecordId;
            _tmpParentRecordId = _cursor.getLong(_cursorIndexOfParentRecordId);
            final String _tmpLocalFilePath;
            if (_cursor.isNull(_cursorIndexOfLocalFilePath)) {
              _tmpLocalFilePath = null;
            } else {
              _tmpLocalFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
            }
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final long _tmpFileId;
            _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
            final String _tmpOriginalUrl;
            if (_cursor.isNull(_cursorIndexOfOriginalUrl)) {
              _tmpOriginalUrl = null;
            } else {
              _tmpOriginalUrl = _cursor.getString(_cursorIndexOfOriginalUrl);
            }
            final String _tmpPreviewUrl;
            if (_cursor.isNull(_cursorIndexOfPreviewUrl)) {
              _tmpPreviewUrl = null;
            } else {
              _tmpPreviewUrl = _cursor.getString(_cursorIndexOfPreviewUrl);
            }
            final String _tmpContentType;
            if (_cursor.isNull(_cursorIndexOfContentType)) {
              _tmpContentType = null;
            } else {
              _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            }
            final String _tmpWidgetType;
            if (_cursor.isNull(_cursorIndexOfWidgetType)) {
              _tmpWidgetType = null;
            } else {
              _tmpWidgetType = _cursor.getString(_cursorIndexOfWidgetType);
            }
            final int _tmpAttachmentType;
            _tmpAttachmentType = _cursor.getInt(_cursorIndexOfAttachmentType);
            final long _tmpUploadedTime;
            _tmpUploadedTime = _cursor.getLong(_cursorIndexOfUploadedTime);
            final long _tmpLastSyncTime;
            _tmpLastSyncTime = _cursor.getLong(_cursorIndexOfLastSyncTime);
            _item = new OfflineAttachment(_tmpUserId,_tmpOrgId,_tmpAppId,_tmpSiteId,_tmpModuleName,_tmpParentModuleName,_tmpParentRecordId,_tmpLocalFilePath,_tmpFileName,_tmpFileId,_tmpOriginalUrl,_tmpPreviewUrl,_tmpContentType,_tmpWidgetType,_tmpAttachmentType,_tmpUploadedTime,_tmpLastSyncTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement must survive so the next table change
          // can run the same query again.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public OfflineAttachment getAttachmentByMaxUploadedTime(final String parentModuleName,
      final long parentRecordId, final int attachmentType) {
    final String _sql = "SELECT * FROM OfflineAttachment WHERE parent_module_name = ? AND  parent_record_id = ? AND attachment_type = ? ORDER BY uploaded_time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (parentModuleName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentModuleName);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, parentRecordId);
    _argIndex = 3;
    // The int attachmentType is widened to long for binding and compared against the stored
    // attachment_type value.
    _statement.bindLong(_argIndex, attachmentType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
      final int _cursorIndexOfModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "module_name");
      final int _cursorIndexOfParentModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_module_name");
      final int _cursorIndexOfParentRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_record_id");
      final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
      final int _cursorIndexOfOriginalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "originalUrl");
      final int _cursorIndexOfPreviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "previewUrl");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfWidgetType = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_type");
      final int _cursorIndexOfAttachmentType = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_type");
      final int _cursorIndexOfUploadedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded_time");
      final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncTime");
      final OfflineAttachment _result;
      if(_cursor.moveToFirst()) {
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
        final String _tmpParentModuleName;
        if (_cursor.isNull(_cursorIndexOfParentModuleName)) {
          _tmpParentModuleName = null;
        } else {
          _tmpParentModuleName = _cursor.getString(_cursorIndexOfParentModuleName);
        }
        final long _tmpParentRecordId;
        _tmpParentRecordId = _cursor.getLong(_cursorIndexOfParentRecordId);
        final String _tmpLocalFilePath;
        if (_cursor.isNull(_cursorIndexOfLocalFilePath)) {
          _tmpLocalFilePath = null;
        } else {
          _tmpLocalFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final long _tmpFileId;
        _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
        final String _tmpOriginalUrl;
        if (_cursor.isNull(_cursorIndexOfOriginalUrl)) {
          _tmpOriginalUrl = null;
        } else {
          _tmpOriginalUrl = _cursor.getString(_cursorIndexOfOriginalUrl);
        }
        final String _tmpPreviewUrl;
        if (_cursor.isNull(_cursorIndexOfPreviewUrl)) {
          _tmpPreviewUrl = null;
        } else {
          _tmpPreviewUrl = _cursor.getString(_cursorIndexOfPreviewUrl);
        }
        final String _tmpContentType;
        if (_cursor.isNull(_cursorIndexOfContentType)) {
          _tmpContentType = null;
        } else {
          _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        }
        final String _tmpWidgetType;
        if (_cursor.isNull(_cursorIndexOfWidgetType)) {
          _tmpWidgetType = null;
        } else {
          _tmpWidgetType = _cursor.getString(_cursorIndexOfWidgetType);
        }
        final int _tmpAttachmentType;
        _tmpAttachmentType = _cursor.getInt(_cursorIndexOfAttachmentType);
        final long _tmpUploadedTime;
        _tmpUploadedTime = _cursor.getLong(_cursorIndexOfUploadedTime);
        final long _tmpLastSyncTime;
        _tmpLastSyncTime = _cursor.getLong(_cursorIndexOfLastSyncTime);
        _result = new OfflineAttachment(_tmpUserId,_tmpOrgId,_tmpAppId,_tmpSiteId,_tmpModuleName,_tmpParentModuleName,_tmpParentRecordId,_tmpLocalFilePath,_tmpFileName,_tmpFileId,_tmpOriginalUrl,_tmpPreviewUrl,_tmpContentType,_tmpWidgetType,_tmpAttachmentType,_tmpUploadedTime,_tmpLastSyncTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because no column here needs a type converter: every field is a
  // primitive number or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
