/*
 * Callback that reports login and account-API progress as a state, with an optional payload and
 * exception.
 */
package com.cyvalix.mobile.cyvalixCore.auth

interface CyvalixListener<in T> {
    fun loginStatusListener(state: STATE, message: T? = null, e: Exception? = null)
    enum class STATE {
        LOGIN_INITIATED,
        LOGIN_SUCCESSFUL,
        LOGIN_FAILED,
        ACCOUNT_API_INITIATED,
        ACCOUNT_API_SUCCESSFUL,
        ACCOUNT_API_FAILED,
        ERROR
    }
}
