/*
 * Robolectric test that follows a custom record's summary card, a Compose view inside the
 * View-based SummaryActivity, through "More" to SummaryWidgetActivity and on to
 * SummaryLookupActivity. These screens are Compose, so the helpers read the semantics trees of
 * every ComposeView, found as ViewRootForTest, instead of TextViews. texts collects their Text
 * values, tap runs the OnClick action of the nearest clickable node, and layOut forces the layout
 * pass Robolectric would skip, so the rows of lazy lists get composed. Each screen is built from
 * the intent the previous one recorded, and waitForTexts retries until every expected text is
 * present.
 */
package com.cyvalix.mobile.cyvalixPortal.summary

import android.app.Activity
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.activity.SummaryLookupActivity
import com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.activity.SummaryWidgetActivity
import com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.ui.CyvalixSummaryCardView
import com.cyvalix.mobile.cyvalixPortal.list.FragmentType
import com.cyvalix.mobile.cyvalixPortal.summary.defaultSummary.SummaryActivity
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import com.cyvalix.mobile.cyvalixPortal.testsupport.nextFrame
import com.cyvalix.mobile.cyvalixPortal.testsupport.startedBy
import com.cyvalix.mobile.cyvalixPortal.testsupport.views
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitFor
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A record's summary shows its summary widget card (Compose); "More" opens all its fields, and a multi-lookup's
 * "N+ Records" lists every linked record.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class SummaryWidgetTest {
    /**
     * Assigned anew in each setUp; stop in tearDown also raises anything the main thread threw.
     */
    private lateinit var session: StubSession

    @Before
    fun setUp() {
        session = StubSession().signIn().loadApplication()
    }

    @After
    fun tearDown() = session.stop()

    /** The Compose nodes under [root]: each ComposeView's semantics tree, unmerged. */
    private fun nodes(root: View): List<SemanticsNode> = views(root).filterIsInstance<ViewRootForTest>()
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }

    /**
     * A node's Text property is a list, so it is flattened. Nodes without Text contribute nothing
     * through orEmpty.
     */
    private fun texts(root: View): List<String> =
        nodes(root).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /**
     * Robolectric does not draw, and Compose measures (and so composes a lazy list's rows) when drawn: asks its roots
     * for a layout, which the next frame runs.
     */
    private fun layOut(activity: Activity) {
        // requestLayout only marks each Compose root; the nextFrame call that follows idles the
        // main looper long enough for that layout to run.
        views(activity.window.decorView).filterIsInstance<ViewRootForTest>().forEach { it.view.requestLayout() }
        nextFrame()
    }

    /** Waits until the screen's Compose content shows all [expected] texts. */
    private fun waitForTexts(activity: Activity, what: String, expected: List<String>) =
        waitFor(what) { layOut(activity); texts(activity.window.decorView).takeIf { it.containsAll(expected) } }

    /** Taps the Compose text [text]: the nearest clickable node holding it. */
    private fun tap(activity: Activity, text: String) {
        // Matches a node whose texts include exactly the given text; first throws if none is on
        // screen.
        val node = nodes(activity.window.decorView).first { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        }
        // The walk starts at the text's own node and climbs its parents, since in the unmerged
        // tree the text often sits below the node that carries OnClick.
        val clickable = generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        // The click action is invoked directly instead of through a touch event.
        clickable.config[SemanticsActions.OnClick].action!!.invoke()
        // Lays out again, so content that the tap changed or added is composed before the next
        // lookup.
        layOut(activity)
    }

    @Test
    fun summaryCardOpensAllFieldsAndTheLookupsRecords() {
        // The multi-lookup saved as ids (and an {id}): the replies name each record from the store.
        session.server.store().update("custom_contractorvisit", 7601,
            JsonParser.parseString("{\"workorders\": [5004, {\"id\": 5005}, 5006, 5002]}").asJsonObject, 1001)
        val intent = startedBy { FragmentType.CUSTOM_DEFAULT.onItemClick(it, Navigator("custom_contractorvisit", 7601), 0) }
        val summary = Robolectric.buildActivity(SummaryActivity::class.java, intent).setup().get()
        // The expected texts include the record id prefixed with #, a field label with its value,
        // and the "More" link.
        waitForTexts(summary, "the summary card", listOf("#7601", "Lift engineer visit", "Company", "Ascend Lifts", "More"))
        assertEquals(View.VISIBLE, views(summary.window.decorView).filterIsInstance<CyvalixSummaryCardView>().single().visibility)

        tap(summary, "More")
        // waitFor retries until the tap has started the next activity.
        val all = waitFor("the full summary") { shadowOf(summary).nextStartedActivity }
        assertEquals(SummaryWidgetActivity::class.java.name, all.component?.className)
        val widget = Robolectric.buildActivity(SummaryWidgetActivity::class.java, all).setup().get()
        // The full widget is expected to show one linked work order by name together with a "1+
        // Records" link.
        waitForTexts(widget, "all the fields", listOf("Details", "Company", "Ascend Lifts", "Links", "Host", "Priya Raman",
            "Work Orders", "Lift A quarterly service", "1+ Records"))

        tap(widget, "1+ Records")
        val lookup = waitFor("the lookup's records") { shadowOf(widget).nextStartedActivity }
        assertEquals(SummaryLookupActivity::class.java.name, lookup.component?.className)
        val records = Robolectric.buildActivity(SummaryLookupActivity::class.java, lookup).setup().get()
        // All four linked records are expected, whether the lookup stored each one as a bare id or
        // as an object, so the lookup screen resolves both forms from the store.
        waitForTexts(records, "the four work orders", listOf("Lift A quarterly service", "Lift A annual inspection",
            "Lift A door sensor fault", "Lobby lights flickering"))
    }
}
