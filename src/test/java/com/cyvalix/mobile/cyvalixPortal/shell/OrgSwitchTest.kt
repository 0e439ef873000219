/*
 * Shows OrgSwitchDialog over SettingsActivity, picks an org and checks what the switch stores and
 * starts. After done is pressed, the test expects SplashActivity to be started as a reload, the
 * new org id to be stored and the site to be reset. It then loads the application again to see
 * which org the requests name.
 */
package com.cyvalix.mobile.cyvalixPortal.shell

import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixPortal.moreFragment.OrgSwitchDialog
import com.cyvalix.mobile.cyvalixPortal.moreFragment.SettingsActivity
import com.cyvalix.mobile.cyvalixPortal.splashSync.SplashActivity
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import com.cyvalix.mobile.cyvalixPortal.testsupport.shownTexts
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

/** The org switch sheet (shown over an app screen; Settings keeps its row hidden). */
@RunWith(RobolectricTestRunner::class)
class OrgSwitchTest {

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
    fun aPickedOrgIsStoredResetsTheSiteAndReloadsTheApp() {
        val host = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // A site id is set first, so its reset to -1 after the switch can be seen.
        CyvalixUtil.getInstance().preference.siteId = 201L
        OrgSwitchDialog().show(host.supportFragmentManager, "orgs")
        val sheet = waitFor("the sheet") { host.supportFragmentManager.findFragmentByTag("orgs") as OrgSwitchDialog? }
        val rows = sheet.orgSwitchDialogBinding.rvOrg
        // Waits until the adapter holds both orgs before laying out the rows.
        waitUntil("the orgs") { rows.adapter?.itemCount == 2 }

        // Laying out the list creates its row views; the row is then picked by its shown name, not
        // by position.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { "Riverside Lettings" in shownTexts(it) }.performClick()
        sheet.orgSwitchDialogBinding.done.performClick()
        val restart = waitFor("the reload") { shadowOf(host).nextStartedActivity }

        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        // The extra must be true; its false default makes a missing extra fail.
        assertTrue(restart.getBooleanExtra("IS_RELOAD", false))
        assertEquals(2L, CyvalixUtil.getInstance().orgPreference.orgId)
        assertEquals(-1L, CyvalixUtil.getInstance().preference.siteId)
        // The headers name the new org from now on.
        session.loadApplication()
        // last() is the newest recorded request, made by this second load; its X-Current-Org
        // header must name the picked org.
        assertEquals("riverside", session.server.requests().last().header("X-Current-Org"))
    }
}
