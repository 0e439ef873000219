/*
 * Runs as a WorkManager coroutine job that asks the server about the site id held in the shared
 * preference. On a success it rewrites the site's name and avatar from the server's entry, or
 * resets the site. It then rebuilds the request headers. A failed call changes nothing and reports
 * failure.
 */
package com.cyvalix.mobile.cyvalixPortal.splashSync.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.v2ViewList.DataSourceRemote

/**
 * Refreshes the name and avatar of the selected site from the server. A site the user can no
 * longer reach falls back to "All Sites".
 */
class SiteIdWorker(ctx: Context, params: WorkerParameters) : CoroutineWorker(ctx, params) {

    override suspend fun doWork(): Result {
        val preference = CyvalixUtil.getInstance().preference
        return when (val response = DataSourceRemote.selectedSiteResult(preference.siteId)) {
            is ResponseWrapper.Success -> {
                // The response is a list; only an entry whose siteId equals the stored id is used.
                val site = response.body.firstOrNull { it.siteId == preference.siteId }
                if (site != null) {
                    preference.siteName = site.siteName
                    preference.siteAvatar = site.avatarUrl
                } else {
                    // With no match, including an empty list, the id becomes -1 and is paired with
                    // the "All Sites" name and an empty avatar.
                    preference.siteId = -1L
                    preference.siteName = "All Sites"
                    preference.siteAvatar = ""
                }
                // Headers are rebuilt only after the preference is updated, in both branches.
                CyvalixUtil.getInstance().setHeaders()
                Result.success()
            }
            else -> Result.failure()
        }
    }
}
