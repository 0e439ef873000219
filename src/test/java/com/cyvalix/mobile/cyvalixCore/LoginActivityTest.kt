/*
 * Drives LoginActivity under Robolectric with the extras the splash screen passes, and checks both
 * halves of the sign-in round trip. Clicking sign-in must load the login path, joined to the base
 * URL with the hideGSiginin query, into the WebView. A redirect to a URL in the app's scheme must
 * then be caught by the WebView's client, which finishes the activity with RESULT_OK and the whole
 * link in the "schemeUrl" extra. splashIntent builds its Intent from CoreDelegate.context, so
 * setUp must assign it before each test.
 */
package com.cyvalix.mobile.cyvalixCore

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Button
import org.robolectric.RuntimeEnvironment
import com.cyvalix.mobile.cyvalixCore.util.BundleConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @Before
    fun setUp() {
        CoreDelegate.context = RuntimeEnvironment.getApplication()
    }

    /** The extras SplashActivity.navigateToLogin starts the screen with. */
    private fun splashIntent() = Intent(CoreDelegate.context, LoginActivity::class.java)
        .putExtra(BundleConstants.BASE_KEY, "https://app.portal.example")
        .putExtra(BundleConstants.LOGIN_KEY, "/auth/mobile/client/login")
        .putExtra(BundleConstants.SCHEME_KEY, "clientportal")
        .putExtra(BundleConstants.DOMAIN_TYPE_URL, ".portalclient.example")
        .putExtra(BundleConstants.APP_TYPE, "client")

    @Test
    fun signInLoadsTheLoginPageAndHandsBackTheLoginLink() {
        // setup() runs the activity through create, start and resume, so the views exist before
        // findViewById is called.
        val activity = Robolectric.buildActivity(LoginActivity::class.java, splashIntent()).setup().get()

        // No Chrome here, so the sign-in page opens in the WebView.
        activity.findViewById<Button>(R.id.signin).performClick()
        val webView = activity.findViewById<WebView>(R.id.webview)
        // The expected URL is BASE_KEY followed by LOGIN_KEY, plus the hideGSiginin=true query.
        assertEquals(
            "https://app.portal.example/auth/mobile/client/login?hideGSiginin=true",
            shadowOf(webView).lastLoadedUrl
        )

        // The page redirects to the app's scheme: the link goes back to the caller.
        val link = "clientportal://login?token=abc123"
        // shouldOverrideUrlLoading(WebView, WebResourceRequest) needs a request object, so one is
        // built by hand. isRedirect and isForMainFrame are true, as for a server redirect of the
        // page itself.
        val request = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(link)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }
        val handled = shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request)

        // A true result means the client took the URL, so the WebView does not try to load the
        // custom scheme itself.
        assertTrue(handled)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(link, shadowOf(activity).resultIntent.getStringExtra("schemeUrl"))
    }
}
