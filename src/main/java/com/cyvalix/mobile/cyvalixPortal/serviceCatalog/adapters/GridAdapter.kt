/*
 * Shows service catalog entries as grid cells in a RecyclerView, each with a name and an optional
 * remote image. onCreateViewHolder inflates the cell and records the parent's context, and
 * onBindViewHolder fills a held cell from the list entry at that position. A tap hands the entry
 * and its position to the supplied ItemClickListener. Images load through Glide bound to the
 * activity, center-cropped and with rounded corners.
 */
package com.cyvalix.mobile.cyvalixPortal.serviceCatalog.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.ServiceCatalog
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.ItemClickListener
import com.cyvalix.mobile.cyvalixPortal.util.setContent

class GridAdapter(
    private val list: List<ServiceCatalog>,
    var activity: FragmentActivity,
    var itemClick: ItemClickListener<ServiceCatalog>
) :
    RecyclerView.Adapter<GridAdapter.ViewHolder>() {
    /**
     * Assigned on each onCreateViewHolder from the parent view; reading it before the first holder
     * is created throws, as with any unset lateinit property.
     */
    lateinit var context: Context
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val subject: TextView = itemView.findViewById(R.id.woSubject)
        val wo_image: ImageView = itemView.findViewById(R.id.ivIcon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        // Every view type resolves to the same grid cell layout.
        val layout = when (viewType) {
            else -> R.layout.service_catalog_grid_item
        }
        val itemView =
            LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int = list.size


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        setContent(holder.subject, item.name)


        // Only a positive photoId starts a load; for zero or a negative id the view's Glide
        // request is cleared, so a recycled cell does not keep the image of the entry it showed
        // before.
        if (item.photoId > 0) {
            // The base URL from preferences and the entry's photo path are joined by plain string
            // concatenation, with no separator added.
            val mainUrl = CyvalixUtil.getInstance().preference.baseUrl + item.photoUrl
            Glide.with(activity)
                .load(GlideUrl(mainUrl) {
                    // Glide calls this lambda for the request headers, so the map is read from
                    // CyvalixUtil at load time rather than captured when the adapter is built.
                    CyvalixUtil.getInstance().headersMap
                })
                .centerCrop()
                .error(R.drawable.ic_service_placeholder)
                .placeholder(R.drawable.ic_service_placeholder)
                .transform(RoundedCorners(5))
                .into(holder.wo_image)

        } else {
            Glide.with(activity).clear(holder.wo_image)
        }


        holder.itemView.setOnClickListener {
            itemClick.onClick(item, position)
        }
    }


}
