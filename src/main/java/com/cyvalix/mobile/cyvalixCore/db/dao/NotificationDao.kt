/*
 * Stores notifications and tracks the selected one through is_selected. updateSelectedNotification
 * sets that flag to 1 for an id, after which the row drops out of getUserNotifications and can be
 * returned by getSelectedNotificationId. Both inserts ignore conflicting rows and return -1 for
 * each one skipped.
 */
package com.cyvalix.mobile.cyvalixCore.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cyvalix.mobile.cyvalixCore.auth.dataBase.BaseDao
import com.cyvalix.mobile.cyvalixCore.db.model.notification.Notification

@Dao
abstract class NotificationDao : BaseDao<Notification>() {

    /**
     * The != 1 test also drops rows whose is_selected is NULL, since that comparison is never
     * true.
     */
    @Query("select * from notifications where is_selected != 1 order by sort_date desc")
    abstract fun getUserNotifications(): List<Notification>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(vararg obj: Notification): Array<Long>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertAll(obj: List<Notification>): Array<Long>


    @Query("select id from notifications where is_selected = 1 LIMIT 1")
    abstract fun getSelectedNotificationId(): Long?


    @Query("update notifications set is_selected = 1 where id = :id")
    abstract fun updateSelectedNotification(id: Long): Int

    @Query("DELETE FROM notifications")
    abstract fun deleteAllNotifications()
}
