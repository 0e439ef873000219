/*
 * Decides in a worker whether the user should be prompted to update and announces it by posting an
 * AppUpdateEvent on the default EventBus. doWork fetches remote config, saves the staleness days
 * value, and then picks either the force or the regular path from remote flags. Force posts
 * AppUpdateEvent(true) when the minimum supported version is above the installed versionCode.
 * Regular asks the Play update manager and posts AppUpdateEvent(false) only if an update is
 * available and the staleness check passes. Both checks finish in listeners after doWork has
 * already returned success.
 */
package com.cyvalix.mobile.cyvalixPortal.splashSync.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.util.AppUpdateEvent
import com.cyvalix.mobile.cyvalixCore.util.DateFilterUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.google.android.play.core.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

class AppUpdateWorker(ctx: Context, params: WorkerParameters) :
    CoroutineWorker(ctx, params) {

    /**
     * This is assigned at the start of doWork, so checkRegularUpdate can run only from inside that
     * call.
     */
    private lateinit var appUpdateManager: AppUpdateManager
    private val firebaseRemoteConfig: FirebaseRemoteConfig by lazy {
        FirebaseRemoteConfig.getInstance()
    }
    private val configSettings: FirebaseRemoteConfigSettings by lazy {
        FirebaseRemoteConfigSettings.Builder().build()
    }
    @Suppress("DEPRECATION")
    private val appVersion = ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionCode
    var context: Context = ctx

    override suspend fun doWork(): Result {
        appUpdateManager = AppUpdateManagerFactory.create(applicationContext)
        // Settings and XML defaults are applied before the fetch, so keys the fetch does not
        // supply fall back to the bundled defaults.
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // This is stored before any check, so checkStalenessDays compares against the
                // freshly fetched value.
                CyvalixUtil.instance.userPreference.stalenessDays = firebaseRemoteConfig.getLong("staleness_days")

                val canShowRegularUpdate = firebaseRemoteConfig.getBoolean("can_show_regular_update")
                val canShowForceUpdate = firebaseRemoteConfig.getBoolean("can_show_force_update")
                val minimumSupportedVersion = firebaseRemoteConfig.getLong("android_minimum_supported_version")

                // Force Update takes precedence over Regular Update.
                if (canShowForceUpdate) {
                    // For example, a minimum of 42 with installed 40 posts a force event; at 42
                    // nothing is posted, and the regular check is skipped because the branches are
                    // exclusive.
                    if (minimumSupportedVersion > appVersion) {
                        val appUpdateEvent = AppUpdateEvent(true)
                        EventBus.getDefault().post(appUpdateEvent)
                    }
                } else if (canShowRegularUpdate) {
                    checkRegularUpdate()
                }
            }
        }
        // Success is returned at once, without waiting for the fetch or update listeners to
        // finish.
        return Result.success()
    }

    private fun checkRegularUpdate() {
        val appUpdateInfoTask: Task<AppUpdateInfo> = appUpdateManager.appUpdateInfo
        // For example, with stalenessDays 7, a last alert 3 days ago gives toDays 3, which is
        // under 7, so nothing is posted; at 8 days the event is posted.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                checkStalenessDays()) {
                val appUpdateEvent = AppUpdateEvent(false)
                EventBus.getDefault().post(appUpdateEvent)
            }
        }
    }

    // True if no update alert was shown yet or the staleness period has passed since the last one
    private fun checkStalenessDays(): Boolean = (CyvalixUtil.instance.userPreference.lastAppUpdateAlertTime == -1L
            || TimeUnit.MILLISECONDS.toDays(DateFilterUtil.getCurrentTime() - CyvalixUtil.instance.userPreference.lastAppUpdateAlertTime)
            >= CyvalixUtil.instance.userPreference.stalenessDays)
}
