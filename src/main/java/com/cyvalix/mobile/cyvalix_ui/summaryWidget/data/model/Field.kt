/*
 * Holds the description of one form field (type, display settings, limits, owning and lookup
 * modules, enum options) and lets Android pass it between components as a Parcelable.
 * writeToParcel and the private Parcel constructor form a matched pair: every property is written
 * and read back in the same fixed order, so the two must always change together. Nullable numbers,
 * booleans, the display type and modules carry a leading int flag, 0 for null and 1 for present,
 * before their value. The CREATOR companion is the entry point Android uses to rebuild a Field
 * from a parcel.
 */
package com.cyvalix.mobile.cyvalix_ui.summaryWidget.data.model

import android.os.Parcel
import android.os.Parcelable
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.model.EnumValue
import com.cyvalix.mobile.cyvalixCore.model.Module

/**
 * Most properties are nullable with placeholder defaults such as -1, "" or false, so a Field can
 * be built with no arguments.
 */
data class Field(
    val dataType: Int? = -1,
    val dataTypeEnum: String? = "",
    val default: Boolean? = false,
    val disabled: Boolean? = false,
    val displayName: String? = "",
    val displayType: Constants.FORM_DISPLAYTYPE? = null,
    val fieldId: Long? = -1,
    val id: Long? = -1,
    val mainField: Boolean? = false,
    val maxLength: Long? = -1,
    val module: Module? = null,
    val moduleId: Long? = -1,
    val name: String? = "",
    val tableName: String? = "",
    val trueVal: String? = "",
    val falseVal: String? = "",
    val enumMap: HashMap<Long, String> = hashMapOf(),
    var visibleOptions: List<String> = emptyList(),
    var values: List<EnumValue> = listOf(),
    val unit: String? = "",
    val lookupModule: Module? = null
) : Parcelable {
    /**
     * Reads values positionally in exactly the order writeToParcel writes them; each "readInt() ==
     * 0" consumes the presence flag before the value it guards.
     */
    @Suppress("UNCHECKED_CAST")
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else Constants.FORM_DISPLAYTYPE.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else Module.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        hashMapOf<Long?, String?>().apply {
            // The entry count comes first, then each entry is a key flag, an optional long key and
            // a string value, mirroring the loop in writeToParcel.
            repeat(parcel.readInt()) {
                this[if (parcel.readInt() == 0) null else parcel.readLong()] = parcel.readString()
            }
        } as HashMap<Long, String>,
        parcel.createStringArrayList()!!,
        mutableListOf<EnumValue?>().apply {
            // Reads as many items as the count written before the values list, each via
            // readParcelable with this class's loader.
            repeat(parcel.readInt()) {
                add(parcel.readParcelable(Field::class.java.classLoader))
            }
        } as List<EnumValue>,
        parcel.readString(),
        if (parcel.readInt() == 0) null else Module.CREATOR.createFromParcel(parcel)
    )

    /**
     * Null strings need no flag because writeString and readString already carry null themselves.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (dataType == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(dataType)
        }
        parcel.writeString(dataTypeEnum)
        // Booleans travel as two ints, so default = true writes 1 then 1, false writes 1 then 0,
        // and null writes a single 0.
        if (default == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (default) 1 else 0)
        }
        if (disabled == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (disabled) 1 else 0)
        }
        parcel.writeString(displayName)
        // Stored by constant name and restored with valueOf, which throws if the name no longer
        // matches a constant.
        if (displayType == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeString(displayType.name)
        }
        if (fieldId == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(fieldId)
        }
        if (id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        if (mainField == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (mainField) 1 else 0)
        }
        if (maxLength == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(maxLength)
        }
        // The module is written inline without its class name, so the reader must rebuild it with
        // Module.CREATOR at this exact position.
        if (module == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            module.writeToParcel(parcel, flags)
        }
        if (moduleId == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(moduleId)
        }
        parcel.writeString(name)
        parcel.writeString(tableName)
        parcel.writeString(trueVal)
        parcel.writeString(falseVal)
        // The size is written first so the reader knows how many key/value pairs follow.
        parcel.writeInt(enumMap.size)
        enumMap.entries.forEach { e ->
            if (e.key == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                parcel.writeLong(e.key)
            }
            parcel.writeString(e.value)
        }
        parcel.writeStringList(visibleOptions)
        // writeParcelable records each item's class name, which readParcelable uses with the
        // supplied class loader.
        parcel.writeInt(values.size)
        values.forEach {
            parcel.writeParcelable(it, flags)
        }
        parcel.writeString(unit)
        if (lookupModule == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            lookupModule?.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion by the name CREATOR to recreate Field instances and arrays.
     */
    companion object CREATOR : Parcelable.Creator<Field> {
        override fun createFromParcel(parcel: Parcel): Field {
            return Field(parcel)
        }

        override fun newArray(size: Int): Array<Field?> {
            return arrayOfNulls(size)
        }
    }
}
