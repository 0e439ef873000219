package com.cyvalix.mobile.cyvalixCore.model

import android.os.Parcelable
import com.cyvalix.mobile.cyvalixCore.Constants
import kotlinx.parcelize.Parcelize

/**
 * A field of a module's meta as the filter and sort screens use it (read with Gson from the
 * "fields" of the meta replies), with the filter applied to it, if any, or the sort order
 * (orderType) when it is the sort field.
 */
@Parcelize
data class MetaFields(
    var id: Long? = null,
    var disabled: Boolean? = null,
    var fieldId: Long? = null,
    var name: String? = null,
    var displayName: String? = null,
    var dataType: Constants.DataTypeEnum? = null,
    var operators: List<Operator>? = null,
    var options: List<FieldOption>? = null,
    var lookupModule: LookupModule? = null,
    var appliedFilter: ModuleFilter? = null,
    var isSpecialType: Boolean? = null,
    var dataTypeString: String? = null,
    var orderType: String? = null,
) : Parcelable {

    /**
     * This field named and shown as given, with the filter applied; returns this.
     */
    fun getMetaFields(displayName: String, name: String, filter: ModuleFilter): MetaFields {
        this.displayName = displayName
        this.name = name
        this.appliedFilter = filter
        return this
    }
}

/**
 * A fixed choice of a field, e.g. {"label":"Yes","value":"true"}.
 */
@Parcelize
data class FieldOption(
    var label: String? = null,
    var value: String? = null,
) : Parcelable
