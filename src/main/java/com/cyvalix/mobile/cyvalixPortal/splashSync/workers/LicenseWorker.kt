/*
 * Fetches the license feature set inside a WorkManager coroutine job and keeps it in the shared
 * preference field license_access, where other code can read it. The response JSON is walked from
 * result to features. A missing or non-object features value stores an empty JSONObject, and so
 * does any non-success response. A body without result leaves the stored value as it was. Every
 * path that returns reports success.
 */
package com.cyvalix.mobile.cyvalixPortal.splashSync.workers

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.auth.model.HeaderDetails
import com.cyvalix.mobile.cyvalixPortal.AppConstants

import org.json.JSONObject

import sdk.pendo.io.Pendo

class LicenseWorker(ctx: Context, params: WorkerParameters) : CoroutineWorker(ctx, params) {

    /**
     * Returns Result.success() on every path that returns, so WorkManager never retries this job.
     * A body that is not a JSON object makes the JSONObject constructor throw, which ends the work
     * with an exception instead.
     */
    override suspend fun doWork(): Result {
        val api = API.newApiSource(
            headerDetails = HeaderDetails(selectedSiteId = false)
        ).get(AppConstants.licenseURL)
        when (api) {
            is ResponseWrapper.Success -> {
                val responseBody = api.body.string()
                val jsonObject = JSONObject(responseBody)
                // Without a result key nothing is written, so license_access keeps its earlier
                // value; only the non-success branch below resets it in that case.
                if (jsonObject.has("result")) {
                    val result = jsonObject.get("result") as JSONObject

                    if (result.has("features")){
                        // optJSONObject returns null when features is JSON null, a string, a
                        // number or an array. For example, {"result":{"features":{"x":true}}}
                        // stores {"x":true}, while {"result":{"features":null}} stores {}.
                        if (result.optJSONObject("features") != null){
                            val features = result.getJSONObject("features")
                            CyvalixUtil.instance.preference.license_access = features
                        } else {
                            CyvalixUtil.instance.preference.license_access = JSONObject()
                        }
                    } else {
                        CyvalixUtil.instance.preference.license_access = JSONObject()
                    }
                }
            }

            else -> CyvalixUtil.instance.preference.license_access = JSONObject()
        }
        return Result.success()
    }

    private fun startPendoSession() {

        val accountData = HashMap<String, Any>()
        accountData["id"] = CyvalixUtil.instance.preference.email
        accountData["full_name"] = CyvalixUtil.instance.preference.userName
        accountData["role"] = "${CyvalixUtil.instance.orgPreference.domainURL} ${CyvalixUtil.instance.preference.roleName}"
        accountData["user_id"] = CyvalixUtil.instance.preference.userID
        accountData["language"] = CyvalixUtil.instance.preference.language

        val visitorData = HashMap<String, Any>()
        visitorData["id"] = CyvalixUtil.instance.orgPreference.domainURL
        visitorData["domain"] = CyvalixUtil.instance.preference.baseUrl
        visitorData["full_name"] = CyvalixUtil.instance.preference.orgName
        visitorData["org_id"] = CyvalixUtil.instance.orgPreference.orgId

        // call this method for session
        Pendo.startSession(
            CyvalixUtil.instance.preference.email,
            CyvalixUtil.instance.preference.orgName,
            accountData,
            visitorData
        )
    }


}
