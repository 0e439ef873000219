/*
 * Opens a work request's summary against the stub server and checks its History tab. The activity
 * is started with a work-order Navigator, as the list's click handler starts it. The test waits
 * for both tabs, selects the second, waits until the newest activity line is shown, then checks
 * that three activity lines appear in descending time and that both actors' names are listed.
 */
package com.cyvalix.mobile.cyvalixPortal.recordtabs

import android.content.Intent
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.AppDelegate
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixActivities.CyvalixActivitiesView
import com.cyvalix.mobile.cyvalixPortal.summary.workrequest.activities.WorkRequestSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import com.cyvalix.mobile.cyvalixPortal.testsupport.shownTexts
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitFor
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil
import com.cyvalix.mobile.cyvalixPortal.testsupport.nextFrame
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The History tab of a work request (CyvalixActivitiesView): the record's activities, newest first, with who did them. */
// A tall screen, so the whole tab is laid out at once.
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner::class)
class ActivityHistoryTest {
    private lateinit var session: StubSession

    @Before
    fun setUp() {
        session = StubSession().signIn().loadApplication()
    }

    @After
    fun tearDown() = session.stop()

    @Test
    fun historyTabListsTheActivities() {
        // As FragmentType.onItemClickWorkRequest starts it.
        val intent = Intent(AppDelegate.instance, WorkRequestSummaryActivity::class.java)
            .putExtra("NAVIGATOR", Navigator("workorder", 5002))
        val activity = Robolectric.buildActivity(WorkRequestSummaryActivity::class.java, intent).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.fwrdvTabLayout)
        // The tabs are added once the record loads, so the test waits for both before selecting
        // one.
        waitUntil("tabs") { tabs.tabCount == 2 }
        tabs.getTabAt(1)!!.select()

        val history = waitFor("history view") { activity.findViewById<CyvalixActivitiesView>(R.id.wrActivities) }
        // nextFrame on each poll lets the view lay out newly bound rows before their texts are
        // read.
        waitUntil("activities") { nextFrame(); "Updated Status from Submitted to In Progress" in shownTexts(history) }
        val texts = shownTexts(history)
        val order = listOf("Updated Status from Submitted to In Progress", "Assigned (to Tom Okafor)", "Created the work order")
            .map { line -> texts.indexOf(line) }
        // indexOf gives -1 for a missing line, which none { it < 0 } rejects; a sorted list means
        // each line appears above the older ones, e.g. [0, 3, 7] passes and [3, 0, 7] fails.
        assertTrue("newest first: $texts", order.none { it < 0 } && order == order.sorted())
        assertTrue(texts.toString(), "Tom Okafor" in texts && "Priya Raman" in texts)
    }
}
