/*
 * Covers the asset summary's classification card with the CLASSIFICATION licence granted. The card
 * lists attributes as "name: value" lines. Editing goes through AttributesActivity, and an asset
 * without a classification gets one through ClassificationLookupActivity and then
 * AttributesActivity. Robolectric returns no results, so each child screen is built from the
 * intent its parent started, and its result code is handed back with receiveResult, innermost
 * screen first.
 */
package com.cyvalix.mobile.cyvalixPortal.assets

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.AppDelegate
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.attributes.AttributesActivity
import com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.lookup.ClassificationLookupActivity
import com.cyvalix.mobile.cyvalixPortal.summary.asset.AssetSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil
import com.cyvalix.mobile.cyvalixPortal.testsupport.nextFrame
import com.cyvalix.mobile.cyvalixPortal.testsupport.shownTexts
import com.cyvalix.mobile.cyvalixPortal.testsupport.views
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
class ClassificationTest {

    private lateinit var session: StubSession

    @Before
    fun setUp() {
        session = StubSession().signIn().loadApplication()
        // The Classifications tab is a licensed feature: this organisation is given it here.
        CyvalixUtil.getInstance().preference.license_access = JSONObject().put("CLASSIFICATION", true)
    }

    @After
    fun tearDown() = session.stop()

    /**
     * Matches the exact button text anywhere in the window. first throws NoSuchElementException
     * when no such button exists.
     */
    private fun buttonNamed(activity: android.app.Activity, text: String): Button =
        allViews(activity.window.decorView).filterIsInstance<Button>().first { it.text.toString() == text }

    /**
     * A depth-first walk that lists each ViewGroup before its children, so the result holds every
     * view, containers included.
     */
    private fun allViews(v: android.view.View): List<android.view.View> =
        if (v is android.view.ViewGroup) listOf(v) + (0 until v.childCount).flatMap { allViews(v.getChildAt(it)) } else listOf(v)

    /**
     * Opens the summary the way an asset row does. Here 9002 has a classification and 9001 has
     * none.
     */
    private fun openAsset(id: Long) = Robolectric.buildActivity(
        AssetSummaryActivity::class.java,
        Intent(AppDelegate.instance, AssetSummaryActivity::class.java).putExtra("NAVIGATOR", Navigator("asset", id))
    ).setup().get()

    @Test
    fun classificationTabShowsTheAssetsClassificationAndAttributes() {
        val activity = openAsset(9002)
        waitUntil("classification card") { shownTexts(activity).contains("Passenger lift") }
        val texts = shownTexts(activity)
        // The collected texts are the failure message, so a failing run shows what the card held.
        assertTrue(texts.toString(), texts.contains("Capacity: 8 persons"))
        assertTrue(texts.toString(), texts.contains("Fire-fighting lift: true"))
    }

    @Test
    fun editedAttributesArePatchedOntoTheAsset() {
        val asset = openAsset(9002)
        waitUntil("classification card") { shownTexts(asset).contains("Capacity: 8 persons") }
        buttonNamed(asset, "Edit attributes").performClick()
        // peek leaves the intent in the queue, so the next line can still take it.
        waitUntil("attributes screen started") { shadowOf(asset).peekNextStartedActivityForResult() != null }
        val started = shadowOf(asset).nextStartedActivityForResult.intent
        assertEquals(AttributesActivity::class.java.name, started.component!!.className)

        val attributes = Robolectric.buildActivity(AttributesActivity::class.java, started).setup().get()
        // findViewById returns the first number field. The wait holds until the stored capacity,
        // 8, has been loaded into it.
        waitUntil("capacity field") { attributes.findViewById<EditText>(R.id.number_et)?.text?.toString() == "8" }
        // Focus is taken and released around setText, as a user's edit would be.
        attributes.findViewById<EditText>(R.id.number_et).apply { requestFocus(); setText("10"); clearFocus() }
        buttonNamed(attributes, "Save").performClick()

        // Finishing after Save is taken as the sign that the patch completed.
        waitUntil("patch") { attributes.isFinishing }
        // Back on the asset, the card shows the attributes with the edited value.
        shadowOf(asset).receiveResult(started, shadowOf(attributes).resultCode, null)
        // The new value must appear beside the unchanged lines, so the card shows the edited asset
        // after the result comes back.
        waitUntil("edited capacity on the card") {
            shownTexts(asset).containsAll(listOf("Passenger lift", "Capacity: 10 persons", "Fire-fighting lift: true"))
        }
    }

    @Test
    fun assetWithoutClassificationGetsOneThroughTheLookup() {
        val asset = openAsset(9001)
        waitUntil("empty classification card") { shownTexts(asset).contains("Associate classification") }
        buttonNamed(asset, "Associate classification").performClick()
        val lookupStart = shadowOf(asset).nextStartedActivityForResult.intent
        assertEquals(ClassificationLookupActivity::class.java.name, lookupStart.component!!.className)
        val lookup = Robolectric.buildActivity(ClassificationLookupActivity::class.java, lookupStart).setup().get()
        val chiller = waitFor("the classifications") {
            // Advancing a frame on each poll lets the lookup list lay out new rows between checks.
            nextFrame()
            // A view whose parent is the RecyclerView is a row itself, so the click reaches the
            // row's own listener.
            views(lookup.window.decorView).firstOrNull { it.parent is RecyclerView && "Air-cooled chiller" in shownTexts(it) }
        }
        assertTrue(shownTexts(lookup).contains("Passenger lift"))
        chiller.performClick()

        // The row click starts the attributes screen from the lookup, not from the asset, so the
        // lookup sits between them in the result chain.
        val attributesStart = waitFor("attributes screen started") { shadowOf(lookup).nextStartedActivityForResult }.intent
        val attributes = Robolectric.buildActivity(AttributesActivity::class.java, attributesStart).setup().get()
        waitUntil("the classification's attributes") { shownTexts(attributes).containsAll(listOf("Cooling capacity", "Refrigerant")) }
        // Only the numeric attribute is filled in, and the other is left empty.
        attributes.findViewById<EditText>(R.id.number_et).apply { requestFocus(); setText("350"); clearFocus() }
        buttonNamed(attributes, "Save").performClick()
        waitUntil("patch") { attributes.isFinishing }
        shadowOf(lookup).receiveResult(attributesStart, shadowOf(attributes).resultCode, null)
        // Checked right after receiveResult, so the lookup must finish as soon as the attributes
        // result arrives.
        assertTrue(lookup.isFinishing)
        shadowOf(asset).receiveResult(lookupStart, shadowOf(lookup).resultCode, null)

        waitUntil("classification on the card") {
            // Worked result: the entered 350 is shown with its unit as "350 kW", and the untouched
            // Refrigerant shows "---".
            shownTexts(asset).containsAll(listOf("Air-cooled chiller", "Cooling capacity: 350 kW", "Refrigerant: ---"))
        }
    }
}
