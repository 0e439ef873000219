/*
 * Maps file type text to icon drawables and loads remote images through Glide with the session's
 * request headers.
 */
package com.cyvalix.mobile.cyvalix_ui.util

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalix_ui.R

object Util {
    /**
     * Case-insensitive substring tests, first match wins; e.g. "report.docx" contains "doc" and
     * gets ic_doc, while "sheet.xlsx" reaches the xlsx case and gets ic_xls.
     */
    fun setFileTypeImage(value: String): Int {
        return when {
            value.contains("png", true) -> {
                R.drawable.ic_image_place_holder
            }

            value.contains("jpeg", true) -> {
                R.drawable.ic_image_place_holder
            }

            value.contains("images", true) -> {
                R.drawable.ic_image_place_holder
            }

            value.contains("pdf", true) -> {
                R.drawable.ic_pdf
            }

            value.contains("csv", true) -> {
                R.drawable.ic_csv
            }

            value.contains("doc", true) -> {
                R.drawable.ic_doc
            }

            value.contains("html", true) -> {
                R.drawable.ic_html
            }

            value.contains("xlsx", true) -> {
                R.drawable.ic_xls
            }

            else -> {
                R.drawable.ic_unsupported_file
            }
        }
    }

    /**
     * A placeHolder of 0 selects the default asset; the same drawable serves as placeholder and
     * error image.
     */
    fun ImageView.load(url: String, placeHolder: Int = 0) {
        val resource: Int =
            if (placeHolder == 0) {
                R.drawable.asset_img_default
            } else {
                placeHolder
            }
        // The header lambda runs when Glide builds the request, so it sends the headers current at
        // that moment.
        val glideUrl = GlideUrl(url) { CyvalixUtil.getInstance().headersMap }
        Glide
            .with(this)
            .load(glideUrl)
            .centerCrop()
            .error(resource)
            .placeholder(resource)
            .transform(RoundedCorners(5))
            .into(this)
    }
}
