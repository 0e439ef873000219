/*
 * Lists the sort or filter fields currently applied, one row per MetaFields, each with a remove
 * control. searchTypes decides how the row's second line is filled: FILTER shows the filter's
 * operator and its display values joined by commas, SORT shows a localized ascending or descending
 * label, and other types set only the field name. Tapping the remove area passes the item and its
 * position to itemListener; the adapter never changes its list itself, so removal and refresh are
 * up to the listener.
 */
package com.cyvalix.mobile.cyvalixPortal.search.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.ItemClickListener
import com.cyvalix.mobile.cyvalixPortal.util.setContent

class AppliedSortFilterAdapter(
    private val list: List<MetaFields>,
    var itemListener: ItemClickListener<MetaFields>,
    var searchTypes: Constants.SearchTypes
) :
    RecyclerView.Adapter<AppliedSortFilterAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.applied_sort_filter_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = list[position]
        holder.subject.setContent(currentItem.displayName)
        Log.i("TAG", "onBindViewHolder: $currentItem")
        when (searchTypes) {
            Constants.SearchTypes.FILTER -> {
                // size is null when appliedFilter or displayValues is null, which sends the row to
                // the else branch.
                val size = currentItem.appliedFilter?.displayValues?.size
                if (size != null && size > 0) {
                    // The trailing comma separates operator from values, e.g. operatorValue
                    // "equals" with values ["A", "B"] shows "equals," then "A, B".
                    holder.orderType.text = "${currentItem.appliedFilter?.operatorValue},"
                    var textValue = ""
                    for (op in 0 until size){
                        Log.i("TAG", "onBindViewHolder: $size $op")
                        textValue += currentItem.appliedFilter?.displayValues?.get(op)
                        // A separator follows every value except the last, so a single value gets
                        // none.
                        if(op != size-1){
                            textValue += ", "
                        }
                    }

                    holder.filterContent.text = textValue
                } else {
                    // With no values only the operator is shown, and the content text is reset so
                    // a recycled row does not keep an earlier row's values.
                    holder.orderType.text = currentItem.appliedFilter?.operatorValue
                    holder.filterContent.text = ""
                }
            }
            Constants.SearchTypes.SORT -> {
                // Any orderType other than exactly "asc", including null, shows the descending
                // label.
                if (currentItem.orderType == "asc") {
                    holder.orderType.text = holder.itemView.context.getString(R.string.ascending)
                } else {
                    holder.orderType.text = holder.itemView.context.getString(R.string.descending)
                }
            }
            else -> {}
        }

        holder.removeLayout.setOnClickListener {
            // currentItem and position are captured at bind time and passed as they were then.
            itemListener.onClick(currentItem, position)

        }


    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val subject: TextView = itemView.findViewById(R.id.applied_field_name)
        val orderType: TextView = itemView.findViewById(R.id.op_type_name)
        val filterContent: TextView = itemView.findViewById(R.id.op_value_name)
        val removeLayout: RelativeLayout = itemView.findViewById(R.id.remove_field)

    }
}
