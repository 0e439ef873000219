/*
 * Builds one record row of a sub-form. It inflates its layout into itself and binds the label,
 * field area, delete icon and error area. It then forwards taps on the field area to
 * `listener.editRecord()` and taps on the delete icon to `listener.deleteRecord()`. `setLabel`,
 * `showError` and `hideError` only work on views bound in the constructor, so they can be called
 * any time after construction.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.newform.domain.SubFormItemListener
import com.cyvalix.mobile.cyvalix_ui.newform.ui.base.BaseView
import com.cyvalix.mobile.facilioutil.utilities.hide
import com.cyvalix.mobile.facilioutil.utilities.setContent
import com.cyvalix.mobile.facilioutil.utilities.show

class SubFormFieldView : BaseView {

    private var listener: SubFormItemListener? = null
    private lateinit var labelCl: ConstraintLayout
    private lateinit var fieldCl: ConstraintLayout
    private lateinit var titleTv: TextView
    private lateinit var deleteIv: ImageView
    private lateinit var errorLayout: ConstraintLayout
    private lateinit var errorTv: TextView

    constructor(listener: SubFormItemListener?,context: Context, attrs: AttributeSet?=null, defStyle: Int=0) : super(context, attrs, defStyle) {
        this.listener = listener
        // The styled attributes are obtained here, and the `finally` block recycles them even if
        // inflation or view lookup throws.
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.SectionView, 0, 0)
        try {
            // With `attachToRoot` set to true, the inflated views become children of this row, and
            // the returned `view` is this row itself.
            val view = LayoutInflater.from(context).inflate(R.layout.layout_sub_form_field, this, true);
            labelCl = view.findViewById(R.id.sub_form_label)
            fieldCl = view.findViewById(R.id.sub_form_field_item_cl)
            titleTv = view.findViewById(R.id.sub_form_title)
            deleteIv = view.findViewById(R.id.delete_iv)
            errorLayout = view.findViewById(R.id.error_layout)
            errorTv = view.findViewById(R.id.error_mgs_tv)

            // The constructor parameter is used through a safe call, so a row built with a null
            // listener ignores taps.
            fieldCl.setOnClickListener {
                listener?.editRecord()
            }

            deleteIv.setOnClickListener {
                listener?.deleteRecord()
            }

        } finally {
            invalidate()
            requestLayout()
            ta.recycle()
        }
    }

    /**
     * Builds the row with no listener, so edit and delete taps do nothing.
     */
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : this(null, context, attrs, defStyle)

    fun setLabel(name: String) {
        labelCl.show()
        titleTv.text = name
    }

    fun showError(){
        errorLayout.show()
        // The message is always the mandatory-field string resource, whatever caused the error.
        errorTv.setContent(context.resources.getString(R.string.enter_mandatory))
    }
    fun hideError(){
        errorLayout.hide()
    }
}
