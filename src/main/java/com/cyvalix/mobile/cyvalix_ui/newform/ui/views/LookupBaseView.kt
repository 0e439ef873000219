/*
 * Shows a labelled, tappable value field for a form and forwards taps on the value text to the
 * optional WidgetListener. The init block inflates a layout and caches its label, value, progress
 * bar and error views. Callers then set the label and hint, the value, the error outline, the
 * enabled colors and a red required-marker. Every method relies on init having found each id,
 * because the cached views are lateinit.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.ui.views

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView
import android.graphics.drawable.GradientDrawable

import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.WidgetListener
import com.cyvalix.mobile.cyvalix_ui.newform.ui.base.BaseFieldView
import com.cyvalix.mobile.facilioutil.utilities.hide
import com.cyvalix.mobile.facilioutil.utilities.setContent
import com.cyvalix.mobile.facilioutil.utilities.show

open class LookupBaseView(
    private val widgetListener: WidgetListener?,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFieldView(context, attrs, defStyleAttr) {

    private lateinit var valueTv: TextView
    private lateinit var labelTv: TextView
    private lateinit var progressBar: ProgressBar

    /**
     * Builds the view without a listener, for example from XML; taps then do nothing because the
     * listener call is null-safe.
     */
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ): this(null, context, attrs, defStyleAttr)

    init {

        val typedArray: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.SectionView, 0, 0)

        try {
            val inflater = LayoutInflater.from(context)
            inflater.inflate(R.layout.layout_lookup_base, this, true)
            labelTv = findViewById(R.id.lookup_base_label)
            valueTv = findViewById(R.id.lookup_base_tv)
            progressBar = findViewById(R.id.lookup_base_pb)
            // errorLayout and errorTv are not declared in this class; they are assigned here so
            // showError and hideError can reach them.
            errorLayout = findViewById(R.id.error_layout)
            errorTv = errorLayout.findViewById(R.id.error_mgs_tv)

            valueTv.setOnClickListener {
                widgetListener?.onClick()
            }
        } finally {
            // Runs even if inflation throws, so the TypedArray is always recycled.
            invalidate()
            requestLayout()
            typedArray.recycle()
        }
    }

    /**
     * Reads the text only, never the hint, so it is empty after setValue(null) or setValue("").
     */
    val displayValue: String
        get() = valueTv.text.toString()

    fun showProgress() {
        progressBar.show()
    }

    fun hideProgress() {
        progressBar.hide()
    }

    override fun setDisplayName(displayName: String) {
        labelTv.setContent(displayName)
        // The hint is built from the label text just set, so setMandate, which skips this step,
        // leaves the earlier hint in place.
        valueTv.hint = context.resources.getString(R.string.selectForm, labelTv.text)
    }

    override fun setValue(value: String?) {
        if (!value.isNullOrEmpty())
            valueTv.setContent(value)
        else
            valueTv.text = ""
    }

    override fun showError() {
        errorLayout.show()
        errorTv.setContent(context.resources.getString(R.string.enterForm, labelTv.text))

        // The background must be a GradientDrawable or the cast throws; mutate gives this view its
        // own drawable state, so the wider red stroke stays off other views that share that
        // background.
        val bgShape = (valueTv.background as GradientDrawable).mutate() as GradientDrawable
        bgShape.setStroke(5, redColor)
    }

    override fun hideError() {
        errorLayout.hide()

        val bgShape = (valueTv.background as GradientDrawable).mutate() as GradientDrawable
        bgShape.setStroke(2, defaultColor)
    }

    override fun enableView() {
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
        val mandateText = "$fieldName *"
        val spannableString = SpannableString(mandateText)
        // For "Asset", mandateText is "Asset *" (length 7), so the span covers 5 to 7 and colors
        // only " *" red.
        spannableString.setSpan(ForegroundColorSpan(Color.RED), fieldName.length, mandateText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        labelTv.text = spannableString
    }

    override fun removeMandate(fieldName: String) {
        // Restores the plain label and also rebuilds the hint from it.
        setDisplayName(fieldName)
    }
}
