package com.cyvalix.mobile.cyvalixCore

import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.db.model.SubModuleData

/**
 * Reads the cached lookup records (sub_module_data) that list replies bring along, by module
 * name and record id. Runs on the caller's thread.
 */
object SubModule {

    /** The cached record's JSON, or "" when it is not cached. */
    fun getData(moduleName: String, id: Int): String =
        CyvalixUtil.getInstance().getCoreDb().subModuleDao().getResponse(moduleName, id.toString()) ?: ""

    /** Every cached record whose id and module are among those given. */
    fun getData(ids: List<Long>, moduleNames: List<String>): List<SubModuleData> =
        CyvalixUtil.getInstance().getCoreDb().subModuleDao().getListOfData(ids, moduleNames)
}
