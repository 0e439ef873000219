/*
 * A compound profile header that inflates `profile_view_pic` and binds the name, email, picture,
 * upload and remove views and a progress indicator. The `userName` and `email` setters push their
 * text into the matching `TextView`s. Other methods toggle the progress indicator and switch the
 * remove action between active and inactive styles.
 */
package com.cyvalix.mobile.cyvalix_ui.profile.profile.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvalix.mobile.cyvalix_ui.R

class ProfilePicView @JvmOverloads constructor(
    context: Context,attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    lateinit var tvUload : TextView
    lateinit var tvRemove : TextView
    lateinit var tvUserName : TextView
    lateinit var tvEmail : TextView
    var userImage : ImageView? = null
    private lateinit var progressBar : View

    /**
     * The `""` initializer writes the backing field directly without calling the setter. So the
     * `TextView` keeps its layout text until a caller assigns a value.
     */
    var userName = ""
        set(text) {
            tvUserName.text = text
            tvUserName.invalidate()
            tvUserName.requestLayout()
            field = text
        }

    var email = ""
        set(text) {
            tvEmail.text = text
            tvEmail.invalidate()
            tvEmail.requestLayout()
            field = text
        }

    private val TAG = "CyvalixProfilePicView"
    init {
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.ProfilePicView, 0, 0)
        try {
            val view = inflate(context,R.layout.profile_view_pic,this)
            tvUload = view.findViewById(R.id.upload)
            tvRemove = view.findViewById(R.id.remove)
            tvUserName = view.findViewById(R.id.user_name)
            tvEmail = view.findViewById(R.id.user_email)
            userImage = view.findViewById(R.id.profile_pic)
            progressBar = view.findViewById(R.id.pic_progressbar)
        } finally {
            invalidate()
            requestLayout()
            array.recycle()
        }
    }

    /**
     * `GONE` removes the indicator from layout entirely rather than just hiding it.
     */
    fun showProgressBar() {
        progressBar.visibility = View.VISIBLE
    }

    fun hideProgressBar() {
        progressBar.visibility = View.GONE
    }

    /**
     * `enableRemove` and `disableRemove` change both clickable and enabled, so a disabled remove
     * label ignores taps. Its text color also switches between two fixed colors as a visual cue.
     */
    fun enableRemove() {
        tvRemove.isClickable = true
        tvRemove.isEnabled = true
        tvRemove.setTextColor(Color.parseColor("#191a45"))
    }

    fun disableRemove() {
        tvRemove.isClickable = false
        tvRemove.isEnabled = false
        tvRemove.setTextColor(Color.parseColor("#bcbebe"))
    }
}
