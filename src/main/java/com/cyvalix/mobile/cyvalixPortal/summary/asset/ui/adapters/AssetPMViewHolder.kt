/*
 * Binds an AssetPMItem to a row. The name and date text views are looked up once when the holder
 * is built, and map writes the item's values into them through setContent on each bind.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.asset.ui.adapters

import android.view.View
import android.widget.TextView

import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseViewHolder
import com.cyvalix.mobile.cyvalixPortal.util.setContent

class AssetPMViewHolder(view: View) : BaseViewHolder<AssetPMItem>(view) {
    private val pmNameTxt : TextView = view.findViewById(R.id.pmContentTxt)
    private val pmDateTxt : TextView = view.findViewById(R.id.date_tv)


    override fun map(item: AssetPMItem) {
        setContent(pmNameTxt, item.pmName)
        setContent(pmDateTxt, item.pmDate)
    }
}
