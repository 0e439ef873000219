package com.cyvalix.mobile.cyvalix_ui.form.formEngine

import android.content.Context
import android.view.ViewGroup
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.observer.FormEngineObserver
import org.json.JSONObject

/**
 * Lays out the fields of an old-style form (FormViewHolders) in a container and gathers their
 * values. The field being worked on keeps the focus; the others give it up.
 */
class FormEngine(private val context: Context) : FormEngineObserver<FormViewHolder> {

    private val fields = mutableListOf<FormViewHolder>()

    fun addField(field: FormViewHolder, container: ViewGroup) {
        field.setObserver(this)
        container.addView(field.createView(context, container))
        fields.add(field)
    }

    /**
     * The form's values: default fields at the top level, the others under "data". Null when a
     * field refuses its value (a mandatory one left empty, which then shows its error).
     */
    fun getSubmitData(): JSONObject? {
        var result: JSONObject? = JSONObject().put("data", JSONObject())
        fields.forEach { field ->
            val data = field.getSubmitData(result ?: JSONObject().put("data", JSONObject()))
            if (data == null) result = null
        }
        return result
    }

    override fun onChanged(value: FormViewHolder) {
        fields.filter { it !== value }.forEach { it.getItemView()?.clearFocus() }
    }
}
