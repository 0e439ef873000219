/*
 * Drives the site switch sheet as the More page opens it, with the stub server supplying three
 * sites. openSheet sets main and more, which the tests later use to catch the restart intent and
 * read the More page's views. row lays out the sheet's list so its rows exist before they are
 * searched by text. The pick test then checks the preferences, the More page and the header that
 * later calls send.
 */
package com.cyvalix.mobile.cyvalixPortal.shell

import android.view.View
import android.widget.TextView
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixPortal.MainActivity
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.moreFragment.MoreFragment
import com.cyvalix.mobile.cyvalixPortal.moreFragment.SiteSwitchDialog
import com.cyvalix.mobile.cyvalixPortal.splashSync.SplashActivity
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import com.cyvalix.mobile.cyvalixPortal.testsupport.openMorePage
import com.cyvalix.mobile.cyvalixPortal.testsupport.shownTexts
import com.cyvalix.mobile.cyvalixPortal.testsupport.startFirebase
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitFor
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The site switch sheet from the More tab's site row: the sites from the server, search, recent searches, the pick. */
@RunWith(RobolectricTestRunner::class)
class SiteSwitchTest {

    private lateinit var session: StubSession
    /**
     * Set by openSheet, so a test must call it before reading either field.
     */
    private lateinit var main: MainActivity
    private lateinit var more: MoreFragment

    @Before
    fun setUp() {
        startFirebase()
        session = StubSession().signIn().loadApplication()
    }

    @After
    fun tearDown() {
        session.stop()
    }

    private fun openSheet(): SiteSwitchDialog {
        openMorePage().let { main = it.first; more = it.second }
        more.requireView().findViewById<View>(R.id.more_site).performClick()
        // The sheet is found by its "siteSwitch" tag. The nullable cast gives null while it is not
        // yet added, so waitFor keeps polling.
        val sheet = waitFor("the sheet") { more.childFragmentManager.findFragmentByTag("siteSwitch") as SiteSwitchDialog? }
        // The stub server lists three sites before any search.
        waitUntil("the sites") { sheet.siteListRv.adapter!!.itemCount == 3 }
        return sheet
    }

    private fun SiteSwitchDialog.row(name: String): View {
        // Robolectric does not lay out the list by itself, so measure and layout on a 1000 by 2000
        // area create the child views. first throws if no row shows the name.
        siteListRv.measure(0, 0); siteListRv.layout(0, 0, 1000, 2000)
        return (0 until siteListRv.childCount).map { siteListRv.getChildAt(it) }.first { name in shownTexts(it) }
    }

    @Test
    fun aPickedSiteIsStoredSentInTheHeadersAndTheAppReloads() {
        val sheet = openSheet()

        sheet.row("Harbour Tower").performClick()
        sheet.doneBtn.performClick()
        // Done after a pick restarts the app, caught here from MainActivity's started intents.
        val restart = waitFor("the reload") { shadowOf(main).nextStartedActivity }

        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        assertTrue(restart.getBooleanExtra("IS_RELOAD", false))
        // Harbour Tower's id, 201, is stored together with its name.
        assertEquals(201L, CyvalixUtil.getInstance().preference.siteId)
        assertEquals("Harbour Tower", CyvalixUtil.getInstance().preference.siteName)
        // The More page, told as the sheet closes, shows the new site.
        assertEquals("Harbour Tower", more.requireView().findViewById<TextView>(R.id.more_site_name).text.toString())
        // The reload sets the headers from the stored site; every call then names it.
        CyvalixUtil.getInstance().setHeaders()
        session.loadApplication()
        // The header carries the site id as the string "201".
        assertEquals("201", session.server.requests().last().header("x-current-site"))
    }

    /** A search lists the matching sites and is kept as a recent search; Done without a pick only closes. */
    @Test
    fun aSearchIsKeptAsRecentAndDoneWithoutAPickOnlyCloses() {
        val sheet = openSheet()

        sheet.searchV.setQuery("quay", true)
        // The query "quay" narrows the three sites to one.
        waitUntil("the search result") { sheet.siteListRv.adapter!!.itemCount == 1 }
        assertTrue("Quayside Court" in shownTexts(sheet.row("Quayside Court")))
        assertEquals(listOf("quay"), CyvalixUtil.getInstance().preference.recentSearchSites)
        // The search text reached the server as the search parameter.
        assertEquals("quay", session.server.requests().last().param("search"))

        sheet.doneBtn.performClick()
        waitUntil("the sheet closed") { more.childFragmentManager.findFragmentByTag("siteSwitch") == null }
        assertNull(shadowOf(main).nextStartedActivity)
        // Without a pick siteId stays -1, so nothing was stored.
        assertEquals(-1L, CyvalixUtil.getInstance().preference.siteId)
    }
}
