package com.cyvalix.mobile.cyvalix_ui.form.formEngine.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

/**
 * Spinner adapter that shows each option's name on the option's colour, in the closed spinner and
 * in its drop-down.
 */
class CustomSpinnerAdapter(
    context: Context,
    @LayoutRes private val resource: Int,
    @IdRes private val textViewId: Int,
    private val items: List<ColoredSpinnerData>
) : ArrayAdapter<ColoredSpinnerData>(context, resource, textViewId, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        bind(position, convertView, parent)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        bind(position, convertView, parent)

    private fun bind(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)
        val textView = view.findViewById<TextView>(textViewId)
        val item = items[position]
        textView.text = item.name
        // An unparsable colour leaves the text on the layout's own background.
        try {
            textView.setBackgroundColor(Color.parseColor(item.color))
        } catch (e: IllegalArgumentException) {
            textView.background = null
        }
        return view
    }
}
