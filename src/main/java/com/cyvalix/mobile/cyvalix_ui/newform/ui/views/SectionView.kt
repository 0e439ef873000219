/*
 * Lays out one form section as a title row, a vertical container of field widgets, a progress bar
 * and a divider, all inflated from layout_section into this view. The divider and progress bar
 * start hidden. setFormFields swaps in the given widgets' views and then reveals the divider, and
 * setLabel reveals the title row. showProgress and hideProgress toggle the bar independently of
 * the fields.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.ui.views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.newform.domain.base.BaseWidget
import com.cyvalix.mobile.cyvalix_ui.newform.ui.base.BaseView
import com.cyvalix.mobile.facilioutil.utilities.hide
import com.cyvalix.mobile.facilioutil.utilities.show

class SectionView(
    context: Context, attrs:
        AttributeSet? = null, defStyleAttr: Int = 0
) : BaseView(context, attrs, defStyleAttr) {

    private lateinit var labelRl: RelativeLayout
    private lateinit var titleTv: TextView
    private lateinit var fieldsParentLl: LinearLayout
    private lateinit var progressBar: ProgressBar
    private lateinit var sectionDivider: View

    init {
        val typedArray: TypedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SectionView,
            0,
            0
        )
        try {
            val rootView = LayoutInflater.from(context).inflate(
                R.layout.layout_section,
                this,
                true
            )
            labelRl = rootView.findViewById(R.id.section_label)
            titleTv = rootView.findViewById(R.id.section_title)
            fieldsParentLl = rootView.findViewById(R.id.fields_layout)
            progressBar = rootView.findViewById(R.id.section_pb)
            sectionDivider = rootView.findViewById(R.id.section_divider)
            // The divider stays hidden until setFormFields runs, so a section that never receives
            // fields shows none.
            hide(sectionDivider)
            hideProgress()
        } finally {
            invalidate()
            requestLayout()
            typedArray.recycle()
        }
    }

    /**
     * init never hides labelRl, so before this call its visibility is whatever layout_section
     * declares.
     */
    fun setLabel(name: String) {
        show(labelRl)
        titleTv.text = name
    }

    fun setFormFields(formFields: List<BaseWidget>) {
        // Removing the old children first means a repeated call replaces the fields instead of
        // appending to them. An empty list leaves the container empty but still shows the divider.
        fieldsParentLl.removeAllViews()
        for (widget in formFields) {
            // Each widget's view must not already have a parent, because ViewGroup.addView throws
            // for a child that is attached elsewhere.
            fieldsParentLl.addView(widget.view)
        }
        show(sectionDivider)
    }

    fun showProgress() {
        show(progressBar)
    }

    fun hideProgress() {
        hide(progressBar)
    }

}
