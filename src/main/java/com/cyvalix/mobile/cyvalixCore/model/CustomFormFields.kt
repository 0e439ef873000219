/*
 * Describes one form field: its ids, labels, display and lookup types, current value, flags and
 * enum choices. fromJSONObject fills an instance from a JSON object and returns that same
 * instance. It maps strings to enums through getDisplayTypeEnum and setLookUpModuleName, and
 * builds enumMap and enumValues through the private helpers. writeToParcel and the protected
 * Parcel constructor carry the same fields in the same order, and CREATOR calls that constructor,
 * so both sides must change together.
 */
package com.cyvalix.mobile.cyvalixCore.model

import android.os.Parcel
import android.os.Parcelable
import android.util.Log

import com.cyvalix.mobile.cyvalixCore.Constants.FORM_DISPLAYTYPE
import com.cyvalix.mobile.cyvalixCore.Constants.LOOKUP_MODULE

import org.json.JSONArray
import org.json.JSONObject

class CustomFormFields() : Parcelable {

    var fieldId: Long = 0
    /**
     * Used as the log tag in getDisplayTypeEnum, and written to and read from the parcel like the
     * data fields.
     */
    var TAG: String? = this.javaClass.simpleName
    /**
     * Starts as NONE and is changed only through the String overload of setLookUpModuleName below.
     */
    var lookUpModuleName: LOOKUP_MODULE = LOOKUP_MODULE.NONE
        private set
    /**
     * Maps a numeric key to its label; the string keys of the JSON "enumMap" object are parsed to
     * longs by setUpEnumMap.
     */
    var enumMap: HashMap<Long, String> = HashMap()
    /**
     * setUpEnumValues appends to this list without clearing it, so running fromJSONObject twice on
     * one instance adds the choices twice.
     */
    var enumValues: java.util.ArrayList<FormFieldValue> = arrayListOf()
    var isDefaultField: Boolean = true
    /**
     * Stays 1 unless the JSON config object has a "filterValue" key.
     */
    var filterValue: Int = 1
    var name: String? = null
    var displayName: String? = null
    var displayTypeVal: String? = null
    var formId: Long = 0
    var required: Boolean = false
    var sequenceNumber: Int = 0
    var trueVal: String? = null
    var falseVal: String? = null
    var value: String? = null
    var isHideField: Boolean = false
    var isDisabled: Boolean = false
    var displayTypeEnum: FORM_DISPLAYTYPE? = null
    var isFilterEnabled: Boolean = false
    var lookUpName: String? = null
    var specialType: String? = null
    var dataTypeEnum: String? = null

    /**
     * Reads fields in exactly the order writeToParcel writes them. Booleans come back from a byte,
     * where any nonzero value is true. The enums are stored by name and restored with valueOf, so
     * a name that is not a constant of the enum throws IllegalArgumentException.
     */
    @Suppress("unchecked_cast")
    protected constructor(`in`: Parcel) : this() {
        this.TAG = `in`.readString()
        name = `in`.readString()
        displayName = `in`.readString()
        displayTypeVal = `in`.readString()
        formId = `in`.readLong()
        fieldId = `in`.readLong()
        required = `in`.readByte().toInt() != 0
        sequenceNumber = `in`.readInt()
        trueVal = `in`.readString()
        falseVal = `in`.readString()
        value = `in`.readString()
        isHideField = `in`.readByte().toInt() != 0
        isDisabled = `in`.readByte().toInt() != 0
        isDefaultField = `in`.readByte().toInt() != 0
        val enumTypeString = `in`.readString()
        this.displayTypeEnum = if (enumTypeString != null) FORM_DISPLAYTYPE.valueOf(enumTypeString) else null
        val moduleString = `in`.readString()
        this.lookUpModuleName = if (moduleString != null) LOOKUP_MODULE.valueOf(moduleString) else null!!
        this.filterValue = `in`.readInt()
        this.isFilterEnabled = `in`.readByte().toInt() != 0
        // readMap adds entries into the empty map created by the field initializer rather than
        // replacing it.
        `in`.readMap(this.enumMap, null)
        this.lookUpName = `in`.readString()
        // Appends into enumValues, using FormFieldValue's class loader to rebuild each element.
        `in`.readList(this.enumValues, FormFieldValue::class.java.classLoader)
        specialType = `in`.readString()
        dataTypeEnum = `in`.readString()
    }

    /**
     * Returns the same list instance as enumValues, typed as read-only.
     */
    val enumValuesList: List<FormFieldValue>
        get() = enumValues

    /**
     * Keeps the caller's list object itself, so later appends from setUpEnumValues go into that
     * list.
     */
    fun setEnumValues(enumValues: List<FormFieldValue>) {
        this.enumValues = enumValues as ArrayList<FormFieldValue>
    }

