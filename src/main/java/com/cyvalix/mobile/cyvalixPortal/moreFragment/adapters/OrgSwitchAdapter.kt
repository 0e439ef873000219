/*
 * Shows organisations as rows with a name and a check mark, and highlights the one whose id
 * matches the stored selection. A row tap changes the selection, redraws every row, and then tells
 * the listener which organisation was picked. updateList swaps in new data and a new selection
 * together, so the check mark always comes from the same state that was last passed in or tapped.
 */
package com.cyvalix.mobile.cyvalixPortal.moreFragment.adapters

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvalix.mobile.cyvalixCore.model.Org
import com.cyvalix.mobile.cyvalixPortal.R

class OrgSwitchAdapter(onOrgClickListener: OnOrgClickListener) :
    RecyclerView.Adapter<OrgSwitchAdapter.OrgSwitchViewHolder>() {

    private var onOrgClickListener: OnOrgClickListener? = onOrgClickListener
    private var list: ArrayList<Org>
    /**
     * Starts at -1, so no row shows as checked until updateList or a tap sets it, as long as no
     * org has that id.
     */
    private var selectedId: Long

    init {
        list = arrayListOf()
        selectedId = -1
    }

    inner class OrgSwitchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvOrgName: TextView = view.findViewById(R.id.org_name)
        val orgCheckedIv: ImageView = view.findViewById(R.id.org_checked_iv)
    }

    /**
     *
     * create of viewHolder instances
     *
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrgSwitchViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_org_row, parent, false)
        return OrgSwitchViewHolder(view)
    }

    /**
     *
     * binding of items to viewHolder
     *
     */
    override fun onBindViewHolder(holder: OrgSwitchViewHolder, position: Int) {
        val org = list[position]
        holder.tvOrgName.text = org.name
        // Both branches set the icon and the tint, because a recycled holder may still show the
        // other state from an earlier row.
        if (selectedId == org.orgId) {
            holder.orgCheckedIv.setImageResource(R.drawable.ic_checked)
            val filter = PorterDuffColorFilter(
                holder.itemView.context.resources.getColor(R.color.green_status),
                PorterDuff.Mode.SRC_ATOP
            )
            holder.orgCheckedIv.colorFilter = filter
        } else {
            holder.orgCheckedIv.setImageResource(R.drawable.ic_oval)
            val filter = PorterDuffColorFilter(
                holder.itemView.context.resources.getColor(R.color.unselected_color),
                PorterDuff.Mode.SRC_ATOP
            )
            holder.orgCheckedIv.colorFilter = filter
        }

        // The selection is stored before the redraw so that rebinding moves the check mark to this
        // row; the listener is called after that.
        holder.itemView.setOnClickListener {
            selectedId = org.orgId
            notifyDataSetChanged()
            onOrgClickListener?.onOrgItemClick(org)
        }
    }

    /**
     *
     * getting the size of the list
     *
     */
    override fun getItemCount(): Int {
        return list.size
    }

    fun updateList(orgsList: ArrayList<Org>, selectedId: Long) {
        // The identity check matters: passing the list already held would otherwise clear it and
        // leave the adapter with no rows; a different list instead empties the previously held
        // list object before the new one takes its place.
        if (list !== orgsList) list.clear()
        list = orgsList
        // The selection is replaced on each call, so callers must pass the current id again even
        // when only the list changes.
        this.selectedId = selectedId
        notifyDataSetChanged()
    }

    interface OnOrgClickListener {
        fun onOrgItemClick(org: Org)
    }
}
