/*
 * View helpers that fill and style text labels and toggle visibility; hiding uses GONE, so a
 * hidden view takes no layout space.
 */
package com.cyvalix.mobile.facilioutil.utilities

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.TextView

/**
 * Parses the string as HTML before showing it. A null or empty string leaves the view as it was
 * unless hideIfNull is set.
 */
fun TextView.setContent(string: String?, hideIfNull: Boolean = false) {
    if (string != null && string.isNotEmpty()) {
        val formattedText = Html.fromHtml(string)
        text = formattedText.trim()
        show()
    } else if (hideIfNull) {
        hide()
    }
}

fun TextView.setAssignedTo(techName: String) {
    // Throws ClassCastException unless the view's background is a GradientDrawable. An empty name
    // gets the label "UN", taken from "Unknown".
    val drawable = background as GradientDrawable
    drawable.setColor(Color.parseColor(techName.getRandomBgColor()))
    if (techName.isNotEmpty()) {
        setContent(techName.getTrimmedUserName(), false)
    } else {
        setContent("Unknown".getTrimmedUserName(), false)
    }
}

fun TextView.truncateTo(lines: Int) {
    maxLines = lines
    ellipsize = TextUtils.TruncateAt.END
}

fun View.visibility(flag: Boolean) {
    if (flag) {
        show()
    } else {
        hide()
    }
}

fun View.show() {
    if (visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }
}

fun View.hide() {
    if (visibility == View.VISIBLE) {
        visibility = View.GONE
    }
}
