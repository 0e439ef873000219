/*
 * Looks up the module mapper row for the fragment's module name. It then passes that row and the
 * name to the local data source and returns that source's wrapped list of views or error.
 */
package com.cyvalix.mobile.cyvalixPortal.list.baseList

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.db.dao.ModuleMapperDao
import com.cyvalix.mobile.cyvalixCore.db.dao.base.ModuleBaseDao
import com.cyvalix.mobile.cyvalixCore.db.model.ModuleMapper
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewWithViewGroup
import com.cyvalix.mobile.cyvalixCore.db.util.DaoHelper
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.v2ViewList.DataSourceLocal

internal suspend fun loadViewData(fragment: ModuleListFragment): ResponseWrapper<List<ViewWithViewGroup>?, Error> {
    var moduleMapper: ModuleMapper? = null
    (DaoHelper.getDaoByName(ModuleMapper::class.simpleName!!) as ModuleBaseDao<ModuleMapper>).also {
        // Only a ModuleMapperDao can fetch the table; any other DAO leaves moduleMapper null.
        if (it is ModuleMapperDao) {
            moduleMapper = it.getTable(fragment.moduleName)
        }
    }
    return DataSourceLocal.getData(
        fragment.moduleName,
        moduleMapper!!,
    )
}
