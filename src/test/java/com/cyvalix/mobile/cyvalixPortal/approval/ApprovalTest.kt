/*
 * Drives the approval tab end to end against a StubSession. openTab hosts the tab's
 * ModuleListFragment in a bare activity and waits for its rows. openPending taps one row and
 * builds the ApprovalSummaryActivity that the tap asked for, and button waits for the transitions
 * and then the approver's button. The tests check the stub server's store and recorded requests:
 * approving sends transition 2661 and drops the permit from the list, while rejecting goes through
 * a reason form and never sends 2661.
 */
package com.cyvalix.mobile.cyvalixPortal.approval

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.model.Module
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.model.WebTabItem
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.approval.view.ApprovalSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.approval.viewmodel.ApprovalViewModel
import androidx.lifecycle.ViewModelProvider
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.StateflowFormActivity
import com.cyvalix.mobile.cyvalixPortal.forms.textField
import com.cyvalix.mobile.cyvalixPortal.forms.type
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseListFragment
import com.cyvalix.mobile.cyvalixPortal.splashSync.workers.AccountWorker
import androidx.work.OneTimeWorkRequest
import com.cyvalix.mobile.cyvalixPortal.list.baseList.ModuleListFragment
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import com.cyvalix.mobile.cyvalixPortal.testsupport.shownTexts
import com.cyvalix.mobile.cyvalixPortal.testsupport.views
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitFor
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil
import com.cyvalix.mobile.cyvalixPortal.util.AppUtil
import com.cyvalix.mobile.cyvalixPortal.webtab.model.WebTabRedirection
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
import org.robolectric.shadows.ShadowToast

