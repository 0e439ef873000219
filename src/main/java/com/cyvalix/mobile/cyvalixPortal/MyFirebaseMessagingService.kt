/*
 * Turns incoming push data messages into system notifications that open the app on a notification
 * screen, and schedules background work whenever the messaging token changes. onMessageReceived
 * reads five string fields from the message's data map and calls setPushNotification only when
 * both the record id and the notification id parse as Long. setPushNotification packs those values
 * into an Intent, wraps it in a back-stack PendingIntent, makes sure the high-importance channel
 * exists on Android O and later, and then posts the notification. onNewToken only enqueues
 * PushNotificationWorker.
 */
package com.cyvalix.mobile.cyvalixPortal

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixPortal.splashSync.workers.PushNotificationWorker
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {
    private val TAG = this::class.simpleName

    override fun onMessageReceived(message: RemoteMessage) {
        val recordId: String
        val moduleName: String
        val notificationId: String
        val notificationTitle: String
        val notificationBody: String

        val notificationData = message.data
        // Each field follows the same pattern: it keeps the value when the key is present and
        // non-null, and otherwise falls back to an empty string. For example, data
        // {"summaryId":"42","notificationId":"abc"} yields recordId "42", notificationId "abc",
        // and empty strings for the other three.
        recordId = if (
            notificationData.containsKey(
                "summaryId"
            ) &&
            notificationData["summaryId"] != null
        ) {
            notificationData["summaryId"].toString()
        } else ""

        moduleName =
            if (notificationData.containsKey(
                    "moduleName"
                ) &&
                notificationData["moduleName"] != null
            ) {
                notificationData["moduleName"].toString()
            } else ""

        notificationId = if (
            notificationData.containsKey(
                "notificationId"
            ) &&
            notificationData["notificationId"] != null
        ) {
            notificationData["notificationId"].toString()
        } else ""

        notificationTitle = if (
            notificationData.containsKey(
                "title"
            ) &&
            notificationData["title"] != null
        ) {
            notificationData["title"].toString()
        } else ""

        notificationBody = if (
            notificationData.containsKey(
                "body"
            ) &&
            notificationData["body"] != null
        ) {
            notificationData["body"].toString()
        } else ""

        // Both ids must parse as Long, so the example above shows nothing because "abc" fails
        // toLongOrNull; an empty title or body does not block the notification.
        if (
            recordId.isNotEmpty() && recordId.toLongOrNull() != null &&
            notificationId.isNotEmpty() && notificationId.toLongOrNull() != null
        ) {
            setPushNotification(
                recordId = recordId.toLong(),
                moduleName = moduleName,
                title = notificationTitle,
                body = notificationBody,
                notificationId = notificationId.toLong()
            )
        }
    }

    private fun setPushNotification(
        recordId: Long,
        moduleName: String,
        title: String,
        body: String,
        notificationId: Long
    ) {
        // The target is picked by the action string, not by class, and all extras sit inside one
        // nested Bundle under the key "Bundle"; navigate is always "notification".
        val intent = Intent("client.MainActivity").apply {
            putExtra(
                "Bundle",
                Bundle().apply {
                    putString("moduleName", moduleName)
                    putString("navigate", "notification")
                    putLong("recordId", recordId)
                    putLong("notificationId", notificationId)
                }
            )
        }

        // The Long notificationId is cut to Int to serve as the request code, so 4294967297
        // becomes 1. Two notifications with the same request code share one PendingIntent, and
        // FLAG_UPDATE_CURRENT makes the later extras replace the earlier ones.
        val pendingIntent = TaskStackBuilder.create(applicationContext).run {
            addNextIntentWithParentStack(intent)
            getPendingIntent(
                notificationId.toInt(),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        // Notification channels exist only from API 26 onward. Creating a channel whose id already
        // exists does not make a second channel, so this runs safely on every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = Constants.VERBOSE_NOTIFICATION_CHANNEL_NAME
            val channel = NotificationChannel(
                "VERBOSE_NOTIFICATION",
                name,
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.description = "Shows notifications whenever work starts"
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
            notificationManager?.createNotificationChannel(channel)
        }

        // The channel id here must match the one created above, or the notification will not be
        // shown on API 26 and later.
        val builder = NotificationCompat.Builder(
            applicationContext,
            "VERBOSE_NOTIFICATION"
        )
            .setSmallIcon(R.drawable.app_logo)
            .setContentTitle(
                title
            )
            .setContentText(
                body
            )
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setVibrate(LongArray(0))

        // The posted id comes from the clock truncated to Int, not from notificationId, so each
        // message adds a new notification instead of replacing an earlier one.
        NotificationManagerCompat.from(applicationContext).notify(
            System.currentTimeMillis().toInt(),
            builder.build()
        )
    }

    /**
     * The new token is not handed to the worker; the one-time request is built with no input data.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        val workManager = WorkManager.getInstance(applicationContext)
        workManager.enqueue(OneTimeWorkRequest.Builder(PushNotificationWorker::class.java).build())
    }
}
