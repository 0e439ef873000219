/*
 * Pairs thirty abstract @Dao classes with concrete _Impl subclasses. Each abstract class extends
 * RoomRelationDao typed on one of Module1 to Module30, and each _Impl only forwards the
 * RoomDatabase it is given. None of the classes adds a member, so every query and write comes from
 * RoomRelationDao, and the type argument is the only thing that differs between them. The view and
 * view group DAOs hand their parent an EntityTable from CoreSchema. These pass the database alone.
 */
package com.cyvalix.mobile.cyvalixCore.db.dao.daoSets

import androidx.room.Dao
import androidx.room.RoomDatabase
import com.cyvalix.mobile.cyvalixCore.db.database.RoomRelationDao
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.Module1
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.Module2
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.Module3
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.Module4
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.Module5
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.Module6
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.Module7
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.Module8
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.Module9
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.Module10
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.Module11
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.Module12
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.Module13
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.Module14
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.Module15
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.Module16
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.Module17
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.Module18
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.Module19
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.Module20
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.Module21
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.Module22
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.Module23
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.Module24
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.Module25
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.Module26
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.Module27
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.Module28
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.Module29
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.Module30

// One relation DAO per numbered Module<N> table.

@Dao abstract class RelationDao1(db: RoomDatabase) : RoomRelationDao<Module1>(db)
class RelationDao1_Impl(db: RoomDatabase) : RelationDao1(db)
/**
 * In CoreSchema.tables, every Module<N> name maps to the one shared baseModule EntityTable, so the
 * column layout behind each of these type arguments is the same.
 */
@Dao abstract class RelationDao2(db: RoomDatabase) : RoomRelationDao<Module2>(db)
/**
 * The database is a plain constructor parameter handed straight to the parent, and the subclass
 * keeps no field of its own.
 */
class RelationDao2_Impl(db: RoomDatabase) : RelationDao2(db)
/**
 * Nothing links the Module<N> class, the RelationDao<N> name and the _Impl name except the digit.
 * Renumbering one of them means renumbering all three together.
 */
@Dao abstract class RelationDao3(db: RoomDatabase) : RoomRelationDao<Module3>(db)
class RelationDao3_Impl(db: RoomDatabase) : RelationDao3(db)
@Dao abstract class RelationDao4(db: RoomDatabase) : RoomRelationDao<Module4>(db)
class RelationDao4_Impl(db: RoomDatabase) : RelationDao4(db)
@Dao abstract class RelationDao5(db: RoomDatabase) : RoomRelationDao<Module5>(db)
class RelationDao5_Impl(db: RoomDatabase) : RelationDao5(db)
@Dao abstract class RelationDao6(db: RoomDatabase) : RoomRelationDao<Module6>(db)
class RelationDao6_Impl(db: RoomDatabase) : RelationDao6(db)
@Dao abstract class RelationDao7(db: RoomDatabase) : RoomRelationDao<Module7>(db)
class RelationDao7_Impl(db: RoomDatabase) : RelationDao7(db)
@Dao abstract class RelationDao8(db: RoomDatabase) : RoomRelationDao<Module8>(db)
class RelationDao8_Impl(db: RoomDatabase) : RelationDao8(db)
@Dao abstract class RelationDao9(db: RoomDatabase) : RoomRelationDao<Module9>(db)
class RelationDao9_Impl(db: RoomDatabase) : RelationDao9(db)
@Dao abstract class RelationDao10(db: RoomDatabase) : RoomRelationDao<Module10>(db)
class RelationDao10_Impl(db: RoomDatabase) : RelationDao10(db)
@Dao abstract class RelationDao11(db: RoomDatabase) : RoomRelationDao<Module11>(db)
class RelationDao11_Impl(db: RoomDatabase) : RelationDao11(db)
/**
 * Module tables are keyed by moduleDataID alone (see CoreSchema.module). Two records with the same
 * moduleDataID cannot coexist in one numbered table, but they can sit in different ones.
 */
