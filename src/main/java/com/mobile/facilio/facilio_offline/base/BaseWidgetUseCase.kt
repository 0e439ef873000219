package com.mobile.facilio.facilio_offline.base

import android.content.Context

import androidx.work.OneTimeWorkRequest

import com.mobile.cyvalix.cyvalix_offline.db.entities.ModuleRecord
import com.mobile.cyvalix.cyvalix_offline.db.entities.OfflineActionLog

/**
 * One offline widget of a record: it keeps its own local data for the record and turns the
 * actions logged against it into sync work. OfflineWidgetBuilder lists the widgets of a module by
 * their widget name.
 */
abstract class BaseWidgetUseCase {

    abstract fun getWidgetName(): String

    /** Property form of getWidgetName(); the JVM name keeps it apart from the function. */
    val widgetName: String
        @JvmName("widgetNameValue") get() = getWidgetName()

    abstract suspend fun saveLocal(context: Context, value: ModuleRecord)

    abstract suspend fun updateLocal(context: Context, value: ModuleRecord)

    abstract suspend fun deleteLocal(context: Context, value: ModuleRecord)

    /**
     * The work request that syncs one logged action, or null when the widget has nothing to run
     * for it. The request is returned unenqueued.
     */
    abstract suspend fun syncAction(context: Context, actionLog: OfflineActionLog): OneTimeWorkRequest?

    abstract suspend fun reverseAction()
}
