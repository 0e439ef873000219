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
        waitFor("subject") { activity.findViewById<TextView>(R.id.tvSubjectLine)?.text?.toString() == "Lobby light panels" }

        activity.findViewById<android.view.View>(R.id.ivQuoteDownload).performClick()
        waitFor("pdf file") { activity.downloadUrlLocal.isNotEmpty() }
        val sent = session.server.requests().first { it.path.endsWith("/api/v2/integ/pdf/create") }.body()
        assertTrue(sent, sent.contains("quotationId=9502"))
        assertTrue(activity.downloadUrlLocal, activity.downloadUrlLocal.endsWith("/files/download/quote-9502"))
    }

}
