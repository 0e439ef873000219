/*
 * Lists portal apps as rows whose tick and name colour show whether each app is in the current
 * selection. The adapter never adds to or removes from the selection itself. A row tap flips the
 * tick on screen and reports the change through SelectPortalAppsListener, and the listener updates
 * the list. setClickEnable decides at bind time whether rows take taps or are drawn grey and
 * read-only.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

import com.cyvalix.mobile.cyvalixCore.db.model.portalApps.PortalApps
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.CommentSharing

class PortalAppsAdapter(selectPortalAppsListener: SelectPortalAppsListener) :
    RecyclerView.Adapter<PortalAppsAdapter.ViewHolder>() {

    private var appsList = arrayListOf<PortalApps>()
    private var appIdList = arrayListOf<CommentSharing>()
    private var isClickEnabled : Boolean = true
    private var selectPortalAppsListener: SelectPortalAppsListener? = selectPortalAppsListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.row_item_portal_apps,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Example: with selection [3] and rows 1, 2 and 3, only row 3 is ticked and blue; with an
        // empty selection every row is unticked and disabled.
        val item = appsList[position]
        holder.tvName.text = item.name
        // With no selection, every row is unticked and disabled. The row is enabled again below
        // when clicks are enabled.
        if (appIdList.size > 0) {
            holder.itemView.isClickable = true
            holder.itemView.isEnabled = true
            // Each row is reset to unticked first because holders are recycled and may still show
            // another row's tick.
            disableView(holder)
            for (appItem in appIdList) {
                if (appItem.appId == item.id) {
                    enableView(holder)
                }
            }
        } else {
            disableView(holder)
            holder.itemView.isClickable = false
            holder.itemView.isEnabled = false
        }
        // Runs after the selection check, so with clicks enabled it enables rows again that the
        // empty-selection branch just disabled.
        if (isClickEnabled) {
            holder.tvName.isEnabled = true
            holder.itemView.isEnabled = true
            holder.itemView.isClickable = true
            holder.itemView.setOnClickListener {
                // The tick's visibility is the only state the tap reads; the row flips at once and
                // no rebind is requested.
                if (holder.imgCheck.visibility == View.VISIBLE) {
                    disableView(holder)
                    selectPortalAppsListener?.selectPortalApps(CommentSharing(item.id), false)
                } else {
                    enableView(holder)
                    selectPortalAppsListener?.selectPortalApps(CommentSharing(item.id), true)
                }
            }
        } else {
            // Read-only rows are always grey, even a ticked row that enableView made blue.
            holder.tvName.isEnabled = false
            holder.itemView.isClickable = false
            holder.tvName.setTextColor(ContextCompat.getColor(holder.itemView.context , R.color.desc_gray))
            DrawableCompat.setTint(
                holder.imgCheck.drawable,
                ContextCompat.getColor(holder.itemView.context, R.color.desc_gray)
            )
        }
    }

    private fun enableView(holder: ViewHolder) {
        holder.imgCheck.visibility = View.VISIBLE
        holder.tvName.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.blue))
    }

    private fun disableView(holder: ViewHolder) {
        holder.imgCheck.visibility = View.GONE
        holder.tvName.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.desc_gray))
    }

    override fun getItemCount(): Int {
        return appsList.size
    }

    fun addItems(list: List<PortalApps>) {
        // The cast needs an ArrayList at runtime, and the list is kept by reference.
        appsList = list as ArrayList<PortalApps>
        notifyDataSetChanged()
    }

    /**
     * A different previously held list is emptied in place, which also empties it for anyone else
     * holding it. The given list object is then kept as is.
     */
    fun setPrivacyStatus(appIdList: ArrayList<CommentSharing>) {
        // The identity check keeps the adapter from emptying the very list it is about to adopt
        // when the same object is passed again.
        if (this.appIdList !== appIdList) this.appIdList.clear()
        this.appIdList = appIdList
        notifyDataSetChanged()
    }

    /**
     * No refresh is requested, so rows already bound keep their old tap state until they are bound
     * again.
     */
    fun setClickEnable(enableClick: Boolean) {
        isClickEnabled = enableClick
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var tvName: TextView = view.findViewById(R.id.tvPortalAppName)
        var imgCheck: ImageView = view.findViewById(R.id.imgCheck)
    }

    interface SelectPortalAppsListener {
        fun selectPortalApps(item: CommentSharing, isAdd: Boolean)
    }

}
