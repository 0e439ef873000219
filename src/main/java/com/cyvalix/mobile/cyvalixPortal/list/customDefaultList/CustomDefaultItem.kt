/*
 * Turns one module record's JSON response into a list row item and defines which fields decide
 * whether two rows are equal. The `parser` method is called on an existing instance, usually one
 * built from the default values, and returns a new `CustomDefaultItem`. It reads the primary
 * display value according to the primary meta's display type, and it picks a name tag from a chain
 * of fallback keys. Missing keys produce defaults, such as -1 for the photo id. Equality and
 * hashing look only at the displayed row fields, so list diffing ignores the id, description,
 * urgency, state-flow flag and photo.
 */
package com.cyvalix.mobile.cyvalixPortal.list.customDefaultList

import android.os.Parcelable
import android.util.Log

import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getStringData
import com.cyvalix.mobile.cyvalixCore.util.getStringSubData
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseItem
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomDefaultItem(
    val field1: String = "",
    val field2: String = "",
    val field3: String = "",
    val field4: Long = -1,
    val nameTag: String = "",
    override val id: Long = -1,
    override val optionalList: MutableList<String>? = arrayListOf(),
    val desc: String = "",
    val urgency: String = "",
    val isStateFlowEnabled: Boolean = true,
    val photoId: Long = -1L

    ) : BaseItem(), Parcelable {

    /**
     * Parses `baseModule.response` once, then reads every value from that single parsed element.
     * Each optional meta becomes one chip string, in the order the metas are given.
     */
    override fun parser(
        baseModule: BaseModule,
        primaryMeta: MetaModel?,
        optional: List<MetaModel>?, meta: List<MetaModel>?,
        isStateFlowEnabled: Boolean
    ): BaseItem {
        val jsonObject: JsonElement = JsonParser.parseString(baseModule.response)

        // This stays null when `optional` is null, and the item then gets a null `optionalList`.
        val optionalValues = optional?.map {
            CyvalixListUtil.getValue(
                it,
                jsonObject
            )
        }

        Log.i("CustomDefaultItem", "parser: PrimaryMeta ${primaryMeta}")

        // Without a primary meta the value is "". `LOOKUP_SIMPLE` fields store an object, so the
        // nested "primaryValue" is read. Every other display type is read as a plain string under
        // the meta's name.
        val field3 = primaryMeta?.let {

            when (primaryMeta.displayType) {

                Constants.FORM_DISPLAYTYPE.LOOKUP_SIMPLE.name -> {
                    jsonObject.getStringSubData(
                        primaryMeta.name,
                        "primaryValue"
                    )
                }

                else -> {
                    jsonObject.getString(primaryMeta.name)
                }
            }

        } ?: ""



        // The first non-empty value wins, in this order: visitorName, then contactName, then
        // sysCreatedBy. For example, an empty visitorName and a contactName of "Ann" give the tag
        // "Ann".
        val tag =
            if (jsonObject.getString("visitorName") != "") jsonObject.getString("visitorName") else if (jsonObject.getString(
                    "contactName"
                ) != ""
            ) jsonObject.getString("contactName") else jsonObject.getStringData("sysCreatedBy")

        val primaryId = jsonObject.getLong("id")

        // The photo id stays -1 when the key is absent. The view holder loads an image only when
        // the id is greater than 0.
        val photoId = if (jsonObject.contains("photoId")){
            jsonObject.getLong("photoId")
        }else{
            -1L
        }

        // The first field is the record id with a leading "#", so id 42 is shown as "#42".
        return CustomDefaultItem(
            "#${primaryId}",
            jsonObject.getStringData("moduleState"),
            field3,
            jsonObject.getLong("sysCreatedTime"),
            tag,
            jsonObject.getLong("id"),
            optionalValues as MutableList<String>?,
            jsonObject.getString("description"),
            jsonObject.getStringData("urgency"),
            isStateFlowEnabled,
            photoId
        )
    }


    /**
     * Only field1 through field4, nameTag and optionalList are compared. Two items that differ
     * only in id, desc, urgency, isStateFlowEnabled or photoId count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomDefaultItem) return false

        if (field1 != other.field1) return false
        if (field2 != other.field2) return false
        if (field3 != other.field3) return false
        if (field4 != other.field4) return false
        if (nameTag != other.nameTag) return false
        if (optionalList != other.optionalList) return false

        return true
    }

    /**
     * This hashes exactly the fields that equals compares, which keeps equal items' hashes equal.
     * A field added to one method must also be added to the other.
     */
    override fun hashCode(): Int {
        var result = field1.hashCode()
        result = 31 * result + field2.hashCode()
        result = 31 * result + field3.hashCode()
        result = 31 * result + field4.hashCode()
        result = 31 * result + nameTag.hashCode()
        result = 31 * result + (optionalList?.hashCode() ?: 0)

        return result
    }
}
