/*
 * Starts the app under Hilt. onCreate publishes the static instance, hands CoreDelegate the
 * context and the offline job callback, and sets up analytics, which runs in dry-run mode in debug
 * builds. Registering with EventBus lets errorHandling receive ErrorEventHandling events on the
 * main thread and open ErrorHandlingActivity with the error code.
 */
package com.cyvalix.mobile.cyvalixPortal

import android.app.Application
import androidx.core.app.TaskStackBuilder
import android.content.Intent

import com.cyvalix.mobile.cyvalixCore.CoreDelegate
import com.cyvalix.mobile.cyvalixCore.util.ErrorEventHandling
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.util.OfflineUtil
import com.cyvalix.mobile.cyvalixPortal.util.ErrorHandlingActivity
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker

import dagger.hilt.android.HiltAndroidApp

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@HiltAndroidApp
class AppDelegate : Hilt_AppDelegate() {

    private var sAnalytics: GoogleAnalytics? = null
    private var sTracker: Tracker? = null

    companion object {
        lateinit var instance: AppDelegate
            @JvmName("instance") get
            private set

        fun getInstance(): AppDelegate = instance
    }

    override fun onCreate() {
        super.onCreate()

        // Set first, because getInstance reads a lateinit field and throws if called before
        // onCreate has run.
        instance = this
        CoreDelegate.context = this
        // The method reference is bound to the OfflineUtil instance fetched here, so later offline
        // jobs run on that object.
        CoreDelegate.setOfflineJob(OfflineUtil.getInstance()::executeOfflineJob)

        sAnalytics = GoogleAnalytics.getInstance(this)
        // Debug builds don't send analytics data
        if (BuildConfig.DEBUG) {
            GoogleAnalytics.getInstance(this).setDryRun(true)
        }
        getDefaultTracker()?.let {
            TrackerUtil.getInstance()?.setTracker(it)
        }
        // Without this call the @Subscribe method below would never receive events.
        EventBus.getDefault().register(this)
    }

    @Synchronized
    fun getDefaultTracker(): Tracker? {
        sAnalytics?.let {
            sTracker = it.newTracker(R.xml.global_tracker)
        }
        return sTracker
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun errorHandling(errorHandling: ErrorEventHandling) {

        val intent = Intent(this, ErrorHandlingActivity::class.java)
        intent.putExtra(ErrorHandlingActivity.HTTPSCODE, errorHandling.errorCodeValue )

        // Builds the parent stack declared for ErrorHandlingActivity and starts it as a new task,
        // which also works from this Application context.
        TaskStackBuilder.create(this)
            .addNextIntentWithParentStack(intent)
            .startActivities()
    }


}
