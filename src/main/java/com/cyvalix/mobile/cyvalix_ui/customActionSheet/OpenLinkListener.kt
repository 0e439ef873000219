/*
 * Callback that hands a URL to whoever opens links.
 */
package com.cyvalix.mobile.cyvalix_ui.customActionSheet

interface OpenLinkListener {
    fun onOpenLinkClick(url : String)
}
