/*
 * Robolectric tests drive the task tab of a work order summary against a stubbed sign-in and
 * server. Before each test, setUp signs in, runs the reading-fields sync, opens work order 5001,
 * selects the second tab and waits for the task list to render. Each test then taps real views or
 * sends editor actions. The results are checked on the stub server's stored task records and
 * recorded requests, so they reflect what the app sent rather than only what the screen shows. The
 * card helper searches the list again on every poll because reloads replace the rows, and tearDown
 * stops the session after each test.
 */
package com.cyvalix.mobile.cyvalixPortal.workorder

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.FragmentType
import com.cyvalix.mobile.cyvalixPortal.AppDelegate
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities.TaskAlertActivity
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities.TaskAttachmentUpdateActivity
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities.WOSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import com.cyvalix.mobile.cyvalixPortal.testsupport.shownTexts
import com.cyvalix.mobile.cyvalixPortal.testsupport.startedBy
import com.cyvalix.mobile.cyvalixPortal.testsupport.views
import com.cyvalix.mobile.cyvalixPortal.testsupport.nextFrame
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitFor
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil
import com.google.android.material.tabs.TabLayout
import androidx.work.OneTimeWorkRequest
import com.cyvalix.mobile.cyvalixPortal.splashSync.workers.ReadingFieldsWorker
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
import org.robolectric.shadows.ShadowAlertDialog
import java.util.Calendar

// A tall screen, so the whole task list is laid out at once.
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner::class)
class WOTaskFragmentTest {
    /**
     * Rebuilt in every setUp and stopped in tearDown, so stored tasks and recorded requests never
     * leak between tests.
     */
    private lateinit var session: StubSession
    private lateinit var activity: WOSummaryActivity

