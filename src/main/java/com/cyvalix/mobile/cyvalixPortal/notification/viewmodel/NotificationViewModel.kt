/*
 * Fetches notification pages from the server, copies each successful page into the local store,
 * and publishes every result, success or error, through notificationListData. Marking an item read
 * goes through the companion's markRead, which needs no view model instance.
 */
package com.cyvalix.mobile.cyvalixPortal.notification.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.db.model.notification.Notification
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.notification.NotificationSourceLocal
import com.cyvalix.mobile.cyvalixCore.notification.NotificationSourceRemote
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Pages through the user's notifications. Each published page holds only the newly fetched rows;
 * the adapter appends them.
 */
class NotificationViewModel : ViewModel() {

    private val remote = NotificationSourceRemote()

    val notificationListData = MutableLiveData<ResponseWrapper<List<Notification>, Error>>()

    /** The last page fetched; a page shorter than PAGE_SIZE was the last one. */
    var currentPage = 0
        private set
    var isLastPage = false
        private set

    /**
     * On success the page number is kept, and a short page ends paging: 50 rows leave isLastPage
     * false, while 37 or 0 rows set it true. On error neither field changes, so the same page can
     * be requested again.
     */
    fun getNotificationList(pageNo: Int, isRefresh: Boolean) {
        viewModelScope.launch {
            val response = remote.getNotification(pageNo)
            if (response is ResponseWrapper.Success) {
                currentPage = pageNo
                isLastPage = response.body.size < PAGE_SIZE
                // A refresh empties the local store first, so the store then holds only the rows
                // fetched from that point on.
                if (isRefresh) NotificationSourceLocal.clearDb()
                NotificationSourceLocal.insert(response.body)
            }
            // This is set after the local writes, so an observer reacting to it finds the store
            // already updated.
            notificationListData.value = response
        }
    }

    fun updateSeenStatus() {
        viewModelScope.launch { remote.updateSeenStatus() }
    }

    suspend fun updateReadStatusCoroutine(item: Notification) {
        markRead(item.id)
    }

    companion object {
        const val PAGE_SIZE = 50

        /** Marks the notification read, locally and on the server. */
        suspend fun markRead(notificationId: Long) {
            // The local row is changed before the server call, and it stays changed whatever that
            // call returns.
            NotificationSourceLocal.updateReadStatus(notificationId)
            val payload = JSONObject()
                .put("moduleName", "usernotification")
                .put("id", notificationId)
                .put("data", JSONObject().put("isRead", true))
            remote().updateReadStatus(payload)
        }

        private fun remote() = NotificationSourceRemote()
    }
}
