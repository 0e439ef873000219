/*
 * Shows an asset summary card with id, name, status, description, category and type texts, a
 * loading indicator and a show-more link. The constructor inflates layout_asset_overview into this
 * view and wires the link's click to whichever AssetShowMoreListener was last registered. Each
 * string property setter then copies its value into the matching TextView. All setters need the
 * constructor to have finished, since they write to lateinit views it assigns.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.asset.ui.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show

class AssetSummaryView : LinearLayout{

    private val TAG = "AssetSummaryView"
    private var message = ""
    private lateinit var tvAssetName : TextView
    private lateinit var tvAssetType : TextView
    private lateinit var tvStatus : TextView
    private lateinit var idTv: TextView
    private lateinit var tvAssetCategory : TextView
    private lateinit var tvAssetDesc : TextView
    private lateinit var tvShowMore: TextView
    private lateinit var progressBar :ContentLoadingProgressBar
    /**
     * Single listener slot: registering replaces the previous one, and clicks before any
     * registration are ignored by the safe call.
     */
    private var showMoreListener: AssetShowMoreListener? = null

    var id = ""
        set(value) {
            idTv.text = value
            idTv.invalidate()
            idTv.requestLayout()
            field = value
        }

    /**
     * progressBar is a ContentLoadingProgressBar, so show() and hide() here are its own member
     * methods, not the util extensions, and they may delay appearing or disappearing.
     */
    var showProgress: Boolean = false
        set(value) {
            if (value) {
                progressBar.show()
            } else {
                progressBar.hide()
            }
            field = value
        }

    /**
     * Setting GONE right after hide() makes the bar vanish at once instead of waiting out the
     * minimum display time ContentLoadingProgressBar can apply.
     */
    fun hideLoading() {
        progressBar.hide()
        progressBar.visibility = View.GONE
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): super(context, attrs, defStyleAttr) {
        message = "No Items Found"
        val ta: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.CyvalixSummaryView, 0, 0)

        try {
            val inflater = LayoutInflater.from(context)
            val v = inflater.inflate(R.layout.layout_asset_overview, this, true)
            progressBar = v.findViewById(R.id.progressBar)
            idTv = v.findViewById(R.id.tvID)

            tvAssetName = v.findViewById(R.id.tvAssetName)
            tvStatus = v.findViewById(R.id.tvStatus)
            tvAssetDesc = v.findViewById(R.id.tvAssetDesc)
            tvAssetCategory = v.findViewById(R.id.tvAssetCategory)
            tvAssetType = v.findViewById(R.id.tvAssetType)

            tvShowMore = v.findViewById(R.id.tvShowMore)
            // The lambda reads showMoreListener only when clicked, so a listener registered after
            // construction is still called.
            tvShowMore.setOnClickListener {
              showMoreListener?.onShowMoreDetailsClicked()
            }
        } finally {
            invalidate()
            requestLayout()
            ta.recycle()
        }
    }

    /**
     * An empty status hides the TextView and leaves its old text in place; e.g. "" after "Active"
     * hides the label, and setting "Active" again shows it with that text.
     */
    var status = ""
        get
        set(value) {
            if (value.isEmpty()) {
                tvStatus.hide()
            } else {
                tvStatus.show()
                tvStatus.text = value
                tvStatus.invalidate()
                tvStatus.requestLayout()
            }
            field = value
        }

    var name = ""
        get
        set(value) {
            tvAssetName.text = value
            tvAssetName.invalidate()
            tvAssetName.requestLayout()
            field = value
        }

    var description = ""
        get
        set(value) {
            tvAssetDesc.text = value
            tvAssetDesc.invalidate()
            tvAssetDesc.requestLayout()
            field = value
        }

    var category = ""
        get
        set(value) {
            tvAssetCategory.text = value
            tvAssetCategory.invalidate()
            tvAssetCategory.requestLayout()
            field = value
        }

    var type = ""
        get
        set(value) {
            tvAssetType.text = value
            tvAssetType.invalidate()
            tvAssetType.requestLayout()
            field = value
        }

    fun registerShowMoreBtnListener(listener: AssetShowMoreListener) {
        this.showMoreListener = listener
    }

    interface AssetShowMoreListener {

        fun onShowMoreDetailsClicked()

    }

}
