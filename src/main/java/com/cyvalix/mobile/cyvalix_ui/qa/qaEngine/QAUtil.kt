/*
 * Turns a stored answer string into display text based on the question's data type, and pairs
 * emoji scale numbers with drawables. getAnswer passes DECIMAL, NUMBER, STRING and BOOLEAN values
 * through unchanged. It parses DATE and DATE_TIME values as a Long and formats them with
 * DateFilterUtil patterns. It resolves ENUM values by comparing the parsed integer with each
 * EnumValue index. Emoji lookups go through a map built once from the enum constants.
 */
package com.cyvalix.mobile.cyvalix_ui.qa.qaEngine

import android.text.TextUtils
import com.cyvalix.mobile.cyvalixCore.model.EnumValue
import com.cyvalix.mobile.cyvalixCore.util.DateFilterUtil
import com.cyvalix.mobile.cyvalix_ui.R
import java.util.Collections
import java.util.HashMap

object QAUtil {

    /**
     * The type names are matched exactly and are case-sensitive. For date and ENUM types, a
     * non-numeric value makes toLong or toInt throw NumberFormatException.
     */
    fun getAnswer(value: String, type: String, enumValues: List<EnumValue> = listOf()): String {
        when (type) {
            "DECIMAL" -> {
                return value
            }

            "NUMBER" -> {
                return value
            }

            "STRING" -> {
                return value
            }

            "DATE_TIME" -> {
                return DateFilterUtil.getFormattedDateTimeText(DateFilterUtil.dateTimePattern, value.toLong())
            }

            "DATE" -> {
                return DateFilterUtil.getFormattedDateTimeText(DateFilterUtil.datePattern, value.toLong())
            }

            "ENUM" -> {
                if (enumValues.isNotEmpty()) {
                    enumValues.forEach {
                        // The first entry in list order whose index matches and whose value is
                        // non-empty wins. For example, value "2" against entries (1, "Low") and
                        // (2, "High") returns "High".
                        if (it.index == value.toInt() && it.value != null && !TextUtils.isEmpty(it.value)) {
                            return it.value!!
                        }
                    }
                }
                // Reached when the list is empty, when no index matches, or when every matching
                // entry has an empty value.
                return "Invalid Answer" // in case of no match
            }

            "BOOLEAN" -> {
                return value
            }
        }

        // Any type outside the listed strings, including a lowercase spelling, yields an empty
        // string.
        return ""
    }

    enum class Emoji(val scale: Int, val icon: Int) {
        EMOJI_SCALE_0(0, R.drawable.inspection_qa_emoji_0),
        EMOJI_SCALE_1(1, R.drawable.inspection_qa_emoji_1),
        EMOJI_SCALE_2(2, R.drawable.inspection_qa_emoji_2),
        EMOJI_SCALE_3(3, R.drawable.inspection_qa_emoji_3),
        EMOJI_SCALE_4(4, R.drawable.inspection_qa_emoji_4),
        EMOJI_SCALE_5(5, R.drawable.inspection_qa_emoji_5),
        EMOJI_SCALE_6(6, R.drawable.inspection_qa_emoji_6),
        EMOJI_SCALE_7(7, R.drawable.inspection_qa_emoji_7),
        EMOJI_SCALE_8(8, R.drawable.inspection_qa_emoji_8),
        EMOJI_SCALE_9(9, R.drawable.inspection_qa_emoji_9);


        companion object {
            /**
             * Built once when the companion is initialised and then wrapped read-only, so lookups
             * never change. getEmoji returns null for any scale outside 0 to 9.
             */
            private val typeMap: Map<Int, Emoji> = Collections.unmodifiableMap(initTypeMap())
            fun getEmoji(scale: Int): Emoji? {
                return typeMap[scale]
            }

            private fun initTypeMap(): Map<Int, Emoji> {
                val typeMap = HashMap<Int, Emoji>()
                for (emoji in values()) {
                    // Keyed by scale, so if two constants ever shared a scale, the later one in
                    // declaration order would replace the earlier one.
                    typeMap[emoji.scale] = emoji
                }
                return typeMap
            }
        }


    }
}
