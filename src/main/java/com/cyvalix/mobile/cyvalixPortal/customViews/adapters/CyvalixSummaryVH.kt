/*
 * Binds one summary row, a key with a value shown as plain text, expandable text, a description, a
 * signature image, a file link or a URL link, and routes taps on it. map first picks the views by
 * item.type and the display or data type enum, then a second pass over file and URL data can
 * override that visibility and styling. A clickable lookup status recolours the value last, and in
 * onClick it also gates the tap on connectivity and module permission. Link opens come back
 * through onOpenLinkClick and go to drill-down navigation.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.adapters

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseViewHolder
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.setContent
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.cyvalix.mobile.cyvalixPortal.util.SummaryFieldsUtil
import com.cyvalix.mobile.cyvalixPortal.util.ViewUtil
import com.cyvalix.mobile.cyvalix_ui.customActionSheet.OpenLinkListener

open class CyvalixSummaryVH(view: View, var activity: FragmentActivity
) : BaseViewHolder<SummaryItem>(view), OpenLinkListener {

    private var tvKey: TextView? = view.findViewById(R.id.tvKey)
    var tvValue: TextView? = view.findViewById(R.id.tvValue)
    private var tvDesc: TextView? = view.findViewById(R.id.tvDesc)
    private var ivImg: ImageView? = view.findViewById(R.id.ivImg)
    private var ivSign: ImageView? = view.findViewById(R.id.imgSign)
    private var ivDown: ImageView? = view.findViewById(R.id.imgDown)
    private var divider: View? = view.findViewById(R.id.style_divider)

    companion object {
        const val signature = "Signature"
        const val signed = "Signed"
    }

    override fun map(item: SummaryItem) {
        super.map(item)

        tvKey?.let{ it.setContent(item.key) }

        val value = item.value
        // Type 1 shows the value in tvValue, or in its place the signature image; any other type
        // shows the value in tvDesc instead.
        if(item.type == 1) {
            tvDesc?.visibility = View.GONE
            if(!TextUtils.isEmpty(item.displayTypeEnum) && item.displayTypeEnum == Constants.DataTypeEnum.SIGNATURE.toString()) {
                tvValue?.visibility = View.GONE
                ivSign?.visibility = View.VISIBLE
                ivImg?.visibility = View.GONE
                ivDown?.hide()
            }
            else if (!TextUtils.isEmpty(item.dataTypeEnum) && item.dataTypeEnum == Constants.DataTypeEnum.MULTI_ENUM.toString()) {
                tvValue?.visibility = View.VISIBLE
                ivSign?.visibility = View.GONE
                ivImg?.visibility = View.GONE

                // The arrow appears only for long values: a 45-character value shows it, a
                // 40-character one hides it.
                if(value.length > 40) ivDown?.show() else ivDown?.hide()

                // Toggles between the expanded and collapsed value text
                ivDown?.setOnClickListener {
                    if(ivDown?.scaleY == 1F){
                        ivDown?.scaleY = -1f
                        tvValue?.maxLines = 20
                    } else {
                        ivDown?.scaleY = 1f
                        tvValue?.maxLines = 2
                    }
                }

                tvValue?.let{ it.setContent(value) }
            }
            else {
                tvValue?.visibility = View.VISIBLE
                ivSign?.visibility = View.GONE
                ivImg?.visibility = View.GONE

                tvValue?.let{ it.setContent(value) }
                ivDown?.hide()
            }
        }
        else {
            tvValue?.visibility = View.GONE
            ivSign?.visibility = View.GONE
            ivImg?.visibility = View.GONE

            tvDesc?.visibility = View.VISIBLE
            ivDown?.hide()

            tvDesc?.let{ it.setContent(item.value) }
        }
        // This second pass runs after the type branch and can change its result: a type-2 row with
        // a file URL ends with tvValue visible next to tvDesc.
        if(item.file != null && !TextUtils.isEmpty(item.file.originalUrl)) {
            if(!TextUtils.isEmpty(item.displayTypeEnum) && item.displayTypeEnum == Constants.DataTypeEnum.SIGNATURE.toString()){
                ivImg?.visibility = View.GONE
                tvValue?.visibility = View.GONE
                ivSign?.visibility = View.VISIBLE
            }
            else {
                // File links get link colour, underline and an icon chosen from the file's content
                // type.
                tvValue?.setTextColor(ContextCompat.getColor(itemView.context, R.color.windowsBlue))
                tvValue?.paint?.isUnderlineText = true
                tvValue?.visibility = View.VISIBLE
                ivImg?.visibility = View.VISIBLE
                ivSign?.visibility = View.GONE

                ivImg?.setImageResource(ViewUtil.setFileTypeImage(item.file.contentType!!))
            }
        }
        else if(!TextUtils.isEmpty(item.dataTypeEnum) && item.dataTypeEnum == Constants.DataTypeEnum.URL_FIELD.toString()) {
            tvValue?.setTextColor(ContextCompat.getColor(itemView.context, R.color.windowsBlue))
            tvValue?.paint?.isUnderlineText = true
            ivImg?.visibility = View.VISIBLE
            ivSign?.visibility = View.GONE
            tvValue?.visibility = View.VISIBLE

            ivImg?.setImageResource(R.drawable.ic_url)
        }
        else {
            // Colour, underline and compound drawables are reset so that link styling from an
            // earlier bind of this holder does not carry over to a plain value.
            tvValue?.setTextColor(ContextCompat.getColor(itemView.context, R.color.summary_item_dark))
            tvValue?.paint?.isUnderlineText = false
            tvValue?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            ivImg?.visibility = View.GONE
            ivSign?.visibility = View.GONE
            tvValue?.visibility = if (item.type == 1) View.VISIBLE else View.GONE
        }

        val idText = "#${item.id}"
        // Runs after every branch above, so a clickable lookup's blue replaces both the link
        // colour and the plain colour.
        if (item.lookupStatus.clickable) {
            tvValue?.setTextColor(ContextCompat.getColor(itemView.context, R.color.blue))
        }
    }

    override fun onClick(item: SummaryItem) {
        // Clickable lookups reach SummaryFieldsUtil only when online and with module permission,
        // and otherwise show a short toast; every other item goes to it directly.
        when {
            item.lookupStatus.clickable -> {
                if (!CyvalixUtil.getInstance().isOnline) {
                    Toast.makeText(
                        itemView.context,
                        itemView.resources.getString(R.string.network_unavail),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    if (item.lookupStatus.modulePermission) {
                        SummaryFieldsUtil.onClick(item, this, activity)
                    } else {
                        Toast.makeText(
                            itemView.context,
                            itemView.resources.getString(R.string.no_read_permissions),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            else -> SummaryFieldsUtil.onClick(item, this, activity)
        }
    }

    /**
     * Opens the URL through drill-down navigation to the web view screen, with an empty module
     * name in the bundle.
     */
    override fun onOpenLinkClick(url: String) {
        val bundle = Bundle()
        bundle.putString("moduleName", "")
        bundle.putString("navigate", "webView")
        bundle.putString("redirectUrl", url)
        SummaryFieldsUtil.onDrillDownNavigation(bundle, this)
    }
}
