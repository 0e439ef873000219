package com.cyvalix.mobile.cyvalixPortal.community

import android.view.View
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.CreateFormActivity
import com.cyvalix.mobile.cyvalixPortal.list.FragmentType
import com.cyvalix.mobile.cyvalixPortal.summary.activities.BookingSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.summary.activities.FacilitySummaryActivity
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
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil
import com.cyvalix.mobile.cyvalixPortal.testsupport.shownTexts
import com.cyvalix.mobile.cyvalixPortal.testsupport.startedBy
import com.cyvalix.mobile.cyvalixPortal.testsupport.nextFrame

/** Facility summary with its slots and "Book", and the booking summary with its cancel. */
@RunWith(RobolectricTestRunner::class)
class FacilityBookingTest {
    private lateinit var session: StubSession

    @Before
    fun setUp() {
        session = StubSession().signIn().loadApplication()
    }

    @After
    fun tearDown() = session.stop()

    @Test
    @Config(qualifiers = "h1200dp") // a screen tall enough for the slot rules and the cost table
    fun facilitySlotsShowRulesAndCostsAndBookOpensTheBookingForm() {
        val intent = startedBy { FragmentType.FACILITY.onItemClick(it, Navigator("facility", 3901), 0) }
        val activity = Robolectric.buildActivity(FacilitySummaryActivity::class.java, intent).setup().get()
        waitUntil("the slot rules") { nextFrame(); "1 hr" in shownTexts(activity) }
        waitUntil("the slot costs") { nextFrame(); "09:00 - 18:00" in shownTexts(activity) }
        // Collapsed, the rules show their first three rows; "Show More" lists the others.
        assertTrue("14 days before" !in shownTexts(activity))
        activity.findViewById<View>(R.id.tvShowMoreSlot).performClick()
        waitUntil("all slot rules") { nextFrame(); "14 days before" in shownTexts(activity) }
        val texts = shownTexts(activity)
        for (shown in listOf("Not Allowed", "Mandatory", "Yes", "MONDAY", "TUESDAY")) {
            assertTrue("$shown in $texts", shown in texts)
        }
        assertTrue(texts.toString(), texts.any { it.startsWith("25.00") })

        activity.findViewById<View>(R.id.bookFacilityBtn).performClick()
        val form = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(CreateFormActivity::class.java.name, form.component!!.className)
        assertEquals("facilitybooking", form.getStringExtra("moduleName"))
        assertEquals(3901L, JSONObject(form.getStringExtra("defaultResponse")!!).getJSONObject("facility").getLong("id"))
    }

    @Test
    fun cancelBookingMarksItCancelled() {
        val intent = startedBy { FragmentType.FACILITY_BOOKING.onItemClick(it, Navigator("facilitybooking", 4001), 0) }
        val activity = Robolectric.buildActivity(BookingSummaryActivity::class.java, intent).setup().get()
        waitUntil("the booking") { "Rooftop Meeting Room" in shownTexts(activity) }
        activity.findViewById<View>(R.id.cancelBookingBtn).performClick()
        waitUntil("the cancel confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(session.server.store().get("facilitybooking", 4001).get("cancelled").asBoolean)
    }

    @Test
    fun cancelledBookingOffersNoCancel() {
        val intent = startedBy { FragmentType.FACILITY_BOOKING.onItemClick(it, Navigator("facilitybooking", 4002), 0) }
        val activity = Robolectric.buildActivity(BookingSummaryActivity::class.java, intent).setup().get()
        waitUntil("the booking") { "Tennis Court" in shownTexts(activity) }
        assertTrue(!activity.findViewById<View>(R.id.cancelBookingBtn).isShown)
    }
}
