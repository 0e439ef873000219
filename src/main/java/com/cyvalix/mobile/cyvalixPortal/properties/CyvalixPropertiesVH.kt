/*
 * Fills one property row from a SummaryItem: the key goes into the label, and the item's
 * dataTypeEnum and attached file decide which views show and how the value looks. The views are
 * the value text, the signature image and a file or link icon. map works in two passes. The first
 * pass sets visibility by data type. The second pass, driven by a file URL or the URL_FIELD type,
 * sets the text colour, underline and icon, so it wins wherever the two overlap. Taps go to
 * SummaryFieldsUtil with the activity, and opening a link builds a web view navigation bundle.
 */
package com.cyvalix.mobile.cyvalixPortal.properties

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.SummaryItem
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseViewHolder
import com.cyvalix.mobile.cyvalixPortal.util.SummaryFieldsUtil
import com.cyvalix.mobile.cyvalixPortal.util.ViewUtil
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.setContent
import com.cyvalix.mobile.cyvalixPortal.util.show

class CyvalixPropertiesVH(view: View, var activity: FragmentActivity) :
    BaseViewHolder<SummaryItem>(view) {
    private val labelTv = view.findViewById<TextView>(R.id.label_tv)!!
    private val valueTv = view.findViewById<TextView>(R.id.value_tv)!!
    private val imgIv = view.findViewById<ImageView>(R.id.img_iv)!!
    private val signIv = view.findViewById<ImageView>(R.id.sign_iv)!!
    private val downIv = view.findViewById<ImageView>(R.id.down_iv)!!
    val divider = view.findViewById<View>(R.id.style_divider)!!

    override fun map(item: SummaryItem) {
        labelTv.setContent(item.key)
        val value = item.value
        // Signature rows show only the signature image and hide both the text and the expand
        // arrow.
        if (!TextUtils.isEmpty(item.dataTypeEnum) && item.dataTypeEnum == Constants.DataTypeEnum.SIGNATURE.toString()) {
            valueTv.visibility = View.GONE
            signIv.visibility = View.VISIBLE
            imgIv.visibility = View.GONE
            downIv.hide()
        } else if (!TextUtils.isEmpty(item.dataTypeEnum) && item.dataTypeEnum == Constants.DataTypeEnum.MULTI_ENUM.toString()) {
            // Multi-value enums keep the text and show the expand arrow only when the value is
            // longer than 40 characters. For example, a 41-character value shows the arrow and a
            // 40-character value hides it.
            valueTv.visibility = View.VISIBLE
            signIv.visibility = View.GONE
            imgIv.visibility = View.GONE
            if (value.length > 40) {
                downIv.show()
            } else {
                downIv.hide()
            }
            // Toggles between the collapsed and expanded value text
            downIv.setOnClickListener {
                // The arrow's vertical scale is the toggle state. A scale of 1 means collapsed
                // with 2 lines; flipping it to -1 turns the arrow over and allows up to 20 lines.
                if (downIv.scaleY == 1f) {
                    downIv.scaleY = -1f
                    valueTv.maxLines = 20
                } else {
                    downIv.scaleY = 1f
                    valueTv.maxLines = 2
                }
            }

            valueTv.setContent(value)
        } else {
            // Every other data type shows plain value text with no expand arrow.
            valueTv.visibility = View.VISIBLE
            signIv.visibility = View.GONE
            imgIv.visibility = View.GONE
            valueTv.setContent(value)
            downIv.hide()
        }
        // A non-empty file URL takes priority over the URL_FIELD styling below. Signature files
        // stay image-only, and any other file is styled as a blue underlined link.
        if (item.file != null && !TextUtils.isEmpty(item.file.originalUrl)) {
            if (!TextUtils.isEmpty(item.dataTypeEnum) && item.dataTypeEnum == Constants.DataTypeEnum.SIGNATURE.toString()) {
                imgIv.visibility = View.GONE
                valueTv.visibility = View.GONE
                signIv.visibility = View.VISIBLE
            } else {
                valueTv.setTextColor(ContextCompat.getColor(itemView.context, R.color.windowsBlue))
                valueTv.paint.isUnderlineText = (true)
                valueTv.visibility = View.VISIBLE
                imgIv.visibility = View.VISIBLE
                signIv.visibility = View.GONE
                // The icon comes from the file's content type, so contentType must be set whenever
                // originalUrl is, or the !! throws.
                imgIv.setImageResource(ViewUtil.setFileTypeImage(item.file.contentType!!))
            }
        } else if (!TextUtils.isEmpty(item.dataTypeEnum) && item.dataTypeEnum == Constants.DataTypeEnum.URL_FIELD.toString()) {
            // URL fields get the same blue underlined link look as files, with a fixed link icon.
            valueTv.setTextColor(ContextCompat.getColor(itemView.context, R.color.windowsBlue))
            valueTv.paint.isUnderlineText = (true)
            imgIv.visibility = View.VISIBLE
            signIv.visibility = View.GONE
            valueTv.visibility = View.VISIBLE
            imgIv.setImageResource(R.drawable.ic_url)
        } else {
            // Plain rows reset the colour, underline and compound drawables explicitly, because
            // recycled holders may still carry link styling from an earlier item.
            valueTv.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.summary_item_dark
                )
            )
            valueTv.paint.isUnderlineText = (false)
            valueTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            imgIv.visibility = View.GONE
            signIv.visibility = View.GONE
            valueTv.visibility = View.VISIBLE
        }
        // A value equal to "#" followed by the item id, for example id 42 with value "#42", turns
        // blue and overrides any colour set above.
        if ("#${item.id}" == item.value) {
            valueTv.setTextColor(ContextCompat.getColor(itemView.context, R.color.blue))
        }
    }

    /**
     * Hands the item, this holder and the activity to SummaryFieldsUtil, which decides what a tap
     * does.
     */
    override fun onClick(item: SummaryItem) {
        SummaryFieldsUtil.onClick(item, this, activity)
    }

    /**
     * Builds a bundle with an empty module name, a webView target and the link as redirectUrl,
     * then passes it with this holder to SummaryFieldsUtil.onDrillDownNavigation.
     */
    override fun onOpenLinkClick(url: String) {
        val bundle = Bundle()
        bundle.putString("moduleName", "")
        bundle.putString("navigate", "webView")
        bundle.putString("redirectUrl", url)
        SummaryFieldsUtil.onDrillDownNavigation(bundle, this)
    }

    companion object {
        const val signature = "Signature"
        const val signed = "Signed"
    }
}
