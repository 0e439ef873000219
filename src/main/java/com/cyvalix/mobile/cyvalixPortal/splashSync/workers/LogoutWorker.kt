/*
 * Tells the server that this device instance is logging out, then clears local state through
 * LogoutUtil. The request carries the stored mobileInstanceId, which PushNotificationWorker keeps
 * equal to the push token, and the portal app type as appLinkName.
 */
package com.cyvalix.mobile.cyvalixPortal.splashSync.workers

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.util.LogoutUtil

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

class LogoutWorker(
    ctx: Context,
    params: WorkerParameters
) : CoroutineWorker(ctx, params) {

    override suspend fun doWork(): Result {

        val json = JSONObject()
        json.put("mobileInstanceId", CyvalixUtil.instance.preference.mobileInstanceId)
        json.put("appLinkName", CyvalixUtil.instance.preference.portalAppType)
        val mediaType = "application/json; charset=utf-8".toMediaType()
        val body = json.toString().toRequestBody(mediaType)

        val api = API.newApiSource().post(AppConstants.logoutURL, body)
        // Local state is cleared whether the request succeeds or fails, so the clearing never
        // depends on the server. The work then reports success and is not retried.
        when (api) {
            is ResponseWrapper.Success -> LogoutUtil.clearOnLogout()
            else -> LogoutUtil.clearOnLogout()
        }
        return Result.success()
    }
}
