/*
 * Reservation list row that can be parcelled, filled from the JSON text in a BaseModule response.
 * parse reads nested primaryValue fields for item type and store room, plus the quantities, error
 * type and id. It returns a new instance and leaves the receiver unchanged.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.reservation

import android.os.Bundle
import android.os.Parcelable

import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getDouble
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.facilioframework.list.model.BaseItem
import com.google.gson.JsonParser

import kotlinx.parcelize.Parcelize

/**
 * Every property has a default, so an instance can be built with no arguments just to call parse;
 * id defaults to -1.
 */
@Parcelize
data class ReserveItem(
    val subject         : String = "",
    val reservationType : String = "",
    var storeRoom       : String = "",
    val qtyAvailable    : Double = 0.0,
    val qtyReserved     : Double = 0.0,
    val errorType       : String = "",
    override val id     : Long = -1L
) : BaseItem() , Parcelable{

    /**
     * Only baseModule is read; primaryMeta, metaModel and bundle do not affect the result.
     */
    override fun parse(
        baseModule  : BaseModule,
        primaryMeta : MetaModel,
        metaModel   : List<MetaModel>,
        bundle      : Bundle,

    ): BaseItem {

        // The whole response string is parsed once, and the helper extensions read fields from
        // this element.
        val json = JsonParser.parseString(baseModule.response)
        // Keys checked with contains fall back to "" or 0.0, so
        // {"reservationTypeEnum":"A","quantity":2,"id":5} gives subject "", storeRoom "",
        // qtyAvailable 0.0, qtyReserved 2.0. The reservationTypeEnum, quantity and id keys have no
        // such check.
        return ReserveItem(
            subject         = if(json.contains("itemType"))       json["itemType"].getString("primaryValue")     else "",
            reservationType = json.getString("reservationTypeEnum"),
            storeRoom       = if(json.contains("storeRoom"))      json["storeRoom"].getString("primaryValue")    else "",
            qtyAvailable    = if(json.contains("availableQuantity"))   json["availableQuantity"].asDouble else 0.0,
            qtyReserved     = json.getDouble("quantity"),
            errorType       = if(json.contains("errorType"))      json["errorType"].asString                     else "",
            id              = json.getLong("id")
        )

    }
}
