/*
 * Shows operators as rows with a name and a radio button and tracks the chosen one by id in
 * selectedOpId. A row is checked when its operatorId is non-null and equals selectedOpId. Clicking
 * a row's button stores that id, reports the operator to itemListener, then rebinds every row so
 * the earlier check clears.
 */
package com.cyvalix.mobile.cyvalixPortal.search.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.model.Operator
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.ItemClickListener

class OperatorPickerAdapter(
    private val list: List<Operator>,
    var itemListener: ItemClickListener<Operator>,
    var selectedOpId: Int
) :
    RecyclerView.Adapter<OperatorPickerAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.operator_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = list[position]
        holder.subject.text = currentItem.displayName
        // An operator with a null operatorId is never shown as checked.
        holder.checkBox.isChecked =
            currentItem.operatorId != null && selectedOpId == currentItem.operatorId

        holder.checkBox.setOnClickListener {
            // The !! throws if the clicked operator has no operatorId.
            selectedOpId = currentItem.operatorId!!
            itemListener.onClick(currentItem,position)
            // All rows are rebound because the previously checked row could be at any position.
            notifyDataSetChanged()
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val subject: TextView = itemView.findViewById(R.id.operator_name)
        val checkBox = itemView.findViewById<RadioButton>(R.id.operator_check)

    }
}
