package com.cyvalix.mobile.cyvalixCore.api

/**
 * Outcome of a call: Success with the body, Error with the error, or Loading while it is under
 * way. Nothing in the unused slot lets each case fit any ResponseWrapper<T, E>.
 */
sealed class ResponseWrapper<out T, out E> {
    data class Success<out T>(val body: T) : ResponseWrapper<T, Nothing>()
    data class Error<out E>(val error: E) : ResponseWrapper<Nothing, E>()
    class Loading : ResponseWrapper<Nothing, Nothing>() {
        override fun toString(): String = "Loading"
    }
}
