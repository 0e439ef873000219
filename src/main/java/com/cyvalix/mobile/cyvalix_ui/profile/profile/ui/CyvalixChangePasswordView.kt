/*
 * A compound password-change form that inflates `change_password_view` into itself and binds three
 * label/input pairs plus three error layouts. It gives each input a 40-pixel bottom margin and
 * appends a red asterisk to each label. The fields are public so callers can read the inputs and
 * show or hide the error layouts through `setVisibility`.
 */
package com.cyvalix.mobile.cyvalix_ui.profile.profile.ui

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvalix.mobile.cyvalix_ui.R

class CyvalixChangePasswordView @JvmOverloads constructor(
    context: Context,attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val TAG = CyvalixChangePasswordView::class.java.simpleName
    lateinit var tvCurrentPassword : TextView
    lateinit var tvNewPassword : TextView
    lateinit var tvConfirmPassword : TextView
    lateinit var eCurrentPassword : TextView
    lateinit var eNewPassword : TextView
    lateinit var eConfirmPassword : TextView
    var btnSave: Button? = null
    lateinit var layoutError1 : LinearLayout
    lateinit var layoutError2 : LinearLayout
    lateinit var layoutError3 : LinearLayout

    /**
     * The finally block runs even if inflation or a `findViewById` lookup throws, so the
     * `TypedArray` is always recycled.
     */
    init {
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.CyvalixSettingView, 0, 0)
        try {
            val view = inflate(context,R.layout.change_password_view,this)
            tvCurrentPassword = view.findViewById(R.id.currentPassword_label)
            tvNewPassword = view.findViewById(R.id.newPassword_label)
            tvConfirmPassword = view.findViewById(R.id.confirmPassword_label)
            eCurrentPassword = view.findViewById(R.id.currentPassword_input)
            eNewPassword = view.findViewById(R.id.newPassword_input)
            eConfirmPassword = view.findViewById(R.id.confirmPassword_input)
            layoutError1 = view.findViewById(R.id.error_layout1)
            layoutError2 = view.findViewById(R.id.error_layout2)
            layoutError3 = view.findViewById(R.id.error_layout3)
            // `setMargins` takes raw pixels, so this gap does not scale with screen density.
            setMargin(40,eCurrentPassword)
            setMargin(40,eNewPassword)
            setMargin(40,eConfirmPassword)
            setMandatoryField(tvCurrentPassword)
            setMandatoryField(tvNewPassword)
            setMandatoryField(tvConfirmPassword)
        } finally {
            invalidate()
            requestLayout()
            array.recycle()
        }
    }

    /**
     * True maps to `VISIBLE` and false to `GONE`, so a hidden view also gives up its space. A null
     * view throws `NullPointerException`.
     */
    fun setVisibility(v : View?,s : Boolean) {
        v!!.visibility = if (s) View.VISIBLE else View.GONE
    }

    /**
     * This overwrites all four margins and keeps only a bottom margin, zeroing left, top and
     * right. A null margin leaves the params as they were. The cast throws `ClassCastException`
     * unless the view's params are `LinearLayout.LayoutParams`.
     */
    fun setMargin(margin : Int?,v : View) {
        val params:LinearLayout.LayoutParams = v.layoutParams as LinearLayout.LayoutParams
        if (margin != null) {
            params.setMargins(0, 0, 0, margin)
        }
        v.layoutParams = params
    }

    /**
     * For example, label "Email" (length 5) becomes "Email *" (length 7), and the span covers 5 to
     * 7, so only " *" turns red. Calling this twice on one label adds a second asterisk.
     */
    fun setMandatoryField(v : TextView) {
        val label = v.text
        val stringBuilder = SpannableString("$label *")

        val start = label.length
        val end = stringBuilder.length
        stringBuilder.setSpan(ForegroundColorSpan(Color.RED), start, end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        v.text = stringBuilder
    }
}
