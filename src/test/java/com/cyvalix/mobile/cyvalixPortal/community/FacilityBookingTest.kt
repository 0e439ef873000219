/*
 * Covers the facility summary, the booking form it opens, and the booking summary, all against the
 * stub server. Facility tests open record 3901, check its slot rules and costs, and follow "Book"
 * into CreateFormActivity. They either check the launch intent's extras or drive the form until a
 * booking is stored. Booking tests open records 4001 and 4002 to check cancelling. Store counts
 * assume two facilitybooking fixtures: a stored booking brings the count to 3, and a rejected one
 * leaves it at 2.
 */
package com.cyvalix.mobile.cyvalixPortal.community

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import com.cyvalix.mobile.cyvalixPortal.forms.textField
import com.cyvalix.mobile.cyvalixPortal.forms.type
import com.cyvalix.mobile.cyvalixPortal.testsupport.views
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitFor
import com.google.android.material.chip.Chip
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters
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
    /**
     * Assigned in setUp before each test and stopped in tearDown.
     */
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
        // Rules and costs are waited for separately, each with nextFrame, because they are laid
        // out independently once the facility loads.
        waitUntil("the slot rules") { nextFrame(); "1 hr" in shownTexts(activity) }
        waitUntil("the slot costs") { nextFrame(); "09:00 - 18:00" in shownTexts(activity) }
        // Collapsed, the rules show their first three rows; "Show More" lists the others.
        assertTrue("14 days before" !in shownTexts(activity))
        activity.findViewById<View>(R.id.tvShowMoreSlot).performClick()
        waitUntil("all slot rules") { nextFrame(); "14 days before" in shownTexts(activity) }
        val texts = shownTexts(activity)
        // Each failure message carries the whole list of shown texts.
        for (shown in listOf("Not Allowed", "Mandatory", "Yes", "MONDAY", "TUESDAY")) {
            assertTrue("$shown in $texts", shown in texts)
        }
        // The cost is matched by prefix because its shown text continues after "25.00".
        assertTrue(texts.toString(), texts.any { it.startsWith("25.00") })

        activity.findViewById<View>(R.id.bookFacilityBtn).performClick()
        // The form is not built here; only the intent is checked: the class it targets, the module
        // name, and a defaultResponse JSON whose facility id prefills the booking.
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
        // The latest dialog is the cancel confirmation; once it shows, the stored record's
        // cancelled flag must already be true, since it is read right after.
        waitUntil("the cancel confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(session.server.store().get("facilitybooking", 4001).get("cancelled").asBoolean)
    }

    @Test
    fun cancelledBookingOffersNoCancel() {
        val intent = startedBy { FragmentType.FACILITY_BOOKING.onItemClick(it, Navigator("facilitybooking", 4002), 0) }
        val activity = Robolectric.buildActivity(BookingSummaryActivity::class.java, intent).setup().get()
        waitUntil("the booking") { "Tennis Court" in shownTexts(activity) }
        // isShown is false when the view or any of its ancestors is not visible, so this passes
        // whether the button or its container is hidden.
        assertTrue(!activity.findViewById<View>(R.id.cancelBookingBtn).isShown)
    }

    @Test
    fun bookingASlotStoresTheBookingForThatFacilityAndSlot() {
        val intent = startedBy { FragmentType.FACILITY.onItemClick(it, Navigator("facility", 3901), 0) }
        val activity = Robolectric.buildActivity(FacilitySummaryActivity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.bookFacilityBtn).performClick()
        val book = shadowOf(activity).nextStartedActivityForResult
        val form = Robolectric.buildActivity(CreateFormActivity::class.java, book.intent).setup().get()
        // textField finds the labelled field, and type fills it once the form has built it.
        type(waitFor("the booking form") { textField(form.window.decorView, "Booking Name") }, "Board meeting")

        // The room opens on Mondays and Tuesdays, 09:00 to 18:00, in one-hour slots: next Monday's first free one.
        val monday = LocalDate.now(ZoneId.of("Europe/London")).with(TemporalAdjusters.next(DayOfWeek.MONDAY))
        form.findViewById<View>(com.cyvalix.mobile.cyvalix_ui.R.id.time_slot_date_chooser).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months are zero-based while monthValue runs from 1 to 12, so a March
        // date with monthValue 3 is passed as 2.
        picker.updateDate(monday.year, monday.monthValue - 1, monday.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The first chip is the first slot offered for that day; its tag holds the slot start time
        // that the stored booking is later checked against.
        val slot = waitFor("the day's slots") { views(form.window.decorView).filterIsInstance<Chip>().firstOrNull() }
        slot.performClick()
        form.findViewById<View>(R.id.create_update).performClick()

        // Three means the two fixture bookings plus the one just submitted.
        waitUntil("the booking stored") { session.server.store().all("facilitybooking").size == 3 }
        val booking = session.server.store().all("facilitybooking").last()
        assertEquals("Board meeting", booking["name"].asString)
        assertEquals(3901L, booking["facility"].asJsonObject["id"].asLong)
        // The booking must hold exactly one slot entry, and its start time must equal the tag of
        // the chip that was clicked.
        assertEquals(slot.tag, booking["slotList"].asJsonArray.single().asJsonObject["slot"].asJsonObject["slotStartTime"].asLong)
        // The attendee count is never set by the test, so 1 is the value the form sends when it is
        // left alone.
        assertEquals(1, booking["noOfAttendees"].asInt)
        // The new booking's summary names its facility.
        val summary = startedBy { FragmentType.FACILITY_BOOKING.onItemClick(it, Navigator("facilitybooking", booking["id"].asLong), 0) }
        val shown = Robolectric.buildActivity(BookingSummaryActivity::class.java, summary).setup().get()
        waitUntil("the booking's facility") { "Rooftop Meeting Room" in shownTexts(shown) }
    }

    @Test
    fun bookingWithoutASlotShowsTheSlotErrorAndSendsNothing() {
        val intent = startedBy { FragmentType.FACILITY.onItemClick(it, Navigator("facility", 3901), 0) }
        val activity = Robolectric.buildActivity(FacilitySummaryActivity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.bookFacilityBtn).performClick()
        val form = Robolectric.buildActivity(CreateFormActivity::class.java, shadowOf(activity).nextStartedActivityForResult.intent).setup().get()
        type(waitFor("the booking form") { textField(form.window.decorView, "Booking Name") }, "Board meeting")
        // Submitted with a name but without choosing a slot.
        form.findViewById<View>(R.id.create_update).performClick()

        // single() also asserts that the form holds exactly one TimeSlotView.
        val slots = views(form.window.decorView).filterIsInstance<com.cyvalix.mobile.cyvalix_ui.newform.ui.views.TimeSlotView>().single()
        waitUntil("the slot error") { slots.findViewById<View>(com.cyvalix.mobile.cyvalix_ui.R.id.error_layout).isShown }
        // No POST to a module API path may have been made, so the form has to reject the
        // submission before sending anything.
        assertTrue(session.server.requests().none { it.method() == "POST" && it.path().contains("/api/v3/modules/") })
        assertEquals(2, session.server.store().all("facilitybooking").size)
    }
}
