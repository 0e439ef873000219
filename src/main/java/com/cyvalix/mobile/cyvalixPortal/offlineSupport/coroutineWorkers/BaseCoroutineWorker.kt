/*
 * Base for coroutine workers that run as foreground work with a notification on the
 * "OFFLINE_SYNC_NOTIFICATION" channel. Subclasses call setForegroundInfo when work begins and
 * finish through getSuccessResult or getFailureResult. Those helpers replace the notification with
 * a non-ongoing one without a progress bar, then return the Result. Every notification from one
 * worker instance reuses its notificationId, so each update replaces the previous one.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.coroutineWorkers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.view.View

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters

import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.R

abstract class BaseCoroutineWorker(val ctx: Context, params: WorkerParameters): CoroutineWorker(ctx, params) {

    /**
     * Used as the notification title by getForegroundInfo and by the closing notification.
     */
    abstract val groupKey: String

    private val notificationManager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
    private var currentProgress = 0
    private val maxProgress = 100
    /**
     * generateViewId returns a value unique within the process, so concurrent workers post
     * separate notifications instead of overwriting each other.
     */
    private val notificationId = View.generateViewId()

    protected open suspend fun setForegroundInfo(title: String, body: String) {
        setForeground(createForegroundInfo(title, body, true))
    }

    private fun createForegroundInfo(title: String, body: String, isOnGoing: Boolean): ForegroundInfo {
        // The channel must exist on Android O and later before a notification can be posted to it.
        // Re-creating an existing channel does not reset settings the user changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel()
        }

        val builder = NotificationCompat.Builder(applicationContext, "OFFLINE_SYNC_NOTIFICATION")
            .setContentTitle(title)
            .setTicker(title)
            .setContentText(body)
            .setSmallIcon(R.drawable.app_logo)
            .setOngoing(isOnGoing)
            .setAutoCancel(false)

        if (isOnGoing) {
            // Indeterminate mode shows an animated bar, so maxProgress and currentProgress (always
            // 0 here) do not set a visible position.
            builder.setProgress(maxProgress, currentProgress, true)
        } else {
            // Zero max with determinate mode removes the progress bar from the finished
            // notification.
            builder.setProgress(0, 0, false)
        }

        return ForegroundInfo(notificationId, builder.build())
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        val string = ctx.resources.getString(R.string.download_started)
        return createForegroundInfo(groupKey, string, true)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannel() {
        val notificationChannel = NotificationChannel(
            "OFFLINE_SYNC_NOTIFICATION",
            AppConstants.OFFLINE_NOTIFICATION_CHANNEL_NAME,
            NotificationManager.IMPORTANCE_HIGH)

        notificationChannel.description = "Shows notifications whenever background offline sync work starts"
        notificationManager?.createNotificationChannel(notificationChannel)
    }

    private suspend fun endForegroundInfo(title: String) {
        val string = ctx.resources.getString(R.string.sync_success)
        // The closing notification uses groupKey as its title and the sync_success text, and is no
        // longer ongoing.
        setForeground(createForegroundInfo(groupKey, string, false))
    }

    open suspend fun getSuccessResult(title: String): Result {
        endForegroundInfo(title)
        return Result.success()
    }

    open suspend fun getFailureResult(title: String, outputData: Data? = null): Result {
        endForegroundInfo(title)
        // Output data, such as the uploader's errorMsg, is attached only when supplied.
        return if(outputData != null) {
            Result.failure(outputData)
        } else {
            Result.failure()
        }
    }
}
