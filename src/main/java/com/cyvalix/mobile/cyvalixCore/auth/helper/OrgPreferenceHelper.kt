/*
 * Stores org-level settings in a private SharedPreferences file named after the package plus
 * "org". Each setting is delegated to a helper from the util package with its default. The name
 * has to be set before the preferences are opened.
 */
package com.cyvalix.mobile.cyvalixCore.auth.helper

import android.content.Context
import com.cyvalix.mobile.cyvalixCore.auth.util.asBoolean
import com.cyvalix.mobile.cyvalixCore.auth.util.asLong
import com.cyvalix.mobile.cyvalixCore.auth.util.asString

class OrgPreferenceHelper(
    context: Context,
) {
    private lateinit var preferenceName: String

    /**
     * Initializers run in the order they are declared, so this block runs before sharedPreferences
     * reads preferenceName. Moving that property above this block would throw because the name
     * would not be set yet.
     */
    init {
        preferenceName = "${context.applicationInfo.packageName}org"
    }

    // Shared Pref
    private val sharedPreferences =
        context.getSharedPreferences(
            preferenceName,
            Context.MODE_PRIVATE,
        )

    var hideWOGallerySetting by sharedPreferences.asBoolean(false)
    var isGallerySettingChecked by sharedPreferences.asBoolean(false)
    var domainURL by sharedPreferences.asString("")
    /**
     * The delegate is given -1L as the default for the org id.
     */
    var orgId by sharedPreferences.asLong(-1L)
    var orgGroupName by sharedPreferences.asString("")

    /**
     * This removes every key in this file, and apply writes it to disk in the background.
     */
    fun clear() {
        sharedPreferences.edit().clear().apply()
    }

    // Java-style accessors some callers use.
    @JvmName("domainURL") fun getDomainURL() = domainURL
    @JvmName("domainURL") fun setDomainURL(value: String) { domainURL = value }
    @JvmName("orgGroupName") fun getOrgGroupName() = orgGroupName
    /**
     * Java callers see gallerySettingChecked(), which does not clash with the getter Kotlin
     * generates for the property.
     */
    @JvmName("gallerySettingChecked") fun isGallerySettingChecked() = isGallerySettingChecked
}
