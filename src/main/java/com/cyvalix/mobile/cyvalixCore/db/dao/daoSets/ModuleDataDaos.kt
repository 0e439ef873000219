/*
 * Declares thirty DAO pairs for the Module<N> tables. Each abstract @Dao is typed to its entity
 * and built on the schema that CoreSchema.module returns for that entity's constructor, and an
 * empty _Impl subclass gives the concrete class. With CrossRefDaos these back the numbered slots
 * that ModuleMapperDao.getTable hands out: a module mapped to 3 keeps its records in Module3
 * through ModuleDataDao3 and its view links in CrossRef3. When getTable reuses slot N, Module<N>
 * is the first table it empties, before CrossRef<N>, ViewGroup<N> and View<N>.
 */
package com.cyvalix.mobile.cyvalixCore.db.dao.daoSets

import androidx.room.Dao
import androidx.room.RoomDatabase
import com.cyvalix.mobile.cyvalixCore.db.database.CoreSchema
import com.cyvalix.mobile.cyvalixCore.db.database.RoomModuleDao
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

// One DAO per numbered Module<N> table: the records of the module mapped to N; the table is the entity's simple name.

@Dao abstract class ModuleDataDao1(db: RoomDatabase) : RoomModuleDao<Module1>(db, CoreSchema.module(::Module1))
/**
 * Like every _Impl here, this subclass only forwards the RoomDatabase, so reads, writes and
 * deletes all come from RoomModuleDao. ModuleMapperDao_Impl shows the other shape, where an _Impl
 * overrides queries with raw SQL run through readSuspending.
 */
class ModuleDataDao1_Impl(db: RoomDatabase) : ModuleDataDao1(db)
/**
 * The entity in the type argument, the constructor passed to CoreSchema.module and the digit in
 * the DAO name must all match. The table name is the entity's simple name, and getTable reaches
 * the table as Module plus the mapper id.
 */
@Dao abstract class ModuleDataDao2(db: RoomDatabase) : RoomModuleDao<Module2>(db, CoreSchema.module(::Module2))
class ModuleDataDao2_Impl(db: RoomDatabase) : ModuleDataDao2(db)
@Dao abstract class ModuleDataDao3(db: RoomDatabase) : RoomModuleDao<Module3>(db, CoreSchema.module(::Module3))
class ModuleDataDao3_Impl(db: RoomDatabase) : ModuleDataDao3(db)
@Dao abstract class ModuleDataDao4(db: RoomDatabase) : RoomModuleDao<Module4>(db, CoreSchema.module(::Module4))
class ModuleDataDao4_Impl(db: RoomDatabase) : ModuleDataDao4(db)
@Dao abstract class ModuleDataDao5(db: RoomDatabase) : RoomModuleDao<Module5>(db, CoreSchema.module(::Module5))
class ModuleDataDao5_Impl(db: RoomDatabase) : ModuleDataDao5(db)
/**
 * With mappers 1..5 stored, count() is 5 and a new module gets 5 + 1 = 6. Its records go to
 * Module6, and the four tables numbered 6 are not cleared first.
 */
@Dao abstract class ModuleDataDao6(db: RoomDatabase) : RoomModuleDao<Module6>(db, CoreSchema.module(::Module6))
class ModuleDataDao6_Impl(db: RoomDatabase) : ModuleDataDao6(db)
@Dao abstract class ModuleDataDao7(db: RoomDatabase) : RoomModuleDao<Module7>(db, CoreSchema.module(::Module7))
class ModuleDataDao7_Impl(db: RoomDatabase) : ModuleDataDao7(db)
@Dao abstract class ModuleDataDao8(db: RoomDatabase) : RoomModuleDao<Module8>(db, CoreSchema.module(::Module8))
class ModuleDataDao8_Impl(db: RoomDatabase) : ModuleDataDao8(db)
@Dao abstract class ModuleDataDao9(db: RoomDatabase) : RoomModuleDao<Module9>(db, CoreSchema.module(::Module9))
class ModuleDataDao9_Impl(db: RoomDatabase) : ModuleDataDao9(db)
@Dao abstract class ModuleDataDao10(db: RoomDatabase) : RoomModuleDao<Module10>(db, CoreSchema.module(::Module10))
class ModuleDataDao10_Impl(db: RoomDatabase) : ModuleDataDao10(db)
@Dao abstract class ModuleDataDao11(db: RoomDatabase) : RoomModuleDao<Module11>(db, CoreSchema.module(::Module11))
class ModuleDataDao11_Impl(db: RoomDatabase) : ModuleDataDao11(db)
@Dao abstract class ModuleDataDao12(db: RoomDatabase) : RoomModuleDao<Module12>(db, CoreSchema.module(::Module12))
class ModuleDataDao12_Impl(db: RoomDatabase) : ModuleDataDao12(db)
/**
 * Reuse picks by rowid, not by id. If slot 13 was reused most recently, its re-inserted mapper has
 * the highest rowid, so slot 13 becomes the last candidate for the next reuse even though its id
 * is small.
 */
