package com.cyvalix.mobile.cyvalixCore.db.model.baseModel

import android.os.Parcel
import android.os.Parcelable

/**
 * One row of the views-with-groups join of ModuleBaseDao.getViews; its groupName and
 * groupDisplayName columns fill viewGroup and viewGroupDisplayName.
 */
data class ViewWithViewGroup(
    var moduleName: String = "",
    var viewGroup: String = "",
    var viewGroupDisplayName: String = "",
    var viewName: String = "",
    var viewDisplayName: String = "",
    var selectedView: Int = 0
) : Parcelable {

    /** A view known only by its module and display name, such as a module's approval list. */
    constructor(moduleName: String, displayName: String) : this(moduleName, viewDisplayName = displayName)

    /** Reads fields in the order writeToParcel writes them. */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(moduleName)
        parcel.writeString(viewGroup)
        parcel.writeString(viewGroupDisplayName)
        parcel.writeString(viewName)
        parcel.writeString(viewDisplayName)
        parcel.writeInt(selectedView)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ViewWithViewGroup> = object : Parcelable.Creator<ViewWithViewGroup> {
            override fun createFromParcel(source: Parcel): ViewWithViewGroup = ViewWithViewGroup(source)
            override fun newArray(size: Int): Array<ViewWithViewGroup?> = arrayOfNulls(size)
        }
    }
}
