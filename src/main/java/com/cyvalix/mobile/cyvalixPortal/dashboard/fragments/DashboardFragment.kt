/*
 * Shows a web-based dashboard inside a WebView. On view creation it fetches dashboard folders in a
 * coroutine, sorts each folder's dashboards by displayOrder and loads the first mobile-enabled one
 * through a proxy URL that carries auth, org and site values. Tapping the spinner or title opens
 * DashboardListActivity, and its result replaces selectedLinkName and selectedDashboardName and
 * reloads the page. The progress bar is shown during the fetch and each load. It is hidden either
 * by onPageFinished or directly when no page load starts.
 */
package com.cyvalix.mobile.cyvalixPortal.dashboard.fragments

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.base.BaseFragment
import com.cyvalix.mobile.cyvalixCore.model.Dashboard
import com.cyvalix.mobile.cyvalixCore.model.DashboardFolder
import com.cyvalix.mobile.cyvalixCore.model.WebTabItem
import com.cyvalix.mobile.cyvalixCore.securityUtil.KeyStoreHelper
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixCore.v2ViewList.V2ViewList
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixWebView.CyvalixWebView
import com.cyvalix.mobile.cyvalixPortal.dashboard.activities.DashboardListActivity
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show

import java.net.URLEncoder

import kotlinx.coroutines.launch

/**
 * Open so subclasses can supply a different layout through getLayout; that layout must still
 * contain every view id looked up in onCreateView.
 */
open class DashboardFragment : BaseFragment() {
    private var webTabItem: WebTabItem? = null
    private val TAG = "DashboardFragment"
    /**
     * Base endpoint only; getUrlToLoad appends the whole query string to it, starting with the '?'
     * inside AUTH_TOKEN.
     */
    protected var F_URL =
        CyvalixUtil.instance.preference.baseUrl + "/api/integ/loadWebView"

    /**
     * This initial value is overwritten by every getUrlToLoad call, so only the mobiledashboard
     * path is ever sent.
     */
    protected var CONFIG__URL =
        "/webview/" + CyvalixUtil.instance.preference.portalAppType + "/dashboard/testCard?timezone=\"" + CyvalixUtil.instance.preference.orgTimeZone + "\""

    /**
     * Starts with '?', so it must come directly after F_URL, before any '&' parameter.
     */
    protected var AUTH_TOKEN = "?isPortal=true&authtoken=" + KeyStoreHelper.authToken
    /**
     * Appended as a parameter only when it is non-empty.
     */
    protected var PROXY_TOKEN = KeyStoreHelper.proxyToken

    /**
     * Read once when the fragment is constructed, so later preference changes do not reach this
     * instance.
     */
    private var currentOrg = CyvalixUtil.instance.preference.orgDomain
    private var currentSite = CyvalixUtil.instance.preference.siteId.toString()

    /**
     * Replaced with the layout's WebView in onCreateView.
     */
    private var wb: WebView? = context?.let { WebView(it) }
    private var noNetwork: TextView? = null
    private var noDashboard: TextView? = null
    private var pb: ProgressBar? = null
    private var title: TextView? = null
    private var spinner: ImageButton? = null
    private var reload: ImageButton? = null
    private var selectedDashboardName = ""
    private var selectedLinkName = ""
    /**
     * Read only in onViewCreated, so it has effect only if setNavigation runs before the view is
     * created.
     */
    private var isBackPressedAvail = false

    private var imgDashBoardBackBtn: ImageView? = null

    private var dashboardFolders: List<DashboardFolder> = emptyList()
    /**
     * Matched in onActivityResult to recognise the dashboard picker's result.
     */
    private val VIEW_SELECT_REQUEST = 1201

    fun setNavigation(isBackPressedAvail: Boolean) {
        this.isBackPressedAvail = isBackPressedAvail
    }

