/*
 * Opens service request 6001's summary as a list tap does and checks its email thread, its rebuild
 * after recreation, and replying through EmailReplyActivity. The content sits in a
 * ServiceRequestSummaryFragment found in the activity's fragment manager. Tests wait until it is
 * added and its scroll view is visible before reading its fields. Reply tests build the reply
 * screen from the intent the summary launched. They then check the stub server's
 * emailConversationThreading records for 6001, which hold two messages before any reply.
 */
package com.cyvalix.mobile.cyvalixPortal.community

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.serviceRequest.EmailReplyActivity
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.list.FragmentType
import com.cyvalix.mobile.cyvalixPortal.serviceRequest.ServiceRequestSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.serviceRequest.ServiceRequestSummaryFragment
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil
import com.cyvalix.mobile.cyvalixPortal.testsupport.nextFrame
import com.cyvalix.mobile.cyvalixPortal.testsupport.shownTexts
import com.cyvalix.mobile.cyvalixPortal.testsupport.startedBy

@RunWith(RobolectricTestRunner::class)
class ServiceRequestSummaryTest {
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
    fun tapOpensSummaryWithEmailThread() {
        val intent = startedBy { FragmentType.SERVICE_REQUEST.onItemClick(it, Navigator("serviceRequest", 6001), 0) }
        val activity = Robolectric.buildActivity(ServiceRequestSummaryActivity::class.java, intent).setup().get()
        // The == true turns a fragment that is not there yet (null) into false, so the wait keeps
        // polling instead of failing.
        waitUntil("the email thread") {
            activity.supportFragmentManager.fragments.filterIsInstance<ServiceRequestSummaryFragment>()
                .firstOrNull()?.let { it.isAdded && it.nestedScrollV.visibility == View.VISIBLE } == true
        }
        // single() also fails if more than one summary fragment is attached.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ServiceRequestSummaryFragment>().single()
        assertEquals("Access card not working", activity.toolbarTitleTv.text.toString())
        assertEquals("Access card not working", fragment.subjectTv.text.toString())
        // Two entries match the two fixture messages in the thread.
        assertEquals(2, fragment.emailList.size)
    }

    /** A turned screen builds its summary tab again. */
    @Test
    fun theSummaryStaysWhenTheScreenTurns() {
        val intent = startedBy { FragmentType.SERVICE_REQUEST.onItemClick(it, Navigator("serviceRequest", 6001), 0) }
        val controller = Robolectric.buildActivity(ServiceRequestSummaryActivity::class.java, intent).setup()
        waitUntil("the summary") { "Access card not working" in shownTexts(controller.get()) }
        val activity = controller.recreate().get()
        // The fragment is looked up anew on each poll because recreate builds a new instance; the
        // safe calls yield null until its subject is set.
        waitUntil("the summary again") { nextFrame(); activity.supportFragmentManager.fragments.filterIsInstance<ServiceRequestSummaryFragment>().firstOrNull()?.subjectTv?.text?.toString() == "Access card not working" }
    }

    /**
     * Shared by the reply tests: opens the summary, waits for the thread, and returns the activity
     * with its single summary fragment.
     */
    private fun openSummary(): Pair<ServiceRequestSummaryActivity, ServiceRequestSummaryFragment> {
        val intent = startedBy { FragmentType.SERVICE_REQUEST.onItemClick(it, Navigator("serviceRequest", 6001), 0) }
        val activity = Robolectric.buildActivity(ServiceRequestSummaryActivity::class.java, intent).setup().get()
        waitUntil("the email thread") {
            activity.supportFragmentManager.fragments.filterIsInstance<ServiceRequestSummaryFragment>()
                .firstOrNull()?.let { it.isAdded && it.nestedScrollV.visibility == View.VISIBLE } == true
        }
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<ServiceRequestSummaryFragment>().single()
    }

    @Test
    fun replyIsAddedToTheThread() {
        val (activity, fragment) = openSummary()
        fragment.replyBtn.performClick()
        // The reply screen is started for a result, so its result code can be checked after
        // sending.
        val started = shadowOf(activity).nextStartedActivityForResult
        val reply = Robolectric.buildActivity(EmailReplyActivity::class.java, started.intent).setup().get()
        reply.findViewById<EditText>(R.id.portal3_reply_message_et).setText("Thanks, I will collect it today.")
        reply.findViewById<View>(R.id.portal3_reply_send_btn).performClick()
        // Finishing marks the send as complete; the stored thread is read only after that.
        waitUntil("the reply to be sent") { reply.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(reply).resultCode)
        // Filtered by recordId because the store also holds threads of other records.
        val thread = session.server.store().all("emailConversationThreading").filter { it.get("recordId").asLong == 6001L }
        assertEquals(3, thread.size)
        // The highest id is taken as the newly stored reply.
        val sent = thread.maxBy { it.get("id").asLong }
        assertEquals(1, sent.get("messageType").asInt)
        assertTrue(sent.get("htmlContent").asString.contains("Thanks, I will collect it today."))
        // The sender must be the signed-in user taken from the session, not a name typed into the
        // reply.
        assertEquals("Priya Raman", sent.getAsJsonObject("fromUser").get("name").asString)
    }

    @Test
    fun emptyReplyIsNotSent() {
        val (activity, fragment) = openSummary()
        // Notes open the same EmailReplyActivity; sending with the message left empty is what is
        // checked.
        fragment.addNotesBtn.performClick()
        val reply = Robolectric.buildActivity(EmailReplyActivity::class.java, shadowOf(activity).nextStartedActivityForResult.intent).setup().get()
        reply.findViewById<View>(R.id.portal3_reply_send_btn).performClick()
        // The empty-message toast is compared with the string resource, so the test does not
        // depend on its wording.
        assertEquals(reply.getString(R.string.portal3_message_empty), ShadowToast.getTextOfLatestToast())
        assertTrue(!reply.isFinishing)
        // The count stays at the two fixture messages, so nothing was stored.
        assertEquals(2, session.server.store().all("emailConversationThreading").count { it.get("recordId").asLong == 6001L })
    }
}
