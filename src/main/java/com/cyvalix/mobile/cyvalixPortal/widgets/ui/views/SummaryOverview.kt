/*
 * A summary header widget that shows an id, a status, a primary field, an optional multi-line
 * field with a divider, and a field-details list, all inflated from
 * summary_overview_widget_layout. Each text property's setter pushes the value into its TextView
 * before storing it. The view starts in a loading state, because init calls showProgress.
 * setUpFieldDetails supplies the details list and ends that loading state. showProgress and
 * hideProgress always switch the progress bar and the field-details view's own indicator together.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.SummaryItem
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixFieldDetails.CyvalixFieldDetailsView
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.setContent
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.cyvalix.mobile.cyvalix_ui.newform.ui.base.BaseView

class SummaryOverview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseView(context, attrs, defStyleAttr) {
    
    private val TAG = this::class.simpleName
    
    private lateinit var idTv: TextView
    private lateinit var statusTv: TextView
    private lateinit var primaryFieldTv: TextView
    private lateinit var multiLineTv: TextView
    private lateinit var multiLineDividerView: View
    private lateinit var progressBar: ContentLoadingProgressBar
    private lateinit var fieldDetailsView: CyvalixFieldDetailsView
    
    /**
     * The "" default is assigned to the backing field without calling the setter, so the TextViews
     * show the layout's text until a value is set.
     */
    var id: String = ""
        set(cyvalixId) {
            idTv.text = cyvalixId
            idTv.invalidate()
            idTv.requestLayout()
            field = cyvalixId
        }
    
    var status: String = ""
        set(statusText) {
            // An empty status makes the view INVISIBLE, so it keeps its space. Its old text is not
            // cleared. For example, setting "Open" and then "" hides "Open" without erasing it.
            // Setting it again shows the new text.
            if (statusText == "") statusTv.visibility = View.INVISIBLE
            else {
                statusTv.visibility = View.VISIBLE
                statusTv.text = statusText
            }
            
            statusTv.invalidate()
            statusTv.requestLayout()
            field = statusText
        }
    
    var primaryField: String = ""
        set(primaryFieldText) {
            // Goes through the setContent extension rather than assigning text directly. The
            // multi-line field does the same.
            primaryFieldTv.setContent(primaryFieldText)
            primaryFieldTv.invalidate()
            primaryFieldTv.requestLayout()
            field = primaryFieldText
        }
    
    var multiLineField: String = ""
        set(multiLineFieldText) {
            multiLineTv.setContent(multiLineFieldText)
            multiLineTv.invalidate()
            multiLineTv.requestLayout()
            field = multiLineFieldText
        }
    
    
    var showMultiLine: Boolean = true
        set(showIt) {
    
            // The divider is toggled with the text, so a hidden multi-line field leaves no stray
            // separator.
            if (showIt) {
                multiLineTv.show()
                multiLineDividerView.show()
            } else {
                multiLineDividerView.hide()
                multiLineTv.hide()
            }
        
            invalidate()
            requestLayout()
            field = showIt
        }
    
    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.SummaryOverview, 0, 0).apply {
            try {
                val inflater = LayoutInflater.from(context)
                val rootView = inflater.inflate(R.layout.summary_overview_widget_layout, this@SummaryOverview, true)
    
                rootView.apply {
                    idTv = findViewById(R.id.summary_id_tv)
                    statusTv = findViewById(R.id.summary_status_tv)
                    primaryFieldTv = findViewById(R.id.summary_primary_field_tv)
                    multiLineTv = findViewById(R.id.summary_multi_line_field_tv)
                    multiLineDividerView = findViewById(R.id.multi_line_divider)
                    progressBar = findViewById(R.id.summary_overview_pb)
                    fieldDetailsView = findViewById(R.id.summary_field_details_view)
    
                    // The details list shows no title of its own inside this header.
                    fieldDetailsView.showTitle = false
                    // Qualified with this@SummaryOverview because the call sits inside
                    // rootView.apply. The overview stays in its loading state until
                    // setUpFieldDetails or hideProgress is called.
                    this@SummaryOverview.showProgress()
                }
    
            } finally {
                invalidate()
                requestLayout()
                // Recycled in finally, so the styled attributes are released even if a lookup
                // throws.
                recycle()
            }
        }
    }
    
    fun setUpFieldDetails(list: List<SummaryItem>) {
        // Gives the details view a mutable copy of the caller's list, then ends the loading state.
        fieldDetailsView.list = list.toMutableList()
        hideProgress()
    }
    
    fun showProgress() {
        progressBar.show()
        fieldDetailsView.showProgressIndication()
    }
    
    fun hideProgress() {
        progressBar.hide()
        fieldDetailsView.hideProgressIndication()
    }
}
