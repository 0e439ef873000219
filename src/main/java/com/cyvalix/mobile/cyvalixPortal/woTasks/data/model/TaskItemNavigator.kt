/*
 * Data holder that names one task by its section, task, module and parent widget ids.
 */
package com.cyvalix.mobile.cyvalixPortal.woTasks.data.model

import com.cyvalix.mobile.cyvalixCore.model.Widget

data class TaskItemNavigator(var parentWidgetId:Int, var sectionId:Long, var taskId:Long, var moduleName:String, override var id: Long) : Widget()
