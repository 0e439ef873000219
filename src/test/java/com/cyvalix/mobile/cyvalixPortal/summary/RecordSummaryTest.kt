/*
 * Robolectric tests that open a custom module's record the way a list tap does, then drive its
 * state-flow buttons and its custom-button sheet against the stub server. They check both what the
 * screen shows and what the stub stored and received. openSummary is the shared entry: it captures
 * the intent that FragmentType.CUSTOM_DEFAULT starts, builds SummaryActivity from it, and waits
 * until the overview fragment holds its fields. Each test then waits for labels that load later
 * before clicking. It polls the stub's store and its recorded PATCH requests, because the app's
 * calls run on other threads.
 */
package com.cyvalix.mobile.cyvalixPortal.summary

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.custombutton.CustomButtonBottomSheet
import com.cyvalix.mobile.cyvalixPortal.drillActivity.DrillDownActivity
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.StateflowFormActivity
import com.cyvalix.mobile.cyvalixPortal.forms.textField
import com.cyvalix.mobile.cyvalixPortal.forms.type
import com.cyvalix.mobile.cyvalixPortal.list.FragmentType
import com.cyvalix.mobile.cyvalixPortal.summary.defaultSummary.SummaryActivity
import com.cyvalix.mobile.cyvalixPortal.summary.defaultSummary.fragments.SummaryOverviewFragment
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import com.cyvalix.mobile.cyvalixPortal.testsupport.startedBy
import com.cyvalix.mobile.cyvalixPortal.testsupport.views
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitFor
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A custom module's record opened from its list row; its state flow and custom buttons. */
@RunWith(RobolectricTestRunner::class)
class RecordSummaryTest {
    /**
     * Assigned anew in each setUp, so every test gets its own StubSession and, through the
     * constructor's default argument, its own StubServer.
     */
    private lateinit var session: StubSession

    @Before
    fun setUp() {
        // loadApplication is chained after signIn, so ApplicationDetailsWorker runs with the
        // token, base URL and headers that signIn stored.
        session = StubSession().signIn().loadApplication()
    }

    @After
    fun tearDown() = session.stop()

    /**
     * Returns only once the fragment's list is non-null and non-empty and its primary field is
     * set, so callers can read fsView directly.
     */
    private fun openSummary(module: String, id: Long): SummaryOverviewFragment {
        // startedBy runs onItemClick on a plain host activity and returns the intent it started.
        // The summary therefore gets exactly the extras a list tap would give.
        val intent = startedBy { FragmentType.CUSTOM_DEFAULT.onItemClick(it, Navigator(module, id), 0) }
        // setup() takes the activity through create, start and resume, which begins loading the
        // record.
        val activity = Robolectric.buildActivity(SummaryActivity::class.java, intent).setup().get()
        return waitFor("the summary of $module $id") {
            // first() throws while no SummaryOverviewFragment is attached yet. waitFor's
            // runCatching turns that throw, like a null from takeIf while the fields load, into
            // another round.
            activity.supportFragmentManager.fragments.filterIsInstance<SummaryOverviewFragment>().first()
                .takeIf { it.fsView.list?.isNotEmpty() == true && it.fsView.primaryField.isNotEmpty() }
        }
    }

    @Test
    fun tapOnCustomRecordShowsItsSummary() {
        val fragment = openSummary("custom_parkingpermit", 7001)
        assertEquals("Bay B-14 annual permit", fragment.fsView.primaryField)
        // The list was checked non-null by openSummary; first throws, failing the test, if no
        // entry has that key.
        assertEquals("LK21 XRT", fragment.fsView.list!!.first { it.key == "Vehicle Number" }.value)
        // The record's lookup names the user it points at.
        assertEquals("Priya Raman", fragment.fsView.list!!.first { it.key == "Created By" }.value)
    }

    @Test
    fun transitionMovesRecordToNextState() {
        // Record 7101 starts in a state whose available transition is "Start Handover".
        val fragment = openSummary("custom_keyhandover", 7101)
        val button = fragment.customStateFlowView.cyvalixActionButton
        // The button's label comes from the state flow, which loads after the summary. Clicking
        // before this wait would act on whatever the button held then.
        waitUntil("the available transition") { button.text.toString() == "Start Handover" }
        button.performClick()
        waitUntil("the transition applied") {
            // The store is polled because the PATCH runs off the main thread; state id 2 is the
            // state this test expects after the transition.
            session.server.store().get("custom_keyhandover", 7101).getAsJsonObject("moduleState").get("id").asLong == 2L
        }
        val patch = session.server.requests().last { it.method() == "PATCH" }
        // The body is passed as the assertion message, so a failure shows what was actually sent.
        assertTrue(patch.body(), patch.body().contains("\"stateTransitionId\":2551"))
        // The relabelled button shows that the screen reloaded the transitions offered for the new
        // state.
        waitUntil("the next transition") { button.text.toString() == "Mark Returned" }
    }

