/*
 * Data holder for a summary-level task target; its second constructor narrows a
 * TaskSectionNavigator by dropping sectionId.
 */
package com.cyvalix.mobile.cyvalixPortal.woTasks.data.model

import com.cyvalix.mobile.cyvalixCore.model.Widget

data class SummaryTaskNavigator(var parentWidgetId:Int, var moduleName:String, override var id: Long) : Widget(){
    constructor(value: TaskSectionNavigator) : this(value.parentWidgetId, value.moduleName, value.id)
}
