/*
 * A task item view holding one text input whose value is reported when the field loses focus, not
 * on each keystroke. The constructor inflates the binding and passes its base layout to
 * BaseTaskItemView through setBaseTaskLayout. Pressing Done clears focus, which triggers the focus
 * listener. That listener sends the text to the optional TaskItemListener, moves the cursor to the
 * end and hides the soft keyboard. Callers fill the field with setInputValue and toggle editing
 * with enableInput and disableInput.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.ui.views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.TextTaskItemLayoutBinding
import com.cyvalix.mobile.cyvalixPortal.util.setContent
import com.cyvalix.mobile.cyvalixPortal.widgets.ui.views.base.BaseTaskItemView
import com.cyvalix.mobile.cyvalixPortal.widgets.ui.views.base.TaskItemListener

class TextTaskView : BaseTaskItemView {
  private val taskListener: TaskItemListener?

  private lateinit var taskItemView: TextTaskItemLayoutBinding

  private lateinit var taskInputEt: EditText

  @JvmOverloads
  constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) :
      this(null, context, attr, defStyleAttr)

  @JvmOverloads
  constructor(
    taskListener: TaskItemListener?,
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
  ) : super(taskListener, context, attr, defStyleAttr) {
    this.taskListener = taskListener
    // Uses the SummaryTaskView styleable. No attribute is read, and the array is recycled in the
    // finally block.
    val typedArray: TypedArray = context.theme.obtainStyledAttributes(attr, R.styleable.SummaryTaskView, 0, 0)
    try {
      val inflater: LayoutInflater = LayoutInflater.from(context)
      taskItemView = TextTaskItemLayoutBinding.inflate(inflater, this, true)
      // Hands the shared base layout to the superclass.
      setBaseTaskLayout(taskItemView.taskBaseLayout)
      taskInputEt = taskItemView.textTaskInput
      taskInputEt.hint = context.resources.getString(R.string.enter_value)
      // Returning false leaves the action unconsumed, so the IME's default Done handling still
      // runs after focus is cleared.
      taskInputEt.setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          taskInputEt.clearFocus()
        }
        return@setOnEditorActionListener false
      }
      taskInputEt.setOnFocusChangeListener { _, hasFocus ->
        if (!hasFocus) {
          // Losing focus by any route, whether Done or tapping elsewhere, commits the current text
          // to the listener.
          taskListener?.updateInputValue(taskInputEt.text.toString())
          taskInputEt.setSelection(taskInputEt.text.length)
          taskInputEt.clearFocus()
          val imm = taskInputEt.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
          // The window token of the input identifies which window's keyboard to hide.
          imm.hideSoftInputFromWindow(taskInputEt.windowToken, 0)
        }
      }
    } finally {
      invalidate()
      requestLayout()
      typedArray.recycle()
    }
  }

  fun setInputValue(inputValue: String) {
    setContent(taskInputEt, inputValue)
  }

  fun enableInput() {
    taskInputEt.isEnabled = true
    taskInputEt.isClickable = true
  }

  /**
   * Turns off both enabled and clickable so the field can neither be edited nor respond to taps.
   */
  fun disableInput() {
    taskInputEt.isEnabled = false
    taskInputEt.isClickable = false
  }
}
