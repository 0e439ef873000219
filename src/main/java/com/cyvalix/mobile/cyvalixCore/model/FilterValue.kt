package com.cyvalix.mobile.cyvalixCore.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * FilterValue class define a filter of a field. A class that holds
 * the filter information for advance filter selection. Here filter means
 * data which should be passed to the filter query.
 */
open class FilterValue : Parcelable {

    var value: List<String>? = null

    var operator: String? = null

    /**
     * -1 means no id is set; getJson then falls back to operator.
     */
    var operatorId = -1

    protected constructor(`in`: Parcel) {
        // Reads must follow the order of writeToParcel: operator, operatorId, then value.
        operator = `in`.readString()
        operatorId = `in`.readInt()
        value = `in`.createStringArrayList()
    }

    /**
     * Creates instance of [FilterValue]
     * @param operator string representation
     * @param value vararg of selectable values.
     */
    constructor(operator: String?, vararg value: List<String>) {
        this.operator = operator
        // Only the first list is kept; with no list passed, value stays null.
        if (value.isNotEmpty()) {
            this.value = value[0]
        }
    }

    /**
     * Creates instance of [FilterValue]
     * @param operatorId int representation
     * @param value vararg of selectable values
     */
    constructor(operatorId: Int, vararg value: List<String>) {
        this.operatorId = operatorId
        if (value.isNotEmpty()) {
            this.value = value[0]
        }
    }

    /**
     * Creates instance of [FilterValue]
     */
    constructor()

    fun fromJSON(jsonObject: JSONObject): FilterValue {
        // A missing operatorId reads as -1, meaning no id is set.
        operatorId = jsonObject.optInt("operatorId", -1)
        operator = jsonObject.optString("operator")
        return this
    }

    @Throws(JSONException::class)
    fun getJson(): JSONObject {
        val jsonObject = JSONObject()
        val valueJsonArray = JSONArray()
        // A null value omits the key; an empty list writes an empty array.
        value?.let { values ->
            for (index in values.indices) {
                valueJsonArray.put(values[index])
            }
            jsonObject.put("value", valueJsonArray)
        }
        // Only one of operatorId or operator is written, and the id wins when set.
        if (operatorId != -1) {
            jsonObject.put("operatorId", operatorId)
        } else {
            jsonObject.put("operator", operator)
        }
        return jsonObject
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // Keep this order in step with the Parcel constructor.
        parcel.writeString(operator)
        parcel.writeInt(operatorId)
        parcel.writeStringList(value)
    }

    companion object CREATOR : Parcelable.Creator<FilterValue> {
        override fun createFromParcel(parcel: Parcel): FilterValue {
            return FilterValue(parcel)
        }

        override fun newArray(size: Int): Array<FilterValue?> {
            return arrayOfNulls(size)
        }
    }
}
