/*
 * Widget subtype that names a module; its id defaults to -1.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.data.model

import com.cyvalix.mobile.cyvalixCore.model.Widget

data class WidgetNavigator(var moduleName: String = "", override var id: Long = -1L): Widget()
