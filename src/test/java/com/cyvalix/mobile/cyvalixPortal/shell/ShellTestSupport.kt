package com.cyvalix.mobile.cyvalixPortal.shell

import android.os.Looper
import com.cyvalix.mobile.cyvalixPortal.AppDelegate
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.robolectric.Shadows.shadowOf

/**
 * FirebaseInitProvider's part on a device: the default FirebaseApp, with options of the test's own. The API key is
 * not in Google's format, so Firebase Installations refuses it before any network call: token and Remote Config
 * requests fail at once, as they do on a device without network.
 */
fun startFirebase() {
    if (FirebaseApp.getApps(AppDelegate.instance).isEmpty()) {
        FirebaseApp.initializeApp(
            AppDelegate.instance,
            FirebaseOptions.Builder()
                .setApplicationId("1:100000000000:android:0000000000000000")
                .setApiKey("jvm-test-key")
                .setProjectId("cyvalix-test")
                .setGcmSenderId("100000000000")
                .build()
        )
    }
}

/** Idles the main looper until [done] holds (network calls run on real threads), for up to 20 s. */
fun idleUntil(what: String, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
        Thread.sleep(20)
    }
}
