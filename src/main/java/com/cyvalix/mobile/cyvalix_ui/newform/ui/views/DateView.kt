/*
 * A form field for picking a date. Tapping the content text opens a DatePickerDialog seeded from a
 * shared Calendar. A picked date is passed to the listener as epoch milliseconds in string form,
 * while the text shows it through dateFormat. setValue fills the same Calendar from a stored
 * millisecond string, or resets it to now, so the dialog opens on the last known date. The
 * BaseFieldView overrides restyle the label, content and error views, which the init block must
 * inflate first.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.ui.views

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.newform.FormUtil
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.WidgetListener
import com.cyvalix.mobile.cyvalix_ui.newform.ui.base.BaseFieldView
import com.cyvalix.mobile.facilioutil.utilities.hide
import com.cyvalix.mobile.facilioutil.utilities.setContent
import com.cyvalix.mobile.facilioutil.utilities.show
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * When widgetListener is null, picks only update the displayed text.
 */
class DateView(
    private val widgetListener: WidgetListener?,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFieldView(context, attrs, defStyleAttr) {

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : this(null, context, attrs, defStyleAttr)

    /**
     * Shared by the dialog and setValue; starts at the current time.
     */
    private val calendar: Calendar = Calendar.getInstance()

    private lateinit var labelTv: TextView
    private lateinit var contentTv: TextView

    /**
     * Affects display only; the value sent to the listener stays in milliseconds.
     */
    var dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.SectionView, 0, 0)
        try {

            val view = LayoutInflater.from(context).inflate(R.layout.layout_date, this, true)
            labelTv = view.findViewById(R.id.date_label)
            contentTv = view.findViewById(R.id.date_chooser)

            // errorLayout and errorTv are inherited, and showError and hideError rely on them
            // being assigned here.
            errorLayout = view.findViewById(R.id.error_layout)
            errorTv = errorLayout.findViewById(R.id.error_mgs_tv)

            contentTv.setOnClickListener {
                DatePickerDialog(
                    context,
                    { _, year, month, day ->
                        calendar.set(Calendar.YEAR, year)
                        // Only year, month and day change, so the time of day already in calendar
                        // carries into the millisecond value sent out.
                        calendar.set(Calendar.MONTH, month)
                        calendar.set(Calendar.DAY_OF_MONTH, day)
                        widgetListener?.let {
                            // The picked date is reported as a millisecond string, matching what
                            // setValue parses back.
                            it.updateValue(calendar.timeInMillis.toString())
                        }
                        contentTv.text = dateFormat.format(calendar.time)
                    },
                    calendar[Calendar.YEAR],
                    calendar[Calendar.MONTH],
                    calendar[Calendar.DAY_OF_MONTH]
                )
                    .show()
            }
        } finally {
            invalidate()
            requestLayout()
            typedArray.apply { recycle() }
        }
    }

    override fun setDisplayName(displayName: String) {
        labelTv.setContent(displayName)
        // The hint reads labelTv.text after setContent, so it is built from the display name.
        contentTv.hint = context.resources.getString(R.string.enterForm, labelTv.text)
    }

    override fun setValue(value: String?) {
        // Null, non-date or non-positive values fall to the else branch.
        if (FormUtil.isDateValue(value) && value!!.toLong() > 0) {
            calendar.timeInMillis = value.toLong()
            contentTv.setContent(dateFormat.format(value.toLong()))
        } else {
            // Resetting to now makes an empty field open the dialog on today.
            calendar.timeInMillis = System.currentTimeMillis()
            contentTv.setContent("")
        }
    }

    override fun showError() {
        val msg = context.resources.getString(R.string.enterForm, labelTv.text)
        showError(msg)
    }

    fun showError(value: String) {
        errorLayout.show()
        errorTv.setContent(value)
        (contentTv.background as GradientDrawable).mutate().also {
            (it as GradientDrawable).setStroke(5, redColor)
        }
    }

    override fun hideError() {
        errorLayout.hide()
        (contentTv.background as GradientDrawable).mutate().also {
            (it as GradientDrawable).setStroke(2, defaultColor)
        }
    }

    override fun enableView() {
        contentTv.apply {
            isClickable = true
            isEnabled = true
            setTextColor(enableColor)
        }

        labelTv.apply {
            setTextColor(enableColor)
            setHintTextColor(enableColor)
        }
    }

    override fun disableView() {
        contentTv.apply {
            isClickable = false
            isEnabled = false
            setTextColor(disableColor)
        }

        labelTv.apply {
            setTextColor(disableColor)
            setHintTextColor(disableColor)
        }
    }

    override fun setMandate(fieldName: String) {
        // The span runs from fieldName.length to the end, so for "Name" characters 4 to 6, the "
        // *", turn red.
        val spannable = SpannableString("$fieldName *")
        spannable.setSpan(
            ForegroundColorSpan(Color.RED),
            fieldName.length,
            spannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        labelTv.text = spannable
    }

    override fun removeMandate(fieldName: String) {
        // This restores the plain label and also rebuilds the hint.
        setDisplayName(fieldName)
    }
}
