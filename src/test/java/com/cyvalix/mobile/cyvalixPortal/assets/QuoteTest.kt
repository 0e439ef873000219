/*
 * Exercises the quote screens against a StubSession. QuoteSummaryActivity is opened directly or
 * from a quote row click: its download button must ask the server for a PDF and keep a local
 * download URL, and its line items must read as quantity, unit, rate and total. QuoteListActivity
 * is opened for one work order: it must list only that order's quotes and open a summary for the
 * tapped row.
 */
package com.cyvalix.mobile.cyvalixPortal.assets

import android.content.Intent
import android.widget.TextView
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.AppDelegate
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.summary.quote.activity.QuoteListActivity
import com.cyvalix.mobile.cyvalixPortal.summary.quote.activity.QuoteSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil
import com.cyvalix.mobile.cyvalixPortal.testsupport.shownTexts
import com.cyvalix.mobile.cyvalixPortal.testsupport.startedBy
import com.cyvalix.mobile.cyvalixPortal.testsupport.views
import com.cyvalix.mobile.cyvalixPortal.list.FragmentType
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QuoteTest {

    private lateinit var session: StubSession

    @Before
    fun setUp() {
        session = StubSession().signIn().loadApplication()
    }

    @After
    fun tearDown() = session.stop()

    /** As the quote list rows open it: NAVIGATOR with module "quote" and the quote id. */
    private fun openSummary(id: Long) = Robolectric.buildActivity(
        QuoteSummaryActivity::class.java,
        Intent(AppDelegate.instance, QuoteSummaryActivity::class.java).putExtra("NAVIGATOR", Navigator("quote", id))
    ).setup().get()

    @Test
    fun downloadAsksTheServerForTheQuotePdf() {
        val activity = openSummary(9502)
        waitUntil("subject") { activity.findViewById<TextView>(R.id.tvSubjectLine)?.text?.toString() == "Lobby light panels" }

        activity.findViewById<android.view.View>(R.id.ivQuoteDownload).performClick()
        // downloadUrlLocal starts empty, so a non-empty value marks the PDF reply as handled.
        waitUntil("pdf file") { activity.downloadUrlLocal.isNotEmpty() }
        // first throws if no request reached the PDF create endpoint. The body must carry the
        // quote id as the field quotationId=9502.
        val sent = session.server.requests().first { it.path.endsWith("/api/v2/integ/pdf/create") }.body()
        assertTrue(sent, sent.contains("quotationId=9502"))
        // The local URL ends in a path built from the same quote id.
        assertTrue(activity.downloadUrlLocal, activity.downloadUrlLocal.endsWith("/files/download/quote-9502"))
    }


    @Test
    fun summaryShowsTheLineItemsWithTheirUnits() {
        val intent = startedBy { FragmentType.QUOTE.onItemClick(it, Navigator("quote", 9501), 0) }
        val activity = Robolectric.buildActivity(QuoteSummaryActivity::class.java, intent).setup().get()
        val items = activity.findViewById<RecyclerView>(R.id.rvItemDesc)
        waitUntil("line items") { items.adapter?.itemCount == 2 }
        // measure(0, 0) passes UNSPECIFIED specs, and the layout at 1080 by 1920 makes the list
        // bind and attach both rows, so their texts can be read.
        items.measure(0, 0)
        items.layout(0, 0, 1080, 1920)
        val texts = shownTexts(items)
        assertTrue(texts.toString(), "Plumber labour - Labour" in texts)
        assertTrue(texts.toString(), "Tap cartridge - Parts" in texts)
        // Worked totals: 2 pcs x 24.50 gives 49.00 and 1 hrs x 60.00 gives 60.00, so each line
        // shows quantity, unit, rate and product to two decimals.
        assertTrue(texts.toString(), "2 pcs x 24.50 = 49.00" in texts)
        assertTrue(texts.toString(), "1 hrs x 60.00 = 60.00" in texts)
    }

    @Test
    fun workOrderQuoteListShowsItsQuotesAndOpensOne() {
        // As the work order's quote card ("more") starts it: WOOverViewFragment.onClickGotoList.
        val intent = Intent(AppDelegate.instance, QuoteListActivity::class.java)
            .putExtra("workOrderId", "5001").putExtra("parentModuleName", "workorder")
        // The work order id travels as the String "5001", with the parent module name beside it.
        val activity = Robolectric.buildActivity(QuoteListActivity::class.java, intent).setup().get()
        waitUntil("the quotes") { "Kitchen sink trap" in shownTexts(activity) }
        val texts = shownTexts(activity)
        assertTrue(texts.toString(), "Replace kitchen tap cartridge" in texts)
        // The quote from the download test must be absent, so the list is narrowed to this work
        // order.
        assertFalse(texts.toString(), "Lobby light panels" in texts)

        val rows = views(activity.window.decorView).filterIsInstance<RecyclerView>().first()
        // The !! fails if position 0 has no bound view holder yet.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(QuoteSummaryActivity::class.java.name, started.component!!.className)
        // The first row is quote 9503, and its id is sent in a NAVIGATOR extra to the summary.
        assertEquals(9503L, started.getParcelableExtra<Navigator>("NAVIGATOR")!!.id)
    }
}
