/*
 * Shows one resource card: the constructor inflates layout_resource_card into this LinearLayout
 * and keeps its progress view and text views, and each string property then pushes its value into
 * the matching TextView. Set properties only after construction, since every custom setter writes
 * to a lateinit view assigned in the constructor.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.asset.ui.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show

class AssetResourceView : LinearLayout {

    private val TAG = "AssetResourceView"
    private var message = ""
    private lateinit var tvAssetName : TextView
    private lateinit var tvAssetType : TextView
    private lateinit var tvStatus : TextView
    private lateinit var idTv: TextView
    private lateinit var tvAssetCategory : TextView
    private lateinit var tvAssetDesc : TextView
    private lateinit var progressBar : View

    var id = ""
    /**
     * The flag is stored after the view is toggled through the util show/hide extensions.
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
     * Forces GONE after hide() so the view is removed from layout; showProgress is not updated
     * here and may still read true.
     */
    fun hideLoading() {
        progressBar.hide()
        progressBar.visibility = View.GONE
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): super(context, attrs, defStyleAttr) {
        message = "No Items Found"
        // The finally block recycles these attributes even if inflation or a view lookup throws.
        val ta: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.CyvalixSummaryView, 0, 0)

        try {
            val inflater = LayoutInflater.from(context)
            // With attachToRoot true the card's views become children of this layout, and v is
            // this view itself.
            val v = inflater.inflate(R.layout.layout_resource_card, this, true)
            progressBar = v.findViewById(R.id.resourcePb)
            tvAssetName = v.findViewById(R.id.resourceNameTv)
            tvStatus = v.findViewById(R.id.resourceStatusTv)
            tvAssetType = v.findViewById(R.id.resourceTypeTv)
            tvAssetCategory = v.findViewById(R.id.resourceCategoryTv)
            tvAssetDesc = v.findViewById(R.id.resourceDescTv)
        } finally {
            invalidate()
            requestLayout()
            ta.recycle()
        }
    }

    /**
     * The "" initializers below set backing fields without running the setters, so no view is
     * touched before inflation; later assignments update the TextView and then store the value.
     */
    var status = ""
        get
        set(value) {
            tvStatus.text = value
            tvStatus.invalidate()
            tvStatus.requestLayout()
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
}
