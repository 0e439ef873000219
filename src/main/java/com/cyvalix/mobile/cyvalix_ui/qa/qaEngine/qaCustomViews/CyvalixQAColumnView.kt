package com.cyvalix.mobile.cyvalix_ui.qa.qaEngine.qaCustomViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvalix.mobile.cyvalix_ui.R

/**
 * One column of a matrix answer row: the column's name over its answer, or over a "no answer"
 * note when the column was left empty.
 */
class CyvalixQAColumnView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val labelTv: TextView
    private val valueTv: TextView

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.ui_qa_column_view, this, true)
        labelTv = findViewById(R.id.ui_qa_column_label)
        valueTv = findViewById(R.id.ui_qa_column_value)
    }

    fun setLabel(label: String) {
        labelTv.text = label
    }

    fun setValue(value: String) {
        valueTv.text = value
    }

    fun setShowNoAnswer(show: Boolean) {
        if (show) {
            valueTv.text = context.getString(R.string.ui_no_answer)
            valueTv.alpha = 0.5f
        } else {
            valueTv.alpha = 1f
        }
    }
}
