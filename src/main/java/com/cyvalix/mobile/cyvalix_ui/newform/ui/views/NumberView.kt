/*
 * A form field with a label, an editable text box and an optional unit, built by inflating a
 * layout into itself at construction. Typed text goes to the optional WidgetListener only when the
 * box loses focus. The Done action causes that by clearing focus, and the same step hides the soft
 * keyboard. Error display and the mandatory marker restyle the label and the box border, using
 * errorLayout, errorTv and colors from BaseFieldView.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.ui.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.WidgetListener
import com.cyvalix.mobile.cyvalix_ui.newform.ui.base.BaseFieldView
import com.cyvalix.mobile.facilioutil.utilities.hide
import com.cyvalix.mobile.facilioutil.utilities.setContent
import com.cyvalix.mobile.facilioutil.utilities.show

class NumberView(
    private val widgetListener: WidgetListener?,
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseFieldView(context, attrs, defStyleAttr) {

    private lateinit var labelTv: TextView
    private lateinit var contentEt: EditText
    private lateinit var unitTv: TextView

    init {
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.SectionView, 0, 0)
        try {
            val view = LayoutInflater.from(context).inflate(R.layout.layout_form_number, this, true)

            labelTv = view.findViewById(R.id.number_label)
            contentEt = view.findViewById(R.id.number_et)
            unitTv = view.findViewById(R.id.number_unit_tv)
            errorLayout = view.findViewById(R.id.error_layout)
            errorTv = errorLayout.findViewById(R.id.error_mgs_tv)

            // Returning false leaves the default editor handling in place. Clearing focus on Done
            // fires the focus listener below, and so updateValue.
            contentEt.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    contentEt.clearFocus()
                }
                false
            }

            contentEt.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    updateValue()
                }
            }

        } finally {
            invalidate()
            requestLayout()
            typedArray.recycle()
        }
    }

    /**
     * With no listener, edits are never reported, but losing focus still hides the keyboard.
     */
    constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    ) : this(null, context, attrs, defStyleAttr)

    private fun updateValue() {
        widgetListener?.updateValue(contentEt.text.toString())
        val inputMethodManager =
            contentEt.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(contentEt.windowToken, 0)
    }

    fun setUnitValue(value: String) {
        unitTv.show()
        unitTv.setContent(value)
    }

    fun getValue(): String = contentEt.text.toString()

    override fun setDisplayName(displayName: String) {
        labelTv.setContent(displayName)
        // The hint formats the label text just set into the enterForm string, so it follows every
        // display-name change.
        contentEt.hint = context.resources.getString(R.string.enterForm, labelTv.text)
    }

    override fun setValue(value: String?) {
        // Null and empty input both leave the box blank.
        if (!value.isNullOrEmpty()) {
            contentEt.setContent(value)
        } else {
            contentEt.setContent("")
        }
    }

    override fun showError() {
        // The default message reuses the same enterForm text as the hint.
        showError(context.resources.getString(R.string.enterForm, labelTv.text))
    }

    fun showError(value: String) {
        errorLayout.show()
        errorTv.setContent(value)

        // The background must be a GradientDrawable, or the cast throws. mutate() lets the stroke
        // change apply to this box alone, not to other views sharing the drawable's state.
        val bgShape = (contentEt.background as GradientDrawable).mutate() as GradientDrawable
        // showError draws a 5-pixel red border; hideError restores a 2-pixel default one.
        bgShape.setStroke(5, redColor)
    }

    override fun hideError() {
        errorLayout.hide()
        val bgShape = (contentEt.background as GradientDrawable).mutate() as GradientDrawable
        bgShape.setStroke(2, defaultColor)
    }

    override fun enableView() {
        contentEt.isClickable = true
        contentEt.isEnabled = true
        contentEt.setTextColor(enableColor)
        labelTv.setTextColor(enableColor)
        labelTv.setHintTextColor(enableColor)
    }

    override fun disableView() {
        contentEt.isClickable = false
        contentEt.isEnabled = false
        contentEt.setTextColor(disableColor)
        labelTv.setTextColor(disableColor)
        labelTv.setHintTextColor(disableColor)
    }

    override fun setMandate(fieldName: String) {
        // For fieldName "Qty", the text is "Qty *" and the span covers indices 3 to 5, so only "
        // *" is red.
        val defaultFormText = "$fieldName *"
        val spannableString = SpannableString(defaultFormText)
        spannableString.setSpan(
            ForegroundColorSpan(Color.RED),
            fieldName.length,
            defaultFormText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        labelTv.text = spannableString
    }

    override fun removeMandate(fieldName: String) {
        // Replaces the red-starred label with plain text and resets the hint too.
        setDisplayName(fieldName)
    }
}
