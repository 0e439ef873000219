/*
 * Pairs thirty abstract @Dao classes over View1 to View30 with _Impl subclasses that only forward
 * the database. Each abstract class gives RoomModuleDao the database and an EntityTable built by
 * CoreSchema.view from the numbered class's constructor reference. That EntityTable carries the
 * shared view columns and supplies the factory for rows of that table. Reading and writing are
 * left to RoomModuleDao, and the classes here add no members.
 */
package com.cyvalix.mobile.cyvalixCore.db.dao.daoSets

import androidx.room.Dao
import androidx.room.RoomDatabase
import com.cyvalix.mobile.cyvalixCore.db.database.CoreSchema
import com.cyvalix.mobile.cyvalixCore.db.database.RoomModuleDao
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.View1
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.View2
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.View3
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.View4
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.View5
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.View6
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.View7
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.View8
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.View9
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.View10
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.View11
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.View12
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.View13
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.View14
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.View15
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.View16
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.View17
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.View18
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.View19
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.View20
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.View21
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.View22
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.View23
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.View24
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.View25
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.View26
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.View27
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.View28
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.View29
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.View30

// One DAO per numbered View<N> table: the views of the module mapped to N; the table is the entity's simple name.

@Dao abstract class ViewDao1(db: RoomDatabase) : RoomModuleDao<View1>(db, CoreSchema.view(::View1))
/**
 * CoreSchema.view is called as a constructor argument, so it runs on every construction. Each
 * instance of this DAO therefore holds its own EntityTable rather than sharing one.
 */
class ViewDao1_Impl(db: RoomDatabase) : ViewDao1(db)
/**
 * view's T is inferred from the constructor reference. ::View2 is what ties this table's factory
 * to View2, and RoomModuleDao<View2> names the same class.
 */
@Dao abstract class ViewDao2(db: RoomDatabase) : RoomModuleDao<View2>(db, CoreSchema.view(::View2))
/**
 * Adds nothing to ViewDao2. It exists so the abstract class has a constructible type.
 */
class ViewDao2_Impl(db: RoomDatabase) : ViewDao2(db)
@Dao abstract class ViewDao3(db: RoomDatabase) : RoomModuleDao<View3>(db, CoreSchema.view(::View3))
class ViewDao3_Impl(db: RoomDatabase) : ViewDao3(db)
@Dao abstract class ViewDao4(db: RoomDatabase) : RoomModuleDao<View4>(db, CoreSchema.view(::View4))
class ViewDao4_Impl(db: RoomDatabase) : ViewDao4(db)
@Dao abstract class ViewDao5(db: RoomDatabase) : RoomModuleDao<View5>(db, CoreSchema.view(::View5))
class ViewDao5_Impl(db: RoomDatabase) : ViewDao5(db)
@Dao abstract class ViewDao6(db: RoomDatabase) : RoomModuleDao<View6>(db, CoreSchema.view(::View6))
class ViewDao6_Impl(db: RoomDatabase) : ViewDao6(db)
@Dao abstract class ViewDao7(db: RoomDatabase) : RoomModuleDao<View7>(db, CoreSchema.view(::View7))
class ViewDao7_Impl(db: RoomDatabase) : ViewDao7(db)
@Dao abstract class ViewDao8(db: RoomDatabase) : RoomModuleDao<View8>(db, CoreSchema.view(::View8))
class ViewDao8_Impl(db: RoomDatabase) : ViewDao8(db)
@Dao abstract class ViewDao9(db: RoomDatabase) : RoomModuleDao<View9>(db, CoreSchema.view(::View9))
class ViewDao9_Impl(db: RoomDatabase) : ViewDao9(db)
@Dao abstract class ViewDao10(db: RoomDatabase) : RoomModuleDao<View10>(db, CoreSchema.view(::View10))
class ViewDao10_Impl(db: RoomDatabase) : ViewDao10(db)
@Dao abstract class ViewDao11(db: RoomDatabase) : RoomModuleDao<View11>(db, CoreSchema.view(::View11))
class ViewDao11_Impl(db: RoomDatabase) : ViewDao11(db)
/**
 * id alone is the primary key of each View<N> table. An id must be unique within one numbered
 * table, but the same id may appear in several.
 */
