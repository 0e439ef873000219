/*
 * Opens each community summary screen with the intent captured from that module's own list click
 * handler, so the extras match what a real tap sends. It builds the activity with Robolectric and
 * checks the texts it shows. Each test reads one stub record by id, and setUp signs in afresh
 * while tearDown stops the session. Where content is laid out after loading, the waits call
 * nextFrame so that layout-dependent views can settle.
 */
package com.cyvalix.mobile.cyvalixPortal.community

import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.list.FragmentType
import com.cyvalix.mobile.cyvalixPortal.list.ModuleFragmentFactory
import com.cyvalix.mobile.cyvalixPortal.summary.activities.DealsSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.summary.activities.NeighbourSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.summary.activities.NewsandinformationSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.summary.announcement.AnnouncementSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import org.junit.After
import android.widget.TextView
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.testsupport.nextFrame
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil
import com.cyvalix.mobile.cyvalixPortal.testsupport.shownTexts
import com.cyvalix.mobile.cyvalixPortal.testsupport.startedBy

/** The community summaries (announcement, news, neighbourhood, deals) opened as a list tap opens them. */
@RunWith(RobolectricTestRunner::class)
class CommunitySummariesTest {
    /**
     * Assigned in setUp before each test and stopped in tearDown.
     */
    private lateinit var session: StubSession

    @Before
    fun setUp() {
        session = StubSession().signIn().loadApplication()
    }

    @After
    fun tearDown() = session.stop()

    @Test
    fun announcementShowsTitleAndAuthor() {
        // The summary is opened from the intent that ANNOUNCEMENTS' click handler starts for
        // record 3501, not from one built by hand.
        val intent = startedBy { FragmentType.ANNOUNCEMENTS.onItemClick(it, Navigator("peopleannouncement", 3501), 0) }
        val activity = Robolectric.buildActivity(AnnouncementSummaryActivity::class.java, intent).setup().get()
        waitUntil("the announcement") { "Lift maintenance on Saturday" in shownTexts(activity) }
        // The author is matched with contains, because the name may be shown inside a longer
        // string.
        assertTrue(shownTexts(activity).any { it.contains("Tom Okafor") })
    }

    /**
     * A description longer than three lines is cut to three behind "Read more", also when a turned screen gets the
     * record before its first layout.
     */
    @Test
    fun aLongAnnouncementIsCollapsedBehindReadMore() {
        val intent = startedBy { FragmentType.ANNOUNCEMENTS.onItemClick(it, Navigator("peopleannouncement", 3502), 0) }
        val controller = Robolectric.buildActivity(AnnouncementSummaryActivity::class.java, intent).setup()
        // nextFrame runs inside the wait because whether "Read more" appears depends on the
        // measured line count of the laid-out description.
        waitUntil("the read-more toggle") { nextFrame(); "Read more" in shownTexts(controller.get()) }
        // recreate() builds a new activity instance, as a configuration change does, and it must
        // reach the collapsed state again.
        val activity = controller.recreate().get()
        waitUntil("the read-more toggle again") { nextFrame(); "Read more" in shownTexts(activity) }
        // A maxLines of 3 on the description view is how the collapsed state shows.
        assertEquals(3, activity.findViewById<TextView>(R.id.tvMainFieldDesc).maxLines)
    }

    @Test
    fun newsShowsPostAndAttachments() {
        // News rows open through ModuleFragmentFactory.onItemClickNews rather than a FragmentType,
        // with false as its third argument.
        val intent = startedBy { ModuleFragmentFactory.onItemClickNews(it, Navigator("newsandinformation", 3601), false) }
        val activity = Robolectric.buildActivity(NewsandinformationSummaryActivity::class.java, intent).setup().get()
        // itemCount counts as 0 until the adapter is set, so the wait ends only once both
        // attachments are bound.
        waitUntil("the news attachments") { (activity.fsnivNewsRv.adapter?.itemCount ?: 0) == 2 }
        assertTrue("New bike store opens" in shownTexts(activity))
    }

    @Test
    fun neighbourShowsPlace() {
        val intent = startedBy { FragmentType.NEIGHBOURS.onItemClick(it, Navigator("neighbourhood", 3701), 0) }
        val activity = Robolectric.buildActivity(NeighbourSummaryActivity::class.java, intent).setup().get()
        waitUntil("the place") { "Quay Street Pharmacy" in shownTexts(activity) }
        // The place's category must be shown as its own text next to the name.
        assertTrue("Pharmacy" in shownTexts(activity))
    }

    @Test
    fun dealShowsDealerPlaceAndWhetherItIsStillActive() {
        val intent = startedBy { FragmentType.DEALS.onItemClick(it, Navigator("dealsandoffers", 3801), 0) }
        val activity = Robolectric.buildActivity(DealsSummaryActivity::class.java, intent).setup().get()
        waitUntil("the deal") { "Harbour Gym" in shownTexts(activity) }
        val texts = shownTexts(activity)
        // texts.toString() is the failure message, so a failed check prints every shown text.
        assertTrue(texts.toString(), "Active" in texts)
        // The coordinates are matched as substrings because they appear inside longer formatted
        // texts.
        assertTrue(texts.toString(), texts.any { "51.50811" in it } && texts.any { "-0.12654" in it })

        // A deal past its expiry date shows as inactive.
        val expired = startedBy { FragmentType.DEALS.onItemClick(it, Navigator("dealsandoffers", 3802), 0) }
        // Record 3802 is the expired deal, opened the same way in a second activity.
        val other = Robolectric.buildActivity(DealsSummaryActivity::class.java, expired).setup().get()
        waitUntil("the expired deal") { "Quay Cafe" in shownTexts(other) }
        assertTrue(shownTexts(other).toString(), "Inactive" in shownTexts(other))
    }

}