    // Known module names map to their own type; any other non-empty name is a custom module
    fun setLookUpModuleName(lookUpModuleName: String?) {
        // Matching is exact and case-sensitive. Example: "urgency" gives URGENCY and
        // "assetlocation" gives CUSTOM, while null or "" keeps the current value, which is NONE on
        // a fresh instance.
        when (lookUpModuleName) {
            "ticketpriority" -> this.lookUpModuleName =
                LOOKUP_MODULE.PRIORITY
            "ticketcategory" -> this.lookUpModuleName =
                LOOKUP_MODULE.CATEGORY
            "urgency" -> this.lookUpModuleName =
                LOOKUP_MODULE.URGENCY
            "site" -> this.lookUpModuleName =
                LOOKUP_MODULE.SITE
            "assettype" -> this.lookUpModuleName =
                LOOKUP_MODULE.ASSETTYPE
            "assetdepartment" -> this.lookUpModuleName =
                LOOKUP_MODULE.ASSETDEPARTMENT
            "tickettype" -> this.lookUpModuleName =
                LOOKUP_MODULE.TICKETTYPE
            else -> if (lookUpModuleName?.isNotEmpty() == true) {
                this.lookUpModuleName = LOOKUP_MODULE.CUSTOM
            }
        }
    }

    /**
     * Uses the opt getters, so a missing key yields 0, false or "" instead of throwing. For
     * example, a missing "name" becomes "" and not null. Returning this allows
     * CustomFormFields().fromJSONObject(obj) in one expression.
     */
    fun fromJSONObject(jsonObject: JSONObject): CustomFormFields {
        Log.d("GAP", "form obj from json = $jsonObject")

        fieldId = jsonObject.optLong("fieldId")
        formId = jsonObject.optLong("formId")

        name = jsonObject.optString("name")
        displayName = jsonObject.optString("displayName")
        required = jsonObject.optBoolean("required")

        // An explicit lookupModuleName takes priority. Without one, a field named urgency or
        // siteId still gets the URGENCY or SITE type, but lookUpName stays null.
        if (!jsonObject.isNull("lookupModuleName")) {
            lookUpName = jsonObject.optString("lookupModuleName")
            setLookUpModuleName(jsonObject.optString("lookupModuleName"))
        } else if (name == "urgency") {
            setLookUpModuleName("urgency")
        } else if (name == "siteId") {
            setLookUpModuleName("site")
        }

        // optString returns "" for a missing key, which falls to the else branch and gives
        // UNKNOWN.
        displayTypeEnum = getDisplayTypeEnum(jsonObject.optString("displayTypeEnum"))
        displayTypeVal = jsonObject.optString("displayTypeVal")
        sequenceNumber = jsonObject.optInt("sequenceNumber")
        value = jsonObject.optString("value")
        isDisabled = jsonObject.optBoolean("isDisabled")
        isHideField = jsonObject.optBoolean("hideField")

        // isNull is also true for an absent key. When there is no nested "field" object,
        // dataTypeEnum, specialType, trueVal and falseVal stay null and isDefaultField stays true.
        if (!jsonObject.isNull("field")) {
            val fieldObj = jsonObject.optJSONObject("field")
            dataTypeEnum = fieldObj.optString("dataTypeEnum")
            isDefaultField = fieldObj.optBoolean("default")
            specialType = fieldObj.optString("specialType")

            if (!fieldObj.isNull("enumMap")) {
                val enumMapObj = fieldObj.optJSONObject("enumMap")
                setUpEnumMap(enumMapObj)
            }

            if (!fieldObj.isNull("values")) {
                setUpEnumValues(fieldObj.optJSONArray("values"))
            }

            // A null or missing label falls back to "False" here and to "True" for trueVal below.
            falseVal = if (!fieldObj.isNull("falseVal")) {
                fieldObj.optString("falseVal")
            } else {
                "False"
            }

            trueVal = if (!fieldObj.isNull("trueVal")) {
                fieldObj.optString("trueVal")
            } else {
                "True"
            }
        }

        // Each config value overrides its default only when its key is present, so without one the
        // field keeps filterValue 1 and filtering off.
        if (!jsonObject.isNull("config")) {
            val configObj = jsonObject.optJSONObject("config")
            if (configObj != null) {
                if (configObj.has("filterValue")) {
                    filterValue = configObj.optInt("filterValue")
                }

                if (configObj.has("isFiltersEnabled")) {
                    isFilterEnabled = configObj.optBoolean("isFiltersEnabled")
                }
            }
        }
        return this
    }

