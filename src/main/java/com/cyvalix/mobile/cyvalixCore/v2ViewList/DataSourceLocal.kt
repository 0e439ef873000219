package com.cyvalix.mobile.cyvalixCore.v2ViewList

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.db.dao.base.ModuleBaseDao
import com.cyvalix.mobile.cyvalixCore.db.model.ModuleMapper
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.View
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewGroup
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewWithViewGroup
import com.cyvalix.mobile.cyvalixCore.db.util.DaoHelper
import com.cyvalix.mobile.cyvalixCore.model.Error

/**
 * Local store of a module's view groups and views, kept in the "ViewGroup<id>" and "View<id>"
 * tables of the module's mapper id.
 */
object DataSourceLocal {

    fun getData(moduleName: String, moduleMapper: ModuleMapper): ResponseWrapper<List<ViewWithViewGroup>?, Error> {
        return ResponseWrapper.Success(getViews(moduleMapper).filter { it.moduleName == moduleName })
    }

    fun getViews(moduleMapper: ModuleMapper): List<ViewWithViewGroup> {
        val dao = DaoHelper.getDaoByName<Any>("View${moduleMapper.id}") as ModuleBaseDao<View>
        return dao.getViews(moduleMapper.id)
    }

    // The groups the server sent replace the stored ones.
    fun saveGroupViewData(viewGroups: List<ViewGroup>, moduleMapper: ModuleMapper?) {
        val dao = DaoHelper.getDaoByName<Any>("ViewGroup${moduleMapper?.id}") as ModuleBaseDao<ViewGroup>
        dao.nukeTable()
        dao.insertAllList(viewGroups)
    }

    // The views the server sent replace the stored ones; the view the user last chose stays
    // selected when it is still among them.
    fun saveViewData(views: List<View>, moduleMapper: ModuleMapper?) {
        val dao = DaoHelper.getDaoByName<Any>("View${moduleMapper?.id}") as ModuleBaseDao<View>
        val selectedView = dao.getAll().firstOrNull { it.selectedView == 1 }?.viewName
        dao.nukeTable()
        dao.insertAllList(views)
        if (selectedView != null && moduleMapper != null) {
            dao.updateSelectedView(moduleMapper.id, selectedView, 1)
        }
    }

    // Marks viewName as the module's selected view and clears the mark on every other view.
    fun updateView(moduleMapper: ModuleMapper, viewName: String): Int {
        val dao = DaoHelper.getDaoByName<Any>("View${moduleMapper.id}") as ModuleBaseDao<View>
        return dao.updateSelectedView(moduleMapper.id, viewName, 1)
    }
}
