/*
 * Adapts a Retrofit call so that every outcome reaches the caller's onResponse as a
 * ResponseWrapper: Success with the body, or Error carrying a model Error built from the converted
 * error body, a status description or the thrown exception. Session and authorization status codes
 * instead post an ErrorEventHandling event on the default EventBus and call API.cancelAllRequests,
 * and for those the callback is not called at all. Only enqueue is supported; the other Call
 * methods forward to the wrapped delegate.
 */
package com.cyvalix.mobile.cyvalixCore.util

import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.Type
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import java.io.IOException

/** The error type of every call: replies that fail carry a model Error. */
private typealias E = Error

/**
 * delegate performs the real request; errorConverter turns a non-empty error body into an Error.
 */
class NetworkResponseCall<S>(

    private val delegate: Call<S>,
    private val errorConverter: Converter<ResponseBody, E>

) : Call<ResponseWrapper<S, E>> {

    /**
     * Callers only receive onResponse; transport failures are folded into it too.
     */
    override fun enqueue(callback: Callback<ResponseWrapper<S, E>>) {

        delegate.enqueue(object : Callback<S> {

            override fun onResponse(call: Call<S>, response: Response<S>) {

                // For unsuccessful replies Retrofit leaves body null and puts the payload in
                // errorBody.
                val body = response.body()
                val code = response.code()
                val error = response.errorBody()

                // These codes end here without answering callback, so a caller must not wait on a
                // reply for them.
                when(code){
                    HttpStatusCode.SESSION_INACTIVE.code,
                    HttpStatusCode.FORBIDDEN.code,
                    HttpStatusCode.UNAUTHORIZED.code,
                    HttpStatusCode.LOGIN_TIME_OUT.code -> {
                        val errorEventHandling  = ErrorEventHandling(code)
                        EventBus.getDefault().post(errorEventHandling)
                        API.cancelAllRequests()
                    }
                    else -> {
                        when {
                            response.isSuccessful -> {
                                // A successful reply with no body, such as a 204, becomes an Error
                                // "Body is empty" rather than a Success.
                                if (body != null) {
                                    callback.onResponse(
                                        this@NetworkResponseCall,
                                        Response.success(ResponseWrapper.Success(body))
                                    )
                                } else {
                                    callback.onResponse(
                                        this@NetworkResponseCall, Response.success(
                                            ResponseWrapper.Error(
                                                Error(
                                                    Type.API,
                                                    "Body is empty"
                                                )
                                            )
                                        )
                                    )
                                }
                            }
                            else -> {
                                // The converted body is used only when one exists with a non-zero
                                // length and the converter does not throw; an unknown length (-1)
                                // still goes through conversion.
                                val errorBody = when {
                                    error == null -> null
                                    error.contentLength() == 0L -> null
                                    else -> try {
                                        errorConverter.convert(error)
                                    } catch (ex: Exception) {
                                        null
                                    }
                                }
                                if (errorBody != null) {
                                    callback.onResponse(
                                        this@NetworkResponseCall,
                                        Response.success(ResponseWrapper.Error(errorBody))
                                    )
                                } else {
                                    // Fallback message: the desc of the HttpStatusCode whose code
                                    // matches, or "" when no entry matches.
                                    val errorMessage = HttpStatusCode.values().find {
                                        code == it.code
                                    }?.desc ?: ""
                                    ResponseWrapper.Error(
                                        Error(
                                            Type.API,
                                            errorMessage
                                        )

                                    )
                                    // Wrapped in Response.success so the callback treats the error
                                    // as data, not as a failed call.
                                    callback.onResponse(
                                        this@NetworkResponseCall, Response.success(
                                            ResponseWrapper.Error(
                                                Error(
                                                    Type.API,
                                                    errorMessage
                                                )
                                            )
                                        )
                                    )
                                }
                            }
                        }

                    }

                }

            }

            // IOExceptions and every other throwable become the same API-typed Error, delivered
            // through onResponse.
            override fun onFailure(call: Call<S>, throwable: Throwable) {
                val errorResponse = when (throwable) {
                    is IOException -> ResponseWrapper.Error(
                        Error(
                            Type.API,
                            Error.getMessage(throwable)
                        )

                    )
                    else -> {
                        ResponseWrapper.Error(
                            Error(
                                Type.API,
                                Error.getMessage(throwable)
                            )
                        )
                    }
                }
                callback.onResponse(this@NetworkResponseCall, Response.success(errorResponse))
            }

        })
    }

    override fun isExecuted() = delegate.isExecuted

    /**
     * Retrofit calls run once, so a clone wraps a fresh copy of the delegate with the same
     * converter.
     */
    override fun clone() = NetworkResponseCall(delegate.clone(), errorConverter)

    override fun isCanceled() = delegate.isCanceled

    /**
     * Cancelling the delegate makes it report failure, which onFailure turns into an Error
     * response.
     */
    override fun cancel() = delegate.cancel()

    /**
     * Synchronous use is refused; only enqueue delivers results.
     */
    override fun execute(): Response<ResponseWrapper<S, E>> =
        throw UnsupportedOperationException("NetworkResponseCall doesn't support execute")

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()
}
