/*
 * Follows notifications from the More page to the inbox and into a record, against a stub server
 * holding three notifications, two of them unseen. The badge is read on a DrillDownActivity
 * showing the More page, and the intent the bell starts builds NotificationActivity. Opening the
 * list must mark every notification seen on the server. Tapping a row must start a drill-down
 * bundle and mark that notification read.
 */
package com.cyvalix.mobile.cyvalixPortal.shell

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixPortal.AppDelegate
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.drillActivity.DrillDownActivity
import com.cyvalix.mobile.cyvalixPortal.notification.activities.NotificationActivity
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import com.cyvalix.mobile.cyvalixPortal.testsupport.shownTexts
import com.cyvalix.mobile.cyvalixPortal.testsupport.startFirebase
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The inbox: the More page's bell with the unseen count, the list, a tapped row read and opened. */
@RunWith(RobolectricTestRunner::class)
class NotificationInboxTest {

    private lateinit var session: StubSession

    @Before
    fun setUp() {
        startFirebase()
        session = StubSession().signIn().loadApplication()
    }

    @After
    fun tearDown() {
        session.stop()
    }

    @Test
    fun theBellShowsTheUnseenCountAndATappedNotificationIsReadAndOpened() {
        // The More page, as DrillDownActivity shows it when no tab is configured.
        val more = Robolectric.buildActivity(DrillDownActivity::class.java,
            Intent(AppDelegate.instance, DrillDownActivity::class.java).putExtra("Bundle", bundleOf("moWebTabs" to true))).setup().get()
        val badge = more.findViewById<TextView>(R.id.more_unseen_count)
        waitUntil("the unseen count") { badge.visibility == View.VISIBLE }
        // The badge counts unseen items only: two of the three listed below.
        assertEquals("2", badge.text.toString())

        more.findViewById<View>(R.id.more_notifications).performClick()
        val inbox = Robolectric.buildActivity(NotificationActivity::class.java, shadowOf(more).nextStartedActivity).setup().get()
        val rows = inbox.findViewById<RecyclerView>(R.id.rvNotification)
        // Polls on the adapter's count, the first sign that the fetch finished.
        waitUntil("the notifications") { rows.adapter!!.itemCount == 3 }
        assertTrue(shownTexts(inbox).containsAll(listOf("Service request updated", "Work request closed", "Welcome to the portal")))
        // Opening the inbox alone must mark all of them seen.
        waitUntil("all seen on the server") { session.server.store().all("usernotification").all { it.get("isSeen").asBoolean } }

        // A manual measure and layout makes the RecyclerView create its row views, which
        // childCount depends on; the zero specs are unspecified, leaving the size to the list
        // itself.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }.first { "Service request updated" in shownTexts(it) }
        row.performClick()
        val opened = shadowOf(inbox).nextStartedActivity.getBundleExtra("Bundle")!!
        // The bundle uses the same keys DrillDownActivity reads, so the tap leads to the summary
        // of record 6001.
        assertEquals(listOf("serviceRequest", "summary", 6001L), listOf(opened.getString("moduleName"), opened.getString("navigate"), opened.getLong("recordId")))
        waitUntil("the notification read on the server") { session.server.store().get("usernotification", 901).get("isRead").asBoolean }
    }
}
