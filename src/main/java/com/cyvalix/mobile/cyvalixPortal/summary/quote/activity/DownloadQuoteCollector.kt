/*
 * Turns each quote-download response from the view model's flow into UI changes on
 * QuoteSummaryActivity. A success whose result carries a fileUrl caches that URL on the activity
 * and opens it in the attachment sheet. An error shows a long toast. Both outcomes hide the
 * progress bar, including a success that has no fileUrl.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.quote.activity

import android.widget.Toast
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.isNotEmptyOrNull
import com.cyvalix.mobile.cyvalixPortal.R
import com.google.gson.JsonElement
import kotlinx.coroutines.flow.FlowCollector

internal class DownloadQuoteCollector constructor(private val activity: QuoteSummaryActivity) :
    FlowCollector<ResponseWrapper<JsonElement, Error>> {
    override suspend fun emit(value: ResponseWrapper<JsonElement, Error>) {
        if (value is ResponseWrapper.Success) {
            val element = value.body
            if (element.isNotEmptyOrNull("result")) {
                if (element["result"].isNotEmptyOrNull("fileUrl")) {
                    if (element["result"]["fileUrl"].toString().isNotEmpty()) {
                        // Stored on the activity so that a later tap on the download icon reuses
                        // this URL instead of asking the view model again.
                        activity.downloadUrlLocal = element["result"]["fileUrl"].asString
                        activity.showSheet(activity.downloadUrlLocal)
                    }
                }
            }
            activity.hideProgress()

        }
        if (value is ResponseWrapper.Error) {
            activity.toastMessage(activity.getString(R.string.error_quote_download), Toast.LENGTH_LONG)
            activity.hideProgress()
        }
    }
}
