/*
 * Base for summary view models. Subclasses fill summaryData when getSummary runs, callers publish
 * a primary value through setPrimaryValue, and setNavigator stores the Navigator that data
 * returns.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.base.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

abstract class BaseSummaryVM : BaseViewModel() {

    open var summaryData = MediatorLiveData<ResponseWrapper<String, Error>>()

    private var _primaryValue = MutableSharedFlow<String>()
    val primaryValue = _primaryValue.asSharedFlow()

    /**
     * Returned by data, this keeps its default Navigator until setNavigator is first called.
     */
    private var _data = Navigator("" , -1L)
    val data: Navigator
        get() = _data


    abstract fun getSummary()

    /**
     * The value is emitted on viewModelScope, so callers need not suspend. With no replay, it
     * reaches only current collectors, and the launch is cancelled if the view model is cleared
     * first.
     */
    fun setPrimaryValue(value : String){
        viewModelScope.launch {
            _primaryValue.emit(value)
        }
    }

    fun setNavigator(data: Navigator) {
        _data = data
    }
}
