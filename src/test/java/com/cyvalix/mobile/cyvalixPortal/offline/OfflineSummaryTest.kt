/*
 * Drives the offline summary screen under Robolectric against the stub server, with work order
 * 5001 kept offline in every test. Each test signs in through OfflineStores.startApp, marks the
 * device online, then calls makeOffline and polls the Room stores until every widget of the record
 * reports DOWNLOAD_SUCCESS before it builds OfflineSummaryActivity. The first test then cuts the
 * network and compares the stub's request count before and after, so anything the screen shows
 * must come from the local stores. The other two check what happens when the record is removed
 * from offline while shown, and when a file is added from the screen.
 */
package com.cyvalix.mobile.cyvalixPortal.offline

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.AppDelegate
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.offline.OfflineStores.io
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.activities.OfflineSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.util.OfflineUtil
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import com.cyvalix.mobile.cyvalixPortal.testsupport.nextFrame
import com.cyvalix.mobile.cyvalixPortal.testsupport.pickFile
import com.cyvalix.mobile.cyvalixPortal.testsupport.shownTexts
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitFor
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil
import com.google.android.material.tabs.TabLayout
import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants.WidgetDownloadStatus
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * A work request kept offline (downloaded as the record's action sheet does) opens, with no network, as its
 * offline summary: its title, its summary fields and its attachments, all from the offline stores.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineSummaryTest {

    /**
     * Set in setUp and stopped in tearDown, which also closes the offline stores this test opened.
     */
    private lateinit var session: StubSession
    /**
     * Read on each use rather than held, so every test reaches the instance built for its own
     * application.
     */
    private val app get() = AppDelegate.instance
    /**
     * Also a getter, because OfflineUtil is rebuilt for each test's application and a held
     * reference would point at a closed store.
     */
    private val util get() = OfflineUtil.getInstance()

    /**
     * startApp has to come first: online reads AppDelegate.instance, which exists only once the
     * session has loaded the application.
     */
    @Before
    fun setUp() {
        session = OfflineStores.startApp()
        OfflineStores.online()
    }

    @After
    fun tearDown() = session.stop()

    @Test
    fun workRequestKeptOfflineShowsItsSummaryAndAttachmentsWithoutNetwork() {
        // Wrapped in io because Room refuses the main thread; createModuleRecord builds the row
        // for module "workorder" and id 5001 that makeOffline queues for download.
        io { util.offlineManager.makeOffline(util.createModuleRecord("workorder", 5001)) }
        // A lambda, so each call queries again; first() takes the flow's current list instead of
        // waiting for later emissions.
        val attachments = { io { util.offlineSupportDb.attachmentDao().getAttachments("ticketattachments", "workorder", 5001, "attachmentWidget").first() } }
        // Widget success alone is not enough: the wait also needs both attachment rows to have a
        // non-empty localFilePath, so it ends only once the two files are saved locally.
        waitUntil("the download", 40) {
            io { util.offlineHelper.getModuleRecord("workorder", 5001) }!!.offlineWidgets.values.all { it.widgetStatus == WidgetDownloadStatus.DOWNLOAD_SUCCESS } &&
                attachments().count { it.localFilePath.isNotEmpty() } == 2
        }
        // single fails if drip.jpg is missing or stored twice.
        val drip = attachments().single { it.fileName == "drip.jpg" }
        // Comparing a pair checks both stored URLs in one assertion: the download and preview
        // paths of file 97 as the server gave them.
        assertEquals("/files/download/97" to "/files/preview/97", drip.originalUrl to drip.previewUrl)
        // The saved file has to hold the stub's bytes for that attachment.
        assertEquals("drip.jpg bytes", java.io.File(drip.localFilePath).readText())

        // No network from here on.
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Null capabilities on the active network make isOnline report false, which the next line
        // checks before the screen opens.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, null)
        assertFalse(CyvalixUtil.getInstance().isOnline)
        // Snapshot of the requests served so far; the last assertion requires the count to stay
        // the same.
        val served = session.server.requests().size

        val intent = Intent(app, OfflineSummaryActivity::class.java).putExtra("NAVIGATOR", Navigator("workorder", 5001))
        // setup() drives the activity through create, start and resume, so its loading has begun
        // when the wait starts.
        val activity = Robolectric.buildActivity(OfflineSummaryActivity::class.java, intent).setup().get()
        // The title and the field values come by the module's meta, which can arrive after the attachments show.
        waitUntil("the offline summary") {
            shownTexts(activity).containsAll(listOf("Cold tap in the 4th floor kitchen drips all day.", "drip.jpg", "tap-manual.pdf")) && activity.title.text.isNotEmpty()
        }
        assertEquals("Leaking tap in kitchen", activity.title.text.toString())
        // The client app has no offline task tab.
        val tabs = activity.findViewById<TabLayout>(R.id.offlineSummaryTabLayout)
        // Exactly one tab, labelled with the summary string.
        assertEquals(listOf(app.getString(R.string.summary)), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // An equal count means opening and filling the screen sent no request to the server.
        assertEquals(served, session.server.requests().size)
    }

    /** Work order 5001 kept offline, once all its widgets are downloaded, opened as its offline summary. */
    private fun openDownloadedSummary(): OfflineSummaryActivity {
        // Same download path as the first test, but without waiting for attachment files, since
        // these tests only need the widgets finished.
        io { util.offlineManager.makeOffline(util.createModuleRecord("workorder", 5001)) }
        waitUntil("the download", 40) {
            io { util.offlineHelper.getModuleRecord("workorder", 5001) }!!.offlineWidgets.values.all { it.widgetStatus == WidgetDownloadStatus.DOWNLOAD_SUCCESS }
        }
        val intent = Intent(app, OfflineSummaryActivity::class.java).putExtra("NAVIGATOR", Navigator("workorder", 5001))
        // Built while still online: these tests never cut the network.
        return Robolectric.buildActivity(OfflineSummaryActivity::class.java, intent).setup().get()
    }

    /** The record is taken out of offline while its summary is open: the screen keeps what it showed. */
    @Test
    fun aRecordRemovedFromOfflineWhileItsSummaryIsOpenLeavesTheScreen() {
        val activity = openDownloadedSummary()
        // nextFrame on each poll lets pending layout and posted work run before the texts are
        // read.
        waitUntil("the summary") { nextFrame(); activity.title.text.isNotEmpty() && "drip.jpg" in shownTexts(activity) }

        // getModuleRecord is non-null here because the record was downloaded above.
        io { util.offlineManager.removeOffline(util.offlineHelper.getModuleRecord("workorder", 5001)!!) }
        // About a second of frames, with no condition to wait for, so that any reaction to the
        // removal has a chance to show before the check.
        repeat(10) { Thread.sleep(100); nextFrame() }
        // The title stays as it was loaded.
        assertEquals("Leaking tap in kitchen", activity.title.text.toString())
    }

    @Test
    fun aFileAddedToTheOfflineSummaryIsToldAsUploaded() {
        val activity = openDownloadedSummary()
        waitUntil("the attachments") { nextFrame(); shownTexts(activity).contains("drip.jpg") }

        // Granted before the pick, as the online attachment tests also do before using the add
        // control.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        pickFile(activity, activity.findViewById(R.id.attachment_widget_add_layout), "meter-reading.txt", "meter 4711")

        // The done_upload toast is the only sign the screen gives; its text is compared with the
        // app's string.
        waitUntil("the upload done message") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.done_upload) }
        // A count of exactly 1 fails both when the row is missing and when it is stored twice.
        assertEquals(1, io { util.offlineSupportDb.attachmentDao().getAttachments("ticketattachments", "workorder", 5001, "attachmentWidget").first() }.count { it.fileName == "meter-reading.txt" })
    }
}
