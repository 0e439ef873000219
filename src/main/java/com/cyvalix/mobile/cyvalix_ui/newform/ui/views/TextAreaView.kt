/*
 * Inflates a label, a text entry and an error area. The entry's text goes to the widget only when
 * the entry loses focus. setValue writes the widget's value back only when it differs.
 * setDisplayName and setMandate fill the label, and setDisplayName also builds the entry's hint
 * from the label.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.ui.views

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.WidgetListener
import com.cyvalix.mobile.cyvalix_ui.newform.ui.base.BaseFieldView
import com.cyvalix.mobile.facilioutil.utilities.hide
import com.cyvalix.mobile.facilioutil.utilities.setContent
import com.cyvalix.mobile.facilioutil.utilities.show

/**
 * A free-text field (text box, text area, comment). The typed text is reported to the widget when
 * the entry loses focus.
 */
class TextAreaView(
    private val widgetListener: WidgetListener?,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFieldView(context, attrs, defStyleAttr) {

    private val labelTv: TextView
    private val contentEt: EditText

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.uinew_layout_text_area, this, true)
        labelTv = view.findViewById(R.id.uinew_text_area_label)
        contentEt = view.findViewById(R.id.uinew_text_area_et)
        errorLayout = view.findViewById(R.id.error_layout)
        errorTv = errorLayout.findViewById(R.id.error_mgs_tv)
        // Only focus loss reports, so text still being typed reaches the widget once the user
        // leaves the entry or the widget clears focus.
        contentEt.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) widgetListener?.updateValue(contentEt.text.toString())
        }
    }

    override fun setDisplayName(displayName: String) {
        labelTv.setContent(displayName)
        // The hint is built from labelTv.text after it is set, so it follows the new name.
        contentEt.hint = context.resources.getString(R.string.enterForm, labelTv.text)
    }

    override fun setValue(value: String?) {
        // Skipping setText when the text is already the same keeps the cursor and the typed text
        // where they are. Null shows as empty.
        if (contentEt.text.toString() != (value ?: "")) contentEt.setText(value ?: "")
    }

    override fun showError() {
        errorLayout.show()
        // The message uses the label's current text, which includes " *" after setMandate.
        errorTv.setContent(context.resources.getString(R.string.enterForm, labelTv.text))
    }

    override fun hideError() {
        errorLayout.hide()
    }

    override fun enableView() {
        contentEt.isEnabled = true
        contentEt.setTextColor(enableColor)
        labelTv.setTextColor(enableColor)
    }

    override fun disableView() {
        contentEt.isEnabled = false
        contentEt.setTextColor(disableColor)
        labelTv.setTextColor(disableColor)
    }

    override fun setMandate(fieldName: String) {
        // For fieldName "Notes", the text is "Notes *" and the span runs from 5 to 7, colouring "
        // *" red.
        val spannableString = SpannableString("$fieldName *")
        spannableString.setSpan(
            ForegroundColorSpan(Color.RED),
            fieldName.length,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        labelTv.text = spannableString
    }

    override fun removeMandate(fieldName: String) {
        // Going through setDisplayName restores the plain label and also rebuilds the hint from
        // it.
        setDisplayName(fieldName)
    }
}
