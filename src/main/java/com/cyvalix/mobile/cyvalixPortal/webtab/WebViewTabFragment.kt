/*
 * Shows one web-content tab. It inflates the layout, reads a WebTabItem from the "CONFIG" argument
 * and sets the title. Any "path" in the item's JSON config is copied into a shared constant and
 * onto the web view. For connected-app tabs with a numeric widgetId, onCreateView requests widget
 * data from the view model, and onViewCreated starts collecting that data into a
 * ConnectedAppWidgetCollector. setNavigation must run before onViewCreated for the back arrow to
 * be added, and subclasses can replace the layout through getLayout.
 */
package com.cyvalix.mobile.cyvalixPortal.webtab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.base.BaseFragment
import com.cyvalix.mobile.cyvalixCore.model.WebTabItem
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.isNotEmptyOrNull
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.connectedApps.ConnectedAppsViewModel
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixWebView.CyvalixWebView
import com.google.gson.JsonParser
import kotlinx.coroutines.launch
import org.json.JSONObject

open class WebViewTabFragment : BaseFragment() {
    /**
     * Assigned in onCreateView. Reading it before then throws because it is lateinit.
     */
    lateinit var webView: CyvalixWebView
    private lateinit var toolbar: Toolbar
    private var webTabItem: WebTabItem? = null
    private var noNetwork: TextView? = null
    private var progressBar: ProgressBar? = null
    private var isBackPressedAvail: Boolean = false

    /**
     * Scoped to this fragment, so the request in onCreateView and the collection in attachObserver
     * use the same instance.
     */
    private val connectedAppsViewModel: ConnectedAppsViewModel by lazy {
        ViewModelProvider(this).get(ConnectedAppsViewModel::class.java)
    }

    /**
     * The flag is only read in onViewCreated. Calling this afterwards does not change a toolbar
     * that is already set up.
     */
    fun setNavigation(isBackPressedAvail: Boolean) {
        this.isBackPressedAvail = isBackPressedAvail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setHasOptionsMenu(true)
        // A layout from a getLayout override must contain home_toolbar and frag_webview, because
        // both are assigned to non-null properties.
        val view = inflater.inflate(getLayout(), container, false)
        arguments?.let {
            webTabItem = it.getParcelable("CONFIG")
        }
        toolbar = view.findViewById(R.id.home_toolbar)
        webView = view.findViewById<CyvalixWebView>(R.id.frag_webview)
        noNetwork = view?.findViewById(R.id.noNetwork)
        progressBar = view?.findViewById(R.id.webview_pb)
        val titleView = view?.findViewById<TextView>(R.id.web_title)
        titleView?.text = webTabItem?.name

        // Every tab not named "Dashboard" needs a non-null config that parses as a JSON object, or
        // view creation throws.
        if (webTabItem?.name != "Dashboard") {
            val configJson = JSONObject(webTabItem?.config!!)
            if (configJson.has("path")) {
                // A config without "path" leaves both the constant and the web view's URL
                // unchanged.
                Constants.WebViewUrl.CONFIG__URL = configJson.getString("path")
                webView.CONFIG_URL = Constants.WebViewUrl.CONFIG__URL
            }
        }

        // Connected app tabs load their widget data by id
        if (webTabItem?.typeEnum == "APPS" && webTabItem?.type == Constants.WEBTABTYPE.CONNECTED_APP) {
            val obj = JsonParser.parseString(webTabItem?.config)
            // The id is requested only if it parses as a Long. For example, "42" is requested,
            // while "abc" is skipped.
            if (obj.isNotEmptyOrNull("widgetId") && obj.getString("widgetId").toLongOrNull() != null) {
                connectedAppsViewModel.getConnectedAppWidgetData(obj.getString("widgetId"))
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateAnalyticsTracker()
        if (isBackPressedAvail) {
            toolbar.navigationIcon =
                ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_back_24, null)
            toolbar.setNavigationOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
        attachObserver()
    }

    open fun getLayout(): Int = R.layout.webview_fragment

    override fun updateAnalyticsTracker() {
        // Whitespace is removed from the screen name, so "My Apps" is posted as "MyApps". A null
        // name becomes the text "null".
        TrackerUtil.getInstance()?.postScreenName(
            webTabItem?.name?.filter {
                !it.isWhitespace()
            }.toString()
        )
    }

    private fun attachObserver() {
        // Collection stops with the fragment's view lifecycle, and emitted data goes to a collector
        // built without a URL.
        viewLifecycleOwner.lifecycleScope.launch {
            // The widget data request was issued earlier, in onCreateView, before this collection
            // starts.
            connectedAppsViewModel.getConnectedAppWidgetData().collect(
                ConnectedAppWidgetCollector(url = null, webViewTabFragment = this@WebViewTabFragment)
            )
        }
    }
}
