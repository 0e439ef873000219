/*
 * Holds one sub-module entry split out of a nested JSON string and makes it Parcelable. The
 * companion's toSubModuleList builds the entries. The Parcel constructor and writeToParcel must
 * keep the same field order.
 */
package com.cyvalix.mobile.cyvalixCore.db.model

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONObject

data class SubModuleData(
        var id: String = "",
        var moduleName: String = "",
        var data: String = "") : Parcelable {
    companion object {

        /**
         * Walks two levels of the object. Each top-level key whose value is an object becomes
         * moduleName. Each of its keys whose value is also an object yields one entry, and all
         * other values are skipped. For {"m":{"a":{"x":1},"b":2},"c":3} the result is one entry:
         * id "a", moduleName "m", data {"x":1}.
         */
        fun String.toSubModuleList(moduleName: String): MutableList<SubModuleData> {
            val list = mutableListOf<SubModuleData>()
            // Throws JSONException when the string is not a JSON object.
            val obj = JSONObject(this)
            obj.keys().asSequence().toList().forEach { key ->
                val pair = Pair(key, obj.get(key))
                if (pair.second is JSONObject) {
                    val dataObj = pair.second as JSONObject
                    dataObj.keys().asSequence().toList().forEach { dataKey ->
                        val dataPair = Pair(dataKey, dataObj.get(dataKey))
                        if (dataPair.second is JSONObject) {
                            list.add(SubModuleData(dataPair.first, pair.first, dataPair.second.toString()))
                        }
                    }
                }
            }
            return list
        }

        /** The same split, called as SubModuleData.toSubModuleList(json, moduleName). */
        @JvmName("toSubModuleListOf")
        fun toSubModuleList(json: String, moduleName: String) = json.toSubModuleList(moduleName)

        @JvmField
        val CREATOR: Parcelable.Creator<SubModuleData> = object : Parcelable.Creator<SubModuleData> {
            override fun createFromParcel(source: Parcel): SubModuleData = SubModuleData(source)
            override fun newArray(size: Int): Array<SubModuleData?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads in the order writeToParcel writes, and throws if the parcel holds a null string.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(moduleName)
        writeString(data)
    }
}
