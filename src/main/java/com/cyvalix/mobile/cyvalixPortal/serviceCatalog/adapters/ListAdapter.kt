/*
 * Lists service catalog entries as rows with a name, a description and an optional remote icon.
 * Every row comes from one layout, is bound from the backing list by position, and reports taps
 * with the entry and its position to the ItemClickListener. Icons load through Glide tied to the
 * activity, using the preference base URL and CyvalixUtil's header map for each request.
 */
package com.cyvalix.mobile.cyvalixPortal.serviceCatalog.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.ServiceCatalog
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.ItemClickListener
import com.cyvalix.mobile.cyvalixPortal.util.setContent

class ListAdapter(
    private val list: List<ServiceCatalog>,
    var activity: FragmentActivity,
    var itemClick: ItemClickListener<ServiceCatalog>
) :
    RecyclerView.Adapter<ListAdapter.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val subject: TextView = itemView.findViewById(R.id.woSubject)
        val description: TextView = itemView.findViewById(R.id.woDescription)
        val wo_image: ImageView = itemView.findViewById(R.id.ivIcon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The view type is ignored; all rows use the same layout.
        val layout = when (viewType) {
            else ->   R.layout.service_catalog_item
        }
        val itemView =
            LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int = list.size


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        setContent(holder.description, item.description)
        setContent(holder.subject, item.name)
        // A positive photoId starts a load; otherwise clear cancels any request left on the
        // recycled view, so a row does not show another entry's icon. Unlike the grid, no crop,
        // error drawable or corner rounding is set here.
        if (item.photoId > 0) {
            Log.i("TAG", "onBindViewHolder: ${CyvalixUtil.getInstance().preference.baseUrl+item.photoUrl}")
            val mainUrl = CyvalixUtil.getInstance().preference.baseUrl + item.photoUrl
            Glide.with(activity)
                .load(GlideUrl(mainUrl) {
                    // Headers are fetched from CyvalixUtil when Glide asks for them, so a changed
                    // header map applies to later loads.
                    CyvalixUtil.getInstance().headersMap
                })
                .placeholder(R.drawable.ic_service_placeholder)
                .into(holder.wo_image)
        } else {
            Glide.with(activity).clear(holder.wo_image)
        }

        // The listener is set again on every bind so a recycled row reports the entry it now
        // shows.
        holder.itemView.setOnClickListener {
            itemClick.onClick(item, position)
        }
    }


}
