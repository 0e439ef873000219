/*
 * Abstract base for attribute field views that adds error display on top of BaseView. Subclasses
 * supply the display-name and value setters. They must assign errorLayout and errorTv before
 * showError or hideError runs, or those lateinit reads throw.
 */
package com.cyvalix.mobile.cyvalix_ui.attributes

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.newform.ui.base.BaseView
import com.cyvalix.mobile.facilioutil.utilities.hide
import com.cyvalix.mobile.facilioutil.utilities.setContent
import com.cyvalix.mobile.facilioutil.utilities.show

abstract class BaseAttrFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseView(context, attrs, defStyleAttr) {

    /**
     * Both colors are resolved once, at construction, from resources with no theme.
     */
    val redColor = ResourcesCompat.getColor(context.resources, R.color.errorMsgRed, null)
    val defaultColor = ResourcesCompat.getColor(context.resources, R.color.defaultFieldColor, null)

    open lateinit var errorLayout : View
    open lateinit var errorTv : TextView

    abstract fun setDisplayName(displayName: String)

    abstract fun setValue(value: String?)

    /**
     * The receiver's background must be a GradientDrawable or the cast throws. mutate gives this
     * view its own drawable state, so the 5-pixel red stroke does not spread to other views
     * sharing that drawable.
     */
    fun View.showError(value: String) {
        errorLayout.show()
        errorTv.setContent(value)
        ((background as GradientDrawable).mutate() as GradientDrawable).also {
            it.setStroke(5, redColor)
        }
    }

    /**
     * Restores a 2-pixel stroke in the default color, using the same cast and mutate as showError.
     */
    fun View.hideError() {
        errorLayout.hide()
        ((background as GradientDrawable).mutate() as GradientDrawable).also {
            it.setStroke(2, defaultColor)
        }
    }

}
