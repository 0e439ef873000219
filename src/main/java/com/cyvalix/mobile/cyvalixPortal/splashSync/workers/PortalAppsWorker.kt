/*
 * Loads the portal apps through PortalAppsDataSource and asks WorkManager to retry until a
 * non-empty result arrives.
 */
package com.cyvalix.mobile.cyvalixPortal.splashSync.workers

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments.PortalAppsDataSource

class PortalAppsWorker(ctx: Context, params: WorkerParameters) : CoroutineWorker(ctx, params) {

    override suspend fun doWork(): Result {
        // A Success with an empty body skips the early return and reaches the final retry. Every
        // non-success response also retries.
        when (val response = PortalAppsDataSource.getPortalApps()) {
            is ResponseWrapper.Success -> if (response.body.isNotEmpty()) return Result.success()
            else -> return Result.retry()
        }
        return Result.retry()
    }
}
