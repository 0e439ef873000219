/*
 * Provides a form field for a URL with an optional name box, built on BaseFieldView. Construction
 * inflates the layout and makes this view the focus and editor-action listener for both text
 * boxes. Pressing Done clears focus, and losing focus is what sends the text to the optional
 * UrlListener. The error methods toggle the inherited errorLayout and restyle the URL box's
 * GradientDrawable outline, while enable and disable recolour the URL box and the label.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.ui.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.newform.ui.base.BaseFieldView
import com.cyvalix.mobile.facilioutil.utilities.hide
import com.cyvalix.mobile.facilioutil.utilities.setContent
import com.cyvalix.mobile.facilioutil.utilities.show

/**
 * widgetListener may be null, as it is with the secondary constructor used for XML inflation;
 * edits are then never reported.
 */
class UrlView constructor(
    private val widgetListener: UrlListener?,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseFieldView(context, attrs, defStyleAttr), TextView.OnEditorActionListener,
    View.OnFocusChangeListener {

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : this(null, context, attrs, defStyleAttr)

    private lateinit var urlNameEt: EditText
    private lateinit var contentEt: EditText
    private lateinit var labelTv: TextView

    /**
     * Setting a name also makes its box visible, so the name box is shown only after a name is
     * assigned here.
     */
    var urlName: String
        get() = urlNameEt.text.toString()
        set(value) {
            urlNameEt.show()
            urlNameEt.setContent(value)
        }

    val value: String
        get() = contentEt.text.toString()

    /**
     * The styled attributes are obtained but never read; the finally block still recycles them if
     * inflation or a lookup throws.
     */
    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.SectionView, 0, 0
        )

        try {
            // Because attachToRoot is true, the returned view is this view, and the lookups search
            // its inflated children.
            val view = LayoutInflater.from(context).inflate(R.layout.layout_form_url, this, true)
            labelTv = view.findViewById(R.id.url_label)
            contentEt = view.findViewById(R.id.url_et)
            urlNameEt = view.findViewById(R.id.url_name_et)
            // errorLayout and errorTv are inherited and must be assigned here before showError or
            // hideError can run.
            errorLayout = view.findViewById(R.id.error_layout)
            errorTv = errorLayout.findViewById(R.id.error_mgs_tv)

            contentEt.setRawInputType(InputType.TYPE_CLASS_TEXT)
            // With IME_ACTION_DONE, the keyboard's Done key arrives in onEditorAction.
            contentEt.imeOptions = EditorInfo.IME_ACTION_DONE
            contentEt.setOnFocusChangeListener(this)
            urlNameEt.setOnFocusChangeListener(this)
            urlNameEt.setOnEditorActionListener(this)
            contentEt.setOnEditorActionListener(this)
        } finally {
            invalidate()
            requestLayout()
            typedArray.recycle()
        }
    }

    override fun setDisplayName(displayName: String) {
        labelTv.setContent(displayName)
        contentEt.setHint(context.resources.getString(R.string.enter_url))
    }

    /**
     * Null and empty input both clear the box.
     */
    override fun setValue(value: String?) {
        if (!value.isNullOrEmpty()) {
            contentEt.setContent(value)
        } else {
            contentEt.setContent("")
        }
    }

    override fun showError() {
        val warningMsg =
            context.resources.getString(R.string.enterForm, labelTv.text)
        showError(warningMsg)
    }

    fun showError(value: String) {
        errorLayout.show()
        errorTv.setContent(value)
        // mutate() gives this box its own drawable state, so the stroke change does not touch
        // other views that share the background; the cast requires a GradientDrawable background.
        val shape = (contentEt.background as GradientDrawable).mutate() as GradientDrawable
        // An error gets a 5 px red stroke, and hideError restores a 2 px default stroke.
        shape.setStroke(5, redColor)
    }

    override fun hideError() {
        errorLayout.hide()
        val shape = (contentEt.background as GradientDrawable).mutate() as GradientDrawable
        shape.setStroke(2, defaultColor)
    }

    override fun enableView() {
        contentEt.isClickable = true
        contentEt.isEnabled = true
        contentEt.setTextColor(enableColor)
        labelTv.setTextColor(enableColor)
        labelTv.setHintTextColor(enableColor)
    }

    override fun disableView() {
        contentEt.isClickable = false
        contentEt.isEnabled = false
        contentEt.setTextColor(disableColor)
        labelTv.setTextColor(disableColor)
        labelTv.setHintTextColor(disableColor)
    }

    override fun setMandate(fieldName: String) {
        // For "Name" the text is "Name *" (6 chars), so the span covers indices 4 to 6 and colours
        // only " *" red.
        val text = "$fieldName *"
        val spannable = SpannableString(text)
        spannable.setSpan(
            ForegroundColorSpan(Color.RED),
            fieldName.length,
            spannable.length,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
        labelTv.text = spannable
    }

    /**
     * Rebuilding the label through setDisplayName drops the red asterisk span and also resets the
     * URL hint.
     */
    override fun removeMandate(fieldName: String) {
        setDisplayName(fieldName)
    }

    /**
     * Only Done is consumed: clearing focus fires onFocusChange, which reports the value. Other
     * actions return false so default handling runs.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            v?.clearFocus()
            true
        } else {
            false
        }
    }

    // Reports the edited field to the listener once it loses focus and hides the keyboard.
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when {
            // Comparing the view picks which listener method is called; gaining focus matches no
            // branch and does nothing.
            v == contentEt && !hasFocus -> {
                widgetListener?.updateValue(value)
                val imm: InputMethodManager =
                    v.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
            }
            v == urlNameEt && !hasFocus -> {
                widgetListener?.updateUrlName(urlName)
                val imm: InputMethodManager =
                    v.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
            }
        }
    }
}
