/*
 * The start (README): plays the host's part around the app under Robolectric. It starts
 * the stub server, lets Robolectric create AppDelegate, does what the manifest's startup providers do
 * (WorkManager, Firebase), launches SplashActivity by the launcher intent and plays the browser of the sign-in hand-off:
 * first a link whose token does not decrypt (the app opens the sign-in page again), then the stub's sign-in
 * page through the app's LoginActivity. The worker chain runs against the stub until SplashActivity starts
 * MainActivity, which builds its bottom tabs; what it shows goes to target/start/screen.txt (view tree) and
 * screen.png. A second launch, with the token stored, goes straight to MainActivity. Steps: target/start/run.txt.
 *
 * Run: mvn -B test -Dtest=StartApp -Dstart=true (skipped without -Dstart=true).
 */
package com.cyvalix.stub

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.cyvalix.mobile.cyvalixCore.LoginActivity
import com.cyvalix.mobile.cyvalixPortal.AppDelegate
import com.cyvalix.mobile.cyvalixPortal.testsupport.StubSession
import com.cyvalix.mobile.cyvalixPortal.testsupport.startFirebase
import com.cyvalix.mobile.cyvalixPortal.testsupport.waitUntil
import com.cyvalix.mobile.cyvalixPortal.MainActivity
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.splashSync.SplashActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.installations.FirebaseInstallationsException
import com.google.firebase.installations.remote.FirebaseInstallationServiceClient
import com.google.firebase.installations.remote.InstallationResponse
import com.google.firebase.installations.remote.TokenResult
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [GoogleServersOutOfReach::class],
    instrumentedPackages = ["com.google.firebase.installations"]
)
class StartApp {

    @Test
    fun start() {
        assumeTrue("the start runs with -Dstart=true (README)", java.lang.Boolean.getBoolean("start"))
        val out = File(System.getProperty("start.out", "target/start")).apply { mkdirs() }
        val run = StringBuilder()
        fun step(text: String) = run.appendLine(text).also { println(text) }
        val server = StubServer.start(0)
        try {
            Host.startServices()
            step("Stub server: ${server.baseUrl()}")

            val splash = Host.launch()
            var login = Host.awaitStarted(splash.get(), LoginActivity::class.java)
            step("Launcher: ${splash.get().javaClass.simpleName}, nothing stored -> ${login.component!!.shortClassName}")

            // The browser comes back with a link whose token was altered on the way: it does not decrypt.
            val link = Host.fetchSignInLink(server.loginUrl())
            val bad = link.dropLast(6) + (if (link.endsWith("AAAAAA")) "BBBBBB" else "AAAAAA")
            splash.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(bad)))
            login = Host.awaitStarted(splash.get(), LoginActivity::class.java)
            step("Deep link with a token that does not decrypt -> ${login.component!!.shortClassName} again")

            val loaded = Host.signIn(splash.get(), login, server)
            step("LoginActivity loads $loaded; the stub's page at that path hands back the login link")

            val mainIntent = Host.awaitStarted(splash.get(), MainActivity::class.java)
            step("Sign-in hand-off and worker chain -> ${mainIntent.component!!.shortClassName}")
            val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
            Host.awaitTabs(main, server)
            val nav = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)
            step("MainActivity tabs: " + (0 until nav.menu.size()).joinToString { nav.menu.getItem(it).title.toString() })

            File(out, "screen.txt").writeText(Host.viewTree(main.window.decorView))
            step("View tree: ${File(out, "screen.txt")}")
            try {
                Host.writePng(main.window.decorView, File(out, "screen.png"))
                step("Screen: ${File(out, "screen.png")}")
            } catch (e: Throwable) {
                step("No PNG (native graphics unavailable here): $e")
            }

            val again = Host.launch()
            val next = Host.awaitStarted(again.get(), MainActivity::class.java, LoginActivity::class.java)
            check(next.component!!.className == MainActivity::class.java.name) { "second launch opened $next" }
            step("Second launch with the token stored -> ${next.component!!.shortClassName}")
            step("Requests the stub received: " + server.requests().joinToString { "${it.method()} ${it.path()}" })
        } finally {
            File(out, "run.txt").writeText(run.toString())
            server.stop()
        }
    }
}

/** The host's actions around the app: process start, launcher, browser, waiting on the main looper. */
object Host {

    /**
     * What the device's providers do at process start (Robolectric runs none): androidx.startup initializes
     * the manifest's WorkManagerInitializer, Firebase's provider the default FirebaseApp (options of the run's own).
     */
    fun startServices() {
        StubSession.startWorkManager()
        startFirebase("AIzaStartRunOnTheJvm000000000000000000")
    }

    /** Launches the app as the home screen does: the package's launcher intent. */
    fun launch(): ActivityController<SplashActivity> {
        val app = AppDelegate.instance
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        check(intent.component!!.className == SplashActivity::class.java.name) { "launcher is $intent" }
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
    }

