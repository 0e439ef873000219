/*
 * Holds a task's id with its input type code and enum name.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities

data class TaskItemDetails(val id: Long, val inputType: Int, val inputTypeEnum: String)
