/*
 * Binds one selectable lookup row and handles its clicks. map shows the subject, a type line only
 * when the type is not empty, and the description or a placeholder. It also shows one of two
 * checkboxes, picked by single-select or multi-select mode, each reflecting item.isSelected.
 * onClick flips the item flag and the matching box together; in single-select mode it first clears
 * the flag on every LookupItem in the adapter's current list.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.viewHolders

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.model.LookupItem
import com.cyvalix.mobile.facilioframework.list.ui.viewholders.BaseModuleListViewHolder
import com.cyvalix.mobile.facilioutil.utilities.setContent

class LookupItemVH(view: View) : BaseModuleListViewHolder<LookupItem>(view) {

    private val subjectTv1 = view.findViewById<TextView>(R.id.pickList_subject1)
    private val subjectTv2 = view.findViewById<TextView>(R.id.pickList_subject2)
    private val descriptionTv = view.findViewById<TextView>(R.id.pickList_description)
    private val checkBox: CheckBox = view.findViewById(R.id.cbLabel)
    private val checkBoxSingle: CheckBox = view.findViewById(R.id.cbLabel_single)

    override fun map(item: LookupItem) {

        subjectTv1.setContent(item.subject)
        // The listener is cleared before isChecked is set below, so setting the box from the item
        // cannot fire a listener left on it.
        checkBox.setOnCheckedChangeListener(null)

        // An empty type hides the second line, and a non-empty one shows it again, because a
        // reused view may have hidden it.
        if(item.type.isEmpty()) subjectTv2.visibility = View.GONE
        else {
            subjectTv2.visibility = View.VISIBLE
            subjectTv2.setContent(item.type)
        }

        if(item.description.isEmpty()){
            descriptionTv.setContent("Description : N/A")
        } else {
            descriptionTv.visibility = View.VISIBLE
            descriptionTv.setContent(item.description)
        }

        // Only the box for the current mode is made visible; the other box keeps whatever
        // visibility it already has.
        if (item.isSingleSelect) {
            checkBoxSingle.visibility = View.VISIBLE
            checkBoxSingle.isChecked = item.isSelected
        } else {
            checkBox.visibility = View.VISIBLE
            checkBox.isChecked = item.isSelected
        }
    }

    /**
     * Example: with the box unchecked, a click sets item.isSelected to true and then checks the
     * box.
     */
    override fun onClick(item: LookupItem) {
        super.onClick(item)
        if(item.isSingleSelect){
            // Only one row stays selected: the other rows' flags are cleared, and they show it
            // when the list redraws. The item flag is taken from the box before the box is
            // toggled, so both end with the same value.
            (bindingAdapter as? ListAdapter<*, *>)?.currentList?.forEach { (it as? LookupItem)?.isSelected = false }
            item.isSelected = checkBoxSingle.isChecked.not()
            checkBoxSingle.isChecked = checkBoxSingle.isChecked.not()
        }
        else{
            item.isSelected = checkBox.isChecked.not()
            checkBox.isChecked = checkBox.isChecked.not()
        }
    }
}
