/*
 * Result holding either a success body T or an error U, never both.
 */
package com.mobile.cyvalix.cyvalix_offline

internal sealed class WorkResponseWrapper<out T: Any, out U: Any> {
    data class Success<out T: Any>(val body: T): WorkResponseWrapper<T, Nothing>()
    data class Error<out U: Any>(val error: U): WorkResponseWrapper<Nothing, U>()
}
