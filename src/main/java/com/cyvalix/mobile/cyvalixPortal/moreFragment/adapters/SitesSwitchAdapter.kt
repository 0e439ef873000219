/*
 * Shows sites as rows with a name, a selection mark and either a loaded avatar or a placeholder
 * image. The selected id marks one row; a tap stores that site's id, redraws all rows and then
 * calls the optional onItemClick. Avatars are loaded by Glide from the preference base URL joined
 * with each site's relative avatar path. updateList replaces the rows but keeps the current
 * selection.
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

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.auth.model.Site
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.util.Headers

import de.hdodenhof.circleimageview.CircleImageView

class SitesSwitchAdapter(
    private var list: List<Site>,
    var selectedId: Long? = -1,
    var onItemClick: ((site: Site) -> Unit)? = null
) : RecyclerView.Adapter<SitesSwitchAdapter.ViewHolder>() {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var siteNameTv: TextView
        var siteCheckedIv: ImageView
        var sitePlaceHolder: ImageView
        var siteAvatar: CircleImageView

        init {
            siteNameTv = view.findViewById(R.id.site_name)
            siteCheckedIv = view.findViewById(R.id.site_checked_iv)
            sitePlaceHolder = view.findViewById(R.id.site_place_holder)
            siteAvatar = view.findViewById(R.id.site_avatar)
        }
    }

    /**
     *
     * create of viewHolder instances
     *
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_site_switch_layout, parent, false)
        return ViewHolder(view)
    }

    /**
     *
     * binding of items to viewHolder
     *
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val site = list[position]
        holder.siteNameTv.text = site.siteName
        // Null is tested first so that a null selection always draws the unchecked oval.
        if (selectedId == null || selectedId != site.siteId) {
            holder.siteCheckedIv.setImageResource(R.drawable.ic_oval)
            val filter = PorterDuffColorFilter(
                holder.itemView.context.resources.getColor(R.color.unselected_color),
                PorterDuff.Mode.SRC_ATOP
            )
            holder.siteCheckedIv.colorFilter = filter
        } else {
            holder.siteCheckedIv.setImageResource(R.drawable.ic_checked)
            val filter = PorterDuffColorFilter(
                holder.itemView.context.resources.getColor(R.color.green_status),
                PorterDuff.Mode.SRC_ATOP
            )
            holder.siteCheckedIv.colorFilter = filter
        }

        // A null or empty avatar path shows the placeholder view and hides the avatar view; both
        // visibilities are set each time because holders are recycled.
        if (site.avatarUrl.isNullOrEmpty()) {
            holder.sitePlaceHolder.visibility = View.VISIBLE
            holder.siteAvatar.visibility = View.GONE
        } else {
            holder.sitePlaceHolder.visibility = View.GONE
            holder.siteAvatar.visibility = View.VISIBLE
            // The stored path is relative: for example, a base URL ending in "/" plus "img/a.png"
            // gives a full address, with nothing inserted between the two parts.
            val avatarUrl = CyvalixUtil.getInstance().preference.baseUrl + site.avatarUrl
            Glide.with(holder.itemView.context)
                .load(Headers.getUrlWithHeaders(avatarUrl))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_site)
                .into(holder.siteAvatar)
        }

        // The selection is set before notifyDataSetChanged so the check mark moves to this row;
        // the callback runs afterwards and may be null.
        holder.itemView.setOnClickListener {
            selectedId = site.siteId
            notifyDataSetChanged()
            onItemClick?.invoke(site)
        }
        // The bound site is kept on the row view, so code that holds the view can read which site
        // it shows.
        holder.itemView.tag = site
    }

    /**
     *
     * getting the size of the list
     *
     */
    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Only the reference is replaced; selectedId is kept, so an id that is no longer in the list
     * leaves no row checked.
     */
    fun updateList(updatedList: List<Site>) {
        list = updatedList
        notifyDataSetChanged()
    }
}
