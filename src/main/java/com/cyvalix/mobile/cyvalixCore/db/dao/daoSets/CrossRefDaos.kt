/*
 * Declares thirty DAO pairs, one per CrossRef<N> table. Each pair is an abstract @Dao built on
 * RoomModuleDao with the schema that CoreSchema.crossRef returns for that entity's constructor,
 * plus an empty _Impl subclass that gives the concrete class taking the RoomDatabase. The number
 * is the slot id that ModuleMapperDao.getTable gives a module, so a module mapped to 7 has its
 * view cross-references in CrossRef7, served by CrossRefDao7. The range 1..30 matches TABLE_COUNT.
 * getTable's eviction issues DELETE FROM CrossRef<id> by name, so every slot id needs its entity
 * and DAO here.
 */
package com.cyvalix.mobile.cyvalixCore.db.dao.daoSets

import androidx.room.Dao
import androidx.room.RoomDatabase
import com.cyvalix.mobile.cyvalixCore.db.database.CoreSchema
import com.cyvalix.mobile.cyvalixCore.db.database.RoomModuleDao
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.CrossRef1
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.CrossRef2
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.CrossRef3
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.CrossRef4
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.CrossRef5
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.CrossRef6
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.CrossRef7
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.CrossRef8
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.CrossRef9
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.CrossRef10
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.CrossRef11
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.CrossRef12
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.CrossRef13
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.CrossRef14
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.CrossRef15
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.CrossRef16
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.CrossRef17
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.CrossRef18
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.CrossRef19
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.CrossRef20
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.CrossRef21
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.CrossRef22
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.CrossRef23
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.CrossRef24
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.CrossRef25
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.CrossRef26
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.CrossRef27
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.CrossRef28
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.CrossRef29
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.CrossRef30

// One DAO per numbered CrossRef<N> table: which records each view of the module mapped to N lists; the table is the entity's simple name.

@Dao abstract class CrossRefDao1(db: RoomDatabase) : RoomModuleDao<CrossRef1>(db, CoreSchema.crossRef(::CrossRef1))
/**
 * The _Impl subclass adds no members and only forwards the database handle. Every read and write
 * it offers, including the doDeleteAll that getTable uses to empty a slot, comes from
 * RoomModuleDao.
 */
class CrossRefDao1_Impl(db: RoomDatabase) : CrossRefDao1(db)
/**
 * Each abstract DAO names its entity twice, in the type argument and in the constructor reference.
 * Keep both numbers equal to the one in the DAO's name, since the table is the entity's simple
 * name.
 */
@Dao abstract class CrossRefDao2(db: RoomDatabase) : RoomModuleDao<CrossRef2>(db, CoreSchema.crossRef(::CrossRef2))
class CrossRefDao2_Impl(db: RoomDatabase) : CrossRefDao2(db)
@Dao abstract class CrossRefDao3(db: RoomDatabase) : RoomModuleDao<CrossRef3>(db, CoreSchema.crossRef(::CrossRef3))
class CrossRefDao3_Impl(db: RoomDatabase) : CrossRefDao3(db)
@Dao abstract class CrossRefDao4(db: RoomDatabase) : RoomModuleDao<CrossRef4>(db, CoreSchema.crossRef(::CrossRef4))
class CrossRefDao4_Impl(db: RoomDatabase) : CrossRefDao4(db)
/**
 * A new module arriving while four mappers are stored gets count() + 1 = 5. Its cross-references
 * go to CrossRef5 with no eviction step, because eviction runs only at 30 mappers.
 */
@Dao abstract class CrossRefDao5(db: RoomDatabase) : RoomModuleDao<CrossRef5>(db, CoreSchema.crossRef(::CrossRef5))
class CrossRefDao5_Impl(db: RoomDatabase) : CrossRefDao5(db)
@Dao abstract class CrossRefDao6(db: RoomDatabase) : RoomModuleDao<CrossRef6>(db, CoreSchema.crossRef(::CrossRef6))
class CrossRefDao6_Impl(db: RoomDatabase) : CrossRefDao6(db)
@Dao abstract class CrossRefDao7(db: RoomDatabase) : RoomModuleDao<CrossRef7>(db, CoreSchema.crossRef(::CrossRef7))
class CrossRefDao7_Impl(db: RoomDatabase) : CrossRefDao7(db)
@Dao abstract class CrossRefDao8(db: RoomDatabase) : RoomModuleDao<CrossRef8>(db, CoreSchema.crossRef(::CrossRef8))
class CrossRefDao8_Impl(db: RoomDatabase) : CrossRefDao8(db)
@Dao abstract class CrossRefDao9(db: RoomDatabase) : RoomModuleDao<CrossRef9>(db, CoreSchema.crossRef(::CrossRef9))
class CrossRefDao9_Impl(db: RoomDatabase) : CrossRefDao9(db)
/**
 * Suppose 30 mappers are stored and id 10 was given out longest ago. getTable for a new module
 * then deletes every row of CrossRef10, as well as Module10, ViewGroup10 and View10. It re-inserts
 * mapper 10 under the new name, and this DAO then holds that module's cross-references.
 */
