/*
 * Stores a list of SummaryItem in one text column as a Gson JSON array and reads it back.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.converters

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.SummaryItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

@ProvidedTypeConverter
class SummaryFieldConverters {

	@TypeConverter
	fun toSummaryItemJson(meaning: List<SummaryItem>): String? {
		return Gson().toJson(meaning, object : TypeToken<ArrayList<SummaryItem?>?>() {}.type)
			?: "[]"
	}

	@TypeConverter
	fun fromSummaryItemJson(json: String): List<SummaryItem> {
		// Gson returns null for an empty string or the text "null", so either case reads back as
		// an empty list.
		return Gson().fromJson(
			json,
			object : TypeToken<ArrayList<SummaryItem?>?>() {}.type
		) ?: emptyList()
	}
}
