package com.cyvalix.mobile.cyvalixPortal.drillActivity

import com.cyvalix.mobile.cyvalixPortal.notification.viewmodel.NotificationViewModel

/** A notification opened from the system tray counts as read. */
internal suspend fun handleNotification(notificationId: Long) {
    NotificationViewModel.markRead(notificationId)
}
