/*
 * Parcelable tool type with a name, an optional rotating flag and a description. The parcel
 * constructor must read the fields in the same order that writeToParcel writes them: name,
 * isRotating, then description.
 */
package com.cyvalix.mobile.cyvalixCore.model

import android.os.Parcel
import android.os.Parcelable

data class ToolType(
    var name: String? = "",
    var isRotating: Boolean? = null,
    var description: String? = ""
) : Parcelable {

    // A leading 0 marks a null isRotating; otherwise a 1 is followed by the value
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // Copying to a local val lets the null check smart-cast it to Boolean, which a mutable var
        // property does not allow.
        val rotating = isRotating
        if (rotating == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (rotating) 1 else 0)
        }
        parcel.writeString(description)
    }

    /**
     * Android rebuilds instances from a parcel by looking up the static field named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<ToolType> {
        override fun createFromParcel(parcel: Parcel): ToolType {
            return ToolType(parcel)
        }

        override fun newArray(size: Int): Array<ToolType?> {
            return arrayOfNulls(size)
        }
    }

}
