/*
 * Puts the remote notification call behind a Flow for screens.
 */
package com.cyvalix.mobile.cyvalixCore.notification

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Notification use cases for the screens; the request runs on Dispatchers.IO.
 */
class NotificationSource(private val remote: NotificationSourceRemote = NotificationSourceRemote()) {

    /**
     * Each collection calls remote.getUnseenCount once on Dispatchers.IO and emits the wrapper it
     * returns. Nothing is cached between collections.
     */
    fun getUnseenCount(): Flow<ResponseWrapper<Int, Error>> =
        flow { emit(remote.getUnseenCount()) }.flowOn(Dispatchers.IO)
}
