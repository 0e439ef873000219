/*
 * Shows each VisitorType by name. A tap starts ModuleCreateActivity for a result, passing the host
 * activity's moduleName, the type's name as the title and the type's id inside the must-have JSON.
 * The adapter only reads types. The result goes to the host activity under request code 1001.
 */
package com.cyvalix.mobile.cyvalixPortal.formactivity.adapters

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.model.VisitorType
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.ModuleCreateActivity
import org.json.JSONObject

/**
 * Grid of the form types of a module. Picking one opens the create form of the picker's module
 * with that type filled in; the picker hears the result in onActivityResult.
 */
class FormPickerAdapter(
    private val types: MutableList<VisitorType>,
    private val activity: Activity
) : RecyclerView.Adapter<FormPickerAdapter.TypeVH>() {

    class TypeVH(view: View) : RecyclerView.ViewHolder(view) {
        val nameTv: TextView = view.findViewById(R.id.portal3_form_type_tv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeVH =
        TypeVH(LayoutInflater.from(parent.context).inflate(R.layout.portal3_form_picker_item, parent, false))

    override fun onBindViewHolder(holder: TypeVH, position: Int) {
        val type = types[position]
        holder.nameTv.text = type.name
        holder.itemView.setOnClickListener {
            val intent = Intent(activity, ModuleCreateActivity::class.java)
            // Read from the host activity's intent at click time, so a host without a moduleName
            // extra passes null.
            intent.putExtra(ModuleCreateActivity.ARG_MODULE_NAME, activity.intent.getStringExtra("moduleName"))
            intent.putExtra(ModuleCreateActivity.ARG_TITLE, type.name)
            // For a type with id 7 the extra is the string {"visitorType":{"id":7}}.
            intent.putExtra(ModuleCreateActivity.ARG_MUST_HAVE, JSONObject().put("visitorType", JSONObject().put("id", type.id)).toString())
            activity.startActivityForResult(intent, FORM_REQ)
        }
    }

    override fun getItemCount(): Int = types.size

    companion object {
        private const val FORM_REQ = 1001
    }
}
