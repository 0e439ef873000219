/*
 * Sends safety plan JSON to the server through the shared API source, either as a PATCH to a URL
 * built from the object's moduleName and id, or as a POST to the bulk-create URL. Both methods
 * check connectivity first and return a NO_NETWORK error when offline, without making a request.
 * On success the response body is read fully into a string and wrapped in a new body with the same
 * content type. Errors and loading states are passed on as new wrappers of the same type.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.data

import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.Type
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import com.cyvalix.mobile.cyvalixPortal.R

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody

import org.json.JSONObject

class SafetyPlanDataSource {
    suspend fun safetyPlanPatch(jsonObject: JSONObject): ResponseWrapper<ResponseBody, Error> {
        // Because this check comes first, an offline call returns before the JSON is read, so a
        // malformed object is not noticed until the device is online.
        if (!CyvalixUtil.instance.isOnline()) {
            return ResponseWrapper.Error(
                Error(
                    type = Type.NO_NETWORK,
                    message = CyvalixUtil.instance.appContext
                        .resources
                        .getString(R.string.network_unavailable)
                )
            )
        }
        val requestBody =
            jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        // getString and getLong throw JSONException if moduleName or id is missing, or if id is
        // not numeric, and nothing here catches it.
        val url = UrlBuilder.patchUrl(jsonObject.getString("moduleName"),jsonObject.getLong("id"))
        // Rebuild the wrapper so the same response type is returned to the caller
        return when (val wrapper = API.newApiSource().patch(url, requestBody)) {
            is ResponseWrapper.Success -> {
                // string() reads the whole stream and closes it, so a fresh body is built from the
                // text and the caller can still read it once the connection is released.
                val content = wrapper.body.string()
                ResponseWrapper.Success(content.toResponseBody(wrapper.body.contentType()))
            }

            is ResponseWrapper.Error -> {
                ResponseWrapper.Error(wrapper.error)
            }

            is ResponseWrapper.Loading -> {
                ResponseWrapper.Loading()
            }
        }
    }

    suspend fun bulkCreate(jsonObject: JSONObject): ResponseWrapper<ResponseBody, Error> {
        if (!CyvalixUtil.instance.isOnline()) {
            return ResponseWrapper.Error(
                Error(
                    type = Type.NO_NETWORK,
                    message = CyvalixUtil.instance.appContext
                        .resources
                        .getString(R.string.network_unavailable)
                )
            )
        }

        // The whole object is sent as-is; unlike the patch, no keys are required from it.
        val requestBody =
            jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        // Rebuild the wrapper so the same response type is returned to the caller
        return when (val wrapper = API.newApiSource().post(UrlBuilder.bulkCreate(), requestBody)) {
            is ResponseWrapper.Success -> {
                val content = wrapper.body.string()
                ResponseWrapper.Success(content.toResponseBody(wrapper.body.contentType()))
            }

            is ResponseWrapper.Error -> {
                ResponseWrapper.Error(wrapper.error)
            }

            is ResponseWrapper.Loading -> {
                ResponseWrapper.Loading()
            }
        }
    }
}
