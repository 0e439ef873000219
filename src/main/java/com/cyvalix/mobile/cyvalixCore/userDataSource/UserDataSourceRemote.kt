/*
 * Wraps the user account calls to the server as suspend functions on one object. Each function
 * opens a fresh API source and returns its ResponseWrapper. Most return the raw response body for
 * the caller to read. Only the organisation lookup parses the reply into model objects.
 */
package com.cyvalix.mobile.cyvalixCore.userDataSource

import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.Org
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.isNotEmptyOrNull
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject

object UserDataSourceRemote {

    /**
     * Both passwords are sent as one JSON object under the keys currentPassword and newPassword,
     * with a UTF-8 JSON media type.
     */
    suspend fun changePassword(currentPassword: String, newPassword: String): ResponseWrapper<ResponseBody, Error> =
        API.newApiSource().postJsonObject(UrlBuilder.postChangePassword(),
            JSONObject().put("currentPassword", currentPassword).put("newPassword", newPassword).toString()
                .toRequestBody("application/json; charset=utf-8".toMediaType()))

    /**
     * The caller builds the upload body, and it is handed to postFile unchanged.
     */
    suspend fun uploadProfilePic(body: RequestBody): ResponseWrapper<ResponseBody, Error> = API.newApiSource().postFile(UrlBuilder.postProfilePic(), body)

    /**
     * Removal posts to its URL with no request body.
     */
    suspend fun removeProfilePic(): ResponseWrapper<ResponseBody, Error> = API.newApiSource().post(UrlBuilder.postRemoveProfilePic())

    suspend fun getOrgsList(): ResponseWrapper<out List<Org>, Error> {
        val response =
            API.newApiSource().get(UrlBuilder.getOrgsUrl())

        return when (response) {
            is ResponseWrapper.Error -> {
                return ResponseWrapper.Error(response.error)
            }

            is ResponseWrapper.Success -> {
                val orgList = mutableListOf<Org>()
                val json = JsonParser.parseString(response.body.string())
                // The list is filled only when result holds a non-empty Orgs entry that is a JSON
                // array. Otherwise the call still succeeds, with an empty list.
                if (json["result"].isNotEmptyOrNull("Orgs") && json["result"]["Orgs"].isJsonArray) {
                    val orgs = json["result"]["Orgs"].asJsonArray
                    // Each array element becomes one Org read by key, so an array of three entries
                    // yields three Orgs in the same order.
                    orgs.forEach { org ->
                        orgList.add(
                            Org(
                                name = org.getString("name"),
                                orgId = org.getLong("orgId"),
                                domain = org.getString("domain"),
                                groupName = org.getString("groupName"),
                            )
                        )
                    }
                }

                return ResponseWrapper.Success(orgList)
            }
            is ResponseWrapper.Loading -> {
                ResponseWrapper.Loading()
            }
        }

    }
}
