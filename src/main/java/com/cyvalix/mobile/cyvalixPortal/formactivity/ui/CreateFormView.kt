/*
 * A compound LinearLayout that inflates a form screen with a toolbar, an optional spinner, a
 * title, a close icon and a create button, and forwards their clicks to one registered listener.
 * Construction reads the showSpinner styleable flag, sets the toolbar's back arrow and wires the
 * click handlers. Callers then register a listener, set the title, button text and spinner
 * adapter, and may toggle visibility, progress and bottom-sheet styling. Clicks that arrive before
 * a listener is registered are dropped.
 */
package com.cyvalix.mobile.cyvalixPortal.formactivity.ui

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.setContent
import com.cyvalix.mobile.cyvalixPortal.util.show

class CreateFormView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Stays null until registerCreateFormListener is called; every click handler uses a safe call,
     * so early clicks do nothing. Only the most recent listener is kept.
     */
    private var createFormListener: CreateFormListener? = null
    private lateinit var create_toolbar: Toolbar
    private lateinit var create_form_spinner: Spinner
    lateinit var create_title: TextView
    private lateinit var create_update: Button
    lateinit var create_progressbar: ProgressBar
    lateinit var close: ImageView
    lateinit var root_container_create: FrameLayout
    lateinit var formLayout: ConstraintLayout
    lateinit var buttons_layout: LinearLayout
    lateinit var spinnerAdapter: ArrayAdapter<String>
    /**
     * The setter writes to create_title before storing the value, so the field only mirrors the
     * last value set and is never read back from the view.
     */
    var title = ""
        set(value) {
            create_title.setContent(value)
            create_title.invalidate()
            create_title.requestLayout()
            field = value
        }
    /**
     * Same pattern as title, applied to the create button's text.
     */
    var createButtonName = ""
        set(value) {
            create_update.setContent(value)
            create_update.invalidate()
            create_update.requestLayout()
            field = value
        }

    interface CreateFormListener {
        fun onCloseClicked()
        fun onToolBarClicked()
        fun onCancelClicked()
        fun onCreateClicked()
    }


    /**
     * The TypedArray is recycled in the finally block, so it is released even if inflation or a
     * view lookup throws.
     */
    init {
        val ta = context.theme.obtainStyledAttributes(
            attrs, R.styleable.CreateFormView, 0, 0
        )
        try {
            val li = LayoutInflater.from(context)
            // Inflating with attachToRoot true adds the layout as children of this view. Every
            // lateinit view field is assigned here, so no other method may run before this block
            // completes.
            li.inflate(R.layout.create_form_view, this, true).apply {
                create_toolbar = findViewById(R.id.create_toolbar)
                create_form_spinner = findViewById(R.id.create_form_spinner)
                create_update = findViewById(R.id.create_update)
                create_title = findViewById(R.id.create_title)
                create_progressbar = findViewById(R.id.create_progressbar)
                close = findViewById(R.id.close)
                root_container_create = findViewById(R.id.root_container_create)
                formLayout = findViewById(R.id.formLayout)
                buttons_layout = findViewById(R.id.buttons_layout)
            }
            // Styleable index of the showSpinner attribute
            val showSpinner: Boolean = ta.getBoolean(2, true)
            // A null background keeps whatever the layout defines, and only the back arrow icon is
            // applied.
            setToolbar(null, R.drawable.ic_arrow_back_24)
            // The flag defaults to true when the attribute is absent from XML.
            showSpinner(showSpinner)
            create_toolbar.setNavigationOnClickListener {
                createFormListener?.onToolBarClicked()
            }
            create_update.setOnClickListener {
                createFormListener?.onCreateClicked()
            }
            close.setOnClickListener {
                createFormListener?.onCloseClicked()
            }
        } finally {
            invalidate()
            requestLayout()
            ta.recycle()
        }
    }

    fun showProgress(show: Boolean) {
        if (show) {
            create_progressbar.show()
        } else {
            create_progressbar.hide()
        }
    }


    fun registerCreateFormListener(listener: CreateFormListener) {
        createFormListener = listener
    }


    /**
     * GONE is used rather than INVISIBLE, so a hidden spinner takes up no space. showTitle and
     * showClose follow the same rule.
     */
    fun showSpinner(showSpinner: Boolean) {
        if (showSpinner) {
            create_form_spinner.visibility = VISIBLE
        } else {
            create_form_spinner.visibility = View.GONE
        }
    }

    fun showTitle(show: Boolean) {
        if (show) {
            create_title.visibility = VISIBLE
        } else {
            create_title.visibility = View.GONE
        }
    }

    fun showClose(show: Boolean) {
        if (show) {
            close.visibility = VISIBLE
        } else {
            close.visibility = View.GONE
        }
    }

    /**
     * Margins come from the full device display height, not the parent's height. For example, a
     * 2000 px screen gives 120 px top and bottom margins and 20 px top padding. The cast requires
     * root_container_create's parent to be a ConstraintLayout.
     */
    fun setBottomSheetLayout(){
        val screenHeight = (Resources.getSystem().displayMetrics.heightPixels).toDouble()
        var params  = root_container_create.layoutParams as ConstraintLayout.LayoutParams
        params.height = ConstraintLayout.LayoutParams.MATCH_PARENT
        val verticalMargin = (0.06 * screenHeight).toInt()
        params.setMargins(0, verticalMargin, 0, verticalMargin)
        root_container_create.layoutParams = params
        root_container_create.setPadding(0, (0.01 * screenHeight).toInt(), 0,0)
        formLayout.setBackgroundColor(resources.getColor(R.color.transparent))
        // These values are raw pixels, not dp, so the spacing varies with screen density.
        buttons_layout.setPadding(25, 25, 25,25)
        buttons_layout.setBackgroundResource(R.color.white)
        create_update.setBackgroundResource(R.drawable.rounded_button_bg)
        create_update.textSize = 18f

    }

    /**
     * A null navigationIcon clears the icon, while a null backgroundResource leaves the background
     * unchanged.
     */
    fun setToolbar(backgroundResource: Int?, navigationIcon: Int?) {
        backgroundResource?.let {
            create_toolbar.setBackgroundResource(it)
        }
        navigationIcon?.let {
            create_toolbar.navigationIcon = resources.getDrawable(it)
        } ?: run {
            create_toolbar.navigationIcon = null
        }
    }

    fun setFormSpinnerAdapter(adapter: ArrayAdapter<String>) {
        this.create_form_spinner.adapter = adapter
    }

    /**
     * The position indexes into the adapter set through setFormSpinnerAdapter, so an adapter must
     * be set first.
     */
    fun setSelectionInSpinner(selectedOption: Int) {
        this.create_form_spinner.setSelection(selectedOption)
    }

    /**
     * This replaces any earlier selection listener on the spinner.
     */
    fun spinnerSelectListener(spinnerSelectListener: AdapterView.OnItemSelectedListener) {
        this.create_form_spinner.onItemSelectedListener = spinnerSelectListener

    }

}