    public override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("dashboard")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateAnalyticsTracker()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Default title until getDashboardFolders or the picker chooses a dashboard.
        selectedDashboardName = resources.getString(R.string.dashboards)
        setHasOptionsMenu(true)
        val view = inflater.inflate(getLayout(),container,false)
        val args = arguments
        if (args != null) {
            this.webTabItem = args.getParcelable("CONFIG")
        }
        wb = view?.findViewById(R.id.webview)
        noNetwork = view?.findViewById(R.id.noNetwork)
        noNetwork?.visibility = View.GONE
        noDashboard = view?.findViewById(R.id.noDashboard)
        noDashboard?.visibility = View.GONE
        pb = view?.findViewById(R.id.webview_pb_dashboard)

        spinner = view?.findViewById(R.id.spinner_nav)
        reload = view?.findViewById(R.id.reload_dashboard)
        // Stays disabled until getDashboardFolders finds a mobile-enabled dashboard, and the
        // title's click handler checks the same flag.
        spinner?.isEnabled = false
        spinner?.setOnClickListener { invokeDashboardViewsActivity() }
        title = view.findViewById(R.id.web_title)
        imgDashBoardBackBtn = view.findViewById(R.id.imgDashBoardBackBtn)

        // Only hides the progress bar; every load started by loadWebView ends here.
        wb?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                pb?.hide()
            }
        }

        // Asynchronous, so the view is returned before any dashboard is chosen or loaded.
        getDashboardFolders()

        title?.text = selectedDashboardName

        title?.setOnClickListener {
            if(spinner?.visibility == View.VISIBLE && spinner?.isEnabled == true) invokeDashboardViewsActivity()
        }

        // Reloads the current link name, which is still empty if no dashboard was found; offline,
        // loadWebView hides the WebView, so the bar is hidden at once because no page will finish.
        reload?.setOnClickListener {
            pb?.show()
            loadWebView(getUrlToLoad(selectedLinkName))
            if (wb?.visibility != View.VISIBLE) pb?.hide()
        }
        return view
    }

    private fun invokeDashboardViewsActivity(){
        // Passes the current link name so the list can mark it, along with the fetched folders.
        val intent = Intent(activity, (DashboardListActivity::class.java))
        intent.putExtra("selected_view_name", selectedLinkName)
        intent.putParcelableArrayListExtra(DashboardListActivity.DASHBOARDS, dashboardFolders as ArrayList<out Parcelable>)
        startActivityForResult(intent, VIEW_SELECT_REQUEST)
    }

    open fun getLayout(): Int {
        return R.layout.dashboard_fragment
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed pick leaves the current dashboard and page unchanged.
        if (requestCode == VIEW_SELECT_REQUEST && resultCode == Activity.RESULT_OK) {
            val selectedDb = data!!.getParcelableExtra<Dashboard>(DashboardListActivity.SELECTED_DASHBOARD)
            selectedDashboardName = selectedDb?.dashboardName!!
            selectedLinkName = selectedDb.linkName!!
            title?.text = selectedDashboardName
            loadWebView(getUrlToLoad(selectedLinkName))
        }
    }

    /**
     * With linkName "sales" and timezone "Asia/Kolkata", CONFIG__URL becomes
     * /webview/mobiledashboard/sales?timezone="Asia/Kolkata". The result is
     * F_URL?isPortal=true&authtoken=…&currentOrg=…&currentSite=…&serviceurl=…, plus &proxyToken=…
     * if a proxy token is set.
     */
    private fun getUrlToLoad(linkName: String): String {
        CONFIG__URL =
            "/webview/mobiledashboard/" + linkName + "?timezone=\"" + CyvalixUtil.instance.preference.orgTimeZone + "\""
        // baseUrl plus the inner path is URL-encoded as one value, so its own '?', '=' and quotes
        // do not split the outer query.
        val serviceUrl = URLEncoder.encode(CyvalixUtil.instance.preference.baseUrl + CONFIG__URL, "UTF-8")
        Log.i(TAG, "onCreateView: timezone config $" + F_URL + "&serviceurl=" + serviceUrl + " ")
        var finalUrl = F_URL + AUTH_TOKEN + "&currentOrg=" + currentOrg + "&currentSite=" + currentSite + "&serviceurl=" + serviceUrl
        if (PROXY_TOKEN.isNotEmpty()) {
            finalUrl += "&proxyToken=$PROXY_TOKEN"
        }
        return finalUrl
    }

    private fun getDashboardFolders() {
        // Runs in the fragment's lifecycleScope, so the fetch is cancelled when that lifecycle is
        // destroyed.
        lifecycleScope.launch {
            pb?.show()
            dashboardFolders = V2ViewList.getDashboardFolders()
            if(dashboardFolders.isNotEmpty()){
                for (item in dashboardFolders) {
                    val dbs = item.dashboards
                    // Sorts each folder's list in place; lists of zero or one item are left alone.
                    if (dbs != null && dbs.size > 1) {
                        dbs.sortBy { item -> item?.displayOrder }
                    }
                }
                // Picks the first mobile-enabled dashboard, scanning folders in list order and
                // dashboards in displayOrder. The inner break ends the folder's scan, and the
                // enabled-spinner check below stops the outer loop.
                for (i in dashboardFolders.indices) {
                    val dbs = dashboardFolders[i].dashboards
                    if (dbs != null && dbs.isNotEmpty()) {
                        for (j in dbs.indices) {
                            val selectedDb = dbs[j]
                            if (selectedDb != null && selectedDb.mobileEnabled == true) {
                                spinner?.isEnabled = true
                                spinner!!.visibility = View.VISIBLE
                                noDashboard?.visibility = View.GONE
                                selectedLinkName = selectedDb.linkName.toString()
                                selectedDashboardName = selectedDb.dashboardName.toString()
                                title?.text = selectedDashboardName
                                loadWebView(getUrlToLoad(selectedLinkName))
                                break
                            } else {
                                hideSpinner()
                            }
                        }
                    } else {
                        hideSpinner()
                    }
                    if (spinner?.isEnabled == true) {
                        break
                    }
                }
            } else {
                // With no folders, only the no-dashboard message shows and no page is loaded.
                hideSpinner()
            }
            // A page load that has started hides the progress bar itself once the page finishes.
            if (spinner?.isEnabled != true || wb?.visibility != View.VISIBLE) pb?.hide()
        }
    }

    /**
     * Leaves spinner.isEnabled as it was; only the views change.
     */
    private fun hideSpinner() {
        noDashboard?.visibility = View.VISIBLE
        spinner?.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back button keeps its layout visibility unless setNavigation(true) ran earlier; when
        // pressed it goes to the activity's back dispatcher.
        if (isBackPressedAvail) {
            imgDashBoardBackBtn?.visibility = View.VISIBLE
            imgDashBoardBackBtn?.setOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    private fun loadWebView(url: String) {
        // Offline, no load starts, so onPageFinished never hides the progress bar; callers hide it
        // themselves.
        if (!CyvalixUtil.instance.isOnline()) {
            wb?.visibility = View.GONE
            noNetwork?.visibility = View.VISIBLE
        } else {
            wb?.visibility = View.VISIBLE
            noNetwork?.visibility = View.GONE
            // The settings and the JavaScript interface below are applied after loadUrl, and they
            // are repeated on every call.
            wb?.loadUrl(url)
            wb?.isNestedScrollingEnabled = true
            wb?.settings?.javaScriptEnabled = true
            wb?.settings?.domStorageEnabled = true
            // Remote debugging of web contents is turned on only when the app is built debuggable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                (requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            ) {
                WebView.setWebContentsDebuggingEnabled(true)
            }

            // Gets the progress bar and the WebView so that page scripts calling the "JSReceiver"
            // name can act on them.
            val receiver = CyvalixWebView.JavaScriptReceiver(
                pb, wb!!, requireContext()
            )
            wb?.addJavascriptInterface(receiver, "JSReceiver")
            wb?.settings?.setSupportZoom(true)
        }
    }
}
