/*
 * Queues the WorkManager jobs for the splash and sync flow and lets the screen watch their
 * progress. Each sync method builds one-time requests, most often chained under a unique name with
 * REPLACE, so calling it again cancels an unfinished run and starts over. It then enqueues the
 * work and links the LiveData for a tag into one of the MediatorLiveData fields. Login status goes
 * out through a SharedFlow that keeps no replay, so only collectors that are active when a status
 * is emitted receive it. The nested factory supplies the Context that WorkManager needs.
 */
package com.cyvalix.mobile.cyvalixPortal.splashSync

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.splashSync.workers.AccountWorker
import com.cyvalix.mobile.cyvalixPortal.splashSync.workers.ApplicationDetailsWorker
import com.cyvalix.mobile.cyvalixPortal.splashSync.workers.LicenseWorker
import com.cyvalix.mobile.cyvalixPortal.splashSync.workers.LogoutWorker
import com.cyvalix.mobile.cyvalixPortal.splashSync.workers.PortalAppsWorker
import com.cyvalix.mobile.cyvalixPortal.splashSync.workers.PushNotificationWorker
import com.cyvalix.mobile.cyvalixPortal.splashSync.workers.ReadingFieldsWorker
import com.cyvalix.mobile.cyvalixPortal.splashSync.workers.SiteIdWorker
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class SplashViewModel(ctx: Context) : ViewModel() {
    private val workManager = WorkManager.getInstance(ctx)
    /**
     * Fed by syncAllDetails with the states of requests tagged LOGIN_OUTPUT. Only the last request
     * in that chain carries the tag, so these states show when the whole chain has finished.
     */
    internal var outputWorkInfos: MediatorLiveData<List<WorkInfo>> = MediatorLiveData()
    /**
     * Fed by reloadSync with the states of requests tagged RELOAD_OUTPUT, which is only the final
     * portal-apps step.
     */
    internal var reloadWorkInfos: MediatorLiveData<List<WorkInfo>> = MediatorLiveData()
    /**
     * Holds a single WorkInfo, the first entry of the FETCH_DETAILS_OUTPUT list, and not the whole
     * list.
     */
    internal var fetchDetailsWorkInfo: MediatorLiveData<WorkInfo> = MediatorLiveData()
    internal var logoutWorkInfo: MediatorLiveData<WorkInfo> = MediatorLiveData()

    private val _loginStatus: MutableSharedFlow<AppConstants.LoginStatus> = MutableSharedFlow()
    val loginStatus: SharedFlow<AppConstants.LoginStatus> = _loginStatus.asSharedFlow()

    internal fun syncAccount() {
        val connectivityConstraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        // This immediate run has no network constraint, unlike the periodic request built below,
        // so it starts even when the device is offline.
        val accountRequest = OneTimeWorkRequestBuilder<AccountWorker>()
            .build()
        workManager.enqueue(accountRequest)

        // Keeps the account in sync every 30 minutes while connected
        val periodicRequest =
            PeriodicWorkRequestBuilder<AccountWorker>(30, TimeUnit.MINUTES).addTag("periodic_sync_work")
                .setConstraints(connectivityConstraints)
                .build()
        // This is enqueued under a unique name, so later calls keep the periodic request already registered.
        workManager.enqueueUniquePeriodicWork("periodic_sync_work", ExistingPeriodicWorkPolicy.KEEP, periodicRequest)
    }

    internal fun reloadSync() {
        val accountRequest = OneTimeWorkRequestBuilder<AccountWorker>()
            .build()
        // REPLACE cancels any unfinished "reload_sync_work" chain. Each later step runs only after
        // the step before it succeeds.
        var continuation = workManager.beginUniqueWork("reload_sync_work", ExistingWorkPolicy.REPLACE, accountRequest)
        val licenseRequest = OneTimeWorkRequestBuilder<LicenseWorker>()
            .build()
        continuation = continuation.then(licenseRequest)
        // Site data is only refreshed when a site has been selected
        if (CyvalixUtil.getInstance().preference != null && CyvalixUtil.getInstance()?.preference?.siteId!! > 0) {
            val siteIdRequest = OneTimeWorkRequestBuilder<SiteIdWorker>()
                .build()
            continuation = continuation.then(siteIdRequest)
        }
        // This is the only tagged request in the chain, so watching the tag tracks the end of the
        // reload.
        val portalAppsRequest = OneTimeWorkRequestBuilder<PortalAppsWorker>()
            .addTag("RELOAD_OUTPUT")
            .build()
        continuation = continuation.then(portalAppsRequest)
        continuation.enqueue()
        val reloadOutputInfos =
            workManager.getWorkInfosByTagLiveData("RELOAD_OUTPUT")
        // Passes each list through unchanged, including an empty list.
        reloadWorkInfos.addSource(reloadOutputInfos) {
            reloadWorkInfos.value = it
        }
    }

    internal fun syncAllDetails() {
        val accountRequest = OneTimeWorkRequestBuilder<AccountWorker>()
            .build()
        // The chain runs account, reading fields, license, portal apps, then push notification, in
        // that fixed order. REPLACE restarts it if a previous run is unfinished.
        var continuation = workManager.beginUniqueWork("initial_sync_work", ExistingWorkPolicy.REPLACE, accountRequest)
        val readingFieldRequest = OneTimeWorkRequestBuilder<ReadingFieldsWorker>().build()
        continuation = continuation.then(readingFieldRequest)
        val licenseRequest = OneTimeWorkRequestBuilder<LicenseWorker>().build()
        continuation = continuation.then(licenseRequest)
        val portalAppsRequest = OneTimeWorkRequestBuilder<PortalAppsWorker>().build()
        continuation = continuation.then(portalAppsRequest)
        // The tag goes only on this last step, so LOGIN_OUTPUT reports completion of the full
        // chain.
        val pushNotificationRequest = OneTimeWorkRequestBuilder<PushNotificationWorker>().addTag("LOGIN_OUTPUT").build()
        continuation = continuation.then(pushNotificationRequest)
        continuation.enqueue()
        val loginOutputInfos =
            workManager.getWorkInfosByTagLiveData("LOGIN_OUTPUT")
        outputWorkInfos.addSource(loginOutputInfos) {
            outputWorkInfos.value = it
        }
    }

    internal fun fetchAppDetails() {
        val applicationDetailsRequest = OneTimeWorkRequestBuilder<ApplicationDetailsWorker>()
            .addTag("FETCH_DETAILS_OUTPUT")
            .build()
        // A single-request unique job, so a repeat call replaces an unfinished fetch.
        val continuation = workManager.beginUniqueWork(
            "fetch_details_sync_work",
            ExistingWorkPolicy.REPLACE, applicationDetailsRequest
        )
        continuation.enqueue()
        val fetchDetailsOutput =
            workManager.getWorkInfosByTagLiveData("FETCH_DETAILS_OUTPUT")
        fetchDetailsWorkInfo.addSource(fetchDetailsOutput) {
            // An empty or null list is ignored, so observers keep the last state they received
            // instead of getting null.
            if (!it.isNullOrEmpty()) {
                fetchDetailsWorkInfo.value = it[0]
            }
        }
    }

    internal fun logout() {
        val logoutRequest = OneTimeWorkRequestBuilder<LogoutWorker>()
            .addTag("LOGOUT_OUTPUT")
            .build()
        val continuation = workManager.beginUniqueWork(
            "logout_sync_work",
            ExistingWorkPolicy.REPLACE, logoutRequest
        )
        continuation.enqueue()
        // Uses the same pattern as fetchAppDetails: the first WorkInfo for the tag is forwarded,
        // and empty lists are skipped.
        val logoutOutput = workManager.getWorkInfosByTagLiveData("LOGOUT_OUTPUT")
        logoutWorkInfo.addSource(logoutOutput) {
            if (!it.isNullOrEmpty()) {
                logoutWorkInfo.value = it[0]
            }
        }
    }

    /**
     * Returns immediately. The emit runs in viewModelScope, so it is cancelled if the view model
     * is cleared, and it is not stored for collectors that start later.
     */
    fun setLoginStatus(status: AppConstants.LoginStatus) {
        viewModelScope.launch {
            _loginStatus.emit(status)
        }
    }

    class SplashViewModelFactory(private val ctx: Context) :
        ViewModelProvider.Factory {
        /**
         * Builds SplashViewModel for its own class or a supertype of it. Any other requested class
         * throws IllegalArgumentException.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(SplashViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return SplashViewModel(ctx) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
