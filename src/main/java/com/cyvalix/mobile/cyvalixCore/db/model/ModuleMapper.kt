package com.cyvalix.mobile.cyvalixCore.db.model

/**
 * Maps a module name to the number N of the Module<N>/View<N>/ViewGroup<N>/CrossRef<N> tables that
 * hold its list data.
 */
class ModuleMapper(
    var id: Long = 0,
    var moduleName: String = ""
)
