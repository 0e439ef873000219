/*
 * Shows a labelled form field whose value is picked from a dialog list built from a name-to-number
 * map. updateOptions must run first to fill the list and the map; setSelectedValue then turns a
 * number back into its name, and a tap on the value text opens the dialog. A pick is shown in the
 * field and, when a SpinnerListener was given, passed on as the chosen string. The remaining
 * methods restyle the label, border and error line for the error, enabled and mandatory states.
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
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.newform.ui.base.BaseFieldView
import com.cyvalix.mobile.facilioutil.utilities.hide
import com.cyvalix.mobile.facilioutil.utilities.setContent
import com.cyvalix.mobile.facilioutil.utilities.show

class SelectBoxView(
    private val widgetListener: SpinnerListener?,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFieldView(context, attrs, defStyleAttr) {

    /**
     * Constructor for XML inflation; it has no listener, so picks only update the shown text.
     */
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : this(null, context, attrs, defStyleAttr)

    /**
     * Index 0 is always the "---" placeholder, so the dialog rows sit one position ahead of the
     * map entries.
     */
    private var options: MutableList<String> = mutableListOf("---")
    private var enumMap: LinkedHashMap<String, Int> = LinkedHashMap()

    private lateinit var labelTv: TextView
    private lateinit var contentTv: TextView

    init {

        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SectionView,
            0, 0
        )

        try {

            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.layout_select_box, this, true)

            labelTv = view.findViewById(R.id.select_box_label)

            contentTv = view.findViewById(R.id.select_box_tv)

            errorLayout = view.findViewById(R.id.error_layout)

            errorTv = errorLayout.findViewById(R.id.error_mgs_tv)

            // The adapter is rebuilt on every tap from the current options list, so a list swapped
            // in by updateOptions shows up on the next tap.
            contentTv.setOnClickListener {

                val builder = AlertDialog.Builder(context)

                val adapter = ArrayAdapter<String>(
                    context,
                    R.layout.select_box_spinner_text, R.id.spinner_tv,
                    options
                )
                adapter.setNotifyOnChange(true)
                // which indexes options including the placeholder: for options
                // ["---","Low","High"], tapping row 2 sends and shows "High", and row 0 sends
                // "---".
                builder.setAdapter(adapter) { _, which ->
                    widgetListener?.updateUserValue(options[which])
                    contentTv.text = options[which]
                }
                val dialog = builder.create()
                dialog.show()
            }

        } finally {
            invalidate()
            requestLayout()
            // TypedArray instances must be recycled once used, and finally does this even if
            // inflation throws.
            typedArray.recycle()
        }

    }

    fun updateOptions(value: LinkedHashMap<String, Int>) {
        enumMap = value
        options = mutableListOf("---")
        options.addAll(enumMap.keys)
        // Clears the shown value when it is not among the new names, so a value from the old list
        // does not stay on screen.
        if (!enumMap.keys.contains(contentTv.text)) {
            contentTv.text = ""
        }
    }

    fun setSelectedValue(enumValue: Int) {
        // Looks up the position of the number among the values and shows the name at that
        // position: for {"Low"=1,"High"=2}, the value 2 gives index 1, which is "High". An unknown
        // value leaves the text unchanged, and a repeated value takes its first name.
        if (enumMap.values.contains(enumValue)) {
            contentTv.setContent(enumMap.keys.toList()[enumMap.values.indexOf(enumValue)])
        }
    }

    override fun setDisplayName(displayName: String) {
        labelTv.setContent(displayName)
        contentTv.hint = context.resources.getString(R.string.selectForm, labelTv.text)
    }

    override fun setValue(value: String?) {
        if (!value.isNullOrEmpty()) {
            contentTv.setContent(value)
        } else {
            contentTv.setContent("")
        }
    }

    override fun showError() {
        showError(context.resources.getString(R.string.selectForm, labelTv.text))
    }

    fun showError(value: String) {
        errorLayout.show()
        errorTv.setContent(value)
        // The background must be a GradientDrawable or the cast throws. mutate() gives this view
        // its own copy, so changing the stroke does not restyle other views that share the
        // drawable.
        val border = contentTv.background as GradientDrawable
        (border.mutate() as GradientDrawable).setStroke(5, redColor)
    }

    override fun hideError() {
        errorLayout.hide()
        val border = contentTv.background as GradientDrawable
        (border.mutate() as GradientDrawable).setStroke(2, defaultColor)
    }

    override fun enableView() {
        contentTv.isClickable = true
        contentTv.isEnabled = true
        contentTv.setTextColor(enableColor)
        labelTv.setTextColor(enableColor)
        labelTv.setHintTextColor(enableColor)
    }

    override fun disableView() {
        contentTv.isClickable = false
        contentTv.isEnabled = false
        contentTv.setTextColor(disableColor)
        labelTv.setTextColor(disableColor)
        labelTv.setHintTextColor(disableColor)
    }

    override fun setMandate(fieldName: String) {
        val spannableString = SpannableString("$fieldName *")
        val mandateColor = Color.RED
        // Colours only the trailing " *": for "Priority" the span runs from 8 to 10.
        spannableString.setSpan(
            ForegroundColorSpan(mandateColor),
            fieldName.length,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        labelTv.text = spannableString
    }

    override fun removeMandate(fieldName: String) {
        // Puts back the plain label and also resets the hint.
        setDisplayName(fieldName)
    }

}
