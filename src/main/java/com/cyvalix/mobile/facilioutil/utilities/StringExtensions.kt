/*
 * Turns a name into an avatar label and a color. The label is up to two uppercase initials. The
 * color is picked from a fixed list by the sum of the string's character codes, so equal names
 * always get equal colors.
 */
package com.cyvalix.mobile.facilioutil.utilities

import android.text.TextUtils
import java.util.Locale

/**
 * With several words, the result is the first letters of the first two words, e.g. "john ray doe"
 * gives "JR". With one word, it is that word's first two letters. Empty input gives "UN". Any
 * exception gives "SY", as from a one-letter word or an empty part between two adjacent spaces.
 */
fun String.getTrimmedUserName() : String {
    val trimmedUserName = try {
        if (!TextUtils.isEmpty(this)) {
            var trimmed = ""
            if (this.contains(" ")) {
                val into = this.split(" ").toTypedArray()
                for (s in into) {
                    trimmed += s[0].toString()
                }
                trimmed.uppercase(Locale.ROOT)
                if (trimmed.length > 2) {
                    trimmed = trimmed.substring(0, 2)
                    trimmed = trimmed.uppercase(Locale.ROOT)
                } else {
                    trimmed = trimmed.uppercase(Locale.ROOT)
                }
            } else {
                trimmed = this.substring(0, 2)
                trimmed = trimmed.uppercase(Locale.ROOT)
            }
            trimmed
        } else {
            "UN"
        }
    } catch (e: Exception) {
        "SY"
    }
    return trimmedUserName
}

fun String.getRandomBgColor(): String {
    val self = this
    val bgColor = when {
        TextUtils.isEmpty(self) -> "#FF2F82"
        else -> {
            var avgVal = 0
            for (c in self.toCharArray()) {
                avgVal += c.code
            }
            val colorArray =
                arrayOf(
                    "#FFBA51",
                    "#34BFA3",
                    "#FF2F82",
                    "#29D9A7",
                    "#ECDC74",
                    "#927FED",
                    "#FF61A8",
                    "#fbf383",
                    "#FF2F82",
                    "#6db1f4"
                )
            // For example, "AB" gives 65 + 66 = 131, and 131 % 10 = 1, which picks "#34BFA3".
            colorArray[avgVal % colorArray.size]
        }
    }
    return bgColor
}
