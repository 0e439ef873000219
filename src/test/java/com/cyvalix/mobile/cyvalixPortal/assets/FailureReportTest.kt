/*
 * Tests the work order summary's failure report tab with the FAILURE_CODES licence granted.
 * openFailureTab builds WOSummaryActivity from the intent a work order row click starts, waits for
 * the tab titled by the failure_report string, and selects it. The tests then read an existing
 * report's class and codes, or add a report through AddFailureReportActivity and check the
 * relationship record that the stub server stored.
 */
package com.cyvalix.mobile.cyvalixPortal.assets

import android.widget.Button
import android.widget.Spinner
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.failureReport.AddFailureReportActivity
import com.cyvalix.mobile.cyvalixPortal.list.FragmentType
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities.WOSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import com.cyvalix.mobile.cyvalixPortal.testsupport.shownTexts
import com.cyvalix.mobile.cyvalixPortal.testsupport.startedBy
import com.cyvalix.mobile.cyvalixPortal.testsupport.views
import com.cyvalix.mobile.cyvalixPortal.testsupport.nextFrame
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil
import com.google.android.material.tabs.TabLayout
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The work order's failure report tab (licence FAILURE_CODES) and adding a report. */
@RunWith(RobolectricTestRunner::class)
class FailureReportTest {
    private lateinit var session: StubSession

    @Before
    fun setUp() {
        session = StubSession().signIn().loadApplication()
        // The failure report tab is a licensed feature: this organisation is given it here.
        CyvalixUtil.getInstance().preference.license_access = JSONObject().put("FAILURE_CODES", true)
    }

    @After
    fun tearDown() = session.stop()

    private fun openFailureTab(id: Long): WOSummaryActivity {
        // startedBy runs the row click and returns the intent it started.
        val intent = startedBy { FragmentType.WORK_ORDER.onItemClick(it, Navigator("workorder", id), 0) }
        val activity = Robolectric.buildActivity(WOSummaryActivity::class.java, intent).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.fwrdvTabLayout)
        val title = activity.getString(R.string.failure_report)
        // The tab is found by title rather than position, and it is waited for because it may be
        // absent when the activity is first set up.
        waitUntil("the failure report tab") { (0 until tabs.tabCount).any { tabs.getTabAt(it)!!.text == title } }
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == title }.select()
        return activity
    }

    @Test
    fun reportShowsItsCodes() {
        val activity = openFailureTab(5002)
        waitUntil("the report with its class and codes") {
            // Each poll advances a frame, so the selected tab's content can lay out.
            nextFrame()
            shownTexts(activity).containsAll(listOf("Lift faults", "DOOR-JAM", "SENSOR-DIRT"))
        }
    }

    @Test
    fun addingAReportStoresTheChosenCodes() {
        val activity = openFailureTab(5001)
        waitUntil("the failure class") { nextFrame(); "Plumbing faults" in shownTexts(activity) }
        activity.findViewById<Button>(R.id.btnAddFailure).performClick()
        val intent = shadowOf(activity).nextStartedActivityForResult.intent
        val add = Robolectric.buildActivity(AddFailureReportActivity::class.java, intent).setup().get()

        // The spinners are collected once, before their data arrives, so all three must already
        // exist or the indexing below throws. In tree order they are taken as problem, cause and
        // remedy.
        val spinners = views(add.window.decorView).filterIsInstance<Spinner>()
        // One problem is expected here, then two causes.
        waitUntil("the problems") { spinners[0].adapter?.count == 1 }
        waitUntil("the causes") { spinners[1].adapter?.count == 2 }
        // Choosing the second cause, index 1, must reload the remedies. The wait therefore checks
        // that the first remedy has become REPLACE-PIPE.
        spinners[1].setSelection(1)
        waitUntil("the remedies of the second cause") { spinners[2].adapter?.getItem(0) == "REPLACE-PIPE" }
        // Save is matched by the text of its string resource, not by id.
        views(add.window.decorView).filterIsInstance<Button>().first { it.text == add.getString(R.string.save) }.performClick()

        waitUntil("the report saved") { add.isFinishing }
        // last takes the most recently stored relationship, the one this Save created.
        val saved = session.server.store().all("workorderFailureClassRelationship").last()
        assertEquals(5001L, saved.getAsJsonObject("parent").get("id").asLong)
        // Each reference is stored as a nested object with an id: problem 521, cause 5212 and
        // remedy 52121, under parent 5001.
        assertEquals(521L, saved.getAsJsonObject("failureProblem").get("id").asLong)
        assertEquals(5212L, saved.getAsJsonObject("failureCause").get("id").asLong)
        assertEquals(52121L, saved.getAsJsonObject("failureRemedy").get("id").asLong)
    }
}
