/*
 * Fills the three text cells of a table row and shows only as many of them as the row's colCount
 * asks for.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.adapters.facility

import android.view.View
import android.widget.TextView
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseViewHolder
import com.cyvalix.mobile.cyvalixPortal.util.setContent

class TableItemVH(view: View) : BaseViewHolder<TableRowItem>(view) {

    val part1: TextView = view.findViewById(R.id.part1)
    val part2: TextView = view.findViewById(R.id.part2)
    val part3: TextView = view.findViewById(R.id.part3)
    override fun map(item: TableRowItem) {
        // All three cells get their text, even the ones about to be hidden.
        part1.setContent(item.part1)
        part2.setContent(item.part2)
        part3.setContent(item.part3)
        // The float is compared exactly, so only 1f, 2f and 3f change visibility; for example, 2f
        // shows part1 and part2 and hides part3. Any other value, such as 2.5f or 0f, leaves the
        // visibility the recycled view last had.
        if (item.colCount == 1f) {
            part1.visibility = View.VISIBLE
            part2.visibility = View.GONE
            part3.visibility = View.GONE
        } else if (item.colCount == 2f) {
            part1.visibility = View.VISIBLE
            part2.visibility = View.VISIBLE
            part3.visibility = View.GONE
        } else if (item.colCount == 3f) {
            part1.visibility = View.VISIBLE
            part2.visibility = View.VISIBLE
            part3.visibility = View.VISIBLE
        }
    }
}
