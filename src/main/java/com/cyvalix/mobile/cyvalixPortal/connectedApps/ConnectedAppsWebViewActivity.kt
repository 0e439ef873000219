/*
 * Shows a connected-app widget inside a sized dialog that this activity owns. onCreate reads the
 * record, widget, label and module extras, starts collecting the view model's widget data, posts
 * the screen to the tracker and opens the dialog at the default height. Each dialog build asks the
 * view model for the widget data and shows a spinner. A Success result is turned into a URL, which
 * is passed to the current web view, and the spinner is hidden. Closing or cancelling the dialog
 * finishes the activity with RESULT_OK, and the attachment picker answers file-chooser requests
 * from the web view.
 */
package com.cyvalix.mobile.cyvalixPortal.connectedApps

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface.OnCancelListener
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.ValueCallback
import android.widget.Button
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.permission.PermissionBaseActivity
import com.cyvalix.mobile.cyvalixCore.util.AttachmentPickerUtil
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixWebView.CyvalixWebView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixWebView.CyvalixWebViewListener
import kotlinx.coroutines.launch

open class ConnectedAppsWebViewActivity : PermissionBaseActivity(), CyvalixWebViewListener {


    private var btnClose: Button? = null
    internal var webview: CyvalixWebView? = null
    internal lateinit var caPb: ProgressBar
    /**
     * -1 means no record id was passed, and it is forwarded unchanged to the URL builder.
     */
    internal var recordId: Long = -1
    private var widgetId: String? = null
    /**
     * Stays empty when the extra is missing or null, and is used only as the tracked screen name.
     */
    private var label = ""
    internal var moduleName = ""

    private lateinit var connectedAppDialog: Dialog

    private lateinit var attachmentPickerUtil: AttachmentPickerUtil.Builder
    /**
     * Holds the web view's callback between showFileChooser and onActivityResult, where the picked
     * file or null is delivered.
     */
    private var filePathCallBack: ValueCallback<Array<Uri>>? = null

    /**
     * Resolved lazily on first use and scoped to this activity by ViewModelProvider.
     */
    private val connectedAppsViewModel: ConnectedAppsViewModel by lazy {
        ViewModelProvider(this)[ConnectedAppsViewModel::class.java]
    }

    /**
     * Intent extra keys a caller uses to pass the widget, record, module and label.
     */
    companion object {
        const val WIDGET_ID = "widgetId"
        const val RECORD_ID = "recordId"
        const val MODULE = "module"
        const val LABEL = "label"
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        attachObserver()
        // Each extra is read only when present, so missing extras keep the field defaults.
        if (intent.hasExtra(RECORD_ID)) {
            recordId = intent.getLongExtra(RECORD_ID, -1)
        }
        if (intent.hasExtra(WIDGET_ID)) {
            widgetId = intent.getStringExtra(WIDGET_ID)
        }
        if (intent.hasExtra(LABEL) && intent.getStringExtra(LABEL) != null) {
            label = intent.getStringExtra(LABEL)!!
        }
        if (intent.hasExtra(MODULE) && intent.getStringExtra(MODULE) != null) {
            moduleName = intent.getStringExtra(MODULE)!!
        }
        updateAnalyticsTracker()
        showConnectedAppDialog(CaConstants.ConnectedAppDialog.DEFAULT_CA_DIALOG_HEIGHT)
    }

