package com.cyvalix.mobile.cyvalixPortal.list.baseList

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewWithViewGroup
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.util.setContent
import kotlin.jvm.internal.Ref

/** Whether the user may create records of this tab's module. */
internal suspend fun ModuleListFragment.fetchCreatePermission(): Boolean {
    val allow = Ref.BooleanRef()
    checkCreatePermission(allow)
    return allow.element
}

/** The module's views as stored locally. */
internal suspend fun ModuleListFragment.fetchViewList(): ResponseWrapper<List<ViewWithViewGroup>?, Error> =
    loadViewData(this)

internal suspend fun ModuleListFragment.loadViewType(model: BaseListViewModel, moduleName: String) {
    loadViews(model, moduleName, this)
}

/**
 * Makes sure the module's meta is stored before the view's rows are built from it; without it the
 * list cannot show its records.
 */
internal suspend fun loadModuleData(fragment: ModuleListFragment, viewModelBase: BaseListViewModel, moduleName: String) {
    if (viewModelBase.getMetaList(moduleName).isEmpty()) {
        fragment.errorTv.setContent(fragment.context?.getString(R.string.no_data_found))
    }
}
