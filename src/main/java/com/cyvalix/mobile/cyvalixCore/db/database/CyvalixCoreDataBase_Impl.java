/*
 * Implements the abstract CyvalixCoreDataBase on the androidx Room runtime. createOpenHelper
 * builds the SQLite helper, and its delegate creates, drops and checks the tables that CoreSchema
 * lists, then stamps room_master_table with CoreSchema.IDENTITY_HASH. createInvalidationTracker
 * and clearAllTables each name the same 136 tables literally, so change notification and the wipe
 * cover only the names written here. getRequiredTypeConverters pairs each of the 166 DAO
 * interfaces that has an accessor here with the converter list of its implementation. Each
 * accessor lazily builds one implementation per database object under a lock on this object,
 * passing this database in; no auto-migrations are declared.
 */
package com.cyvalix.mobile.cyvalixCore.db.database;

import android.os.Build;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import com.cyvalix.mobile.cyvalixCore.db.dao.ApplicationDao;
import com.cyvalix.mobile.cyvalixCore.db.dao.ApplicationDao_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.ApplicationDetailDao;
import com.cyvalix.mobile.cyvalixCore.db.dao.ApplicationDetailDao_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.ApprovalDataDao;
import com.cyvalix.mobile.cyvalixCore.db.dao.ApprovalDataDao_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.CyvalixCommonStorageDao;
import com.cyvalix.mobile.cyvalixCore.db.dao.CyvalixCommonStorageDao_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.MetaModelDao;
import com.cyvalix.mobile.cyvalixCore.db.dao.MetaModelDao_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.MetaModuleDao;
import com.cyvalix.mobile.cyvalixCore.db.dao.MetaModuleDao_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.ModuleMapperDao;
import com.cyvalix.mobile.cyvalixCore.db.dao.ModuleMapperDao_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.NotificationDao;
import com.cyvalix.mobile.cyvalixCore.db.dao.NotificationDao_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.SubModuleDao;
import com.cyvalix.mobile.cyvalixCore.db.dao.SubModuleDao_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.SummaryFieldDetailsDao;
import com.cyvalix.mobile.cyvalixCore.db.dao.SummaryFieldDetailsDao_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.UserSelectedFieldsDao;
import com.cyvalix.mobile.cyvalixCore.db.dao.UserSelectedFieldsDao_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.WebTabDao;
import com.cyvalix.mobile.cyvalixCore.db.dao.WebTabDao_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.WebTabGroupDao;
import com.cyvalix.mobile.cyvalixCore.db.dao.WebTabGroupDao_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.WebTabModuleDao;
import com.cyvalix.mobile.cyvalixCore.db.dao.WebTabModuleDao_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.WebTabPermissionDao;
import com.cyvalix.mobile.cyvalixCore.db.dao.WebTabPermissionDao_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao10;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao10_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao11;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao11_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao12;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao12_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao13;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao13_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao14;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao14_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao15;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao15_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao16;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao16_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao17;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao17_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao18;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao18_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao19;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao19_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao1;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao1_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao20;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao20_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao21;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao21_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao22;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao22_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao23;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao23_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao24;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao24_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao25;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao25_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao26;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao26_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao27;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao27_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao28;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao28_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao29;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao29_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao2;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao2_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao30;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao30_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao3;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao3_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao4;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao4_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao5;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao5_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao6;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao6_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao7;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao7_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao8;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao8_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao9;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao9_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao10;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao10_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao11;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao11_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao12;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao12_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao13;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao13_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao14;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao14_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao15;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao15_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao16;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao16_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao17;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao17_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao18;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao18_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao19;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao19_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao1;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao1_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao20;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao20_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao21;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao21_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao22;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao22_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao23;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao23_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao24;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao24_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao25;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao25_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao26;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao26_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao27;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao27_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao28;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao28_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao29;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao29_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao2;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao2_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao30;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao30_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao3;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao3_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao4;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao4_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao5;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao5_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao6;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao6_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao7;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao7_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao8;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao8_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao9;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ModuleDataDao9_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.PortalAppsDao;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.PortalAppsDao_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao10;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao10_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao11;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao11_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao12;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao12_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao13;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao13_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao14;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao14_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao15;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao15_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao16;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao16_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao17;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao17_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao18;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao18_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao19;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao19_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao1;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao1_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao20;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao20_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao21;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao21_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao22;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao22_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao23;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao23_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao24;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao24_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao25;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao25_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao26;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao26_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao27;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao27_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao28;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao28_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao29;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao29_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao2;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao2_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao30;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao30_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao3;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao3_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao4;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao4_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao5;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao5_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao6;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao6_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao7;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao7_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao8;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao8_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao9;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao9_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao10;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao10_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao11;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao11_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao12;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao12_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao13;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao13_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao14;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao14_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao15;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao15_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao16;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao16_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao17;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao17_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao18;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao18_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao19;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao19_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao1;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao1_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao20;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao20_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao21;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao21_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao22;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao22_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao23;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao23_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao24;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao24_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao25;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao25_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao26;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao26_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao27;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao27_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao28;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao28_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao29;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao29_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao2;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao2_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao30;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao30_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao3;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao3_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao4;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao4_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao5;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao5_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao6;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao6_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao7;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao7_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao8;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao8_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao9;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao9_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao10;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao10_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao11;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao11_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao12;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao12_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao13;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao13_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao14;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao14_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao15;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao15_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao16;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao16_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao17;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao17_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao18;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao18_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao19;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao19_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao1;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao1_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao20;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao20_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao21;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao21_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao22;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao22_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao23;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao23_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao24;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao24_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao25;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao25_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao26;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao26_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao27;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao27_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao28;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao28_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao29;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao29_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao2;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao2_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao30;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao30_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao3;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao3_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao4;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao4_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao5;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao5_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao6;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao6_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao7;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao7_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao8;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao8_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao9;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao9_Impl;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The class is final, so none of these overrides can be replaced by a subclass, and the
 * suppressions silence unchecked, cast and deprecation warnings for the whole class. The only
 * mutable state it declares is the set of volatile DAO fields. The open handle, the registered
 * callbacks and the transactions come from RoomDatabase through mDatabase, mCallbacks and the
 * super calls.
 */
@SuppressWarnings({"unchecked", "cast", "deprecation", "RedundantSuppression"})
public final class CyvalixCoreDataBase_Impl extends CyvalixCoreDataBase {

  // Creates the tables of CoreSchema on a new database file and checks them on an existing one.
  // The identity hash in room_master_table ties a file to this schema; a file with another hash
  // is rebuilt by the destructive fallback of getDbInstance.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The delegate carries CoreSchema.VERSION, and the same IDENTITY_HASH is passed as both the
    // current and the legacy hash, so a file stamped with any other hash fails Room's identity
    // check whichever slot is compared. RoomOpenHelper calls createAllTables and then onCreate for
    // a fresh file, and dropAllTables only on a destructive path. onPreMigrate and onPostMigrate
    // bracket a migration, with onValidateSchema checking its result, and onOpen runs on every
    // open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(CoreSchema.VERSION) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // Tables come from CoreSchema.INSTANCE.getTables(), keyed by table name, and they are
        // created in that map's iteration order. Each createSql call is given the map key as the
        // table name. An empty map would leave only room_master_table in a new file.
        for (Map.Entry<String, EntityTable<?>> _table : CoreSchema.INSTANCE.getTables().entrySet()) {
          // A failing statement throws out of createAllTables, so the room_master_table steps
          // below are not reached and the file never receives the hash.
          db.execSQL(_table.getValue().createSql(_table.getKey()));
        }
        // room_master_table is made after the data tables and uses IF NOT EXISTS, so running this
        // on a file that already has it does not fail.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id keeps the table to a single row: INSERT OR REPLACE overwrites the row with
        // that key instead of adding another, so the stored hash is the one written last. The hash
        // is joined into a single-quoted SQL literal by concatenation, so it has to be text with
        // no single quote in it.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + CoreSchema.IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Drops use the same CoreSchema key set that createAllTables uses, and each name is
        // wrapped in backticks so it passes through as written. IF EXISTS lets a partly created
        // file be cleared without error. room_master_table is not dropped in this method.
        for (String _table : CoreSchema.INSTANCE.getTables().keySet()) {
          db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
        // mCallbacks is read once into a local. It is null when no callbacks were registered,
        // which is why each loop over it is guarded.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Callbacks hear about the destructive step only after every drop has run, so they see
            // a database with none of the CoreSchema tables left.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        // onCreate is relayed after createAllTables has built the tables, so a callback can
        // already write to any CoreSchema table.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // mDatabase is set before the tracker is initialised and before user callbacks run, so
        // both already see the open handle.
        mDatabase = db;
        // internalInitInvalidationTracker sets up, on this connection, the tracker that
        // createInvalidationTracker returned. That setup is what lets writes to the listed tables
        // reach observers.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // DBUtil drops FTS sync triggers before any migration step runs. The shadow-table map in
        // createInvalidationTracker is empty, so no FTS tables are registered with the tracker
        // here.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing runs after a migration: validation has already been done by then, and no triggers
      // are recreated.
      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      // Every table must exist with exactly the columns CoreSchema gives it.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Each CoreSchema table is read back with TableInfo and compared only by its set of column
        // names. Column order, types, nullability, keys and indices are not compared, so a column
        // whose type changed still passes. The loop returns at the first table that differs,
        // leaving later tables unchecked.
        for (Map.Entry<String, EntityTable<?>> _table : CoreSchema.INSTANCE.getTables().entrySet()) {
          final TableInfo _existing = TableInfo.read(db, _table.getKey());
          // Worked case: expected names [id, name] against a found table with id, name and extra
          // gives unequal sets, so validation fails. A found table with name and id in the other
          // order gives equal sets and passes. getNames() is copied into a HashSet, so a name
          // listed twice counts once.
          if (!_existing.columns.keySet().equals(new HashSet<String>(_table.getValue().getNames()))) {
            // The message names the table, the expected columns and the whole TableInfo that was
            // found, so a failure report shows both sides. RoomOpenHelper turns a false result
            // into an exception.
            return new RoomOpenHelper.ValidationResult(false, _table.getKey() + "\n Expected columns: "
                + _table.getValue().getNames() + "\n Found:\n" + _existing);
          }
        }
        // Reached only when every table matched; a valid result carries a null message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, CoreSchema.IDENTITY_HASH, CoreSchema.IDENTITY_HASH);
    // The helper configuration takes the context, the file name from the DatabaseConfiguration and
    // the callback built above. Nothing else is set, so every other option keeps the builder's
    // default.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build();
    // The factory held in the configuration builds the helper, so the SQLite implementation is
    // whichever one the caller supplied. The callback is the only link from that helper back to
    // CoreSchema.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  // Tells Room which tables to watch. The empty shadow-table and view maps mean no FTS or view
  // names are translated to base tables. The names are given literally rather than read from
  // CoreSchema, so a table added to CoreSchema but not to this list is never reported to
  // observers.
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // 136 names, in the same order as the DELETE statements in clearAllTables. The list holds
    // fourteen named tables, then Module, View, CrossRef and ViewGroup for each index from 1 to
    // 30, then CyvalixCommonStorage and summaryFieldDetails.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "sub_module_data", "ModuleMapper", "WebTabGroup", "WebTab", "ApplicationDetail", "Application", "MetaModel", "MetaModule", "web_tab_module_mapper", "web_tab_permission_mapper", "notifications", "ApprovalData", "portalApps", "UserSelectedFields", "Module1", "View1", "CrossRef1", "ViewGroup1", "Module2", "View2", "CrossRef2", "ViewGroup2", "Module3", "View3", "CrossRef3", "ViewGroup3", "Module4", "View4", "CrossRef4", "ViewGroup4", "Module5", "View5", "CrossRef5", "ViewGroup5", "Module6", "View6", "CrossRef6", "ViewGroup6", "Module7", "View7", "CrossRef7", "ViewGroup7", "Module8", "View8", "CrossRef8", "ViewGroup8", "Module9", "View9", "CrossRef9", "ViewGroup9", "Module10", "View10", "CrossRef10", "ViewGroup10", "Module11", "View11", "CrossRef11", "ViewGroup11", "Module12", "View12", "CrossRef12", "ViewGroup12", "Module13", "View13", "CrossRef13", "ViewGroup13", "Module14", "View14", "CrossRef14", "ViewGroup14", "Module15", "View15", "CrossRef15", "ViewGroup15", "Module16", "View16", "CrossRef16", "ViewGroup16", "Module17", "View17", "CrossRef17", "ViewGroup17", "Module18", "View18", "CrossRef18", "ViewGroup18", "Module19", "View19", "CrossRef19", "ViewGroup19", "Module20", "View20", "CrossRef20", "ViewGroup20", "Module21", "View21", "CrossRef21", "ViewGroup21", "Module22", "View22", "CrossRef22", "ViewGroup22", "Module23", "View23", "CrossRef23", "ViewGroup23", "Module24", "View24", "CrossRef24", "ViewGroup24", "Module25", "View25", "CrossRef25", "ViewGroup25", "Module26", "View26", "CrossRef26", "ViewGroup26", "Module27", "View27", "CrossRef27", "ViewGroup27", "Module28", "View28", "CrossRef28", "ViewGroup28", "Module29", "View29", "CrossRef29", "ViewGroup29", "Module30", "View30", "CrossRef30", "ViewGroup30", "CyvalixCommonStorage", "summaryFieldDetails");
  }

