/*
 * Pairs thirty abstract @Dao classes over ViewGroup1 to ViewGroup30 with _Impl subclasses that
 * forward only the database. Each abstract class passes RoomModuleDao the database and an
 * EntityTable from CoreSchema.viewGroup. That EntityTable holds the group columns (id as key,
 * sequenceNumber, moduleName, groupName, groupDisplayName) and a factory made from the numbered
 * class's constructor. All querying and saving happens in RoomModuleDao. This file only fixes
 * which class and table layout each DAO works with.
 */
package com.cyvalix.mobile.cyvalixCore.db.dao.daoSets

import androidx.room.Dao
import androidx.room.RoomDatabase
import com.cyvalix.mobile.cyvalixCore.db.database.CoreSchema
import com.cyvalix.mobile.cyvalixCore.db.database.RoomModuleDao
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewGroup1
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewGroup2
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewGroup3
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewGroup4
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewGroup5
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewGroup6
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewGroup7
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewGroup8
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewGroup9
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewGroup10
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewGroup11
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewGroup12
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewGroup13
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewGroup14
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewGroup15
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewGroup16
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewGroup17
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewGroup18
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewGroup19
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewGroup20
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewGroup21
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewGroup22
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewGroup23
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewGroup24
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewGroup25
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewGroup26
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewGroup27
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewGroup28
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewGroup29
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewGroup30

// One DAO per numbered ViewGroup<N> table: the view groups of the module mapped to N; the table is the entity's simple name.

@Dao abstract class ViewGroupDao1(db: RoomDatabase) : RoomModuleDao<ViewGroup1>(db, CoreSchema.viewGroup(::ViewGroup1))
/**
 * Constructing this DAO evaluates CoreSchema.viewGroup again. Two instances therefore hold
 * distinct EntityTable objects that have the same layout.
 */
class ViewGroupDao1_Impl(db: RoomDatabase) : ViewGroupDao1(db)
/**
 * viewGroup infers T from ::ViewGroup2, which makes this table's factory produce ViewGroup2. The
 * type argument of RoomModuleDao names the same class, so the two must change together.
 */
@Dao abstract class ViewGroupDao2(db: RoomDatabase) : RoomModuleDao<ViewGroup2>(db, CoreSchema.viewGroup(::ViewGroup2))
/**
 * A body-less concrete subclass, so that ViewGroupDao2 can be instantiated.
 */
class ViewGroupDao2_Impl(db: RoomDatabase) : ViewGroupDao2(db)
@Dao abstract class ViewGroupDao3(db: RoomDatabase) : RoomModuleDao<ViewGroup3>(db, CoreSchema.viewGroup(::ViewGroup3))
class ViewGroupDao3_Impl(db: RoomDatabase) : ViewGroupDao3(db)
@Dao abstract class ViewGroupDao4(db: RoomDatabase) : RoomModuleDao<ViewGroup4>(db, CoreSchema.viewGroup(::ViewGroup4))
class ViewGroupDao4_Impl(db: RoomDatabase) : ViewGroupDao4(db)
@Dao abstract class ViewGroupDao5(db: RoomDatabase) : RoomModuleDao<ViewGroup5>(db, CoreSchema.viewGroup(::ViewGroup5))
class ViewGroupDao5_Impl(db: RoomDatabase) : ViewGroupDao5(db)
@Dao abstract class ViewGroupDao6(db: RoomDatabase) : RoomModuleDao<ViewGroup6>(db, CoreSchema.viewGroup(::ViewGroup6))
class ViewGroupDao6_Impl(db: RoomDatabase) : ViewGroupDao6(db)
/**
 * ViewWithViewGroup reads the groupName and groupDisplayName columns into its viewGroup and
 * viewGroupDisplayName properties. Renaming either column in CoreSchema.viewGroup affects that row
 * mapping as well as these tables.
 */
@Dao abstract class ViewGroupDao7(db: RoomDatabase) : RoomModuleDao<ViewGroup7>(db, CoreSchema.viewGroup(::ViewGroup7))
class ViewGroupDao7_Impl(db: RoomDatabase) : ViewGroupDao7(db)
@Dao abstract class ViewGroupDao8(db: RoomDatabase) : RoomModuleDao<ViewGroup8>(db, CoreSchema.viewGroup(::ViewGroup8))
class ViewGroupDao8_Impl(db: RoomDatabase) : ViewGroupDao8(db)
@Dao abstract class ViewGroupDao9(db: RoomDatabase) : RoomModuleDao<ViewGroup9>(db, CoreSchema.viewGroup(::ViewGroup9))
class ViewGroupDao9_Impl(db: RoomDatabase) : ViewGroupDao9(db)
@Dao abstract class ViewGroupDao10(db: RoomDatabase) : RoomModuleDao<ViewGroup10>(db, CoreSchema.viewGroup(::ViewGroup10))
class ViewGroupDao10_Impl(db: RoomDatabase) : ViewGroupDao10(db)
@Dao abstract class ViewGroupDao11(db: RoomDatabase) : RoomModuleDao<ViewGroup11>(db, CoreSchema.viewGroup(::ViewGroup11))
class ViewGroupDao11_Impl(db: RoomDatabase) : ViewGroupDao11(db)
/**
 * Each group row stores moduleName as NOT NULL TEXT, so a group cannot be saved without one.
 */
