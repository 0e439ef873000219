/*
 * Implements PortalAppsDao over a RoomDatabase, with both methods reading and writing through
 * CoreSchema.portalApps.
 */
package com.cyvalix.mobile.cyvalixCore.db.dao.daoSets

import androidx.room.RoomDatabase
import com.cyvalix.mobile.cyvalixCore.db.database.CoreSchema
import com.cyvalix.mobile.cyvalixCore.db.database.insertAdapter
import com.cyvalix.mobile.cyvalixCore.db.database.readList
import com.cyvalix.mobile.cyvalixCore.db.database.write
import com.cyvalix.mobile.cyvalixCore.db.model.portalApps.PortalApps

class PortalAppsDao_Impl(private val __db: RoomDatabase) : PortalAppsDao() {
    /**
     * Built once per DAO instance and reused by every insertAll call.
     */
    private val __insertionAdapterOfPortalApps = __db.insertAdapter("portalApps", CoreSchema.portalApps)

    override fun getAllPortalApps() = __db.readList("SELECT * FROM portalApps", read = CoreSchema.portalApps::read)

    /**
     * The batch runs inside write, and the list of ids the adapter returns is converted to the
     * Array the DAO declares.
     */
    override fun insertAll(apps: List<PortalApps>): Array<Long> =
        __db.write { __insertionAdapterOfPortalApps.insertAndReturnIdsList(apps).toTypedArray() }

    /**
     * Reports that this DAO needs no type converters.
     */
    companion object { @JvmStatic fun getRequiredConverters(): List<Class<*>> = emptyList() }
}
