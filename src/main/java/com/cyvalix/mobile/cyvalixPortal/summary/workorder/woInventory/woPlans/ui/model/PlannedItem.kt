/*
 * Turns one planned-item record, held as a JSON string in a BaseModule, into a list row that can
 * travel between Android components as a Parcelable. parse reads the subject, reservation label,
 * store room, amounts and id from the JSON, and takes the multi-select flag from the list's
 * Bundle. Identity rests on id alone, so rows with the same id count as one. writeToParcel and
 * CREATOR must handle the nine fields in the same order and with the same types.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui.model

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.getBoolean
import com.cyvalix.mobile.cyvalixCore.util.getDouble
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getStringSubData
import com.cyvalix.mobile.facilioframework.list.Constants.ListSelectionMode
import com.cyvalix.mobile.facilioframework.list.model.BaseItem
import com.google.gson.JsonParser
import org.json.JSONObject

data class PlannedItem(
    val subject: String = "",
    val isReserved: Boolean = false,
    val reservationType: String = "",
    var storeRoom: String = "",
    val qty: Double = 0.0,
    val unitPrice: Double = 0.0,
    val totalCost: Double = 0.0,
    val multiSelect : Boolean = false,
    override val id: Long = -1
) : BaseItem(), Parcelable {

    override fun parse(
        baseModule: BaseModule,
        primaryMeta: MetaModel,
        metaModel: List<MetaModel>,
        bundle: Bundle
    ): BaseItem {
        val response = JsonParser.parseString(baseModule.response)
        // A LOOKUP_SIMPLE primary field holds a nested object, so its primaryValue is shown; any
        // other display type is read as a plain string.
        val subject = if (primaryMeta.displayType == Constants.FORM_DISPLAYTYPE.LOOKUP_SIMPLE.name) {
            response.getStringSubData(primaryMeta.name, "primaryValue")
        } else {
            response.getString(primaryMeta.name)
        }
        // Stays "---" when the response has no reservationType or no enum map holds its key; if
        // several metas are named reservationType, the last one that matches wins.
        var reservation = "---"

        // Resolve the reservation type's display label from the field's enum map
        if (!TextUtils.isEmpty(response.getString("reservationType"))) {
            metaModel.forEach {
                if (it.name == "reservationType") {
                    val enumMap = JSONObject(it.enumMap.toString())
                    // With reservationType "2" and an enum map of {"2":"X"}, the label becomes
                    // "X".
                    if (enumMap.has(response.getString("reservationType"))) {
                        reservation = enumMap.getString(
                            response.getString("reservationType")
                        )
                    }
                }
            }
        }

        // Store room is a lookup, so its primaryValue is taken; without the key the row shows an
        // empty string.
        val storeRoom = if (response.contains("storeRoom")) {
            response.getStringSubData("storeRoom", "primaryValue")
        } else {""}
        // The containsKey check makes a missing selectionMode give false rather than comparing the
        // default value that getInt returns.
        val isMultiSelect = bundle.containsKey("selectionMode") &&
            bundle.getInt("selectionMode") == ListSelectionMode.MULTI_SELECT.value
        return PlannedItem(
            subject, response.getBoolean("isReserved"), reservation, storeRoom, response.getDouble("quantity"),
            response.getDouble("unitPrice"), response.getDouble("totalCost"), isMultiSelect, response.getLong("id")
        )
    }

    // Items are considered equal when their ids match
    override fun equals(other: Any?): Boolean {
        when (other) {
            is PlannedItem -> {
                // Because the default id is -1, two items built without an id also compare equal.
                return (this === other) || id == other.id
            }

            else -> {
                return false
            }
        }
    }

    override fun hashCode(): Int {
        // Hashing only the id keeps hash sets and maps consistent with equals.
        return id.hashCode()
    }

    override fun toString(): String = "PlannedItem(subject=$subject, isReserved=$isReserved, reservationType=$reservationType, storeRoom=$storeRoom, qty=$qty, unitPrice=$unitPrice, totalCost=$totalCost, multiSelect=$multiSelect, id=$id)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subject)
        // Booleans are written as 1 or 0, and createFromParcel treats any non-zero int as true.
        parcel.writeInt(if (isReserved) 1 else 0)
        parcel.writeString(reservationType)
        parcel.writeString(storeRoom)
        parcel.writeDouble(qty)
        parcel.writeDouble(unitPrice)
        parcel.writeDouble(totalCost)
        parcel.writeInt(if (multiSelect) 1 else 0)
        parcel.writeLong(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlannedItem> {
        override fun createFromParcel(parcel: Parcel): PlannedItem {
            // Reads fields in exactly the order writeToParcel wrote them; the non-null assertions
            // rely on every written string coming from a non-null property.
            return PlannedItem(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt() != 0,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<PlannedItem?> {
            return arrayOfNulls(size)
        }
    }
}
