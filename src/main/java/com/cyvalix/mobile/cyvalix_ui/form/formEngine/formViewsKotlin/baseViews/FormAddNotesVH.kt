/*
 * A form field holder that shows notes content: it renders the field's content value as HTML in a
 * TextView with clickable links. Action data can replace that text or clear it back to an "Enter
 * <label>" hint. mapData looks up the TextView, so it needs an inflated item view, and updateValue
 * runs it again before the base update. Form and submit data pass through unchanged, and the
 * holder exposes no observers.
 */
package com.cyvalix.mobile.cyvalix_ui.form.formEngine.formViewsKotlin.baseViews

import android.content.Intent
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.ArrayMap
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.ActivityRunnable
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.FormViewHolder
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.Spacing
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.observer.FormEngineObserver

import org.json.JSONObject

/**
 * Both constructor arguments are force-unwrapped, so a null id or null data throws at
 * construction.
 */
class FormAddNotesVH (uniqueID: Long?, data: JSONObject?) : FormViewHolder(uniqueID!!, data!!) {
    var input: TextView? = null

    override fun getLayoutID(): Int {
        return R.layout.form_view_add_notes
    }

    override fun mapData() {
        // getItemView is force-unwrapped, so calling mapData before the view is inflated throws.
        input = getItemView()!!.findViewById(R.id.etContentText)
        if (!TextUtils.isEmpty(getContentValue())) {
            // API 24 and later use the flags overload and older releases use the single-argument
            // form; trim strips whitespace left at the ends, such as newlines after a closing
            // paragraph.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                input?.let {
                    val text = Html.fromHtml(getContentValue() ,Html.FROM_HTML_MODE_COMPACT)
                    it.text = text.trim()
                }
            } else {
                input?.let {
                    val text = Html.fromHtml(getContentValue())
                    it.text = text.trim()
                }
            }
        }
        input?.movementMethod = LinkMovementMethod.getInstance()

        // Disabling runs after the text is set, so a disabled field still shows its content.
        if (isDisabled()) {
            disableItemView()
        }
    }

    override fun setSiteId(siteId: Long, siteDefaultHandling: Boolean) {
        setSelectedSiteId(siteId)
    }

    /**
     * A non-null value is set as plain text, not parsed as HTML; null empties the text and shows
     * defaultString as a hint.
     */
    override fun setActionData(value: String?, triggerType: Int) {
        value?.let {
            input?.let { actionInput ->
                actionInput.text = it
            }
        } ?: run {
            input?.text = ""
            input?.hint = defaultString
        }
    }

    override fun setisMandate(value: Boolean) {
        setMandate(value)
    }

    override fun setIntentData(data: Intent?) {
    }

    override fun setFilterRule(value: String) {
    }

    override fun enableItemView() {
        input?.isClickable = true
        input?.isEnabled = true
    }

    override fun disableItemView() {
        input?.isClickable = false
        input?.isEnabled = false
    }

    override fun onClick(v: View) {
        if (v.id == R.id.etContentText) {
            notifyObserver(this)
            // The runnable does nothing, so the interaction is reported with no follow-up action.
            onInteraction(object : ActivityRunnable() { override fun run() {} })
        }
    }

    /**
     * For a label of "Remarks" this gives "Enter Remarks".
     */
    val defaultString: String
        get() = String.format(
            "Enter %s",
            getLabelName()
        )

    /**
     * mapData re-renders the text from the current content value before the base class handles the
     * new data.
     */
    override fun updateValue(data: JSONObject) {
        mapData()
        super.updateValue(data)
    }

    override fun setMargin(spacing: Spacing?) {
        // The cast needs the item view's layout params to be LinearLayout.LayoutParams, otherwise
        // it throws; the four values from getDP go to left, top, right and bottom margins in that
        // order.
        val rparams = getItemView()!!.layoutParams as LinearLayout.LayoutParams
        val params = getDP(spacing!!)
        rparams.setMargins(params[0], params[1], params[2], params[3])
        getItemView()!!.layoutParams = rparams
    }

    /**
     * Returns the object unchanged, so this field adds nothing to form data or submit data.
     */
    override fun getFormData(jsonObject: JSONObject?): JSONObject? {
        return jsonObject
    }

    override fun getSubmitData(jsonObject: JSONObject?): JSONObject? {
        return jsonObject
    }

    override fun getObservers(): FormEngineObserver<ArrayMap<String, String>>? {
        return null
    }

    companion object {
        private const val TAG = "FormAddNotesVH"
    }
}
