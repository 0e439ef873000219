package com.cyvalix.mobile.cyvalixPortal.notification.adapters

import com.cyvalix.mobile.cyvalixCore.db.model.notification.Notification

/**
 * Row kinds of the notification list: a notification already opened shows as read.
 */
enum class NotificationTypes {
    UNREAD,
    READ;

    interface NotificationListener {
        fun updateReadStatus(item: Notification, position: Int)
        fun navigateSummary(item: Notification)
    }

    companion object {
        fun of(item: Notification): NotificationTypes = if (item.isSelected == 1) READ else UNREAD
    }
}
