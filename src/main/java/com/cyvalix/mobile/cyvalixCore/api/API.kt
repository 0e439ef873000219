package com.cyvalix.mobile.cyvalixCore.api

import android.webkit.CookieManager
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.auth.HeaderUtil
import com.cyvalix.mobile.cyvalixCore.auth.model.HeaderDetails
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.Type
import com.cyvalix.mobile.cyvalixCore.util.NetworkResponseCall
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type as JavaType
import java.util.concurrent.TimeUnit

/**
 * Builds ApiSources on OkHttp + Retrofit. All sources share one client (connection pool and
 * dispatcher), so cancelAllRequests stops every call under way.
 */
object API {

    private const val HEADER_AUTH = "Authorization"
    private const val HEADER_PROXY_TOKEN = "X-Proxy-Token"
    private const val HEADER_ORG = "X-Current-Org"
    private const val HEADER_ORG_GROUP = "x-org-group"
    private const val HEADER_SITE = "x-current-site"

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    /**
     * A source on the stored base URL (PreferenceHelper.baseUrl). Callers name the details either
     * headerDetails or headers.
     */
    fun newApiSource(
        headerDetails: HeaderDetails = HeaderDetails(),
        headers: HeaderDetails = headerDetails,
    ): ApiSource = newApiSource(CyvalixUtil.getInstance().getPreference().baseUrl, headers)

    fun newApiSource(baseUrl: String, headerDetails: HeaderDetails): ApiSource {
        val builder = client.newBuilder().addInterceptor(headerInterceptor(headerDetails))
        if (!headerDetails.taskExecutor) {
            builder.dispatcher(Dispatcher())
        }
        return Retrofit.Builder()
            .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
            .client(builder.build())
            .addCallAdapterFactory(NetworkResponseAdapterFactory)
            .build()
            .create(ApiSource::class.java)
    }

    /**
     * Cancels every queued and running call on the shared dispatcher.
     */
    fun cancelAllRequests() {
        client.dispatcher.cancelAll()
    }

    /**
     * Adds the session headers at send time, so a token or site changed after the source was
     * built is still used. Headers the call sets itself are kept.
     */
    private fun headerInterceptor(details: HeaderDetails) = Interceptor { chain ->
        val original = chain.request()
        val headerUtil = HeaderUtil.getInstance()
        val headers: MutableMap<String, String> =
            if (details.addHeaders) headerUtil.getTabHeadersMap() else headerUtil.getDefaultHeaderMap()
        if (!details.isAuthRequired) {
            headers.remove(HEADER_AUTH)
            headers.remove(HEADER_PROXY_TOKEN)
        }
        if (!details.addOrgHeader) {
            headers.remove(HEADER_ORG)
            headers.remove(HEADER_ORG_GROUP)
        }
        if (!details.add_siteId) {
            headers.remove(HEADER_SITE)
        } else if (!details.selectedSiteId) {
            headers[HEADER_SITE] = "-1"
        }
        if (details.isJsonHeader) {
            headers["Accept"] = "application/json"
        }
        if (!details.addGZip) {
            headers["Accept-Encoding"] = "identity"
        }
        if (details.getCookieData) {
            CookieManager.getInstance().getCookie(original.url.toString())?.let { headers["Cookie"] = it }
        }
        val request = original.newBuilder()
        for ((name, value) in headers) {
            if (original.header(name) == null) {
                request.header(name, value)
            }
        }
        chain.proceed(request.build())
    }

    /**
     * Makes suspend functions returning ResponseWrapper<S, E> go through NetworkResponseCall.
     */
    private object NetworkResponseAdapterFactory : CallAdapter.Factory() {
        override fun get(returnType: JavaType, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
            val wrapperType = getParameterUpperBound(0, returnType)
            if (getRawType(wrapperType) != ResponseWrapper::class.java || wrapperType !is ParameterizedType) return null
            val successType = getParameterUpperBound(0, wrapperType)
            return object : CallAdapter<Any, Call<ResponseWrapper<Any, Error>>> {
                override fun responseType(): JavaType = successType
                override fun adapt(call: Call<Any>): Call<ResponseWrapper<Any, Error>> =
                    NetworkResponseCall(call, ErrorBodyConverter)
            }
        }
    }

    /**
     * An error reply's text: its JSON "message" (or "errorMessage") when it has one, else the
     * body as it is.
     */
    private object ErrorBodyConverter : Converter<ResponseBody, Error> {
        override fun convert(value: ResponseBody): Error {
            val text = value.string()
            val message = try {
                val json = JSONObject(text)
                json.optString("message").ifEmpty { json.optString("errorMessage") }.ifEmpty { text }
            } catch (e: Exception) {
                text
            }
            return Error(Type.API, message)
        }
    }
}
