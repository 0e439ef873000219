package com.cyvalix.mobile.cyvalixCore.db.model.baseModel

/**
 * Links a record (moduleDataID) to a view; rowid is the record's position in that view's list.
 */
open class CrossRef(
    var viewName: String = "",
    var moduleDataID: Int = 0,
    var rowid: Int = 0
)