@Dao abstract class ViewDao12(db: RoomDatabase) : RoomModuleDao<View12>(db, CoreSchema.view(::View12))
class ViewDao12_Impl(db: RoomDatabase) : ViewDao12(db)
@Dao abstract class ViewDao13(db: RoomDatabase) : RoomModuleDao<View13>(db, CoreSchema.view(::View13))
class ViewDao13_Impl(db: RoomDatabase) : ViewDao13(db)
@Dao abstract class ViewDao14(db: RoomDatabase) : RoomModuleDao<View14>(db, CoreSchema.view(::View14))
class ViewDao14_Impl(db: RoomDatabase) : ViewDao14(db)
@Dao abstract class ViewDao15(db: RoomDatabase) : RoomModuleDao<View15>(db, CoreSchema.view(::View15))
class ViewDao15_Impl(db: RoomDatabase) : ViewDao15(db)
@Dao abstract class ViewDao16(db: RoomDatabase) : RoomModuleDao<View16>(db, CoreSchema.view(::View16))
class ViewDao16_Impl(db: RoomDatabase) : ViewDao16(db)
/**
 * orderNumber and selectedView are INTEGER columns outside any key or UNIQUE constraint, so any
 * number of views in one table may share a value for either.
 */
@Dao abstract class ViewDao17(db: RoomDatabase) : RoomModuleDao<View17>(db, CoreSchema.view(::View17))
class ViewDao17_Impl(db: RoomDatabase) : ViewDao17(db)
@Dao abstract class ViewDao18(db: RoomDatabase) : RoomModuleDao<View18>(db, CoreSchema.view(::View18))
class ViewDao18_Impl(db: RoomDatabase) : ViewDao18(db)
@Dao abstract class ViewDao19(db: RoomDatabase) : RoomModuleDao<View19>(db, CoreSchema.view(::View19))
class ViewDao19_Impl(db: RoomDatabase) : ViewDao19(db)
@Dao abstract class ViewDao20(db: RoomDatabase) : RoomModuleDao<View20>(db, CoreSchema.view(::View20))
class ViewDao20_Impl(db: RoomDatabase) : ViewDao20(db)
@Dao abstract class ViewDao21(db: RoomDatabase) : RoomModuleDao<View21>(db, CoreSchema.view(::View21))
class ViewDao21_Impl(db: RoomDatabase) : ViewDao21(db)
/**
 * CoreSchema.tables registers View<N> with a factory that builds plain View objects. These DAOs
 * build their table with View<N>, and both describe the same columns.
 */
@Dao abstract class ViewDao22(db: RoomDatabase) : RoomModuleDao<View22>(db, CoreSchema.view(::View22))
class ViewDao22_Impl(db: RoomDatabase) : ViewDao22(db)
@Dao abstract class ViewDao23(db: RoomDatabase) : RoomModuleDao<View23>(db, CoreSchema.view(::View23))
class ViewDao23_Impl(db: RoomDatabase) : ViewDao23(db)
@Dao abstract class ViewDao24(db: RoomDatabase) : RoomModuleDao<View24>(db, CoreSchema.view(::View24))
class ViewDao24_Impl(db: RoomDatabase) : ViewDao24(db)
@Dao abstract class ViewDao25(db: RoomDatabase) : RoomModuleDao<View25>(db, CoreSchema.view(::View25))
class ViewDao25_Impl(db: RoomDatabase) : ViewDao25(db)
@Dao abstract class ViewDao26(db: RoomDatabase) : RoomModuleDao<View26>(db, CoreSchema.view(::View26))
class ViewDao26_Impl(db: RoomDatabase) : ViewDao26(db)
@Dao abstract class ViewDao27(db: RoomDatabase) : RoomModuleDao<View27>(db, CoreSchema.view(::View27))
class ViewDao27_Impl(db: RoomDatabase) : ViewDao27(db)
@Dao abstract class ViewDao28(db: RoomDatabase) : RoomModuleDao<View28>(db, CoreSchema.view(::View28))
class ViewDao28_Impl(db: RoomDatabase) : ViewDao28(db)
@Dao abstract class ViewDao29(db: RoomDatabase) : RoomModuleDao<View29>(db, CoreSchema.view(::View29))
class ViewDao29_Impl(db: RoomDatabase) : ViewDao29(db)
@Dao abstract class ViewDao30(db: RoomDatabase) : RoomModuleDao<View30>(db, CoreSchema.view(::View30))
/**
 * The 30 here matches the 1..30 loop in CoreSchema.tables. Raising one count without the other
 * leaves either a DAO whose table name is not in that map or a map entry with no DAO.
 */
class ViewDao30_Impl(db: RoomDatabase) : ViewDao30(db)
