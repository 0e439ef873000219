/*
 * Drives ModuleCreateActivity and EditFormActivity against a StubSession's server. Fields are
 * filled through the textField and type helpers, the action button is clicked, and the outcome is
 * read back from the server's record store or request log. openCreate waits for the form list, one
 * frame and the form's progress bar before any field is touched. Each test that saves waits for
 * the activity to finish before reading the store, and each test gets its own session, which
 * tearDown stops.
 */
package com.cyvalix.mobile.cyvalixPortal.forms

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.Spinner
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.EditFormActivity
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.ModuleCreateActivity
import com.cyvalix.mobile.cyvalixPortal.forms.textField
import com.cyvalix.mobile.cyvalixPortal.forms.type
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import com.cyvalix.mobile.cyvalix_ui.newform.ui.SubFormBottomSheet
import com.cyvalix.mobile.cyvalix_ui.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitFor
import com.cyvalix.mobile.cyvalixPortal.testsupport.views
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil
import com.cyvalix.mobile.cyvalixPortal.testsupport.nextFrame
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.fragments.BaseFormFragment
import com.cyvalix.mobile.cyvalixPortal.testsupport.shownTexts
import java.io.File

/** The create screen a list's create button opens and the edit screen of a record's menu, against the stub. */
@RunWith(RobolectricTestRunner::class)
class CreateEditFormTest {
    private lateinit var session: StubSession

    @Before
    fun setUp() {
        session = StubSession().signIn().loadApplication()
    }

    @After
    fun tearDown() = session.stop()

    /**
     * As ModuleListFragment.invokeForm starts it, once its form is shown. Robolectric's spinner reports the form list's
     * selection when it is set, and again when it is laid out (a device reports it once): each loads the form, so the
     * test waits for the layout's load, as otherwise its form could replace the one being filled in.
     */
    private fun openCreate(module: String): Activity {
        // Both moduleName and moduleNameTxt carry the module's name.
        val intent = Intent(RuntimeEnvironment.getApplication(), ModuleCreateActivity::class.java)
            .putExtra("moduleName", module).putExtra("moduleNameTxt", module)
        val activity = Robolectric.buildActivity(ModuleCreateActivity::class.java, intent).setup().get()
        // The adapter appears once the form list has arrived, which is when the spinner starts
        // reporting selections.
        waitUntil("the form list") { activity.findViewById<Spinner>(R.id.form_spinner).adapter != null }
        nextFrame()
        // single() fails if the activity holds no BaseFormFragment or more than one.
        val form = activity.supportFragmentManager.fragments.filterIsInstance<BaseFormFragment>().single().formView
        // The form counts as loaded once its progress bar is hidden, and only then are its fields
        // the ones the test fills.
        waitUntil("the form") { form.findViewById<View>(R.id.progressBar).visibility != View.VISIBLE }
        return activity
    }

    /**
     * Returns every request the stub received that is not a GET and whose path ends with the given
     * path. The empty-field test uses it to show that no create was sent.
     */
    private fun posts(path: String) = session.server.requests().filter { it.method() != "GET" && it.path().endsWith(path) }

