/*
 * Builds a parcelable item-actuals row from one record's JSON response. parse reads the subject,
 * turns the raw transactionState into a label using the enumMap of the matching field meta, takes
 * the store room name and copies quantity, unit price and cost before returning a new instance.
 * Equality and hashing look only at id, so two rows with the same id are equal even when their
 * other fields differ.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woActuals.ui.model

import android.os.Bundle
import android.os.Parcelable

import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.getDouble
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getStringSubData
import com.cyvalix.mobile.facilioframework.list.model.BaseItem
import com.google.gson.JsonParser
import kotlinx.parcelize.Parcelize

import org.json.JSONException
import org.json.JSONObject

@Parcelize
data class ActualsItem(
    val subject : String = "",
    var storeRoom : String = "",
    val transactionState : String = "",
    val qty : Double = 0.0,
    val unitPrice : Double = 0.0,
    val totalCost : Double = 0.0,
    override val id : Long = -1,
) : BaseItem() , Parcelable {

    override fun parse(
        baseModule: BaseModule,
        primaryMeta: MetaModel,
        metaModel: List<MetaModel>,
        bundle: Bundle
    ): BaseItem {
        val element = JsonParser.parseString(baseModule.response)

        // For the simple lookup display type, the subject comes from the primaryValue nested under
        // the primary field; for any other type the field is read as a plain string.
        val subject = if (primaryMeta.displayType == Constants.FORM_DISPLAYTYPE.LOOKUP_SIMPLE.name) {
            element.getStringSubData(primaryMeta.name, "primaryValue")
        } else {
            element.getString(primaryMeta.name)
        }

        // The value stays "---" when the state is empty or missing, when no meta is named
        // transactionState, or when its enumMap lacks the key; for example, state "1" with enumMap
        // {"1":"Open"} yields "Open".
        var transactionState = "---"
        if (element.getString("transactionState")?.isNotEmpty() == true) {
            metaModel.forEach {
                if (it.name =="transactionState") {
                    try {
                        // enumMap is parsed again from its string form, and a malformed map is
                        // only logged by the catch, leaving the label unchanged.
                        val enumMap = JSONObject(it.enumMap.toString())
                        if (enumMap.has(element.getString("transactionState"))) {
                            transactionState = enumMap.getString(element.getString("transactionState"))
                        }

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        var storeRoom  = ""
        // storeRoom stays empty when the response has no storeRoom key; otherwise the lookup's
        // primaryValue is used.
        if (element.contains("storeRoom")) {
            storeRoom = element.getStringSubData("storeRoom" , "primaryValue")
        }
        val qty = element.getDouble("quantity")
        val unitPrice = element.getDouble("unitPrice")
        // The total is read from the record's cost field as given and is not computed from qty
        // times unitPrice.
        val totalCost = element.getDouble("cost")

        return ActualsItem(
            subject = subject,
            storeRoom = storeRoom,
            transactionState= transactionState,
            qty = qty,
            unitPrice = unitPrice,
            totalCost = totalCost,
            id = element.getLong("id")
        )
    }

    // Two items are the same record when their ids match
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActualsItem) return false
        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
