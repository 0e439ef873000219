/*
 * Describes one record field (labels, type codes, lookup module, enum options, boolean labels and
 * unit) and moves it through an Android Parcel. writeToParcel and createFromParcel must handle the
 * same items in the same order, since the parcel holds no names, only position. Each nullable
 * number or boolean goes as a presence int, 1 followed by the value or 0 alone, and nested Module
 * and EnumValue objects write themselves inline in the same stream.
 */
package com.cyvalix.mobile.cyvalixCore.model

import android.os.Parcel
import android.os.Parcelable

import java.util.HashMap

/**
 * Every property has a default, so Field() builds an empty instance, which the copy constructor
 * then fills in.
 */
data class Field(
    var id: Int = -1,
    var name: String = "",
    var displayName: String? = "",
    var displayType: String? = "",
    var displayTypeInt: Int? = -1,
    var dataType: Int? = -1,
    var dataTypeEnum: String? = "",
    var lookupModule: Module? = null,
    var default: Boolean? = true,
    var mainField: Boolean? = null,
    var enumMap: HashMap<Long, String> = hashMapOf(),
    var trueVal: String? = "true",
    var falseVal: String? = "false",
    var visibleOptions: List<String> = emptyList(),
    var values: List<EnumValue> = emptyList(),
    var specialType: String? = null,
    var unit: String? = "",
    var unitId: Int? = 0
) : Parcelable {

    /**
     * Copies another Field. enumMap, visibleOptions and lookupModule are assigned by reference, so
     * changing the map in one copy changes it in the other.
     */
    constructor(field: Field) : this() {
        this.id = field.id
        this.name = field.name
        this.displayName = field.displayName
        this.displayType = field.displayType
        this.displayTypeInt = field.displayTypeInt
        this.dataType = field.dataType
        this.dataTypeEnum = field.dataTypeEnum
        this.lookupModule = field.lookupModule
        this.default = field.default
        this.mainField = field.mainField
        this.enumMap = field.enumMap
        this.trueVal = field.trueVal
        this.falseVal = field.falseVal
        this.visibleOptions = field.visibleOptions
        this.specialType = field.specialType
        this.unit = field.unit
        this.unitId = field.unitId
        // values gets a new list with a new EnumValue built from each entry, so this list is not
        // shared with the source.
        this.values = field.values.map { EnumValue(it) }
    }

    /**
     * The order here is the wire format. Adding, removing or moving a write without the matching
     * read in createFromParcel shifts every later item.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(displayName)
        parcel.writeString(displayType)
        // Presence flag pattern: for example, displayTypeInt = 5 writes 1 then 5, while null
        // writes only 0, and the reader then skips the second read.
        displayTypeInt?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
        dataType?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(dataTypeEnum)
        lookupModule?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        default?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }
        mainField?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }
        // The entry count comes first so the reader knows how many flag/key/value groups follow.
        parcel.writeInt(enumMap.size)
        enumMap.forEach { (key, value) ->
            key?.let {
                parcel.writeInt(1)
                parcel.writeLong(it)
            } ?: run {
                parcel.writeInt(0)
            }
            parcel.writeString(value)
        }
        parcel.writeString(trueVal)
        parcel.writeString(falseVal)
        parcel.writeStringList(visibleOptions)
        // The values list is written as a count followed by each EnumValue's own parcel data, with
        // no per-item flag, so items cannot be null.
        parcel.writeInt(values.size)
        values.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(specialType)
        parcel.writeString(unit)
        unitId?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR to rebuild Field instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Field> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Field {
            val id = parcel.readInt()
            // name is written from a non-null String, so the !! holds for parcels produced by
            // writeToParcel.
            val name = parcel.readString()!!
            val displayName = parcel.readString()
            val displayType = parcel.readString()
            val displayTypeInt = if (parcel.readInt() == 0) null else parcel.readInt()
            val dataType = if (parcel.readInt() == 0) null else parcel.readInt()
            val dataTypeEnum = parcel.readString()
            val lookupModule =
                if (parcel.readInt() == 0) null else Module.CREATOR.createFromParcel(parcel)
            // The second int is 1 for true and 0 for false; a leading 0 means the Boolean was
            // null.
            val default = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val mainField = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val mapSize = parcel.readInt()
            // Keys are written with a presence flag, so a null key can come back
            val enumMap = HashMap<Long?, String?>(mapSize).apply {
                repeat(mapSize) {
                    val key = if(parcel.readInt() == 0){
                        null
                    }else{
                        parcel.readLong()
                    }
                    put(key, parcel.readString())
                }
            }
            val trueVal = parcel.readString()
            val falseVal = parcel.readString()
            // writeStringList of a non-null list reads back as a non-null list.
            val visibleOptions = parcel.createStringArrayList()!!
            val values = arrayListOf<EnumValue>().apply {
                repeat(parcel.readInt()) {
                    add(EnumValue.CREATOR.createFromParcel(parcel))
                }
            }
            val specialType = parcel.readString()
            val unit = parcel.readString()
            val unitId = if (parcel.readInt() == 0) null else parcel.readInt()
            // The map is built with nullable types to match what was read, then cast to the
            // declared type without a check.
            return Field(
                id, name, displayName, displayType, displayTypeInt, dataType, dataTypeEnum,
                lookupModule, default, mainField, enumMap as HashMap<Long, String>, trueVal,
                falseVal, visibleOptions, values, specialType, unit, unitId
            )
        }

        override fun newArray(size: Int): Array<Field?> {
            return arrayOfNulls(size)
        }
    }
}
