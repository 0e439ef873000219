/*
 * Displays a read-only block of notes text whose links can be tapped. It has no label, error
 * state, enable toggle or mandatory marker, and every such BaseFieldView override is left empty.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.ui.views

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.newform.ui.base.BaseFieldView
import com.cyvalix.mobile.facilioutil.utilities.setContent

class NotesView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) : BaseFieldView(context, attrs, defStyleAttr) {

    private lateinit var contentTv: TextView

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.SectionView, 0, 0)
        try {
            val view: View = LayoutInflater.from(context).inflate(R.layout.layout_notes, this, true)
            contentTv = view.findViewById(R.id.notes_tv)
            // LinkMovementMethod makes clickable spans in the text respond to taps. Without it,
            // link spans would render but not act.
            contentTv.movementMethod = LinkMovementMethod.getInstance()

        } finally {
            invalidate()
            requestLayout()

            typedArray.recycle()
        }
    }

    override fun setDisplayName(displayName: String) {
    }

    override fun setValue(value: String?) {
        // Null or empty input clears the text.
        if (value.isNullOrEmpty()) contentTv.setContent("") else contentTv.setContent(value)
    }

    override fun showError() {
    }

    override fun hideError() {
    }

    override fun enableView() {
    }

    override fun disableView() {
    }

    override fun setMandate(fieldName: String) {
    }

    override fun removeMandate(fieldName: String) {
        // This calls the empty setDisplayName, so nothing changes.
        setDisplayName(fieldName)
    }
}
