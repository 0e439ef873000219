package com.cyvalix.mobile.cyvalixPortal.workorder

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.AppDelegate
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities.WOSummaryActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Test support for the work-order screens: open them as the app does, wait for the network. */
object WoScreens {
    /** Polls the main looper until the condition holds (the network runs on real threads). */
    fun idleUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** A work-order row opens the summary as FragmentType.onItemClickWOCompleteSummary does. */
    fun openSummary(id: Long, extras: Intent.() -> Unit = {}): WOSummaryActivity {
        val intent = Intent(AppDelegate.instance, WOSummaryActivity::class.java)
            .putExtra("NAVIGATOR", Navigator("workorder", id)).apply(extras)
        return Robolectric.buildActivity(WOSummaryActivity::class.java, intent).setup().get()
    }

    /** The texts of the shown TextViews under the view, in tree order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