  // Empties every listed table in one transaction, then checkpoints and compacts the file. Only
  // rows are removed: the tables, room_master_table and its hash stay, so the schema and identity
  // checks on the next open still pass.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread; the work below is a long series of writes followed by
    // a checkpoint and VACUUM.
    super.assertNotMainThread();
    // Getting the writable handle opens the database if it is not open yet, which runs the open
    // callbacks from createOpenHelper before any delete.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // All deletes share one transaction: either every table is emptied, or, if any statement
      // throws, none of them is.
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // With checks deferred, foreign keys are enforced only at commit, so the DELETE order need
        // not follow parent-child links. A parent deleted before its child is fine as long as both
        // are gone when the transaction ends.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // The fourteen tables without an index are cleared first, in the order of the tracker's
      // list.
      _db.execSQL("DELETE FROM `sub_module_data`");
      _db.execSQL("DELETE FROM `ModuleMapper`");
      _db.execSQL("DELETE FROM `WebTabGroup`");
      _db.execSQL("DELETE FROM `WebTab`");
      _db.execSQL("DELETE FROM `ApplicationDetail`");
      _db.execSQL("DELETE FROM `Application`");
      _db.execSQL("DELETE FROM `MetaModel`");
      _db.execSQL("DELETE FROM `MetaModule`");
      _db.execSQL("DELETE FROM `web_tab_module_mapper`");
      _db.execSQL("DELETE FROM `web_tab_permission_mapper`");
      _db.execSQL("DELETE FROM `notifications`");
      _db.execSQL("DELETE FROM `ApprovalData`");
      _db.execSQL("DELETE FROM `portalApps`");
      _db.execSQL("DELETE FROM `UserSelectedFields`");
      // Next come four tables for each index from 1 to 30, Module, View, CrossRef and ViewGroup,
      // 120 statements in all. A table missing from the file would make its DELETE throw and roll
      // back the whole clear.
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
      // The last two tables close the list, for 136 DELETEs in total, matching the names given to
      // the invalidation tracker.
      _db.execSQL("DELETE FROM `CyvalixCommonStorage`");
      _db.execSQL("DELETE FROM `summaryFieldDetails`");
      // Marked successful only after every DELETE has returned; an exception skips this line, so
      // endTransaction rolls back.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction commits or rolls back. If clearAllTables was called inside an outer
      // transaction, this ends only the nested level and the outer transaction stays open.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A FULL WAL checkpoint copies the log back into the main file. The cursor is closed at once
      // because only the side effect is wanted. This step also runs after a rollback.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open. Otherwise it rebuilds the file and releases the space the deletes freed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * A final subclass of CyvalixCoreDataBase. The member shown here only supplies the converter
   * table. Because the class is final, this table cannot be extended by subclassing, so new entries
   * must be added in the method itself.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Keys are DAO interface classes, and each value is the converter-class list that the matching
    // implementation reports through its static getRequiredConverters. A HashMap is used, so entry
    // order carries no meaning, and putting the same key twice would keep only the later list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
    // Thirty ModuleDataDao entries, one per index, each paired with the Impl of the same index.
    _typeConvertersMap.put(ModuleDataDao1.class, ModuleDataDao1_Impl.getRequiredConverters());
    _typeConvertersMap.put(ModuleDataDao2.class, ModuleDataDao2_Impl.getRequiredConverters());
    _typeConvertersMap.put(ModuleDataDao3.class, ModuleDataDao3_Impl.getRequiredConverters());
    _typeConvertersMap.put(ModuleDataDao4.class, ModuleDataDao4_Impl.getRequiredConverters());
    _typeConvertersMap.put(ModuleDataDao5.class, ModuleDataDao5_Impl.getRequiredConverters());
    _typeConvertersMap.put(ModuleDataDao6.class, ModuleDataDao6_Impl.getRequiredConverters());
    _typeConvertersMap.put(ModuleDataDao7.class, ModuleDataDao7_Impl.getRequiredConverters());
    _typeConvertersMap.put(ModuleDataDao8.class, ModuleDataDao8_Impl.getRequiredConverters());
    _typeConvertersMap.put(ModuleDataDao9.class, ModuleDataDao9_Impl.getRequiredConverters());
    _typeConvertersMap.put(ModuleDataDao10.class, ModuleDataDao10_Impl.getRequiredConverters());
    _typeConvertersMap.put(ModuleDataDao11.class, ModuleDataDao11_Impl.getRequiredConverters());
    _typeConvertersMap.put(ModuleDataDao12.class, ModuleDataDao12_Impl.getRequiredConverters());
    _typeConvertersMap.put(ModuleDataDao13.class, ModuleDataDao13_Impl.getRequiredConverters());
    _typeConvertersMap.put(ModuleDataDao14.class, ModuleDataDao14_Impl.getRequiredConverters());
    _typeConvertersMap.put(ModuleDataDao15.class, ModuleDataDao15_Impl.getRequiredConverters());
    _typeConvertersMap.put(ModuleDataDao16.class, ModuleDataDao16_Impl.getRequiredConverters());
    _typeConvertersMap.put(ModuleDataDao17.class, ModuleDataDao17_Impl.getRequiredConverters());
    _typeConvertersMap.put(ModuleDataDao18.class, ModuleDataDao18_Impl.getRequiredConverters());
    _typeConvertersMap.put(ModuleDataDao19.class, ModuleDataDao19_Impl.getRequiredConverters());
    _typeConvertersMap.put(ModuleDataDao20.class, ModuleDataDao20_Impl.getRequiredConverters());
    _typeConvertersMap.put(ModuleDataDao21.class, ModuleDataDao21_Impl.getRequiredConverters());
    _typeConvertersMap.put(ModuleDataDao22.class, ModuleDataDao22_Impl.getRequiredConverters());
    _typeConvertersMap.put(ModuleDataDao23.class, ModuleDataDao23_Impl.getRequiredConverters());
    _typeConvertersMap.put(ModuleDataDao24.class, ModuleDataDao24_Impl.getRequiredConverters());
    _typeConvertersMap.put(ModuleDataDao25.class, ModuleDataDao25_Impl.getRequiredConverters());
    _typeConvertersMap.put(ModuleDataDao26.class, ModuleDataDao26_Impl.getRequiredConverters());
    _typeConvertersMap.put(ModuleDataDao27.class, ModuleDataDao27_Impl.getRequiredConverters());
    _typeConvertersMap.put(ModuleDataDao28.class, ModuleDataDao28_Impl.getRequiredConverters());
    _typeConvertersMap.put(ModuleDataDao29.class, ModuleDataDao29_Impl.getRequiredConverters());
    _typeConvertersMap.put(ModuleDataDao30.class, ModuleDataDao30_Impl.getRequiredConverters());
    // Thirty ViewDao entries, each interface paired with the Impl of the same index.
    _typeConvertersMap.put(ViewDao1.class, ViewDao1_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewDao2.class, ViewDao2_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewDao3.class, ViewDao3_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewDao4.class, ViewDao4_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewDao5.class, ViewDao5_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewDao6.class, ViewDao6_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewDao7.class, ViewDao7_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewDao8.class, ViewDao8_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewDao9.class, ViewDao9_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewDao10.class, ViewDao10_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewDao11.class, ViewDao11_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewDao12.class, ViewDao12_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewDao13.class, ViewDao13_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewDao14.class, ViewDao14_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewDao15.class, ViewDao15_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewDao16.class, ViewDao16_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewDao17.class, ViewDao17_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewDao18.class, ViewDao18_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewDao19.class, ViewDao19_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewDao20.class, ViewDao20_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewDao21.class, ViewDao21_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewDao22.class, ViewDao22_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewDao23.class, ViewDao23_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewDao24.class, ViewDao24_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewDao25.class, ViewDao25_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewDao26.class, ViewDao26_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewDao27.class, ViewDao27_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewDao28.class, ViewDao28_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewDao29.class, ViewDao29_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewDao30.class, ViewDao30_Impl.getRequiredConverters());
    // Thirty CrossRefDao entries, paired index for index with their Impl classes.
    _typeConvertersMap.put(CrossRefDao1.class, CrossRefDao1_Impl.getRequiredConverters());
    _typeConvertersMap.put(CrossRefDao2.class, CrossRefDao2_Impl.getRequiredConverters());
    _typeConvertersMap.put(CrossRefDao3.class, CrossRefDao3_Impl.getRequiredConverters());
    _typeConvertersMap.put(CrossRefDao4.class, CrossRefDao4_Impl.getRequiredConverters());
    _typeConvertersMap.put(CrossRefDao5.class, CrossRefDao5_Impl.getRequiredConverters());
    _typeConvertersMap.put(CrossRefDao6.class, CrossRefDao6_Impl.getRequiredConverters());
    _typeConvertersMap.put(CrossRefDao7.class, CrossRefDao7_Impl.getRequiredConverters());
    _typeConvertersMap.put(CrossRefDao8.class, CrossRefDao8_Impl.getRequiredConverters());
    _typeConvertersMap.put(CrossRefDao9.class, CrossRefDao9_Impl.getRequiredConverters());
    _typeConvertersMap.put(CrossRefDao10.class, CrossRefDao10_Impl.getRequiredConverters());
    _typeConvertersMap.put(CrossRefDao11.class, CrossRefDao11_Impl.getRequiredConverters());
    _typeConvertersMap.put(CrossRefDao12.class, CrossRefDao12_Impl.getRequiredConverters());
    _typeConvertersMap.put(CrossRefDao13.class, CrossRefDao13_Impl.getRequiredConverters());
    _typeConvertersMap.put(CrossRefDao14.class, CrossRefDao14_Impl.getRequiredConverters());
    _typeConvertersMap.put(CrossRefDao15.class, CrossRefDao15_Impl.getRequiredConverters());
    _typeConvertersMap.put(CrossRefDao16.class, CrossRefDao16_Impl.getRequiredConverters());
    _typeConvertersMap.put(CrossRefDao17.class, CrossRefDao17_Impl.getRequiredConverters());
    _typeConvertersMap.put(CrossRefDao18.class, CrossRefDao18_Impl.getRequiredConverters());
    _typeConvertersMap.put(CrossRefDao19.class, CrossRefDao19_Impl.getRequiredConverters());
    _typeConvertersMap.put(CrossRefDao20.class, CrossRefDao20_Impl.getRequiredConverters());
    _typeConvertersMap.put(CrossRefDao21.class, CrossRefDao21_Impl.getRequiredConverters());
    _typeConvertersMap.put(CrossRefDao22.class, CrossRefDao22_Impl.getRequiredConverters());
    _typeConvertersMap.put(CrossRefDao23.class, CrossRefDao23_Impl.getRequiredConverters());
    _typeConvertersMap.put(CrossRefDao24.class, CrossRefDao24_Impl.getRequiredConverters());
    _typeConvertersMap.put(CrossRefDao25.class, CrossRefDao25_Impl.getRequiredConverters());
    _typeConvertersMap.put(CrossRefDao26.class, CrossRefDao26_Impl.getRequiredConverters());
    _typeConvertersMap.put(CrossRefDao27.class, CrossRefDao27_Impl.getRequiredConverters());
    _typeConvertersMap.put(CrossRefDao28.class, CrossRefDao28_Impl.getRequiredConverters());
    _typeConvertersMap.put(CrossRefDao29.class, CrossRefDao29_Impl.getRequiredConverters());
    _typeConvertersMap.put(CrossRefDao30.class, CrossRefDao30_Impl.getRequiredConverters());
    // Thirty ViewGroupDao entries, each keyed by its interface and valued by its Impl's list.
    _typeConvertersMap.put(ViewGroupDao1.class, ViewGroupDao1_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewGroupDao2.class, ViewGroupDao2_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewGroupDao3.class, ViewGroupDao3_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewGroupDao4.class, ViewGroupDao4_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewGroupDao5.class, ViewGroupDao5_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewGroupDao6.class, ViewGroupDao6_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewGroupDao7.class, ViewGroupDao7_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewGroupDao8.class, ViewGroupDao8_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewGroupDao9.class, ViewGroupDao9_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewGroupDao10.class, ViewGroupDao10_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewGroupDao11.class, ViewGroupDao11_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewGroupDao12.class, ViewGroupDao12_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewGroupDao13.class, ViewGroupDao13_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewGroupDao14.class, ViewGroupDao14_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewGroupDao15.class, ViewGroupDao15_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewGroupDao16.class, ViewGroupDao16_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewGroupDao17.class, ViewGroupDao17_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewGroupDao18.class, ViewGroupDao18_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewGroupDao19.class, ViewGroupDao19_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewGroupDao20.class, ViewGroupDao20_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewGroupDao21.class, ViewGroupDao21_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewGroupDao22.class, ViewGroupDao22_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewGroupDao23.class, ViewGroupDao23_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewGroupDao24.class, ViewGroupDao24_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewGroupDao25.class, ViewGroupDao25_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewGroupDao26.class, ViewGroupDao26_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewGroupDao27.class, ViewGroupDao27_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewGroupDao28.class, ViewGroupDao28_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewGroupDao29.class, ViewGroupDao29_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewGroupDao30.class, ViewGroupDao30_Impl.getRequiredConverters());
    // Thirty RelationDao entries complete the 150 indexed DAOs.
    _typeConvertersMap.put(RelationDao1.class, RelationDao1_Impl.getRequiredConverters());
    _typeConvertersMap.put(RelationDao2.class, RelationDao2_Impl.getRequiredConverters());
    _typeConvertersMap.put(RelationDao3.class, RelationDao3_Impl.getRequiredConverters());
    _typeConvertersMap.put(RelationDao4.class, RelationDao4_Impl.getRequiredConverters());
    _typeConvertersMap.put(RelationDao5.class, RelationDao5_Impl.getRequiredConverters());
    _typeConvertersMap.put(RelationDao6.class, RelationDao6_Impl.getRequiredConverters());
    _typeConvertersMap.put(RelationDao7.class, RelationDao7_Impl.getRequiredConverters());
    _typeConvertersMap.put(RelationDao8.class, RelationDao8_Impl.getRequiredConverters());
    _typeConvertersMap.put(RelationDao9.class, RelationDao9_Impl.getRequiredConverters());
    _typeConvertersMap.put(RelationDao10.class, RelationDao10_Impl.getRequiredConverters());
    _typeConvertersMap.put(RelationDao11.class, RelationDao11_Impl.getRequiredConverters());
    _typeConvertersMap.put(RelationDao12.class, RelationDao12_Impl.getRequiredConverters());
    _typeConvertersMap.put(RelationDao13.class, RelationDao13_Impl.getRequiredConverters());
    _typeConvertersMap.put(RelationDao14.class, RelationDao14_Impl.getRequiredConverters());
    _typeConvertersMap.put(RelationDao15.class, RelationDao15_Impl.getRequiredConverters());
    _typeConvertersMap.put(RelationDao16.class, RelationDao16_Impl.getRequiredConverters());
    _typeConvertersMap.put(RelationDao17.class, RelationDao17_Impl.getRequiredConverters());
    _typeConvertersMap.put(RelationDao18.class, RelationDao18_Impl.getRequiredConverters());
    _typeConvertersMap.put(RelationDao19.class, RelationDao19_Impl.getRequiredConverters());
    _typeConvertersMap.put(RelationDao20.class, RelationDao20_Impl.getRequiredConverters());
    _typeConvertersMap.put(RelationDao21.class, RelationDao21_Impl.getRequiredConverters());
    _typeConvertersMap.put(RelationDao22.class, RelationDao22_Impl.getRequiredConverters());
    _typeConvertersMap.put(RelationDao23.class, RelationDao23_Impl.getRequiredConverters());
    _typeConvertersMap.put(RelationDao24.class, RelationDao24_Impl.getRequiredConverters());
    _typeConvertersMap.put(RelationDao25.class, RelationDao25_Impl.getRequiredConverters());
    _typeConvertersMap.put(RelationDao26.class, RelationDao26_Impl.getRequiredConverters());
    _typeConvertersMap.put(RelationDao27.class, RelationDao27_Impl.getRequiredConverters());
    _typeConvertersMap.put(RelationDao28.class, RelationDao28_Impl.getRequiredConverters());
    _typeConvertersMap.put(RelationDao29.class, RelationDao29_Impl.getRequiredConverters());
    _typeConvertersMap.put(RelationDao30.class, RelationDao30_Impl.getRequiredConverters());
    // The sixteen DAOs without an index come last. Together with the 150 indexed ones this makes
    // 166 entries, one for each DAO accessor in this class.
    _typeConvertersMap.put(ModuleMapperDao.class, ModuleMapperDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MetaModelDao.class, MetaModelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MetaModuleDao.class, MetaModuleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SubModuleDao.class, SubModuleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserSelectedFieldsDao.class, UserSelectedFieldsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NotificationDao.class, NotificationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ApplicationDetailDao.class, ApplicationDetailDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ApplicationDao.class, ApplicationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WebTabGroupDao.class, WebTabGroupDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WebTabDao.class, WebTabDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WebTabModuleDao.class, WebTabModuleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WebTabPermissionDao.class, WebTabPermissionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ApprovalDataDao.class, ApprovalDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PortalAppsDao.class, PortalAppsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CyvalixCommonStorageDao.class, CyvalixCommonStorageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SummaryFieldDetailsDao.class, SummaryFieldDetailsDao_Impl.getRequiredConverters());
    // A new map is built on every call; nothing is cached here.
    return _typeConvertersMap;
  }

  /**
   * Database implementation: holds the cached DAO fields and the accessors that create
   * each module data DAO on first use.
   */
  // Each cached DAO field is volatile so that the unlocked null check in its accessor sees a fully
  // built instance. Without volatile, another thread could read a non-null reference before the
  // constructor's writes are visible. Every field starts null and is written at most once, under
  // the lock on this database object.
  private volatile ModuleDataDao1 _moduleDataDao1;

  // Like the field before it, this one stays null until moduleDataDao2 first runs, and only that
  // accessor writes it.
  private volatile ModuleDataDao2 _moduleDataDao2;

  private volatile ModuleDataDao3 _moduleDataDao3;

  private volatile ModuleDataDao4 _moduleDataDao4;

  private volatile ModuleDataDao5 _moduleDataDao5;

  private volatile ModuleDataDao6 _moduleDataDao6;

  private volatile ModuleDataDao7 _moduleDataDao7;

  private volatile ModuleDataDao8 _moduleDataDao8;

  private volatile ModuleDataDao9 _moduleDataDao9;

  private volatile ModuleDataDao10 _moduleDataDao10;

  private volatile ModuleDataDao11 _moduleDataDao11;

  private volatile ModuleDataDao12 _moduleDataDao12;

  private volatile ModuleDataDao13 _moduleDataDao13;

  private volatile ModuleDataDao14 _moduleDataDao14;

  private volatile ModuleDataDao15 _moduleDataDao15;

  private volatile ModuleDataDao16 _moduleDataDao16;

  private volatile ModuleDataDao17 _moduleDataDao17;

  private volatile ModuleDataDao18 _moduleDataDao18;

  private volatile ModuleDataDao19 _moduleDataDao19;

  private volatile ModuleDataDao20 _moduleDataDao20;

  private volatile ModuleDataDao21 _moduleDataDao21;

  private volatile ModuleDataDao22 _moduleDataDao22;

  private volatile ModuleDataDao23 _moduleDataDao23;

  private volatile ModuleDataDao24 _moduleDataDao24;

  private volatile ModuleDataDao25 _moduleDataDao25;

  private volatile ModuleDataDao26 _moduleDataDao26;

  private volatile ModuleDataDao27 _moduleDataDao27;

  private volatile ModuleDataDao28 _moduleDataDao28;

  private volatile ModuleDataDao29 _moduleDataDao29;

  // Last of the thirty module-data fields; it is written only by moduleDataDao30.
  private volatile ModuleDataDao30 _moduleDataDao30;

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No AutoMigrationSpec classes are required; each call returns a new, empty HashSet.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecs = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecs;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations: Arrays.asList() with no arguments gives an empty fixed-size list, so a
    // caller that tries to add to it gets UnsupportedOperationException. Version changes therefore
    // depend on whatever the DatabaseConfiguration supplies.
    return Arrays.asList();
  }

  // Returns the cached ModuleDataDao1 at once when it is set. Only the first call, or calls that
  // race it, take the lock on this database and build ModuleDataDao1_Impl.
  @Override
  public ModuleDataDao1 moduleDataDao1() {
    // The fast path is one volatile read with no lock. After the first successful call, every
    // later call ends here.
    if (_moduleDataDao1 != null) {
      return _moduleDataDao1;
    } else {
      synchronized(this) {
        // The second check handles two threads that both saw null above: the one that gets the
        // lock second finds the field already written and builds nothing.
        if(_moduleDataDao1 == null) {
          _moduleDataDao1 = new ModuleDataDao1_Impl(this);
        }
        // Returning from inside the lock re-reads the field after any write, so a normal return is
        // never null.
        return _moduleDataDao1;
      }
    }
  }

  // If two threads both find _moduleDataDao2 null, the second to get the lock sees the field the
  // first wrote and returns that same instance, so ModuleDataDao2_Impl is built once.
  @Override
  public ModuleDataDao2 moduleDataDao2() {
    if (_moduleDataDao2 != null) {
      return _moduleDataDao2;
    } else {
      synchronized(this) {
        if(_moduleDataDao2 == null) {
          _moduleDataDao2 = new ModuleDataDao2_Impl(this);
        }
        return _moduleDataDao2;
      }
    }
  }

  // Should the ModuleDataDao3_Impl constructor throw, the field stays null and the exception
  // reaches the caller; the next call tries to build it again.
  @Override
  public ModuleDataDao3 moduleDataDao3() {
    if (_moduleDataDao3 != null) {
      return _moduleDataDao3;
    } else {
      synchronized(this) {
        if(_moduleDataDao3 == null) {
          _moduleDataDao3 = new ModuleDataDao3_Impl(this);
        }
        return _moduleDataDao3;
      }
    }
  }

  // Locks this database object, the same monitor every accessor here uses, so a first call here
  // waits while another DAO is being built for the first time.
  @Override
  public ModuleDataDao4 moduleDataDao4() {
    if (_moduleDataDao4 != null) {
      return _moduleDataDao4;
    } else {
      synchronized(this) {
        if(_moduleDataDao4 == null) {
          _moduleDataDao4 = new ModuleDataDao4_Impl(this);
        }
        return _moduleDataDao4;
      }
    }
  }

  // ModuleDataDao5_Impl is given this database, so the instance belongs to this object; another
  // CyvalixCoreDataBase_Impl builds and caches its own.
  @Override
  public ModuleDataDao5 moduleDataDao5() {
    if (_moduleDataDao5 != null) {
      return _moduleDataDao5;
    } else {
      synchronized(this) {
        if(_moduleDataDao5 == null) {
          _moduleDataDao5 = new ModuleDataDao5_Impl(this);
        }
        return _moduleDataDao5;
      }
    }
  }

  // Trace: the first call finds null, locks, builds ModuleDataDao6_Impl, stores it and returns it
  // from inside the lock. Later calls pass the first check and return after one volatile read.
  @Override
  public ModuleDataDao6 moduleDataDao6() {
    if (_moduleDataDao6 != null) {
      return _moduleDataDao6;
    } else {
      synchronized(this) {
        if(_moduleDataDao6 == null) {
          _moduleDataDao6 = new ModuleDataDao6_Impl(this);
        }
        return _moduleDataDao6;
      }
    }
  }

  // Nothing in this class sets _moduleDataDao7 back to null, so every caller for the life of this
  // database shares one instance.
  @Override
  public ModuleDataDao7 moduleDataDao7() {
    if (_moduleDataDao7 != null) {
      return _moduleDataDao7;
    } else {
      synchronized(this) {
        if(_moduleDataDao7 == null) {
          _moduleDataDao7 = new ModuleDataDao7_Impl(this);
        }
        return _moduleDataDao7;
      }
    }
  }

  // Callers receive a shared object, and the cost of building ModuleDataDao8_Impl is paid at most
  // once per database object, not once per call.
  @Override
  public ModuleDataDao8 moduleDataDao8() {
    if (_moduleDataDao8 != null) {
      return _moduleDataDao8;
    } else {
      synchronized(this) {
        if(_moduleDataDao8 == null) {
          _moduleDataDao8 = new ModuleDataDao8_Impl(this);
        }
        return _moduleDataDao8;
      }
    }
  }

  // The unlocked first read works because the field is volatile. The locked second check covers
  // the gap between that read and taking the monitor.
  @Override
  public ModuleDataDao9 moduleDataDao9() {
    if (_moduleDataDao9 != null) {
      return _moduleDataDao9;
    } else {
      synchronized(this) {
        if(_moduleDataDao9 == null) {
          _moduleDataDao9 = new ModuleDataDao9_Impl(this);
        }
        return _moduleDataDao9;
      }
    }
  }

  // Returns the one ModuleDataDao10 held by this database, building ModuleDataDao10_Impl under the
  // lock only when the field is still null.
  @Override
  public ModuleDataDao10 moduleDataDao10() {
    if (_moduleDataDao10 != null) {
      return _moduleDataDao10;
    } else {
      synchronized(this) {
        if(_moduleDataDao10 == null) {
          _moduleDataDao10 = new ModuleDataDao10_Impl(this);
        }
        return _moduleDataDao10;
      }
    }
  }

  // Two racing first calls for ModuleDataDao11 end with one construction: the loser of the lock
  // finds the field set and returns it.
  @Override
  public ModuleDataDao11 moduleDataDao11() {
    if (_moduleDataDao11 != null) {
      return _moduleDataDao11;
    } else {
      synchronized(this) {
        if(_moduleDataDao11 == null) {
          _moduleDataDao11 = new ModuleDataDao11_Impl(this);
        }
        return _moduleDataDao11;
      }
    }
  }

  // A constructor failure in ModuleDataDao12_Impl leaves the field null, so the failure repeats on
  // the next call rather than being cached.
  @Override
  public ModuleDataDao12 moduleDataDao12() {
    if (_moduleDataDao12 != null) {
      return _moduleDataDao12;
    } else {
      synchronized(this) {
        if(_moduleDataDao12 == null) {
          _moduleDataDao12 = new ModuleDataDao12_Impl(this);
        }
        return _moduleDataDao12;
      }
    }
  }

  // The interface ModuleDataDao13 is also a key in getRequiredTypeConverters, where
  // ModuleDataDao13_Impl reports the converters it needs.
  @Override
  public ModuleDataDao13 moduleDataDao13() {
    if (_moduleDataDao13 != null) {
      return _moduleDataDao13;
    } else {
      synchronized(this) {
        if(_moduleDataDao13 == null) {
          _moduleDataDao13 = new ModuleDataDao13_Impl(this);
        }
        return _moduleDataDao13;
      }
    }
  }

  // First-time builds here share the monitor on this object with every other accessor and with any
  // other code that locks this database.
  @Override
  public ModuleDataDao14 moduleDataDao14() {
    if (_moduleDataDao14 != null) {
      return _moduleDataDao14;
    } else {
      synchronized(this) {
        if(_moduleDataDao14 == null) {
          _moduleDataDao14 = new ModuleDataDao14_Impl(this);
        }
        return _moduleDataDao14;
      }
    }
  }

  // Once built, ModuleDataDao15 is returned without locking; the synchronized block is entered
  // only while the field is still null.
  @Override
  public ModuleDataDao15 moduleDataDao15() {
    if (_moduleDataDao15 != null) {
      return _moduleDataDao15;
    } else {
      synchronized(this) {
        if(_moduleDataDao15 == null) {
          _moduleDataDao15 = new ModuleDataDao15_Impl(this);
        }
        return _moduleDataDao15;
      }
    }
  }

  // The instance is created with this database passed in, so it is bound to this object and never
  // shared with another database object.
  @Override
  public ModuleDataDao16 moduleDataDao16() {
    if (_moduleDataDao16 != null) {
      return _moduleDataDao16;
    } else {
      synchronized(this) {
        if(_moduleDataDao16 == null) {
          _moduleDataDao16 = new ModuleDataDao16_Impl(this);
        }
        return _moduleDataDao16;
      }
    }
  }

  // A normal return is never null: either the fast path saw a built instance or the locked path
  // just stored one.
  @Override
  public ModuleDataDao17 moduleDataDao17() {
    if (_moduleDataDao17 != null) {
      return _moduleDataDao17;
    } else {
      synchronized(this) {
        if(_moduleDataDao17 == null) {
          _moduleDataDao17 = new ModuleDataDao17_Impl(this);
        }
        return _moduleDataDao17;
      }
    }
  }

  // Only the thread holding the lock writes _moduleDataDao18, and the volatile write makes the
  // fully built object visible to the fast path of other threads.
  @Override
  public ModuleDataDao18 moduleDataDao18() {
    if (_moduleDataDao18 != null) {
      return _moduleDataDao18;
    } else {
      synchronized(this) {
        if(_moduleDataDao18 == null) {
          _moduleDataDao18 = new ModuleDataDao18_Impl(this);
        }
        return _moduleDataDao18;
      }
    }
  }

  // Same lazy pattern: ModuleDataDao19_Impl is built at most once per database object, on the
  // first call that finds the field null.
  @Override
  public ModuleDataDao19 moduleDataDao19() {
    if (_moduleDataDao19 != null) {
      return _moduleDataDao19;
    } else {
      synchronized(this) {
        if(_moduleDataDao19 == null) {
          _moduleDataDao19 = new ModuleDataDao19_Impl(this);
        }
        return _moduleDataDao19;
      }
    }
  }

  // Concurrent first calls queue on the lock; the first builds ModuleDataDao20_Impl, and the rest
  // read the stored field and return the same object.
  @Override
  public ModuleDataDao20 moduleDataDao20() {
    if (_moduleDataDao20 != null) {
      return _moduleDataDao20;
    } else {
      synchronized(this) {
        if(_moduleDataDao20 == null) {
          _moduleDataDao20 = new ModuleDataDao20_Impl(this);
        }
        return _moduleDataDao20;
      }
    }
  }

  // If building ModuleDataDao21_Impl throws, nothing is stored, the lock is released by the
  // synchronized block, and the next caller retries.
  @Override
  public ModuleDataDao21 moduleDataDao21() {
    if (_moduleDataDao21 != null) {
      return _moduleDataDao21;
    } else {
      synchronized(this) {
        if(_moduleDataDao21 == null) {
          _moduleDataDao21 = new ModuleDataDao21_Impl(this);
        }
        return _moduleDataDao21;
      }
    }
  }

  // All callers of moduleDataDao22 share one object for the lifetime of this database, since the
  // field is never cleared here.
  @Override
  public ModuleDataDao22 moduleDataDao22() {
    if (_moduleDataDao22 != null) {
      return _moduleDataDao22;
    } else {
      synchronized(this) {
        if(_moduleDataDao22 == null) {
          _moduleDataDao22 = new ModuleDataDao22_Impl(this);
        }
        return _moduleDataDao22;
      }
    }
  }

  // Trace for a later call: _moduleDataDao23 is non-null, so the method returns at the first check
  // without entering the lock.
  @Override
  public ModuleDataDao23 moduleDataDao23() {
    if (_moduleDataDao23 != null) {
      return _moduleDataDao23;
    } else {
      synchronized(this) {
        if(_moduleDataDao23 == null) {
          _moduleDataDao23 = new ModuleDataDao23_Impl(this);
        }
        return _moduleDataDao23;
      }
    }
  }

  // ModuleDataDao24 appears in the converter map as well; its Impl's static list is read there
  // independently of whether this accessor has run.
  @Override
  public ModuleDataDao24 moduleDataDao24() {
    if (_moduleDataDao24 != null) {
      return _moduleDataDao24;
    } else {
      synchronized(this) {
        if(_moduleDataDao24 == null) {
          _moduleDataDao24 = new ModuleDataDao24_Impl(this);
        }
        return _moduleDataDao24;
      }
    }
  }

  // The lock on this database also serialises this first build with the first builds of the view,
  // cross-reference, group and relation DAOs.
  @Override
  public ModuleDataDao25 moduleDataDao25() {
    if (_moduleDataDao25 != null) {
      return _moduleDataDao25;
    } else {
      synchronized(this) {
        if(_moduleDataDao25 == null) {
          _moduleDataDao25 = new ModuleDataDao25_Impl(this);
        }
        return _moduleDataDao25;
      }
    }
  }

  // The double check on _moduleDataDao26 gives one construction however many threads reach this
  // method at once.
  @Override
  public ModuleDataDao26 moduleDataDao26() {
    if (_moduleDataDao26 != null) {
      return _moduleDataDao26;
    } else {
      synchronized(this) {
        if(_moduleDataDao26 == null) {
          _moduleDataDao26 = new ModuleDataDao26_Impl(this);
        }
        return _moduleDataDao26;
      }
    }
  }

  // ModuleDataDao27_Impl receives this database, so its queries run against the helper that
  // createOpenHelper set up for this object.
  @Override
  public ModuleDataDao27 moduleDataDao27() {
    if (_moduleDataDao27 != null) {
      return _moduleDataDao27;
    } else {
      synchronized(this) {
        if(_moduleDataDao27 == null) {
          _moduleDataDao27 = new ModuleDataDao27_Impl(this);
        }
        return _moduleDataDao27;
      }
    }
  }

  // The field is private and written only here, so this method is the only way to obtain the
  // cached ModuleDataDao28.
  @Override
  public ModuleDataDao28 moduleDataDao28() {
    if (_moduleDataDao28 != null) {
      return _moduleDataDao28;
    } else {
      synchronized(this) {
        if(_moduleDataDao28 == null) {
          _moduleDataDao28 = new ModuleDataDao28_Impl(this);
        }
        return _moduleDataDao28;
      }
    }
  }

  // Returns inside the lock after the possible write, so the value handed back is the stored
  // instance, not a local copy.
  @Override
  public ModuleDataDao29 moduleDataDao29() {
    if (_moduleDataDao29 != null) {
      return _moduleDataDao29;
    } else {
      synchronized(this) {
        if(_moduleDataDao29 == null) {
          _moduleDataDao29 = new ModuleDataDao29_Impl(this);
        }
        return _moduleDataDao29;
      }
    }
  }

  // Last module-data accessor; like the others it builds ModuleDataDao30_Impl on the first call
  // and returns the cached object afterwards.
  @Override
  public ModuleDataDao30 moduleDataDao30() {
    if (_moduleDataDao30 != null) {
      return _moduleDataDao30;
    } else {
      synchronized(this) {
        if(_moduleDataDao30 == null) {
          _moduleDataDao30 = new ModuleDataDao30_Impl(this);
        }
        return _moduleDataDao30;
      }
    }
  }

  // Lazily created, double-checked accessors for the view DAOs and the cross-reference DAOs
  // of the database.
  private volatile ViewDao1 _viewDao1;

  private volatile ViewDao2 _viewDao2;

  private volatile ViewDao3 _viewDao3;

  private volatile ViewDao4 _viewDao4;

  private volatile ViewDao5 _viewDao5;

  private volatile ViewDao6 _viewDao6;

  private volatile ViewDao7 _viewDao7;

  private volatile ViewDao8 _viewDao8;

  private volatile ViewDao9 _viewDao9;

  private volatile ViewDao10 _viewDao10;

  private volatile ViewDao11 _viewDao11;

  private volatile ViewDao12 _viewDao12;

  private volatile ViewDao13 _viewDao13;

  private volatile ViewDao14 _viewDao14;

  private volatile ViewDao15 _viewDao15;

  private volatile ViewDao16 _viewDao16;

  private volatile ViewDao17 _viewDao17;

  private volatile ViewDao18 _viewDao18;

  private volatile ViewDao19 _viewDao19;

  private volatile ViewDao20 _viewDao20;

  private volatile ViewDao21 _viewDao21;

  private volatile ViewDao22 _viewDao22;

  private volatile ViewDao23 _viewDao23;

  private volatile ViewDao24 _viewDao24;

  private volatile ViewDao25 _viewDao25;

  private volatile ViewDao26 _viewDao26;

  private volatile ViewDao27 _viewDao27;

  private volatile ViewDao28 _viewDao28;

  private volatile ViewDao29 _viewDao29;

  private volatile ViewDao30 _viewDao30;

  // The first six cross-reference fields are declared among the view fields. Each stays null until
  // its crossRefDao accessor first runs, and the rest of them are declared further down.
  private volatile CrossRefDao1 _crossRefDao1;

  private volatile CrossRefDao2 _crossRefDao2;

  private volatile CrossRefDao3 _crossRefDao3;

  private volatile CrossRefDao4 _crossRefDao4;

  private volatile CrossRefDao5 _crossRefDao5;

  private volatile CrossRefDao6 _crossRefDao6;

  // Returns the cached ViewDao1 at once when set; otherwise it takes the lock on this database,
  // checks again and builds ViewDao1_Impl a single time.
  @Override
  public ViewDao1 viewDao1() {
    if (_viewDao1 != null) {
      return _viewDao1;
    } else {
      synchronized(this) {
        if(_viewDao1 == null) {
          _viewDao1 = new ViewDao1_Impl(this);
        }
        return _viewDao1;
      }
    }
  }

  // If two threads both find _viewDao2 null, the second to get the lock returns the instance the
  // first stored, so ViewDao2_Impl is built once.
  @Override
  public ViewDao2 viewDao2() {
    if (_viewDao2 != null) {
      return _viewDao2;
    } else {
      synchronized(this) {
        if(_viewDao2 == null) {
          _viewDao2 = new ViewDao2_Impl(this);
        }
        return _viewDao2;
      }
    }
  }

  // A throwing ViewDao3_Impl constructor leaves the field null and passes the exception to the
  // caller; the next call retries.
  @Override
  public ViewDao3 viewDao3() {
    if (_viewDao3 != null) {
      return _viewDao3;
    } else {
      synchronized(this) {
        if(_viewDao3 == null) {
          _viewDao3 = new ViewDao3_Impl(this);
        }
        return _viewDao3;
      }
    }
  }

  // Uses the monitor on this database shared by all DAO accessors, so first builds of different
  // DAOs never overlap.
  @Override
  public ViewDao4 viewDao4() {
    if (_viewDao4 != null) {
      return _viewDao4;
    } else {
      synchronized(this) {
        if(_viewDao4 == null) {
          _viewDao4 = new ViewDao4_Impl(this);
        }
        return _viewDao4;
      }
    }
  }

  // ViewDao5_Impl is built with this database passed in, tying the instance to this object alone.
  @Override
  public ViewDao5 viewDao5() {
    if (_viewDao5 != null) {
      return _viewDao5;
    } else {
      synchronized(this) {
        if(_viewDao5 == null) {
          _viewDao5 = new ViewDao5_Impl(this);
        }
        return _viewDao5;
      }
    }
  }

  // Trace: the first call sees null, locks, constructs, stores and returns; every later call
  // returns _viewDao6 after a single volatile read.
  @Override
  public ViewDao6 viewDao6() {
    if (_viewDao6 != null) {
      return _viewDao6;
    } else {
      synchronized(this) {
        if(_viewDao6 == null) {
          _viewDao6 = new ViewDao6_Impl(this);
        }
        return _viewDao6;
      }
    }
  }

  // The field is never set back to null here, so the same ViewDao7 serves every caller while this
  // database object lives.
  @Override
  public ViewDao7 viewDao7() {
    if (_viewDao7 != null) {
      return _viewDao7;
    } else {
      synchronized(this) {
        if(_viewDao7 == null) {
          _viewDao7 = new ViewDao7_Impl(this);
        }
        return _viewDao7;
      }
    }
  }

  // Building ViewDao8_Impl costs something only once per database object; repeated calls are one
  // field read.
  @Override
  public ViewDao8 viewDao8() {
    if (_viewDao8 != null) {
      return _viewDao8;
    } else {
      synchronized(this) {
        if(_viewDao8 == null) {
          _viewDao8 = new ViewDao8_Impl(this);
        }
        return _viewDao8;
      }
    }
  }

  // The volatile field lets the unlocked check see a fully built ViewDao9; the locked check
  // handles a thread that arrived between that read and the lock.
  @Override
  public ViewDao9 viewDao9() {
    if (_viewDao9 != null) {
      return _viewDao9;
    } else {
      synchronized(this) {
        if(_viewDao9 == null) {
          _viewDao9 = new ViewDao9_Impl(this);
        }
        return _viewDao9;
      }
    }
  }

  // Lazily builds and caches ViewDao10_Impl, returning the same object on every later call.
  @Override
  public ViewDao10 viewDao10() {
    if (_viewDao10 != null) {
      return _viewDao10;
    } else {
      synchronized(this) {
        if(_viewDao10 == null) {
          _viewDao10 = new ViewDao10_Impl(this);
        }
        return _viewDao10;
      }
    }
  }

  // Racing first calls to viewDao11 produce one instance: only the thread that finds null while
  // holding the lock constructs it.
  @Override
  public ViewDao11 viewDao11() {
    if (_viewDao11 != null) {
      return _viewDao11;
    } else {
      synchronized(this) {
        if(_viewDao11 == null) {
          _viewDao11 = new ViewDao11_Impl(this);
        }
        return _viewDao11;
      }
    }
  }

  // Exceptions from ViewDao12_Impl are not caught, so they surface to the caller with the field
  // still null.
  @Override
  public ViewDao12 viewDao12() {
    if (_viewDao12 != null) {
      return _viewDao12;
    } else {
      synchronized(this) {
        if(_viewDao12 == null) {
          _viewDao12 = new ViewDao12_Impl(this);
        }
        return _viewDao12;
      }
    }
  }

  // ViewDao13 is also keyed in getRequiredTypeConverters with the list its Impl reports.
  @Override
  public ViewDao13 viewDao13() {
    if (_viewDao13 != null) {
      return _viewDao13;
    } else {
      synchronized(this) {
        if(_viewDao13 == null) {
          _viewDao13 = new ViewDao13_Impl(this);
        }
        return _viewDao13;
      }
    }
  }

  // First construction here blocks other accessors' first constructions for as long as it holds
  // the shared lock on this object.
  @Override
  public ViewDao14 viewDao14() {
    if (_viewDao14 != null) {
      return _viewDao14;
    } else {
      synchronized(this) {
        if(_viewDao14 == null) {
          _viewDao14 = new ViewDao14_Impl(this);
        }
        return _viewDao14;
      }
    }
  }

  // Once _viewDao15 is set, the synchronized block is never entered again for this accessor.
  @Override
  public ViewDao15 viewDao15() {
    if (_viewDao15 != null) {
      return _viewDao15;
    } else {
      synchronized(this) {
        if(_viewDao15 == null) {
          _viewDao15 = new ViewDao15_Impl(this);
        }
        return _viewDao15;
      }
    }
  }

  // The instance gets this database at construction, so it works on this object's open helper and
  // connection.
  @Override
  public ViewDao16 viewDao16() {
    if (_viewDao16 != null) {
      return _viewDao16;
    } else {
      synchronized(this) {
        if(_viewDao16 == null) {
          _viewDao16 = new ViewDao16_Impl(this);
        }
        return _viewDao16;
      }
    }
  }

  // The value returned is either the one seen on the fast path or the one just stored under the
  // lock; neither path returns null normally.
  @Override
  public ViewDao17 viewDao17() {
    if (_viewDao17 != null) {
      return _viewDao17;
    } else {
      synchronized(this) {
        if(_viewDao17 == null) {
          _viewDao17 = new ViewDao17_Impl(this);
        }
        return _viewDao17;
      }
    }
  }

  // The write to _viewDao18 happens under the lock, and the volatile field publishes it to threads
  // on the fast path.
  @Override
  public ViewDao18 viewDao18() {
    if (_viewDao18 != null) {
      return _viewDao18;
    } else {
      synchronized(this) {
        if(_viewDao18 == null) {
          _viewDao18 = new ViewDao18_Impl(this);
        }
        return _viewDao18;
      }
    }
  }

  // Builds ViewDao19_Impl at most once per database object, on the first call that finds the field
  // empty.
  @Override
  public ViewDao19 viewDao19() {
    if (_viewDao19 != null) {
      return _viewDao19;
    } else {
      synchronized(this) {
        if(_viewDao19 == null) {
          _viewDao19 = new ViewDao19_Impl(this);
        }
        return _viewDao19;
      }
    }
  }

  // Threads that arrive during the first build wait on the lock, then find _viewDao20 set and
  // return it.
  @Override
  public ViewDao20 viewDao20() {
    if (_viewDao20 != null) {
      return _viewDao20;
    } else {
      synchronized(this) {
        if(_viewDao20 == null) {
          _viewDao20 = new ViewDao20_Impl(this);
        }
        return _viewDao20;
      }
    }
  }

  // A failed build of ViewDao21_Impl stores nothing, so a later call starts again from the null
  // check.
  @Override
  public ViewDao21 viewDao21() {
    if (_viewDao21 != null) {
      return _viewDao21;
    } else {
      synchronized(this) {
        if(_viewDao21 == null) {
          _viewDao21 = new ViewDao21_Impl(this);
        }
        return _viewDao21;
      }
    }
  }

  // Every caller of viewDao22 shares one object, because nothing here clears the field.
  @Override
  public ViewDao22 viewDao22() {
    if (_viewDao22 != null) {
      return _viewDao22;
    } else {
      synchronized(this) {
        if(_viewDao22 == null) {
          _viewDao22 = new ViewDao22_Impl(this);
        }
        return _viewDao22;
      }
    }
  }

  // After the first call, the method returns at the first check without locking.
  @Override
  public ViewDao23 viewDao23() {
    if (_viewDao23 != null) {
      return _viewDao23;
    } else {
      synchronized(this) {
        if(_viewDao23 == null) {
          _viewDao23 = new ViewDao23_Impl(this);
        }
        return _viewDao23;
      }
    }
  }

  // ViewDao24's converter needs are declared separately in getRequiredTypeConverters; this
  // accessor only builds and caches the DAO.
  @Override
  public ViewDao24 viewDao24() {
    if (_viewDao24 != null) {
      return _viewDao24;
    } else {
      synchronized(this) {
        if(_viewDao24 == null) {
          _viewDao24 = new ViewDao24_Impl(this);
        }
        return _viewDao24;
      }
    }
  }

  // The first build here shares the single monitor on this database with the module-data,
  // cross-reference, group and relation accessors.
  @Override
  public ViewDao25 viewDao25() {
    if (_viewDao25 != null) {
      return _viewDao25;
    } else {
      synchronized(this) {
        if(_viewDao25 == null) {
          _viewDao25 = new ViewDao25_Impl(this);
        }
        return _viewDao25;
      }
    }
  }

  // The double check on _viewDao26 keeps construction to one, however many threads call at once.
  @Override
  public ViewDao26 viewDao26() {
    if (_viewDao26 != null) {
      return _viewDao26;
    } else {
      synchronized(this) {
        if(_viewDao26 == null) {
          _viewDao26 = new ViewDao26_Impl(this);
        }
        return _viewDao26;
      }
    }
  }

  // ViewDao27_Impl is tied to this database object by the constructor argument.
  @Override
  public ViewDao27 viewDao27() {
    if (_viewDao27 != null) {
      return _viewDao27;
    } else {
      synchronized(this) {
        if(_viewDao27 == null) {
          _viewDao27 = new ViewDao27_Impl(this);
        }
        return _viewDao27;
      }
    }
  }

  // Private and written only here, _viewDao28 can be reached only through this accessor.
  @Override
  public ViewDao28 viewDao28() {
    if (_viewDao28 != null) {
      return _viewDao28;
    } else {
      synchronized(this) {
        if(_viewDao28 == null) {
          _viewDao28 = new ViewDao28_Impl(this);
        }
        return _viewDao28;
      }
    }
  }

  // The return inside the lock reads the stored field, so callers racing the first build all
  // receive the same ViewDao29.
  @Override
  public ViewDao29 viewDao29() {
    if (_viewDao29 != null) {
      return _viewDao29;
    } else {
      synchronized(this) {
        if(_viewDao29 == null) {
          _viewDao29 = new ViewDao29_Impl(this);
        }
        return _viewDao29;
      }
    }
  }

  // Last view accessor; the same lazy build-once pattern applies to ViewDao30_Impl.
  @Override
  public ViewDao30 viewDao30() {
    if (_viewDao30 != null) {
      return _viewDao30;
    } else {
      synchronized(this) {
        if(_viewDao30 == null) {
          _viewDao30 = new ViewDao30_Impl(this);
        }
        return _viewDao30;
      }
    }
  }

  // Returns the cached CrossRefDao1 when set; otherwise it locks this database, re-checks and
  // builds CrossRefDao1_Impl once.
  @Override
  public CrossRefDao1 crossRefDao1() {
    if (_crossRefDao1 != null) {
      return _crossRefDao1;
    } else {
      synchronized(this) {
        if(_crossRefDao1 == null) {
          _crossRefDao1 = new CrossRefDao1_Impl(this);
        }
        return _crossRefDao1;
      }
    }
  }

  // Two threads finding _crossRefDao2 null still produce one instance, because the second re-check
  // under the lock sees the first one's write.
  @Override
  public CrossRefDao2 crossRefDao2() {
    if (_crossRefDao2 != null) {
      return _crossRefDao2;
    } else {
      synchronized(this) {
        if(_crossRefDao2 == null) {
          _crossRefDao2 = new CrossRefDao2_Impl(this);
        }
        return _crossRefDao2;
      }
    }
  }

  // If CrossRefDao3_Impl throws during construction, the field stays null and the next call tries
  // again.
  @Override
  public CrossRefDao3 crossRefDao3() {
    if (_crossRefDao3 != null) {
      return _crossRefDao3;
    } else {
      synchronized(this) {
        if(_crossRefDao3 == null) {
          _crossRefDao3 = new CrossRefDao3_Impl(this);
        }
        return _crossRefDao3;
      }
    }
  }

  // The lock is this database object itself, the same one all other accessors use for their first
  // builds.
  @Override
  public CrossRefDao4 crossRefDao4() {
    if (_crossRefDao4 != null) {
      return _crossRefDao4;
    } else {
      synchronized(this) {
        if(_crossRefDao4 == null) {
          _crossRefDao4 = new CrossRefDao4_Impl(this);
        }
        return _crossRefDao4;
      }
    }
  }

  // CrossRefDao5_Impl receives this database, so each database object holds its own instance.
  @Override
  public CrossRefDao5 crossRefDao5() {
    if (_crossRefDao5 != null) {
      return _crossRefDao5;
    } else {
      synchronized(this) {
        if(_crossRefDao5 == null) {
          _crossRefDao5 = new CrossRefDao5_Impl(this);
        }
        return _crossRefDao5;
      }
    }
  }

  // Trace: the first call stores a new CrossRefDao6_Impl under the lock; later calls return it
  // from the unlocked check.
  @Override
  public CrossRefDao6 crossRefDao6() {
    if (_crossRefDao6 != null) {
      return _crossRefDao6;
    } else {
      synchronized(this) {
        if(_crossRefDao6 == null) {
          _crossRefDao6 = new CrossRefDao6_Impl(this);
        }
        return _crossRefDao6;
      }
    }
  }

  /**
   * Each abstract DAO accessor of CyvalixCoreDataBase is implemented by lazily creating one instance
   * and caching it on this object. Each database object therefore builds at most one instance of
   * each DAO, and only when it is first asked for. All accessors below follow the same
   * double-checked pattern, so any change to one should be copied to all of them.
   */

    private volatile CrossRefDao7 _crossRefDao7;

    // Stays null until crossRefDao8 first runs, and only that accessor writes it.
    private volatile CrossRefDao8 _crossRefDao8;

    private volatile CrossRefDao9 _crossRefDao9;

    private volatile CrossRefDao10 _crossRefDao10;

    private volatile CrossRefDao11 _crossRefDao11;

    private volatile CrossRefDao12 _crossRefDao12;

    private volatile CrossRefDao13 _crossRefDao13;

    private volatile CrossRefDao14 _crossRefDao14;

    private volatile CrossRefDao15 _crossRefDao15;

    private volatile CrossRefDao16 _crossRefDao16;

    private volatile CrossRefDao17 _crossRefDao17;

    private volatile CrossRefDao18 _crossRefDao18;

    private volatile CrossRefDao19 _crossRefDao19;

    private volatile CrossRefDao20 _crossRefDao20;

    private volatile CrossRefDao21 _crossRefDao21;

    private volatile CrossRefDao22 _crossRefDao22;

    private volatile CrossRefDao23 _crossRefDao23;

    private volatile CrossRefDao24 _crossRefDao24;

    private volatile CrossRefDao25 _crossRefDao25;

    private volatile CrossRefDao26 _crossRefDao26;

    private volatile CrossRefDao27 _crossRefDao27;

    private volatile CrossRefDao28 _crossRefDao28;

    private volatile CrossRefDao29 _crossRefDao29;

    private volatile CrossRefDao30 _crossRefDao30;

    // The eight view-group fields declared here cover indices 1 to 8; the fields for 9 to 30
    // follow the relation fields further down.
    private volatile ViewGroupDao1 _viewGroupDao1;

    private volatile ViewGroupDao2 _viewGroupDao2;

    private volatile ViewGroupDao3 _viewGroupDao3;

    private volatile ViewGroupDao4 _viewGroupDao4;

    private volatile ViewGroupDao5 _viewGroupDao5;

    private volatile ViewGroupDao6 _viewGroupDao6;

    private volatile ViewGroupDao7 _viewGroupDao7;

    private volatile ViewGroupDao8 _viewGroupDao8;

    // Nothing in this class resets _crossRefDao7, so callers share one CrossRefDao7 for the life
    // of this database.
    @Override
    public CrossRefDao7 crossRefDao7() {
        if (_crossRefDao7 != null) {
            return _crossRefDao7;
        } else {
            synchronized(this) {
                if(_crossRefDao7 == null) {
                    _crossRefDao7 = new CrossRefDao7_Impl(this);
                }
                return _crossRefDao7;
            }
        }
    }

    // Building CrossRefDao8_Impl is paid for once per database object; later calls are a single
    // volatile read.
    @Override
    public CrossRefDao8 crossRefDao8() {
        if (_crossRefDao8 != null) {
            return _crossRefDao8;
        } else {
            synchronized(this) {
                if(_crossRefDao8 == null) {
                    _crossRefDao8 = new CrossRefDao8_Impl(this);
                }
                return _crossRefDao8;
            }
        }
    }

    // The volatile field makes the unlocked read of a built CrossRefDao9 reliable; the second
    // check under the lock covers the race window.
    @Override
    public CrossRefDao9 crossRefDao9() {
        if (_crossRefDao9 != null) {
            return _crossRefDao9;
        } else {
            synchronized(this) {
                if(_crossRefDao9 == null) {
                    _crossRefDao9 = new CrossRefDao9_Impl(this);
                }
                return _crossRefDao9;
            }
        }
    }

    // Lazily builds CrossRefDao10_Impl and returns that same object on every later call.
    @Override
    public CrossRefDao10 crossRefDao10() {
        if (_crossRefDao10 != null) {
            return _crossRefDao10;
        } else {
            synchronized(this) {
                if(_crossRefDao10 == null) {
                    _crossRefDao10 = new CrossRefDao10_Impl(this);
                }
                return _crossRefDao10;
            }
        }
    }

    // Concurrent first calls give one CrossRefDao11: only the thread that finds null while holding
    // the lock constructs it.
    @Override
    public CrossRefDao11 crossRefDao11() {
        if (_crossRefDao11 != null) {
            return _crossRefDao11;
        } else {
            synchronized(this) {
                if(_crossRefDao11 == null) {
                    _crossRefDao11 = new CrossRefDao11_Impl(this);
                }
                return _crossRefDao11;
            }
        }
    }

    // Constructor exceptions from CrossRefDao12_Impl reach the caller unchanged, with nothing
    // cached.
    @Override
    public CrossRefDao12 crossRefDao12() {
        if (_crossRefDao12 != null) {
            return _crossRefDao12;
        } else {
            synchronized(this) {
                if(_crossRefDao12 == null) {
                    _crossRefDao12 = new CrossRefDao12_Impl(this);
                }
                return _crossRefDao12;
            }
        }
    }

    // CrossRefDao13 is also keyed in getRequiredTypeConverters with its Impl's converter list.
    @Override
    public CrossRefDao13 crossRefDao13() {
        if (_crossRefDao13 != null) {
            return _crossRefDao13;
        } else {
            synchronized(this) {
                if(_crossRefDao13 == null) {
                    _crossRefDao13 = new CrossRefDao13_Impl(this);
                }
                return _crossRefDao13;
            }
        }
    }

    // While this first build holds the shared lock, first builds in other accessors wait.
    @Override
    public CrossRefDao14 crossRefDao14() {
        if (_crossRefDao14 != null) {
            return _crossRefDao14;
        } else {
            synchronized(this) {
                if(_crossRefDao14 == null) {
                    _crossRefDao14 = new CrossRefDao14_Impl(this);
                }
                return _crossRefDao14;
            }
        }
    }

    // Once _crossRefDao15 is set, this accessor never enters the synchronized block again.
    @Override
    public CrossRefDao15 crossRefDao15() {
        if (_crossRefDao15 != null) {
            return _crossRefDao15;
        } else {
            synchronized(this) {
                if(_crossRefDao15 == null) {
                    _crossRefDao15 = new CrossRefDao15_Impl(this);
                }
                return _crossRefDao15;
            }
        }
    }

    // The new CrossRefDao16_Impl is given this database, binding it to this object's helper.
    @Override
    public CrossRefDao16 crossRefDao16() {
        if (_crossRefDao16 != null) {
            return _crossRefDao16;
        } else {
            synchronized(this) {
                if(_crossRefDao16 == null) {
                    _crossRefDao16 = new CrossRefDao16_Impl(this);
                }
                return _crossRefDao16;
            }
        }
    }

    // A normal return is never null: it is either the value from the fast path or the one just
    // stored under the lock.
    @Override
    public CrossRefDao17 crossRefDao17() {
        if (_crossRefDao17 != null) {
            return _crossRefDao17;
        } else {
            synchronized(this) {
                if(_crossRefDao17 == null) {
                    _crossRefDao17 = new CrossRefDao17_Impl(this);
                }
                return _crossRefDao17;
            }
        }
    }

    // The write under the lock, published through the volatile field, is what the fast path of
    // other threads later reads.
    @Override
    public CrossRefDao18 crossRefDao18() {
        if (_crossRefDao18 != null) {
            return _crossRefDao18;
        } else {
            synchronized(this) {
                if(_crossRefDao18 == null) {
                    _crossRefDao18 = new CrossRefDao18_Impl(this);
                }
                return _crossRefDao18;
            }
        }
    }

    // Builds CrossRefDao19_Impl at most once per database object.
    @Override
    public CrossRefDao19 crossRefDao19() {
        if (_crossRefDao19 != null) {
            return _crossRefDao19;
        } else {
            synchronized(this) {
                if(_crossRefDao19 == null) {
                    _crossRefDao19 = new CrossRefDao19_Impl(this);
                }
                return _crossRefDao19;
            }
        }
    }

    // Threads arriving mid-build wait on the lock, then find _crossRefDao20 set and return it.
    @Override
    public CrossRefDao20 crossRefDao20() {
        if (_crossRefDao20 != null) {
            return _crossRefDao20;
        } else {
            synchronized(this) {
                if(_crossRefDao20 == null) {
                    _crossRefDao20 = new CrossRefDao20_Impl(this);
                }
                return _crossRefDao20;
            }
        }
    }

    // A failed build of CrossRefDao21_Impl leaves the field empty, so the next call starts over.
    @Override
    public CrossRefDao21 crossRefDao21() {
        if (_crossRefDao21 != null) {
            return _crossRefDao21;
        } else {
            synchronized(this) {
                if(_crossRefDao21 == null) {
                    _crossRefDao21 = new CrossRefDao21_Impl(this);
                }
                return _crossRefDao21;
            }
        }
    }

    // Every caller of crossRefDao22 gets the same object, since nothing clears the field.
    @Override
    public CrossRefDao22 crossRefDao22() {
        if (_crossRefDao22 != null) {
            return _crossRefDao22;
        } else {
            synchronized(this) {
                if(_crossRefDao22 == null) {
                    _crossRefDao22 = new CrossRefDao22_Impl(this);
                }
                return _crossRefDao22;
            }
        }
    }

    // After the first call, this returns at the first check with no locking.
    @Override
    public CrossRefDao23 crossRefDao23() {
        if (_crossRefDao23 != null) {
            return _crossRefDao23;
        } else {
            synchronized(this) {
                if(_crossRefDao23 == null) {
                    _crossRefDao23 = new CrossRefDao23_Impl(this);
                }
                return _crossRefDao23;
            }
        }
    }

    // This accessor only builds and caches; the converters CrossRefDao24 needs are declared in
    // getRequiredTypeConverters.
    @Override
    public CrossRefDao24 crossRefDao24() {
        if (_crossRefDao24 != null) {
            return _crossRefDao24;
        } else {
            synchronized(this) {
                if(_crossRefDao24 == null) {
                    _crossRefDao24 = new CrossRefDao24_Impl(this);
                }
                return _crossRefDao24;
            }
        }
    }

    // The first build shares the one monitor on this database with every other DAO accessor.
    @Override
    public CrossRefDao25 crossRefDao25() {
        if (_crossRefDao25 != null) {
            return _crossRefDao25;
        } else {
            synchronized(this) {
                if(_crossRefDao25 == null) {
                    _crossRefDao25 = new CrossRefDao25_Impl(this);
                }
                return _crossRefDao25;
            }
        }
    }

    // The double-checked read of _crossRefDao26 limits construction to one, however many threads
    // call at once.
    @Override
    public CrossRefDao26 crossRefDao26() {
        if (_crossRefDao26 != null) {
            return _crossRefDao26;
        } else {
            synchronized(this) {
                if(_crossRefDao26 == null) {
                    _crossRefDao26 = new CrossRefDao26_Impl(this);
                }
                return _crossRefDao26;
            }
        }
    }

    // The constructor argument ties CrossRefDao27_Impl to this database object.
    @Override
    public CrossRefDao27 crossRefDao27() {
        if (_crossRefDao27 != null) {
            return _crossRefDao27;
        } else {
            synchronized(this) {
                if(_crossRefDao27 == null) {
                    _crossRefDao27 = new CrossRefDao27_Impl(this);
                }
                return _crossRefDao27;
            }
        }
    }

    // Private and written only here, _crossRefDao28 is reachable only through this method.
    @Override
    public CrossRefDao28 crossRefDao28() {
        if (_crossRefDao28 != null) {
            return _crossRefDao28;
        } else {
            synchronized(this) {
                if(_crossRefDao28 == null) {
                    _crossRefDao28 = new CrossRefDao28_Impl(this);
                }
                return _crossRefDao28;
            }
        }
    }

    // Racing callers all receive the stored field, so they get the same CrossRefDao29.
    @Override
    public CrossRefDao29 crossRefDao29() {
        if (_crossRefDao29 != null) {
            return _crossRefDao29;
        } else {
            synchronized(this) {
                if(_crossRefDao29 == null) {
                    _crossRefDao29 = new CrossRefDao29_Impl(this);
                }
                return _crossRefDao29;
            }
        }
    }

    // Last cross-reference accessor; CrossRefDao30_Impl follows the same build-once pattern.
    @Override
    public CrossRefDao30 crossRefDao30() {
        if (_crossRefDao30 != null) {
            return _crossRefDao30;
        } else {
            synchronized(this) {
                if(_crossRefDao30 == null) {
                    _crossRefDao30 = new CrossRefDao30_Impl(this);
                }
                return _crossRefDao30;
            }
        }
    }

    // Returns the cached ViewGroupDao1 when set; otherwise it locks, re-checks and builds
    // ViewGroupDao1_Impl once.
    @Override
    public ViewGroupDao1 viewGroupDao1() {
        if (_viewGroupDao1 != null) {
            return _viewGroupDao1;
        } else {
            synchronized(this) {
                if(_viewGroupDao1 == null) {
                    _viewGroupDao1 = new ViewGroupDao1_Impl(this);
                }
                return _viewGroupDao1;
            }
        }
    }

    // Two threads finding _viewGroupDao2 null end with one instance, because the second check
    // under the lock sees the first write.
    @Override
    public ViewGroupDao2 viewGroupDao2() {
        if (_viewGroupDao2 != null) {
            return _viewGroupDao2;
        } else {
            synchronized(this) {
                if(_viewGroupDao2 == null) {
                    _viewGroupDao2 = new ViewGroupDao2_Impl(this);
                }
                return _viewGroupDao2;
            }
        }
    }

    // A throwing ViewGroupDao3_Impl constructor leaves the field null for the next call to retry.
    @Override
    public ViewGroupDao3 viewGroupDao3() {
        if (_viewGroupDao3 != null) {
            return _viewGroupDao3;
        } else {
            synchronized(this) {
                if(_viewGroupDao3 == null) {
                    _viewGroupDao3 = new ViewGroupDao3_Impl(this);
                }
                return _viewGroupDao3;
            }
        }
    }

    // Locks this database object, the monitor shared by all accessors, so first builds run one at
    // a time.
    @Override
    public ViewGroupDao4 viewGroupDao4() {
        if (_viewGroupDao4 != null) {
            return _viewGroupDao4;
        } else {
            synchronized(this) {
                if(_viewGroupDao4 == null) {
                    _viewGroupDao4 = new ViewGroupDao4_Impl(this);
                }
                return _viewGroupDao4;
            }
        }
    }

    // ViewGroupDao5_Impl is built with this database, so each database object caches its own.
    @Override
    public ViewGroupDao5 viewGroupDao5() {
        if (_viewGroupDao5 != null) {
            return _viewGroupDao5;
        } else {
            synchronized(this) {
                if(_viewGroupDao5 == null) {
                    _viewGroupDao5 = new ViewGroupDao5_Impl(this);
                }
                return _viewGroupDao5;
            }
        }
    }

    // Trace: the first call builds and stores under the lock; later calls return _viewGroupDao6
    // from the unlocked check.
    @Override
    public ViewGroupDao6 viewGroupDao6() {
        if (_viewGroupDao6 != null) {
            return _viewGroupDao6;
        } else {
            synchronized(this) {
                if(_viewGroupDao6 == null) {
                    _viewGroupDao6 = new ViewGroupDao6_Impl(this);
                }
                return _viewGroupDao6;
            }
        }
    }

    // The field is never cleared here, so one ViewGroupDao7 serves all callers of this database.
    @Override
    public ViewGroupDao7 viewGroupDao7() {
        if (_viewGroupDao7 != null) {
            return _viewGroupDao7;
        } else {
            synchronized(this) {
                if(_viewGroupDao7 == null) {
                    _viewGroupDao7 = new ViewGroupDao7_Impl(this);
                }
                return _viewGroupDao7;
            }
        }
    }

    // The construction cost of ViewGroupDao8_Impl is paid at most once per database object.
    @Override
    public ViewGroupDao8 viewGroupDao8() {
        if (_viewGroupDao8 != null) {
            return _viewGroupDao8;
        } else {
            synchronized(this) {
                if(_viewGroupDao8 == null) {
                    _viewGroupDao8 = new ViewGroupDao8_Impl(this);
                }
                return _viewGroupDao8;
            }
        }
    }

    // Cache for relation DAOs 1 to 11, each null until its accessor first runs; the fields for 12
    // to 30 are declared further down.
    private volatile RelationDao1 _relationDao1;

    private volatile RelationDao2 _relationDao2;

    private volatile RelationDao3 _relationDao3;

    private volatile RelationDao4 _relationDao4;

    private volatile RelationDao5 _relationDao5;

    private volatile RelationDao6 _relationDao6;

    private volatile RelationDao7 _relationDao7;

    private volatile RelationDao8 _relationDao8;

    private volatile RelationDao9 _relationDao9;

    private volatile RelationDao10 _relationDao10;

    private volatile RelationDao11 _relationDao11;

    // Cache for view-group DAOs 9 to 30, filled one by one by their accessors just below.
    private volatile ViewGroupDao9 _viewGroupDao9;

    private volatile ViewGroupDao10 _viewGroupDao10;

    private volatile ViewGroupDao11 _viewGroupDao11;

    private volatile ViewGroupDao12 _viewGroupDao12;

    private volatile ViewGroupDao13 _viewGroupDao13;

    private volatile ViewGroupDao14 _viewGroupDao14;

    private volatile ViewGroupDao15 _viewGroupDao15;

    private volatile ViewGroupDao16 _viewGroupDao16;

    private volatile ViewGroupDao17 _viewGroupDao17;

    private volatile ViewGroupDao18 _viewGroupDao18;

    private volatile ViewGroupDao19 _viewGroupDao19;

    private volatile ViewGroupDao20 _viewGroupDao20;

    private volatile ViewGroupDao21 _viewGroupDao21;

    private volatile ViewGroupDao22 _viewGroupDao22;

    private volatile ViewGroupDao23 _viewGroupDao23;

    private volatile ViewGroupDao24 _viewGroupDao24;

    private volatile ViewGroupDao25 _viewGroupDao25;

    private volatile ViewGroupDao26 _viewGroupDao26;

    private volatile ViewGroupDao27 _viewGroupDao27;

    private volatile ViewGroupDao28 _viewGroupDao28;

    private volatile ViewGroupDao29 _viewGroupDao29;

    private volatile ViewGroupDao30 _viewGroupDao30;

    // The volatile field lets the fast path see a fully built ViewGroupDao9; the locked check
    // handles late arrivals.
    @Override
    public ViewGroupDao9 viewGroupDao9() {
        if (_viewGroupDao9 != null) {
            return _viewGroupDao9;
        } else {
            synchronized(this) {
                if(_viewGroupDao9 == null) {
                    _viewGroupDao9 = new ViewGroupDao9_Impl(this);
                }
                return _viewGroupDao9;
            }
        }
    }

    // Lazily builds ViewGroupDao10_Impl and returns the cached object on every later call.
    @Override
    public ViewGroupDao10 viewGroupDao10() {
        if (_viewGroupDao10 != null) {
            return _viewGroupDao10;
        } else {
            synchronized(this) {
                if(_viewGroupDao10 == null) {
                    _viewGroupDao10 = new ViewGroupDao10_Impl(this);
                }
                return _viewGroupDao10;
            }
        }
    }

    // Concurrent first calls give one ViewGroupDao11, built by whichever thread finds null while
    // holding the lock.
    @Override
    public ViewGroupDao11 viewGroupDao11() {
        if (_viewGroupDao11 != null) {
            return _viewGroupDao11;
        } else {
            synchronized(this) {
                if(_viewGroupDao11 == null) {
                    _viewGroupDao11 = new ViewGroupDao11_Impl(this);
                }
                return _viewGroupDao11;
            }
        }
    }

    // Exceptions from the ViewGroupDao12_Impl constructor pass through with nothing stored.
    @Override
    public ViewGroupDao12 viewGroupDao12() {
        if (_viewGroupDao12 != null) {
            return _viewGroupDao12;
        } else {
            synchronized(this) {
                if(_viewGroupDao12 == null) {
                    _viewGroupDao12 = new ViewGroupDao12_Impl(this);
                }
                return _viewGroupDao12;
            }
        }
    }

    // ViewGroupDao13 is also keyed in getRequiredTypeConverters with its Impl's list.
    @Override
    public ViewGroupDao13 viewGroupDao13() {
        if (_viewGroupDao13 != null) {
            return _viewGroupDao13;
        } else {
            synchronized(this) {
                if(_viewGroupDao13 == null) {
                    _viewGroupDao13 = new ViewGroupDao13_Impl(this);
                }
                return _viewGroupDao13;
            }
        }
    }

    // A first build here holds the shared lock and delays first builds in other accessors until it
    // finishes.
    @Override
    public ViewGroupDao14 viewGroupDao14() {
        if (_viewGroupDao14 != null) {
            return _viewGroupDao14;
        } else {
            synchronized(this) {
                if(_viewGroupDao14 == null) {
                    _viewGroupDao14 = new ViewGroupDao14_Impl(this);
                }
                return _viewGroupDao14;
            }
        }
    }

    // Once _viewGroupDao15 is set, the lock is never taken here again.
    @Override
    public ViewGroupDao15 viewGroupDao15() {
        if (_viewGroupDao15 != null) {
            return _viewGroupDao15;
        } else {
            synchronized(this) {
                if(_viewGroupDao15 == null) {
                    _viewGroupDao15 = new ViewGroupDao15_Impl(this);
                }
                return _viewGroupDao15;
            }
        }
    }

    // The new instance receives this database, so it uses this object's open helper.
    @Override
    public ViewGroupDao16 viewGroupDao16() {
        if (_viewGroupDao16 != null) {
            return _viewGroupDao16;
        } else {
            synchronized(this) {
                if(_viewGroupDao16 == null) {
                    _viewGroupDao16 = new ViewGroupDao16_Impl(this);
                }
                return _viewGroupDao16;
            }
        }
    }

    // Either path ends with a non-null return unless construction throws.
    @Override
    public ViewGroupDao17 viewGroupDao17() {
        if (_viewGroupDao17 != null) {
            return _viewGroupDao17;
        } else {
            synchronized(this) {
                if(_viewGroupDao17 == null) {
                    _viewGroupDao17 = new ViewGroupDao17_Impl(this);
                }
                return _viewGroupDao17;
            }
        }
    }

    // The volatile write under the lock publishes ViewGroupDao18 to threads reading without the
    // lock.
    @Override
    public ViewGroupDao18 viewGroupDao18() {
        if (_viewGroupDao18 != null) {
            return _viewGroupDao18;
        } else {
            synchronized(this) {
                if(_viewGroupDao18 == null) {
                    _viewGroupDao18 = new ViewGroupDao18_Impl(this);
                }
                return _viewGroupDao18;
            }
        }
    }

    // Builds ViewGroupDao19_Impl at most once for each database object.
    @Override
    public ViewGroupDao19 viewGroupDao19() {
        if (_viewGroupDao19 != null) {
            return _viewGroupDao19;
        } else {
            synchronized(this) {
                if(_viewGroupDao19 == null) {
                    _viewGroupDao19 = new ViewGroupDao19_Impl(this);
                }
                return _viewGroupDao19;
            }
        }
    }

    // Waiting threads find _viewGroupDao20 set after the first build and return it unchanged.
    @Override
    public ViewGroupDao20 viewGroupDao20() {
        if (_viewGroupDao20 != null) {
            return _viewGroupDao20;
        } else {
            synchronized(this) {
                if(_viewGroupDao20 == null) {
                    _viewGroupDao20 = new ViewGroupDao20_Impl(this);
                }
                return _viewGroupDao20;
            }
        }
    }

    // A failed build of ViewGroupDao21_Impl caches nothing, so the next call repeats the attempt.
    @Override
    public ViewGroupDao21 viewGroupDao21() {
        if (_viewGroupDao21 != null) {
            return _viewGroupDao21;
        } else {
            synchronized(this) {
                if(_viewGroupDao21 == null) {
                    _viewGroupDao21 = new ViewGroupDao21_Impl(this);
                }
                return _viewGroupDao21;
            }
        }
    }

    // All callers of viewGroupDao22 share one object for the life of this database.
    @Override
    public ViewGroupDao22 viewGroupDao22() {
        if (_viewGroupDao22 != null) {
            return _viewGroupDao22;
        } else {
            synchronized(this) {
                if(_viewGroupDao22 == null) {
                    _viewGroupDao22 = new ViewGroupDao22_Impl(this);
                }
                return _viewGroupDao22;
            }
        }
    }

    // Later calls return at the first check without entering the synchronized block.
    @Override
    public ViewGroupDao23 viewGroupDao23() {
        if (_viewGroupDao23 != null) {
            return _viewGroupDao23;
        } else {
            synchronized(this) {
                if(_viewGroupDao23 == null) {
                    _viewGroupDao23 = new ViewGroupDao23_Impl(this);
                }
                return _viewGroupDao23;
            }
        }
    }

    // This only builds and caches; the converters ViewGroupDao24 needs are listed in
    // getRequiredTypeConverters.
    @Override
    public ViewGroupDao24 viewGroupDao24() {
        if (_viewGroupDao24 != null) {
            return _viewGroupDao24;
        } else {
            synchronized(this) {
                if(_viewGroupDao24 == null) {
                    _viewGroupDao24 = new ViewGroupDao24_Impl(this);
                }
                return _viewGroupDao24;
            }
        }
    }

    // Shares the one monitor on this database with every other accessor's first build.
    @Override
    public ViewGroupDao25 viewGroupDao25() {
        if (_viewGroupDao25 != null) {
            return _viewGroupDao25;
        } else {
            synchronized(this) {
                if(_viewGroupDao25 == null) {
                    _viewGroupDao25 = new ViewGroupDao25_Impl(this);
                }
                return _viewGroupDao25;
            }
        }
    }

    // The double check on _viewGroupDao26 keeps construction to a single instance.
    @Override
    public ViewGroupDao26 viewGroupDao26() {
        if (_viewGroupDao26 != null) {
            return _viewGroupDao26;
        } else {
            synchronized(this) {
                if(_viewGroupDao26 == null) {
                    _viewGroupDao26 = new ViewGroupDao26_Impl(this);
                }
                return _viewGroupDao26;
            }
        }
    }

    // ViewGroupDao27_Impl is bound to this database object through its constructor argument.
    @Override
    public ViewGroupDao27 viewGroupDao27() {
        if (_viewGroupDao27 != null) {
            return _viewGroupDao27;
        } else {
            synchronized(this) {
                if(_viewGroupDao27 == null) {
                    _viewGroupDao27 = new ViewGroupDao27_Impl(this);
                }
                return _viewGroupDao27;
            }
        }
    }

    // Only this method writes _viewGroupDao28, so it is the only route to the cached instance.
    @Override
    public ViewGroupDao28 viewGroupDao28() {
        if (_viewGroupDao28 != null) {
            return _viewGroupDao28;
        } else {
            synchronized(this) {
                if(_viewGroupDao28 == null) {
                    _viewGroupDao28 = new ViewGroupDao28_Impl(this);
                }
                return _viewGroupDao28;
            }
        }
    }

    // Racing callers all return the stored field and so share one ViewGroupDao29.
    @Override
    public ViewGroupDao29 viewGroupDao29() {
        if (_viewGroupDao29 != null) {
            return _viewGroupDao29;
        } else {
            synchronized(this) {
                if(_viewGroupDao29 == null) {
                    _viewGroupDao29 = new ViewGroupDao29_Impl(this);
                }
                return _viewGroupDao29;
            }
        }
    }

    // Last view-group accessor; it follows the same lazy build-once pattern.
    @Override
    public ViewGroupDao30 viewGroupDao30() {
        if (_viewGroupDao30 != null) {
            return _viewGroupDao30;
        } else {
            synchronized(this) {
                if(_viewGroupDao30 == null) {
                    _viewGroupDao30 = new ViewGroupDao30_Impl(this);
                }
                return _viewGroupDao30;
            }
        }
    }

    // Returns the cached RelationDao1 when set; otherwise it locks this database, re-checks and
    // builds RelationDao1_Impl once.
    @Override
    public RelationDao1 relationDao1() {
        if (_relationDao1 != null) {
            return _relationDao1;
        } else {
            synchronized(this) {
                if(_relationDao1 == null) {
                    _relationDao1 = new RelationDao1_Impl(this);
                }
                return _relationDao1;
            }
        }
    }

    // If two threads both see _relationDao2 as null, the second re-check under the lock finds the
    // stored instance and builds nothing.
    @Override
    public RelationDao2 relationDao2() {
        if (_relationDao2 != null) {
            return _relationDao2;
        } else {
            synchronized(this) {
                if(_relationDao2 == null) {
                    _relationDao2 = new RelationDao2_Impl(this);
                }
                return _relationDao2;
            }
        }
    }

    // A RelationDao3_Impl constructor failure leaves the field null; the next call tries again.
    @Override
    public RelationDao3 relationDao3() {
        if (_relationDao3 != null) {
            return _relationDao3;
        } else {
            synchronized(this) {
                if(_relationDao3 == null) {
                    _relationDao3 = new RelationDao3_Impl(this);
                }
                return _relationDao3;
            }
        }
    }

    // The lock is this database object, shared by all DAO accessors, so first builds never
    // overlap.
    @Override
    public RelationDao4 relationDao4() {
        if (_relationDao4 != null) {
            return _relationDao4;
        } else {
            synchronized(this) {
                if(_relationDao4 == null) {
                    _relationDao4 = new RelationDao4_Impl(this);
                }
                return _relationDao4;
            }
        }
    }

    // RelationDao5_Impl is constructed with this database, so each database object has its own.
    @Override
    public RelationDao5 relationDao5() {
        if (_relationDao5 != null) {
            return _relationDao5;
        } else {
            synchronized(this) {
                if(_relationDao5 == null) {
                    _relationDao5 = new RelationDao5_Impl(this);
                }
                return _relationDao5;
            }
        }
    }

    // Trace: the first call builds and stores under the lock; later calls read _relationDao6
    // without locking.
    @Override
    public RelationDao6 relationDao6() {
        if (_relationDao6 != null) {
            return _relationDao6;
        } else {
            synchronized(this) {
                if(_relationDao6 == null) {
                    _relationDao6 = new RelationDao6_Impl(this);
                }
                return _relationDao6;
            }
        }
    }

    // Nothing here resets the field, so one RelationDao7 serves every caller.
    @Override
    public RelationDao7 relationDao7() {
        if (_relationDao7 != null) {
            return _relationDao7;
        } else {
            synchronized(this) {
                if(_relationDao7 == null) {
                    _relationDao7 = new RelationDao7_Impl(this);
                }
                return _relationDao7;
            }
        }
    }

    // Building RelationDao8_Impl happens once per database object; repeat calls cost one volatile
    // read.
    @Override
    public RelationDao8 relationDao8() {
        if (_relationDao8 != null) {
            return _relationDao8;
        } else {
            synchronized(this) {
                if(_relationDao8 == null) {
                    _relationDao8 = new RelationDao8_Impl(this);
                }
                return _relationDao8;
            }
        }
    }

    // The volatile field makes the unlocked read see a built RelationDao9; the second check covers
    // the race window.
    @Override
    public RelationDao9 relationDao9() {
        if (_relationDao9 != null) {
            return _relationDao9;
        } else {
            synchronized(this) {
                if(_relationDao9 == null) {
                    _relationDao9 = new RelationDao9_Impl(this);
                }
                return _relationDao9;
            }
        }
    }

    // Lazily builds RelationDao10_Impl and returns that object on every later call.
    @Override
    public RelationDao10 relationDao10() {
        if (_relationDao10 != null) {
            return _relationDao10;
        } else {
            synchronized(this) {
                if(_relationDao10 == null) {
                    _relationDao10 = new RelationDao10_Impl(this);
                }
                return _relationDao10;
            }
        }
    }

    // Concurrent first calls yield one RelationDao11, built by the thread that finds null under
    // the lock.
    @Override
    public RelationDao11 relationDao11() {
        if (_relationDao11 != null) {
            return _relationDao11;
        } else {
            synchronized(this) {
                if(_relationDao11 == null) {
                    _relationDao11 = new RelationDao11_Impl(this);
                }
                return _relationDao11;
            }
        }
    }

  // The fields for MetaModelDao, MetaModuleDao, SubModuleDao and ModuleMapperDao start null and
  // are each filled once by the accessor of the same name below.
  private volatile MetaModelDao _metaModelDao;

  private volatile MetaModuleDao _metaModuleDao;

  private volatile SubModuleDao _subModuleDao;

  private volatile ModuleMapperDao _moduleMapperDao;

  // Cache for relation DAOs 12 to 30, each written only by its own accessor under the lock on this
  // database.
  private volatile RelationDao12 _relationDao12;

  private volatile RelationDao13 _relationDao13;

  private volatile RelationDao14 _relationDao14;

  private volatile RelationDao15 _relationDao15;

  private volatile RelationDao16 _relationDao16;

  private volatile RelationDao17 _relationDao17;

  private volatile RelationDao18 _relationDao18;

  private volatile RelationDao19 _relationDao19;

  private volatile RelationDao20 _relationDao20;

  private volatile RelationDao21 _relationDao21;

  private volatile RelationDao22 _relationDao22;

  private volatile RelationDao23 _relationDao23;

  private volatile RelationDao24 _relationDao24;

  private volatile RelationDao25 _relationDao25;

  private volatile RelationDao26 _relationDao26;

  private volatile RelationDao27 _relationDao27;

  private volatile RelationDao28 _relationDao28;

  private volatile RelationDao29 _relationDao29;

  private volatile RelationDao30 _relationDao30;

  // Cache for the remaining single DAOs; each field is written at most once, by the accessor for
  // its type.
  private volatile UserSelectedFieldsDao _userSelectedFieldsDao;

  private volatile NotificationDao _notificationDao;

  private volatile ApplicationDetailDao _applicationDetailDao;

  private volatile ApplicationDao _applicationDao;

  private volatile WebTabGroupDao _webTabGroupDao;

  private volatile WebTabDao _webTabDao;

  private volatile WebTabModuleDao _webTabModuleDao;

  private volatile ApprovalDataDao _approvalDataDao;

  private volatile WebTabPermissionDao _webTabPermissionDao;

  private volatile PortalAppsDao _portalAppsDao;

  private volatile CyvalixCommonStorageDao _cyvalixCommonStorageDao;

  private volatile SummaryFieldDetailsDao _summaryFieldDetailsDao;

  // Exceptions from RelationDao12_Impl reach the caller with the field still null.
  @Override
  public RelationDao12 relationDao12() {
    if (_relationDao12 != null) {
      return _relationDao12;
    } else {
      synchronized(this) {
        if(_relationDao12 == null) {
          _relationDao12 = new RelationDao12_Impl(this);
        }
        return _relationDao12;
      }
    }
  }

  // RelationDao13 is also keyed in getRequiredTypeConverters with its Impl's converter list.
  @Override
  public RelationDao13 relationDao13() {
    if (_relationDao13 != null) {
      return _relationDao13;
    } else {
      synchronized(this) {
        if(_relationDao13 == null) {
          _relationDao13 = new RelationDao13_Impl(this);
        }
        return _relationDao13;
      }
    }
  }

  // A first build here holds the shared lock, so other accessors' first builds wait for it.
  @Override
  public RelationDao14 relationDao14() {
    if (_relationDao14 != null) {
      return _relationDao14;
    } else {
      synchronized(this) {
        if(_relationDao14 == null) {
          _relationDao14 = new RelationDao14_Impl(this);
        }
        return _relationDao14;
      }
    }
  }

  // Once _relationDao15 is set, this accessor no longer locks.
  @Override
  public RelationDao15 relationDao15() {
    if (_relationDao15 != null) {
      return _relationDao15;
    } else {
      synchronized(this) {
        if(_relationDao15 == null) {
          _relationDao15 = new RelationDao15_Impl(this);
        }
        return _relationDao15;
      }
    }
  }

  // The new RelationDao16_Impl is given this database and works on its helper.
  @Override
  public RelationDao16 relationDao16() {
    if (_relationDao16 != null) {
      return _relationDao16;
    } else {
      synchronized(this) {
        if(_relationDao16 == null) {
          _relationDao16 = new RelationDao16_Impl(this);
        }
        return _relationDao16;
      }
    }
  }

  // Returns non-null on every normal path, from either the fast check or the locked build.
  @Override
  public RelationDao17 relationDao17() {
    if (_relationDao17 != null) {
      return _relationDao17;
    } else {
      synchronized(this) {
        if(_relationDao17 == null) {
          _relationDao17 = new RelationDao17_Impl(this);
        }
        return _relationDao17;
      }
    }
  }

  // The volatile write under the lock is what publishes RelationDao18 to the unlocked reads of
  // other threads.
  @Override
  public RelationDao18 relationDao18() {
    if (_relationDao18 != null) {
      return _relationDao18;
    } else {
      synchronized(this) {
        if(_relationDao18 == null) {
          _relationDao18 = new RelationDao18_Impl(this);
        }
        return _relationDao18;
      }
    }
  }

  // Builds RelationDao19_Impl at most once per database object.
  @Override
  public RelationDao19 relationDao19() {
    if (_relationDao19 != null) {
      return _relationDao19;
    } else {
      synchronized(this) {
        if(_relationDao19 == null) {
          _relationDao19 = new RelationDao19_Impl(this);
        }
        return _relationDao19;
      }
    }
  }

  // Threads blocked during the first build find _relationDao20 set and return it.
  @Override
  public RelationDao20 relationDao20() {
    if (_relationDao20 != null) {
      return _relationDao20;
    } else {
      synchronized(this) {
        if(_relationDao20 == null) {
          _relationDao20 = new RelationDao20_Impl(this);
        }
        return _relationDao20;
      }
    }
  }

  // A failed build of RelationDao21_Impl stores nothing, so the next call starts again.
  @Override
  public RelationDao21 relationDao21() {
    if (_relationDao21 != null) {
      return _relationDao21;
    } else {
      synchronized(this) {
        if(_relationDao21 == null) {
          _relationDao21 = new RelationDao21_Impl(this);
        }
        return _relationDao21;
      }
    }
  }

  // Every caller of relationDao22 shares one object for this database's lifetime.
  @Override
  public RelationDao22 relationDao22() {
    if (_relationDao22 != null) {
      return _relationDao22;
    } else {
      synchronized(this) {
        if(_relationDao22 == null) {
          _relationDao22 = new RelationDao22_Impl(this);
        }
        return _relationDao22;
      }
    }
  }

  // After the first call, this returns at the first check without locking.
  @Override
  public RelationDao23 relationDao23() {
    if (_relationDao23 != null) {
      return _relationDao23;
    } else {
      synchronized(this) {
        if(_relationDao23 == null) {
          _relationDao23 = new RelationDao23_Impl(this);
        }
        return _relationDao23;
      }
    }
  }

  // Only builds and caches; RelationDao24's converters are declared in getRequiredTypeConverters.
  @Override
  public RelationDao24 relationDao24() {
    if (_relationDao24 != null) {
      return _relationDao24;
    } else {
      synchronized(this) {
        if(_relationDao24 == null) {
          _relationDao24 = new RelationDao24_Impl(this);
        }
        return _relationDao24;
      }
    }
  }

  // The first build shares the single monitor on this database with all other accessors.
  @Override
  public RelationDao25 relationDao25() {
    if (_relationDao25 != null) {
      return _relationDao25;
    } else {
      synchronized(this) {
        if(_relationDao25 == null) {
          _relationDao25 = new RelationDao25_Impl(this);
        }
        return _relationDao25;
      }
    }
  }

  // The double check on _relationDao26 keeps construction to one.
  @Override
  public RelationDao26 relationDao26() {
    if (_relationDao26 != null) {
      return _relationDao26;
    } else {
      synchronized(this) {
        if(_relationDao26 == null) {
          _relationDao26 = new RelationDao26_Impl(this);
        }
        return _relationDao26;
      }
    }
  }

  // The constructor argument binds RelationDao27_Impl to this database object.
  @Override
  public RelationDao27 relationDao27() {
    if (_relationDao27 != null) {
      return _relationDao27;
    } else {
      synchronized(this) {
        if(_relationDao27 == null) {
          _relationDao27 = new RelationDao27_Impl(this);
        }
        return _relationDao27;
      }
    }
  }

  // Only this method writes _relationDao28.
  @Override
  public RelationDao28 relationDao28() {
    if (_relationDao28 != null) {
      return _relationDao28;
    } else {
      synchronized(this) {
        if(_relationDao28 == null) {
          _relationDao28 = new RelationDao28_Impl(this);
        }
        return _relationDao28;
      }
    }
  }

  // Racing callers receive the stored field and so share one RelationDao29.
  @Override
  public RelationDao29 relationDao29() {
    if (_relationDao29 != null) {
      return _relationDao29;
    } else {
      synchronized(this) {
        if(_relationDao29 == null) {
          _relationDao29 = new RelationDao29_Impl(this);
        }
        return _relationDao29;
      }
    }
  }

  // Last relation accessor; RelationDao30_Impl is built once and cached.
  @Override
  public RelationDao30 relationDao30() {
    if (_relationDao30 != null) {
      return _relationDao30;
    } else {
      synchronized(this) {
        if(_relationDao30 == null) {
          _relationDao30 = new RelationDao30_Impl(this);
        }
        return _relationDao30;
      }
    }
  }

  // Returns the cached ModuleMapperDao when set; otherwise it locks this database, re-checks and
  // builds ModuleMapperDao_Impl once.
  @Override
  public ModuleMapperDao moduleMapperDao() {
    if (_moduleMapperDao != null) {
      return _moduleMapperDao;
    } else {
      synchronized(this) {
        if(_moduleMapperDao == null) {
          _moduleMapperDao = new ModuleMapperDao_Impl(this);
        }
        return _moduleMapperDao;
      }
    }
  }

  // Two threads that both find _metaModelDao null end with one MetaModelDao_Impl, because the
  // re-check under the lock sees the first write.
  @Override
  public MetaModelDao metaModelDao() {
    if (_metaModelDao != null) {
      return _metaModelDao;
    } else {
      synchronized(this) {
        if(_metaModelDao == null) {
          _metaModelDao = new MetaModelDao_Impl(this);
        }
        return _metaModelDao;
      }
    }
  }

  // If MetaModuleDao_Impl throws while being built, nothing is cached and the next call retries.
  @Override
  public MetaModuleDao metaModuleDao() {
    if (_metaModuleDao != null) {
      return _metaModuleDao;
    } else {
      synchronized(this) {
        if(_metaModuleDao == null) {
          _metaModuleDao = new MetaModuleDao_Impl(this);
        }
        return _metaModuleDao;
      }
    }
  }

  // SubModuleDao_Impl is created with this database passed in, so the instance belongs to this
  // object only.
  @Override
  public SubModuleDao subModuleDao() {
    if (_subModuleDao != null) {
      return _subModuleDao;
    } else {
      synchronized(this) {
        if(_subModuleDao == null) {
          _subModuleDao = new SubModuleDao_Impl(this);
        }
        return _subModuleDao;
      }
    }
  }

  // Trace: the first call builds UserSelectedFieldsDao_Impl under the lock and stores it; later
  // calls return it after one volatile read.
  @Override
  public UserSelectedFieldsDao userSelectedFieldsDao() {
    if (_userSelectedFieldsDao != null) {
      return _userSelectedFieldsDao;
    } else {
      synchronized(this) {
        if(_userSelectedFieldsDao == null) {
          _userSelectedFieldsDao = new UserSelectedFieldsDao_Impl(this);
        }
        return _userSelectedFieldsDao;
      }
    }
  }

  // The field is never cleared here, so all callers share one NotificationDao for the life of this
  // database.
  @Override
  public NotificationDao notificationDao() {
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDao_Impl(this);
        }
        return _notificationDao;
      }
    }
  }

  /**
   * The method name is applicationDetailsDao while the field is _applicationDetailDao. The name
   * comes from the overridden declaration in CyvalixCoreDataBase, so renaming it here alone would
   * break the override.
   */
  @Override
  public ApplicationDetailDao applicationDetailsDao() {
    // Apart from the name, this follows the same double-checked build of ApplicationDetailDao_Impl
    // as every other accessor.
    if (_applicationDetailDao != null) {
      return _applicationDetailDao;
    } else {
      synchronized(this) {
        if(_applicationDetailDao == null) {
          _applicationDetailDao = new ApplicationDetailDao_Impl(this);
        }
        return _applicationDetailDao;
      }
    }
  }

  // Building ApplicationDao_Impl costs something once per database object; later calls only read
  // the field.
  @Override
  public ApplicationDao applicationDao() {
    if (_applicationDao != null) {
      return _applicationDao;
    } else {
      synchronized(this) {
        if(_applicationDao == null) {
          _applicationDao = new ApplicationDao_Impl(this);
        }
        return _applicationDao;
      }
    }
  }

  // The volatile field lets the unlocked check see a fully built WebTabGroupDao; the locked check
  // handles racing first calls.
  @Override
  public WebTabGroupDao webTabGroupDao() {
    if (_webTabGroupDao != null) {
      return _webTabGroupDao;
    } else {
      synchronized(this) {
        if(_webTabGroupDao == null) {
          _webTabGroupDao = new WebTabGroupDao_Impl(this);
        }
        return _webTabGroupDao;
      }
    }
  }

  // Lazily builds WebTabDao_Impl and returns the same object on every later call.
  @Override
  public WebTabDao webTabDao() {
    if (_webTabDao != null) {
      return _webTabDao;
    } else {
      synchronized(this) {
        if(_webTabDao == null) {
          _webTabDao = new WebTabDao_Impl(this);
        }
        return _webTabDao;
      }
    }
  }

  // Concurrent first calls produce one WebTabModuleDao, built by whichever thread finds null while
  // holding the lock.
  @Override
  public WebTabModuleDao webTabModuleDao() {
    if (_webTabModuleDao != null) {
      return _webTabModuleDao;
    } else {
      synchronized(this) {
        if(_webTabModuleDao == null) {
          _webTabModuleDao = new WebTabModuleDao_Impl(this);
        }
        return _webTabModuleDao;
      }
    }
  }

  // Exceptions from WebTabPermissionDao_Impl reach the caller unchanged, with nothing stored.
  @Override
  public WebTabPermissionDao webTabPermissionDao() {
    if (_webTabPermissionDao != null) {
      return _webTabPermissionDao;
    } else {
      synchronized(this) {
        if(_webTabPermissionDao == null) {
          _webTabPermissionDao = new WebTabPermissionDao_Impl(this);
        }
        return _webTabPermissionDao;
      }
    }
  }

  // ApprovalDataDao is also keyed in getRequiredTypeConverters, paired with its Impl's converter
  // list.
  @Override
  public ApprovalDataDao approvalDataDao() {
    if (_approvalDataDao != null) {
      return _approvalDataDao;
    } else {
      synchronized(this) {
        if(_approvalDataDao == null) {
          _approvalDataDao = new ApprovalDataDao_Impl(this);
        }
        return _approvalDataDao;
      }
    }
  }

  // The first build of PortalAppsDao_Impl holds the lock on this database shared by every
  // accessor.
  @Override
  public PortalAppsDao portalAppsDao() {
    if (_portalAppsDao != null) {
      return _portalAppsDao;
    } else {
      synchronized(this) {
        if(_portalAppsDao == null) {
          _portalAppsDao = new PortalAppsDao_Impl(this);
        }
        return _portalAppsDao;
      }
    }
  }

  // Once _cyvalixCommonStorageDao is set, this accessor never takes the lock again.
  @Override
  public CyvalixCommonStorageDao cyvalixCommonStorageDao() {
    if (_cyvalixCommonStorageDao != null) {
      return _cyvalixCommonStorageDao;
    } else {
      synchronized(this) {
        if(_cyvalixCommonStorageDao == null) {
          _cyvalixCommonStorageDao = new CyvalixCommonStorageDao_Impl(this);
        }
        return _cyvalixCommonStorageDao;
      }
    }
  }

  // Last accessor: SummaryFieldDetailsDao_Impl is built with this database on the first call and
  // returned from the cached field afterwards.
  @Override
  public SummaryFieldDetailsDao summaryFieldDetailsDao() {
    if (_summaryFieldDetailsDao != null) {
      return _summaryFieldDetailsDao;
    } else {
      synchronized(this) {
        if(_summaryFieldDetailsDao == null) {
          _summaryFieldDetailsDao = new SummaryFieldDetailsDao_Impl(this);
        }
        return _summaryFieldDetailsDao;
      }
    }
  }
}
