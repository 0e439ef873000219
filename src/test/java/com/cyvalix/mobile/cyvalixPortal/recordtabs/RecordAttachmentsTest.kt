/*
 * Checks the attachment list on work order 5001's Summary tab against the stub server. setUp
 * starts WOSummaryActivity as the list's click handler would and waits until both seeded files are
 * shown, so each test begins with a filled list. The tests cover a cancelled file chooser that
 * must send no upload, a picked file that must be uploaded once and added to the list, and opening
 * a PDF through the row's action sheet, which must hand a chooser wrapping an ACTION_VIEW intent
 * for the file provider's copy in the cache.
 */
package com.cyvalix.mobile.cyvalixPortal.recordtabs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.AppDelegate
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixAttachments.CyvalixAttachmentView
import com.cyvalix.mobile.cyvalixPortal.list.FragmentType
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities.WOSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import com.cyvalix.mobile.cyvalixPortal.testsupport.pickFile
import com.cyvalix.mobile.cyvalixPortal.testsupport.shownTexts
import com.cyvalix.mobile.cyvalixPortal.testsupport.startedBy
import com.cyvalix.mobile.cyvalixPortal.testsupport.views
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitFor
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil
import com.cyvalix.mobile.cyvalixPortal.testsupport.nextFrame
import com.cyvalix.mobile.cyvalix_ui.customActionSheet.ActionBottomSheet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Attachments of a record, as the work order's Summary tab shows them (CyvalixAttachmentView). */
// A tall screen, so the whole tab is laid out at once.
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner::class)
class RecordAttachmentsTest {
    /**
     * Stopped in tearDown.
     */
    private lateinit var session: StubSession
    private lateinit var activity: WOSummaryActivity
    private lateinit var attachments: CyvalixAttachmentView

    @Before
    fun setUp() {
        session = StubSession().signIn().loadApplication()
        val intent = startedBy { FragmentType.WORK_ORDER.onItemClick(it, Navigator("workorder", 5001), 0) }
        activity = Robolectric.buildActivity(WOSummaryActivity::class.java, intent).setup().get()
        // waitFor keeps polling until the view is found, since the tab may build it after setup
        // returns.
        attachments = waitFor("attachment view") { activity.findViewById<CyvalixAttachmentView>(R.id.fav) }
        // Waiting for both seeded names means later checks on the list start from a loaded state.
        waitUntil("attachments") { nextFrame(); shownTexts(attachments).containsAll(listOf("drip.jpg", "tap-manual.pdf")) }
    }

    @After
    fun tearDown() = session.stop()

    @Test
    fun listsTheFilesAndACancelledPickUploadsNothing() {
        // Granted before the click, so the add flow goes straight to the chooser.
        shadowOf(AppDelegate.instance).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)
        attachments.findViewById<View>(R.id.addAttachment).performClick()
        // Polled because nextStartedActivityForResult stays null until the chooser has been
        // started.
        val chooser = waitFor("file chooser") { shadowOf(activity).nextStartedActivityForResult }
        // Delivers a cancelled result with no data, as when the user backs out of the chooser.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null)
        // Running the main looper's queued tasks means an upload posted by the result would
        // already have been sent before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(session.server.requests().none { it.path().endsWith("/api/attachment/add") })
    }

    @Test
    fun aPickedFileIsUploadedAndListed() {
        shadowOf(AppDelegate.instance).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)
        // pickFile drives the add control through the chooser and returns a file with this name
        // and content.
        pickFile(activity, attachments.findViewById(R.id.addAttachment), "meter-reading.txt", "meter 4711")

        waitUntil("uploaded file listed") { nextFrame(); "meter-reading.txt" in shownTexts(attachments) }
        // single also fails on a second upload of the same file.
        val upload = session.server.requests().single { it.path().endsWith("/api/attachment/add") }
        assertTrue(upload.body().contains("meter 4711"))
        // Adding a file must not push the seeded files off the list.
        assertTrue(shownTexts(attachments).containsAll(listOf("drip.jpg", "tap-manual.pdf")))
    }

    @Test
    fun openingAnAttachmentHandsTheDownloadedFileToAViewer() {
        // The label's parent is the row that takes the click.
        views(attachments).filterIsInstance<TextView>().single { it.text == "tap-manual.pdf" }.let { it.parent as View }.performClick()
        // The sheet's view is polled because the fragment is added after the click.
        val sheet = waitFor("action sheet") { activity.supportFragmentManager.fragments.filterIsInstance<ActionBottomSheet>().singleOrNull()?.view }
        waitFor("Open action") { views(sheet).filterIsInstance<TextView>().singleOrNull { it.text == "Open" } }.let { it.parent as View }.performClick()

        // The started activity is a chooser; the ACTION_VIEW intent meant for the viewer is
        // wrapped in its EXTRA_INTENT.
        val chooser = waitFor("viewer chooser") { shadowOf(activity).nextStartedActivity }
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("application/pdf", view.type)
        // A content URI from the app's file provider, not a raw file path.
        assertEquals("com.cyvalix.mobile.cyvalixPortal.core.fileprovider", view.data!!.authority)
        val file = File(activity.cacheDir, "attachments/tap-manual.pdf")
        // The downloaded copy sits in the cache's attachments folder and must hold the stub's
        // bytes.
        assertEquals("tap-manual.pdf bytes", file.readText())
    }
}
