/*
 * Checks that running inspection and induction templates from their summary screens creates
 * responses on the stub server. Each test builds the template activity with a NAVIGATOR extra and
 * waits for the config card. It then clicks the visible "Execute now" button, found by walking the
 * view tree, and inspects the server's request log or record store. A fresh StubSession is built
 * before each test and stopped after it. Record counts are read just before the action and
 * compared with the count afterwards.
 */
package com.cyvalix.mobile.cyvalixPortal.assets

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.AppDelegate
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.summary.inspectionTemplate.activities.InspectionTemplateActivity
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil
import com.cyvalix.mobile.cyvalixPortal.testsupport.shownTexts
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitFor
import com.cyvalix.mobile.cyvalixPortal.summary.inductionTemplate.activities.InductionTemplateActivity
import com.cyvalix.mobile.cyvalixPortal.summary.inspectionTemplate.activities.SingleLookupDialog
import android.widget.ListView
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TemplateExecuteTest {

    /**
     * Assigned in setUp before every test; gives access to the stub server's store and request
     * log.
     */
    private lateinit var session: StubSession

    @Before
    fun setUp() {
        session = StubSession().signIn().loadApplication()
    }

    @After
    fun tearDown() = session.stop()

    /** As FragmentType's inspection template rows open it: a NAVIGATOR extra. */
    private fun open(id: Long) = Robolectric.buildActivity(
        InspectionTemplateActivity::class.java,
        Intent(AppDelegate.instance, InspectionTemplateActivity::class.java).putExtra("NAVIGATOR", Navigator("inspectionTemplate", id))
    ).setup().get()

    /**
     * Searches the whole decor view tree instead of using an id, and returns the first shown
     * button whose text is exactly "Execute now". It returns null when there is none, so the !! at
     * the call sites fails the test right there.
     */
    private fun executeButton(activity: android.app.Activity): Button? =
        allViews(activity.window.decorView).filterIsInstance<Button>().firstOrNull { it.text.toString() == "Execute now" && it.isShown }

    /**
     * Depth-first and pre-order: a group comes before its children, so a root with two leaf
     * children yields [root, child0, child1], and a leaf yields a one-element list.
     */
    private fun allViews(v: android.view.View): List<android.view.View> =
        if (v is android.view.ViewGroup) listOf(v) + (0 until v.childCount).flatMap { allViews(v.getChildAt(it)) } else listOf(v)

    @Test
    fun executingASingleScopeTemplateCreatesAnInspection() {
        val activity = open(9201)
        // Waiting for the loaded title makes sure the template record is on screen before anything
        // is executed.
        waitUntil("title") { activity.findViewById<TextView>(R.id.inspectionTemplateTitle).text.toString() == "Fire safety walk" }
        waitUntil("scope in the config card") { shownTexts(activity).contains("Scope: Single") }

        // Counting first keeps the check independent of how many responses the fixtures already
        // hold.
        val before = session.server.store().all("inspectionResponse").size
        executeButton(activity)!!.performClick()
        waitUntil("new inspection") { session.server.store().all("inspectionResponse").size == before + 1 }

        // The check relies on all() listing the newly created response last.
        val created = session.server.store().all("inspectionResponse").last()
        assertEquals(9201L, created.getAsJsonObject("parent").get("id").asLong)
        assertEquals(9001L, created.getAsJsonObject("resource").get("id").asLong)
    }

    @Test
    fun multipleScopeAsksTheServerForTheResourcesToPickFrom() {
        val activity = open(9202)
        waitUntil("scope in the config card") { shownTexts(activity).contains("Scope: Multiple") }

        executeButton(activity)!!.performClick()
        // With Multiple scope the test does not look for a new record; it waits for a request to
        // this endpoint, matched as it stands.
        waitUntil("criteria request") { session.server.requests().any { it.path.endsWith("/getModuleAndCrtieriaFromConfig") } }
        val sent = session.server.requests().first { it.path.endsWith("/getModuleAndCrtieriaFromConfig") }.body()
        // The body is matched as raw text, so "assetCategoryId":2 must appear with no spaces
        // around the colon; the lambda supplies the whole body as the failure message.
        assert(sent.contains("\"assetCategoryId\":2")) { sent }
    }

    @Test
    fun inductionTemplateRunsOnTheSitePickedFromItsSites() {
        val activity = Robolectric.buildActivity(InductionTemplateActivity::class.java,
            Intent(AppDelegate.instance, InductionTemplateActivity::class.java).putExtra("NAVIGATOR", Navigator("inductionTemplate", 9401))
        ).setup().get()
        // The config card lists the template's scope once its sites are read.
        waitUntil("the config card") { shownTexts(activity).any { it.startsWith(activity.getString(R.string.space_asset)) } }
        executeButton(activity)!!.performClick()
        // The intent the template launched for a result is kept and used twice: to build the site
        // lookup and later to route its result back.
        val pick = shadowOf(activity).nextStartedActivityForResult
        val sites = Robolectric.buildActivity(SingleLookupDialog::class.java, pick.intent).setup().get()
        // The template applies to its own sites only.
        val list = waitFor("the template's sites") { allViews(sites.window.decorView).filterIsInstance<ListView>().firstOrNull { it.adapter?.count == 1 } }
        assertEquals("Harbour Tower", list.adapter.getItem(0))
        list.setItemChecked(0, true)
        // single() fails unless the lookup shows exactly one button, which confirms the checked
        // site.
        allViews(sites.window.decorView).filterIsInstance<Button>().single().performClick()

        val before = session.server.store().all("inductionResponse").size
        // Robolectric does not deliver the lookup's result by itself; receiveResult hands its code
        // and intent to the template activity, which then creates the induction.
        shadowOf(activity).receiveResult(pick.intent, shadowOf(sites).resultCode, shadowOf(sites).resultIntent)
        waitUntil("new induction") { session.server.store().all("inductionResponse").size == before + 1 }
        val created = session.server.store().all("inductionResponse").last()
        assertEquals(9401L, created.getAsJsonObject("parent").get("id").asLong)
        // The new induction must point back at template 9401 and carry site 201, the one checked
        // in the lookup.
        assertEquals(201L, created.getAsJsonObject("resource").get("id").asLong)
    }
}
