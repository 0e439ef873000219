/*
 * Hosts a CyvalixWebView that loads a URL taken from the launching intent, and records a screen
 * view for analytics. The activity is the web view's listener. Back navigation finishes with
 * RESULT_OK. A file-chooser request stores the web view's callback, asks for camera permission,
 * then opens an attachment chooser. The stored callback is answered from the permission result
 * (null when handlePermissionResult returns false) or from the chooser's activity result, so
 * showFileChooser must run first for a callback to exist.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.ValueCallback
import com.cyvalix.mobile.cyvalixCore.permission.PermissionBaseActivity
import com.cyvalix.mobile.cyvalixCore.util.AttachmentPickerUtil
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixWebView.CyvalixWebView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixWebView.CyvalixWebViewListener

class CommonWebViewActivity : PermissionBaseActivity(), CyvalixWebViewListener {
    private var webview: CyvalixWebView? = null
    private var configUrl: String = ""
    private var loadUrl: String = ""
    private var filePathCallBack: ValueCallback<Array<Uri>>? = null
    private lateinit var attachmentPickerUtil: AttachmentPickerUtil.Builder
    private var label: String = ""
    private var moduleName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        webview = findViewById<CyvalixWebView>(R.id.common_webView)
        // CONFIG_URL_PATH takes precedence, so if both extras are present only the config URL is
        // used; if neither is present, no listener is set and nothing is loaded. Calling toString
        // on a null extra yields the text "null".
        if (intent.hasExtra(CONFIG_URL_PATH)) {
            configUrl = intent.getStringExtra(CONFIG_URL_PATH).toString()
            webview?.setListener(this)
            webview?.setCONFIG_URL(configUrl)
        } else if (intent.hasExtra(URL_TO_LOAD)) {
            loadUrl = intent.getStringExtra(URL_TO_LOAD).toString()
            webview?.setListener(this)
            webview?.setFINAL_URL(loadUrl)
        }

        // Label and module stay empty strings when absent, and both are read before
        // updateAnalyticsTracker posts them.
        if (intent.hasExtra(LABEL) && intent.getStringExtra(LABEL) != null) {
            label = intent.getStringExtra(LABEL)!!
        }
        if (intent.hasExtra(MODULE) && intent.getStringExtra(MODULE) != null) {
            moduleName = intent.getStringExtra(MODULE)!!
        }
        updateAnalyticsTracker()
    }

    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName(label, moduleName)
    }

    override fun onBackPress() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showConnectedAppDialog(widgetHeight: Int) {
    }

    /**
     * The callback is kept so that either the permission result or the chooser result can answer
     * it; if permission is already granted the chooser opens at once.
     */
    override fun showFileChooser(fileCallback: ValueCallback<Array<Uri>>) {
        filePathCallBack = fileCallback
        if (checkAndRequestPermission(Manifest.permission.CAMERA)) {
            showFileChooserAfterCheck()
        }
    }

    fun showFileChooserAfterCheck() {
        attachmentPickerUtil = AttachmentPickerUtil.with(this)
        attachmentPickerUtil.showAttachmentChooser()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // When handlePermissionResult returns false, the pending callback is answered with null
        // and cleared, so the web view is not left waiting for a file.
        if (handlePermissionResult(requestCode, permissions, grantResults)) {
            showFileChooserAfterCheck()
        } else {
            filePathCallBack?.onReceiveValue(null)
            filePathCallBack = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Result of the attachment chooser
            AttachmentPickerUtil.REQUEST_CODE -> {
                // attachmentPickerUtil is assigned when the chooser is opened; a recreated activity
                // gets a new picker.
                if (!::attachmentPickerUtil.isInitialized) attachmentPickerUtil = AttachmentPickerUtil.with(this)
                val uri = attachmentPickerUtil.getWebViewAttachmentUri(data)
                // When no uri is returned, the callback receives null rather than an empty array.
                if (uri != null) {
                    filePathCallBack?.onReceiveValue(arrayOf(uri))
                } else {
                    filePathCallBack?.onReceiveValue(null)
                }
            }
        }
    }

    companion object {
        const val CONFIG_URL_PATH = "configUrlPath"
        const val URL_TO_LOAD = "finalUrl"
        const val LABEL = "label"
        const val MODULE = "module"
    }
}
