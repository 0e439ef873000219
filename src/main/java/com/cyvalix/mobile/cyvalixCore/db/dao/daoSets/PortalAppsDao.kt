/*
 * Declares the Room DAO for the portalApps table. It reads every stored row, and it bulk-inserts a
 * list, returning one row id per app.
 */
package com.cyvalix.mobile.cyvalixCore.db.dao.daoSets

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cyvalix.mobile.cyvalixCore.db.model.portalApps.PortalApps

@Dao
abstract class PortalAppsDao {
    @Query("SELECT * FROM portalApps")
    abstract fun getAllPortalApps(): List<PortalApps>

    /** Stores the fetched apps; an app already stored is replaced. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(apps: List<PortalApps>): Array<Long>
}
