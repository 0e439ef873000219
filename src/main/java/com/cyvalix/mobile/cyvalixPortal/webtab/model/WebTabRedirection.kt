package com.cyvalix.mobile.cyvalixPortal.webtab.model

/**
 * How a tab's screen is opened: with a back navigation when reached from another screen, and with
 * the view and filters to start the module list on.
 */
data class WebTabRedirection(
    val isNavigationNeeded: Boolean,
    val moduleWebTab: ModuleWebTab? = null
)
