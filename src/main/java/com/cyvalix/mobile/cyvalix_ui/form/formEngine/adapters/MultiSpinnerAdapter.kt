package com.cyvalix.mobile.cyvalix_ui.form.formEngine.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Checkable
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

/**
 * Spinner adapter for picking several options. A tap on a drop-down row toggles that option
 * (the drop-down stays open) and is reported to the onItemClick callback; the closed spinner shows
 * no text, the caller shows the summary of the picks.
 */
class MultiSpinnerAdapter(
    context: Context,
    @LayoutRes private val resource: Int,
    @IdRes private val textViewId: Int,
    private val items: List<MultiSpinnerData>
) : ArrayAdapter<MultiSpinnerData>(context, resource, textViewId, items) {

    private var onItemClick: ((MultiSpinnerData) -> Unit)? = null

    fun setOnItemClick(listener: (MultiSpinnerData) -> Unit) {
        onItemClick = listener
    }

    /**
     * Checks the options whose id is in the list and unchecks the others.
     */
    fun setSelectedIdList(selected: List<MultiSpinnerData>) {
        val ids = selected.map { it.id }.toSet()
        items.forEach { it.isSelected = it.id in ids }
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)
        view.findViewById<TextView>(textViewId).text = ""
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)
        val textView = view.findViewById<TextView>(textViewId)
        val item = items[position]
        textView.text = item.content
        (textView as? Checkable)?.isChecked = item.isSelected
        view.setOnClickListener {
            item.isSelected = !item.isSelected
            (textView as? Checkable)?.isChecked = item.isSelected
            onItemClick?.invoke(item)
        }
        return view
    }
}
