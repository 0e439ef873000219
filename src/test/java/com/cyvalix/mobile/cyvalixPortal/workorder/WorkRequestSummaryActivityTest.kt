/*
 * One Robolectric test opens a work request summary directly with a NAVIGATOR extra for record
 * 5002, the way the list's click would. It waits for the stub server's record to render, then
 * checks the title and the tab names.
 */
package com.cyvalix.mobile.cyvalixPortal.workorder

import android.content.Intent
import android.widget.TextView
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.AppDelegate
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.summary.workrequest.activities.WorkRequestSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.cyvalix.mobile.cyvalixPortal.testsupport.shownTexts
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class WorkRequestSummaryActivityTest {
    /**
     * Signed in fresh for the test and stopped afterwards, so the summary loads from a clean stub
     * server.
     */
    private lateinit var session: StubSession

    @Before
    fun setUp() {
        session = StubSession().signIn().loadApplication()
    }

    @After
    fun tearDown() = session.stop()

    @Test
    fun workRequestRowOpensItsSummaryCard() {
        // As FragmentType.onItemClickWorkRequest starts it.
        val intent = Intent(AppDelegate.instance, WorkRequestSummaryActivity::class.java)
            .putExtra("NAVIGATOR", Navigator("workorder", 5002))
        // setup() runs the activity through create, start and resume, which starts the summary
        // load.
        val activity = Robolectric.buildActivity(WorkRequestSummaryActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        // The "#102" text appears only once the record has loaded, so checking the title before
        // this could see an empty view.
        waitUntil("summary card") { "#102" in shownTexts(root) }

        assertEquals("Lobby lights flickering", activity.findViewById<TextView>(R.id.fwrdvTitle).text.toString())
        val tabs = activity.findViewById<TabLayout>(R.id.fwrdvTabLayout)
        // Work requests get exactly two tabs, Summary and History; any added or reordered tab
        // fails this list comparison.
        assertEquals(listOf("Summary", "History"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }
}
