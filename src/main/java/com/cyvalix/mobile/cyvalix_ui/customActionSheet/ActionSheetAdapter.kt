/*
 * Lists titled, iconed action rows in a RecyclerView and reports the title of a tapped row to an
 * ActionClick callback. The click listener is bound per position, so each row sends its own title.
 */
package com.cyvalix.mobile.cyvalix_ui.customActionSheet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalix_ui.R

class ActionSheetAdapter(
    var context: Context,
    array: ArrayList<ActionSheetData>,
    private var actionClick: ActionClick
) : RecyclerView.Adapter<ActionSheetAdapter.ActionSheetViewHolder>() {

    /**
     * Holds the same list object the caller passed, not a copy.
     */
    var actionList: ArrayList<ActionSheetData> = array

    /**
     * The title string is the only data sent back, so titles double as action identifiers.
     */
    interface ActionClick {
        fun onActionClick(item: String)
    }

    inner class ActionSheetViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var actionNameTv: TextView = view.findViewById(R.id.tvActionName)
        var imgIv: ImageView = view.findViewById(R.id.ivImg)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionSheetViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_action_sheet, parent, false)

        return ActionSheetViewHolder(view)
    }

    override fun onBindViewHolder(holder: ActionSheetViewHolder, position: Int) {
        val actionItem = actionList[position]
        holder.actionNameTv.text = actionItem.title
        holder.imgIv.setImageResource(actionItem.icon)
        holder.itemView.setOnClickListener {
            actionClick.onActionClick(actionItem.title)
        }
    }

    override fun getItemCount(): Int {
        return actionList.size
    }
}
