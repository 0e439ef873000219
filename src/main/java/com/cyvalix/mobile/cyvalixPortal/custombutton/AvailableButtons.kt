package com.cyvalix.mobile.cyvalixPortal.custombutton

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.v2ViewList.DataSourceRemote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Publishes the custom buttons the record offers now; a failed request publishes none, so no
 * stale buttons stay on screen.
 */
internal suspend fun availableBtnRequest(jsonObject: JSONObject, viewModel: CustomButtonViewModel) {
    val result = withContext(Dispatchers.IO) { DataSourceRemote.getAvailableButtons(jsonObject) }
    viewModel._customBtnList.emit(if (result is ResponseWrapper.Success) result.body else emptyList())
}
