/*
 * ViewPager adapter with one page per ImageItem in a list fixed at construction. Each page is a
 * freshly inflated slider layout whose ImageView Glide loads with the session headers. The view
 * that instantiateItem returns is also the page's key, which isViewFromObject checks and
 * destroyItem removes from the container.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixPortal.R

/**
 * Image slider pages of a summary card, one per image, loaded with the session headers. Each page
 * key is its view.
 */
class ImageViewPageAdapter(
    private val context: Context,
    private val images: List<ImageItem>
) : PagerAdapter() {

    override fun getCount(): Int = images.size

    /**
     * View equality is identity, so a page matches only the view that instantiateItem returned for
     * it.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(context).inflate(R.layout.image_slider_perview, container, false)
        val imageView: ImageView = view.findViewById(R.id.hot_deal_food_image)
        val image = images[position]
        // An empty preview URL falls back to the download URL. The headers lambda reads headersMap
        // when Glide asks for headers, not when the page is built. On a failed load the default
        // file icon shows.
        Glide.with(imageView)
            .load(GlideUrl(image.previewUrl.ifEmpty { image.downloadUrl }) { CyvalixUtil.instance.headersMap })
            .fitCenter()
            .error(R.drawable.ic_default_file_icon)
            .into(imageView)
        // The page is added to the container before it is returned, as PagerAdapter requires of
        // instantiateItem.
        container.addView(view)
        return view
    }
}
