/*
 * Shows a text attribute as a label and an edit box. setValue fills the box, and the text is sent
 * to the listener only when the box loses focus, so typing alone leaves the stored value
 * unchanged.
 */
package com.cyvalix.mobile.cyvalix_ui.attributes.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.attributes.BaseAttrFieldView
import com.cyvalix.mobile.cyvalix_ui.attributes.observers.AttrWidgetListener
import com.cyvalix.mobile.facilioutil.utilities.setContent

/**
 * A text attribute: its label and an edit box. The text is reported when the box loses focus.
 */
class AttrTextView(
    private val widgetListener: AttrWidgetListener?,
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseAttrFieldView(context, attrs, defStyleAttr) {

    private val labelTv: TextView
    private val contentEt: EditText

    init {
        LayoutInflater.from(context).inflate(R.layout.ui_layout_attribute_text, this, true)
        labelTv = findViewById(R.id.ui_attr_text_label)
        contentEt = findViewById(R.id.ui_attr_text_et)
        // Text still being typed when getData runs, if the box has not lost focus, is not
        // reported. An empty box reports "", which getData sends as null.
        contentEt.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) widgetListener?.updateValue(contentEt.text.toString())
        }
    }

    override fun setDisplayName(displayName: String) {
        labelTv.setContent(displayName)
        // The hint takes the label text set just above as the enterForm string's argument.
        contentEt.hint = context.resources.getString(R.string.enterForm, labelTv.text)
    }

    override fun setValue(value: String?) {
        // null shows an empty box.
        contentEt.setContent(value.orEmpty())
    }
}
