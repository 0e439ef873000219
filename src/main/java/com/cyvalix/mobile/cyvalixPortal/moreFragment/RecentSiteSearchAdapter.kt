/*
 * Shows recent site search strings as chips, with at most three displayed. Tapping a chip sends
 * its trimmed text to the listener given at construction. addItems swaps the whole list and
 * redraws every row.
 */
package com.cyvalix.mobile.cyvalixPortal.moreFragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixPortal.R
import com.google.android.material.chip.Chip

class RecentSiteSearchAdapter internal constructor(var onRecentSiteItemClickListener: OnRecentSiteItemClickListener) : RecyclerView.Adapter<RecentSiteSearchAdapter.ViewHolder>() {
    var recentSiteList: List<String> = ArrayList()

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var chip: Chip = view.findViewById(R.id.chip)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_recent_search_site, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.chip.text = recentSiteList[position]
        // The click handler reads the chip's current text rather than the list, so it reports
        // whatever that recycled row displays.
        holder.chip.setOnClickListener {
            onRecentSiteItemClickListener.onRecentSiteClick(
                holder.chip.text.toString().trim()
            )
        }
    }

    override fun getItemCount(): Int {
        // Caps the displayed count. For example, five entries show only positions 0 to 2, and an
        // empty list shows nothing.
        return if (recentSiteList.size <= 3)
            recentSiteList.size
        else 3
    }

    fun addItems(recentSiteList: List<String>) {
        // Keeps a reference to the caller's list rather than copying it.
        this.recentSiteList = recentSiteList;
        notifyDataSetChanged()
    }

    interface OnRecentSiteItemClickListener {
        fun onRecentSiteClick(recentSearchText: String)
    }
}
