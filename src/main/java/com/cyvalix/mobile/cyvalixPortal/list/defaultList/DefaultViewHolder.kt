/*
 * Fills one row of the default list from a DefaultListItem: field1, field2 and field3 go to three
 * text views, nameTag drives a coloured initials avatar, and each optionalList entry becomes an
 * inflated chip. map runs again every time the holder is reused, so it resets the chip row before
 * adding chips.
 */
package com.cyvalix.mobile.cyvalixPortal.list.defaultList

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseViewHolder
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalixPortal.util.setContent

class DefaultViewHolder(view: View) : BaseViewHolder<DefaultListItem>(view) {
    val woSubject: TextView = view.findViewById(R.id.tvField3)
    val woSerialNo: TextView = view.findViewById(R.id.tvField1)
    val woStatus: TextView = view.findViewById(R.id.tvField2)
    val woRequesterAvatar: TextView = view.findViewById(R.id.ivTopIcon)
    val chipGroup: LinearLayout = view.findViewById(R.id.chipGroup)
    override fun map(item: DefaultListItem) {
        Log.d("DefaultItemAdapter", "map: $item")
        woSubject.text = item.field3
        woSerialNo.setContent(item.field1)
        woStatus.setContent(item.field2)
        setAssignedTo(item.nameTag)
        // Removes the previous item's chips; without this a reused holder would keep them and
        // append the new ones.
        chipGroup.removeAllViews()
        // A null optionalList leaves the chip row empty, as an empty list does.
        item.optionalList?.let { optionalListItems ->
            for (optionalListItem in optionalListItems) {
                Log.d(
                    "DefaultItemAdapter",
                    "onBindViewHolder: optional values $optionalListItem"
                )
                val nwChip = LayoutInflater.from(itemView.context!!)
                    .inflate(R.layout.chip_layot, chipGroup, false)
                nwChip.findViewById<TextView>(R.id.tvChipContent).text =
                    optionalListItem
                chipGroup.addView(nwChip)
            }
        }
    }

    /**
     * Null or empty names get the grey colour resource and the initials of "Unknown"; any other
     * name gets a colour string from getRandomBgColor, which Color.parseColor throws on if it
     * cannot read it. The avatar background must be a GradientDrawable or the cast fails.
     */
    private fun setAssignedTo(techName: String?) {
        if (techName.isNullOrEmpty()) {
            val bgShape = woRequesterAvatar.background as GradientDrawable
            bgShape.setColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.avatar_grey
                )
            )
            woRequesterAvatar.setContent(CyvalixListUtil.getTrimmedUserName("Unknown"))
        } else {
            val bgShape = woRequesterAvatar.background as GradientDrawable
            bgShape.setColor(Color.parseColor(CyvalixListUtil.getRandomBgColor(techName)))
            woRequesterAvatar.setContent(CyvalixListUtil.getTrimmedUserName(techName))
        }
    }
}
