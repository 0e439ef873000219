package com.cyvalix.mobile.cyvalixCore.util

/**
 * Posted on the EventBus when a newer app version is out; forceUpdate when this one is no longer
 * supported.
 */
class AppUpdateEvent(val forceUpdate: Boolean)
