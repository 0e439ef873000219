/*
 * Carries a touch event's module name plus an optional navigator, item and position.
 */
package com.cyvalix.mobile.facilioframework.list.viewmodel

import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.facilioframework.list.model.BaseItem

data class OnTouch(
    val moduleName: String, val data: Navigator? = null, val item: BaseItem? = null, val position: Int? = null
)
