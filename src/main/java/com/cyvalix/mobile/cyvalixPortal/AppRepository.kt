package com.cyvalix.mobile.cyvalixPortal

import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.ApplicationDetails
import com.cyvalix.mobile.cyvalixCore.model.ApplicationResult
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Reads the application details that ApplicationDetailsWorker cached in the core database. With no
 * cached row the flow emits a default ApplicationDetails, which callers treat as "no details".
 */
object AppRepository {

    fun getAppDetails(): Flow<ApplicationDetails> = flow {
        val cached = CyvalixUtil.getInstance().getCoreDb().applicationDetailsDao().getTop()
        emit(
            if (cached == null || cached.result.isEmpty()) ApplicationDetails()
            else ApplicationDetails(Gson().fromJson(cached.result, ApplicationResult::class.java))
        )
    }.flowOn(Dispatchers.IO)
}
