/*
 * Holds one work order row for the list and builds itself from a module's JSON response. It can
 * also travel in a Parcel. parser reads the response string once, pulls the display fields and the
 * optional column values out of that tree, and returns a new WorkOrderItem rather than changing
 * this one. The secondary constructor and writeToParcel must handle the fields in the same order.
 * CREATOR connects the two for Android when items are passed between components.
 */
package com.cyvalix.mobile.cyvalixPortal.list.workorderList

import android.os.Parcel
import android.os.Parcelable
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.util.DateFilterUtil
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getStringData
import com.cyvalix.mobile.cyvalixCore.util.getStringSubData
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseItem
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.google.gson.JsonElement
import com.google.gson.JsonParser

data class WorkOrderItem(
    val wo_serial_no: String = "",
    val wo_status: String = "",
    val wo_subject: String = "",
    val wo_source_type: Int = 1,
    val wo_is_record_locked: Boolean = false,
    val wo_resource_type: String = "",
    val wo_source_name: String = "",
    val wo_created_time: Long = 0L,
    override val id: Long = -1,
    override val optionalList: MutableList<String>? = mutableListOf(),
    val wo_asset_owner: String = ""
) : BaseItem(), Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A null string falls back to
     * empty, and the lock flag is rebuilt from its 1/0 int. The optional list comes back null if a
     * null list was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readLong(),
        parcel.createStringArrayList(),
        parcel.readString() ?: ""
    )

    /**
     * Compares field by field and returns false at the first mismatch. An object of another
     * runtime class is never equal, including a subclass, because javaClass must match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        val item = other as WorkOrderItem
        return when {
            wo_serial_no != item.wo_serial_no -> false
            wo_status != item.wo_status -> false
            wo_subject != item.wo_subject -> false
            wo_source_name != item.wo_source_name -> false
            wo_created_time != item.wo_created_time -> false
            wo_source_type != item.wo_source_type -> false
            id != item.id -> false
            optionalList != item.optionalList -> false
            wo_asset_owner != item.wo_asset_owner -> false
            else -> true
        }
    }

    /**
     * Folds the fields together with the usual 31 multiplier, so equal strings and equal lists
     * give the same hash. A null optional list counts as 0.
     */
    override fun hashCode(): Int {
        var stableResult = this.wo_serial_no.hashCode()
        stableResult = 31 * stableResult + this.wo_status.hashCode()
        stableResult = 31 * stableResult + this.wo_subject.hashCode()
        stableResult = 31 * stableResult + this.wo_source_name.hashCode()
        stableResult = 31 * stableResult + this.wo_source_type.hashCode()
        stableResult = 31 * stableResult + this.wo_created_time.hashCode()
        stableResult = 31 * stableResult + (this.optionalList?.hashCode() ?: 0)
        stableResult = 31 * stableResult + this.wo_asset_owner.hashCode()
        return stableResult
    }

    /**
     * Reads every field from the parsed response and ignores the receiver's own values. Because of
     * that, it can be called on any instance, such as one built with the defaults, to produce the
     * real item.
     */
    override fun parser(
        baseModule: BaseModule,
        primaryMeta: MetaModel?,
        optional: List<MetaModel>?,
        meta: List<MetaModel>?,
        isStateFlowEnabled: Boolean,
    ): BaseItem {
        val parsed = JsonParser.parseString(baseModule.response)

        // Produces one value per optional meta, in the same order as the meta list. The result is
        // null when no optional metas are passed.
        val optionList = optional?.mapTo(ArrayList()) {
            CyvalixListUtil.getValue(it, parsed)
        }
        // The asset owner is only filled in for the JEDUNN org
        var assetOwnerName = ""
        if (CyvalixUtil.getInstance().orgPreference.orgId == Constants.OrgIds.JEDUNN) {
            assetOwnerName = getStringSubData(parsed, "assetowner", "primaryValue")
            // An empty owner becomes "---", so the visible row shows a dash rather than a blank.
            if (assetOwnerName == "") {
                assetOwnerName = "---"
            }
        }
        // The serial number is the local id with a leading #. A record counts as locked only when
        // approvalState is exactly 2. The created time goes through the DST adjustment before it
        // is stored.
        return WorkOrderItem(
            wo_serial_no = "#${get(parsed, "localId")}",
            wo_status = getStringData(parsed, "moduleState"),
            wo_subject = getString(parsed, "subject"),
            wo_source_type = getInt(parsed, "sourceType"),
            wo_is_record_locked = getInt(parsed, "approvalState") == 2,
            wo_resource_type = getStringSubData(parsed, "resource", "resourceTypeEnum"),
            wo_source_name = getStringSubData(parsed, "resource", "primaryValue"),
            wo_created_time = DateFilterUtil.getDSTCalculatedDateTimeMillis(getLong(parsed, "createdTime")),
            id = getLong(parsed, "id"),
            optionalList = optionList,
            wo_asset_owner = assetOwnerName
        )
    }

    /**
     * This write order is the contract the Parcel constructor depends on. Adding, removing or
     * reordering a field in one place but not the other shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(wo_serial_no)
        parcel.writeString(wo_status)
        parcel.writeString(wo_subject)
        parcel.writeInt(wo_source_type)
        parcel.writeInt(if (wo_is_record_locked) 1 else 0)
        parcel.writeString(wo_resource_type)
        parcel.writeString(wo_source_name)
        parcel.writeLong(wo_created_time)
        parcel.writeLong(id)
        parcel.writeStringList(optionalList)
        parcel.writeString(wo_asset_owner)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion by the name CREATOR and uses it to rebuild single items and
     * arrays of items from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<WorkOrderItem> {
        override fun createFromParcel(parcel: Parcel): WorkOrderItem {
            return WorkOrderItem(parcel)
        }

        override fun newArray(size: Int): Array<WorkOrderItem?> {
            return arrayOfNulls(size)
        }
    }
}
