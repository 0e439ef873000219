/*
 * Starts DrillDownActivity with a "Bundle" extra and checks which screen each navigation type
 * leads to, with a signed-in stub session. drill builds that extra from key-value pairs and
 * returns the started activity. Results are read either as the next intent that activity starts or
 * as the fragment placed in R.id.root_container. The push-notification test begins one step
 * earlier, at MainActivity, then feeds the forwarded intent to a new DrillDownActivity, because
 * Robolectric records started intents without launching them.
 */
package com.cyvalix.mobile.cyvalixPortal.shell

import android.content.Intent
import androidx.core.os.bundleOf
import com.cyvalix.mobile.cyvalixPortal.AppDelegate
import com.cyvalix.mobile.cyvalixPortal.MainActivity
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.drillActivity.DrillDownActivity
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.ModuleCreateActivity
import com.cyvalix.mobile.cyvalixPortal.list.baseList.ModuleListFragment
import com.cyvalix.mobile.cyvalixPortal.moreFragment.MoreFragment
import com.cyvalix.mobile.cyvalixPortal.serviceRequest.ServiceRequestSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.summary.activities.CommonWebViewActivity
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import com.cyvalix.mobile.cyvalixPortal.testsupport.startFirebase
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitFor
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
import org.robolectric.shadows.ShadowAlertDialog

/** DrillDownActivity opens a screen by module name, from the "Bundle" extra its callers build. */
@RunWith(RobolectricTestRunner::class)
class DrillDownTest {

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

    /**
     * bundleOf keeps each value's type, so Long ids and Boolean flags are stored as such.
     */
    private fun drill(vararg values: Pair<String, Any?>) = Robolectric.buildActivity(
        DrillDownActivity::class.java, Intent(AppDelegate.instance, DrillDownActivity::class.java).putExtra("Bundle", bundleOf(*values))
    ).setup().get()

    /** A tapped push notification: MainActivity forwards its bundle, the record's summary opens and the notification is read. */
    @Test
    fun aTappedPushNotificationOpensTheRecordAndMarksItRead() {
        val tap = Intent(AppDelegate.instance, MainActivity::class.java).putExtra("Bundle",
            bundleOf("moduleName" to "serviceRequest", "navigate" to "notification", "recordId" to 6001L, "notificationId" to 901L))
        val main = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        // Pulls started intents until one targets DrillDownActivity; the sequence ends at the
        // first null, so first() throws if MainActivity never forwards.
        val forwarded = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == DrillDownActivity::class.java.name }

        val drill = Robolectric.buildActivity(DrillDownActivity::class.java, forwarded).setup().get()
        // Polls because the summary need not have been started by the time setup returns.
        val summary = waitFor("the summary") { shadowOf(drill).nextStartedActivity }

        assertEquals(ServiceRequestSummaryActivity::class.java.name, summary.component!!.className)
        // The read flag is checked on server record 901, the notificationId carried in the tapped
        // bundle.
        waitUntil("the notification read on the server") { session.server.store().get("usernotification", 901).get("isRead").asBoolean }
    }

    @Test
    fun eachNavigationTypeOpensItsScreenAndAnUnknownModuleIsRefused() {
        val web = drill("moduleName" to "serviceRequest", "navigate" to "webView", "redirectUrl" to "https://example.org/help")
        // The redirect URL is handed on to CommonWebViewActivity under "finalUrl".
        assertEquals("https://example.org/help", shadowOf(web).nextStartedActivity.also {
            assertEquals(CommonWebViewActivity::class.java.name, it.component!!.className)
        }.getStringExtra("finalUrl"))

        val form = drill("moduleName" to "serviceRequest", "navigate" to "form", "formJsonData" to "{\"formId\": 12}", "moduleDisplayName" to "Service Requests")
        val create = waitFor("the form") { shadowOf(form).nextStartedActivity }
        assertEquals(ModuleCreateActivity::class.java.name, create.component!!.className)
        // The formId inside the JSON text becomes a long extra; the -1 default makes a missing
        // extra fail.
        assertEquals(12L, create.getLongExtra("formId", -1))

        val list = drill("moduleName" to "serviceRequest", "navigate" to "list")
        waitUntil("the list") { list.supportFragmentManager.findFragmentById(R.id.root_container) is ModuleListFragment }

        val unknown = drill("moduleName" to "asset", "navigate" to "summary", "recordId" to 1L)
        // Only a showing dialog counts, so one left over from the earlier launches that is no
        // longer showing is skipped; the expected message names the refused module.
        val dialog = waitFor("the refusal") { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }
        assertEquals("No asset found", shadowOf(dialog).message)

        // No tabs configured: the More page stands in.
        val noTabs = drill("moWebTabs" to true)
        waitUntil("the More page") { noTabs.supportFragmentManager.findFragmentById(R.id.root_container) is MoreFragment }
    }
}
