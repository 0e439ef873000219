package com.cyvalix.mobile.cyvalixCore.db.model.baseModel

/**
 * A list view of a module, stored in the View<N> table of the module's mapper number.
 * selectedView is 1 for the view last chosen by the user, else 0.
 */
open class View(
    var id: Long = 0,
    var groupId: Long = 0,
    var viewName: String = "",
    var viewDisplayName: String = "",
    var orderNumber: Int = 0,
    var selectedView: Int = 0
)
