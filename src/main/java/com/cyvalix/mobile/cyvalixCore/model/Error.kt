package com.cyvalix.mobile.cyvalixCore.model

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * An error with its kind. Callers give the text as either message or errorMessage; both set
 * message.
 */
class Error(val type: Type, message: String = "", errorMessage: String = message) {

    val message: String = errorMessage

    override fun toString(): String = "Error(type=$type, message=$message)"

    override fun equals(other: Any?): Boolean =
        other is Error && other.type == type && other.message == message

    override fun hashCode(): Int = type.hashCode() * 31 + message.hashCode()

    companion object {
        /**
         * Text for a failed call: the network cases get a readable sentence, anything else its own
         * message (or its class name when it has none).
         */
        fun getMessage(throwable: Throwable): String = when (throwable) {
            is UnknownHostException, is ConnectException -> "Network Unavailable"
            is SocketTimeoutException -> "Request timed out"
            else -> throwable.message ?: throwable.javaClass.simpleName
        }
    }
}
