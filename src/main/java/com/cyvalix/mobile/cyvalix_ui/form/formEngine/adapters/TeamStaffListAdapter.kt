/*
 * A RecyclerView adapter that lists PickList entries and keeps at most one of them selected,
 * matching by value rather than by object. Binding shows the check image and border on the row
 * whose value equals selectedPick. A tap toggles the selection, reports it through onItemClick and
 * rebinds every row. updateList swaps in a new list and can replace the selection.
 */
package com.cyvalix.mobile.cyvalix_ui.form.formEngine.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvalix.mobile.cyvalixCore.model.PickList
import com.cyvalix.mobile.cyvalix_ui.R

/**
 * The default selectedPick is a placeholder with value -1 and label "--", so no row is selected
 * unless an item also has value -1.
 */
class TeamStaffListAdapter(var pickList : List<PickList> , var selectedPick : PickList = PickList(-1L,"--")) : RecyclerView.Adapter<TeamStaffListAdapter.TeamStaffViewHolder>() {

    var onItemClick : ((PickList) -> Unit)? = null

    inner class TeamStaffViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
        var textView: TextView = itemView.findViewById(R.id.group_name)
        var imageView: ImageView = itemView.findViewById(R.id.select)
        var linearLayout : LinearLayout = itemView.findViewById(R.id.group_layout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamStaffViewHolder {
        return TeamStaffViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.dialog_frag_list_2, parent, false)
        )
    }

    override fun onBindViewHolder(holder: TeamStaffViewHolder, position: Int) {
        val phase = pickList[position]
        // label is force-unwrapped, so an item with a null label throws when its row is bound.
        holder.textView.text = phase.label!!
        holder.itemView.tag = phase
        if (phase.value == selectedPick.value){
            holder.imageView.visibility = View.VISIBLE
            holder.linearLayout.setBackgroundResource(R.drawable.item_select_border)
        } else {
            holder.imageView.visibility = View.GONE
            // Resource 0 removes the background, so a recycled row that was selected earlier loses
            // its border.
            holder.linearLayout.setBackgroundResource(0)
        }
        holder.itemView.setOnClickListener {
            // Tapping the already selected item clears the selection
            if (selectedPick.value == phase.value) {
                selectedPick = PickList(-1L, "--")
            } else {
                selectedPick = phase
            }
            // After a clearing tap the listener gets the -1 placeholder, so callers must treat
            // value -1 as no selection; the full rebind then removes the highlight from the
            // previously selected row.
            onItemClick?.invoke(selectedPick)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return pickList.size
    }

    /**
     * A null selPick keeps the current selection, even if the new list no longer holds it, so this
     * method cannot clear the selection.
     */
    fun updateList(pickList: List<PickList>, selPick: PickList?) {
        this.pickList = pickList
        if (selPick !=null){
            this.selectedPick = selPick
        }
        notifyDataSetChanged()
    }


}
