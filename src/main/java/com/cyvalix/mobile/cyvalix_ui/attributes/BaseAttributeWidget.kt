package com.cyvalix.mobile.cyvalix_ui.attributes

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.cyvalix.mobile.cyvalix_ui.attributes.observers.AttrWidgetListener
import org.json.JSONArray
import org.json.JSONObject

/**
 * One attribute field of AttributesView: builds its view in initialize and adds its value to the
 * submitted attributes.
 */
abstract class BaseAttributeWidget(
    protected val context: FragmentActivity,
    protected val field: AttributeWidget
) : AttrWidgetListener {

    abstract val view: View

    /** Shows the attribute's name and current value. */
    abstract fun initialize()

    /** Null when the value is acceptable, else the message to show on the field. */
    protected open fun validate(value: String): String? = null

    protected open fun showError(message: String) {}

    override fun updateValue(value: String?) {
        field.value = value
    }

    /**
     * Appends {"id", "value"} for this attribute to datas and returns it. An invalid value shows
     * its error and gives back an empty array, which stops the collection.
     */
    fun getData(datas: JSONArray): JSONArray {
        val value = field.value.orEmpty()
        if (value.isNotEmpty()) {
            validate(value)?.let {
                showError(it)
                return JSONArray()
            }
        }
        val item = JSONObject()
        item.put("id", field.id)
        item.put("value", if (value.isEmpty()) JSONObject.NULL else value)
        datas.put(item)
        return datas
    }
}
