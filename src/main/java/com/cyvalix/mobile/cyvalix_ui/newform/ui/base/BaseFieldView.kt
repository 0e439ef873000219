/*
 * Provides the shared base for form field widgets. Subclasses supply error display, enabling,
 * label, value and mandatory marking. The base adds helpers for parsing lookup ids, turning
 * attachments into a JSON string and recoloring TextViews. Its colors are read once from resources
 * at construction. Subclasses must assign errorLayout and errorTv before anything reads them.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.ui.base

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.cyvalix.mobile.cyvalixCore.model.FormAttachment
import com.cyvalix.mobile.cyvalix_ui.R
import org.json.JSONObject

abstract class BaseFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseView(context, attrs, defStyleAttr) {

    abstract fun showError()

    abstract fun hideError()

    abstract fun enableView()

    abstract fun disableView()

    abstract fun setDisplayName(displayName: String)

    abstract fun setValue(value: String?)

    abstract fun setMandate(fieldName: String)

    abstract fun removeMandate(fieldName: String)

    // Returns the numeric lookup id, or -1 when the value is not a valid long
    protected fun checkIsLookupValue(value: String?): Long {
        // The digits check rejects signs, so "-5" gives -1. toLongOrNull catches overflow:
        // "99999999999999999999" is all digits but too big for a Long, so it also gives -1. "42"
        // gives 42.
        return if (value.isNullOrEmpty() || !TextUtils.isDigitsOnly(value) || value.toLongOrNull() == null)
            -1L
        else {
            value.toLong()
        }
    }

    protected fun getAttachmentsValue(attachments: List<FormAttachment>): String {
        // Builds a Kotlin list, not a JSONArray, so the result comes from the list's toString, for
        // example [{"fileName":"a.pdf","fileId":7}, {...}]. An empty list gives "[]".
        val jsonArray = ArrayList<JSONObject>()
        for (attachment in attachments) {
            val jsonAttachment = JSONObject()
            jsonAttachment.put("fileName", attachment.fileName)
            jsonAttachment.put("fileId", attachment.fileId)
            jsonArray.add(jsonAttachment)
        }
        return jsonArray.toString()
    }

    /**
     * Both text and hint take the same color, so a placeholder greys out along with the text.
     */
    protected fun TextView.disable() {
        isClickable = false
        isEnabled = false
        setTextColor(disableColor)
        setHintTextColor(disableColor)
    }

    protected fun TextView.enable() {
        isClickable = true
        isEnabled = true
        setTextColor(enableColor)
        setHintTextColor(enableColor)
    }

    /**
     * The member extension and this function would both compile to disable(TextView) on the JVM,
     * so distinct JVM names are needed to avoid a signature clash.
     */
    @JvmName("disableText") protected fun disable(textView: TextView) = textView.disable()

    @JvmName("enableText") protected fun enable(textView: TextView) = textView.enable()

    /**
     * These run during base construction, before any subclass init block, so subclass init code
     * can already use them.
     */
    val redColor: Int = context.resources.getColor(R.color.errorMsgRed)
    val defaultColor: Int = context.resources.getColor(R.color.defaultFieldColor)
    val disableColor: Int = context.resources.getColor(R.color.disableColor)
    val enableColor: Int = context.resources.getColor(R.color.darkBlue)

    /**
     * Reading either property before a subclass assigns it throws
     * UninitializedPropertyAccessException.
     */
    open lateinit var errorLayout: View
    open lateinit var errorTv: TextView
}
