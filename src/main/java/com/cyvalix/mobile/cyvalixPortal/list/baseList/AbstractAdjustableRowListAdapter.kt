/*
 * List adapter that can collapse its list to the first three rows. While showAllRows is false,
 * binding hides every row past position two. Each submitted list records its size and whether it
 * has rows beyond those three.
 */
package com.cyvalix.mobile.cyvalixPortal.list.baseList

import android.view.View
import android.widget.RelativeLayout

abstract class AbstractAdjustableRowListAdapter<T : AbstractItem, U : BaseViewHolder<T>>(
    override var listener: ItemClickListener<T>? = null
) : AbstractListAdapter<T, U>() {
    
    var listSize = 0
    private val rowCountToShow = 2
    
    var areThereMoreRowsToShow = true
    var showAllRows = true
    
    override fun onBindViewHolder(holder: U, position: Int) {
        // Positions 0 to 2 always stay visible. With showAllRows false, a five-item list hides
        // positions 3 and 4 by making them GONE with zero height.
        if (position > rowCountToShow && !showAllRows)
            holder.itemView.apply {
                visibility = View.GONE
                layoutParams.height = 0
            } else
            holder.itemView.apply {
                visibility = View.VISIBLE
                layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
            }
        super.onBindViewHolder(holder, position)
    }
    
    
    override fun submitList(list: List<T>?) {
        listSize = list?.size!!
        areThereMoreRowsToShow = listSize > rowCountToShow + 1
        super.submitList(list.toList())
    }
    
    fun showAllRows(show: Boolean) {
        showAllRows = show
    }
    
    override fun getItemCount(): Int {
        return super.getItemCount()
    }
}
