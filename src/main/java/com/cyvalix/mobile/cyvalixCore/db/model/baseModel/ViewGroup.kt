package com.cyvalix.mobile.cyvalixCore.db.model.baseModel

/** A group of views of a module, stored in the ViewGroup<N> table. */
open class ViewGroup(
    var id: Long = 0,
    var sequenceNumber: Long = 0,
    var moduleName: String = "",
    var groupName: String = "",
    var groupDisplayName: String = ""
)