@Dao abstract class ViewGroupDao12(db: RoomDatabase) : RoomModuleDao<ViewGroup12>(db, CoreSchema.viewGroup(::ViewGroup12))
class ViewGroupDao12_Impl(db: RoomDatabase) : ViewGroupDao12(db)
@Dao abstract class ViewGroupDao13(db: RoomDatabase) : RoomModuleDao<ViewGroup13>(db, CoreSchema.viewGroup(::ViewGroup13))
class ViewGroupDao13_Impl(db: RoomDatabase) : ViewGroupDao13(db)
@Dao abstract class ViewGroupDao14(db: RoomDatabase) : RoomModuleDao<ViewGroup14>(db, CoreSchema.viewGroup(::ViewGroup14))
class ViewGroupDao14_Impl(db: RoomDatabase) : ViewGroupDao14(db)
@Dao abstract class ViewGroupDao15(db: RoomDatabase) : RoomModuleDao<ViewGroup15>(db, CoreSchema.viewGroup(::ViewGroup15))
class ViewGroupDao15_Impl(db: RoomDatabase) : ViewGroupDao15(db)
@Dao abstract class ViewGroupDao16(db: RoomDatabase) : RoomModuleDao<ViewGroup16>(db, CoreSchema.viewGroup(::ViewGroup16))
class ViewGroupDao16_Impl(db: RoomDatabase) : ViewGroupDao16(db)
/**
 * View<N> rows point at groups only through their INTEGER groupId, and no foreign key is declared.
 * Removing a group from this table leaves its views in place.
 */
@Dao abstract class ViewGroupDao17(db: RoomDatabase) : RoomModuleDao<ViewGroup17>(db, CoreSchema.viewGroup(::ViewGroup17))
class ViewGroupDao17_Impl(db: RoomDatabase) : ViewGroupDao17(db)
@Dao abstract class ViewGroupDao18(db: RoomDatabase) : RoomModuleDao<ViewGroup18>(db, CoreSchema.viewGroup(::ViewGroup18))
class ViewGroupDao18_Impl(db: RoomDatabase) : ViewGroupDao18(db)
@Dao abstract class ViewGroupDao19(db: RoomDatabase) : RoomModuleDao<ViewGroup19>(db, CoreSchema.viewGroup(::ViewGroup19))
class ViewGroupDao19_Impl(db: RoomDatabase) : ViewGroupDao19(db)
@Dao abstract class ViewGroupDao20(db: RoomDatabase) : RoomModuleDao<ViewGroup20>(db, CoreSchema.viewGroup(::ViewGroup20))
class ViewGroupDao20_Impl(db: RoomDatabase) : ViewGroupDao20(db)
@Dao abstract class ViewGroupDao21(db: RoomDatabase) : RoomModuleDao<ViewGroup21>(db, CoreSchema.viewGroup(::ViewGroup21))
class ViewGroupDao21_Impl(db: RoomDatabase) : ViewGroupDao21(db)
/**
 * Each ViewGroup<N> is a separate table keyed by id, so a group id must be unique only within its
 * own numbered table.
 */
@Dao abstract class ViewGroupDao22(db: RoomDatabase) : RoomModuleDao<ViewGroup22>(db, CoreSchema.viewGroup(::ViewGroup22))
class ViewGroupDao22_Impl(db: RoomDatabase) : ViewGroupDao22(db)
@Dao abstract class ViewGroupDao23(db: RoomDatabase) : RoomModuleDao<ViewGroup23>(db, CoreSchema.viewGroup(::ViewGroup23))
class ViewGroupDao23_Impl(db: RoomDatabase) : ViewGroupDao23(db)
@Dao abstract class ViewGroupDao24(db: RoomDatabase) : RoomModuleDao<ViewGroup24>(db, CoreSchema.viewGroup(::ViewGroup24))
class ViewGroupDao24_Impl(db: RoomDatabase) : ViewGroupDao24(db)
@Dao abstract class ViewGroupDao25(db: RoomDatabase) : RoomModuleDao<ViewGroup25>(db, CoreSchema.viewGroup(::ViewGroup25))
class ViewGroupDao25_Impl(db: RoomDatabase) : ViewGroupDao25(db)
@Dao abstract class ViewGroupDao26(db: RoomDatabase) : RoomModuleDao<ViewGroup26>(db, CoreSchema.viewGroup(::ViewGroup26))
class ViewGroupDao26_Impl(db: RoomDatabase) : ViewGroupDao26(db)
@Dao abstract class ViewGroupDao27(db: RoomDatabase) : RoomModuleDao<ViewGroup27>(db, CoreSchema.viewGroup(::ViewGroup27))
class ViewGroupDao27_Impl(db: RoomDatabase) : ViewGroupDao27(db)
@Dao abstract class ViewGroupDao28(db: RoomDatabase) : RoomModuleDao<ViewGroup28>(db, CoreSchema.viewGroup(::ViewGroup28))
class ViewGroupDao28_Impl(db: RoomDatabase) : ViewGroupDao28(db)
@Dao abstract class ViewGroupDao29(db: RoomDatabase) : RoomModuleDao<ViewGroup29>(db, CoreSchema.viewGroup(::ViewGroup29))
class ViewGroupDao29_Impl(db: RoomDatabase) : ViewGroupDao29(db)
@Dao abstract class ViewGroupDao30(db: RoomDatabase) : RoomModuleDao<ViewGroup30>(db, CoreSchema.viewGroup(::ViewGroup30))
/**
 * Thirty DAOs, matching the 1..30 loop that puts the ViewGroup<N> names into CoreSchema.tables. A
 * higher number would have no entry there.
 */
class ViewGroupDao30_Impl(db: RoomDatabase) : ViewGroupDao30(db)