    /** The next activity [from] starts that is one of [classes] (others are passed over). */
    fun awaitStarted(from: Activity, vararg classes: Class<out Activity>): Intent {
        var found: Intent? = null
        waitUntil("${classes.map { it.simpleName }} from ${from.javaClass.simpleName}", 30) {
            var next = shadowOf(from).nextStartedActivity
            while (next != null && found == null) {
                if (classes.any { it.name == next!!.component?.className }) found = next
                next = if (found == null) shadowOf(from).nextStartedActivity else null
            }
            found != null
        }
        return found!!
    }

    /** The browser: GETs the sign-in page and returns where it redirects (the app's deep link). */
    fun fetchSignInLink(url: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        try {
            check(connection.responseCode == 302) { "sign-in page answered ${connection.responseCode}" }
            return connection.getHeaderField("Location")
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Opens the LoginActivity [splash] started, taps sign-in (no Chrome here, so the page opens in its
     * WebView), serves that page from the stub (the fixed https base is not this machine: never contacted),
     * lets the WebView follow the redirect to the app's scheme and hands LoginActivity's result to [splash].
     * Returns the URL LoginActivity loaded.
     */
    fun signIn(splash: Activity, loginIntent: Intent, server: StubServer, username: String? = null): String {
        val login = Robolectric.buildActivity(LoginActivity::class.java, loginIntent).setup().get()
        login.findViewById<Button>(com.cyvalix.mobile.cyvalixCore.R.id.signin).performClick()
        val webView = login.findViewById<WebView>(com.cyvalix.mobile.cyvalixCore.R.id.webview)
        val loaded = Uri.parse(shadowOf(webView).lastLoadedUrl)
        val page = Uri.parse(server.baseUrl() + loaded.encodedPath + "?" + loaded.encodedQuery).buildUpon()
        if (username != null) page.appendQueryParameter("username", username)
        val link = Uri.parse(fetchSignInLink(page.build().toString()))
        val redirect = object : WebResourceRequest {
            override fun getUrl(): Uri = link
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, redirect)
        check(login.isFinishing) { "LoginActivity did not finish on $link" }
        shadowOf(splash).receiveResult(loginIntent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        return loaded.toString()
    }

    /** Waits until MainActivity has its bottom tabs and pages, and the pages' first requests are answered. */
    fun awaitTabs(main: MainActivity, server: StubServer) {
        val nav = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        val pager = main.findViewById<ViewPager2>(R.id.mainContainer)
        waitUntil("MainActivity's tabs", 30) { nav.menu.size() > 0 && pager.adapter != null }
        var seen = -1
        var quietSince = System.currentTimeMillis()
        waitUntil("the first page to load", 30) {
            val count = server.requests().size
            if (count != seen) {
                seen = count
                quietSince = System.currentTimeMillis()
            }
            System.currentTimeMillis() - quietSince > 1500
        }
    }

    /** The view tree as text: class, id name, text, visibility and bounds, children indented. */
    fun viewTree(view: View, depth: Int = 0, out: StringBuilder = StringBuilder()): String {
        out.append("  ".repeat(depth)).append(view.javaClass.simpleName.ifEmpty { view.javaClass.name })
        // Ids the app generates at run time (View.generateViewId) have no resource name.
        if (view.id != View.NO_ID) out.append(" #").append(if (view.id ushr 24 != 0) view.resources.getResourceEntryName(view.id) else "${view.id}")
        if (view is TextView && view.text.isNotEmpty()) out.append(" \"").append(view.text).append('"')
        out.append(
            when (view.visibility) {
                View.VISIBLE -> ""
                View.INVISIBLE -> " invisible"
                else -> " gone"
            }
        )
        out.append(" [").append(view.left).append(',').append(view.top).append(' ')
            .append(view.width).append('x').append(view.height).append("]\n")
        if (view is ViewGroup) for (i in 0 until view.childCount) viewTree(view.getChildAt(i), depth + 1, out)
        return out.toString()
    }

    fun writePng(view: View, file: File) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { check(bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)) }
    }
}

/**
 * The host's network towards Google: out of reach. Firebase Installations is the way in to every Firebase
 * server (messaging token, remote config); its client fails as it does offline, and the app copes as it
 * already does. Nothing is sent.
 */
@Implements(FirebaseInstallationServiceClient::class, isInAndroidSdk = false)
class GoogleServersOutOfReach {
    @Implementation
    fun createFirebaseInstallation(apiKey: String?, fid: String?, projectId: String?, appId: String?, iidToken: String?):
        InstallationResponse = throw unavailable()

    @Implementation
    fun deleteFirebaseInstallation(apiKey: String?, fid: String?, projectId: String?, refreshToken: String?): Unit =
        throw unavailable()

    @Implementation
    fun generateAuthToken(apiKey: String?, fid: String?, projectId: String?, refreshToken: String?): TokenResult =
        throw unavailable()

    private fun unavailable() =
        FirebaseInstallationsException("Google's servers are out of reach here", FirebaseInstallationsException.Status.UNAVAILABLE)
}