    private fun attachObserver() {
        // The collector runs for the lifecycle scope of the activity, so it also receives results
        // requested by later dialog rebuilds. Non-Success values are ignored and leave the spinner
        // showing.
        lifecycleScope.launch {
            connectedAppsViewModel.connectedAppWidgetData.collect {
                if (it is ResponseWrapper.Success) {
                    val url = UrlBuilder.customBtnConnectedAppUrl(
                            it.body.caLinkName,
                            it.body.widgetLinkName,
                            moduleName, recordId
                    )

                    // webview refers to whichever dialog was built last, so a result that arrives
                    // after a rebuild lands in the new dialog.
                    webview?.setCONFIG_URL(url)
                    caPb.visibility = View.GONE
                }
            }

        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun showConnectedAppDialog(widgetHeight: Int) {
        // A resize replaces the dialog, so the previous one is dismissed rather than left open.
        if (::connectedAppDialog.isInitialized) connectedAppDialog.dismiss()
        connectedAppDialog = Dialog(this)
        connectedAppDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        connectedAppDialog.setContentView(R.layout.activity_connected_apps_webview)
        btnClose = connectedAppDialog.findViewById<View>(R.id.btn_caClose) as Button?
        webview = connectedAppDialog.findViewById<View>(R.id.connectedApps_webView) as CyvalixWebView?
        webview?.setListener(this)
        caPb = connectedAppDialog.findViewById<View>(R.id.ca_pb) as ProgressBar
        // Every build requests the widget data again, and the collector in attachObserver reacts
        // to the answer.
        connectedAppsViewModel.getConnectedAppWidgetData(widgetId.toString())
        caPb.visibility = View.VISIBLE

        // The height is multiplied before it is divided, so integer math keeps the value. For
        // example, 2000 px at 50 gives 2000*50/100 = 1000 px, while dividing first would give 0.
        val width = resources.displayMetrics.widthPixels * CaConstants.ConnectedAppDialog.DEFAULT_CA_DIALOG_WIDTH
        val height = resources.displayMetrics.heightPixels * widgetHeight / 100

        val params = WindowManager.LayoutParams()
        // Starting from the window's current attributes keeps its other settings and changes only
        // the size and gravity.
        params.copyFrom(connectedAppDialog.window?.attributes)
        params.width = width
        params.height = height
        params.gravity = Gravity.CENTER

        connectedAppDialog.window?.attributes = params

        connectedAppDialog.show()
        // Cancelling the dialog goes through the same onBackPress path as the close button, so
        // both end the activity the same way.
        connectedAppDialog.setOnCancelListener(OnCancelListener { onBackPress() })

        btnClose?.setOnClickListener { onBackPress() }
    }

    override fun updateAnalyticsTracker() {
        // If getInstance returns null, nothing is posted.
        TrackerUtil.getInstance()?.postScreenName(label, moduleName)
    }

    override fun onBackPress() {
        // Both the cancel path and the close path come through here, so each sets RESULT_OK before
        // finishing.
        setResult(RESULT_OK)
        finish()
    }

    override fun onDestroy() {
        // The dialog's window must go with the activity, however the activity ends.
        if (::connectedAppDialog.isInitialized) connectedAppDialog.dismiss()
        super.onDestroy()
    }
    
    override fun showFileChooser(fileCallback: ValueCallback<Array<Uri>>) {
        filePathCallBack = fileCallback
        showFileChooserAfterCheck()
    }
    
    fun showFileChooserAfterCheck() {
        // A new picker builder is created for each request and kept, because onActivityResult
        // needs it to read the chosen URI.
        attachmentPickerUtil = AttachmentPickerUtil.with(this)
        attachmentPickerUtil.showOnlyFileChooser()
    }
    
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        
        // request code used by the attachment picker's file chooser
        if (requestCode == AttachmentPickerUtil.REQUEST_CODE && ::attachmentPickerUtil.isInitialized) {
            // The URI is read through the builder that launched the chooser, and results are
            // skipped if no builder was ever made. A single pick becomes a one-element array, and
            // no pick is reported to the web view callback as null.
            val attachmentUri = attachmentPickerUtil.getAttachmentUri(data)
            attachmentUri?.let {
                val results: Array<Uri> = arrayOf(it)
                filePathCallBack?.onReceiveValue(results)
            } ?: run {
                filePathCallBack?.onReceiveValue(null)
            }
        }
    }

}
