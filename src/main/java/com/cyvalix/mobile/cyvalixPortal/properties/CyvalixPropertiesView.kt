/*
 * A custom layout that holds a vertical RecyclerView of SummaryItem rows, a progress bar and an
 * empty-state text. The constructor inflates layout_properties_list into itself, looks up the
 * three views, attaches the adapter and shows the progress bar. Assigning list submits the rows
 * and shows the empty-state text for empty or null input. It then hides the progress bar once the
 * adapter has committed the list. The activity comes from Hilt injection.
 */
package com.cyvalix.mobile.cyvalixPortal.properties

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.SummaryItem
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.facilioutil.utilities.hide
import com.cyvalix.mobile.facilioutil.utilities.show
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class CyvalixPropertiesView : Hilt_CyvalixPropertiesView {
    private lateinit var rvProperties: RecyclerView
    private lateinit var errorTv: TextView
    private lateinit var pbProperties: ProgressBar

    /**
     * The setter uses pbProperties, so it must run only after the constructor has bound that view.
     */
    var showProgress: Boolean = false
        set(value) {
            if (value) {
                pbProperties.show()
            } else {
                pbProperties.hide()
            }
            field = value
        }

    var list: List<SummaryItem>? = arrayListOf()
        set(value) {
            // The progress bar is hidden in submitList's commit callback, so it stays visible
            // until the new list has been applied, not just assigned.
            listAdapter.submitList(value) {
                showProgress = false
            }
            // Null and empty lists both show the error text, while a list with even one item hides
            // it.
            if (value != null && value.isNotEmpty()) {
                errorTv.hide()
            } else {
                errorTv.show()
            }
            field = value
        }

    var listAdapter: CyvalixPropertiesAdapter = CyvalixPropertiesAdapter(activity)
        set(value) {
            rvProperties.adapter = value
            rvProperties.invalidate()
            rvProperties.requestLayout()
            field = value
        }

    @Inject
    lateinit var activity: FragmentActivity

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)


    /**
     * Both shorter constructors lead here, so all setup runs in this one.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        val array = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CyvalixPropertiesView, 0, 0
        )

        try {
            // With attachToRoot set to true, the inflated children are added to this layout and
            // the returned view is this layout itself.
            val view =
                LayoutInflater.from(context).inflate(com.cyvalix.mobile.cyvalixPortal.R.layout.layout_properties_list, this, true)
            pbProperties = view.findViewById(com.cyvalix.mobile.cyvalixPortal.R.id.progressBar)
            rvProperties = view.findViewById(com.cyvalix.mobile.cyvalixPortal.R.id.rv_properties)
            errorTv = view.findViewById(com.cyvalix.mobile.cyvalixPortal.R.id.properties_error_view)

            rvProperties.layoutManager = LinearLayoutManager(context)
            rvProperties.adapter = listAdapter

            // Progress starts visible and stays that way until a list is committed.
            pbProperties.show()
        } finally {
            invalidate()
            requestLayout()
            // The TypedArray is recycled in finally, so it is released even if inflation or a view
            // lookup throws.
            array.recycle()
        }
    }
}
