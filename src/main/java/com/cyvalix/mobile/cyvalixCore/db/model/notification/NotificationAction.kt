package com.cyvalix.mobile.cyvalixCore.db.model.notification

import com.google.gson.Gson
import com.google.gson.JsonElement

/** The navigation target of a notification: the record and the module it belongs to. */
class NotificationAction(var actionData: ActionData? = null) {

    class ActionData(var module: ActionModule? = null, var recordId: Long? = null)

    class ActionModule(var moduleName: String? = null)

    fun fromJson(json: JsonElement): NotificationAction =
        Gson().fromJson(json, NotificationAction::class.java)
}
