/*
 * Displays each string of the given list as one row inflated from qa_multiple_select_answer, with
 * the string set as the row's label text. The item count and the bound text both read the same
 * list, so adapter positions index straight into it.
 */
package com.cyvalix.mobile.cyvalix_ui.qa.qaEngine.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalix_ui.R

class MultipleSelectAdapter(
        val lists: List<String>
) : RecyclerView.Adapter<MultipleSelectAdapter.ViewHolder>() {

    /**
     * Looks up both views once per inflated row so that rebinding does not search the view tree
     * again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.label)
        val imageView: ImageView = itemView.findViewById(R.id.recycler_image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.qa_multiple_select_answer, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text = lists[position]


    }

    override fun getItemCount(): Int {
        return lists.size
    }


}