@Dao abstract class ModuleDataDao13(db: RoomDatabase) : RoomModuleDao<Module13>(db, CoreSchema.module(::Module13))
class ModuleDataDao13_Impl(db: RoomDatabase) : ModuleDataDao13(db)
@Dao abstract class ModuleDataDao14(db: RoomDatabase) : RoomModuleDao<Module14>(db, CoreSchema.module(::Module14))
class ModuleDataDao14_Impl(db: RoomDatabase) : ModuleDataDao14(db)
@Dao abstract class ModuleDataDao15(db: RoomDatabase) : RoomModuleDao<Module15>(db, CoreSchema.module(::Module15))
class ModuleDataDao15_Impl(db: RoomDatabase) : ModuleDataDao15(db)
@Dao abstract class ModuleDataDao16(db: RoomDatabase) : RoomModuleDao<Module16>(db, CoreSchema.module(::Module16))
class ModuleDataDao16_Impl(db: RoomDatabase) : ModuleDataDao16(db)
@Dao abstract class ModuleDataDao17(db: RoomDatabase) : RoomModuleDao<Module17>(db, CoreSchema.module(::Module17))
class ModuleDataDao17_Impl(db: RoomDatabase) : ModuleDataDao17(db)
@Dao abstract class ModuleDataDao18(db: RoomDatabase) : RoomModuleDao<Module18>(db, CoreSchema.module(::Module18))
class ModuleDataDao18_Impl(db: RoomDatabase) : ModuleDataDao18(db)
@Dao abstract class ModuleDataDao19(db: RoomDatabase) : RoomModuleDao<Module19>(db, CoreSchema.module(::Module19))
class ModuleDataDao19_Impl(db: RoomDatabase) : ModuleDataDao19(db)
/**
 * Take 30 mappers with slot 20 the oldest. getTable for a new module runs DELETE FROM Module20,
 * CrossRef20, ViewGroup20 and View20 through doDeleteAll, then inserts ModuleMapper(20, name) with
 * REPLACE, which drops the old module's mapping row.
 */
@Dao abstract class ModuleDataDao20(db: RoomDatabase) : RoomModuleDao<Module20>(db, CoreSchema.module(::Module20))
class ModuleDataDao20_Impl(db: RoomDatabase) : ModuleDataDao20(db)
@Dao abstract class ModuleDataDao21(db: RoomDatabase) : RoomModuleDao<Module21>(db, CoreSchema.module(::Module21))
class ModuleDataDao21_Impl(db: RoomDatabase) : ModuleDataDao21(db)
@Dao abstract class ModuleDataDao22(db: RoomDatabase) : RoomModuleDao<Module22>(db, CoreSchema.module(::Module22))
class ModuleDataDao22_Impl(db: RoomDatabase) : ModuleDataDao22(db)
@Dao abstract class ModuleDataDao23(db: RoomDatabase) : RoomModuleDao<Module23>(db, CoreSchema.module(::Module23))
class ModuleDataDao23_Impl(db: RoomDatabase) : ModuleDataDao23(db)
@Dao abstract class ModuleDataDao24(db: RoomDatabase) : RoomModuleDao<Module24>(db, CoreSchema.module(::Module24))
class ModuleDataDao24_Impl(db: RoomDatabase) : ModuleDataDao24(db)
/**
 * The module that owned slot 25 before eviction loses its mapper row. Its next getTable call
 * counts as a first visit and receives whichever slot is oldest then, and its former records in
 * Module25 have already been deleted.
 */
@Dao abstract class ModuleDataDao25(db: RoomDatabase) : RoomModuleDao<Module25>(db, CoreSchema.module(::Module25))
class ModuleDataDao25_Impl(db: RoomDatabase) : ModuleDataDao25(db)
@Dao abstract class ModuleDataDao26(db: RoomDatabase) : RoomModuleDao<Module26>(db, CoreSchema.module(::Module26))
class ModuleDataDao26_Impl(db: RoomDatabase) : ModuleDataDao26(db)
@Dao abstract class ModuleDataDao27(db: RoomDatabase) : RoomModuleDao<Module27>(db, CoreSchema.module(::Module27))
class ModuleDataDao27_Impl(db: RoomDatabase) : ModuleDataDao27(db)
@Dao abstract class ModuleDataDao28(db: RoomDatabase) : RoomModuleDao<Module28>(db, CoreSchema.module(::Module28))
class ModuleDataDao28_Impl(db: RoomDatabase) : ModuleDataDao28(db)
@Dao abstract class ModuleDataDao29(db: RoomDatabase) : RoomModuleDao<Module29>(db, CoreSchema.module(::Module29))
class ModuleDataDao29_Impl(db: RoomDatabase) : ModuleDataDao29(db)
/**
 * 30 is the top of the range: TABLE_COUNT is 30, and count() + 1 never exceeds it because a count
 * of 30 switches getTable to reuse. Raising TABLE_COUNT makes getTable hand out 31 and higher, so
 * every new number needs a matching Module and CrossRef entity and DAO pair.
 */
@Dao abstract class ModuleDataDao30(db: RoomDatabase) : RoomModuleDao<Module30>(db, CoreSchema.module(::Module30))
class ModuleDataDao30_Impl(db: RoomDatabase) : ModuleDataDao30(db)
