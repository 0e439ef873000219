package com.cyvalix.mobile.cyvalixPortal.community

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Helpers of the community tests: the intent a list tap starts, and bounded waits for network results. */
object CommunityTestSupport {

    /** Runs a tap handler on a plain host activity and returns the intent it started. */
    fun startedBy(tap: (Activity) -> Unit): Intent {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        tap(host)
        return checkNotNull(shadowOf(host).nextStartedActivity) { "the tap started nothing" }
    }

    /** Idles the main looper until the condition holds (the app's calls run on real threads), at most 20 s. */
    fun waitUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** The texts of the shown TextViews under the view (what the user reads on the screen). */
    fun shownTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun shownTexts(activity: Activity): List<String> = shownTexts(activity.window.decorView)
}
