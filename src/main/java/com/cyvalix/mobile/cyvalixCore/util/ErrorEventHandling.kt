package com.cyvalix.mobile.cyvalixCore.util

/**
 * Posted on the EventBus when a reply ends the session (HttpStatusCode.UNAUTHORIZED and the
 * like); errorCodeValue is the HTTP status.
 */
class ErrorEventHandling(val errorCodeValue: Int)
