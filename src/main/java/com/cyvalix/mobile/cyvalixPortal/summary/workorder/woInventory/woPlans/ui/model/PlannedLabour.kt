/*
 * Builds a planned-labour list row from the JSON string in a BaseModule and lets it travel as a
 * Parcelable. parse maps craft to subject, skill to classType, rate to ratePerHr and totalPrice to
 * totalCost, and turns the duration in seconds into display text. Rows are identified by id only,
 * through equals and hashCode. The seven fields must be written and read in the same order.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui.model

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.util.DurationUtil
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.getDouble
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getStringSubData
import com.cyvalix.mobile.facilioframework.list.model.BaseItem
import com.google.gson.JsonParser

data class PlannedLabour(
    val subject: String = "",
    val classType: String = "",
    var duration: String = "",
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
        // Subject always comes from the craft lookup's primaryValue, whatever primaryMeta says.
        // duration is empty when the key is missing; otherwise its seconds go through
        // DurationUtil.secondsToDuration, and a null durationDisplayType falls back to "". Because
        // duration is named in its own third slot, the positional arguments after it still line
        // up.
        return PlannedLabour(
            response.getStringSubData("craft", "primaryValue"),
            response.getStringSubData("skill", "primaryValue"),
            duration = if (!response.contains("duration")) "" else DurationUtil.secondsToDuration(response.getLong("duration")).durationDisplayType?:"",
            response.getDouble("quantity"),
            response.getDouble("rate"),
            response.getDouble("totalPrice"), response.getLong("id")
        )
    }

    // Labour entries are considered equal when their ids match
    override fun equals(other: Any?): Boolean {
        when (other) {
            is PlannedLabour -> {
                // The default id of -1 makes two labour rows built without ids equal as well.
                return (this === other) || id == other.id
            }

            else -> {
                return false
            }
        }
    }

    override fun hashCode(): Int {
        // Only id is hashed, which matches equals.
        return id.hashCode()
    }

    override fun toString(): String {
        return "PlannedLabour(subject=$subject, classType=$classType, duration=$duration, qty=$qty, ratePerHr=$ratePerHr, totalCost=$totalCost, id=$id)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subject)
        parcel.writeString(classType)
        // duration is written as the formatted text rather than as seconds, so a rebuilt row keeps
        // the display string as it was.
        parcel.writeString(duration)
        parcel.writeDouble(qty)
        parcel.writeDouble(ratePerHr)
        parcel.writeDouble(totalCost)
        parcel.writeLong(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlannedLabour> {
        override fun createFromParcel(parcel: Parcel): PlannedLabour {
            // Field order mirrors writeToParcel; each readString is asserted non-null because all
            // three strings were written from non-null properties.
            return PlannedLabour(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<PlannedLabour?> {
            return arrayOfNulls(size)
        }
    }
}
