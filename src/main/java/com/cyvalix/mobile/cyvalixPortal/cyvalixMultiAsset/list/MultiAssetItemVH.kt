/*
 * Binds a MultiAssetItem to a list row, showing its sequence, resource and description. It
 * substitutes N/A text wherever a value is missing.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixMultiAsset.list

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.facilioframework.list.ui.viewholders.BaseModuleListViewHolder
import java.text.DecimalFormat

class MultiAssetItemVH(view: View) : BaseModuleListViewHolder<MultiAssetItem>(view) {

    private val sequenceTv: TextView = view.findViewById(R.id.sequencetv)
    private val resourceTv: TextView = view.findViewById(R.id.resource_tv)
    private val descriptionTv: TextView = view.findViewById(R.id.descriptionTv)

    override fun map(item: MultiAssetItem) {
        // An Int's text is never empty, so only -1 shows N/A. DecimalFormat("00") pads to at least
        // two digits: 7 shows as 07, the default 0 as 00, and 123 as 123.
        if (!TextUtils.isEmpty(item.sequence.toString()) && item.sequence != -1) {
            val df = DecimalFormat("00")
            sequenceTv.text = df.format(item.sequence)
        } else {
            sequenceTv.text = "N/A"
        }
        // An empty resource shows "N/A".
        if (!TextUtils.isEmpty(item.resource)) {
            resourceTv.text = item.resource
        } else {
            resourceTv.text = "N/A"
        }
        // A missing description gets a "Description:" prefix, but a present one is shown as it is.
        if (TextUtils.isEmpty(item.description)) {
            descriptionTv.text = "Description: N/A"
        } else {
            descriptionTv.text = item.description
        }
    }
}