/** The approval tab (the seed's "Approvals" tab, type 2) lists pending work permits; a tapped one is approved or rejected. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class ApprovalTest {
    /**
     * Created for each test in setUp and stopped in tearDown, so no server state carries over
     * between tests.
     */
    private lateinit var session: StubSession

    @Before
    fun setUp() {
        session = StubSession().signIn().loadApplication()
        // The signed-in user (Priya Raman, one of the permits' approvers), as the app's start-up stores it.
        StubSession.runWork(OneTimeWorkRequest.from(AccountWorker::class.java))
    }

    @After
    fun tearDown() = session.stop()

    /**
     * The tab holds a single module, the work permits, so every row the list shows is a permit.
     */
    private val tab = WebTabItem(95, "Approvals", "approvals", 2, "APPROVAL",
        modules = listOf(Module(displayName = "Work Permits", moduleId = 26, name = "workpermit")))

    /** Shows the tab as MainActivity does and waits for [count] pending rows. */
    private fun openTab(count: Int): Pair<AppCompatActivity, RecyclerView> {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The cast throws ClassCastException if the tab maps to any other fragment, so this also
        // checks the mapping.
        val fragment = AppUtil.getSupportedFragment(tab, WebTabRedirection(false)) as ModuleListFragment
        // commitNow attaches the fragment before polling starts, instead of leaving the
        // transaction queued.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return host to waitFor("$count pending rows") {
            // singleOrNull gives null while the child list fragment is missing or appears more
            // than once, which keeps waitFor polling.
            val list = fragment.childFragmentManager.fragments.filterIsInstance<BaseListFragment<*, *>>().singleOrNull()
            // Both counts must match because the adapter can report its rows before they are laid
            // out as children, and only children can be clicked. The h1600dp screen height leaves
            // room for both rows.
            list?.contentRv?.takeIf { it.isShown && it.adapter?.itemCount == count && it.childCount == count }
        }
    }

    /** Taps the row of [name] and opens the approval summary the tap starts. */
    private fun openPending(name: String): ApprovalSummaryActivity {
        val (host, rv) = openTab(2)
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { shownTexts(it).contains(name) }.performClick()
        // Taking the started intent removes it from Robolectric's queue, so each tap is read once.
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(ApprovalSummaryActivity::class.java.name, started.intent.component?.className)
        // The summary must be started for a result with request code 568.
        assertEquals(568, started.requestCode)
        // The summary is built from the intent the tap produced, as the system would launch it.
        return Robolectric.buildActivity(ApprovalSummaryActivity::class.java, started.intent).setup().get()
    }

    /**
     * The approver's button [id], once the approval transitions (what the buttons do) have come too: the buttons show
     * with the approval details, a separate reply that may come first.
     */
    private fun button(activity: ApprovalSummaryActivity, id: Int): View {
        // ViewModelProvider on the activity returns the ViewModel instance the activity uses, so
        // this reads the same transitions LiveData the buttons depend on.
        waitUntil("the approval transitions") { ViewModelProvider(activity)[ApprovalViewModel::class.java].approvalTransition.value != null }
        // isShown rules out a button that exists but is still hidden.
        return waitFor("the approver's buttons") { views(activity.approverCard).firstOrNull { it.id == id && it.isShown } }
    }

    /**
     * Reads the permit's approval status string straight from the stub server's store, which is
     * what the app's requests change.
     */
    private fun status(id: Long) = session.server.store().get("workpermit", id).getAsJsonObject("approvalStatus").get("status").asString

    @Test
    fun approvingAPendingPermitFromTheTabApprovesItAndDropsItFromTheList() {
        val summary = openPending("Hot work permit - level 3 kitchen")
        assertEquals(Navigator("workpermit", 7201), summary.intent.getParcelableExtra<Navigator>("NAVIGATOR"))
        waitUntil("the permit's card") { shownTexts(summary.approvalCard).containsAll(listOf("#7201", "Hot work permit - level 3 kitchen", "Brightweld Ltd")) }
        button(summary, R.id.btnApprove).performClick()
        waitUntil("the approval") { status(7201) == "Approved" }
        // last picks the most recent PATCH, the one sent by the approve tap. Its body is used as
        // the failure message.
        val patch = session.server.requests().last { it.method() == "PATCH" }
        assertTrue(patch.body(), patch.body().contains("\"approvalTransitionId\":2661"))
        waitUntil("the summary closed") { summary.isFinishing }
        assertEquals(summary.getString(R.string.approved), ShadowToast.getTextOfLatestToast())
        // Reopening now waits for a single row, since only the roof access permit is still
        // pending.
        val (_, rv) = openTab(1)
        assertTrue(shownTexts(rv.getChildAt(0)).contains("Roof access permit - HVAC service"))
    }

    @Test
    fun rejectingAsksForAReasonFirst() {
        val summary = openPending("Roof access permit - HVAC service")
        button(summary, R.id.btnReject).performClick()
        // Reject starts a form for a result instead of patching at once.
        val started = waitFor("the reject form") { shadowOf(summary).nextStartedActivityForResult }
        assertEquals(StateflowFormActivity::class.java.name, started.intent.component?.className)
        val form = Robolectric.buildActivity(StateflowFormActivity::class.java, started.intent).setup().get()
        val reason = waitFor("the reason field") { textField(form.window.decorView, "Reason") }
        form.findViewById<View>(R.id.approval_update).performClick()
        assertFalse(form.isFinishing) // the reason is required: no result without it
        type(reason, "No isolation plan attached")
        form.findViewById<View>(R.id.approval_update).performClick()
        // Robolectric does not deliver results between activities, so the form's code and intent
        // are handed to the summary by hand.
        shadowOf(summary).receiveResult(started.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        waitUntil("the rejection") { status(7202) == "Rejected" }
        assertEquals("No isolation plan attached", session.server.store().get("workpermit", 7202).get("rejectionReason").asString)
        // No PATCH may carry the approve transition 2661, so the rejection did not go through
        // approval.
        assertTrue(session.server.requests().none { it.method() == "PATCH" && it.body().contains("\"approvalTransitionId\":2661") })
    }
}
