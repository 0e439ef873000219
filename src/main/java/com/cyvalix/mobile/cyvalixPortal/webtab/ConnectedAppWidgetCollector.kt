package com.cyvalix.mobile.cyvalixPortal.webtab

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.ConnectedAppWidgetData
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import kotlinx.coroutines.flow.FlowCollector

/**
 * Opens a connected-app tab's widget page once its app and widget are known; url, when given,
 * is the page to open instead.
 */
class ConnectedAppWidgetCollector(
    private val url: String?,
    private val webViewTabFragment: WebViewTabFragment
) : FlowCollector<ResponseWrapper<ConnectedAppWidgetData, Error>> {

    override suspend fun emit(value: ResponseWrapper<ConnectedAppWidgetData, Error>) {
        if (value is ResponseWrapper.Success) {
            webViewTabFragment.webView.CONFIG_URL =
                url ?: UrlBuilder.getWebTabConnectedAppUrl(value.body.caLinkName, value.body.widgetLinkName)
        }
    }
}
