/*
 * Drives the survey feature of work order 5001 through Robolectric against a StubSession server.
 * setUp signs in and loads the application, and tearDown empties the licence map and stops the
 * session, so a licence set by one test cannot reach the next. One test leaves SURVEY off and
 * checks the server's request log for survey requests. The other turns it on, scrolls the
 * summary's survey card to its footer, follows show all into SurveyListActivity, and opens one
 * survey in CommonWebViewActivity.
 */
package com.cyvalix.mobile.cyvalixPortal.workorder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.OneTimeWorkRequest
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.FragmentType
import com.cyvalix.mobile.cyvalixPortal.splashSync.workers.LicenseWorker
import com.cyvalix.mobile.cyvalixPortal.summary.activities.CommonWebViewActivity
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities.WOSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.survey.activity.SurveyListActivity
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import com.cyvalix.mobile.cyvalixPortal.testsupport.nextFrame
import com.cyvalix.mobile.cyvalixPortal.testsupport.shownTexts
import com.cyvalix.mobile.cyvalixPortal.testsupport.startedBy
import com.cyvalix.mobile.cyvalixPortal.testsupport.views
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitFor
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The surveys of a work order (licence SURVEY): the card on its summary, the full list, taking one. */
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner::class)
class SurveyTest {
    private lateinit var session: StubSession

    @Before
    fun setUp() {
        session = StubSession().signIn().loadApplication()
    }

    @After
    fun tearDown() {
        // license_access sits on the shared CyvalixUtil singleton, so it is emptied here rather
        // than left for the next test's setUp.
        CyvalixUtil.getInstance().preference.license_access = JSONObject()
        session.stop()
    }

    private fun openWorkOrder(): WOSummaryActivity {
        // startedBy captures the intent that the work order list's row click starts for record
        // 5001, and the summary is built from that intent, so it opens as it would from the list.
        val intent = startedBy { FragmentType.WORK_ORDER.onItemClick(it, Navigator("workorder", 5001), 0) }
        return Robolectric.buildActivity(WOSummaryActivity::class.java, intent).setup().get()
    }

    /** The survey card's requests (the related records tab lists a work order's surveys too, without the survey criteria). */
    private fun surveyRequests() = session.server.requests().filter { it.param("clientCriteria") != null }

    @Test
    fun withoutTheLicenceNoSurveysAreAsked() {
        // The start-up licence check: the stub refuses the features call, so no feature is on.
        StubSession.runWork(OneTimeWorkRequest.from(LicenseWorker::class.java))
        // checkPermission reads the licence map the worker left behind, which must not hold SURVEY
        // after the refused call.
        assertFalse(CyvalixListUtil.checkPermission("SURVEY"))
        openWorkOrder()
        // The comments load after the survey card would have.
        waitUntil("the summary's comments") { session.server.requests().any { it.path().endsWith("/api/note/get") } }
        // The wait for the note request gives the card its chance to ask first, so an empty survey
        // request list here means nothing was asked, not merely that nothing was asked yet.
        assertTrue(surveyRequests().isEmpty())
    }

    @Test
    fun showAllListsTheOpenSurveysAndTakeOpensTheSurvey() {
        // Set before the summary is built, so the licence is already in place while the summary
        // loads.
        CyvalixUtil.getInstance().preference.license_access = JSONObject().put("SURVEY", true)
        val activity = openWorkOrder()
        // Newest first: the first card is the latest open survey.
        waitUntil("the survey cards") { nextFrame(); "Cleanliness after works" in shownTexts(activity) }
        // The card lists five surveys, then "show all".
        val title = views(activity.window.decorView).first { it.id == R.id.tvSurveyTitle && (it as TextView).text.toString() == "Cleanliness after works" }
        // The card list is the nearest RecyclerView above the title, found by walking up its
        // parents.
        val cards = generateSequence(title.parent) { it.parent }.filterIsInstance<RecyclerView>().first()
        // Position 5 follows the five surveys, so scrolling there gets the footer laid out and
        // shown before it is looked for.
        cards.scrollToPosition(5)
        val showAll = waitFor("show all") { nextFrame(); views(cards).firstOrNull { it.id == R.id.clFooter && it.isShown } }
        showAll.performClick()
        // show all starts its screen for a result, so the intent is read from the for-result
        // queue, not from nextStartedActivity.
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(SurveyListActivity::class.java.name, started.component!!.className)

        val list = Robolectric.buildActivity(SurveyListActivity::class.java, started).setup().get()
        val open = listOf("Repair satisfaction", "Technician feedback", "Kitchen hygiene check", "Water quality", "Noise during works", "Cleanliness after works")
        // Six titles are expected, one more than the card showed, which checks that the full list
        // is not cut at the card's five.
        waitUntil("the work order's open surveys") { nextFrame(); shownTexts(list).containsAll(open) }
        // Completed without retake, or another work order's: not listed.
        assertFalse(shownTexts(list).any { it == "Booking experience" || it == "Lobby lighting" })

        // A row is a direct child of a RecyclerView whose survey title matches; nested views with
        // the same title are skipped by the parent check.
        val row = views(list.window.decorView).first { it.parent is RecyclerView && it.findViewById<TextView>(R.id.tvSurveyTitle)?.text?.toString() == "Technician feedback" }
        val take = row.findViewById<TextView>(R.id.btnTakeSurvey)
        // Technician feedback's button reads retake rather than take, and the same button opens
        // the survey.
        assertEquals(list.getString(R.string.retake_survey), take.text.toString())
        take.performClick()
        val web = shadowOf(list).nextStartedActivityForResult.intent
        assertEquals(CommonWebViewActivity::class.java.name, web.component!!.className)
        // The path carries survey 9602 and the portal app type, which is read at run time so the
        // check follows whatever type the session holds.
        assertEquals("/webview/qanda/survey/9602?appName=${CyvalixUtil.getInstance().getPortalAppType()}", web.getStringExtra("configUrlPath"))
    }
}
