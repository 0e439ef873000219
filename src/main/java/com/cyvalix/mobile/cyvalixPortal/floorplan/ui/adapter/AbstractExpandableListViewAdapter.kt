/*
 * Backs an ExpandableListView with an ordered list of group names and a map from each name to its
 * hits. Counts and lookups all go from a groupList position to that name's map entry, so the two
 * must agree. Subclasses only bind rows through mapGroupView and mapChildView, and getLayout picks
 * the child row layout. Row clicks are wired here and report the hit with its position inside its
 * group.
 */
package com.cyvalix.mobile.cyvalixPortal.floorplan.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import androidx.collection.ArrayMap
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.ItemClickListener

/**
 * Search hits grouped by module name (groupList, in order, with their hits in groupChildMap).
 * Subclasses draw the rows; a tapped hit goes to mListener.
 */
abstract class AbstractExpandableListViewAdapter(
    private val mListener: ItemClickListener<ResultItem>?,
    protected val context: Context?,
    protected val groupList: ArrayList<String>,
    private val groupChildMap: ArrayMap<String, List<ResultItem>>
) : BaseExpandableListAdapter() {

    /**
     * Takes the child position before the group position, the reverse of getChildView.
     */
    abstract fun mapChildView(view: View, childPosition: Int, groupPosition: Int)

    abstract fun mapGroupView(groupPosition: Int, convertView: View, isExpanded: Boolean)

    /** The layout of a hit's row. */
    abstract fun getLayout(): Int

    override fun getGroupCount(): Int = groupList.size

    /**
     * A group name that is absent from the map counts as having no hits.
     */
    override fun getChildrenCount(groupPosition: Int): Int = groupChildMap[groupList[groupPosition]]?.size ?: 0

    override fun getGroup(groupPosition: Int): String = groupList[groupPosition]

    /**
     * Out-of-range positions give null instead of throwing.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): ResultItem? =
        groupChildMap[groupList[groupPosition]]?.getOrNull(childPosition)

    /**
     * Ids are plain positions, hence hasStableIds is false.
     */
    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun hasStableIds(): Boolean = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        // A recycled view is rebound rather than inflated again.
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.portal1_search_result_group, parent, false)
        mapGroupView(groupPosition, view, isExpanded)
        return view
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(getLayout(), parent, false)
        mapChildView(view, childPosition, groupPosition)
        // Set on every bind, so a recycled row reports its current hit. A click on a position with
        // no hit is ignored.
        view.setOnClickListener {
            getChild(groupPosition, childPosition)?.let { mListener?.onClick(it, childPosition) }
        }
        return view
    }
}
