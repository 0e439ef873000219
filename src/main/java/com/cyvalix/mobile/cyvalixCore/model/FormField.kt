/*
 * FormField holds one form field's definition, configuration and current value, and carries it
 * between Android components as a Parcelable. The secondary constructor builds a new FormField
 * from an existing one. It rebuilds enumValues and field through their own constructors and passes
 * every other property through as it stands. writeToParcel flattens the properties in a fixed
 * order, and CREATOR.createFromParcel reads them back in that same order before calling the
 * primary constructor. Each nullable value goes out behind an int marker (0 for absent, 1 for
 * present), booleans go out as ints, and the display type enum goes out as its name.
 */
package com.cyvalix.mobile.cyvalixCore.model

import android.os.Parcel
import android.os.Parcelable
import com.cyvalix.mobile.cyvalixCore.Constants.FORM_DISPLAYTYPE

/**
 * Because this is a data class, equals, hashCode and copy() use only these constructor properties,
 * so displayOrder plays no part in equality. copy() passes every reference through as it stands,
 * while the secondary constructor rebuilds enumValues and field.
 */
data class FormField(
    var id: Long = -1,
    var name: String? = "",
    var displayName: String? = null,
    var displayTypeEnum: FORM_DISPLAYTYPE? = null,
    var displayTypeVal: String? = null,
    var configStr: String? = null,
    var config: FormConfiguration? = null,
    var formId: Long = 0,
    var required: Boolean? = null,
    var sequenceNumber: Int = 0,
    var lookupModuleName: String? = null,
    var enumMap: HashMap<Long, String> = hashMapOf(),
    var enumValues: List<FormFieldValue> = emptyList(),
    var value: String? = null,
    val isHideField: Boolean = false,
    var isDisabled: Boolean = false,
    var hideField: Boolean = false,
    var isDefaultField: Boolean = true,
    var filterValue: Int = 1,
    var isFilterEnabled: Boolean = false,
    var lookUpName: String? = null,
    var fieldId: Long = 0,
    var field: Field? = null,
    var specialType: String? = null,
    var dataTypeEnum: String? = null,
    var sectionId: Long? = null,
    var validations: Validations? = null,
    var urlLinkName: String? = null
) : Parcelable {

    /** The field's place in its section: its sequenceNumber, which some callers call displayOrder. */
    val displayOrder: Int? get() = sequenceNumber

    // isHideField is read-only and is passed through to the copy
    constructor(formField: FormField) : this(
        formField.id,
        formField.name,
        formField.displayName,
        formField.displayTypeEnum,
        formField.displayTypeVal,
        formField.configStr,
        formField.config,
        formField.formId,
        formField.required,
        formField.sequenceNumber,
        formField.lookupModuleName,
        formField.enumMap,
        formField.enumValues.mapNotNull { value -> value?.let { FormFieldValue(it) } },
        formField.value,
        formField.isHideField,
        formField.isDisabled,
        formField.hideField,
        formField.isDefaultField,
        formField.filterValue,
        formField.isFilterEnabled,
        formField.lookUpName,
        formField.fieldId,
        formField.field?.let { Field(it) },
        formField.specialType,
        formField.dataTypeEnum,
        formField.sectionId,
        formField.validations,
        formField.urlLinkName
    )

    /**
     * The result is 0 because writeToParcel writes only primitives, strings and nested parcel
     * content, and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The sequence of writes here is the parcel format. Any added, removed or reordered write must
     * be matched at the same position in createFromParcel, or every later read picks up the wrong
     * bytes.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(this.id)
        out.writeString(this.name)
        out.writeString(this.displayName)
        // Null-marker pattern: for example, a null displayTypeEnum writes a single 0, while a set
        // one writes 1 followed by its constant name.
        if (displayTypeEnum == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The enum is stored by name, and the reader turns it back with valueOf. That call
            // throws if the name no longer matches a FORM_DISPLAYTYPE constant.
            out.writeString(this.displayTypeEnum!!.name)
        }
        out.writeString(this.displayTypeVal)
        out.writeString(this.configStr)
        if (config == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The config is written inline with no class name, and the reader calls
            // FormConfiguration.CREATOR directly, so both sides must agree on that exact type.
            this.config!!.writeToParcel(out, flags)
        }
        out.writeLong(this.formId)
        // required has three states: null writes 0; true writes 1 then 1; false writes 1 then 0.
        if (this.required == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.required!!) 1 else 0)
        }
        out.writeInt(this.sequenceNumber)
        out.writeString(this.lookupModuleName)
        // The size goes first so the reader knows how many entries to loop over. For example, {5:
        // "A"} writes 1, then the marker 1, the key 5, and then the string.
        out.writeInt(this.enumMap.size)
        for (entry in this.enumMap) {
            if (entry.key == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeLong(entry.key!!)
            }
            out.writeString(entry.value)
        }
        out.writeInt(this.enumValues.size)
        for (value in this.enumValues) {
            // writeParcelable records the value's class name before its content, which is why the
            // reader must supply a class loader.
            out.writeParcelable(value, flags)
        }
        out.writeString(this.value)
        // isHideField is written and restored here, as in the copy constructor.
        out.writeInt(if (this.isHideField) 1 else 0)
        out.writeInt(if (this.isDisabled) 1 else 0)
        out.writeInt(if (this.hideField) 1 else 0)
        out.writeInt(if (this.isDefaultField) 1 else 0)
        out.writeInt(this.filterValue)
        out.writeInt(if (this.isFilterEnabled) 1 else 0)
        out.writeString(this.lookUpName)
        out.writeLong(this.fieldId)
        if (field == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // field uses the same inline pattern as config and is read back through Field.CREATOR.
            this.field!!.writeToParcel(out, flags)
        }
        out.writeString(this.specialType)
        out.writeString(this.dataTypeEnum)
        if (sectionId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // sectionId is a nullable Long, so it carries a presence marker just like the nested
            // objects.
            out.writeLong(this.sectionId!!)
        }
        if (validations == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.validations!!.writeToParcel(out, flags)
        }
        // urlLinkName is the final value written, and createFromParcel reads it last.
        out.writeString(this.urlLinkName)
    }

    companion object CREATOR : Parcelable.Creator<FormField> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): FormField {
            // Each read below mirrors the write at the same position in writeToParcel.
            val id = parcel.readLong()
            val name: String? = parcel.readString()
            val displayName: String? = parcel.readString()
            var display: FORM_DISPLAYTYPE? = null
            if (parcel.readInt() != 0) {
                // The !! relies on the writer always following marker 1 with a name.
                display = FORM_DISPLAYTYPE.valueOf(parcel.readString()!!)
            }
            val displayValue: String? = parcel.readString()
            val configStr = parcel.readString()
            var config: FormConfiguration? = null
            if (parcel.readInt() != 0) {
                config = FormConfiguration.CREATOR.createFromParcel(parcel)
            }
            val formId = parcel.readLong()
            var isRequired: Boolean? = null
            if (parcel.readInt() != 0) {
                isRequired = parcel.readInt() != 0
            }
            val sequenceNumber = parcel.readInt()
            val lookupModuleName = parcel.readString()
            val mapSize: Int = parcel.readInt()
            // The map is built with nullable types because a key whose marker is 0 comes back as
            // null. The map is retyped only when the result is built.
            val enumMap = HashMap<Long?, String?>(mapSize)
            for (i in 0 until mapSize) {
                var key: Long? = null
                if (parcel.readInt() != 0) {
                    key = parcel.readLong()
                }
                val mapValue: String? = parcel.readString()
                enumMap[key] = mapValue
            }
            val enumListSize = parcel.readInt()
            val enumValue = ArrayList<FormFieldValue?>(enumListSize)
            for (i in 0 until enumListSize) {
                val child =
                    parcel.readParcelable<FormFieldValue>(FormField::class.java.classLoader)
                enumValue.add(child)
            }
            val value = parcel.readString()
            val isHideField = parcel.readInt() != 0
            val isDisabled = parcel.readInt() != 0
            val isHidden = parcel.readInt() != 0
            val isDefaultField = parcel.readInt() != 0
            val filterValue = parcel.readInt()
            val isFilterEnabled = parcel.readInt() != 0
            val lookupName = parcel.readString()
            val fieldId = parcel.readLong()
            var field: Field? = null
            if (parcel.readInt() != 0) {
                field = Field.CREATOR.createFromParcel(parcel)
            }
            val specialType = parcel.readString()
            val dataTypeEnum = parcel.readString()
            var sectionId: Long? = null
            if (parcel.readInt() != 0) {
                sectionId = parcel.readLong()
            }
            var validations: Validations? = null
            if (parcel.readInt() != 0) {
                validations = Validations.CREATOR.createFromParcel(parcel)
            }
            val urlLinkName = parcel.readString()
            // Arguments are passed by position in the primary constructor's order. The unchecked
            // casts only retype the map and list and do not check their entries.
            return FormField(
                id,
                name,
                displayName,
                display,
                displayValue,
                configStr,
                config,
                formId,
                isRequired,
                sequenceNumber,
                lookupModuleName,
                enumMap as HashMap<Long, String>,
                enumValue as List<FormFieldValue>,
                value,
                isHideField,
                isDisabled,
                isHidden,
                isDefaultField,
                filterValue,
                isFilterEnabled,
                lookupName,
                fieldId,
                field,
                specialType,
                dataTypeEnum,
                sectionId,
                validations,
                urlLinkName
            )
        }

        /**
         * Returns an array of the requested size with every slot null, as Parcelable.Creator
         * requires for parcelled arrays.
         */
        override fun newArray(size: Int): Array<FormField?> {
            return arrayOfNulls(size)
        }
    }

}
