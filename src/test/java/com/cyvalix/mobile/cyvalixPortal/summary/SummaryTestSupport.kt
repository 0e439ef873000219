package com.cyvalix.mobile.cyvalixPortal.summary

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Helpers of the summary tests: the intent a tap starts, and bounded waits for network results. */
object SummaryTestSupport {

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
            if (runCatching(condition).getOrDefault(false)) return
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }
}
