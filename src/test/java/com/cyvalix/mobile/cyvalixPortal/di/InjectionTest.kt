/*
 * Starts two Hilt entry points with Robolectric and checks that their injected members are set,
 * along with what the fragment shows when it has no record.
 */
package com.cyvalix.mobile.cyvalixPortal.di

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.activity.SummaryWidgetActivity
import com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.fragment.SummaryWidgetFragment
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.activities.OfflineSummaryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The checked-in Hilt component injects entry points as the app starts them. */
@RunWith(RobolectricTestRunner::class)
class InjectionTest {

    @Test
    fun activityAndFragmentReceiveTheirMembers() {
        // Injection must be complete by the time setup() returns, and calling getBaseSummaryVM
        // shows the member is usable, not just present.
        val offline = Robolectric.buildActivity(OfflineSummaryActivity::class.java).setup().get()
        assertNotNull(offline.summaryVMUseCases.getBaseSummaryVM(true))

        val host = Robolectric.buildActivity(SummaryWidgetActivity::class.java).setup().get()
        // Idling the main looper runs queued work before the fragment lookup. single() fails if
        // there is no SummaryWidgetFragment or more than one.
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = host.supportFragmentManager.fragments.filterIsInstance<SummaryWidgetFragment>().single()
        assertNotNull(fragment.mainSummaryBuilder)
        // Without a record the fragment shows its no-data message instead of the widget.
        val message = fragment.requireView().findViewById<TextView>(com.cyvalix.mobile.cyvalix_ui.R.id.tv_msg)
        // If tv_msg is absent, message is null and the assertion fails by comparing VISIBLE with
        // null.
        assertEquals(View.VISIBLE, message?.visibility)
    }
}
