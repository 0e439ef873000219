/*
 * Builds a sub-form container with a title, a list of child field views taken from `BaseWidget`
 * objects, an add action and a progress indicator. The constructor inflates the layout into itself
 * and starts with the divider, add action and progress bar hidden. Taps on the add text go to
 * `widgetListener.addRecord()`. `setFormFields` fills the list and reveals the add action and
 * divider, so the add action only appears after fields have been set once. `showProgress` and
 * `hideProgress` toggle the spinner independently of the field list.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.newform.domain.base.BaseWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.sections.SubFormListener
import com.cyvalix.mobile.cyvalix_ui.newform.ui.base.BaseView
import com.cyvalix.mobile.facilioutil.utilities.hide
import com.cyvalix.mobile.facilioutil.utilities.show

class SubFormView: BaseView {

    private var widgetListener: SubFormListener? = null
    private lateinit var labelRl: RelativeLayout
    private lateinit var titleTv: TextView
    private lateinit var fieldsParentLl: LinearLayout
    private lateinit var subformDivider: View
    private lateinit var addTv: TextView
    private lateinit var progressBar: ProgressBar
    constructor(listener: SubFormListener?,context: Context, attrs: AttributeSet?=null, defStyle: Int=0) : super(context, attrs, defStyle) {
        this.widgetListener = listener
        // The attributes are released in `finally`, so they are recycled even if inflation or
        // lookup throws.
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.SectionView, 0, 0)
        try {
            val view = LayoutInflater.from(context).inflate(R.layout.layout_sub_form, this, true)
            labelRl = view.findViewById(R.id.sub_form_label)
            titleTv = view.findViewById(R.id.sub_form_title)
            fieldsParentLl = view.findViewById(R.id.sub_form_fields_layout)
            subformDivider = view.findViewById(R.id.sub_form_divider)
            // The divider and the add action stay hidden until `setFormFields` runs.
            subformDivider.hide()
            addTv = view.findViewById(R.id.sub_form_add)
            addTv.text = context.resources.getString(R.string.add_sub_form)
            addTv.hide()
            progressBar = view.findViewById(R.id.sub_form_pb)
            // The progress bar starts hidden, and callers must call `showProgress` explicitly.
            hideProgress()
            addTv.setOnClickListener {
                widgetListener?.addRecord()
            }
        } finally {
            invalidate()
            requestLayout()
            ta.recycle()
        }
    }

    /**
     * Creates the container without a listener, so tapping the add text does nothing.
     */
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : this(null, context, attrs, defStyle)

    fun setLabel(name: String) {
        labelRl.show()
        titleTv.text = name
    }

    /**
     * Old children are removed first, so calling this with three widgets and then with two leaves
     * two rows. An empty list clears the rows but still reveals the add action and divider.
     */
    fun setFormFields(formFields: List<BaseWidget>){
        addTv.show()
        fieldsParentLl.removeAllViews()
        formFields.forEach {
            // `ViewGroup.addView` throws if the widget's view already has a parent, so each widget
            // view can sit in only one container at a time.
            fieldsParentLl.addView(it.view)
        }
        subformDivider.show()
    }

    fun showProgress(){
        progressBar.show()
    }
    fun hideProgress(){
        progressBar.hide()
    }

}
