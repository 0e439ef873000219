package com.cyvalix.mobile.cyvalixCore

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent

import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.util.BundleConstants
import com.cyvalix.mobile.cyvalixCore.util.HttpStatusCode
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder

import java.net.URLEncoder
import java.util.Calendar

class LoginActivity : AppCompatActivity() {

    var relativeLayout : RelativeLayout? = null
    var loginWebView : WebView? = null
    var linearLayout : LinearLayout? = null
    var blankLayout : LinearLayout? = null
    var prodLogo : ImageView? = null
    var signInButton : Button? = null
    var company_name: TextView? = null
    private var switchAccount: TextView? = null
    private var doubleBackToExitPressedOnce = false
    var loginUrl = ""
    private var prevUserEmail : String = ""
    private var sessionErrorCode: Int = -1
    var urlQuery: String = "?hideGSiginin=true"
    var urlPath : String = ""
    var baseLoginUrl: String = ""
    var baseUrl : String = "https://app.portal.example"
    var scheme = "tenantportal"
    var domainTypeUrl : String = ""
    var portalAppType  : String = "tenant"

    /**
     * The first press shows a toast and sets a flag that a main-looper callback clears 2000 ms
     * later. A second press inside that window sends the user to the home screen rather than
     * finishing this activity. Every press brings the signed-in layout back in front of the
     * WebView.
     */
    override fun onBackPressed() {
        relativeLayout?.bringChildToFront(linearLayout)
        if (doubleBackToExitPressedOnce) {
            val homeIntent = Intent(Intent.ACTION_MAIN)
            homeIntent.addCategory(Intent.CATEGORY_HOME)
            homeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(homeIntent)
            return
        }
        doubleBackToExitPressedOnce = true
        Toast.makeText(this, resources.getString(R.string.click_back_exit), Toast.LENGTH_SHORT).show()
        Handler(Looper.getMainLooper()).postDelayed({ doubleBackToExitPressedOnce = false}, 2000)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        relativeLayout = findViewById(R.id.rlLogin)
        loginWebView = findViewById(R.id.webview)
        linearLayout = findViewById(R.id.alredySignedInLayout)
        blankLayout = findViewById(R.id.blank_view)
        signInButton = findViewById(R.id.signin)
        prodLogo = findViewById(R.id.prod_logo)
        company_name = findViewById(R.id.company_name)
        switchAccount = findViewById(R.id.switch_account)

        // init must run before the branches below, because they read scheme, sessionErrorCode and
        // prevUserEmail, which it loads.
        init()

        if (scheme.contains("customer-portal")) {
            prodLogo?.setImageResource(R.drawable.esigma_prod)
            company_name?.visibility = View.GONE
        } else {
            prodLogo?.setImageResource(R.drawable.app_logo)
            company_name?.text = this.resources.getString(R.string.copyright_year, getCurrentYear())
            company_name?.visibility = View.VISIBLE
        }

        // The "continue as" title is offered only for an inactive-session error with a remembered
        // email. The title is built from the raw address, and only afterwards is prevUserEmail
        // URL-encoded. So the button shows the plain email, while the query built later in the
        // click listener gets the encoded form.
        if (sessionErrorCode == HttpStatusCode.SESSION_INACTIVE.code && prevUserEmail.isNotEmpty()) {
            val buttonTitle = resources.getString(R.string.continue_login, prevUserEmail)
            setSignInBtnConstraints(buttonTitle)
            prevUserEmail = URLEncoder.encode(prevUserEmail, Charsets.UTF_8.name())
            company_name?.visibility = View.INVISIBLE
            switchAccount?.visibility = View.VISIBLE
        }

        // Starting the login page for user to submit credentials
        signInButton?.setOnClickListener {
            if (sessionErrorCode == HttpStatusCode.SESSION_INACTIVE.code && prevUserEmail.isNotEmpty()) {
                urlQuery = UrlBuilder.prevUserLoginUrl(prevUserEmail)
                loginUrl = baseLoginUrl + urlQuery
                loadWebViews()
            } else {
                urlQuery = "?hideGSiginin=true"
                loginUrl = baseLoginUrl + urlQuery
                loadWebViews()
            }
        }

        // Switch account to new
        switchAccount?.setOnClickListener {
            urlQuery = "?hideGSiginin=true"
            loginUrl = baseLoginUrl + urlQuery
            loadWebViews()
        }


    }

