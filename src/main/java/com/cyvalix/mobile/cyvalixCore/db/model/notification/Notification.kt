package com.cyvalix.mobile.cyvalixCore.db.model.notification

import com.google.gson.JsonElement

/**
 * A user notification as listed by the usernotification module. isSelected is 1 once the user has
 * opened it; sortDate orders the inbox, newest first.
 */
data class Notification(
    var id: Long = 0,
    var subject: String = "",
    var body: String = "",
    var action: String = "",
    var sortDate: Long = 0,
    var isSelected: Int = 0
) {
    fun fromJson(json: JsonElement): Notification {
        val obj = json.asJsonObject
        fun text(key: String) = obj.get(key)?.takeUnless { it.isJsonNull }
        id = text("id")?.asLong ?: 0
        subject = text("subject")?.asString ?: ""
        body = text("body")?.asString ?: ""
        // The action is kept as JSON text; NotificationAction parses it when the item is opened.
        action = text("action")?.let { if (it.isJsonPrimitive) it.asString else it.toString() } ?: ""
        sortDate = text("sortDate")?.asLong ?: 0
        return this
    }
}
