/*
 * Shows the asset module tab, triggers its Scan menu action, and plays the QR scanner by building
 * ScanQRCodeActivity and calling handleResult. The scanner's result is then handed back to the
 * host. scan waits for the list's rows before scanning and returns the host, whose queue of
 * started activities each test reads. A known code must open the asset summary, while an unknown
 * code must show the server's message and start nothing but the scanner.
 */
package com.cyvalix.mobile.cyvalixPortal.lists

import android.Manifest
import android.app.Activity
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.cyvalix.mobile.cyvalixCore.ScanQRCodeActivity
import com.cyvalix.mobile.cyvalixCore.model.Module
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.model.WebTabItem
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseListFragment
import com.cyvalix.mobile.cyvalixPortal.list.baseList.ModuleListFragment
import com.cyvalix.mobile.cyvalixPortal.summary.asset.AssetSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import com.cyvalix.mobile.cyvalixPortal.util.AppUtil
import com.cyvalix.mobile.cyvalixPortal.webtab.model.WebTabRedirection
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitFor
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil

/** The asset tab's "Scan" action, the scanner played by delivering its Result, and the asset it finds. */
@RunWith(RobolectricTestRunner::class)
class AssetScanTest {
    private lateinit var session: StubSession

    @Before
    fun setUp() {
        session = StubSession().signIn().loadApplication()
        // The camera alone, all that scanning asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() = session.stop()

    /** The asset tab as MainActivity shows it (AppUtil builds the fragment of a type-1 tab), scanned with [qr]. */
    private fun scan(qr: String): AppCompatActivity {
        // The tab is type 1, MODULE, and its only module is asset, with id 31.
        val tab = WebTabItem(95, "Assets", "assets", 1, "MODULE", modules = listOf(Module(displayName = "Assets", moduleId = 31, name = "asset")))
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The cast fails if a type-1 tab does not produce a ModuleListFragment.
        val fragment = AppUtil.getSupportedFragment(tab, WebTabRedirection(false)) as ModuleListFragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The user scans from the tab's list: its load ends here, not in a next test's process (where its rows
        // would read that test's empty supplement cache).
        waitUntil("the asset rows") { fragment.childFragmentManager.fragments.filterIsInstance<BaseListFragment<*, *>>().single().contentRv.adapter!!.itemCount > 0 }
        // A fake menu item passed to onOptionsItemSelected stands in for tapping Scan, so no menu
        // has to be inflated.
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.actionScan))
        // The scanner is started for a result, and the same intent later routes the result back.
        val scanIntent = shadowOf(host).nextStartedActivityForResult
        assertEquals(ScanQRCodeActivity::class.java.name, scanIntent.intent.component?.className)
        val scanner = Robolectric.buildActivity(ScanQRCodeActivity::class.java, scanIntent.intent).setup().get()
        // The zxing Result carries only the text and the format, with no raw bytes or result
        // points.
        scanner.handleResult(Result(qr, null, null, BarcodeFormat.QR_CODE))
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).resultCode)
        // The scanner's own result intent is forwarded with RESULT_OK, as the system would deliver
        // it.
        shadowOf(host).receiveResult(scanIntent.intent, Activity.RESULT_OK, shadowOf(scanner).resultIntent)
        return host
    }

    @Test
    fun scannedAssetOpensItsSummary() {
        val host = scan("QR-CHILLER-1")
        val started = waitFor("the asset summary") {
            // Pops started intents until one for AssetSummaryActivity appears or the queue
            // empties; firstOrNull then returns null and the wait continues.
            generateSequence { shadowOf(host).nextStartedActivity }
                .firstOrNull { it.component?.className == AssetSummaryActivity::class.java.name }
        }
        assertEquals(AssetSummaryActivity::class.java.name, started.component?.className)
        // 9001 is the asset id the stub gives for QR-CHILLER-1.
        assertEquals(Navigator("asset", 9001), started.getParcelableExtra<Navigator>("NAVIGATOR"))
        // The scanned text is sent as qrValue to a path ending in /resource/qr.
        assertEquals("QR-CHILLER-1", session.server.requests().last { it.path().endsWith("/resource/qr") }.param("qrValue"))
    }

    @Test
    fun unknownCodeShowsTheServersMessageAndOpensNothing() {
        val host = scan("QR-NOBODY")
        val dialog = waitFor("the server's message") { ShadowAlertDialog.getLatestAlertDialog() }
        assertEquals("No asset or space has the QR value QR-NOBODY", shadowOf(dialog).message)
        // Drains every started intent; the scanner must be the only screen that was started.
        val started = generateSequence { shadowOf(host).nextStartedActivity }.map { it.component?.className }.toList()
        assertEquals(listOf(ScanQRCodeActivity::class.java.name), started)
    }
}
