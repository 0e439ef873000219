package com.cyvalix.mobile.cyvalixCore

import android.content.Context

/**
 * Holds what the core layer needs from the app: the application context (set by the app as it
 * starts, before any helper is built) and the job the app runs when the network comes back.
 */
object CoreDelegate {

    lateinit var context: Context

    private var offlineJob: (suspend () -> Unit)? = null

    fun setOfflineJob(job: suspend () -> Unit) {
        offlineJob = job
    }

    fun getOfflineJob(): (suspend () -> Unit)? = offlineJob
}
