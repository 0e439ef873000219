/*
 * Shows a list of ActionSheetData entries as RecyclerView rows, each with the entry's title and
 * icon. Tapping a row passes the entry's title, not its position, to the UrlActionClick callback
 * given at construction. Callers therefore tell actions apart by their title text.
 */
package com.cyvalix.mobile.cyvalix_ui.customActionSheet

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalix_ui.R

class UrlActionAdapter(
    context: Context,
    array: ArrayList<ActionSheetData>,
    urlActionClick: UrlActionClick
) : RecyclerView.Adapter<UrlActionAdapter.ViewHolder>() {

    /**
     * This is the same list object passed to the constructor, so changes made to it reach the
     * screen only after a RecyclerView notify call.
     */
    var actionList: ArrayList<ActionSheetData> = ArrayList()
    var context: Context? = null
    private var urlActionClick: UrlActionClick? = null

    init {
        this.context = context
        actionList = array
        this.urlActionClick = urlActionClick
    }

    inner class ViewHolder(view: android.view.View) : RecyclerView.ViewHolder(view) {
        var actionNameTv: TextView = view.findViewById(R.id.tvActionName)
        var imgIv: ImageView = view.findViewById(R.id.ivImg)
    }

    interface UrlActionClick {

        fun onUrlActionClick(item: String?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: android.view.View = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_action_sheet, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = actionList[position]

        holder.actionNameTv.text = data.title
        holder.imgIv.setImageResource(data.icon)
        holder.itemView.setOnClickListener {
            // If no callback was supplied, taps are ignored.
            urlActionClick?.let { it.onUrlActionClick(data.title) }
        }
    }

    override fun getItemCount(): Int {
        return actionList.size
    }
}
