package com.cyvalix.mobile.cyvalixCore.applicationDetailsUseCase

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.ApplicationDetails
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.Type
import okhttp3.ResponseBody

/**
 * Starts as a DB_ERROR result, so readers get an error until saveData stores a value.
 */
object DataSourceLocal : IDataSource {
    var applicationDetails: ResponseWrapper<ApplicationDetails, Error> =
        ResponseWrapper.Error(
            Error(
                Type.DB_ERROR,
                "Error while fetching"
            )
        )

    fun saveData(item: ResponseWrapper<ApplicationDetails, Error>?) {
        // A null item is ignored and the previous value is kept.
        item?.let { this.applicationDetails = it }
    }

    fun getApplicationData(): ResponseWrapper<ApplicationDetails, Error> {
        return this.applicationDetails
    }

    override suspend fun getData(): ResponseWrapper<ResponseBody, Error> {
        TODO("Not yet implemented")
    }
}
