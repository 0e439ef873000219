/*
 * RecyclerView adapter that lists approval modules by display name. A tap on a row is passed to
 * the OnModuleItemClickListener given at construction. addItems replaces the backing list and
 * triggers a full redraw.
 */
package com.cyvalix.mobile.cyvalixPortal.approval.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.model.ApprovalModules
import com.cyvalix.mobile.cyvalixPortal.R

class ApprovalModuleListAdapter(var onClickListener: OnModuleItemClickListener) :
    RecyclerView.Adapter<ApprovalModuleListAdapter.ApprovalModuleListViewHolder>() {
    var arrayList: ArrayList<ApprovalModules> = arrayListOf()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ApprovalModuleListViewHolder {
        return ApprovalModuleListViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_module_list,
                parent,
                false
            )
        )
    }


    override fun onBindViewHolder(holder: ApprovalModuleListViewHolder, position: Int) {
        val item = arrayList[position]

        holder.apply {
            tvModuleName.text = item.displayName
            // The listener is set again on every bind and captures the item for that position, so
            // a recycled row always reports the module it currently shows.
            itemView.setOnClickListener {
                onClickListener.onItemClick(item)
            }
        }
    }

    override fun getItemCount(): Int = arrayList.size

    inner class ApprovalModuleListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvModuleName: TextView = view.findViewById(R.id.tvModuleName)
    }

    /**
     * As with the fields adapter, the argument must be an ArrayList or the cast throws. The
     * caller's instance is kept, and passing the current list clears it before it is reused.
     */
    fun addItems(list: List<ApprovalModules>) {
        arrayList.clear()
        arrayList = list as ArrayList<ApprovalModules>
        notifyDataSetChanged()
    }

    /**
     * Implemented by the screen that owns the list; it receives the tapped module.
     */
    interface OnModuleItemClickListener {
        fun onItemClick(module: ApprovalModules)
    }
}