    @Test
    fun createFromListSendsTheEnteredValuesAndStoresTheRecord() {
        val activity = openCreate("serviceRequest")
        val subject = waitFor("the Subject field") { textField(activity.window.decorView, "Subject") }
        type(subject, "Broken window in lobby")
        type(textField(activity.window.decorView, "Description")!!, "Cracked pane by the door")
        // action_button submits the form, and the screen finishes after the submit, so the test
        // waits instead of asserting at once.
        activity.findViewById<Button>(R.id.action_button).performClick()

        // takeIf turns false into null, so waitFor keeps polling until isFinishing is true.
        waitFor("the create to finish the screen") { activity.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // last() takes the newest serviceRequest in the stub's store, which is the one this create
        // added.
        val created = session.server.store().all("serviceRequest").last()
        assertEquals("Broken window in lobby", created.get("subject").asString)
        assertEquals("Cracked pane by the door", created.get("description").asString)
    }

    @Test
    fun createWithASubFormRowStoresTheRowLinkedToTheRecord() {
        // The cast gives access to supportFragmentManager, which is needed to find the sub-form
        // sheet.
        val activity = openCreate("custom_contractorvisit") as ModuleCreateActivity
        type(waitFor("the Visit field") { textField(activity.window.decorView, "Visit") }, "Boiler service visit")
        // The test waits until the add button is shown, not merely present in the hierarchy.
        waitFor("the sub-form's add") { activity.findViewById<View>(R.id.sub_form_add).takeIf { it.isShown } }.performClick()
        // The row's fields live in the sheet's dialog window, so later lookups search that
        // decorView instead of the activity's.
        val sheet = waitFor("the sub-form row's sheet") {
            activity.supportFragmentManager.fragments.filterIsInstance<SubFormBottomSheet>().singleOrNull()?.dialog?.window?.decorView
        }
        type(waitFor("the row's Visitor Name") { textField(sheet, "Visitor Name") }, "Sam Carter")
        // The sheet must have closed before the submit below, so that the confirmed row is part of
        // what gets sent.
        sheet.findViewById<View>(R.id.done_sub_form_tv).performClick()
        waitUntil("the sheet to close") { activity.supportFragmentManager.fragments.none { it is SubFormBottomSheet } }
        activity.findViewById<Button>(R.id.action_button).performClick()

        waitFor("the create to finish the screen") { activity.isFinishing.takeIf { it } }
        val visit = session.server.store().all("custom_contractorvisit").last()
        assertEquals("Boiler service visit", visit.get("name").asString)
        // single() also proves that exactly one custom_visitor row was stored.
        val row = session.server.store().all("custom_visitor").single()
        assertEquals("Sam Carter", row.get("name").asString)
        // The row's visit lookup holds the new record's id, which links the row to the record.
        assertEquals(visit.get("id").asLong, row.getAsJsonObject("visit").get("id").asLong)
    }

    @Test
    fun emptyRequiredFieldShowsItsErrorAndSendsNothing() {
        val activity = openCreate("serviceRequest")
        val subject = waitFor("the Subject field") { textField(activity.window.decorView, "Subject") }
        // Subject is found but left empty, and only Description is filled.
        type(textField(activity.window.decorView, "Description")!!, "No subject given")
        activity.findViewById<Button>(R.id.action_button).performClick()
        waitFor("the click") { true }

        // No non-GET request to a path ending in /create reached the stub.
        assertTrue(posts("/create").isEmpty())
        assertFalse(activity.isFinishing)
        // The error view is looked up inside the Subject field's parent, so it is that field's own
        // error.
        val error = (subject.parent as View).findViewById<View>(R.id.error_layout)
        assertEquals(View.VISIBLE, error.visibility)
    }

    @Test
    fun switchingTheFormAppliesItsLoadRules() {
        val activity = openCreate("serviceRequest")
        waitFor("the first form") { textField(activity.window.decorView, "Subject") }
        val forms = activity.findViewById<Spinner>(R.id.form_spinner)
        // serviceRequest offers two forms, and index 1 is the access card form.
        assertEquals(2, forms.adapter.count)
        forms.setSelection(1)
        // The access card form's load rule fills its Reason field.
        val reason = waitFor("the load rule's value") {
            // The test waits for the value, not just the field, so the assertion follows the load
            // rule's fill.
            textField(activity.window.decorView, "Reason")?.takeIf { it.text.toString() == "Lost card" }
        }
        assertTrue(reason.isShown)
        // Card Holder stays empty because the load rule fills only Reason.
        assertTrue(textField(activity.window.decorView, "Card Holder")!!.text.isEmpty())
    }

    @Test
    fun editFromRecordMenuPatchesTheRecord() {
        // As DMLBottomList's edit item starts it.
        val intent = Intent(RuntimeEnvironment.getApplication(), EditFormActivity::class.java)
            .putExtra("moduleName", "serviceRequest").putExtra("formId", 501L).putExtra("formName", "")
            .putExtra("recordId", 6001L).putExtra("enableFormSwitch", true)
        // Built from a ready intent carrying formId 501 and recordId 6001, not through openCreate.
        val activity = Robolectric.buildActivity(EditFormActivity::class.java, intent).setup().get()
        // The field can exist before the record's values reach it, so the test waits for non-empty
        // text.
        val subject = waitFor("the record's subject in the form") {
            textField(activity.window.decorView, "Subject")?.takeIf { it.text.isNotEmpty() }
        }
        assertEquals("Access card not working", subject.text.toString())
        type(subject, "Access card still not working")
        activity.findViewById<Button>(R.id.action_button).performClick()

        waitFor("the update to finish the screen") { activity.isFinishing.takeIf { it } }
        // The record is read back by its id, 6001, from the stub's store.
        assertEquals("Access card still not working", session.server.store().get("serviceRequest", 6001).get("subject").asString)
    }

    @Test
    fun aPickedPhotoThatCannotBeDecodedIsStillListed() {
        val activity = openCreate("serviceRequest")
        waitFor("the first form") { textField(activity.window.decorView, "Subject") }
        // Form 1 holds the Card Photo field that the test picks a file for.
        activity.findViewById<Spinner>(R.id.form_spinner).setSelection(1)
        val add = waitFor("the Card Photo field") { activity.findViewById<View>(R.id.file_add)?.takeIf { it.isShown } }
        // The permission is granted before the click so that the click can go on to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        add.performClick()
        val chooser = waitFor("the picker") { shadowOf(activity).nextStartedActivityForResult }
        // The gallery hands back a picture the device's decoder can't read (a truncated download).
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        // The file is a JPEG only by name: its text content cannot be decoded as an image.
        val picked = File(activity.cacheDir, "card.jpg").apply { writeText("not a whole picture") }
        // The file's Uri comes back as the result's data, in the shape a picker returns it.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))

        // nextFrame runs inside the wait, so each check follows a new frame. The name must still
        // show even though no picture can be made from the file.
        waitUntil("the photo listed") { nextFrame(); "card.jpg" in shownTexts(activity) }
    }
}
