/*
 * Keeps the latest application-details result in one process-wide object and replays it as a data
 * source. saveData stores a wrapper, getApplicationData returns it unchanged, and getData
 * re-encodes it as a JSON response body so consumers can treat it like a remote reply. Until a
 * save happens, both reads report a DB_ERROR wrapper.
 */
package com.cyvalix.mobile.cyvalixCore.applicationDetailsUseCase

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.ApplicationDetails
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.Type
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody

object DataSourceLocal : IDataSource {
    /**
     * Starts as a DB_ERROR wrapper, so a read before any save yields an error rather than null.
     */
    var applicationDetails: ResponseWrapper<ApplicationDetails, Error> =
        ResponseWrapper.Error(
            Error(
                Type.DB_ERROR,
                "Error while fetching"
            )
        )

    /**
     * A null item is ignored, which keeps the previous value instead of clearing it.
     */
    fun saveData(item: ResponseWrapper<ApplicationDetails, Error>?) {
        item?.let { this.applicationDetails = it }
    }

    fun getApplicationData(): ResponseWrapper<ApplicationDetails, Error> {
        return this.applicationDetails
    }

    // The stored details as a JSON body, in the shape the remote source delivers them.
    override suspend fun getData(): ResponseWrapper<ResponseBody, Error> {
        // Reads the property once into a local so the smart cast holds. A Success body is
        // serialized with Gson, an Error keeps the same error object, and Loading becomes a fresh
        // Loading.
        return when (val details = applicationDetails) {
            is ResponseWrapper.Success -> ResponseWrapper.Success(Gson().toJson(details.body).toResponseBody("application/json; charset=utf-8".toMediaType()))
            is ResponseWrapper.Error -> ResponseWrapper.Error(details.error)
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }
}
