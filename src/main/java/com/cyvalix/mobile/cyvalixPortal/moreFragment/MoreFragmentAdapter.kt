/*
 * Shows tab groups and their tabs in an ExpandableListView, with titleList setting the group order
 * and dataList supplying each group's tabs. Group rows are inflated fresh on every call. A group
 * holding exactly one tab shows that tab's name and opens MoreActivity directly. Other group taps,
 * and all child taps, go to the listener. Every group in titleList must be a key in dataList, or
 * the !! lookups throw.
 */
package com.cyvalix.mobile.cyvalixPortal.moreFragment

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.cyvalix.mobile.cyvalixCore.model.WebTabGroupItem
import com.cyvalix.mobile.cyvalixCore.model.WebTabItem
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.moreFragment.interfaces.MoreFragmentListener
import com.cyvalix.mobile.cyvalixPortal.util.getIconDrawable

import java.util.HashMap

class MoreFragmentAdapter (

    val context: Context,
    val dataList: HashMap<WebTabGroupItem, List<WebTabItem>>,
    val titleList: List<WebTabGroupItem>,
    val listener: MoreFragmentListener

) : BaseExpandableListAdapter() {

    private val TAG = "MoreFragmentAdapter"

    /**
     * Looks up the group first, then the child within that group's list; an out-of-range position
     * throws rather than returning null.
     */
    override fun getChild(listPosition: Int, expandedListPosition: Int): Any {
        return dataList[titleList[listPosition]]!![expandedListPosition]
    }

    fun getChildName(listPosition: Int, expandedListPosition: Int): String {
        return dataList[titleList[listPosition]]!![expandedListPosition].name.orEmpty()
    }

    /**
     * Ids are only positions, so they repeat across groups; hasStableIds returns false to match.
     */
    override fun getChildId(listPosition: Int, expandedListPosition: Int): Long {
        return expandedListPosition.toLong()
    }

    override fun getChildView(
        listPosition: Int,
        expandedListPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // Reuses the recycled view when one is given; otherwise it inflates list_item with no
        // parent.
        var convertView = convertView
        val childText = getChild(listPosition, expandedListPosition) as WebTabItem
        if (convertView == null) {
            val layoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = layoutInflater.inflate(R.layout.list_item, null)
        }

        val txtListChild = convertView!!.findViewById<TextView>(R.id.listView)
        val lineView = convertView.findViewById<View>(R.id.line_view)

        // The divider shows only under the last child: with 3 children, position 2 shows it and
        // positions 0 and 1 hide it.
        if (getChildrenCount(listPosition) -1 == expandedListPosition) {
            lineView.visibility = View.VISIBLE
        }else {
            lineView.visibility = View.GONE
        }

        // The row's tag holds its WebTabItem, and the single-tab group click reads the tab back
        // from this tag.
        convertView.tag = getChild(listPosition, expandedListPosition)

        convertView.setOnClickListener {
            // The listener takes the child position before the group position, the reverse of this
            // method's parameters.
            listener.onChildClick(it, expandedListPosition, listPosition)
        }

        txtListChild.text = childText.name
        return convertView
    }

    override fun getChildrenCount(listPosition: Int): Int {
        return dataList[titleList[listPosition]]!!.size
    }

    override fun getGroup(listPosition: Int): Any {
        return titleList[listPosition].name.orEmpty()
    }

    override fun getGroupCount(): Int {
        return titleList.size
    }

    override fun getGroupId(listPosition: Int): Long {
        return listPosition.toLong()
    }

    override fun getGroupView(
        listPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val headerTitle = getGroup(listPosition) as String
        // The recycled convertView is ignored, so every call inflates a new group row.
        val convertView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.web_group_list_item, null)
        val listTitleTextView = convertView.findViewById<TextView>(R.id.listView)
        val expandedIcon = convertView.findViewById<ImageView>(R.id.expanded_icon)
        val groupIcon    = convertView.findViewById<ImageView>(R.id.group_icon)
        val lineView     = convertView.findViewById<View>(R.id.line_view)
        Log.i(TAG, "getGroupView: ${titleList[listPosition].route}")
        // A null route is passed as an empty string to getIconDrawable.
        groupIcon.setImageResource(getIconDrawable(titleList[listPosition].route.orEmpty()))
        listTitleTextView.text = headerTitle


        // A group with a single tab shows that tab and opens it directly
        if (getChildrenCount(listPosition) == 1) {
            listTitleTextView.text = getChildName(listPosition, 0)
            expandedIcon.visibility = View.GONE
            convertView.setOnClickListener {
                // Passing the group's own view makes getChildView fill it with child 0 and set its
                // tag, which is read on the next line.
                val childView = getChildView(listPosition, 0, true, convertView, parent)
                val webTabItem = childView.tag as WebTabItem
                Log.e(TAG, "onChildClick: ${webTabItem.name}")
                val intent = Intent(context, MoreActivity::class.java)
                // MoreActivity receives both the tapped tab and the whole group-to-tabs map.
                intent.putExtra("webTabItem", webTabItem)
                intent.putExtra("webGroupVsTabs", dataList)
                ContextCompat.startActivity(context, intent, null)
            }
        }else {
            convertView.setOnClickListener {
                listener.onGroupClick(parent as ExpandableListView, it, listPosition)
            }
        }

        // Expanded groups show an up arrow and hide the divider; collapsed groups show a down
        // arrow and the divider.
        if (isExpanded) {
            expandedIcon.setImageResource(R.drawable.ic_baseline_keyboard_arrow_up_24)
            lineView.visibility = View.GONE
        }else {
            expandedIcon.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24)
            lineView.visibility = View.VISIBLE
        }
        return convertView
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(listPosition: Int, expandedListPosition: Int): Boolean {
        return true
    }

    override fun areAllItemsEnabled(): Boolean {
        return true
    }
}