    @Before
    fun setUp() {
        session = StubSession().signIn().loadApplication()
        // The start-up sync keeps the reading units the task screens read.
        StubSession.runWork(OneTimeWorkRequest.from(ReadingFieldsWorker::class.java))
        // The summary intent comes from the same item-click path the work order list uses, here
        // for record 5001 at position 0.
        val intent = startedBy { FragmentType.WORK_ORDER.onItemClick(it, Navigator("workorder", 5001), 0) }
        activity = Robolectric.buildActivity(WOSummaryActivity::class.java, intent).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.fwrdvTabLayout)
        // Tabs are added after the summary loads, so selecting tab 1 before more than one exists
        // would hit a null from getTabAt and fail the !!.
        waitUntil("tabs") { tabs.tabCount > 1 }
        tabs.getTabAt(1)!!.select()
        // Calling nextFrame inside the poll lets layout advance between checks; without it the
        // task rows might never be drawn.
        waitUntil("task list") { nextFrame(); "Read the water meter" in shownTexts(activity) }
    }

    @After
    fun tearDown() = session.stop()

    /** The task card (a row of the section list) whose subject is [subject]. */
    private fun card(subject: String): View = waitFor("card of $subject") {
        nextFrame()
        // A row counts only when its parent is the ExpandableListView itself, so the same subject
        // shown elsewhere (such as in a popup) is never matched. Because the search reruns on each
        // call, callers must fetch a fresh card after any reload rather than keep an old one.
        views(activity.window.decorView).firstOrNull {
            it.findViewById<TextView>(R.id.task_subject)?.text?.toString() == subject && it.parent is android.widget.ExpandableListView
        }
    }

    /**
     * Returns the stub server's stored copy of the task, which is where the app's status and
     * reading updates land.
     */
    private fun task(id: Long) = session.server.store().get("task", id)

    @Test
    fun executeATaskThenCloseAll() {
        // The status icon closes just this one task, 701, before close-all is tried on the rest.
        card("Isolate the water supply").findViewById<View>(R.id.task_status_icon).performClick()
        waitUntil("task 701 closed") { task(701)["status"].asJsonObject["type"].asString == "CLOSED" }

        // The meter reading task has no reading yet, so close-all leaves it open until it has one.
        activity.findViewById<View>(R.id.btnCloseAllTask).performClick()
        waitUntil("task 703 closed") { task(703)["status"].asJsonObject["type"].asString == "CLOSED" }
        // The reload after close-all (3 of the 4 tasks closed) replaces the rows; a reading typed before it would be lost.
        waitUntil("task list reloaded") { "3/4" in shownTexts(activity) }
        // Task 705 still OPEN shows that close-all skipped the reading task rather than closing it
        // without a value.
        assertEquals("OPEN", task(705)["status"].asJsonObject["type"].asString)
        card("Read the water meter").findViewById<EditText>(R.id.et_input).run {
            setText("130")
            onEditorAction(EditorInfo.IME_ACTION_DONE)
        }
        // IME_ACTION_DONE is what sends the typed reading; setText alone stores nothing.
        waitUntil("reading stored") { task(705)["inputValue"]?.asString == "130" }
        activity.findViewById<View>(R.id.btnCloseAllTask).performClick()
        waitUntil("task 705 closed") { task(705)["status"].asJsonObject["type"].asString == "CLOSED" }
        // With all four tasks closed, the close-all button is removed from the layout (GONE, not
        // just disabled).
        waitUntil("close-all hidden") { activity.findViewById<View>(R.id.btnCloseAllTask).visibility == View.GONE }
    }

    @Test
    fun meterReadingBelowTheLastOneOpensTheTaskAlert() {
        fun enter(value: String) = card("Read the water meter").findViewById<EditText>(R.id.et_input).run {
            setText(value)
            onEditorAction(EditorInfo.IME_ACTION_DONE)
        }
        enter("100")
        // nextStartedActivity takes intents off Robolectric's queue, so the poll keeps draining
        // until the TaskAlertActivity one appears.
        val alert = waitFor("task alert") { shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == TaskAlertActivity::class.java.name } }
        // Robolectric records started activities but never launches them, so the alert screen is
        // built by hand from the captured intent.
        val alertScreen = Robolectric.buildActivity(TaskAlertActivity::class.java, alert).setup().get()
        // 100 is below the stored last reading of 120, which is the case that routes the entry to
        // the alert instead of saving it.
        waitUntil("error shown") { shownTexts(alertScreen).any { "less than the last reading 120" in it } }

        enter("130")
        waitUntil("reading stored") { task(705)["inputValue"]?.asString == "130" }
        // Every request the stub server recorded in this test is counted, so a repeated send of
        // either entry makes the count exceed 2.
        assertEquals(2, session.server.requests().count { it.path().endsWith("updateAllTask") })
    }

    @Test
    fun aPickedPhotoIsUploadedAsTheTaskBeforePhoto() {
        // Granting camera, storage and location first lets the picture tap go straight to the
        // attachment screen with no permission prompt in between.
        shadowOf(AppDelegate.instance).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)
        card("Isolate the water supply").findViewById<View>(R.id.task_list_pictue).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(TaskAttachmentUpdateActivity::class.java.name, started.component!!.className)
        val screen = Robolectric.buildActivity(TaskAttachmentUpdateActivity::class.java, started).setup().get()
        // The "before" progress view being hidden marks the end of loading the task's existing
        // photos; tapping earlier could race that load.
        waitUntil("the task's photos") { screen.findViewById<View>(R.id.beforeProgress).visibility != View.VISIBLE }

        screen.findViewById<View>(R.id.beforeLayout).performClick()
        val chooser = waitFor("the picker") { shadowOf(screen).nextStartedActivityForResult?.takeIf { it.intent.action == Intent.ACTION_CHOOSER } }
        // The gallery hands back a picture.
        val picture = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADCIM%2Fleak.png")
        // A real 8×8 PNG is encoded so that whatever decodes the picked image gets valid bytes.
        val bytes = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // The shadow resolver serves these bytes when the screen opens the picked URI.
        shadowOf(screen.contentResolver).registerInputStream(picture, bytes.inputStream())
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(picture))
        screen.findViewById<View>(R.id.confirmButton).performClick()

        // The attachment screen finishes only after confirm, so isFinishing is the signal to look
        // for the upload request.
        waitUntil("the upload") { screen.isFinishing }
        // single fails on zero or several matches, so this also asserts the photo was uploaded
        // exactly once.
        val upload = session.server.requests().single { it.path().endsWith("/api/attachment/add") }
        for (part in listOf("taskattachments", "leak.png")) assertTrue(part, part in upload.body())
        // Each part's value follows its headers: the task and its "before" slot (1).
        for ((name, value) in listOf("recordId" to "701", "attachmentType" to "1")) {
            // The regex matches a multipart part: the name header, any further header lines, a
            // blank line, then exactly the value. For example, name="recordId" followed by a
            // content-type line, then CRLF CRLF, then 701 and CRLF.
            assertTrue(name, Regex("name=\"$name\"(\r\n[^\r\n]+)*\r\n\r\n$value\r\n").containsMatchIn(upload.body()))
        }
    }

    /** A tap on a card opens the task's popup: a reading without units has its entry there and no unit picker. */
    @Test
    fun aTapOnTheMeterCardOpensItsPopup() {
        card("Read the water meter").findViewById<View>(R.id.clickable_layout).performClick()
        // The latest dialog may exist before it is shown, so the poll waits for isShowing.
        val popup = waitFor("the task popup") { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }
        assertTrue("Read the water meter" in shownTexts(popup.window!!.decorView))
        assertEquals(View.VISIBLE, popup.findViewById<View>(R.id.task_et_input).visibility)
        // The unit spinner is hidden because this reading has no units, while the popup's own
        // entry field stays visible.
        assertEquals(View.GONE, popup.findViewById<View>(R.id.readingUnitSpinner).visibility)
    }

    /** The reading's time picker: the typed reading is stored with the date picked there, and the clear icon clears it. */
    @Test
    fun aReadingSentFromTheTimePickerKeepsThePickedDateUntilCleared() {
        val meter = card("Read the water meter")
        meter.findViewById<EditText>(R.id.et_input).setText("130")
        meter.findViewById<View>(R.id.time_icon).performClick()
        val picker = waitFor("the time picker") { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }
        // Calendar months are zero-based, so Calendar.MARCH is used rather than 3.
        picker.findViewById<DatePicker>(R.id.datePicker).updateDate(2026, Calendar.MARCH, 14)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitUntil("reading stored") { task(705)["inputValue"]?.asString == "130" }
        // inputTime is epoch millis; reading it in the default time zone gives back the calendar
        // day picked in the dialog.
        val time = Calendar.getInstance().apply { timeInMillis = task(705)["inputTime"].asLong }
        assertEquals(listOf(2026, Calendar.MARCH, 14), listOf(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH)))

        // The clear icon shows only once a time is stored, so the test waits for it and takes a
        // fresh card, since the row may have been rebuilt.
        waitUntil("the clear icon") { card("Read the water meter").findViewById<View>(R.id.cancel_time).isShown }
        card("Read the water meter").findViewById<View>(R.id.cancel_time).performClick()
        // A stored inputTime of 0 is how a cleared time appears on the server record.
        waitUntil("the time cleared") { task(705)["inputTime"].asLong == 0L }
        waitUntil("the clear icon hidden") { !card("Read the water meter").findViewById<View>(R.id.cancel_time).isShown }
    }
}
