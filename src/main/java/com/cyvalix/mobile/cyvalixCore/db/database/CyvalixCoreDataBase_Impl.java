package com.cyvalix.mobile.cyvalixCore.db.database;

import android.os.Build;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import java.util.HashMap;
import java.util.Set;

/**
 * Room database holding the tables listed in the invalidation tracker, with a clearAllTables that
 * empties every one of them in a single transaction.
 */
@SuppressWarnings({"unchecked", "cast", "RedundantSuppression"})
public final class CyvalixCoreDataBase_Impl extends CyvalixCoreDataBase {

  // Observers are notified only for tables named here, so a table added to the schema must be
  // added to this list and to clearAllTables, or its changes and its wipe go unseen.
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, so the tracker watches only the plain tables named below, with no
    // shadow tables or views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SubModuleData", "ModuleMapper", "WebTabGroup", "WebTab", "ApplicationDetail", "Application", "MetaModel", "MetaModule", "WebTabModuleMapper", "WebTabPermissionMapper", "Notification", "ApprovalData", "portalApps", "UserSelectedFields", "Module1", "View1", "CrossRef1", "ViewGroup1", "Module2", "View2", "CrossRef2", "ViewGroup2", "Module3", "View3", "CrossRef3", "ViewGroup3", "Module4", "View4", "CrossRef4", "ViewGroup4", "Module5", "View5", "CrossRef5", "ViewGroup5", "Module6", "View6", "CrossRef6", "ViewGroup6", "Module7", "View7", "CrossRef7", "ViewGroup7", "Module8", "View8", "CrossRef8", "ViewGroup8", "Module9", "View9", "CrossRef9", "ViewGroup9", "Module10", "View10", "CrossRef10", "ViewGroup10", "Module11", "View11", "CrossRef11", "ViewGroup11", "Module12", "View12", "CrossRef12", "ViewGroup12", "Module13", "View13", "CrossRef13", "ViewGroup13", "Module14", "View14", "CrossRef14", "ViewGroup14", "Module15", "View15", "CrossRef15", "ViewGroup15", "Module16", "View16", "CrossRef16", "ViewGroup16", "Module17", "View17", "CrossRef17", "ViewGroup17", "Module18", "View18", "CrossRef18", "ViewGroup18", "Module19", "View19", "CrossRef19", "ViewGroup19", "Module20", "View20", "CrossRef20", "ViewGroup20", "Module21", "View21", "CrossRef21", "ViewGroup21", "Module22", "View22", "CrossRef22", "ViewGroup22", "Module23", "View23", "CrossRef23", "ViewGroup23", "Module24", "View24", "CrossRef24", "ViewGroup24", "Module25", "View25", "CrossRef25", "ViewGroup25", "Module26", "View26", "CrossRef26", "ViewGroup26", "Module27", "View27", "CrossRef27", "ViewGroup27", "Module28", "View28", "CrossRef28", "ViewGroup28", "Module29", "View29", "CrossRef29", "ViewGroup29", "Module30", "View30", "CrossRef30", "ViewGroup30", "CyvalixCommonStorage", "summaryFieldDetails");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the deletes, checkpoint and VACUUM can block for
    // a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Older platforms fall back to switching foreign keys off entirely.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // If any delete throws, setTransactionSuccessful is skipped and endTransaction rolls back,
      // so either every table is emptied or none is.
      _db.execSQL("DELETE FROM `SubModuleData`");
      _db.execSQL("DELETE FROM `ModuleMapper`");
      _db.execSQL("DELETE FROM `WebTabGroup`");
      _db.execSQL("DELETE FROM `WebTab`");
      _db.execSQL("DELETE FROM `ApplicationDetail`");
      _db.execSQL("DELETE FROM `Application`");
      _db.execSQL("DELETE FROM `MetaModel`");
      _db.execSQL("DELETE FROM `MetaModule`");
      _db.execSQL("DELETE FROM `WebTabModuleMapper`");
      _db.execSQL("DELETE FROM `WebTabPermissionMapper`");
      _db.execSQL("DELETE FROM `Notification`");
      _db.execSQL("DELETE FROM `ApprovalData`");
      _db.execSQL("DELETE FROM `portalApps`");
      _db.execSQL("DELETE FROM `UserSelectedFields`");
      _db.execSQL("DELETE FROM `Module1`");
      _db.execSQL("DELETE FROM `View1`");
      _db.execSQL("DELETE FROM `CrossRef1`");
      _db.execSQL("DELETE FROM `ViewGroup1`");
      _db.execSQL("DELETE FROM `Module2`");
      _db.execSQL("DELETE FROM `View2`");
      _db.execSQL("DELETE FROM `CrossRef2`");
      _db.execSQL("DELETE FROM `ViewGroup2`");
      _db.execSQL("DELETE FROM `Module3`");
      _db.execSQL("DELETE FROM `View3`");
      _db.execSQL("DELETE FROM `CrossRef3`");
      _db.execSQL("DELETE FROM `ViewGroup3`");
      _db.execSQL("DELETE FROM `Module4`");
      _db.execSQL("DELETE FROM `View4`");
      _db.execSQL("DELETE FROM `CrossRef4`");
      _db.execSQL("DELETE FROM `ViewGroup4`");
      _db.execSQL("DELETE FROM `Module5`");
      _db.execSQL("DELETE FROM `View5`");
      _db.execSQL("DELETE FROM `CrossRef5`");
      _db.execSQL("DELETE FROM `ViewGroup5`");
      _db.execSQL("DELETE FROM `Module6`");
      _db.execSQL("DELETE FROM `View6`");
      _db.execSQL("DELETE FROM `CrossRef6`");
      _db.execSQL("DELETE FROM `ViewGroup6`");
      _db.execSQL("DELETE FROM `Module7`");
      _db.execSQL("DELETE FROM `View7`");
      _db.execSQL("DELETE FROM `CrossRef7`");
      _db.execSQL("DELETE FROM `ViewGroup7`");
      _db.execSQL("DELETE FROM `Module8`");
      _db.execSQL("DELETE FROM `View8`");
      _db.execSQL("DELETE FROM `CrossRef8`");
      _db.execSQL("DELETE FROM `ViewGroup8`");
      _db.execSQL("DELETE FROM `Module9`");
      _db.execSQL("DELETE FROM `View9`");
      _db.execSQL("DELETE FROM `CrossRef9`");
      _db.execSQL("DELETE FROM `ViewGroup9`");
      _db.execSQL("DELETE FROM `Module10`");
      _db.execSQL("DELETE FROM `View10`");
      _db.execSQL("DELETE FROM `CrossRef10`");
      _db.execSQL("DELETE FROM `ViewGroup10`");
      _db.execSQL("DELETE FROM `Module11`");
      _db.execSQL("DELETE FROM `View11`");
      _db.execSQL("DELETE FROM `CrossRef11`");
      _db.execSQL("DELETE FROM `ViewGroup11`");
      _db.execSQL("DELETE FROM `Module12`");
      _db.execSQL("DELETE FROM `View12`");
      _db.execSQL("DELETE FROM `CrossRef12`");
      _db.execSQL("DELETE FROM `ViewGroup12`");
      _db.execSQL("DELETE FROM `Module13`");
      _db.execSQL("DELETE FROM `View13`");
      _db.execSQL("DELETE FROM `CrossRef13`");
      _db.execSQL("DELETE FROM `ViewGroup13`");
      _db.execSQL("DELETE FROM `Module14`");
      _db.execSQL("DELETE FROM `View14`");
      _db.execSQL("DELETE FROM `CrossRef14`");
      _db.execSQL("DELETE FROM `ViewGroup14`");
      _db.execSQL("DELETE FROM `Module15`");
      _db.execSQL("DELETE FROM `View15`");
      _db.execSQL("DELETE FROM `CrossRef15`");
      _db.execSQL("DELETE FROM `ViewGroup15`");
      _db.execSQL("DELETE FROM `Module16`");
      _db.execSQL("DELETE FROM `View16`");
      _db.execSQL("DELETE FROM `CrossRef16`");
      _db.execSQL("DELETE FROM `ViewGroup16`");
      _db.execSQL("DELETE FROM `Module17`");
      _db.execSQL("DELETE FROM `View17`");
      _db.execSQL("DELETE FROM `CrossRef17`");
      _db.execSQL("DELETE FROM `ViewGroup17`");
      _db.execSQL("DELETE FROM `Module18`");
      _db.execSQL("DELETE FROM `View18`");
      _db.execSQL("DELETE FROM `CrossRef18`");
      _db.execSQL("DELETE FROM `ViewGroup18`");
      _db.execSQL("DELETE FROM `Module19`");
      _db.execSQL("DELETE FROM `View19`");
      _db.execSQL("DELETE FROM `CrossRef19`");
      _db.execSQL("DELETE FROM `ViewGroup19`");
      _db.execSQL("DELETE FROM `Module20`");
      _db.execSQL("DELETE FROM `View20`");
      _db.execSQL("DELETE FROM `CrossRef20`");
      _db.execSQL("DELETE FROM `ViewGroup20`");
      _db.execSQL("DELETE FROM `Module21`");
      _db.execSQL("DELETE FROM `View21`");
      _db.execSQL("DELETE FROM `CrossRef21`");
      _db.execSQL("DELETE FROM `ViewGroup21`");
      _db.execSQL("DELETE FROM `Module22`");
      _db.execSQL("DELETE FROM `View22`");
      _db.execSQL("DELETE FROM `CrossRef22`");
      _db.execSQL("DELETE FROM `ViewGroup22`");
      _db.execSQL("DELETE FROM `Module23`");
      _db.execSQL("DELETE FROM `View23`");
      _db.execSQL("DELETE FROM `CrossRef23`");
      _db.execSQL("DELETE FROM `ViewGroup23`");
      _db.execSQL("DELETE FROM `Module24`");
      _db.execSQL("DELETE FROM `View24`");
      _db.execSQL("DELETE FROM `CrossRef24`");
      _db.execSQL("DELETE FROM `ViewGroup24`");
      _db.execSQL("DELETE FROM `Module25`");
      _db.execSQL("DELETE FROM `View25`");
      _db.execSQL("DELETE FROM `CrossRef25`");
      _db.execSQL("DELETE FROM `ViewGroup25`");
      _db.execSQL("DELETE FROM `Module26`");
      _db.execSQL("DELETE FROM `View26`");
      _db.execSQL("DELETE FROM `CrossRef26`");
      _db.execSQL("DELETE FROM `ViewGroup26`");
      _db.execSQL("DELETE FROM `Module27`");
      _db.execSQL("DELETE FROM `View27`");
      _db.execSQL("DELETE FROM `CrossRef27`");
      _db.execSQL("DELETE FROM `ViewGroup27`");
      _db.execSQL("DELETE FROM `Module28`");
      _db.execSQL("DELETE FROM `View28`");
      _db.execSQL("DELETE FROM `CrossRef28`");
      _db.execSQL("DELETE FROM `ViewGroup28`");
      _db.execSQL("DELETE FROM `Module29`");
      _db.execSQL("DELETE FROM `View29`");
      _db.execSQL("DELETE FROM `CrossRef29`");
      _db.execSQL("DELETE FROM `ViewGroup29`");
      _db.execSQL("DELETE FROM `Module30`");
      _db.execSQL("DELETE FROM `View30`");
      _db.execSQL("DELETE FROM `CrossRef30`");
      _db.execSQL("DELETE FROM `ViewGroup30`");
      _db.execSQL("DELETE FROM `CyvalixCommonStorage`");
      _db.execSQL("DELETE FROM `summaryFieldDetails`");
      // Reached only after every delete has succeeded.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back. The deferred checks pass because every table is now empty.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        // Runs in finally so the connection never keeps foreign keys off, even after a failed
        // wipe.
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full checkpoint moves the write-ahead log into the main file before VACUUM, so the space
      // of the deleted rows can be reclaimed. The cursor is closed at once to release it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction. If the caller wrapped this call in an outer
      // transaction, endTransaction above only ended the nested level, so VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
