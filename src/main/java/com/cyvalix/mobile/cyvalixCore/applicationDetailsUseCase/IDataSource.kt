package com.cyvalix.mobile.cyvalixCore.applicationDetailsUseCase

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error
import okhttp3.ResponseBody

/**
 * Source of the application details: the application, its layouts and the user's role.
 */
interface IDataSource {

    suspend fun getData(): ResponseWrapper<ResponseBody, Error>
}
