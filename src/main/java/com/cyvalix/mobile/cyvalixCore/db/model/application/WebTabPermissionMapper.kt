/*
 * Maps one permission item onto a record tied to a web tab, stores its flags as ints and makes it
 * Parcelable. fromJSON fills an existing instance. The Parcel constructor reads fields in the
 * order writeToParcel writes them.
 */
package com.cyvalix.mobile.cyvalixCore.db.model.application

import android.os.Parcel
import android.os.Parcelable

import com.cyvalix.mobile.cyvalixCore.model.PermissionItem

data class WebTabPermissionMapper(
        var actionName: String = "",
        var displayName: String = "",
        var value: Int = 0,
        var webTabId: Long = -1,
        var enabledValue: Int = 0,
        var permissionEnabled: Int = 0) : Parcelable {

    /**
     * Overwrites every field in place and returns this. The tab id and enabled value come from the
     * arguments and the rest from the item. For example, permissionEnabled true is stored as 1 and
     * false as 0.
     */
    fun fromJSON(webtabId: Long, response: PermissionItem, enabledvalue: Int): WebTabPermissionMapper {
        actionName = response.actionName.toString()
        displayName = response.displayName
        value = response.value
        webTabId = webtabId
        this.enabledValue = enabledvalue
        permissionEnabled = if (response.permissionEnabled) 1 else 0
        return this
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebTabPermissionMapper> = object : Parcelable.Creator<WebTabPermissionMapper> {
            override fun createFromParcel(source: Parcel): WebTabPermissionMapper = WebTabPermissionMapper(source)
            override fun newArray(size: Int): Array<WebTabPermissionMapper?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads string, string, int, long, int, int, matching writeToParcel. Changing only one side
     * shifts every later field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readLong(),
            parcel.readInt(),
            parcel.readInt())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(actionName)
        writeString(displayName)
        writeInt(value)
        writeLong(webTabId)
        writeInt(enabledValue)
        writeInt(permissionEnabled)
    }
}
