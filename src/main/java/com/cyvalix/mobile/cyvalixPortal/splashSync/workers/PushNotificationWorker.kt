/*
 * Registers the device's Firebase Cloud Messaging token with the server when the token has
 * changed, but only while a base URL is stored. The token is read asynchronously: doWork only
 * attaches a listener and returns. The listener later compares the token with the stored
 * mobileInstanceId, saves it and posts it with the user id on its own IO coroutine.
 */
package com.cyvalix.mobile.cyvalixPortal.splashSync.workers

import android.content.Context
import android.text.TextUtils

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import com.google.firebase.messaging.FirebaseMessaging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

class PushNotificationWorker(ctx: Context, params: WorkerParameters) : CoroutineWorker(ctx, params) {

    override suspend fun doWork(): Result {

        // TextUtils.isEmpty treats null and an empty string alike, so with no base URL the work
        // fails without asking for a token.
        return if (!TextUtils.isEmpty(CyvalixUtil.instance.preference.baseUrl)) {
            // The listener runs after doWork has already returned Result.success(), so neither
            // token retrieval nor the request can change the work result.
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    // A failed token task is dropped; nothing is stored or sent.
                    return@addOnCompleteListener
                }
                val token = task.result

                // The token is saved before the request is sent, so a later run that sees the same
                // token sends nothing, whatever this request's outcome was.
                if (CyvalixUtil.instance.preference.mobileInstanceId != token) {
                    CyvalixUtil.instance.preference.mobileInstanceId = token
                    val json = JSONObject()

                    val userMobileSetting = JSONObject()

                    // putOpt skips a null value, so a null id leaves the key out instead of
                    // throwing.
                    userMobileSetting.putOpt("mobileInstanceId", CyvalixUtil.instance.preference.mobileInstanceId)
                    userMobileSetting.put("userId", CyvalixUtil.instance.preference.uid)

                    json.put("userMobileSetting", userMobileSetting)

                    val mediaType = "application/json; charset=utf-8".toMediaType()
                    val body = json.toString().toRequestBody(mediaType)
                    // A new scope on the IO dispatcher keeps the network call off the listener's
                    // thread, and this scope is not tied to the worker's lifetime.
                    CoroutineScope(Dispatchers.IO).launch {
                        when(val response = API.newApiSource().post(UrlBuilder.getAddMobileSetting(), body)) {
                            // the body is read only to consume the response
                            is ResponseWrapper.Success -> response.body.string()
                            else -> {}
                        }
                    }

                }
            }
            Result.success()
        } else Result.failure()
    }
}
