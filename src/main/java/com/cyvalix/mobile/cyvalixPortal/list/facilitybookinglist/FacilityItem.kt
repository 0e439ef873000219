/*
 * Turns one record's JSON response into a facility row for the booking list and sets which fields
 * make two rows equal. parser reads the raw response held by a BaseModule and pulls out the id,
 * name, description, capacity and a nested location name. It resolves any optional meta fields
 * through CyvalixListUtil and returns a new FacilityItem, so a default-built instance can act as
 * the parser.
 */
package com.cyvalix.mobile.cyvalixPortal.list.facilitybookinglist

import android.os.Parcelable
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getStringData
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseItem
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.google.gson.JsonParser
import kotlinx.parcelize.Parcelize

@Parcelize
data class FacilityItem(
    val facility_id: Long = -1,
    val facility_name: String = "",
    val facility_desc: String = "",
    val facility_location: String = "",
    val capacity: Long = 0,
    val facility_img_url: String = "",
    override val id: Long = -1,
    override val optionalList: List<String>? = ArrayList()
) : BaseItem(), Parcelable {

    override fun parser(
        baseModule: BaseModule,
        primaryMeta: MetaModel?,
        optional: List<MetaModel>?,
        meta: List<MetaModel>?,
        isStateFlowEnabled: Boolean
    ): BaseItem {
        // The response string is parsed once, and every field below is read from this tree.
        val map = JsonParser.parseString(baseModule.response)
        val location =
            if (map.contains("location")) {
                val loc = map.getStringData("location", true)
                // The location value is itself JSON text, so it is parsed a second time:
                // {"name":"Hall A"} yields Hall A, and a missing key or a missing name falls back
                // to "---".
                val jsonObject = JsonParser.parseString(loc).asJsonObject
                if (jsonObject != null && jsonObject.has("name")) {
                    jsonObject.get("name")!!.asString
                } else {
                    "---"
                }
            } else {
                "---"
            }

        // This stays null when no optional metas are given; otherwise it holds one value per meta,
        // in the same order.
        val optionalFields =
            optional?.map { CyvalixListUtil.getValue(it, map) }

        // The response id fills both facility_id and id.
        return FacilityItem(
            map.getLong("id"),
            map.getString("name", "Facility Name"),
            map.getString("description", "---"),
            location,
            map.getLong("usageCapacity"),
            "/api/v2/service/files/preview/52994649",
            map.getLong("id"),
            optionalFields
        )
    }

    /**
     * Every field hashed here is also compared in equals, so equal items always give equal hashes.
     */
    override fun hashCode(): Int {
        var result = facility_id.hashCode()
        result = 31 * result + facility_desc.hashCode()
        result = 31 * result + facility_name.hashCode()
        result = 31 * result + capacity.hashCode()
        result = 31 * result + (optionalList?.hashCode() ?: 0)
        return result
    }

    // Location and image url are not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FacilityItem

        if (facility_id != other.facility_id) return false
        if (facility_name != other.facility_name) return false
        if (facility_desc != other.facility_desc) return false
        if (capacity != other.capacity) return false
        if (id != other.id) return false
        if (optionalList != other.optionalList) return false

        return true
    }

}
