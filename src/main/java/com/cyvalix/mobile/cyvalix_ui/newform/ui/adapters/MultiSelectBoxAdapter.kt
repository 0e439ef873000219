/*
 * Backs a spinner whose rows pair a name with a checkbox for picking several MultiSelectData
 * items. getView and getDropDownView both build rows through itemView, which inflates a new view
 * on each call and never reuses convertView. A row click passes the item to onItemClick and then
 * flips the displayed checkbox.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.TextView
import com.cyvalix.mobile.cyvalix_ui.R

class MultiSelectBoxAdapter(
    context: Context,
    resource: Int,
    textViewResourceId: Int,
    var list: List<MultiSelectData>
) :
    ArrayAdapter<MultiSelectData?>(context, resource, textViewResourceId, list) {

    var onItemClick: ((MultiSelectData) -> Unit)? = null

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): MultiSelectData {
        return list[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return itemView(convertView, position)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return itemView(convertView, position)
    }

    private fun itemView(convertView: View?, position: Int): View {

        val data = list[position]

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Inflating with a null parent means the root layout params from the XML are not applied.
        val view = inflater.inflate(R.layout.multi_select_drop_down_list_item, null)

        val vh = MultiSpinnerVH(view)

        vh.txtTitle.text = data.name
        vh.checkBox.isChecked = data.isSelected

        view.setOnClickListener {
            onItemClick?.invoke(data)

            // This only changes the view; isSelected is never set here. If the callback does not
            // update the item, the next rebuilt row reverts to the data's value.
            vh.checkBox.isChecked = !vh.checkBox.isChecked
        }

        return view
    }

    /** Holder for the list items. */
    private inner class MultiSpinnerVH(view: View) {
        var txtTitle: TextView = view.findViewById(R.id.pickList_name)
        var checkBox: CheckBox = view.findViewById(R.id.cbLabel)
    }

    override fun getItemId(position: Int): Long {
        // Ids are just positions, so they do not stay with an item when the list changes.
        return position.toLong()
    }


}
