package com.cyvalix.mobile.cyvalixPortal.testsupport

import android.os.Looper
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.cyvalix.mobile.cyvalixCore.AESEncryption
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.auth.HeaderUtil
import com.cyvalix.mobile.cyvalixCore.securityUtil.KeyStoreHelper
import com.cyvalix.mobile.cyvalixPortal.AppDelegate
import com.cyvalix.mobile.cyvalixPortal.splashSync.workers.ApplicationDetailsWorker
import com.cyvalix.stub.StubServer
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Test support: the app signed in against the stub server. signIn stores what SplashActivity stores from the
 * sign-in hand-off (token, proxy token, domain, baseUrl, logged-in flag, headers); loadApplication runs the
 * app's ApplicationDetailsWorker, which keeps the application, its portal type and its tabs.
 */
class StubSession(val server: StubServer = StubServer.start(0)) {

    init {
        // Each session starts as a new process would: the app's singletons are built on this test's Application.
        freshProcess()
        watchMainThread()
    }

    fun signIn(username: String? = null): StubSession {
        val link = server.loginLink(username)
        val data = JSONObject(AESEncryption().decrypt(link.substringAfter("token=")))
        KeyStoreHelper.authToken = data.getString("token")
        KeyStoreHelper.proxyToken = data.getString("proxyToken")
        CyvalixUtil.getInstance().getOrgPreference().setDomainURL(data.getString("domain"))
        HeaderUtil.getInstance().currentOrgName = data.getString("domain")
        CyvalixUtil.getInstance().getPreference().setBaseUrl(data.getString("baseUrl"))
        CyvalixUtil.getInstance().getPreference().setUserLoggedIn(true)
        CyvalixUtil.getInstance().getPreference().setApplicationId("com.cyvalix.mobile.facilioportal.client")
        CyvalixUtil.getInstance().setHeaders()
        return this
    }

    fun loadApplication(): StubSession {
        check(runWork(OneTimeWorkRequest.from(ApplicationDetailsWorker::class.java)).state == WorkInfo.State.SUCCEEDED)
        return this
    }

    /**
     * Stops the server and drops the app's singletons, so a next test without a session starts without them; then
     * raises what the main thread threw since the last wait.
     */
    fun stop() {
        server.stop()
        freshProcess()
        try {
            raiseThrown()
        } finally {
            watched = null
        }
    }

    companion object {
        /**
         * WorkManager starts through androidx.startup's provider on a device, which Robolectric does not run:
         * the test plays that part.
         */
        fun startWorkManager() {
            // WorkManager keeps its instance in static fields, which outlive a test's application: each
            // application gets its own instance.
            if (workManagerApp !== AppDelegate.instance) {
                // A device names the application's process after its package; Robolectric leaves that name unset
                // when the manifest's application has meta-data, and WorkManager runs work only in the process so
                // named.
                AppDelegate.instance.applicationInfo.processName = AppDelegate.instance.applicationInfo.processName ?: AppDelegate.instance.packageName
                val configuration = Configuration.Builder().build()
                WorkManagerImpl.setDelegate(
                    WorkManagerImpl(AppDelegate.instance, configuration, WorkManagerTaskExecutor(configuration.taskExecutor))
                )
                workManagerApp = AppDelegate.instance
            }
        }

        private var workManagerApp: AppDelegate? = null

        /**
         * A device ends the app when its main thread throws. Robolectric's main thread is the test's: an exception
         * from a coroutine on Dispatchers.Main reaches the thread's uncaught-exception handler, which only prints it.
         * While a session runs on this test's application the handler also keeps the first one, and each wait
         * (waitFor, waitUntil, awaitWork) and stop raises it, so the test fails with it as cause.
         */
        private fun watchMainThread() {
            val thread = Looper.getMainLooper().thread
            if (thread.uncaughtExceptionHandler !== recorder) {
                printing = thread.uncaughtExceptionHandler
                thread.uncaughtExceptionHandler = recorder
            }
            thrown = null
            watched = RuntimeEnvironment.getApplication()
        }

        private var watched: android.app.Application? = null
        private var thrown: Throwable? = null
        private var printing: Thread.UncaughtExceptionHandler? = null
        private val recorder = Thread.UncaughtExceptionHandler { thread, error ->
            if (watched === RuntimeEnvironment.getApplication()) thrown = thrown ?: error
            printing?.uncaughtException(thread, error)
        }

        /** Raises what the main thread threw while this test's session runs (nothing in a test without one). */
        fun raiseThrown() {
            val error = thrown?.takeIf { watched === RuntimeEnvironment.getApplication() } ?: return
            thrown = null
            throw AssertionError("the app's main thread threw: $error", error)
        }

        /** Enqueues the request with the app's WorkManager and waits (up to 60 s) until it has finished. */
        fun runWork(request: OneTimeWorkRequest): WorkInfo {
            startWorkManager()
            val workManager = WorkManager.getInstance(AppDelegate.instance)
            workManager.enqueue(request)
            return awaitWork(request.id)
        }

        fun awaitWork(id: java.util.UUID): WorkInfo {
            val workManager = WorkManager.getInstance(AppDelegate.instance)
            val deadline = System.currentTimeMillis() + 60_000
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                raiseThrown()
                val info = workManager.getWorkInfoById(id).get()
                if (info != null && info.state.isFinished) return info
                check(System.currentTimeMillis() < deadline) { "work $id did not finish: ${info?.state}" }
                Thread.sleep(20)
            }
        }
    }
}
