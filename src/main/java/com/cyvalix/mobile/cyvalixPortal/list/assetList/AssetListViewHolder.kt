/*
 * Binds one AssetItem to the asset list row layout. The views are looked up once when the holder
 * is created, and map fills them each time an item is bound. Parts whose data is missing are
 * hidden or cleared so no earlier value remains. The warranty label depends on whether the date
 * has passed and its colour on how near the date is. The avatar is loaded with Glide from the
 * portal base URL plus the item's relative path, using the session headers. getResourceString
 * supplies label text and falls back to an empty string when no context is available.
 */
package com.cyvalix.mobile.cyvalixPortal.list.assetList

import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseViewHolder
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalixPortal.util.setContent
import de.hdodenhof.circleimageview.CircleImageView

class AssetListViewHolder(view: View) : BaseViewHolder<AssetItem>(view) {

    /**
     * Initializing all views
     */
    private val mAssetId: TextView = view.findViewById(R.id.asset_id)
    private val mAssetName: TextView = view.findViewById(R.id.asset_name)
    /**
     * Separator before the category text, shown only when the category is non-empty.
     */
    private val mWorkOrderCategoryDivider: View = view.findViewById(R.id.asset_category_divider)
    private val mAssetCategory: TextView = view.findViewById(R.id.asset_category)
    private val mSpaceName: TextView = view.findViewById(R.id.asset_space)
    /**
     * Space icon, shown or hidden together with the space name.
     */
    private val mSpaceImg : ImageView = view.findViewById(R.id.asset_source_icon)
    /**
     * Label view that reads either expires on or expired on; mExpiredTime below holds the
     * formatted date.
     */
    private val mExpiredDateTime: TextView = view.findViewById(R.id.expires_on)
    private val mExpiredTime: TextView = view.findViewById(R.id.asset_expiry_time)
    private val mAssetAvatar: CircleImageView = view.findViewById(R.id.asset_avatar)
    /**
     * Default frame shown in place of mAssetAvatar when the item has no avatar path.
     */
    private val mDefaultImg: View = view.findViewById(R.id.frame_circleimage)

    override fun map(item: AssetItem) {
        /**
         * Maps the data object with the view
         */

        /**
         * Binds asset id
         */
        mAssetId.setContent(item.asset_id)

        /**
         * Binds asset name
         */
        mAssetName.setContent(item.asset_name)


        /**
        * Binds the asset category and divider
        */

        if ((item.asset_category.length) > 0) {
            mWorkOrderCategoryDivider.visibility = View.VISIBLE
            mAssetCategory.setContent(item.asset_category)
        } else {
            mWorkOrderCategoryDivider.visibility = View.GONE
            // Cleared so that text from an item bound earlier does not remain.
            mAssetCategory.text = ""
        }

        /**
         * Bind space name
         */

        if((item.asset_space_name.length) > 0) {
            mSpaceImg.visibility = View.VISIBLE
            mSpaceName.setContent(item.asset_space_name)
        } else {
            mSpaceImg.visibility = View.GONE
            // Cleared so that text from an item bound earlier does not remain.
            mSpaceName.text = ""
        }

        /**
         * Binds the warranty expiry label and date
         */

        if (item.asset_warranty_time > 0) {
            mExpiredDateTime.visibility = View.VISIBLE
            mExpiredTime.visibility = View.VISIBLE

            val formattedDateTime =
                CyvalixListUtil.DateFormatter(item.asset_warranty_time, "dd MMM yyyy")

            // Absolute distance from now in milliseconds. A warranty ending 30 days ahead gives
            // 2,592,000,000, which is below the threshold, so the date gets the warning colour. At
            // 90 days ahead it gives 7,776,000,000 and the normal colour.
            val dateDiff = Math.abs(System.currentTimeMillis() - item.asset_warranty_time)
            val tempTitle = getResourceString(R.string.asset_expires_on)
            val tempTitleExpired = getResourceString(R.string.asset_expired_on)

            // Past dates take the expired label and future ones the expires label; a date exactly
            // equal to now counts as future.
            if(item.asset_warranty_time < System.currentTimeMillis()) {
                mExpiredDateTime.setContent(tempTitleExpired)
            } else {
                mExpiredDateTime.setContent(tempTitle)
            }

            // Already expired or expiring within roughly two months
            if (item.asset_warranty_time < System.currentTimeMillis() || dateDiff < 5259486000L) {
                mExpiredTime.setContent(formattedDateTime)
                val overdueColor = R.color.asset_expire_warning
                if (itemView.context != null) {
                    if (mExpiredTime.visibility == View.VISIBLE) mExpiredTime.setTextColor(
                        ContextCompat.getColor(itemView.context, overdueColor)
                    )
                }
            } else {
                mExpiredTime.text = formattedDateTime
                val dueColor = R.color.asset_expire_color
                if (itemView.context != null) {
                    if (mExpiredTime.visibility == View.VISIBLE) mExpiredTime.setTextColor(
                        ContextCompat.getColor(itemView.context, dueColor)
                    )
                }
            }
        } else {
            // INVISIBLE instead of GONE keeps the row's layout space the same whether or not a
            // warranty date exists.
            mExpiredDateTime.visibility = View.INVISIBLE
            mExpiredTime.visibility = View.INVISIBLE
        }

        /**
         * Binds the avatar image with the image url
         */

        if((item.asset_avatar_url.length) > 0) {
            mAssetAvatar.visibility = View.VISIBLE
            mDefaultImg.visibility = View.GONE
            // asset_avatar_url is the relative preview path built in AssetItem.parser, so it is
            // appended to the base URL stored in preferences.
            val url = CyvalixUtil.getInstance().preference.getBaseUrl() + item.asset_avatar_url
            // The request is made with the application context rather than the row's context. The
            // GlideUrl lambda supplies the session headers when Glide asks for them.
            Glide.with(CyvalixUtil.getInstance().appContext)
                .load(GlideUrl(url) { CyvalixUtil.getInstance().getHeadersMap() })
                .override(40, 40)
                .error(R.drawable.ic_default_file_icon) // Set here error drawable for invalid image url error
                .placeholder(R.drawable.ic_default_file_icon)
                .listener(object : RequestListener<Drawable> {
                    // Returning false lets Glide go on to show the error drawable on the target;
                    // the failure is only logged here.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        Log.e("AssetListViewHolder", "Failed to load avatar: $url", e)
                        return false
                    }

                    // Returning false lets Glide set the loaded drawable on mAssetAvatar as usual.
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }
                })
                .into(mAssetAvatar)
        } else {
            // With no avatar path, the default frame takes the avatar's place.
            mAssetAvatar.visibility = View.GONE
            mDefaultImg.visibility = View.VISIBLE
        }

    }

    /**
     * Returns the string for resourceId from the row's context, or an empty string when the
     * context or its resources are null.
     */
    private fun getResourceString(resourceId : Int): String {

        return if ((itemView.context != null) && (itemView.context?.resources != null)) {
            itemView.context?.resources?.getString(resourceId)!!
        } else ""
    }
}
