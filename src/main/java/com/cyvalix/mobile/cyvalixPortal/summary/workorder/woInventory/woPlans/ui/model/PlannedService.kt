/*
 * Builds a planned-service list row from the JSON string in a BaseModule and carries it as a
 * Parcelable. parse takes the subject from the primary field and reads duration, quantity,
 * unitPrice, totalCost and id as numbers, storing unitPrice as ratePerHr. equals and hashCode use
 * only id. writeToParcel and createFromParcel share one field order: a string, four doubles and a
 * long.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui.model

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.util.getDouble
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getStringSubData
import com.cyvalix.mobile.facilioframework.list.model.BaseItem
import com.google.gson.JsonParser

data class PlannedService(
    val subject: String = "",
    var duration: Double = 0.0,
    val qty: Double = 0.0,
    val ratePerHr: Double = 0.0,
    val totalCost: Double = 0.0,
    override val id: Long = -1
) : BaseItem(), Parcelable {

    override fun parse(
        baseModule: BaseModule,
        primaryMeta: MetaModel,
        metaModel: List<MetaModel>,
        bundle: Bundle
    ): BaseItem {
        val response = JsonParser.parseString(baseModule.response)
        // A LOOKUP_SIMPLE primary field is an object whose primaryValue is shown; other display
        // types are read as a plain string, as in PlannedItem.
        val subject = if (primaryMeta.displayType == Constants.FORM_DISPLAYTYPE.LOOKUP_SIMPLE.name) {
            response.getStringSubData(primaryMeta.name, "primaryValue")
        } else {
            response.getString(primaryMeta.name)
        }
        // duration stays the raw number from the response; unlike PlannedLabour, nothing here
        // turns it into display text.
        return PlannedService(
            subject,
            response.getDouble("duration"),
            response.getDouble("quantity"),
            response.getDouble("unitPrice"),
            response.getDouble("totalCost"), response.getLong("id")
        )
    }

    // Services are considered equal when their ids match
    override fun equals(other: Any?): Boolean {
        when (other) {
            is PlannedService -> {
                // Two services that both keep the default id of -1 also compare equal.
                return (this === other) || id == other.id
            }

            else -> {
                return false
            }
        }
    }

    override fun hashCode(): Int {
        // Hashing id alone keeps hash collections consistent with equals.
        return id.hashCode()
    }

    override fun toString(): String {
        return "PlannedService(subject=$subject, duration=$duration, qty=$qty, ratePerHr=$ratePerHr, totalCost=$totalCost, id=$id)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subject)
        parcel.writeDouble(duration)
        parcel.writeDouble(qty)
        parcel.writeDouble(ratePerHr)
        parcel.writeDouble(totalCost)
        parcel.writeLong(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlannedService> {
        override fun createFromParcel(parcel: Parcel): PlannedService {
            // Reads back the string, four doubles and long in the written order; changing either
            // side alone shifts every later field.
            return PlannedService(
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<PlannedService?> {
            return arrayOfNulls(size)
        }
    }
}
