package com.cyvalix.mobile.cyvalixPortal.webtab.model

import com.cyvalix.mobile.cyvalixCore.model.MetaFields

/** The view and pre-filters a module list tab opens with. */
data class ModuleWebTab(
    val viewName: String,
    val preFilters: List<MetaFields>
)
