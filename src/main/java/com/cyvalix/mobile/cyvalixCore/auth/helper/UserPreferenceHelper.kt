/*
 * Stores per-user app state in a private SharedPreferences file named after the package plus
 * "user". Each property is delegated to a helper from the util package with its default. The name
 * is set in init before the file is opened.
 */
package com.cyvalix.mobile.cyvalixCore.auth.helper

import android.content.Context
import com.cyvalix.mobile.cyvalixCore.auth.util.asBoolean
import com.cyvalix.mobile.cyvalixCore.auth.util.asInt
import com.cyvalix.mobile.cyvalixCore.auth.util.asLong
import com.cyvalix.mobile.cyvalixCore.auth.util.asString

class UserPreferenceHelper(
    context: Context,
) {
    private lateinit var preferenceName: String

    /**
     * This block must stay above sharedPreferences, because property initializers run in the order
     * they are declared.
     */
    init {
        preferenceName = "${context.applicationInfo.packageName}user"
    }

    // Shared Pref
    private val sharedPreferences =
        context.getSharedPreferences(
            preferenceName,
            Context.MODE_PRIVATE,
        )

    var stalenessDays by sharedPreferences.asLong(-1L)
    var lastAppUpdateAlertTime by sharedPreferences.asLong(-1L)
    /**
     * The default here is true, unlike the other flags in these helpers, which default to false.
     */
    var shownPushNotificationPermission by sharedPreferences.asBoolean(true)
    var prevUserEmail by sharedPreferences.asString("")
    var sessionErrorCode by sharedPreferences.asInt(-1)

    fun clear() {
        sharedPreferences.edit().clear().apply()
    }

    /**
     * Only the setter gets a JVM name, so Java callers read the value through the getter Kotlin
     * generates for the property.
     */
    @JvmName("lastAppUpdateAlertTime") fun setLastAppUpdateAlertTime(value: Long) { lastAppUpdateAlertTime = value }
}
