package com.cyvalix.mobile.cyvalixPortal.offline

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.room.RoomDatabase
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
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.AppOfflineWidgetBuilder
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.OfflineSupportDataBase
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.util.OfflineUtil
import com.mobile.cyvalix.cyvalix_offline.OfflineDataBase
import com.mobile.cyvalix.cyvalix_offline.OfflineHelper
import com.mobile.facilio.facilio_offline.OfflineManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

/**
 * The offline stores are process-wide singletons (the two Room databases, and OfflineUtil holding them, built when
 * AppDelegate starts). Under Robolectric they outlive the test's application, so a test would see the stores of an
 * earlier test's application, or a database another test has closed. Each test here starts them afresh on its own
 * application, as a new app process does, on the OfflineUtil that AppDelegate registered its sync job with.
 */
object OfflineStores {

    /**
     * The app signed in against the stub as after its start-up sync (application, account: user id, and the licence
     * map, which the stub refuses: every feature off), with WorkManager and fresh offline stores.
     */
    fun startApp(): StubSession {
        val session = StubSession().signIn().loadApplication()
        startFirebase()
        check(StubSession.runWork(OneTimeWorkRequest.from(AccountWorker::class.java)).state == WorkInfo.State.SUCCEEDED)
        StubSession.runWork(OneTimeWorkRequest.from(LicenseWorker::class.java))
        check(!CyvalixListUtil.checkPermission("OFFLINE_SUPPORT"))
        fresh()
        return session
    }

    /** The device has a connection (Wi-Fi). */
    fun online() {
        val cm = AppDelegate.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
    }

    fun fresh() {
        closeDatabases()
        val app = AppDelegate.instance
        val util = OfflineUtil.getInstance()
        mapOf(
            "helper" to OfflineHelper(app),
            "supportDb" to OfflineSupportDataBase.getInstance(app),
            "manager" to OfflineManager(app, AppOfflineWidgetBuilder())
        ).forEach { (name, value) -> OfflineUtil::class.java.getDeclaredField(name).apply { isAccessible = true }.set(util, value) }
    }

    /**
     * Closes both databases and drops the singletons, so the next application builds its own; the preferences (kept by
     * CyvalixUtil, a singleton too) go back to no licence.
     */
    fun close() {
        CyvalixUtil.getInstance().preference.license_access = JSONObject()
        closeDatabases()
        OfflineUtil::class.java.getDeclaredField("offlineUtil").apply { isAccessible = true }.set(null, null)
    }

    private fun closeDatabases() {
        for ((type, name) in listOf(OfflineDataBase::class.java to "INSTANCE", OfflineSupportDataBase::class.java to "instance")) {
            val field = type.getDeclaredField(name).apply { isAccessible = true }
            (field.get(null) as RoomDatabase?)?.close()
            field.set(null, null)
        }
    }

    /** The organisation is given the offline feature (the stub's licence check refuses every feature). */
    fun licenceOffline() {
        CyvalixUtil.getInstance().preference.license_access = JSONObject().put("OFFLINE_SUPPORT", true)
    }

    /** Room refuses the main thread for these stores. */
    fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }
}
