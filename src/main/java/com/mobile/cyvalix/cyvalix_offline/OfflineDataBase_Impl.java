/*
 * Builds and opens the SQLite store for the two offline tables and hands out their DAOs.
 * createOpenHelper wires a schema-version-1 delegate into the open helper. On a fresh file the
 * delegate creates both tables and stamps room_master_table with the identity hash. On every open
 * it checks both tables against the expected columns, and on a destructive migration it drops
 * them. createInvalidationTracker names the same two tables, which lets observed queries re-run
 * after writes. Each DAO is created lazily, once per database, and reads its type converter back
 * through this database.
 */
package com.mobile.cyvalix.cyvalix_offline;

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
import com.mobile.cyvalix.cyvalix_offline.db.dao.ModuleRecordDao;
import com.mobile.cyvalix.cyvalix_offline.db.dao.ModuleRecordDao_Impl;
import com.mobile.cyvalix.cyvalix_offline.db.dao.OfflineActionLogDao;
import com.mobile.cyvalix.cyvalix_offline.db.dao.OfflineActionLogDao_Impl;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database of the offline store: the module_record table (records kept for offline use) and
 * the offline_action_log table (actions waiting to be synced).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OfflineDataBase_Impl extends OfflineDataBase {
  // Set on the first moduleRecordDao call; volatile so a thread that skips the lock still sees a
  // fully built DAO.
  private volatile ModuleRecordDao _moduleRecordDao;

  private volatile OfflineActionLogDao _offlineActionLogDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version. The string passed after the delegate is the identity hash,
    // which Room compares with the one kept in room_master_table when it opens an existing file.
    // The hash and the schema must therefore change together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Types, NOT NULL flags and the key here must agree with the TableInfo built in
        // onValidateSchema, or a file created by this code fails its own validation on the next
        // open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `module_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `orgId` INTEGER NOT NULL, `appId` INTEGER NOT NULL, `siteId` INTEGER NOT NULL, `module_name` TEXT NOT NULL, `record_id` INTEGER NOT NULL, `offlineWidgets` TEXT NOT NULL, `lastSyncTime` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `offline_action_log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `unique_org_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `org_id` INTEGER NOT NULL, `app_id` INTEGER NOT NULL, `tab_id` INTEGER NOT NULL, `module_name` TEXT NOT NULL, `record_id` INTEGER NOT NULL, `widget_name` TEXT NOT NULL, `widget_action` TEXT NOT NULL, `action_status` INTEGER NOT NULL, `display_message` TEXT NOT NULL, `json` TEXT NOT NULL, `created_time` INTEGER NOT NULL, `modified_time` INTEGER NOT NULL, `log_time` INTEGER NOT NULL, `sync_pattern` INTEGER NOT NULL)");
        // Holds a single row under a fixed id; INSERT OR REPLACE overwrites any earlier hash
        // instead of adding a row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '771e0144e812cec07dfcaafa665b7c8a')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs only when Room falls back to a destructive migration. Both tables lose all their
        // rows and are then rebuilt through createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `module_record`");
        _db.execSQL("DROP TABLE IF EXISTS `offline_action_log`");
        // Destructive migration: the callbacks learn that every stored row is gone.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs once, when the file is first created and after createAllTables; it only passes the
        // event on to the callbacks given to the builder.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored and change tracking is prepared on it before any callback runs,
        // so a callback that queries or writes through this database finds it ready.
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
        // Drops any full-text sync triggers Room has installed before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares each table on disk with the entity it must hold; a difference fails the open
      // with both shapes in the message.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsModuleRecord = new HashMap<String, TableInfo.Column>(9);
        // Column arguments are name, declared type, NOT NULL, position in the primary key (0 for
        // none) and default. For id that reads INTEGER, NOT NULL, first key column, no default;
        // every other column is at position 0.
        _columnsModuleRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModuleRecord.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModuleRecord.put("orgId", new TableInfo.Column("orgId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModuleRecord.put("appId", new TableInfo.Column("appId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModuleRecord.put("siteId", new TableInfo.Column("siteId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModuleRecord.put("module_name", new TableInfo.Column("module_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModuleRecord.put("record_id", new TableInfo.Column("record_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModuleRecord.put("offlineWidgets", new TableInfo.Column("offlineWidgets", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModuleRecord.put("lastSyncTime", new TableInfo.Column("lastSyncTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysModuleRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesModuleRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoModuleRecord = new TableInfo("module_record", _columnsModuleRecord, _foreignKeysModuleRecord, _indicesModuleRecord);
        final TableInfo _existingModuleRecord = TableInfo.read(_db, "module_record");
        if (!_infoModuleRecord.equals(_existingModuleRecord)) {
          // The first mismatch returns at once, so offline_action_log is never checked while
          // module_record differs.
          return new RoomOpenHelper.ValidationResult(false, "module_record(com.mobile.cyvalix.cyvalix_offline.db.entities.ModuleRecord).\n"
                  + " Expected:\n" + _infoModuleRecord + "\n"
                  + " Found:\n" + _existingModuleRecord);
        }
        // Capacity 17 is the column count of offline_action_log, as 9 is for module_record above.
        final HashMap<String, TableInfo.Column> _columnsOfflineActionLog = new HashMap<String, TableInfo.Column>(17);
        _columnsOfflineActionLog.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineActionLog.put("unique_org_id", new TableInfo.Column("unique_org_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineActionLog.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineActionLog.put("org_id", new TableInfo.Column("org_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineActionLog.put("app_id", new TableInfo.Column("app_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineActionLog.put("tab_id", new TableInfo.Column("tab_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineActionLog.put("module_name", new TableInfo.Column("module_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineActionLog.put("record_id", new TableInfo.Column("record_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineActionLog.put("widget_name", new TableInfo.Column("widget_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineActionLog.put("widget_action", new TableInfo.Column("widget_action", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineActionLog.put("action_status", new TableInfo.Column("action_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineActionLog.put("display_message", new TableInfo.Column("display_message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineActionLog.put("json", new TableInfo.Column("json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineActionLog.put("created_time", new TableInfo.Column("created_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineActionLog.put("modified_time", new TableInfo.Column("modified_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineActionLog.put("log_time", new TableInfo.Column("log_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineActionLog.put("sync_pattern", new TableInfo.Column("sync_pattern", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineActionLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflineActionLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflineActionLog = new TableInfo("offline_action_log", _columnsOfflineActionLog, _foreignKeysOfflineActionLog, _indicesOfflineActionLog);
        final TableInfo _existingOfflineActionLog = TableInfo.read(_db, "offline_action_log");
        if (!_infoOfflineActionLog.equals(_existingOfflineActionLog)) {
          return new RoomOpenHelper.ValidationResult(false, "offline_action_log(com.mobile.cyvalix.cyvalix_offline.db.entities.OfflineActionLog).\n"
                  + " Expected:\n" + _infoOfflineActionLog + "\n"
                  + " Found:\n" + _existingOfflineActionLog);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "771e0144e812cec07dfcaafa665b7c8a");
    // A null configuration.name gives an in-memory database. The callback above is what runs
    // creation, migration and validation whenever the helper opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder, which therefore chooses the SQLite implementation behind
    // the helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no full-text shadow tables and no views, so both maps stay empty. Observers hear
    // only of changes to the two named tables, which includes the flows OfflineActionLogDao builds
    // on offline_action_log.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "module_record", "offline_action_log");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Both deletes share one transaction, so either both tables are emptied or, if one fails,
      // neither is.
      _db.execSQL("DELETE FROM `module_record`");
      _db.execSQL("DELETE FROM `offline_action_log`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete throws. The transaction is closed and rolled back unless marked
      // successful, the checks are switched back on for old devices, and the WAL file is
      // checkpointed.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. When the caller already had one open around this
      // call, it is skipped: the rows are gone but the file is not shrunk.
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
    // One converter class per DAO: OfflineWidgetConverters for module records and EnumConverters
    // for action logs, each expected as an instance given to the builder.
    _typeConvertersMap.put(ModuleRecordDao.class, ModuleRecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OfflineActionLogDao.class, OfflineActionLogDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, and getAutoMigrations returns no migrations either, so an upgrade depends on
    // migrations added on the builder or on the destructive fallback.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public ModuleRecordDao moduleRecordDao() {
    // The unlocked read serves every call after the first. The check is repeated under the lock so
    // that two threads racing on the first call still share one DAO.
    if (_moduleRecordDao != null) {
      return _moduleRecordDao;
    } else {
      synchronized(this) {
        if(_moduleRecordDao == null) {
          _moduleRecordDao = new ModuleRecordDao_Impl(this);
        }
        return _moduleRecordDao;
      }
    }
  }

  @Override
  public OfflineActionLogDao actionLogDao() {
    // Same lazy creation as moduleRecordDao, once per database and locking on the database.
    if (_offlineActionLogDao != null) {
      return _offlineActionLogDao;
    } else {
      synchronized(this) {
        if(_offlineActionLogDao == null) {
          _offlineActionLogDao = new OfflineActionLogDao_Impl(this);
        }
        return _offlineActionLogDao;
      }
    }
  }
}
