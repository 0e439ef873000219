package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixOverview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.cyvalix.mobile.cyvalixCore.model.Resources
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show

/**
 * Card naming the space, asset or site a work order is for. Once the resource's details are
 * bound, a tap on the card reports its id to the registered drill-down listener.
 */
class CyvalixOverviewResourceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface AssetDrillDownListener {
        fun onResourceClicked(resourceId: Long)
    }

    private val typeTv = TextView(context)
    private val nameTv = TextView(context)
    private val detailTv = TextView(context)
    private val progress = ProgressBar(context)
    private var drillDownListener: AssetDrillDownListener? = null
    private var resourceId = -1L

    init {
        orientation = VERTICAL
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        addView(typeTv)
        addView(nameTv)
        addView(detailTv)
        addView(progress)
        detailTv.hide()
        progress.hide()
        setOnClickListener { if (resourceId > -1) drillDownListener?.onResourceClicked(resourceId) }
    }

    fun registerAssetDrillDownListener(listener: AssetDrillDownListener) {
        drillDownListener = listener
    }

    fun showProgressIndicator() = progress.show()

    fun hideProgressIndicator() = progress.hide()

    /** Type label and name only; the card is not clickable. */
    fun bindResource(resourceType: String, sourceName: String) {
        resourceId = -1L
        typeTv.text = resourceType
        nameTv.text = sourceName
        detailTv.hide()
    }

    /**
     * Full details of the fetched resource: its space is shown under the name, with the category
     * when there is one, and a tap opens the resource when its id is given.
     */
    fun bindResource(
        result: Resources?,
        resourceType: String?,
        sourceName: String?,
        categoryName: String?,
        categoryId: Long,
        resourceId: Long = -1L
    ) {
        this.resourceId = resourceId
        typeTv.text = resourceType
        nameTv.text = sourceName
        val details = listOfNotNull(result?.name, categoryName?.takeIf { categoryId > -1 })
        detailTv.text = details.joinToString(" | ")
        if (details.isEmpty()) detailTv.hide() else detailTv.show()
    }

    fun bindSiteCard(siteName: String) {
        resourceId = -1L
        typeTv.text = resources.getString(R.string.site)
        nameTv.text = siteName
        detailTv.hide()
    }
}
