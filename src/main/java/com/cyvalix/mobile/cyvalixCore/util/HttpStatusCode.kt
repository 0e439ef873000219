package com.cyvalix.mobile.cyvalixCore.util

/**
 * HTTP statuses the app tells apart. The session ones end the session (see NetworkResponseCall);
 * desc is the message shown when an error reply carries no body of its own.
 */
enum class HttpStatusCode(val code: Int, val desc: String) {
    BAD_REQUEST(400, "Bad request"),
    UNAUTHORIZED(401, "Unauthorized"),
    FORBIDDEN(403, "Forbidden"),
    NOT_FOUND(404, "Not found"),
    REQUEST_TIMEOUT(408, "Request timed out"),
    SESSION_INACTIVE(419, "Session inactive"),
    LOGIN_TIME_OUT(440, "Login timed out"),
    INTERNAL_SERVER_ERROR(500, "Internal server error"),
    BAD_GATEWAY(502, "Bad gateway"),
    SERVICE_UNAVAILABLE(503, "Service unavailable"),
    GATEWAY_TIMEOUT(504, "Gateway timed out"),
}
