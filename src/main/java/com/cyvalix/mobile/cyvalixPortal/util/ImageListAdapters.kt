/*
 * Supplies image preview pages to a ViewPager, one page for each ImageSliderObject in the list.
 * Each page is an inflated view: instantiateItem adds it to the container and returns it as the
 * page key, isViewFromObject matches that key, and destroyItem removes it. The context must be an
 * Activity, because it is cast to one for the progress dialog.
 */
package com.cyvalix.mobile.cyvalixPortal.util

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.cyvalix.mobile.cyvalixCore.base.AlertUtil
import com.cyvalix.mobile.cyvalixCore.model.ImageSliderObject
import com.cyvalix.mobile.cyvalixCore.util.FileDownloadUtil
import com.cyvalix.mobile.cyvalixPortal.R

class ImageListAdapters(
    private val context : Context,
    private val imagePrevieList : List<ImageSliderObject>
) : PagerAdapter() {
    var alertUtil: AlertUtil = AlertUtil
    private val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    override fun getCount(): Int {
       return imagePrevieList.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view : View = layoutInflater.inflate(R.layout.image_slider_perview,container,false)
        val activity: Activity = context as Activity
        val imageSlider : ImageSliderObject = imagePrevieList[position]
        val imageView : ImageView = view.findViewById(R.id.hot_deal_food_image)
        val imageSrc = imageSlider.imagePreviewSrc
        alertUtil.showProgressDialog(
            activity,
            "",
            context.getString(R.string.load_image_alert)
        )
        // A null preview source leaves the image view with no bitmap. Otherwise the source is
        // passed to getReducedBitmap with limits of 1000 by 1000.
        imageView.setImageBitmap(imageSlider.imagePreviewSrc?.let { FileDownloadUtil.getReducedBitmap(it,1000,1000)})
        alertUtil.hideProgressDialog()
        container.addView(view)
        return view
    }
}