    /**
     * Each extra replaces its default only when present. BASE_KEY is read before LOGIN_KEY on
     * purpose, because baseLoginUrl joins whatever baseUrl holds at that moment. Without
     * LOGIN_KEY, baseLoginUrl stays empty and loginUrl becomes the query string alone.
     */
    private fun init() {

        if(intent.hasExtra(BundleConstants.BASE_KEY))
            baseUrl = intent?.getStringExtra(BundleConstants.BASE_KEY).toString()

        if(intent.hasExtra(BundleConstants.LOGIN_KEY)){
            urlPath = intent?.getStringExtra(BundleConstants.LOGIN_KEY).toString()
            baseLoginUrl = baseUrl + urlPath
        }

        if(intent.hasExtra(BundleConstants.SCHEME_KEY))
            scheme = intent?.getStringExtra(BundleConstants.SCHEME_KEY).toString()

        if(intent.hasExtra(BundleConstants.DOMAIN_TYPE_URL))
            domainTypeUrl = intent?.getStringExtra(BundleConstants.DOMAIN_TYPE_URL).toString()

        if(intent.hasExtra(BundleConstants.APP_TYPE))
            portalAppType = intent?.getStringExtra(BundleConstants.APP_TYPE).toString()

        prevUserEmail = CyvalixUtil.getInstance().userPreference.prevUserEmail
        sessionErrorCode = CyvalixUtil.getInstance().userPreference.sessionErrorCode
    }

    /**
     * When Util.isChromeAvailable returns true, a Custom Tab is tried first, and cctLogin still
     * falls back to the WebView if launching fails. Otherwise the WebView is raised above the
     * other layouts and loaded directly.
     */
    private fun loadWebViews() {
        if (Util.isChromeAvailable(this)) {
            cctLogin()
        } else {
            relativeLayout?.bringChildToFront(loginWebView)
            webViewLogin()
        }
    }

    private fun setSignInBtnConstraints(btnTitle: String) {
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // These margins are in pixels, because LayoutParams.setMargins takes raw pixel values.
        layoutParams.setMargins(60, 70, 60, 0)
        signInButton?.layoutParams = layoutParams
        signInButton?.text = btnTitle
        signInButton?.isAllCaps = false
    }


    /**
     * The tab is pinned to the Chrome package. Any exception while building or launching it is
     * caught and turned into the embedded WebView login, so the user still reaches the page.
     */
    private fun cctLogin() {
        try {
            val builder = CustomTabsIntent.Builder().build()
            builder.intent.setPackage("com.android.chrome")
            builder.launchUrl(this, Uri.parse(loginUrl))
        } catch (e: Exception) {
            relativeLayout?.bringChildToFront(loginWebView)
            webViewLogin()
        }
    }

    /**
     * Each call resets the WebView, clearing its cache and removing all cookies before loading.
     * Every WebView login therefore starts without earlier session cookies. Contents debugging is
     * switched on only when the app is built debuggable.
     */
    private fun webViewLogin() {
        // Get the WebView from the layout
        loginWebView = findViewById(R.id.webview)
        loginWebView?.clearCache(true)
        // Set the WebViewClient
        loginWebView?.webViewClient = LoginWebViewClient()
        loginWebView?.webChromeClient = WebChromeClient()
        WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)

        val webSettings: WebSettings? = loginWebView?.settings
        webSettings?.javaScriptCanOpenWindowsAutomatically = true
        webSettings?.javaScriptEnabled = true
        webSettings?.allowContentAccess = true
        webSettings?.domStorageEnabled = true
        Log.d("LoginActivity", "onCreate: User agent ${webSettings?.userAgentString}")
        WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        // Removing the "; wv" token means the page receives the user agent without the WebView
        // marker.
        webSettings?.userAgentString = webSettings?.userAgentString?.replace("; wv", "")
        CookieSyncManager.createInstance(this)
        val cookieManager: CookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookie()

        // Load the URL that starts the login page
        loginWebView?.loadUrl(loginUrl)
    }

    fun getCurrentYear(): String {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        return year.toString()
    }

    // Class for opening scheme url in the activity
    private inner class LoginWebViewClient : WebViewClient() {

        /**
         * URLs in the app's scheme are never loaded. They are passed to doUpdateVisitedHistory so
         * the login check runs, and true is returned to stop the navigation. All other URLs get
         * the default handling.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            if (request?.url.toString().startsWith("$scheme://")) {
                if (view != null) {
                    request?.url?.let { doUpdateVisitedHistory(view, it.toString(), false) }
                }
                return true
            }
            return super.shouldOverrideUrlLoading(view, request)
        }


        override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
            Log.d(TAG, "doUpdateVisitedHistory: $url")
            if (url.startsWith("$scheme://login")) {
                try {
                        val resultIntent = Intent()
                        resultIntent.putExtra("schemeUrl", url)
                        setResult(RESULT_OK, resultIntent)
                        finish()
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
            super.doUpdateVisitedHistory(view, url, isReload)
        }
    }

    companion object{

        private const val TAG = "LoginActivity"

    }
}