@Dao abstract class CrossRefDao10(db: RoomDatabase) : RoomModuleDao<CrossRef10>(db, CoreSchema.crossRef(::CrossRef10))
class CrossRefDao10_Impl(db: RoomDatabase) : CrossRefDao10(db)
@Dao abstract class CrossRefDao11(db: RoomDatabase) : RoomModuleDao<CrossRef11>(db, CoreSchema.crossRef(::CrossRef11))
class CrossRefDao11_Impl(db: RoomDatabase) : CrossRefDao11(db)
@Dao abstract class CrossRefDao12(db: RoomDatabase) : RoomModuleDao<CrossRef12>(db, CoreSchema.crossRef(::CrossRef12))
class CrossRefDao12_Impl(db: RoomDatabase) : CrossRefDao12(db)
@Dao abstract class CrossRefDao13(db: RoomDatabase) : RoomModuleDao<CrossRef13>(db, CoreSchema.crossRef(::CrossRef13))
class CrossRefDao13_Impl(db: RoomDatabase) : CrossRefDao13(db)
@Dao abstract class CrossRefDao14(db: RoomDatabase) : RoomModuleDao<CrossRef14>(db, CoreSchema.crossRef(::CrossRef14))
class CrossRefDao14_Impl(db: RoomDatabase) : CrossRefDao14(db)
@Dao abstract class CrossRefDao15(db: RoomDatabase) : RoomModuleDao<CrossRef15>(db, CoreSchema.crossRef(::CrossRef15))
class CrossRefDao15_Impl(db: RoomDatabase) : CrossRefDao15(db)
@Dao abstract class CrossRefDao16(db: RoomDatabase) : RoomModuleDao<CrossRef16>(db, CoreSchema.crossRef(::CrossRef16))
class CrossRefDao16_Impl(db: RoomDatabase) : CrossRefDao16(db)
@Dao abstract class CrossRefDao17(db: RoomDatabase) : RoomModuleDao<CrossRef17>(db, CoreSchema.crossRef(::CrossRef17))
class CrossRefDao17_Impl(db: RoomDatabase) : CrossRefDao17(db)
@Dao abstract class CrossRefDao18(db: RoomDatabase) : RoomModuleDao<CrossRef18>(db, CoreSchema.crossRef(::CrossRef18))
class CrossRefDao18_Impl(db: RoomDatabase) : CrossRefDao18(db)
/**
 * A slot number is not fixed per module. Reinserting id 19 with REPLACE drops the previous
 * module's mapper row, so that module's next getTable call finds nothing and receives whatever id
 * is oldest at that moment, not necessarily 19. Look the number up through getTable each time
 * instead of keeping it.
 */
@Dao abstract class CrossRefDao19(db: RoomDatabase) : RoomModuleDao<CrossRef19>(db, CoreSchema.crossRef(::CrossRef19))
class CrossRefDao19_Impl(db: RoomDatabase) : CrossRefDao19(db)
@Dao abstract class CrossRefDao20(db: RoomDatabase) : RoomModuleDao<CrossRef20>(db, CoreSchema.crossRef(::CrossRef20))
class CrossRefDao20_Impl(db: RoomDatabase) : CrossRefDao20(db)
@Dao abstract class CrossRefDao21(db: RoomDatabase) : RoomModuleDao<CrossRef21>(db, CoreSchema.crossRef(::CrossRef21))
class CrossRefDao21_Impl(db: RoomDatabase) : CrossRefDao21(db)
@Dao abstract class CrossRefDao22(db: RoomDatabase) : RoomModuleDao<CrossRef22>(db, CoreSchema.crossRef(::CrossRef22))
class CrossRefDao22_Impl(db: RoomDatabase) : CrossRefDao22(db)
@Dao abstract class CrossRefDao23(db: RoomDatabase) : RoomModuleDao<CrossRef23>(db, CoreSchema.crossRef(::CrossRef23))
class CrossRefDao23_Impl(db: RoomDatabase) : CrossRefDao23(db)
@Dao abstract class CrossRefDao24(db: RoomDatabase) : RoomModuleDao<CrossRef24>(db, CoreSchema.crossRef(::CrossRef24))
class CrossRefDao24_Impl(db: RoomDatabase) : CrossRefDao24(db)
@Dao abstract class CrossRefDao25(db: RoomDatabase) : RoomModuleDao<CrossRef25>(db, CoreSchema.crossRef(::CrossRef25))
class CrossRefDao25_Impl(db: RoomDatabase) : CrossRefDao25(db)
@Dao abstract class CrossRefDao26(db: RoomDatabase) : RoomModuleDao<CrossRef26>(db, CoreSchema.crossRef(::CrossRef26))
class CrossRefDao26_Impl(db: RoomDatabase) : CrossRefDao26(db)
@Dao abstract class CrossRefDao27(db: RoomDatabase) : RoomModuleDao<CrossRef27>(db, CoreSchema.crossRef(::CrossRef27))
class CrossRefDao27_Impl(db: RoomDatabase) : CrossRefDao27(db)
@Dao abstract class CrossRefDao28(db: RoomDatabase) : RoomModuleDao<CrossRef28>(db, CoreSchema.crossRef(::CrossRef28))
class CrossRefDao28_Impl(db: RoomDatabase) : CrossRefDao28(db)
@Dao abstract class CrossRefDao29(db: RoomDatabase) : RoomModuleDao<CrossRef29>(db, CoreSchema.crossRef(::CrossRef29))
class CrossRefDao29_Impl(db: RoomDatabase) : CrossRefDao29(db)
/**
 * 30 is the last fresh id getTable hands out: the 30th new module sees count 29 and gets 30. The
 * 31st gets oldestId(), which is 1 if mapper 1 has never been reused, so CrossRef1 is emptied
 * first.
 */
@Dao abstract class CrossRefDao30(db: RoomDatabase) : RoomModuleDao<CrossRef30>(db, CoreSchema.crossRef(::CrossRef30))
class CrossRefDao30_Impl(db: RoomDatabase) : CrossRefDao30(db)
