/*
 * Feeds an expandable list in which each folder in folders is a group row showing its name, and
 * the children of a group are the dashboards that dashboardMap holds under that folder's name,
 * each shown by its dashboardName. Every child lookup goes through dashboards(), so the child
 * count, the child objects, the child ids and the child views all read the same list. Rows are
 * inflated from the platform's simple list layouts, or reused when the list passes back a
 * convertView.
 */
package com.cyvalix.mobile.cyvalixPortal.dashboard.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import com.cyvalix.mobile.cyvalixCore.model.Dashboard
import com.cyvalix.mobile.cyvalixCore.model.DashboardFolder

/**
 * Dashboard folders as groups and their mobile dashboards as children; the dashboard whose link
 * name is selectedLinkName is shown in bold.
 */
class DashboardListAdapter(
    private val context: Context,
    private val folders: List<DashboardFolder>,
    private val dashboardMap: HashMap<String, List<Dashboard>>,
    private val selectedLinkName: String
) : BaseExpandableListAdapter() {

    /**
     * Looks up a folder's dashboards by the folder's name. A folder with no entry yields an empty
     * list and so shows no children, and two folders with the same name show the same list.
     */
    private fun dashboards(groupPosition: Int): List<Dashboard> =
        dashboardMap[folders[groupPosition].name] ?: emptyList()

    override fun getGroupCount(): Int = folders.size

    override fun getChildrenCount(groupPosition: Int): Int = dashboards(groupPosition).size

    override fun getGroup(groupPosition: Int): Any = folders[groupPosition]

    override fun getChild(groupPosition: Int, childPosition: Int): Any = dashboards(groupPosition)[childPosition]

    override fun getGroupId(groupPosition: Int): Long = folders[groupPosition].id

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = dashboards(groupPosition)[childPosition].id

    override fun hasStableIds(): Boolean = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false)
        view.findViewById<TextView>(android.R.id.text1).text = folders[groupPosition].name
        return view
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)
        val dashboard = dashboards(groupPosition)[childPosition]
        view.findViewById<TextView>(android.R.id.text1).apply {
            text = dashboard.dashboardName
            // The typeface is set on every call, so a reused row that was bold before goes back to
            // normal.
            setTypeface(null, if (dashboard.linkName == selectedLinkName) Typeface.BOLD else Typeface.NORMAL)
        }
        return view
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true
}
