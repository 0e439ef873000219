package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixWebView

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.securityUtil.KeyStoreHelper
import com.cyvalix.mobile.cyvalixPortal.connectedApps.CaConstants
import org.json.JSONObject
import java.net.URLEncoder

/**
 * Web view of a portal web page. CONFIG_URL takes a page path of the portal (e.g.
 * /webview/<app>/dashboard/overview) and loads it through the signed-in web loader; FINAL_URL
 * loads a full URL as it is. The page talks back through the "CyvalixBridge" JS interface
 * (actionType "hide" closes it, "resize" asks for a widgetHeight), and file inputs go to the
 * listener's file chooser.
 */
@SuppressLint("SetJavaScriptEnabled")
class CyvalixWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    private var listener: CyvalixWebViewListener? = null

    @set:JvmName("configUrl")
    var CONFIG_URL: String = ""
        set(value) {
            field = value
            loadUrl(signedInUrl(value))
        }

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = WebViewClient()
        webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                val host = listener ?: return false
                host.showFileChooser(filePathCallback)
                return true
            }
        }
        addJavascriptInterface(Bridge(), "CyvalixBridge")
    }

    fun setListener(listener: CyvalixWebViewListener) {
        this.listener = listener
    }

    fun setCONFIG_URL(url: String) {
        CONFIG_URL = url
    }

    fun setFINAL_URL(url: String) {
        loadUrl(url)
    }

    /** The web loader signs the page in with the session's token, org and site. */
    private fun signedInUrl(path: String): String {
        val preference = CyvalixUtil.getInstance().preference
        val serviceUrl = URLEncoder.encode(preference.baseUrl + path, "UTF-8")
        var url = preference.baseUrl + "/api/integ/loadWebView?isPortal=true&authtoken=" + KeyStoreHelper.authToken +
                "&currentOrg=" + preference.orgDomain + "&currentSite=" + preference.siteId + "&serviceurl=" + serviceUrl
        if (KeyStoreHelper.proxyToken.isNotEmpty()) url += "&proxyToken=" + KeyStoreHelper.proxyToken
        return url
    }

    private inner class Bridge {
        @JavascriptInterface
        fun postMessage(message: String) {
            val json = JSONObject(message)
            post {
                when (json.optString(CaConstants.ConnectedAppActions.ACTION_TYPE)) {
                    CaConstants.ConnectedAppActions.HIDE -> listener?.onBackPress()
                    CaConstants.ConnectedAppActions.RESIZE -> listener?.showConnectedAppDialog(
                        json.optInt(CaConstants.ConnectedAppDialog.CA_WIDGET_HEIGHT, CaConstants.ConnectedAppDialog.DEFAULT_CA_DIALOG_HEIGHT)
                    )
                }
            }
        }
    }

    /**
     * Registered by pages loaded outside this view (the dashboards): the page calls hideLoader once
     * it has drawn, which hides the progress bar shown while it loads.
     */
    class JavaScriptReceiver(private val pb: ProgressBar?, private val wb: WebView, private val context: Context) {
        @JavascriptInterface
        fun hideLoader() {
            Handler(Looper.getMainLooper()).post {
                pb?.visibility = View.GONE
                wb.visibility = View.VISIBLE
            }
        }
    }
}
