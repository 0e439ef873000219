package com.cyvalix.mobile.cyvalixCore.db.util

import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.db.dao.base.ModuleBaseDao
import com.cyvalix.mobile.cyvalixCore.db.database.CyvalixCoreDataBase

/**
 * Finds a table's DAO of the core database by table name: "Module<N>" gives moduleDataDao<N>,
 * "ModuleMapper" moduleMapperDao, "View<N>" viewDao<N>, and so on. An unknown name throws
 * NoSuchMethodException.
 */
object DaoHelper {

    fun getDaoByName(name: String): ModuleBaseDao<Any> = getDaoByName<Any>(name)

    @Suppress("UNCHECKED_CAST")
    @JvmName("getTypedDaoByName")
    fun <T> getDaoByName(name: String): ModuleBaseDao<T> {
        val (table, number) = Regex("([A-Za-z]+)(\\d*)").matchEntire(name)!!.destructured
        val getter = (if (table == "Module" && number.isNotEmpty()) "moduleData" else table.replaceFirstChar { it.lowercase() }) +
                "Dao" + number
        return CyvalixCoreDataBase::class.java.getMethod(getter).invoke(CyvalixUtil.getInstance().getCoreDb()) as ModuleBaseDao<T>
    }

    /** Empties every table of the core database; must not run on the main thread. */
    fun nukeDataBase() {
        CyvalixUtil.getInstance().getCoreDb().clearAllTables()
    }
}
