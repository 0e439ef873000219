/*
 * Min and max limits passed as a Parcelable. Both go through writeValue, which keeps null for an
 * unset limit.
 */
package com.cyvalix.mobile.cyvalixCore.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Limits a form field's value must keep, e.g. {"minValue":0,"maxValue":100}.
 */
data class Validations(
    var minValue: Double? = null,
    var maxValue: Double? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(minValue)
        parcel.writeValue(maxValue)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Validations> {
        override fun createFromParcel(parcel: Parcel): Validations {
            val loader = Validations::class.java.classLoader
            // Reads must follow the write order, minValue first and then maxValue.
            return Validations(parcel.readValue(loader) as Double?, parcel.readValue(loader) as Double?)
        }

        override fun newArray(size: Int): Array<Validations?> = arrayOfNulls(size)
    }
}