@Dao abstract class RelationDao12(db: RoomDatabase) : RoomRelationDao<Module12>(db)
class RelationDao12_Impl(db: RoomDatabase) : RelationDao12(db)
@Dao abstract class RelationDao13(db: RoomDatabase) : RoomRelationDao<Module13>(db)
class RelationDao13_Impl(db: RoomDatabase) : RelationDao13(db)
@Dao abstract class RelationDao14(db: RoomDatabase) : RoomRelationDao<Module14>(db)
class RelationDao14_Impl(db: RoomDatabase) : RelationDao14(db)
@Dao abstract class RelationDao15(db: RoomDatabase) : RoomRelationDao<Module15>(db)
class RelationDao15_Impl(db: RoomDatabase) : RelationDao15(db)
@Dao abstract class RelationDao16(db: RoomDatabase) : RoomRelationDao<Module16>(db)
class RelationDao16_Impl(db: RoomDatabase) : RelationDao16(db)
@Dao abstract class RelationDao17(db: RoomDatabase) : RoomRelationDao<Module17>(db)
class RelationDao17_Impl(db: RoomDatabase) : RelationDao17(db)
@Dao abstract class RelationDao18(db: RoomDatabase) : RoomRelationDao<Module18>(db)
class RelationDao18_Impl(db: RoomDatabase) : RelationDao18(db)
@Dao abstract class RelationDao19(db: RoomDatabase) : RoomRelationDao<Module19>(db)
class RelationDao19_Impl(db: RoomDatabase) : RelationDao19(db)
/**
 * CoreSchema also registers a CrossRef<N> table for each number, keyed by (viewName,
 * moduleDataID). This file names only the Module<N> classes.
 */
@Dao abstract class RelationDao20(db: RoomDatabase) : RoomRelationDao<Module20>(db)
class RelationDao20_Impl(db: RoomDatabase) : RelationDao20(db)
@Dao abstract class RelationDao21(db: RoomDatabase) : RoomRelationDao<Module21>(db)
class RelationDao21_Impl(db: RoomDatabase) : RelationDao21(db)
@Dao abstract class RelationDao22(db: RoomDatabase) : RoomRelationDao<Module22>(db)
class RelationDao22_Impl(db: RoomDatabase) : RelationDao22(db)
@Dao abstract class RelationDao23(db: RoomDatabase) : RoomRelationDao<Module23>(db)
class RelationDao23_Impl(db: RoomDatabase) : RelationDao23(db)
@Dao abstract class RelationDao24(db: RoomDatabase) : RoomRelationDao<Module24>(db)
class RelationDao24_Impl(db: RoomDatabase) : RelationDao24(db)
@Dao abstract class RelationDao25(db: RoomDatabase) : RoomRelationDao<Module25>(db)
class RelationDao25_Impl(db: RoomDatabase) : RelationDao25(db)
@Dao abstract class RelationDao26(db: RoomDatabase) : RoomRelationDao<Module26>(db)
class RelationDao26_Impl(db: RoomDatabase) : RelationDao26(db)
@Dao abstract class RelationDao27(db: RoomDatabase) : RoomRelationDao<Module27>(db)
class RelationDao27_Impl(db: RoomDatabase) : RelationDao27(db)
@Dao abstract class RelationDao28(db: RoomDatabase) : RoomRelationDao<Module28>(db)
class RelationDao28_Impl(db: RoomDatabase) : RelationDao28(db)
@Dao abstract class RelationDao29(db: RoomDatabase) : RoomRelationDao<Module29>(db)
class RelationDao29_Impl(db: RoomDatabase) : RelationDao29(db)
@Dao abstract class RelationDao30(db: RoomDatabase) : RoomRelationDao<Module30>(db)
/**
 * CoreSchema registers Module<N>, View<N>, CrossRef<N> and ViewGroup<N> only for N from 1 to 30. A
 * RelationDao31 would have no Module31 entry in CoreSchema.tables.
 */
class RelationDao30_Impl(db: RoomDatabase) : RelationDao30(db)
