/*
 * Backs a summary widget by holding two MediatorLiveData that mirror the latest remote fetch of
 * field definitions and of field values, and by relaying UI events to observers through
 * SharedFlows. These events are card data, clicks, group lists and refresh requests, and each is
 * emitted from viewModelScope so callers never suspend. Two boolean flags track the two API calls;
 * setting either one emits an SWApiStatus snapshot that carries both flags together. The fetch
 * methods can be called repeatedly, and only the source from the most recent call keeps updating
 * its LiveData. The SharedFlows use default settings with no replay, so anything emitted while
 * nothing is collecting is dropped.
 */
package com.cyvalix.mobile.cyvalix_ui.summaryWidget

import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.summary.V3Summary
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.data.SummaryWidgetRemote
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.data.model.SummaryCardModel
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.data.model.SummaryFields
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.data.model.SummaryItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class SummaryWidgetViewModel : ViewModel() {

    /**
     * Changed only by setFieldApiStatus and setFieldValuesApiStatus, and always read as a pair
     * when a status snapshot is built.
     */
    private var _fieldApi = false
    private var _fieldValueApi = false
    val summaryFields = MediatorLiveData<ResponseWrapper<SummaryFields, Error>>()
    var summaryFileldValues = MediatorLiveData<ResponseWrapper<BaseModule, Error>>()
    val fieldApi get() = _fieldApi
    val fieldValueApi get() = _fieldValueApi
    /**
     * Holds the LiveData currently attached to summaryFields, so that the next fetch can detach it
     * before attaching its own.
     */
    private var fieldsSource: LiveData<*>? = null
    private var fieldValuesSource: LiveData<*>? = null

    private val _SWApiStatus = MutableSharedFlow<SWApiStatus>()
    val sWApiStatus: SharedFlow<SWApiStatus> = _SWApiStatus.asSharedFlow()

    private var _summaryCardData = MutableSharedFlow<SummaryCardModel>()
    val summaryCardData = _summaryCardData.asSharedFlow()

    /**
     * Unlike the other event flows this one is internal, so code elsewhere in the module can emit
     * into it directly and skip the type and clickable checks in onClickSingleLookup.
     */
    internal var _onClickSingleLookup = MutableSharedFlow<SummaryItem>()
    val onClickSingleLookup = _onClickSingleLookup.asSharedFlow()

    private var _onClickAttachment = MutableSharedFlow<SummaryItem>()
    val onClickAttachment = _onClickAttachment.asSharedFlow()

    private var _onClickMultiEnum = MutableSharedFlow<SummaryItem>()
    val onClickMultiEnum = _onClickMultiEnum.asSharedFlow()

    private val _onClickCardMore = MutableSharedFlow<Boolean>()
    val onClickCardMore = _onClickCardMore.asSharedFlow()

    private var _summaryGroupList = MutableSharedFlow<List<SummaryGroup>>()
    val summaryGroupList = _summaryGroupList.asSharedFlow()

    private val _refreshSummary = MutableSharedFlow<Boolean>()
    val refreshSummary = _refreshSummary.asSharedFlow()

    fun setSummaryCardData(summaryCardModel: SummaryCardModel) {
        viewModelScope.launch {
            _summaryCardData.emit(summaryCardModel)
        }
    }

    fun setOnClickCardMore() {
        viewModelScope.launch {
            _onClickCardMore.emit(true)
        }
    }

    fun getSummaryFields(moduleName: String, summaryId: Long) {
        viewModelScope.launch {
            val response =
                SummaryWidgetRemote().getSummaryFields(moduleName, summaryId)
            // asLiveData collects the flow only while the LiveData is active, and through the
            // mediator that happens only while summaryFields itself has active observers.
            val liveData = response.asLiveData(coroutineContext)
            // Each call replaces the source added by the previous call.
            fieldsSource?.let { summaryFields.removeSource(it) }
            fieldsSource = liveData
            summaryFields.addSource(liveData) {
                summaryFields.value = it
            }
        }
    }

    fun getSummaryFieldValues(moduleName: String, summaryId: Long) {
        viewModelScope.launch {
            val response = V3Summary().getSummary(moduleName, summaryId)
            val liveData = response.asLiveData(coroutineContext)
            // Follows the same replace-previous-source rule as getSummaryFields, here for the
            // field-value response.
            fieldValuesSource?.let { summaryFileldValues.removeSource(it) }
            fieldValuesSource = liveData
            summaryFileldValues.addSource(liveData) {
                summaryFileldValues.value = it
            }
        }
    }

    fun setFieldApiStatus(value: Boolean, errorMsg: String = "") {
        viewModelScope.launch {
            // Only this flag changes, while the other keeps its last value. For example, calling
            // setFieldApiStatus(true) while fieldValueApi is still false emits a status built from
            // true, false and errorMsg.
            _fieldApi = value
            val apiStatus = SWApiStatus(
                fieldApi, fieldValueApi, errorMsg
            )
            _SWApiStatus.emit(apiStatus)

        }
    }

    fun setFieldValuesApiStatus(value: Boolean, errorMsg: String = "") {
        viewModelScope.launch {
            // Mirrors setFieldApiStatus: it updates only the value flag and then emits a snapshot
            // of both flags.
            _fieldValueApi = value
            val apiStatus = SWApiStatus(
                fieldApi, fieldValueApi, errorMsg
            )
            _SWApiStatus.emit(apiStatus)
        }
    }

    fun setSummaryGroupList(list: List<SummaryGroup>) {
        viewModelScope.launch {
            _summaryGroupList.emit(list)
        }
    }

    fun onClickSingleLookup(summaryItem: SummaryItem) {
        viewModelScope.launch {
            // Only items of type 1 are handled, and any other type is ignored without feedback. A
            // type 1 item that is not clickable shows a toast instead of emitting.
            if (summaryItem.type == 1) {
                if (summaryItem.clickable) {
                    _onClickSingleLookup.emit(summaryItem)
                } else {
                    // The application context from CyvalixUtil is used here because the ViewModel
                    // holds no view or activity context.
                    Toast.makeText(
                        CyvalixUtil.instance.appContext,
                        CyvalixUtil.instance.appContext.getString(R.string.no_read_permissions),
                        Toast.LENGTH_SHORT
                    ).show()
                }

            }
        }
    }

    fun onClickAttachment(summaryItem: SummaryItem) {
        viewModelScope.launch {
            _onClickAttachment.emit(summaryItem)
        }
    }

    fun onClickMultiEnum(summaryItem: SummaryItem) {
        viewModelScope.launch {
            _onClickMultiEnum.emit(summaryItem)
        }
    }

    fun refreshSummaryWidget(value: Boolean) {
        viewModelScope.launch {
            _refreshSummary.emit(value)
        }
    }

    /**
     * Ignores modelClass and returns a new SummaryWidgetViewModel for every request, relying on an
     * unchecked cast to T.
     */
    class BaseVMFactory : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SummaryWidgetViewModel() as T
        }
    }

}
