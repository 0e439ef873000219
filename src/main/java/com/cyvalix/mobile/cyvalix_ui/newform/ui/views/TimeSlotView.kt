/*
 * A form field that lets the user pick a date and then choose from that date's time slots, shown
 * as chips. It keeps no list of chosen slots itself: date picks and chip taps are only reported
 * through TimeSlotListener, and the owner pushes the results back with setDate and setUpSlots,
 * wrapping any loading in showProgress and hideProgress. The shared calendar remembers the last
 * date so the picker reopens on it. showError and hideError restyle the borders of the date field
 * and the empty-slots message.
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
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import com.cyvalix.mobile.cyvalixCore.model.FacilityTimeSlot
import com.cyvalix.mobile.cyvalixCore.util.DateFilterUtil
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.newform.FormUtil
import com.cyvalix.mobile.cyvalix_ui.newform.ui.base.BaseFieldView
import com.cyvalix.mobile.facilioutil.utilities.hide
import com.cyvalix.mobile.facilioutil.utilities.setContent
import com.cyvalix.mobile.facilioutil.utilities.show
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TimeSlotView(
    private val widgetListener: TimeSlotListener?,
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseFieldView(context, attrs, defStyle) {

    /**
     * Used when the view is inflated from XML; with no listener, date picks and chip taps are not
     * reported anywhere.
     */
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
    ) : this(null, context, attrs, defStyle)

    private lateinit var progressBar: ProgressBar
    private lateinit var dateLabelTv: TextView
    private lateinit var dateTv: TextView
    private lateinit var labelTv: TextView
    private lateinit var noSlotsTv: TextView
    private lateinit var chipGrp: ChipGroup

    /**
     * Supplies the picker's starting date; both setDate and the picker callback write to it.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Callers may replace this to change how setDate prints the chosen date.
     */
    var dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.SectionView, 0, 0)
        try {
            val view = LayoutInflater.from(context).inflate(R.layout.layout_time_slot, this, true)
            progressBar = view.findViewById(R.id.time_slot_pb)
            dateLabelTv = view.findViewById(R.id.time_slot_date_label)
            dateTv = view.findViewById(R.id.time_slot_date_chooser)
            labelTv = view.findViewById(R.id.time_slot_label)
            noSlotsTv = view.findViewById(R.id.time_slot_tv)
            chipGrp = view.findViewById(R.id.time_slot_chip_group)
            // errorLayout and errorTv belong to BaseFieldView and must be set here, because
            // showError and hideError use them unchecked.
            errorLayout = view.findViewById(R.id.error_layout)
            errorTv = errorLayout.findViewById(R.id.error_mgs_tv) as TextView
            dateTv.setOnClickListener {
                val dialog = DatePickerDialog(
                    context,
                    { _, year, monthOfYear, dayOfMonth ->
                        calendar.set(Calendar.YEAR, year)
                        // DatePicker and Calendar both count months from zero, so monthOfYear is
                        // stored unchanged.
                        calendar.set(Calendar.MONTH, monthOfYear)
                        calendar.set(Calendar.DATE, dayOfMonth)
                        // The date text is not updated here; it changes only when the owner calls
                        // setDate.
                        widgetListener?.updateSelectedDate(calendar.timeInMillis)
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DATE)
                )

                // Past dates cannot be picked
                dialog.datePicker.minDate = (System.currentTimeMillis() - 1000)
                dialog.show()
            }
        } finally {
            invalidate()
            requestLayout()
            typedArray.recycle()
        }
    }

    /**
     * Rebuilds every chip from scratch on each call. For slots with ids 7 and 9 and selectedSlots
     * [9], two chips are added and only the second is checked and given the selected colours.
     */
    fun setUpSlots(slots: List<FacilityTimeSlot>, selectedSlots: List<Long>) {
        if (slots.isNotEmpty()) {
            noSlotsTv.hide()
            chipGrp.removeAllViews()
            slots.forEach {
                val chip = LayoutInflater.from(context).inflate(
                    R.layout.chip_group_item,
                    chipGrp, false
                ) as Chip
                chip.id = View.generateViewId()
                chip.text = getSlotValue(it)
                // The slot id travels in the tag and is parsed back to a Long on click.
                chip.tag = it.id

                if (selectedSlots.contains(it.id)) {
                    chip.setChipStrokeColorResource(R.color.chip_selected_stroke_color)
                    chip.setChipBackgroundColorResource(R.color.chip_selected_bg_color)
                    chip.isChecked = true
                }

                // A tap only reports the id; the selected colours above are applied only when the
                // owner calls setUpSlots again.
                chip.setOnClickListener { view ->
                    widgetListener?.updateSelectedSlots(view.tag.toString().toLong())
                }

                chipGrp.addView(chip)
            }
            chipGrp.isSelectionRequired = true
            chipGrp.show()
        } else {
            // Clearing the chips keeps slots from a previously chosen date from lingering behind
            // the empty message.
            chipGrp.removeAllViews()
            chipGrp.hide()
            noSlotsTv.show()
        }
    }

    /**
     * Accepts only positive values that FormUtil treats as dates. Anything else, such as 0, resets
     * the picker to now and blanks the field so its hint shows.
     */
    fun setDate(selectedDate: Long) {
        if (FormUtil.isDateValue(selectedDate.toString()) && selectedDate > 0) {
            calendar.timeInMillis = selectedDate
            dateTv.setContent(dateFormat.format(selectedDate))
        } else {
            calendar.timeInMillis = System.currentTimeMillis()
            dateTv.setContent("")
        }
    }

    /**
     * Builds "start - end" in HH.mm format, with "---" passed as the fallback for each side, for
     * example 09.00 - 10.30.
     */
    private fun getSlotValue(timeSlot: FacilityTimeSlot): String {
        return DateFilterUtil.getFormattedDateTimeText(
            "HH.mm",
            timeSlot.slotStartTime,
            "---"
        ) + " - " + DateFilterUtil.getFormattedDateTimeText(
            "HH.mm",
            timeSlot.slotEndTime,
            "---"
        )
    }

    override fun setDisplayName(displayName: String) {
        labelTv.setContent(displayName)
        // The hint is built from the date label's text, not from displayName.
        dateTv.hint = context.resources.getString(R.string.enterForm, dateLabelTv.text)
    }

    override fun setValue(value: String?) {}

    /**
     * The message uses the label as it currently reads, including any " *" added by setMandate.
     */
    override fun showError() {
        val errorMsg =
            context.resources.getString(R.string.enterForm, labelTv.text)
        showError(errorMsg)
    }

    fun showError(value: String) {
        errorLayout.show()
        errorTv.setContent(value)
        // Both backgrounds must be GradientDrawables or the casts throw; mutate() lets the stroke
        // change without affecting other views that share the drawable. The stroke is 5 px on
        // error and 2 px in hideError.
        val gd: GradientDrawable = noSlotsTv.background as GradientDrawable
        val gdMutate: GradientDrawable = gd.mutate() as GradientDrawable
        gdMutate.setStroke(5, redColor)
        val fd: GradientDrawable = dateTv.background as GradientDrawable
        val fdMutate: GradientDrawable = fd.mutate() as GradientDrawable
        fdMutate.setStroke(5, redColor)
    }

    override fun hideError() {
        errorLayout.hide()
        val gd: GradientDrawable = noSlotsTv.background as GradientDrawable
        val gdMutate: GradientDrawable = gd.mutate() as GradientDrawable
        gdMutate.setStroke(2, defaultColor)
        val fd: GradientDrawable = dateTv.background as GradientDrawable
        val fdMutate: GradientDrawable = fd.mutate() as GradientDrawable
        fdMutate.setStroke(2, defaultColor)
    }

    /**
     * Only the date field, the empty-slots text and the label are toggled.
     */
    override fun enableView() {
        enable(dateTv)
        enable(noSlotsTv)
        enable(labelTv)
    }

    override fun disableView() {
        disable(dateTv)
        disable(noSlotsTv)
        disable(labelTv)
    }

    override fun setMandate(fieldName: String) {
        // For "Date" this gives "Date *", and the span from index 4 to 6 colours only " *" red.
        val mandate = SpannableString("$fieldName *")
        mandate.setSpan(
            ForegroundColorSpan(Color.RED),
            fieldName.length, mandate.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        labelTv.text = mandate
    }

    override fun removeMandate(fieldName: String) {
        // Restores both the plain label and the date hint.
        setDisplayName(fieldName)
    }

    /**
     * The caller must pair this with hideProgress; nothing here hides the bar automatically.
     */
    fun showProgress() {
        progressBar.show()
    }

    fun hideProgress() {
        progressBar.hide()
    }
}
