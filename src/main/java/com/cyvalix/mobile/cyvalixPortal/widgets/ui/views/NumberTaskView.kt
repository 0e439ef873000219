/*
 * Task item view that takes a typed value. It inflates its layout, registers the base section with
 * BaseTaskItemView and wires an EditText whose value reaches the TaskItemListener only when the
 * field loses focus. Pressing Done clears focus, which triggers that report and hides the
 * keyboard. setInputValue fills the field from outside, and enableInput or disableInput switch
 * editing on and off.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.NumberTaskItemLayoutBinding
import com.cyvalix.mobile.cyvalixPortal.util.setContent
import com.cyvalix.mobile.cyvalixPortal.widgets.ui.views.base.BaseTaskItemView
import com.cyvalix.mobile.cyvalixPortal.widgets.ui.views.base.TaskItemListener

class NumberTaskView @JvmOverloads constructor(
    private val taskListener: TaskItemListener?,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseTaskItemView(taskListener, context, attrs, defStyleAttr) {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
            this(null, context, attrs, defStyleAttr)

    private lateinit var taskItemView: NumberTaskItemLayoutBinding

    private lateinit var taskInputEt: EditText

    init {
        val attributesArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.SummaryTaskView, 0, 0)
        try {
            val inflater = LayoutInflater.from(context)
            taskItemView = NumberTaskItemLayoutBinding.inflate(inflater, this, true)

            setBaseTaskLayout(taskItemView.taskBaseLayout)
            taskInputEt = taskItemView.numberTaskInput

            taskInputEt.hint = context.resources.getString(R.string.enter_value)

            taskInputEt.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Clearing focus fires the focus listener below, so pressing Done and tapping
                    // away report the value the same way.
                    taskInputEt.clearFocus()
                }
                // Returning false leaves the action unconsumed, so default editor handling still
                // runs.
                false
            }

            // On focus loss, report the entered value and hide the keyboard
            taskInputEt.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    // Sends the raw text, which may be empty; nothing is sent when no listener was
                    // given.
                    taskListener?.updateInputValue(taskInputEt.text.toString())
                    // Places the cursor after the last character for the next edit.
                    taskInputEt.setSelection(taskInputEt.text.length)
                    taskInputEt.clearFocus()
                    (taskInputEt.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                        taskInputEt.windowToken,
                        0
                    )
                }
            }
        } finally {
            invalidate()
            requestLayout()
            attributesArray.recycle()
        }
    }

    fun setInputValue(inputValue: String) {
        taskInputEt.setContent(inputValue)
    }

    fun enableInput() {
        // enableInput and disableInput flip the same two flags, so each one reverses the other.
        taskInputEt.isEnabled = true
        taskInputEt.isClickable = true
    }

    fun disableInput() {
        taskInputEt.isEnabled = false
        taskInputEt.isClickable = false
    }
}
