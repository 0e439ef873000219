/*
 * Renders a yes/no form field as two radio buttons under a label, with an error row below them. It
 * inflates layout_radio into itself and reports the checked choice to an optional WidgetListener
 * as the string "true" or "false". setValue also drives the buttons from a string; because the
 * listeners are attached in init, checking a button this way notifies the listener as well. A
 * mandatory field is shown by a red asterisk on the label, and removeMandate puts back the plain
 * label.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.newform.FormUtil
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.WidgetListener
import com.cyvalix.mobile.cyvalix_ui.newform.ui.base.BaseFieldView
import com.cyvalix.mobile.facilioutil.utilities.hide
import com.cyvalix.mobile.facilioutil.utilities.setContent
import com.cyvalix.mobile.facilioutil.utilities.show

@SuppressLint("SetTextI18n")
class RadioView(
    private val widgetListener: WidgetListener?,
    context: Context, attrs:
    AttributeSet? = null, defStyleAttr: Int=0
) : BaseFieldView(context, attrs, defStyleAttr) {
    private lateinit var labelTv: TextView
    private lateinit var radioGrp: RadioGroup
    private lateinit var radioTrue: RadioButton
    private lateinit var radioFalse: RadioButton

    /**
     * Used when the view is built from XML. It passes a null listener, so checked changes are not
     * reported anywhere.
     */
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : this(null, context, attrs, defStyleAttr)

    init {
        val typedArray: TypedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SectionView,
            0,
            0
        )
        // The finally block recycles the TypedArray even if inflation or a findViewById lookup
        // throws.
        try {
            val rootView = LayoutInflater.from(context).inflate(
                R.layout.layout_radio,
                this, true
            )
            labelTv = rootView.findViewById(R.id.radio_label)
            radioGrp = rootView.findViewById(R.id.form_radio_grp)
            radioTrue = rootView.findViewById(R.id.form_radio_true)
            radioFalse = rootView.findViewById(R.id.form_radio_false)
            // errorLayout and errorTv are not declared in this class; they are assigned here so
            // that showError and hideError can use them.
            errorLayout = rootView.findViewById(R.id.error_layout)
            errorTv = errorLayout.findViewById(R.id.error_mgs_tv)

            // Only the transition to checked is reported. Unchecking the other button in the group
            // therefore does not send a second, opposite value.
            radioTrue.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) widgetListener?.updateValue("true")
            }
            radioFalse.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) widgetListener?.updateValue("false")
            }

        } finally {
            invalidate()
            requestLayout()
            typedArray.recycle()
        }
    }


    fun setButtonLabel(trueVal: String, falseVal: String) {
        setContent(radioTrue, trueVal)
        setContent(radioFalse, falseVal)
    }

    override fun setDisplayName(displayName: String) {
        setContent(labelTv, displayName)
    }

    /**
     * A value that passes checkIsBoolean checks exactly one button, chosen by getBooleanValue. Any
     * other value, including null, clears both buttons.
     */
    override fun setValue(value: String?) {
        val isVal0or1 = FormUtil.checkIsBoolean(value)
        if (isVal0or1) {
            val isTrue = FormUtil.getBooleanValue(value)
            if (isTrue) radioTrue.isChecked = true
            else radioFalse.isChecked = true
        } else {
            // Clearing the buttons sends nothing to the listener, because the listeners only react
            // when isChecked becomes true.
            radioTrue.isChecked = false
            radioFalse.isChecked = false
        }
    }

    /**
     * Formats R.string.enterForm with the label's current text. If setMandate has run, that text
     * ends with the " *" marker.
     */
    override fun showError() {
        showError(
            context.resources.getString(
                R.string.enterForm,
                labelTv.text
            )
        )
    }

    fun showError(value: String) {
        show(errorLayout)
        setContent(errorTv, value)
    }

    override fun hideError() {
        hide(errorLayout)
    }

    override fun enableView() {
        radioGrp.isClickable = true
        radioGrp.isEnabled = true
        radioTrue.setTextColor(enableColor)
        radioFalse.setTextColor(enableColor)
        labelTv.isClickable = true
        labelTv.isEnabled = true
        labelTv.setTextColor(enableColor)
    }

    override fun disableView() {
        radioGrp.isClickable = false
        radioGrp.isEnabled = false
        radioTrue.setTextColor(disableColor)
        radioFalse.setTextColor(disableColor)
        labelTv.isClickable = false
        labelTv.isEnabled = false
        labelTv.setTextColor(disableColor)
    }

    override fun setMandate(fieldName: String) {
        // For example, fieldName "Active" gives "Active *". The red span runs from index 6 to 8
        // and covers only " *".
        val text = SpannableString("$fieldName *")
        text.setSpan(
            ForegroundColorSpan(Color.RED),
            fieldName.length, text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        labelTv.text = text
    }

    override fun removeMandate(fieldName: String) {
        setDisplayName(fieldName)
    }

}
