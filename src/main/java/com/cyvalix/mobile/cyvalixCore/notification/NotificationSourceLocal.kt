/*
 * Thin pass-through to the shared core database's notification DAO that stores a list, reads the
 * user's notifications, marks one read by id, or deletes all.
 */
package com.cyvalix.mobile.cyvalixCore.notification

import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.db.model.notification.Notification

object NotificationSourceLocal {

    suspend fun insert(notificationList: List<Notification>){
        CyvalixUtil.instance.coreDb.notificationDao().insertAll(notificationList)
    }

    suspend fun getNotification():List<Notification>{
        return CyvalixUtil.instance.coreDb.notificationDao().getUserNotifications()
    }

    suspend fun updateReadStatus(id: Long){
        CyvalixUtil.instance.coreDb.notificationDao().updateSelectedNotification(id)
    }

    /**
     * Not a suspend function, so the delete runs on the calling thread.
     */
    fun clearDb(){
        CyvalixUtil.instance.coreDb.notificationDao().deleteAllNotifications()
    }
}
