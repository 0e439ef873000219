/*
 * Data holder for a section-level task target; its second constructor narrows a TaskItemNavigator
 * by dropping taskId.
 */
package com.cyvalix.mobile.cyvalixPortal.woTasks.data.model

import com.cyvalix.mobile.cyvalixCore.model.Widget

data class TaskSectionNavigator(var parentWidgetId:Int, var sectionId:Long, var moduleName:String, override var id: Long) : Widget(){
    constructor(value: TaskItemNavigator) : this(value.parentWidgetId, value.sectionId, value.moduleName, value.id)
}
