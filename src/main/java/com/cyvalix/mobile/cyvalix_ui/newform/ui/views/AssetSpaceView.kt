/*
 * Shows a form field as a label above a tappable value box, with a progress bar and an error
 * message area. A tap on the value is only forwarded to the optional WidgetListener, and the
 * selected text is pushed in from outside through setValue. Showing an error thickens the value
 * box's border in red, and hiding it restores a thin default border. The label text is reused for
 * the hint and the error message.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.ui.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.WidgetListener
import com.cyvalix.mobile.cyvalix_ui.newform.ui.base.BaseFieldView
import com.cyvalix.mobile.facilioutil.utilities.hide
import com.cyvalix.mobile.facilioutil.utilities.setContent
import com.cyvalix.mobile.facilioutil.utilities.show

class AssetSpaceView(
    private val widgetListener: WidgetListener?,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseFieldView(context, attrs, defStyleAttr) {

    /**
     * This is the constructor layout inflation uses. It passes no listener, so taps on the value
     * do nothing.
     */
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : this(null, context, attrs, defStyleAttr)

    private lateinit var labelTv: TextView
    private lateinit var valueTv: TextView
    private lateinit var progressBar: ProgressBar

    init {
        // No attribute is read from the typed array. The block gives a try/finally that always
        // recycles it.
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SectionView,
            0,
            0,
        ).apply {
            try {
                // With attachToRoot true, inflate returns this view itself, so the lookups below
                // search its new children.
                val view = LayoutInflater.from(context).inflate(R.layout.layout_asset_space, this@AssetSpaceView, true)
                labelTv = view.findViewById(R.id.asset_space_label)
                valueTv = view.findViewById(R.id.asset_space_tv)
                progressBar = view.findViewById(R.id.asset_space_pb)
                // This fills the base class's lateinit fields, which showError and hideError
                // depend on.
                errorLayout = view.findViewById(R.id.error_layout)
                errorTv = errorLayout.findViewById(R.id.error_mgs_tv)

                valueTv.setOnClickListener {
                    widgetListener?.onClick()
                }

            } finally {
                invalidate()
                requestLayout()
                recycle()
            }
        }
    }

    fun getDisplayValue() = valueTv.text.toString()

    fun showProgress() {
        progressBar.show()
    }

    fun hideProgress() {
        progressBar.hide()
    }

    override fun setDisplayName(displayName: String) {
        labelTv.setContent(displayName)
        // The hint is formatted from the label just set. For example, display name "Asset" puts
        // "Asset" into the selectForm string.
        valueTv.hint = resources.getString(R.string.selectForm, labelTv.text)
    }

    override fun setValue(value: String?) {
        if (!value.isNullOrEmpty()) {
            valueTv.setContent(value)
        } else {
            // Null or empty clears the text, so the hint shows again and getDisplayValue returns
            // "".
            valueTv.text = ""
        }
    }

    override fun showError() {
        errorLayout.show()
        // This uses the current label text, which after setMandate includes the trailing " *".
        errorTv.setContent(resources.getString(R.string.enterForm, labelTv.text))
        (valueTv.background as GradientDrawable).mutate().also {
            (it as GradientDrawable).setStroke(5, redColor)
        }
    }

    override fun hideError() {
        errorLayout.hide()
        (valueTv.background as GradientDrawable).mutate().also {
            (it as GradientDrawable).setStroke(2, defaultColor)
        }
    }

    override fun enableView() {
        // This only touches text colors. The value's hint color stays as it was.
        valueTv.isClickable = true
        valueTv.isEnabled = true
        valueTv.setTextColor(enableColor)
        labelTv.setTextColor(enableColor)
        labelTv.setHintTextColor(enableColor)
    }

    override fun disableView() {
        valueTv.isClickable = false
        valueTv.isEnabled = false
        valueTv.setTextColor(disableColor)
        labelTv.setTextColor(disableColor)
        labelTv.setHintTextColor(disableColor)
    }

    override fun setMandate(fieldName: String) {
        // For fieldName "Asset" (length 5), the string "Asset *" has length 7, so indices 5 to 7
        // (" *") turn red.
        SpannableString("$fieldName *").apply {
            setSpan(
                ForegroundColorSpan(Color.RED), fieldName.length, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            labelTv.text = this
        }
    }

    override fun removeMandate(fieldName: String) {
        // This resets both the label and the value hint to the plain name.
        setDisplayName(fieldName)
    }
}
