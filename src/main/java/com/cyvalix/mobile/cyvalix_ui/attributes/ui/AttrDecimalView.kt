/*
 * A decimal input field for an attribute form. It inflates a layout holding a label, an edit text
 * and a unit label, and keeps references to those three views. Typed text is passed to the
 * optional AttrWidgetListener only when the edit text loses focus. Pressing Done clears focus,
 * which triggers that same report. setDisplayName, setUnitValue and setValue fill the views, and
 * getValue reads the current text.
 */
package com.cyvalix.mobile.cyvalix_ui.attributes.ui

import android.content.Context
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

class AttrDecimalView(
    private val widgetListener: AttrWidgetListener?,
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseAttrFieldView(context, attrs, defStyleAttr) {

    private lateinit var view: View
    private lateinit var labelTv: TextView
    private lateinit var contentEt: EditText
    private lateinit var unitTv: TextView

    /**
     * Passes a null listener, so the `?.` call in updateValue does nothing and edits are never
     * reported.
     */
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
            this(null, context, attrs, defStyleAttr)

    init {
        // The styled array is never read. The finally block recycles it even if inflation throws.
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.SectionView, 0, 0)
        try {
            val inflate = LayoutInflater.from(context)
                .inflate(R.layout.layout_attributes_decimal, this, true)
            view = inflate.findViewById(R.id.rootView)

            with(view) {
                labelTv = findViewById(R.id.decimal_label)
                contentEt = findViewById(R.id.decimal_et)
                unitTv = findViewById(R.id.decimal_unit_tv)
            }

            // Done clears focus instead of reporting directly, so every report goes through the
            // focus listener. Returning false lets the editor's default Done handling still run.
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
        } finally {
            invalidate()
            requestLayout()
            array.recycle()
        }
    }

    override fun setDisplayName(displayName: String) {
        labelTv.setContent(displayName)
        // The hint is built from labelTv.text after setContent runs, so this order must be kept
        // for the hint to show the new label.
        contentEt.hint = context.resources.getString(R.string.enterForm, labelTv.text)
    }

    /**
     * Reports the text even when it is empty, then hides the soft keyboard using the edit text's
     * window token.
     */
    private fun updateValue() {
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
        // Null and empty input both clear the field the same way.
        if (value.isNullOrEmpty()) {
            contentEt.setContent("")
        } else {
            contentEt.setContent(value)
        }
    }

    /**
     * Returns the live text, which may differ from what the listener last received if the user has
     * typed since focus was lost.
     */
    fun getValue(): String{
        return contentEt.text.toString()
    }


}
