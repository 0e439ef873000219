package com.cyvalix.mobile.cyvalixPortal.customViews.adapters

import android.os.Parcel
import android.os.Parcelable

/**
 * Whether a summary value is a lookup the user can open (clickable) and whether the user may view
 * the looked-up module (modulePermission).
 */
data class LookupStatus(val clickable: Boolean = false, val modulePermission: Boolean = false) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readInt() == 1, parcel.readInt() == 1)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (clickable) 1 else 0)
        parcel.writeInt(if (modulePermission) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LookupStatus> = object : Parcelable.Creator<LookupStatus> {
            override fun createFromParcel(source: Parcel): LookupStatus = LookupStatus(source)
            override fun newArray(size: Int): Array<LookupStatus?> = arrayOfNulls(size)
        }
    }
}
