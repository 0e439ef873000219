package com.cyvalix.mobile.cyvalixPortal.offline

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import com.cyvalix.mobile.cyvalixPortal.splashSync.workers.AccountWorker
import com.cyvalix.mobile.cyvalixPortal.splashSync.workers.LicenseWorker
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import com.cyvalix.mobile.cyvalixPortal.testsupport.startFirebase
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixPortal.AppDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

/**
 * The offline tests' app. The offline stores (the two Room databases, and OfflineUtil holding them) are process-wide
 * singletons: StubSession builds them afresh on each test's application and closes them when it stops.
 */
object OfflineStores {

    /**
     * The app signed in against the stub as after its start-up sync (application, account: user id, and the licence
     * map, which the stub refuses: every feature off), with WorkManager; the seed's default user unless [username].
     */
    fun startApp(username: String? = null): StubSession {
        val session = StubSession().signIn(username).loadApplication()
        startFirebase()
        check(StubSession.runWork(OneTimeWorkRequest.from(AccountWorker::class.java)).state == WorkInfo.State.SUCCEEDED)
        StubSession.runWork(OneTimeWorkRequest.from(LicenseWorker::class.java))
        check(!CyvalixListUtil.checkPermission("OFFLINE_SUPPORT"))
        return session
    }

    /** The device has a connection (Wi-Fi). */
    fun online() {
        val cm = AppDelegate.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
    }

    /** The organisation is given the offline feature (the stub's licence check refuses every feature). */
    fun licenceOffline() {
        CyvalixUtil.getInstance().preference.license_access = JSONObject().put("OFFLINE_SUPPORT", true)
    }

    /** Room refuses the main thread for these stores. */
    fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }
}
