/*
 * Shows a lookup form field as a labelled spinner whose entries are the keys of a LinkedHashMap of
 * PickList values. updateAdapter stores the map, rebuilds the spinner's adapter from the keys in
 * insertion order, and may move the selection. When the user picks an entry, its key is looked up
 * in the stored map and the PickList value is sent as text to the widget listener. Callers show
 * and hide a progress bar through showProgress and hideProgress. The error, enable and mandatory
 * states change only the label, the spinner and the error views.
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
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import com.cyvalix.mobile.cyvalixCore.model.PickList
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.WidgetListener
import com.cyvalix.mobile.cyvalix_ui.newform.ui.base.BaseFieldView
import com.cyvalix.mobile.facilioutil.utilities.hide
import com.cyvalix.mobile.facilioutil.utilities.setContent
import com.cyvalix.mobile.facilioutil.utilities.show

/**
 * widgetListener is null when the second constructor is used, and then selections are not
 * reported.
 */
class LookUpView(private val widgetListener: WidgetListener?, context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFieldView(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : this(null, context, attrs, defStyleAttr)

    private lateinit var labelTv: TextView
    private lateinit var spinner: Spinner
    private lateinit var progressBar: ProgressBar
    /**
     * Maps each shown label to its PickList. Insertion order gives the spinner positions, and the
     * whole map is replaced on each updateAdapter call.
     */
    private var options: LinkedHashMap<String, PickList> = linkedMapOf()

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.SectionView, 0, 0)

        try {
            val view = LayoutInflater.from(context).inflate(
                R.layout.layout_lookup_form,
                this,
                true
            )
            labelTv = view.findViewById(R.id.lookup_label)
            spinner = view.findViewById(R.id.spinner)
            progressBar = view.findViewById(R.id.lookup_pb)
            errorLayout = view.findViewById(R.id.error_layout)
            errorTv = errorLayout.findViewById(R.id.error_mgs_tv)
            // An empty adapter is set here so the spinner already has one when its listener is
            // attached; onItemSelected reads spinner.adapter without a null check.
            setAdapter(emptyList())
            setSpinner()
        } finally {
            invalidate()
            requestLayout()
            typedArray.recycle()
        }

    }

    private fun setSpinner() {
        spinner.visibility = View.VISIBLE

        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                l: Long
            ) {
                // Nothing is reported while the map or the adapter is empty. Otherwise the label
                // at the selected position is read back from the adapter and used as the map key.
                // For keys "Low" and "High", position 1 gives "High" and that PickList's value.
                if (options.isNotEmpty() && !spinner.adapter.isEmpty) {
                    val pickList = options[spinner.adapter.getItem(position) as String]
                    widgetListener?.updateValue(pickList?.value.toString())
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }
    }

    private fun setAdapter(list: List<String>) {

        // A new ArrayAdapter is built on each call rather than refilling the old one. It uses one
        // layout for the closed spinner and another for the drop-down rows.
        val adapter = ArrayAdapter(
            context,
            R.layout.spinner_text,
            list
        )
        adapter.setDropDownViewResource(R.layout.spinner_drop_down_list_item)
        adapter.setNotifyOnChange(true)
        spinner.adapter = adapter
    }

    fun showProgress() {
        progressBar.show()
    }

    fun hideProgress() {
        progressBar.hide()
    }

    override fun setDisplayName(displayName: String) {
        labelTv.setContent(displayName)
    }

    /**
     * Position 0 only clears the spinner's selected state and does not call setSelection. A
     * position from 1 up to size − 1 moves the selection if it differs from the current one, and a
     * position of size or more is ignored. Example: with 3 options, 2 selects the third key and 3
     * changes nothing.
     */
    fun updateAdapter(options: LinkedHashMap<String, PickList>, position: Int) {
        this.options = options
        val pickList = options.keys
        setAdapter(pickList.toList())

        if (position == 0){
            spinner.isSelected = false
        }else if (position < options.size) {
            // Checking the current position first skips a setSelection call that would not change
            // anything.
            if (spinner.selectedItemPosition != position) {
                spinner.setSelection(position)
            }
        }
    }

    override fun showError() {
        errorLayout.show()
        // The message uses the label's current text, so after setMandate it includes " *".
        errorTv.setContent(context.resources.getString(R.string.enterForm, labelTv.text))
    }

    override fun hideError() {
        errorLayout.hide()
    }


    override fun enableView() {
        // Only the spinner and the label are affected; the red span from setMandate keeps its own
        // color.
        spinner.isClickable = true
        spinner.isEnabled = true
        labelTv.setTextColor(enableColor)
        labelTv.setHintTextColor(enableColor)
    }

    override fun disableView() {
        spinner.isClickable = false
        spinner.isEnabled = false
        labelTv.setTextColor(disableColor)
        labelTv.setHintTextColor(disableColor)
    }

    override fun setMandate(fieldName: String) {
        val string = "$fieldName *"
        val spanText = SpannableString(string)
        // For "Type" the text is "Type *" and indexes 4 to 6, that is " *", are colored red.
        spanText.setSpan(ForegroundColorSpan(Color.RED), fieldName.length, spanText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        labelTv.text = spanText
    }

    override fun removeMandate(fieldName: String) {
        // Resetting through setDisplayName replaces the spanned label with plain text.
        setDisplayName(fieldName)
    }


    /**
     * Ignores its argument; the entries and the selection change only through updateAdapter.
     */
    override fun setValue(value: String?) {}
}
