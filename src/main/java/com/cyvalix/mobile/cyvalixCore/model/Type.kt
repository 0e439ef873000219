/*
 * Declares five fixed constants, API through UNAUTHORIZED, with no other data or behavior.
 */
package com.cyvalix.mobile.cyvalixCore.model

enum class Type {
    API,
    DB_ERROR,
    UNKNOWN,
    NO_NETWORK,
    UNAUTHORIZED
}
