/*
 * Drives the comment list on work order 5001's Summary tab against a stub server, checking both
 * what the list shows and the JSON the app posts. setUp signs in, loads the application, runs the
 * portal-apps sync, opens the summary activity and waits until the seeded comment is on screen, so
 * every test starts from a listed comment. The tests then click through CyvalixCommentView and its
 * privacy sheet and read the recorded requests through sent. Each time the sheet opens, it has to
 * be found again through the overview fragment's child fragment manager.
 */
package com.cyvalix.mobile.cyvalixPortal.recordtabs

import android.view.View
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments.CommentsPrivacySheet
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments.CyvalixCommentView
import com.cyvalix.mobile.cyvalixPortal.list.FragmentType
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities.WOSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.fragments.WOOverViewFragment
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import com.cyvalix.mobile.cyvalixPortal.testsupport.shownTexts
import com.cyvalix.mobile.cyvalixPortal.testsupport.startedBy
import com.cyvalix.mobile.cyvalixPortal.testsupport.views
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitFor
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil
import com.cyvalix.mobile.cyvalixPortal.testsupport.nextFrame
import com.google.gson.JsonParser
import androidx.work.OneTimeWorkRequest
import com.cyvalix.mobile.cyvalixPortal.splashSync.workers.PortalAppsWorker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Comments on a record, as the work order's Summary tab shows them (CyvalixCommentView). */
// A tall screen, so the whole tab is laid out at once.
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner::class)
class RecordCommentsTest {
    private lateinit var session: StubSession
    private lateinit var activity: WOSummaryActivity
    private lateinit var comments: CyvalixCommentView

    @Before
    fun setUp() {
        session = StubSession().signIn().loadApplication()
        // The start-up sync keeps the licensed portals the sharing sheet offers.
        StubSession.runWork(OneTimeWorkRequest.from(PortalAppsWorker::class.java))
        // The activity starts from what FragmentType.WORK_ORDER.onItemClick starts for record
        // 5001, so its extras match those the list passes.
        val intent = startedBy { FragmentType.WORK_ORDER.onItemClick(it, Navigator("workorder", 5001), 0) }
        activity = Robolectric.buildActivity(WOSummaryActivity::class.java, intent).setup().get()
        comments = waitFor("comment view") { activity.findViewById<CyvalixCommentView>(R.id.fcv) }
        // Each poll advances a frame so the list can bind; the seeded comment's text is the signal
        // that the initial load finished.
        waitUntil("comments") { nextFrame(); "Kitchen stays open meanwhile." in shownTexts(comments) }
    }

    @After
    fun tearDown() = session.stop()

    /**
     * Matches by path suffix, so a fragment such as "updateSharing" catches any endpoint ending
     * that way. The result keeps request order and is empty when nothing was sent.
     */
    private fun sent(path: String) = session.server.requests().filter { it.path().endsWith(path) }

    /**
     * Polls until the overview fragment's child manager holds a fragment under
     * CyvalixCommentView.TAG. The as? cast gives null for any other type, so polling continues,
     * while single() fails at once unless there is exactly one WOOverViewFragment.
     */
    private fun privacySheet(): CommentsPrivacySheet = waitFor("privacy sheet") {
        activity.supportFragmentManager.fragments.filterIsInstance<WOOverViewFragment>().single()
            .childFragmentManager.findFragmentByTag(CyvalixCommentView.TAG) as? CommentsPrivacySheet
    }

    @Test
    fun addACommentSharedWithThePortals() {
        comments.visibilityIcon.performClick()
        privacySheet().apply {
            // The switch lives in the sheet's binding, so the test waits for the sheet's view
            // before flipping it; the sheet is then dismissed before the comment is written, so
            // the choice must outlast it.
            waitUntil("sheet shown") { view != null }
            layoutCommentsPrivacyBinding.switchCommentsPrivacy.isChecked = true
            dismiss()
        }
        comments.addComment.performClick()
        comments.addCommentEtv.setText("Cartridge ordered")
        comments.commentBtn.performClick()

        // The text showing only proves the list refreshed; the request body is checked separately
        // below.
        waitUntil("new comment listed") { nextFrame(); "Cartridge ordered" in shownTexts(comments) }
        // The fields are nested under "note"; single() also proves the add was posted exactly
        // once.
        val note = JsonParser.parseString(sent("/api/note/add").single().body()).asJsonObject["note"].asJsonObject
        assertEquals(5001L, note["parentId"].asLong)
        // List equality depends on order, so the sharing entries must come as appId 7 and then 8.
        assertEquals(listOf(7, 8), note["commentSharing"].asJsonArray.map { it.asJsonObject["appId"].asInt })
    }

    @Test
    fun changeTheSharingOfOwnComment() {
        // The signed-in user wrote "Kitchen stays open meanwhile." (shared with nobody).
        val row = views(comments).first { v -> v.findViewById<View>(R.id.iv_comment_visibility) != null &&
            "Kitchen stays open meanwhile." in shownTexts(v) && v.parent is androidx.recyclerview.widget.RecyclerView }
        row.findViewById<View>(R.id.iv_comment_visibility).performClick()
        privacySheet().apply {
            waitUntil("sheet shown") { view != null }
            layoutCommentsPrivacyBinding.switchCommentsPrivacy.isChecked = true
            dismiss()
        }
        // The update may arrive after dismiss returns, so the test polls instead of reading at
        // once.
        waitUntil("sharing sent") { sent("updateSharing").isNotEmpty() }
        val body = JsonParser.parseString(sent("updateSharing").single().body()).asJsonObject
        // The test expects the seeded comment to be note 2 and, with the switch on, to carry two
        // sharing entries.
        assertEquals(2L, body["noteId"].asLong)
        assertEquals(2, body["note"].asJsonObject["commentSharing"].asJsonArray.size())
    }

    @Test
    fun emptyCommentIsNotSent() {
        comments.addComment.performClick()
        // Whitespace-only text must count as empty: the toast is read right after the click with
        // no wait, and no add request may be recorded.
        comments.addCommentEtv.setText("   ")
        comments.commentBtn.performClick()
        assertEquals(activity.getString(R.string.empty_comment), ShadowToast.getTextOfLatestToast())
        assertEquals(0, sent("/api/note/add").size)
    }
}
