/*
 * Parses one facility booking record's JSON response into a list row. The facility and the
 * reserved-for person come from the name inside their sub-items, and the status comes from
 * moduleState. The row then takes the time, the id and the optional columns' values.
 */
package com.cyvalix.mobile.cyvalixPortal.list.facilitybookinglist

import android.os.Parcelable
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getStringData
import com.cyvalix.mobile.cyvalixCore.util.parseSubItem
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseItem
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.google.gson.JsonParser
import kotlinx.parcelize.Parcelize

/** Row of the facility bookings list: the booked facility, who it is for and the booking's state. */
@Parcelize
data class FacilityBookingItem(
    val facility_name: String = "",
    val reserved_for: String = "",
    val booking_status: String = "",
    val booking_time: Long = 0,
    override val id: Long = -1,
    override val optionalList: List<String>? = arrayListOf()
) : BaseItem(), Parcelable {

    override fun parser(
        baseModule: BaseModule,
        primaryMeta: MetaModel?,
        optional: List<MetaModel>?,
        meta: List<MetaModel>?,
        isStateFlowEnabled: Boolean
    ): BaseItem {
        val json = JsonParser.parseString(baseModule.response)
        // booking_status reads moduleState even when isStateFlowEnabled is false, and booking_time
        // takes sysCreatedTime.
        return FacilityBookingItem(
            parseSubItem(json.getStringData("facility", true), "name"),
            parseSubItem(json.getStringData("reservedFor", true), "name"),
            json.getStringData("moduleState"),
            json.getLong("sysCreatedTime"),
            json.getLong("id"),
            optional?.map { CyvalixListUtil.getValue(it, json) }
        )
    }
}
