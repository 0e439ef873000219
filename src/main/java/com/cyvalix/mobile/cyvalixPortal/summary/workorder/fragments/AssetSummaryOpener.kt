/*
 * Opens the asset summary screen for one asset from the work order overview, but only after a READ
 * permission check against the asset web tab's id. When the check fails, it shows an alert through
 * the owning fragment instead.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.fragments

import android.content.Intent
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.model.WebTabItem
import com.cyvalix.mobile.cyvalixCore.util.PermissionCheckUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.summary.asset.AssetSummaryActivity

internal class AssetSummaryOpener(private val fragment: WOOverViewFragment) {
    suspend fun invokeAssetSummary(assetWebTab: WebTabItem, assetId: Long) {
        val hasPermission = PermissionCheckUtil.checkPermission(assetWebTab.id.toInt(), "READ")

        if (hasPermission) {
            val intent = Intent(fragment.activity, AssetSummaryActivity::class.java)
            // The summary activity reads the target from the "NAVIGATOR" extra, a Navigator built
            // from module "asset" and the asset id.
            intent.putExtra("NAVIGATOR", Navigator("asset", assetId))
            fragment.activity?.startActivity(intent)
        } else {
            // The no-read-permission string is formatted with "asset" as its argument.
            val alertMessage = fragment.resources.getString(R.string.no_read_permission, "asset")
            fragment.showAlertDialog(alertMessage)
        }
    }
}
