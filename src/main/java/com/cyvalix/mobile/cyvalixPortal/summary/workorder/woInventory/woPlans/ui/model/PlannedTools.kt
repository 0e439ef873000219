/*
 * Holds one planned tool row of a work order plan, built from a BaseModule's JSON response by
 * parse and passed between Android components as a Parcelable. parse picks where the subject comes
 * from by the primary meta's display type and reads the numbers by fixed JSON keys. writeToParcel
 * and CREATOR must handle the six fields in the same order, and identity rests on id alone.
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

data class PlannedTools(
	val subject: String = "",
	var duration: Double = 0.0,
	val qty: Double = 0.0,
	val ratePrHr: Double = 0.0,
	val totalCost: Double = 0.0,
	override val id: Long = -1

) : BaseItem(), Parcelable {

	override fun parse(
		baseModule: BaseModule, primaryMeta: MetaModel, metaModel: List<MetaModel>, bundle: Bundle
	): BaseItem {
		// The response is parsed afresh on each call and a new instance is returned, so the
		// receiver's own fields play no part.
		val jsonObject = JsonParser.parseString(baseModule.response)
		return PlannedTools(
			subject = if (primaryMeta.displayType == Constants.FORM_DISPLAYTYPE.LOOKUP_SIMPLE.name) {
				jsonObject.getStringSubData(primaryMeta.name, "primaryValue")
			} else {
				jsonObject.getString(primaryMeta.name)
			},
			duration = jsonObject.getDouble("duration"),
			qty = jsonObject.getDouble("quantity"),
			ratePrHr = jsonObject.getDouble("rate"),
			totalCost = jsonObject.getDouble("totalCost"),
			id = jsonObject.getLong("id")
		)
	}

	/**
	 * Compares by id only, so PlannedTools(id = 5, qty = 1.0) equals PlannedTools(id = 5, qty =
	 * 2.0); hashCode keys on id too, so hashed collections agree with this.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true

		if (other !is PlannedTools) return false

		return id == other.id
	}

	override fun hashCode(): Int {
		return id.hashCode()
	}

	override fun describeContents() = 0

	/**
	 * The write order must match the constructor order read back in createFromParcel; subject is a
	 * non-null String, so the readString()!! there gets a value.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(subject)
		parcel.writeDouble(duration)
		parcel.writeDouble(qty)
		parcel.writeDouble(ratePrHr)
		parcel.writeDouble(totalCost)
		parcel.writeLong(id)
	}

	companion object CREATOR : Parcelable.Creator<PlannedTools> {
		override fun createFromParcel(parcel: Parcel): PlannedTools {
			return PlannedTools(
				parcel.readString()!!,
				parcel.readDouble(),
				parcel.readDouble(),
				parcel.readDouble(),
				parcel.readDouble(),
				parcel.readLong()
			)
		}

		override fun newArray(size: Int): Array<PlannedTools?> {
			return arrayOfNulls(size)
		}
	}
}
