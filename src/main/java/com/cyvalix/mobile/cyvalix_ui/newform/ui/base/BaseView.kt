package com.cyvalix.mobile.cyvalix_ui.newform.ui.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvalix.mobile.facilioutil.utilities.hide
import com.cyvalix.mobile.facilioutil.utilities.setContent
import com.cyvalix.mobile.facilioutil.utilities.show

/**
 * Root of every form view: a vertical container that its subclasses inflate their layout into,
 * with helpers to show, hide and fill their child views.
 */
abstract class BaseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }

    fun show(view: View) = view.show()

    fun hide(view: View) = view.hide()

    fun setContent(textView: TextView, value: String?) = textView.setContent(value)
}
