/*
 * Carries one filter condition as a Parcelable: a field name, an optional operator id, an operator
 * value, and lists of raw and display values. writeToParcel and the parcel constructor must agree
 * on field order. The nullable operatorId is written with a presence flag.
 */
package com.cyvalix.mobile.cyvalixCore.model

import android.os.Parcel
import android.os.Parcelable

data class ModuleFilter(
    val fieldName: String? = null,
    val operatorId: Int? = null,
    val operatorValue: String? = "",
    var values: List<String>? = listOf(),
    var displayValues: List<String>? = listOf()
): Parcelable{
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(fieldName)
            // presence flag followed by the value when set
            if (operatorId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(operatorId)
            }
            writeString(operatorValue)
            // A null list is written so that createStringArrayList returns null, which keeps null
            // distinct from empty.
            writeStringList(values)
            writeStringList(displayValues)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ModuleFilter> {
        override fun createFromParcel(parcel: Parcel): ModuleFilter {
            return ModuleFilter(parcel)
        }

        override fun newArray(size: Int): Array<ModuleFilter?> {
            return arrayOfNulls(size)
        }
    }

}
