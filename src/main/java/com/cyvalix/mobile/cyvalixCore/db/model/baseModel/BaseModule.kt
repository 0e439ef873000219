/*
 * Holds one module record's ids, name and raw JSON, filled either from a JSON response by withData
 * or from a Parcel. writeToParcel writes three ints and then two strings, and the Parcel
 * constructor reads them back in that same order, so the two must change together.
 */
package com.cyvalix.mobile.cyvalixCore.db.model.baseModel

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONObject

open class BaseModule(
    open var moduleDataID: Int = 0,
    open var orgId: Int = 0,
    open var moduleID: Int = 0,
    open var moduleName: String = "",
    open var response: String = ""
) :
    Parcelable {
    /**
     * A string read back as null becomes the text "null", not the empty default.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "null",
        parcel.readString() ?: "null"
    ) {
    }

    /**
     * Overwrites this instance's fields and returns it cast to T, so a receiver that is not a T
     * throws ClassCastException. A missing or non-numeric id, orgId or moduleId throws
     * JSONException.
     */
    inline fun <reified T : BaseModule> withData(response: String, name: String): T {

        val jsonResponse = JSONObject(response)
        this.moduleDataID = jsonResponse.getInt("id")
        this.orgId = jsonResponse.getInt("orgId")
        this.moduleID = jsonResponse.getInt("moduleId")
        this.moduleName = name
        this.response = jsonResponse.toString()
        return this as T
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(moduleDataID)
        parcel.writeInt(orgId)
        parcel.writeInt(moduleID)
        parcel.writeString(moduleName)
        parcel.writeString(response)
    }

    fun getBaseType(): BaseModule {
        return this;
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BaseModule> {
        override fun createFromParcel(parcel: Parcel): BaseModule {
            return BaseModule(parcel)
        }

        override fun newArray(size: Int): Array<BaseModule?> {
            return arrayOfNulls(size)
        }
    }
}
