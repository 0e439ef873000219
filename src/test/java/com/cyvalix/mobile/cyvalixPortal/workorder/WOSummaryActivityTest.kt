package com.cyvalix.mobile.cyvalixPortal.workorder

import android.widget.TextView
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.FragmentType
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities.WOSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import com.cyvalix.mobile.cyvalixPortal.testsupport.shownTexts
import com.cyvalix.mobile.cyvalixPortal.testsupport.startedBy
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WOSummaryActivityTest {
    private lateinit var session: StubSession

    @Before
    fun setUp() {
        session = StubSession().signIn().loadApplication()
    }

    @After
    fun tearDown() = session.stop()

    @Test
    fun workOrderRowOpensSummaryWithItsTabs() {
        val intent = startedBy { FragmentType.WORK_ORDER.onItemClick(it, Navigator("workorder", 5001), 0) }
        val activity = Robolectric.buildActivity(WOSummaryActivity::class.java, intent).setup().get()
        waitUntil("summary card") { "#101" in shownTexts(activity) }

        assertEquals("Leaking tap in kitchen", activity.findViewById<TextView>(R.id.fwrdvTitle).text.toString())
        // No licence: no safety plan, plans/actuals, inventory, failure report or specifications tabs.
        val tabs = activity.findViewById<TabLayout>(R.id.fwrdvTabLayout)
        assertEquals(listOf("Summary", "Tasks", "Related records"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }

    @Test
    fun unknownWorkOrderShowsNoAccess() {
        val intent = startedBy { FragmentType.WORK_ORDER.onItemClick(it, Navigator("workorder", 999999), 0) }
        val activity = Robolectric.buildActivity(WOSummaryActivity::class.java, intent).setup().get()
        val message = activity.getString(R.string.no_access_summary)
        waitUntil("no-access alert") {
            org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()?.let { message in shownTexts(it.window!!.decorView) } == true
        }
    }
}
