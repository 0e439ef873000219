package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.offline

import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.TaskItem
import org.json.JSONArray
import org.json.JSONObject

/**
 * Payload of a queued status change, as TaskStatusUpdateWorker posts it:
 * {"id":[taskId],"task":{"id","parentTicketId","status":{"type"},"statusNew"}}.
 */
internal fun createTaskStatusJson(task: TaskItem, type: AppConstants.TaskTypes): JSONObject {
    val taskObj = JSONObject()
    taskObj.put("id", task.id)
    taskObj.put("parentTicketId", task.parentTicketId)
    taskObj.put("status", JSONObject().put("type", type.name))
    taskObj.put("statusNew", type.type)
    return JSONObject().put("id", JSONArray(listOf(task.id))).put("task", taskObj)
}

/**
 * Envelope of a queued input or remarks change, as TaskDataUpdateWorker reads it: the task id and,
 * as text, the {"taskContextList":[...]} body it posts.
 */
internal fun createTaskUpdateJson(
    task: TaskItem,
    remarks: String = task.remarks,
    inputValue: String = task.inputValue
): JSONObject {
    val taskObj = JSONObject()
    taskObj.put("id", task.id)
    taskObj.put("inputValue", inputValue)
    if (task.inputTime > 0) taskObj.put("inputTime", task.inputTime)
    taskObj.put("remarks", remarks)
    task.readingField?.id?.let { taskObj.put("readingFieldId", it) }
    taskObj.put("readingFieldUnit", task.readingFieldUnit)
    val payload = JSONObject().put("taskContextList", JSONArray(listOf(taskObj)))
    return JSONObject().put("taskId", task.id).put("payload", payload.toString())
}
