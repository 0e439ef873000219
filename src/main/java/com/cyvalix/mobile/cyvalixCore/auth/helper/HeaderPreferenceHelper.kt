/*
 * Persists the current org name, tab ids, site id and org group name in a private
 * SharedPreferences file for this app. Each property is delegated to a helper from the util
 * package, bound to this file and given its default. The explicit accessors at the end expose the
 * same properties to callers under the property names.
 */
package com.cyvalix.mobile.cyvalixCore.auth.helper

import android.content.Context
import com.cyvalix.mobile.cyvalixCore.auth.util.asLinkedList
import com.cyvalix.mobile.cyvalixCore.auth.util.asLong
import com.cyvalix.mobile.cyvalixCore.auth.util.asString
import java.util.LinkedList

class HeaderPreferenceHelper(
    context: Context,
) {
    /**
     * The package name is joined directly with "header", with no separator, so com.example gives
     * com.exampleheader.
     */
    private var preferenceName: String = "${context.applicationInfo.packageName}header"

    // Shared Pref
    private val sharedPreferences =
        context.getSharedPreferences(
            preferenceName,
            Context.MODE_PRIVATE,
        )

    var currentOrgName by sharedPreferences.asString("")
    /**
     * The delegate is given an empty LinkedList as the default for the tab ids.
     */
    var currentTabIds by sharedPreferences.asLinkedList(
        LinkedList(),
    )

    /**
     * The delegate is given -1L as the default for the site id.
     */
    var currentSiteId by sharedPreferences.asLong(-1L)
    var currentOrgGroupName by sharedPreferences.asString("")

    /**
     * This removes every key in this file only, and apply writes it to disk in the background.
     */
    fun clear() {
        sharedPreferences.edit().clear().apply()
    }

    // Java-style accessors HeaderUtil uses.
    @JvmName("currentOrgName") fun getCurrentOrgName() = currentOrgName
    /**
     * The JVM name has no get or set prefix, so it does not clash with the accessors Kotlin
     * generates for the property. The getter and setter share that name and are told apart by
     * their parameters.
     */
    @JvmName("currentOrgName") fun setCurrentOrgName(currentOrgName: String) { this.currentOrgName = currentOrgName }
    @JvmName("currentTabIds") fun getCurrentTabIds() = currentTabIds
    @JvmName("currentTabIds") fun setCurrentTabIds(currentTabIds: LinkedList<String>) { this.currentTabIds = currentTabIds }
    @JvmName("currentSiteId") fun getCurrentSiteId() = currentSiteId
    @JvmName("currentSiteId") fun setCurrentSiteId(currentSiteId: Long) { this.currentSiteId = currentSiteId }
    @JvmName("currentOrgGroupName") fun getCurrentOrgGroupName() = currentOrgGroupName
    @JvmName("currentOrgGroupName") fun setCurrentOrgGroupName(currentOrgGroupName: String) { this.currentOrgGroupName = currentOrgGroupName }
}