    @Test
    fun transitionNoLongerAvailableIsRefused() {
        val fragment = openSummary("custom_keyhandover", 7102)
        val button = fragment.customStateFlowView.cyvalixActionButton
        waitUntil("the available transition") { button.text.toString() == "Mark Returned" }
        // Moves the record to state 3 on the server behind the screen's back, so the transition
        // the button still offers no longer matches the record.
        session.server.store().update("custom_keyhandover", 7102, JsonParser.parseString("{\"moduleState\":{\"id\":3}}").asJsonObject, 1001)
        button.performClick()
        // Waits only for a PATCH to be sent, not for it to succeed. The next line then shows that
        // the server left the record in state 3.
        waitUntil("the refused patch") { session.server.requests().any { it.method() == "PATCH" } }
        assertEquals(3L, session.server.store().get("custom_keyhandover", 7102).getAsJsonObject("moduleState").get("id").asLong)
    }

    @Test
    fun transitionWithFormSendsTheFormsValues() {
        val fragment = openSummary("custom_keyhandover", 7102)
        val activity = fragment.requireActivity()
        // The one extra transition sits in the more-actions layout, which fills only after the
        // transitions load.
        waitUntil("the transitions") { fragment.customStateFlowView.cyvalixExtraBtnLayout.childCount == 1 }
        fragment.customStateFlowView.cyvalixMoreActionButton.performClick()
        val withForm = fragment.customStateFlowView.cyvalixExtraBtnLayout.getChildAt(0) as TextView
        assertEquals("Return with Note", withForm.text.toString())
        withForm.performClick()
        // A transition with a form does not patch at once. It starts StateflowFormActivity for a
        // result.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(StateflowFormActivity::class.java.name, started.intent.component?.className)
        // The form is built from the recorded intent, as the system would start it; Robolectric
        // does not start it itself.
        val form = Robolectric.buildActivity(StateflowFormActivity::class.java, started.intent).setup().get()
        // waitFor covers form fields that appear only after the form has loaded.
        type(waitFor("the form's field") { textField(form.window.decorView, "Returned By") }, "Night porter")
        form.findViewById<View>(R.id.approval_update).performClick()
        // The form's result code and intent are handed back to the summary activity by hand; only
        // then does the transition go out.
        shadowOf(activity).receiveResult(started.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        waitUntil("the transition applied") {
            session.server.store().get("custom_keyhandover", 7102).getAsJsonObject("moduleState").get("id").asLong == 3L
        }
        // The value typed into the form reached the record's holder field, so the form's values
        // travel with the transition.
        assertEquals("Night porter", session.server.store().get("custom_keyhandover", 7102).get("holder").asString)
        assertTrue(session.server.requests().last { it.method() == "PATCH" }.body().contains("\"stateTransitionId\":2553"))
    }

    /** Opens the record's custom button sheet and taps the button [name]. */
    private fun tapCustomButton(fragment: SummaryOverviewFragment, name: String) {
        // The menu item can only open the sheet once all three custom buttons have loaded.
        waitUntil("the custom buttons") { fragment.customButtonList.size == 3 }
        shadowOf(fragment.requireActivity()).clickMenuItem(R.id.itemCustomButton)
        val row = waitFor("the custom button sheet") {
            // The cast throws while the sheet is not yet attached under its tag, and waitFor
            // retries.
            val sheet = fragment.childFragmentManager.findFragmentByTag("CUSTOM_BUTTON_BOTTOM_SHEET") as CustomButtonBottomSheet
            views(sheet.dialog!!.window!!.decorView).first { it is TextView && it.text.toString() == name }
        }
        // The matching TextView may not be clickable itself. The walk goes up from it through its
        // parents to the first clickable view, and throws if there is none.
        generateSequence(row) { it.parent as? View }.first { it.isClickable }.performClick()
    }

    @Test
    fun redirectButtonOpensTheUrlWithTheRecordsValues() {
        val fragment = openSummary("custom_keyhandover", 7101)
        tapCustomButton(fragment, "Open Key Log")
        // nextStartedActivity stays null until the button's handler runs, and waitFor retries
        // until then.
        val started = waitFor("the web page") { shadowOf(fragment.requireActivity()).nextStartedActivity }
        assertEquals(DrillDownActivity::class.java.name, started.component?.className)
        val bundle = started.getBundleExtra("Bundle")!!
        assertEquals("webView", bundle.getString("navigate"))
        // The expected URL carries the record's id and its holder value.
        assertEquals("https://keys.example.test/log/7101?holder=Facilities contractor", bundle.getString("redirectUrl"))
    }

    @Test
    fun customButtonUpdatesRecord() {
        val fragment = openSummary("custom_keyhandover", 7101)
        tapCustomButton(fragment, "Hand to Security")
        waitUntil("the button's update") {
            // The button's update writes its value to the record's holder field on the server.
            session.server.store().get("custom_keyhandover", 7101).get("holder").asString == "Security desk"
        }
        val patch = session.server.requests().last { it.method() == "PATCH" }
        // The PATCH names the custom button by id, not a state transition.
        assertTrue(patch.body(), patch.body().contains("\"customButtonId\":2591"))
    }
}
