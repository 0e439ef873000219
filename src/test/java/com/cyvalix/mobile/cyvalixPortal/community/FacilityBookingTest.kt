package com.cyvalix.mobile.cyvalixPortal.community

import android.view.View
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.community.CommunityTestSupport.shownTexts
import com.cyvalix.mobile.cyvalixPortal.community.CommunityTestSupport.startedBy
import com.cyvalix.mobile.cyvalixPortal.community.CommunityTestSupport.waitUntil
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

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
