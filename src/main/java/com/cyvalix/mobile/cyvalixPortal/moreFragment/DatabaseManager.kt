package com.cyvalix.mobile.cyvalixPortal.moreFragment

import android.view.View
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.base.AlertUtil
import com.cyvalix.mobile.cyvalixCore.v2ViewList.DataSourceRemote
import com.cyvalix.mobile.cyvalixPortal.util.LogoutUtil
import com.google.android.material.snackbar.Snackbar

/**
 * Clears the cached app data before a restart from the splash screen, which then syncs again.
 */
object DatabaseManager {

    suspend fun reloadDataInBackground() {
        LogoutUtil.clearOnReload()
    }
}

/** The cached data belongs to the old org; it goes before the restart. */
internal suspend fun switchOrgInBackground() {
    LogoutUtil.clearOnOrgSwitch()
}

/** The new site is in preferences already; the cached records of the old site go. */
internal suspend fun saveSelectedSiteDetails() {
    LogoutUtil.clearOnSiteSwitch()
}

/**
 * Shows the sites matching the query, or the empty placeholder when none match.
 */
internal suspend fun searchSiteFromRemoteBody(query: String, dialog: SiteSwitchDialog) {
    with(dialog) {
        when (val response = DataSourceRemote.siteSwitchSearch(query)) {
            is ResponseWrapper.Success -> {
                siteList.clear()
                siteList.addAll(response.body)
                siteSwitchAdapter.updateList(siteList)
                noSitesPlaceholderLl.visibility = if (siteList.isEmpty()) View.VISIBLE else View.GONE
                siteListRv.visibility = if (siteList.isEmpty()) View.GONE else View.VISIBLE
            }
            is ResponseWrapper.Error -> {
                AlertUtil.showSnackBar(requireActivity(), response.error.message, Snackbar.LENGTH_SHORT)
            }
            is ResponseWrapper.Loading -> {}
        }
        sitesPb.visibility = View.GONE
    }
}
