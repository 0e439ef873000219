/*
 * Shows a file-attachment form field made of a label, a list of attached files and an "add" text
 * whose tap is passed to the widget listener. Attachments live in one mutable list that is shared
 * with FormAttachmentAdapter. updateAdapter replaces the list's contents and switches between
 * showing the list and showing the add text. Tapping a listed item removes it, refreshes the view
 * and reports the remaining attachments through the listener's updateValue.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.ui.views

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.model.FormAttachment
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.WidgetListener
import com.cyvalix.mobile.cyvalix_ui.newform.ui.adapters.FormAttachmentAdapter
import com.cyvalix.mobile.cyvalix_ui.newform.ui.base.BaseFieldView
import com.cyvalix.mobile.facilioutil.utilities.hide
import com.cyvalix.mobile.facilioutil.utilities.setContent
import com.cyvalix.mobile.facilioutil.utilities.show

/**
 * widgetListener is null when the second constructor is used; taps on add are then ignored, and
 * removals still change the list but are reported to no one.
 */
open class FileView(private val widgetListener: WidgetListener?, context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFieldView(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : this(null, context, attrs, defStyleAttr)

    /**
     * This same list object is passed to the adapter's constructor, so this view and the adapter
     * both hold it.
     */
    private val attachments = mutableListOf<FormAttachment>()
    private val attachmentAdapter = FormAttachmentAdapter(attachments)

    private lateinit var labelTv: TextView
    private lateinit var contentRv: RecyclerView
    private lateinit var addTv: TextView

    init {
        // The array is only recycled in the finally block; no attribute is read from it.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.SectionView, 0, 0)

        try {
            // attachToRoot is true, so the inflated views become children of this view, and the
            // lookups below also fill the base class's error views used by showError and
            // hideError.
            val view = LayoutInflater.from(context).inflate(R.layout.layout_file_form, this, true)
            labelTv = view.findViewById(R.id.file_label_tv)
            contentRv = view.findViewById(R.id.file_rv)
            addTv = view.findViewById(R.id.file_add)
            errorLayout = view.findViewById(R.id.error_layout)
            errorTv = errorLayout.findViewById(R.id.error_mgs_tv)

            addTv.setOnClickListener {
                widgetListener?.onClick()
            }
            setRecyclerView()
        } finally {
            invalidate()
            requestLayout()
            typedArray.recycle()
        }

    }

    private fun setRecyclerView(){
        contentRv.layoutManager = LinearLayoutManager(context)
        contentRv.visibility = View.VISIBLE
        // A copy is passed because updateAdapter clears attachments before adding the given list,
        // so passing attachments itself would empty it. Example: with [a, b] and a tapped, the
        // list becomes [b], the copy [b] is re-added, and the value is built from [b].
        attachmentAdapter.onItemClick = {
            attachments.remove(it)
            updateAdapter(attachments.toList())
            widgetListener?.updateValue(getAttachmentsValue(attachments))
        }
        contentRv.adapter = attachmentAdapter
    }

    override fun setDisplayName(displayName: String) {
        labelTv.setContent(displayName)
        // The add text is formatted from a string resource with displayName as its argument.
        addTv.text = context.resources.getString(R.string.add_attachments, displayName)
    }

    override fun setValue(value: String?) {}


    fun updateAdapter(list: List<FormAttachment>) {
        attachments.clear()
        attachments.addAll(list)
        // The add text is visible only while there are no attachments.
        if (list.isNotEmpty()){
            contentRv.show()
            addTv.hide()
        }else{
            contentRv.hide()
            addTv.show()
        }
        attachmentAdapter.updateAdapter(attachments)
    }


    override fun showError() {
        errorLayout.show()
        // The message is built from the label's current text, so after setMandate it includes the
        // trailing " *".
        errorTv.setContent(context.resources.getString(R.string.enterForm, labelTv.text))
    }

    override fun hideError() {
        errorLayout.hide()
    }

    override fun enableView() {
        addTv.isClickable = true
        addTv.isEnabled = true
        addTv.setTextColor(enableColor)
        labelTv.setTextColor(enableColor)
        labelTv.setHintTextColor(enableColor)
    }

    override fun disableView() {
        addTv.isClickable = false
        addTv.isEnabled = false
        addTv.setTextColor(disableColor)
        labelTv.setTextColor(disableColor)
        labelTv.setHintTextColor(disableColor)
    }

    override fun setMandate(fieldName: String) {
        val string = "$fieldName *"
        val spanText = SpannableString(string)
        // For "Name" the text is "Name *" and the red span covers indexes 4 to 6, that is " *".
        // Because the span sets its own color, the asterisk stays red when enableView or
        // disableView recolor the label.
        spanText.setSpan(ForegroundColorSpan(Color.RED), fieldName.length, spanText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        labelTv.text = spanText

    }

    override fun removeMandate(fieldName: String) {
        // Calling setDisplayName rebuilds both the plain label and the add text, which drops the
        // red span.
        setDisplayName(fieldName)
    }
}