    /**
     * Both LOOKUP_POPUP and LOOKUP_SIMPLE map to LOOKUP_SIMPLE. Any unmatched string gives
     * UNKNOWN; for example, "RADIO" gives RADIO, but "radio" and "" give UNKNOWN.
     */
    fun getDisplayTypeEnum(displayType: String?): FORM_DISPLAYTYPE {
        Log.e(TAG, "getDisplayType for type $displayType")
        return when (displayType) {
            null -> {
                FORM_DISPLAYTYPE.UNKNOWN
            }
            "TEXTBOX" -> {
                FORM_DISPLAYTYPE.TEXTBOX
            }
            "TEXTAREA" -> {
                FORM_DISPLAYTYPE.TEXTAREA
            }
            "NUMBER" -> {
                FORM_DISPLAYTYPE.NUMBER
            }
            "DATE" -> {
                FORM_DISPLAYTYPE.DATE
            }
            "DATETIME" -> {
                FORM_DISPLAYTYPE.DATETIME
            }
            "SELECTBOX" -> {
                FORM_DISPLAYTYPE.SELECTBOX
            }
            "RADIO" -> {
                FORM_DISPLAYTYPE.RADIO
            }
            "URGENCY" -> {
                FORM_DISPLAYTYPE.URGENCY
            }
            "LOOKUP_POPUP" -> {
                FORM_DISPLAYTYPE.LOOKUP_SIMPLE
            }
            "LOOKUP_SIMPLE" -> {
                FORM_DISPLAYTYPE.LOOKUP_SIMPLE
            }
            "IMAGE" -> {
                FORM_DISPLAYTYPE.IMAGE
            }
            "ATTACHMENT" -> {
                FORM_DISPLAYTYPE.ATTACHMENT
            }
            "TEAMSTAFFASSIGNMENT" -> {
                FORM_DISPLAYTYPE.TEAMSTAFFASSIGNMENT
            }
            "WOASSETSPACECHOOSER" -> {
                FORM_DISPLAYTYPE.WOASSETSPACECHOOSER
            }
            "TICKETNOTES" -> {
                FORM_DISPLAYTYPE.TICKETNOTES
            }
            "DECISION_BOX" -> {
                FORM_DISPLAYTYPE.DECISION_BOX
            }
            "SPACECHOOSER" -> {
                FORM_DISPLAYTYPE.SPACECHOOSER
            }
            else -> {
                FORM_DISPLAYTYPE.UNKNOWN
            }
        }
    }

    /**
     * Each key goes through toLong, so a non-numeric key throws NumberFormatException. Example:
     * {"3":"High","7":"Low"} adds 3L to "High" and 7L to "Low", and a later duplicate key
     * overwrites the earlier label.
     */
    private fun setUpEnumMap(enumMapObj: JSONObject) {
        val keys = enumMapObj.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            var keyLong: Long = 0
            if (key != null) {
                keyLong = key.toLong()
            }
            enumMap[keyLong] = enumMapObj.optString(key)
        }
    }

    /**
     * Builds one FormFieldValue per array element and appends them in array order; a null array
     * adds nothing.
     */
    private fun setUpEnumValues(valuesArr: JSONArray?) {
        if (valuesArr != null) {
            for (index in 0 until valuesArr.length()) {
                val valObj = valuesArr.optJSONObject(index)
                val formFieldValue = FormFieldValue().fromJSONObject(valObj)
                enumValues.add(formFieldValue)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here is the contract with the Parcel constructor. Enums are written by their
     * constant names, and booleans are written as single bytes of 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(TAG)
        dest.writeString(this.name)
        dest.writeString(displayName)
        dest.writeString(displayTypeVal)
        dest.writeLong(formId)
        dest.writeLong(fieldId)
        dest.writeByte((if (required) 1 else 0).toByte())
        dest.writeInt(sequenceNumber)
        dest.writeString(trueVal)
        dest.writeString(falseVal)
        dest.writeString(value)
        dest.writeByte((if (isHideField) 1 else 0).toByte())
        dest.writeByte((if (isDisabled) 1 else 0).toByte())
        dest.writeByte((if (isDefaultField) 1 else 0).toByte())
        dest.writeString(this.displayTypeEnum!!.name)
        dest.writeString(this.lookUpModuleName.name)
        dest.writeInt(this.filterValue)
        dest.writeByte((if (isFilterEnabled) 1 else 0).toByte())
        // The map and list are written as generic Parcel values, and the constructor reads them
        // back with readMap and readList in the same positions.
        dest.writeMap(this.enumMap)
        dest.writeString(this.lookUpName)
        dest.writeList(this.enumValues)
        dest.writeString(specialType)
        dest.writeString(dataTypeEnum)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CustomFormFields> = object : Parcelable.Creator<CustomFormFields> {
            override fun createFromParcel(`in`: Parcel): CustomFormFields {
                return CustomFormFields(`in`)
            }

            override fun newArray(size: Int): Array<CustomFormFields?> {
                return arrayOfNulls(size)
            }
        }
    }
}
