/*
 * Implements the Room database for offline records. It builds the SQLite open helper whose
 * delegate creates, drops and checks the five tables, tells the invalidation tracker which tables
 * to watch, empties every table on request, and hands out one DAO of each kind, built on first
 * use. A new file gets createAllTables, and a version change runs migrations or dropAllTables;
 * after either, onValidateSchema compares the tables with their entities. Each open then checks
 * the stored identity hash, sets mDatabase and the tracker, and runs the builder's callbacks.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.db;

import android.os.Build;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.dao.SummaryDao;
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.dao.SummaryDao_Impl;
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.dao.TaskItemDao;
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.dao.TaskItemDao_Impl;
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.dao.TaskSectionDao;
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.dao.TaskSectionDao_Impl;
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.dao.ModuleItemDao;
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.dao.ModuleItemDao_Impl;
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.dao.OfflineAttachmentDao;
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.dao.OfflineAttachmentDao_Impl;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database of the portal's offline records: record summaries, task sections and task items,
 * the modules kept offline and downloaded attachments.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OfflineSupportDataBase_Impl extends OfflineSupportDataBase {
  // The DAO caches are volatile, so a DAO built under the lock in its getter is seen fully built
  // by threads that read the field without locking.
  private volatile SummaryDao _summaryDao;

  private volatile TaskItemDao _taskItemDao;

  private volatile TaskSectionDao _taskSectionDao;

  private volatile ModuleItemDao _moduleItemDao;

  private volatile OfflineAttachmentDao _offlineAttachmentDao;

  // Builds the open helper. Its callback is a RoomOpenHelper with schema version 7 and an identity
  // hash. Room compares that hash with the one stored in room_master_table when the file opens,
  // and a mismatch stops the open because the schema changed without a new version.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      // Runs only for a new database file. Each table gets a single-column primary key:
      // OfflineAttachment is keyed by file_id and the others by id. Nullable columns appear only
      // in TaskItem: resource, options, readingField, status, status_new and status_new_enum.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // SummaryResponse stores its sync time in last_sync_time, while the other tables spell it
        // lastSyncTime, so queries must use each table's own spelling.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SummaryResponse` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `orgId` INTEGER NOT NULL, `appId` INTEGER NOT NULL, `module_name` TEXT NOT NULL, `response` TEXT NOT NULL, `summary_fields` TEXT NOT NULL, `last_sync_time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // section_id and record_id are plain INTEGER columns with no foreign key or index declared
        // on them, so nothing in the schema checks their values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TaskItem` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `orgId` INTEGER NOT NULL, `appId` INTEGER NOT NULL, `section_id` INTEGER NOT NULL, `record_id` INTEGER NOT NULL, `module_name` TEXT NOT NULL, `modifiedTime` INTEGER NOT NULL, `noOfAttachments` INTEGER NOT NULL, `parentTicketId` INTEGER NOT NULL, `subject` TEXT NOT NULL, `inputType` INTEGER NOT NULL, `inputTypeEnum` TEXT NOT NULL, `input_value` TEXT NOT NULL, `resource` TEXT, `options` TEXT, `trueValue` TEXT NOT NULL, `falseValue` TEXT NOT NULL, `readingField` TEXT, `status` TEXT, `status_new` INTEGER, `status_new_enum` TEXT, `lastReading` TEXT NOT NULL, `sequence` INTEGER NOT NULL, `remarks` TEXT NOT NULL, `attachmentRequired` INTEGER NOT NULL, `remarksRequired` INTEGER NOT NULL, `inputTime` INTEGER NOT NULL, `preRequest` TEXT NOT NULL, `readingFieldUnit` INTEGER NOT NULL, `description` TEXT NOT NULL, `consumptionValue` TEXT NOT NULL, `lastSyncTime` INTEGER NOT NULL, `widget_type` TEXT NOT NULL, `is_attachment_updated` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TaskSection` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `orgId` INTEGER NOT NULL, `appId` INTEGER NOT NULL, `record_id` INTEGER NOT NULL, `module_name` TEXT NOT NULL, `tasks` TEXT NOT NULL, `parentTicketId` INTEGER NOT NULL, `sequenceNumber` INTEGER NOT NULL, `name` TEXT NOT NULL, `preRequest` INTEGER NOT NULL, `editable` INTEGER NOT NULL, `lastSyncTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // record_count is a stored NOT NULL value in each ModuleItem row, so it holds whatever was
        // last written rather than a live count.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ModuleItem` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `orgId` INTEGER NOT NULL, `appId` INTEGER NOT NULL, `module_name` TEXT NOT NULL, `displayName` TEXT NOT NULL, `record_count` INTEGER NOT NULL, `lastSyncTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Every OfflineAttachment column is NOT NULL, so an insert fails unless the local path,
        // both URLs and all other fields are set.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OfflineAttachment` (`userId` INTEGER NOT NULL, `orgId` INTEGER NOT NULL, `appId` INTEGER NOT NULL, `siteId` INTEGER NOT NULL, `module_name` TEXT NOT NULL, `parent_module_name` TEXT NOT NULL, `parent_record_id` INTEGER NOT NULL, `localFilePath` TEXT NOT NULL, `fileName` TEXT NOT NULL, `file_id` INTEGER NOT NULL, `originalUrl` TEXT NOT NULL, `previewUrl` TEXT NOT NULL, `contentType` TEXT NOT NULL, `widget_type` TEXT NOT NULL, `attachment_type` INTEGER NOT NULL, `uploaded_time` INTEGER NOT NULL, `lastSyncTime` INTEGER NOT NULL, PRIMARY KEY(`file_id`))");
        // room_master_table holds the identity hash that is checked at each later open; INSERT OR
        // REPLACE keeps a single row however often this runs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4d0160a435d6d8e96e90397cfc4a2041')");
      }

      // Called when Room replaces the schema without a migration path. IF EXISTS lets it run even
      // when a table never existed in the old file.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Tables are dropped in the same order they are created; since no foreign keys link them,
        // the order has no effect.
        _db.execSQL("DROP TABLE IF EXISTS `SummaryResponse`");
        _db.execSQL("DROP TABLE IF EXISTS `TaskItem`");
        _db.execSQL("DROP TABLE IF EXISTS `TaskSection`");
        _db.execSQL("DROP TABLE IF EXISTS `ModuleItem`");
        _db.execSQL("DROP TABLE IF EXISTS `OfflineAttachment`");
        // Destructive migration: the callbacks learn that every stored row is gone.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        // The callback list may be null, so this loop and the ones in onCreate and onOpen check it
        // first.
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      // Runs after the tables are created for a new file, so builder callbacks see the finished
      // schema.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      // Runs on every open, after any creation or migration has finished and the identity hash has
      // matched.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the tracker initialised before the callbacks run, so a callback
        // that reads or writes already goes through a database whose changes are tracked.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS content-sync triggers before migrations touch the tables. None of
        // these tables is an FTS table, so this normally finds nothing to drop.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares each table on disk with the entity it must hold; a difference fails the open
      // with both shapes in the message.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives the name, SQL type affinity, NOT NULL flag, position in the primary
        // key, default value and origin of the definition. The map is sized to this table's eight
        // columns.
        final HashMap<String, TableInfo.Column> _columnsSummaryResponse = new HashMap<String, TableInfo.Column>(8);
        // id alone is the primary key, so it has position 1 and every other column has 0; in a
        // composite key the columns would be numbered 1, 2 and so on.
        _columnsSummaryResponse.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummaryResponse.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummaryResponse.put("orgId", new TableInfo.Column("orgId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummaryResponse.put("appId", new TableInfo.Column("appId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummaryResponse.put("module_name", new TableInfo.Column("module_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummaryResponse.put("response", new TableInfo.Column("response", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummaryResponse.put("summary_fields", new TableInfo.Column("summary_fields", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummaryResponse.put("last_sync_time", new TableInfo.Column("last_sync_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are declared, so both sets are empty, and an index added to
        // the file by other means would fail the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSummaryResponse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSummaryResponse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSummaryResponse = new TableInfo("SummaryResponse", _columnsSummaryResponse, _foreignKeysSummaryResponse, _indicesSummaryResponse);
        // TableInfo.read takes the table's columns, foreign keys and indices from the file. A
        // missing table, an extra column or changed nullability therefore makes equals fail.
        final TableInfo _existingSummaryResponse = TableInfo.read(_db, "SummaryResponse");
        if (!_infoSummaryResponse.equals(_existingSummaryResponse)) {
          return new RoomOpenHelper.ValidationResult(false, "SummaryResponse(com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.SummaryResponse).\n"
                  + " Expected:\n" + _infoSummaryResponse + "\n"
                  + " Found:\n" + _existingSummaryResponse);
        }
        // TaskItem has 35 columns, six of them nullable, so those six Column entries carry false
        // as the not-null flag to match the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsTaskItem = new HashMap<String, TableInfo.Column>(35);
        _columnsTaskItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskItem.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskItem.put("orgId", new TableInfo.Column("orgId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskItem.put("appId", new TableInfo.Column("appId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskItem.put("section_id", new TableInfo.Column("section_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskItem.put("record_id", new TableInfo.Column("record_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskItem.put("module_name", new TableInfo.Column("module_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskItem.put("modifiedTime", new TableInfo.Column("modifiedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskItem.put("noOfAttachments", new TableInfo.Column("noOfAttachments", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskItem.put("parentTicketId", new TableInfo.Column("parentTicketId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskItem.put("subject", new TableInfo.Column("subject", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskItem.put("inputType", new TableInfo.Column("inputType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskItem.put("inputTypeEnum", new TableInfo.Column("inputTypeEnum", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskItem.put("input_value", new TableInfo.Column("input_value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskItem.put("resource", new TableInfo.Column("resource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskItem.put("options", new TableInfo.Column("options", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskItem.put("trueValue", new TableInfo.Column("trueValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskItem.put("falseValue", new TableInfo.Column("falseValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskItem.put("readingField", new TableInfo.Column("readingField", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskItem.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // status_new sits beside the nullable TEXT columns status and status_new_enum; all three
        // must stay nullable here to match the table.
        _columnsTaskItem.put("status_new", new TableInfo.Column("status_new", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskItem.put("status_new_enum", new TableInfo.Column("status_new_enum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskItem.put("lastReading", new TableInfo.Column("lastReading", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskItem.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskItem.put("remarks", new TableInfo.Column("remarks", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskItem.put("attachmentRequired", new TableInfo.Column("attachmentRequired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskItem.put("remarksRequired", new TableInfo.Column("remarksRequired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskItem.put("inputTime", new TableInfo.Column("inputTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskItem.put("preRequest", new TableInfo.Column("preRequest", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskItem.put("readingFieldUnit", new TableInfo.Column("readingFieldUnit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskItem.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskItem.put("consumptionValue", new TableInfo.Column("consumptionValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskItem.put("lastSyncTime", new TableInfo.Column("lastSyncTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskItem.put("widget_type", new TableInfo.Column("widget_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskItem.put("is_attachment_updated", new TableInfo.Column("is_attachment_updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTaskItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTaskItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTaskItem = new TableInfo("TaskItem", _columnsTaskItem, _foreignKeysTaskItem, _indicesTaskItem);
        final TableInfo _existingTaskItem = TableInfo.read(_db, "TaskItem");
        if (!_infoTaskItem.equals(_existingTaskItem)) {
          return new RoomOpenHelper.ValidationResult(false, "TaskItem(com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.TaskItem).\n"
                  + " Expected:\n" + _infoTaskItem + "\n"
                  + " Found:\n" + _existingTaskItem);
        }
        // The entity class for the TaskSection table is TaskSectionItem. The table name, not the
        // class name, is what gets compared.
        final HashMap<String, TableInfo.Column> _columnsTaskSectionItem = new HashMap<String, TableInfo.Column>(13);
        _columnsTaskSectionItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskSectionItem.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskSectionItem.put("orgId", new TableInfo.Column("orgId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskSectionItem.put("appId", new TableInfo.Column("appId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskSectionItem.put("record_id", new TableInfo.Column("record_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskSectionItem.put("module_name", new TableInfo.Column("module_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskSectionItem.put("tasks", new TableInfo.Column("tasks", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskSectionItem.put("parentTicketId", new TableInfo.Column("parentTicketId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskSectionItem.put("sequenceNumber", new TableInfo.Column("sequenceNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskSectionItem.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // preRequest is INTEGER in TaskSection but TEXT in TaskItem, so each Column must follow
        // its own table's CREATE statement.
        _columnsTaskSectionItem.put("preRequest", new TableInfo.Column("preRequest", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskSectionItem.put("editable", new TableInfo.Column("editable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskSectionItem.put("lastSyncTime", new TableInfo.Column("lastSyncTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTaskSectionItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTaskSectionItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTaskSectionItem = new TableInfo("TaskSection", _columnsTaskSectionItem, _foreignKeysTaskSectionItem, _indicesTaskSectionItem);
        final TableInfo _existingTaskSectionItem = TableInfo.read(_db, "TaskSection");
        if (!_infoTaskSectionItem.equals(_existingTaskSectionItem)) {
          return new RoomOpenHelper.ValidationResult(false, "TaskSection(com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.TaskSectionItem).\n"
                  + " Expected:\n" + _infoTaskSectionItem + "\n"
                  + " Found:\n" + _existingTaskSectionItem);
        }
        final HashMap<String, TableInfo.Column> _columnsModuleItem = new HashMap<String, TableInfo.Column>(8);
        _columnsModuleItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModuleItem.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModuleItem.put("orgId", new TableInfo.Column("orgId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModuleItem.put("appId", new TableInfo.Column("appId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModuleItem.put("module_name", new TableInfo.Column("module_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModuleItem.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModuleItem.put("record_count", new TableInfo.Column("record_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModuleItem.put("lastSyncTime", new TableInfo.Column("lastSyncTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysModuleItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesModuleItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoModuleItem = new TableInfo("ModuleItem", _columnsModuleItem, _foreignKeysModuleItem, _indicesModuleItem);
        final TableInfo _existingModuleItem = TableInfo.read(_db, "ModuleItem");
        if (!_infoModuleItem.equals(_existingModuleItem)) {
          return new RoomOpenHelper.ValidationResult(false, "ModuleItem(com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.ModuleItem).\n"
                  + " Expected:\n" + _infoModuleItem + "\n"
                  + " Found:\n" + _existingModuleItem);
        }
        // OfflineAttachment has no id column. file_id carries primary key position 1, so the table
        // holds at most one row per file_id.
        final HashMap<String, TableInfo.Column> _columnsOfflineAttachment = new HashMap<String, TableInfo.Column>(17);
        _columnsOfflineAttachment.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineAttachment.put("orgId", new TableInfo.Column("orgId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineAttachment.put("appId", new TableInfo.Column("appId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineAttachment.put("siteId", new TableInfo.Column("siteId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineAttachment.put("module_name", new TableInfo.Column("module_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineAttachment.put("parent_module_name", new TableInfo.Column("parent_module_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineAttachment.put("parent_record_id", new TableInfo.Column("parent_record_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineAttachment.put("localFilePath", new TableInfo.Column("localFilePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineAttachment.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineAttachment.put("file_id", new TableInfo.Column("file_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineAttachment.put("originalUrl", new TableInfo.Column("originalUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineAttachment.put("previewUrl", new TableInfo.Column("previewUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineAttachment.put("contentType", new TableInfo.Column("contentType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineAttachment.put("widget_type", new TableInfo.Column("widget_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineAttachment.put("attachment_type", new TableInfo.Column("attachment_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineAttachment.put("uploaded_time", new TableInfo.Column("uploaded_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineAttachment.put("lastSyncTime", new TableInfo.Column("lastSyncTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineAttachment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflineAttachment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflineAttachment = new TableInfo("OfflineAttachment", _columnsOfflineAttachment, _foreignKeysOfflineAttachment, _indicesOfflineAttachment);
        final TableInfo _existingOfflineAttachment = TableInfo.read(_db, "OfflineAttachment");
        if (!_infoOfflineAttachment.equals(_existingOfflineAttachment)) {
          return new RoomOpenHelper.ValidationResult(false, "OfflineAttachment(com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.OfflineAttachment).\n"
                  + " Expected:\n" + _infoOfflineAttachment + "\n"
                  + " Found:\n" + _existingOfflineAttachment);
        }
        // Reached only when all five tables match. A failed result returns earlier, at the first
        // table that differs.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4d0160a435d6d8e96e90397cfc4a2041");
    // The name and callback come from the builder's configuration; with a null name, the helper
    // keeps the database in memory.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper is returned unopened; Room opens it, and so runs the callback above, on the first
    // database access.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty. Writes to the five
    // listed tables notify observing queries, and a table missing from this list would never
    // refresh them.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SummaryResponse", "TaskItem", "TaskSection", "ModuleItem", "OfflineAttachment");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // Using super's transaction methods rather than those on _db lets Room's invalidation
      // tracker see the deletes and notify observers when the transaction ends.
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // All five tables are emptied in one transaction. If any DELETE throws,
      // setTransactionSuccessful is never reached, endTransaction rolls back, and no table is left
      // half cleared.
      _db.execSQL("DELETE FROM `SummaryResponse`");
      _db.execSQL("DELETE FROM `TaskItem`");
      _db.execSQL("DELETE FROM `TaskSection`");
      _db.execSQL("DELETE FROM `ModuleItem`");
      _db.execSQL("DELETE FROM `OfflineAttachment`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even after a failure, so no transaction is left open; on the old-SDK
      // path, foreign keys are switched back on after it.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // Checkpoints the write-ahead log into the main file, and then VACUUM shrinks the file.
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Each DAO lists the converters it reads through getTypeConverter; the instances come from
  // the builder's addTypeConverter calls.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SummaryDao.class, SummaryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TaskItemDao.class, TaskItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TaskSectionDao.class, TaskSectionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ModuleItemDao.class, ModuleItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OfflineAttachmentDao.class, OfflineAttachmentDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No automatic migration needs a spec, so the set is empty.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No automatic migrations are declared. Upgrades use the migrations given to the builder, or
  // dropAllTables when destructive fallback is allowed.
  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  // Each DAO getter builds its DAO once per database instance. The unlocked read serves later
  // calls, and the check repeated under the lock on this keeps two threads from building two DAOs.
  @Override
  public SummaryDao summaryDao() {
    if (_summaryDao != null) {
      return _summaryDao;
    } else {
      synchronized(this) {
        if(_summaryDao == null) {
          _summaryDao = new SummaryDao_Impl(this);
        }
        return _summaryDao;
      }
    }
  }

  @Override
  public TaskItemDao taskItemDao() {
    if (_taskItemDao != null) {
      return _taskItemDao;
    } else {
      synchronized(this) {
        if(_taskItemDao == null) {
          _taskItemDao = new TaskItemDao_Impl(this);
        }
        return _taskItemDao;
      }
    }
  }

  @Override
  public TaskSectionDao taskSectionDao() {
    if (_taskSectionDao != null) {
      return _taskSectionDao;
    } else {
      synchronized(this) {
        if(_taskSectionDao == null) {
          _taskSectionDao = new TaskSectionDao_Impl(this);
        }
        return _taskSectionDao;
      }
    }
  }

  @Override
  public ModuleItemDao moduleItemDao() {
    if (_moduleItemDao != null) {
      return _moduleItemDao;
    } else {
      synchronized(this) {
        if(_moduleItemDao == null) {
          _moduleItemDao = new ModuleItemDao_Impl(this);
        }
        return _moduleItemDao;
      }
    }
  }

  // The attachment DAO is also created on its first request, not when the database opens, and is
  // cached in _offlineAttachmentDao.
  @Override
  public OfflineAttachmentDao attachmentDao() {
    if (_offlineAttachmentDao != null) {
      return _offlineAttachmentDao;
    } else {
      synchronized(this) {
        if(_offlineAttachmentDao == null) {
          _offlineAttachmentDao = new OfflineAttachmentDao_Impl(this);
        }
        return _offlineAttachmentDao;
      }
    }
  }
}
