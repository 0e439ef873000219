package com.cyvalix.mobile.cyvalixCore.api

import com.cyvalix.mobile.cyvalixCore.model.Error
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.HeaderMap
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The backend calls, made by API.newApiSource. A url is a path on the base URL ("/<app>/api/...")
 * or a full URL. Every reply comes back unread as Success(body) or Error(error).
 */
interface ApiSource {

    @GET
    suspend fun get(@Url url: String): ResponseWrapper<ResponseBody, Error>

    /** A GET whose JSON reply the caller parses itself (e.g. with Gson's JsonParser). */
    @GET
    suspend fun getG(@Url url: String): ResponseWrapper<ResponseBody, Error>

    @GET
    suspend fun getAttachments(@Url url: String): ResponseWrapper<ResponseBody, Error>

    @POST
    suspend fun post(@Url url: String, @Body body: RequestBody = ByteArray(0).toRequestBody()): ResponseWrapper<ResponseBody, Error>

    @POST
    suspend fun postJsonObject(@Url url: String, @Body body: RequestBody): ResponseWrapper<ResponseBody, Error>

    /** Uploads a (multipart) file body. */
    @POST
    suspend fun postFile(@Url url: String, @Body body: RequestBody): ResponseWrapper<ResponseBody, Error>

    /** A POST with headers of the caller's own, which take the place of the default ones. */
    @POST
    suspend fun customPost(
        @Url url: String,
        @Body body: RequestBody,
        @HeaderMap headers: Map<String, String>,
    ): ResponseWrapper<ResponseBody, Error>

    @PATCH
    suspend fun patch(@Url url: String, @Body body: RequestBody): ResponseWrapper<ResponseBody, Error>

    @HTTP(method = "DELETE", hasBody = true)
    suspend fun delete(@Url url: String, @Body body: RequestBody): ResponseWrapper<ResponseBody, Error>
}
