/*
 * Callbacks a host implements to handle back presses, connected-app dialogs and file picking for
 * the web view.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixWebView

import android.net.Uri
import android.webkit.ValueCallback

interface CyvalixWebViewListener {

    fun onBackPress()
    fun showConnectedAppDialog(widgetHeight : Int)
    fun showFileChooser(fileCallback : ValueCallback<Array<Uri>>)

}
