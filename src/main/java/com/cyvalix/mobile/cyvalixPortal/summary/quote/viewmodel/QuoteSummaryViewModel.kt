/*
 * Holds the quote screen's state: a channel that delivers PDF download results once each, and a
 * MediatorLiveData that carries the quote list. createDownloadQuote builds the PDF address from
 * stored preferences and sends the repository result to the channel. getQuoteList cancels any
 * earlier load and reconnects quoteData to a new data-source flow, so only the latest request
 * feeds it.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.quote.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.Filter
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class QuoteSummaryViewModel : ViewModel() {
    /**
     * A result sent while nothing is collecting (the activity stopped) is kept until the next
     * collector takes it, and each result is delivered once.
     */
    private var _quoteDownloadResponse =
        Channel<ResponseWrapper<JsonElement, Error>>(Channel.BUFFERED)
    /**
     * Because this flow comes from receiveAsFlow, each result goes to only one collector when
     * several are collecting.
     */
    var quoteDownloadResponse: Flow<ResponseWrapper<JsonElement, Error>> =
        _quoteDownloadResponse.receiveAsFlow()

    val quoteData =
        MediatorLiveData<ResponseWrapper<List<BaseModule>, Error>>()

    /**
     * These two fields record the latest load so the next call can cancel its job and detach its
     * LiveData.
     */
    private var quoteListJob: Job? = null
    private var quoteSource: LiveData<*>? = null

    fun createDownloadQuote(quoteId: Long) {
        // The address is the base URL, a slash, the app type, then the PDF path; for quoteId 42 it
        // ends with "quotationId=42".
        val url = CyvalixUtil.getInstance().preference.baseUrl +
                '/' + CyvalixUtil.getInstance().preference.portalAppType + "/pdf/quotationpdf?quotationId=" + quoteId

        val obj = JsonObject()
        obj.addProperty("url", url)
        viewModelScope.launch {
            val response =
                ObjectsRepoUtil.createDownloadQuote(obj)
            // Results other than Success or Error are dropped, so nothing is sent for them.
            when (response) {
                is ResponseWrapper.Success -> {
                    _quoteDownloadResponse.send(ResponseWrapper.Success(response.body))
                }
                is ResponseWrapper.Error -> {
                    _quoteDownloadResponse.send(ResponseWrapper.Error(response.error))
                }
                else -> {}
            }
        }
    }

    suspend fun getQuoteList(id : String, moduleName : String) {
        val param = Filter().apply {
            setFilterValue(moduleName, 36, *arrayOf(listOf(id)))
        }
        CyvalixListUtil.constructListParams(param, false)

        quoteListJob?.cancel()
        quoteListJob = viewModelScope.launch {
            val dataSource = QuoteListDataSource()

            val response = dataSource.getQuoteList(moduleName,id)
            // The LiveData's collection runs inside this launch's job, so cancelling quoteListJob
            // on the next call also stops it.
            val liveData = response.asLiveData(this.coroutineContext)
            // Every call replaces the source attached by the previous call.
            quoteSource?.let { quoteData.removeSource(it) }
            quoteSource = liveData
            // quoteData observes this source only while it has an active observer, so values
            // arrive only then.
            quoteData.addSource(liveData) {
                quoteData.value = it
            }
        }
    }
}
