/*
 * A whole-number input field for an attribute form. Like the decimal field, it inflates a label,
 * an edit text and a unit label, and sends the typed text to the optional listener when focus is
 * lost or Done is pressed. It also shows an inline error. A text watcher attached during init
 * tries to parse the text as a Long on every change, then shows or hides the error message. The
 * error only shows feedback: updateValue still sends text that does not parse.
 */
package com.cyvalix.mobile.cyvalix_ui.attributes.ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.attributes.BaseAttrFieldView
import com.cyvalix.mobile.cyvalix_ui.attributes.observers.AttrWidgetListener
import com.cyvalix.mobile.facilioutil.utilities.setContent
import com.cyvalix.mobile.facilioutil.utilities.show

class AttrNumberView(
    private val widgetListener: AttrWidgetListener?,
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseAttrFieldView(context, attrs, defStyleAttr) {

    private lateinit var view: View
    private lateinit var labelTv: TextView
    private lateinit var contentEt: EditText
    private lateinit var unitTv: TextView

    /**
     * With no listener, focus loss only hides the keyboard.
     */
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
            this(null, context, attrs, defStyleAttr)

    init {
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.SectionView, 0, 0)
        try {
            val inflate = LayoutInflater.from(context)
                .inflate(R.layout.layout_attribute_number, this, true)
            view = inflate.findViewById(R.id.rootView)

            with(view) {
                labelTv = findViewById(R.id.number_label)
                contentEt = findViewById(R.id.number_et)
                unitTv = findViewById(R.id.number_unit_tv)

                // errorLayout and errorTv are assigned from the inflated layout. errorTv is looked
                // up inside errorLayout, so the message view must be nested inside it.
                errorLayout = findViewById(R.id.error_layout)
                errorTv = errorLayout.findViewById(R.id.error_mgs_tv)
            }
            contentEt.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    contentEt.clearFocus()
                }
                false
            }
            contentEt.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus.not()) {
                    updateValue()
                }
            }
            // Must run after contentEt is assigned above, because the lateinit field would throw
            // if it were read before then.
            setMaxValue()


        } finally {
            invalidate()
            requestLayout()
            array.recycle()
        }
    }

    override fun setDisplayName(displayName: String) {
        labelTv.setContent(displayName)
        contentEt.hint = context.resources.getString(R.string.enterForm, labelTv.text)
    }

    private fun updateValue() {
        // Sends the text even while the parse error is shown, so the listener can receive values
        // that are not numbers.
        widgetListener?.updateValue(contentEt.text.toString())
        val imm =
            contentEt.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(contentEt.windowToken, 0)
    }

    fun setUnitValue(value: String) {
        unitTv.show()
        unitTv.setContent(value)
    }

    override fun setValue(value: String?) {
        if (value.isNullOrEmpty()) {
            contentEt.setContent("")
        } else {
            contentEt.setContent(value)
        }
    }

    // Shows an error while the entered text does not parse as a Long
    private fun setMaxValue() {
        contentEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // For example, "123" parses and the error is hidden. "9223372036854775808" is above
            // Long.MAX_VALUE, so it throws and the number_limit message is shown. "1.5" or a lone
            // "-" also throw. Empty or null text hides the error.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.isNotEmpty()) {
                    try {
                        // The parsed value is thrown away; the call only tests whether parsing
                        // succeeds.
                        s.toString().toLong()
                        contentEt.hideError()
                    } catch (e: NumberFormatException) {
                        val errorMsg = context.resources.getString(R.string.number_limit)
                        contentEt.showError(errorMsg)
                    }

                }else{
                    contentEt.hideError()
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    /**
     * Returns the raw text, whether or not it passed the Long check.
     */
    fun getValue(): String {
        return contentEt.text.toString()
    }


}
