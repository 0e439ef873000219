/*
 * Backs an expandable list of a module's views. addItems stores a copy of the views and the
 * selected view's name, then shows all of them. filter rebuilds the groups from that copy, and
 * updateAdapter empties the adapter. Groups keep the order in which each group name first appears,
 * and children keep their input order.
 */
package com.cyvalix.mobile.cyvalixPortal.list.baseList.moduleView

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewWithViewGroup

/**
 * A module's views under their view groups; the selected view is shown in bold. filter keeps the
 * views whose display name contains the query, ignoring case; an empty query shows them all.
 */
class ViewsAdapter : BaseExpandableListAdapter() {

    private var context: Context? = null
    private var allViews: List<ViewWithViewGroup> = emptyList()
    private var selectedView = ""
    private var groups: List<Pair<String, List<ViewWithViewGroup>>> = emptyList()

    fun addItems(context: Context, views: List<ViewWithViewGroup>, selectedView: String) {
        this.context = context
        // Copied, so later changes to the caller's list do not reach the groups.
        this.allViews = views.toList()
        this.selectedView = selectedView
        filter("")
    }

    fun updateAdapter() {
        allViews = emptyList()
        groups = emptyList()
        notifyDataSetChanged()
    }

    fun filter(query: String) {
        // Example: take view "Open WOs" in group "Mine" and "All WOs" in group "All". The query
        // "open" leaves the single group "Mine" with one child. Groups with no matching view
        // disappear.
        groups = allViews
            .filter { query.isEmpty() || it.viewDisplayName.contains(query, ignoreCase = true) }
            .groupBy { it.viewGroupDisplayName }
            .toList()
        notifyDataSetChanged()
    }

    override fun getGroupCount(): Int = groups.size

    override fun getChildrenCount(groupPosition: Int): Int = groups[groupPosition].second.size

    override fun getGroup(groupPosition: Int): Any = groups[groupPosition].first

    override fun getChild(groupPosition: Int, childPosition: Int): Any = groups[groupPosition].second[childPosition]

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    /**
     * A child id is only its position within its group, so children in different groups share ids.
     * hasStableIds returns false, which fits ids that change whenever filter regroups the views.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun hasStableIds(): Boolean = false

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false)
        view.findViewById<TextView>(android.R.id.text1).text = groups[groupPosition].first
        return view
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        val item = groups[groupPosition].second[childPosition]
        view.findViewById<TextView>(android.R.id.text1).apply {
            text = item.viewDisplayName
            // The selected view is matched on viewName, not on the display name. The typeface is
            // set on every bind because a recycled row may still be bold from an earlier item.
            setTypeface(null, if (item.viewName == selectedView) Typeface.BOLD else Typeface.NORMAL)
        }
        return view
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true
}
