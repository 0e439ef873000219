/*
 * A compound view that inflates custom_add_view into itself and exposes a title, a subtitle and a
 * button label as properties. Each property writes straight through to its child view. A tap on
 * the add button is forwarded to the listener, while the caller switches the divider and progress
 * bar on and off.
 */
package com.cyvalix.mobile.cyvalix_ui.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.cyvalix.mobile.cyvalix_ui.R

class CustomAddView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    var title: String = ""
        set(value) {
            // The backing field only mirrors the shown text. The setter updates the TextView and
            // requests a new layout, because the new text may change the view's size.
            field = value
            tvTitle.apply {
                text = value
                invalidate()
                requestLayout()
            }
        }
    var subTitle: String = ""
        set(value) {
            field = value
            tvSubTitle.apply {
                text = value
                invalidate()
                requestLayout()
            }
        }

    private val tvSubTitle: TextView
    private val tvTitle: TextView
    private val addButton: Button
    private val dividerView: View
    private val progressBar: ProgressBar

    /**
     * This can be set at any time, and taps that arrive while it is null are dropped.
     */
    var listener: AddListener? = null

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CustomAddView,
            0,
            0
        ).recycle()

        // Passing this as the root attaches the layout as children of this view, which is why the
        // lookups below search inside it.
        val failureView = inflate(context, R.layout.custom_add_view, this)
        tvSubTitle = failureView.findViewById(R.id.tvSubTitle)
        tvTitle = failureView.findViewById(R.id.tvTitle)
        addButton = failureView.findViewById(R.id.btnAddFailure)
        dividerView = failureView.findViewById(R.id.divider)
        progressBar = failureView.findViewById(R.id.pb)
        addButton.setOnClickListener {
            listener?.onAddClick()
        }
    }

    fun showProgressBar() {
        progressBar.visibility = VISIBLE
    }

    fun hideProgressBar() {
        // GONE rather than INVISIBLE, so the bar stops taking up space.
        progressBar.visibility = GONE
    }

    fun getAddButton() = addButton

    var buttonText: String = ""
        set(value) {
            field = value
            addButton.apply {
                text = value
                invalidate()
                requestLayout()
            }
        }

    interface AddListener {
        fun onAddClick()
    }

    fun showDivider() {
        dividerView.visibility = VISIBLE
    }

    fun hideDivider() {
        dividerView.visibility = GONE
    }
}
