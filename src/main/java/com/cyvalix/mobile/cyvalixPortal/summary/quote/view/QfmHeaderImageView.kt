/*
 * Compound header view that inflates the quote header layout into itself and shows two logos, a
 * quote number and a date. The constructor wires the child views once, and bindData then fills
 * them. The left logo comes from a URL built from stored preferences. The right logo is a bundled
 * drawable chosen by the sender value. Because init assigns every lateinit field, bindData can run
 * any time after construction.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.quote.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixPortal.R

class QfmHeaderImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
    lateinit var tvQuoteID: TextView
    lateinit var tvDate: TextView
    lateinit var tvToLogo: ImageView
    lateinit var ivFromLogoQfm: ImageView

    /**
     * Exact, case-sensitive match value for fromValue in bindData. Any other string, including
     * empty, selects the default right logo.
     */
    val EMIRTAGE: String = "Emirtage"

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CyvalixQuoteHeaderImageView,
            0, 0
        ).apply {
            try {
                val inflater =
                    LayoutInflater.from(context)
                // With attachToRoot true, inflate returns this view itself, so the lookups below
                // search the freshly inflated children.
                val view =
                    inflater.inflate(R.layout.layout_quote_header_image, this@QfmHeaderImageView, true)

                tvQuoteID = view.findViewById(R.id.tvQuoteId)
                tvDate = view.findViewById(R.id.tvQuoteDate)
                tvToLogo = view.findViewById(R.id.ivLogoRight)
                ivFromLogoQfm = view.findViewById(R.id.ivQfmLogoLeft)
            } finally {
                // These run in finally, so the TypedArray is recycled even if inflation or a
                // lookup throws.
                requestFocus()
                invalidate()
                recycle()
            }
        }
    }


    @SuppressLint("ResourceType")
    fun bindData(fromValue: String, localId: String, date: String) {
        // Base URL and logo path are joined with no separator, e.g. base "B" and path "/logo" give
        // "B/logo", so the stored path must carry its own leading slash.
        var url = CyvalixUtil.getInstance().preference.baseUrl + CyvalixUtil.getInstance().preference.logoURL
        // If the network load fails, the outline drawable is shown in place of the logo.
        Glide.with(context).load(GlideUrl(url))
            .error(R.drawable.ic_rectangle_outline).into(ivFromLogoQfm)
        if (fromValue == EMIRTAGE) {
            Glide.with(context).load(R.drawable.ic_emirtage_logo)
                .error(R.drawable.ic_rectangle_outline).into(tvToLogo)
        } else {
            Glide.with(context).load(R.drawable.qfm_maintenance)
                .error(R.drawable.ic_rectangle_outline).into(tvToLogo)

        }
        // The id is prefixed for display, e.g. localId "42" shows "Quote # 42".
        tvQuoteID.text = "Quote # $localId"
        tvDate.text = date
    }
}
