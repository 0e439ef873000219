/*
 * Builds a vertical card in code from a bold name, a progress bar, the no-attributes text, a list
 * of attribute lines and a row of edit and delete buttons. Callers set the name and the attribute
 * map, toggle the empty message and the spinner, and register a listener. The two buttons forward
 * their clicks to that listener.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.summary

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show

/**
 * Card of a record's classification: its name, its attributes as "name: value" lines (or a "no
 * attributes" text), and buttons to edit the attributes or remove the classification.
 */
class ClassificationSummaryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Null until setListener is called; the button handlers check it, so taps made before then do
     * nothing.
     */
    private var listener: ClassificationSummaryListener? = null
    /**
     * Keeps the text view's current typeface family and only adds bold.
     */
    private val nameTv = TextView(context).apply { setTypeface(typeface, Typeface.BOLD) }
    private val progress = ProgressBar(context)
    private val noAttributesTv = TextView(context).apply { setText(R.string.portal2_no_attributes) }
    private val attributeList = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        // Converts 12 dp to pixels; at a density of 2.0 this is 24 px on every side.
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        addView(nameTv)
        addView(progress)
        addView(noAttributesTv)
        addView(attributeList)
        val buttons = LinearLayout(context)
        buttons.addView(Button(context).apply {
            setText(R.string.portal2_edit_attributes)
            setOnClickListener { listener?.editAttributes() }
        })
        buttons.addView(Button(context).apply {
            setText(R.string.delete)
            setOnClickListener { listener?.removeClassification() }
        })
        addView(buttons)
        // The spinner and the empty message start hidden; showProgress and setShowNoAttributesMsg
        // reveal them.
        progress.hide()
        noAttributesTv.hide()
    }

    fun setListener(listener: ClassificationSummaryListener) {
        this.listener = listener
    }

    fun setClassificationName(name: String) {
        nameTv.text = name
    }

    fun setShowNoAttributesMsg(show: Boolean) {
        if (show) noAttributesTv.show() else noAttributesTv.hide()
    }

    /** Replaces the attribute lines; hides the progress shown while reloading. */
    fun setAttributes(attributes: Map<String, String>) {
        // Old lines are cleared first, so repeated calls replace rather than append. An empty map
        // leaves no lines, and this method does not toggle the no-attributes text.
        attributeList.removeAllViews()
        // Adds one text view per map entry in the map's iteration order, e.g. name "Colour" and
        // value "Red" give "Colour: Red".
        attributes.forEach { (name, value) -> attributeList.addView(TextView(context).apply { text = "$name: $value" }) }
        progress.hide()
    }

    fun showProgress() = progress.show()
}
