/*
 * Fills one hazard or precaution row from a HazardPrecautionItem: the type, subject and
 * description texts are copied in, the "more" icon and separator are shown or hidden from the
 * module name and type, and an empty description gets a placeholder text.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.viewHolders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.model.HazardPrecautionItem
import com.cyvalix.mobile.facilioframework.list.ui.viewholders.BaseModuleListViewHolder
import com.cyvalix.mobile.facilioutil.utilities.setContent

class HazardPrecautionItemVH(view: View) : BaseModuleListViewHolder<HazardPrecautionItem>(view) {

    private val type = view.findViewById<TextView>(R.id.type)
    private val subjectTv = view.findViewById<TextView>(R.id.name)
    private val seperatorTv = view.findViewById<TextView>(R.id.seperator)
    private val descriptionTv = view.findViewById<TextView>(R.id.descriptionTv)
    private val moreIV = view.findViewById<ImageView>(R.id.more)

    override fun map(item: HazardPrecautionItem) {
        type.setContent(item.type)
        subjectTv.setContent(item.subject)
        descriptionTv.setContent(item.description)
        // Only the "precaution" module hides the "more" icon; every other module name shows it.
        if(item.moduleName == "precaution"){
            moreIV.visibility = View.GONE
            seperatorTv.visibility = View.GONE
        }else{
            moreIV.visibility = View.VISIBLE
        }
        if(item.type.isEmpty()){
            seperatorTv.visibility = View.GONE
        }else{
            seperatorTv.visibility = View.VISIBLE
        }
        // This runs after the description was already set above, so an empty description ends up
        // showing the placeholder instead of blank text.
        if(item.description.isEmpty()){
            descriptionTv.setContent("Description : N/A")
        }

    }
}
