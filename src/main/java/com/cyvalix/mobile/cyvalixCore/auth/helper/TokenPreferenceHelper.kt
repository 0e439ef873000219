/*
 * Stores three token strings in a private SharedPreferences file named after the package plus
 * "token". Each is delegated to a string helper from the util package with an empty default.
 */
package com.cyvalix.mobile.cyvalixCore.auth.helper

import android.content.Context
import com.cyvalix.mobile.cyvalixCore.auth.util.asString

class TokenPreferenceHelper(
    context: Context,
) {
    private var preferenceName: String = "${context.applicationInfo.packageName}token"

    // Shared Pref
    private val sharedPreferences =
        context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)

    /**
     * The value is stored exactly as it is given, and nothing in this class encrypts it.
     */
    var encryptedAuthToken by sharedPreferences.asString("")
    var encryptedPendoApiToken by sharedPreferences.asString("")
    var encryptedProxyToken by sharedPreferences.asString("")

    /**
     * This removes all three tokens at once, and apply writes it to disk in the background.
     */
    fun clear() {
        sharedPreferences.edit().clear().apply()
    }
}
