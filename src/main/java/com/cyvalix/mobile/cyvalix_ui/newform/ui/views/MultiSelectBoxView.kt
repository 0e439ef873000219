/*
 * Renders a form field whose tappable text opens a dialog of multi-select options and then shows a
 * summary of the selected ones. The options live in an insertion-ordered map keyed by Int.
 * updateOptions replaces that map and recomputes the summary. Each tap builds the dialog's adapter
 * from the map's values, and item clicks call back into updateOptions. The label text feeds the
 * empty-state hint and the default error message. Error display reveals a message layout and
 * thickens the text background's stroke, and hideError restores it.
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
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.newform.ui.adapters.MultiSelectBoxAdapter
import com.cyvalix.mobile.cyvalix_ui.newform.ui.adapters.MultiSelectData
import com.cyvalix.mobile.cyvalix_ui.newform.ui.base.BaseFieldView
import com.cyvalix.mobile.facilioutil.utilities.hide
import com.cyvalix.mobile.facilioutil.utilities.setContent
import com.cyvalix.mobile.facilioutil.utilities.show

class MultiSelectBoxView(
    private val widgetListener: MultiSpinnerListener?,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFieldView(context, attrs, defStyleAttr) {

    /**
     * Delegates to the primary constructor with a null listener.
     */
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : this(null, context, attrs, defStyleAttr)

    private lateinit var contentTv: TextView
    /**
     * Insertion order decides both the order the dialog lists options in and which selected name
     * the summary shows first.
     */
    private var enumMap = linkedMapOf<Int, MultiSelectData>()
    private lateinit var labelTv: TextView

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.SectionView, 0, 0)
        try {
            val view: View =
                LayoutInflater.from(context).inflate(R.layout.layout_select_box, this, true)

            labelTv = view.findViewById(R.id.select_box_label)
            contentTv = view.findViewById(R.id.select_box_tv)
            errorLayout = view.findViewById(R.id.error_layout)
            errorTv = errorLayout.findViewById(R.id.error_mgs_tv)


            // Each tap builds a new dialog from a snapshot list of the current option values. The
            // dialog's own item listener does nothing, leaving the reaction to the adapter's
            // onItemClick.
            contentTv.setOnClickListener {

                val builder = AlertDialog.Builder(context)
                val adapter = MultiSelectBoxAdapter(
                    context, R.layout.multi_spinner_drop_down_list_item, R.id.pickList_name,
                    enumMap.values.toList()
                )
                adapter.setNotifyOnChange(true)
                // Refresh the displayed selection whenever an item is toggled
                adapter.onItemClick = { updateOptions(enumMap) }
                builder.setAdapter(adapter) { _, _ -> }

                val dialog: AlertDialog = builder.create()
                dialog.show()

            }
        } finally {
            // This runs in finally so that layout is refreshed and the typed array is recycled
            // even if inflation or a view lookup throws.
            invalidate()
            requestLayout()

            typedArray.recycle()
        }
    }

    /**
     * Replaces the stored map and builds the summary from the entries whose isSelected is true, in
     * map order.
     */
    fun updateOptions(value: LinkedHashMap<Int, MultiSelectData>) {
        enumMap = value

        val selectedEnum = arrayListOf<MultiSelectData>()
        enumMap.values.forEach {
            if (it.isSelected){
                selectedEnum.add(it)
            }

        }

        // With three options selected and the first named A, the summary is multi_record_count
        // formatted with A and 2. That is the first name plus the count of the others.
        if (selectedEnum.size > 1){
            contentTv.text = context.resources.getString(R.string.multi_record_count, selectedEnum[0].name, selectedEnum.size - 1)
        }
        else if (selectedEnum.size == 1){
            contentTv.text = selectedEnum[0].name
        }
        else{
            // With nothing selected, the text is cleared so that a hint built from the current
            // label shows instead.
            contentTv.text = ""
            contentTv.hint = context.resources.getString(R.string.selectForm, labelTv.text)
        }
    }

    override fun setDisplayName(displayName: String) {

        labelTv.setContent(displayName)
        contentTv.hint = context.resources.getString(R.string.selectForm, labelTv.text)
    }

    override fun setValue(value: String?) {
        // Null and empty both clear the text. This sets the summary directly without touching the
        // option map, so the next updateOptions call overwrites it.
        if (value.isNullOrEmpty()) contentTv.setContent("") else contentTv.setContent(value)
    }

    override fun showError() {
        // The default message is the same selectForm text used as the empty-state hint.
        showError(context.resources.getString(R.string.selectForm, labelTv.text))
    }

    fun showError(value: String){

        errorLayout.show()

        errorTv.setContent(value)

        // mutate applies the stroke change to this view's own drawable state rather than to state
        // shared with other views using the same background. Width 5 here, against 2 in hideError,
        // marks the error.
        val gradientDrawable = contentTv.background as GradientDrawable?
        val tempDrawable = gradientDrawable?.mutate() as GradientDrawable
        tempDrawable.setStroke(5, redColor)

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
        val builder = SpannableString("$fieldName *")
        // For fieldName Name, the string is "Name *" with length 6, and the span covers indices 4
        // to 6, colouring the space and the asterisk red.
        val startIndex = fieldName.length - 1
        val endIndex = builder.length
        builder.setSpan(
            ForegroundColorSpan(Color.RED),
            startIndex + 1,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        labelTv.text = builder
    }

    override fun removeMandate(fieldName: String) {
        // Rewriting the label through setDisplayName drops the red asterisk span and also resets
        // the hint.
        setDisplayName(fieldName)
    }

    override fun hideError() {
        errorLayout.hide()
        val gradientDrawable = contentTv.background as GradientDrawable?
        val tempDrawable = gradientDrawable?.mutate() as GradientDrawable
        tempDrawable.setStroke(2, defaultColor)
    }
}
