package com.cyvalix.mobile.cyvalixPortal.util

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.cyvalix.mobile.cyvalixCore.base.BaseActivity
import com.cyvalix.mobile.cyvalixCore.model.ImageSliderObject

/** Full-screen pager over the images passed in "vList" (local file paths), one per page. */
class ImageViewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val images = intent.getParcelableArrayListExtra<ImageSliderObject>("vList") ?: arrayListOf()
        val pager = ViewPager(this).apply { id = android.view.View.generateViewId() }
        pager.adapter = ImageListAdapters(this, images)
        setContentView(pager)
    }

    override fun updateAnalyticsTracker() {}
}
