package com.cyvalix.mobile.cyvalixPortal.testsupport

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.cyvalix.mobile.cyvalixPortal.AppDelegate
import com.cyvalix.mobile.cyvalixPortal.MainActivity
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.moreFragment.MoreFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.io.File

/**
 * FirebaseInitProvider's part on a device: the default FirebaseApp, with options of the test's own. The API key is
 * not in Google's format, so Firebase Installations refuses it before any network call: token and Remote Config
 * requests fail at once, as they do on a device without network. The start command passes a key of Google's format
 * and keeps Google's servers out of reach itself.
 */
fun startFirebase(apiKey: String = "jvm-test-key") {
    if (FirebaseApp.getApps(AppDelegate.instance).isEmpty()) {
        FirebaseApp.initializeApp(
            AppDelegate.instance,
            FirebaseOptions.Builder()
                .setApplicationId("1:100000000000:android:0000000000000000")
                .setApiKey(apiKey)
                .setProjectId("cyvalix-test")
                .setGcmSenderId("100000000000")
                .build()
        )
    }
}

/** Idles the main looper until [find] gives a value (the app's calls run on real threads), for [seconds] at most. */
fun <T : Any> waitFor(what: String, seconds: Int = 20, find: () -> T?): T {
    val deadline = System.currentTimeMillis() + seconds * 1000L
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        StubSession.raiseThrown()
        runCatching(find).getOrNull()?.let { return it }
        check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
        Thread.sleep(20)
    }
}

/** Idles the main looper until the condition holds, for [seconds] at most. */
fun waitUntil(what: String, seconds: Int = 20, condition: () -> Boolean) {
    waitFor(what, seconds) { if (condition()) true else null }
}

/** Lets one frame's time (16 ms) pass on the main looper, so views laid out anew after late data (list rows) show. */
fun nextFrame() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))

/** Runs a tap handler on a plain host activity and returns the intent it started. */
fun startedBy(tap: (Activity) -> Unit): Intent {
    val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    tap(host)
    return checkNotNull(shadowOf(host).nextStartedActivity) { "the tap started nothing" }
}

/**
 * Taps [add] on [activity] and answers the file chooser it starts as a file manager does: with a file: URI of a text
 * file [name] in shared storage's documents, holding [text].
 */
fun pickFile(activity: Activity, add: View, name: String, text: String) {
    val picked = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), name)
    picked.parentFile!!.mkdirs()
    picked.writeText(text)
    add.performClick()
    val chooser = waitFor("the file chooser") { shadowOf(activity).nextStartedActivityForResult }
    shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
}

/** MainActivity, then its last bottom tab ("More") tapped as the user does: the activity and the More page it shows. */
fun openMorePage(): Pair<MainActivity, MoreFragment> {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val tabs = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)
    waitUntil("the bottom tabs") { main.findViewById<ViewPager2>(R.id.mainContainer).adapter != null }
    tabs.findViewById<View>(tabs.menu.getItem(tabs.menu.size() - 1).itemId).performClick()
    val more = waitFor("the More page") {
        main.supportFragmentManager.fragments.filterIsInstance<MoreFragment>().singleOrNull()?.takeIf { it.view?.isShown == true }
    }
    nextFrame()
    // What MainActivity started itself (the notification permission prompt) is not the page's.
    shadowOf(main).clearNextStartedActivities()
    return main to more
}

/** The texts of the shown TextViews under the view (buttons included), what the user reads on the screen. */
fun shownTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    else -> emptyList()
}

fun shownTexts(activity: Activity): List<String> = shownTexts(activity.window.decorView)

/** Every view under [root], itself first. */
fun views(root: View): List<View> =
    listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

/**
 * A device starts each process without the app's singletons; Robolectric keeps them from an earlier test's
 * Application. Drops them (preferences, core and offline databases, headers, FileProvider's folders) so they are built again on this test's one, and
 * gives the process a new EventBus with only this Application subscribed and the OfflineUtil built next as the offline
 * job, as its onCreate did (an event an earlier test left queued for the main thread would otherwise keep the bus from
 * delivering to the main thread again).
 * A thread left from an earlier test may still be building one of these on that test's Application: it is let finish
 * first, as otherwise it would put it back after the drop (a CyvalixUtil on the earlier preferences, whose old auth
 * token no longer opened: requests went without it).
 */
fun freshProcess() {
    awaitSingletonBuilds()
    ReflectionHelpers.setStaticField(com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil::class.java, "cyvalixUtil", null)
    ReflectionHelpers.setStaticField(com.cyvalix.mobile.cyvalixCore.auth.HeaderUtil::class.java, "headerUtil", null)
    ReflectionHelpers.setStaticField(com.cyvalix.mobile.cyvalixCore.db.database.CyvalixCoreDataBase::class.java, "instance", null)
    ReflectionHelpers.setStaticField(com.cyvalix.mobile.cyvalixPortal.offlineSupport.util.OfflineUtil::class.java, "offlineUtil", null)
    // The offline databases close as the process that opened them ends.
    for ((type, name) in listOf(com.mobile.cyvalix.cyvalix_offline.OfflineDataBase::class.java to "INSTANCE",
            com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.OfflineSupportDataBase::class.java to "instance")) {
        ReflectionHelpers.getStaticField<androidx.room.RoomDatabase?>(type, name)?.close()
        ReflectionHelpers.setStaticField(type, name, null)
    }
    ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus::class.java, "defaultInstance", null)
    // FileProvider keeps each authority's folders, which are this test's application's files and cache folders.
    ReflectionHelpers.setStaticField(androidx.core.content.FileProvider::class.java, "sCache", HashMap<String, Any>())
    org.greenrobot.eventbus.EventBus.getDefault().register(AppDelegate.instance)
    com.cyvalix.mobile.cyvalixCore.CoreDelegate.setOfflineJob { com.cyvalix.mobile.cyvalixPortal.offlineSupport.util.OfflineUtil.getInstance().executeOfflineJob() }
}

private val singletonBuilders = mapOf(
    com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil::class.java.name to "<init>",
    com.cyvalix.mobile.cyvalixCore.auth.HeaderUtil::class.java.name to "<init>",
    com.cyvalix.mobile.cyvalixCore.db.database.CyvalixCoreDataBase.Companion::class.java.name to "getDbInstance",
    com.cyvalix.mobile.cyvalixPortal.offlineSupport.util.OfflineUtil::class.java.name to "<init>",
)

/** Waits (10 s at most) until no other thread is building one of the app's context-bound singletons. */
private fun awaitSingletonBuilds() {
    val deadline = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < deadline && Thread.getAllStackTraces().any { (thread, frames) ->
            thread !== Thread.currentThread() && frames.any { singletonBuilders[it.className] == it.methodName }
        }) {
        Thread.sleep(10)
    }
}
