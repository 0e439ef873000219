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

@RunWith(RobolectricTestRunner::class)
class TemplateExecuteTest {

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

    private fun executeButton(activity: android.app.Activity): Button? =
        allViews(activity.window.decorView).filterIsInstance<Button>().firstOrNull { it.text.toString() == "Execute now" && it.isShown }

    private fun allViews(v: android.view.View): List<android.view.View> =
        if (v is android.view.ViewGroup) listOf(v) + (0 until v.childCount).flatMap { allViews(v.getChildAt(it)) } else listOf(v)

    @Test
    fun executingASingleScopeTemplateCreatesAnInspection() {
        val activity = open(9201)
        waitFor("title") { activity.findViewById<TextView>(R.id.inspectionTemplateTitle).text.toString() == "Fire safety walk" }
        waitFor("scope in the config card") { textsOn(activity).contains("Scope: Single") }

        val before = session.server.store().all("inspectionResponse").size
        executeButton(activity)!!.performClick()
        waitFor("new inspection") { session.server.store().all("inspectionResponse").size == before + 1 }

        val created = session.server.store().all("inspectionResponse").last()
        assertEquals(9201L, created.getAsJsonObject("parent").get("id").asLong)
        assertEquals(9001L, created.getAsJsonObject("resource").get("id").asLong)
    }

    @Test
    fun multipleScopeAsksTheServerForTheResourcesToPickFrom() {
        val activity = open(9202)
        waitFor("scope in the config card") { textsOn(activity).contains("Scope: Multiple") }

        executeButton(activity)!!.performClick()
        waitFor("criteria request") { session.server.requests().any { it.path.endsWith("/getModuleAndCrtieriaFromConfig") } }
        val sent = session.server.requests().first { it.path.endsWith("/getModuleAndCrtieriaFromConfig") }.body()
        assert(sent.contains("\"assetCategoryId\":2")) { sent }
    }
}
