/*
 * Builds a parcelable service-actuals row from one record's JSON response. parse reads the subject
 * the same way ActualsItem does and formats the duration, stored in seconds, into display text
 * through DurationUtil. It then copies quantity, unit price as the hourly rate, and cost. Equality
 * and hashing use only id.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woActuals.ui.model

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils

import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.util.DurationUtil
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.getDouble
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getStringSubData
import com.cyvalix.mobile.facilioframework.list.model.BaseItem
import com.google.gson.JsonParser
import kotlinx.parcelize.Parcelize

@Parcelize
data class ActualsService(
    val subject : String = "",
    var duration : String = "",
    val qty : Double = 0.0,
    val ratePrHr : Double = 0.0,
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

        // For the simple lookup display type, the subject is the primaryValue nested under the
        // primary field; any other type reads the field as a plain string.
        val subject = if (primaryMeta.displayType == Constants.FORM_DISPLAYTYPE.LOOKUP_SIMPLE.name) {
            element.getStringSubData(primaryMeta.name, "primaryValue")
        } else {
            element.getString(primaryMeta.name)
        }

        // duration stays empty when the key is absent or when DurationUtil gives empty or null
        // display text.
        var duration  = ""
        if (element.contains("duration")) {
            // The isEmpty check runs before the non-null assertion on the next line.
            if (!TextUtils.isEmpty(DurationUtil.secondsToDuration(element.getLong("duration")).durationDisplayType)) {
               duration = DurationUtil.secondsToDuration(element.getLong("duration")).durationDisplayType!!
            }
        }

        val qty = element.getDouble("quantity")
        // The record's unitPrice is exposed as the per-hour rate for a service.
        val ratePrHr = element.getDouble("unitPrice")
        val totalCost = element.getDouble("cost")

        return ActualsService(
            subject = subject,
            duration = duration,
            qty = qty,
            ratePrHr = ratePrHr,
            totalCost = totalCost,
            id = element.getLong("id")
        )
    }

    // Two services are the same record when their ids match
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActualsService) return false
        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
