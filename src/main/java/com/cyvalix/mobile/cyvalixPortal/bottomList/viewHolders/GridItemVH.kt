/*
 * Binds one bottom-list entry into a grid cell: the item's display name goes into the title view,
 * and its icon drawable resource, when it has one, becomes the icon view's background.
 */
package com.cyvalix.mobile.cyvalixPortal.bottomList.viewHolders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.BottomListItem
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.bottomList.BaseBottomListViewHolder

class GridItemVH(view: View) : BaseBottomListViewHolder(view) {
    /**
     * Both views are looked up once when the holder is created, so each map call only rewrites
     * their content.
     */
    private val iconIv: ImageView = view.findViewById(R.id.itemIcon)
    private val titleTv: TextView = view.findViewById(R.id.itemTitle)

    override fun map(item: BottomListItem) {
        titleTv.text = item.displayName
        item.icon?.let {
            iconIv.background = ResourcesCompat.getDrawable(CyvalixUtil.getInstance().appContext.resources, it, null)
        }
    }
}
