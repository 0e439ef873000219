/*
 * Turns a module's JSON response into a quote row for list display, and lets that row be passed
 * between Android components as a Parcelable. parser reads the subject, bill date, state name,
 * total cost and identifiers, then formats the date and amount as display text. writeToParcel and
 * createFromParcel handle the seven fields in the same order, because a Parcel is read back by
 * position.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.quote.model

import android.os.Parcel
import android.os.Parcelable
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.util.DateFilterUtil
import com.cyvalix.mobile.cyvalixCore.util.getDouble
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getStringSubData
import com.cyvalix.mobile.cyvalixCore.util.isNotEmptyOrNull
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseItem
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.google.gson.JsonParser

data class QuoteListItem(
  var billDate: String? = "",
  var subject: String = "",
  var status: String? = "",
  var amount: String? = "",
  var quoteId: Long = -1,
  override val id: Long = -1,
  override val optionalList: List<String>? = null
) : BaseItem(), Parcelable {

  /**
   * Sets this instance's subject, billDate and amount as it goes, but returns a separate
   * QuoteListItem built from those values, whose optionalList keeps its null default.
   */
  override fun parser(
    baseModule: BaseModule,
    primaryMeta: MetaModel?,
    optional: List<MetaModel>?,
    meta: List<MetaModel>?,
    isStateFlowEnabled: Boolean
  ): BaseItem {
    val quoteResponse = JsonParser.parseString(baseModule.response)
    subject = quoteResponse.getString("subject")

    // Without a billDate value the row shows "---" instead of a day/month/year date.
    billDate = if (quoteResponse.isNotEmptyOrNull("billDate")) {
      DateFilterUtil.getFormattedDateTimeText("dd/MM/yyyy", quoteResponse.getLong("billDate"))
    } else {
      "---"
    }

    val status = quoteResponse.getStringSubData("moduleState", "displayName")
    var currency = CyvalixUtil.getInstance().preference.currencySymbol
    // A null or empty symbol, or the literal text "null", becomes an empty string.
    currency = if (currency.isNullOrEmpty() || currency == "null") "" else currency
    // With no totalCost the amount becomes "0.00" followed by a space and the symbol, so an empty
    // symbol leaves a trailing space.
    amount = if (quoteResponse.isNotEmptyOrNull("totalCost")) {
      "${CyvalixListUtil.twoDecimalPrecision(quoteResponse.getDouble("totalCost"))} $currency"
    } else {
      "0.00 $currency"
    }
    val id = quoteResponse.getLong("id")
    // quoteId comes from the response's localId, while id comes from its id field.
    val quoteId = quoteResponse.getLong("localId")
    return QuoteListItem(
      billDate,
      subject,
      status,
      amount,
      quoteId,
      id
    )
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(billDate)
    parcel.writeString(subject)
    parcel.writeString(status)
    parcel.writeString(amount)
    parcel.writeLong(quoteId)
    parcel.writeLong(id)
    parcel.writeStringList(optionalList)
  }

  companion object CREATOR : Parcelable.Creator<QuoteListItem> {
    override fun createFromParcel(parcel: Parcel): QuoteListItem {
      // subject is read with !! because its property is non-null, so writeToParcel always writes a
      // string for it.
      return QuoteListItem(
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.createStringArrayList()
      )
    }

    override fun newArray(size: Int): Array<QuoteListItem?> {
      return arrayOfNulls(size)
    }
  }
}
