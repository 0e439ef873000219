package com.cyvalix.mobile.cyvalixCore.db.model.application

import com.cyvalix.mobile.cyvalixCore.model.Module

/** Links a module to the web tab that lists it, with the tab's route and type. */
data class WebTabModuleMapper(
    var webTabId: Long = -1,
    var moduleId: Long = -1,
    var moduleName: String = "",
    var route: String = "",
    var type: Int = 0
) {
    fun fromJSON(webTabId: Long, module: Module, route: String?, type: Int): WebTabModuleMapper {
        this.webTabId = webTabId
        moduleId = module.moduleId
        moduleName = module.name
        this.route = route ?: ""
        this.type = type
        return this
    }
}
