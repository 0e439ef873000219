/*
 * Binds floorplan search results into an expandable list, with the base adapter calling
 * mapGroupView for headers and mapChildView for rows. Each child row takes one of two forms. One
 * is an employee avatar whose seat and department lines are filled by setAssignedTo. The other is
 * a tinted group icon with at most one info line read from the item's JSON data. The string group
 * keys ("desks", "space", "lockers", "parkingstall", "employee") decide both the icon and the info
 * line.
 */
package com.cyvalix.mobile.cyvalixPortal.floorplan.ui.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.floorplan.ui.SearchFilterUtil
import com.cyvalix.mobile.cyvalixPortal.list.baseList.ItemClickListener
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.setContent
import com.cyvalix.mobile.cyvalixPortal.util.show

import org.json.JSONObject

/**
 * groupList holds the raw group keys in display order, and groupChildMap maps each key to its
 * result rows.
 */
class SearchResultAdapter(
    mListener: ItemClickListener<ResultItem>? = null,
    context: Context?,
    groupList: ArrayList<String>,
    groupChildMap: ArrayMap<String, List<ResultItem>>
):
    AbstractExpandableListViewAdapter(mListener, context, groupList, groupChildMap) {
    override fun mapChildView(view: View, childPosition: Int, groupPosition: Int) {
        if (groupList.isNullOrEmpty()) return
        // getChild may return null, and then the row keeps only the cleared state set below.
        val item = getChild(groupPosition, childPosition)
        val groupName = getGroup(groupPosition)
        val itemText=view.findViewById<TextView>(R.id.name)
        val img=view.findViewById<ImageView>(R.id.img)
        val userAvatar=view.findViewById<TextView>(R.id.user_avatar)
        val info1 = view.findViewById<TextView>(R.id.info1)
        val info2 = view.findViewById<TextView>(R.id.info2)
        val infoLayout = view.findViewById<View>(R.id.infoLayout)
        // Clears the info area before any branch fills it, so a reused row view shows no text or
        // icons from its previous item.
        infoLayout.visibility = View.GONE
        info1.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
        info2.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
        info1.text = ""
        info2.text = ""

        item?.let {
            itemText.setContent(it.key)
            // Employee results (seated, unseated, all) are shown with a user avatar instead of an icon
            if (it.type == SearchFilterUtil.FILTER_TYPE.EMPLOYEE_SEATED || it.type == SearchFilterUtil.FILTER_TYPE.EMPLOYEE_UNSEATED || it.type == SearchFilterUtil.FILTER_TYPE.EMPLOYEE_ALL) {
                img.hide()
                userAvatar.show()
                setAssignedTo(userAvatar, item = item, info1, info2, infoLayout)
                // return@let leaves only the let block, which skips the icon and info-line setup
                // meant for non-employee results.
                return@let
            }

            userAvatar.hide()
            img.show()

            var drawableId: Int = R.drawable.ic_desk_outline
            // An ALL-type result in the employee group is drawn as a person, like the employee types.
            if (item.type == SearchFilterUtil.FILTER_TYPE.ALL && groupName == "employee") {
                img.hide()
                userAvatar.show()
                setAssignedTo(userAvatar, item = item, info1, info2, infoLayout)
                return@let
            }

            if (item.type == SearchFilterUtil.FILTER_TYPE.ALL) {
                // For ALL an unknown group falls back to the parking icon, while other types
                // keep the desk default.
                drawableId = getGroupImage(groupName)
            } else {
                when (groupName) {
                    "parkingstall" -> drawableId = R.drawable.ic_parking_outline
                    "space" -> drawableId = R.drawable.ic_room
                    "desks" -> drawableId = R.drawable.ic_desk_outline
                    "lockers" -> drawableId = R.drawable.ic_locker_outline
                }
            }
            context?.let {
                // mutate gives this row its own drawable state, so tinting it does not tint other
                // uses of the same resource; the !! throws if the resource cannot be loaded.
                val drawable = ContextCompat.getDrawable(it, drawableId)!!.mutate()
                drawable.setColorFilter(
                    it.resources.getColor(R.color.colorPrimary),
                    PorterDuff.Mode.SRC_IN
                )
                // setColorFilter keeps only the last filter set, so parking and locker icons end
                // up with the ADD filter in place of SRC_IN.
                if (groupName == "parkingstall" || groupName == "lockers") {
                    drawable.setColorFilter(
                        it.resources.getColor(R.color.colorPrimary),
                        PorterDuff.Mode.ADD
                    )
                }
                img.setImageDrawable(drawable)
            }
            info1.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
            info2.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)

            if (groupName == "desks" && !item.description.isNullOrEmpty()) {
                // The item itself is changed, so a desk described as "Assigned" stays "Assignable"
                // when it is bound again or read elsewhere.
                if (item.description == "Assigned") {
                    item.description = "Assignable"
                }
                info1.text = item.description
                info1.visibility = View.VISIBLE
                infoLayout.visibility = View.VISIBLE
            } else if (groupName == "space") {
                // JSONObject throws JSONException when item.data is not valid JSON, and that
                // exception escapes from binding the row.
                val data = JSONObject(item.data)
                if (data.has("maxOccupancy")) {
                    var maxOccupancy: Any = data.get("maxOccupancy")
                    // A value of -1 is shown as 0, so {"maxOccupancy": -1} reads "maxOccupancy 0",
                    // while 12 reads "maxOccupancy 12".
                    maxOccupancy = if (maxOccupancy == -1) 0 else maxOccupancy
                    info1.text = "maxOccupancy $maxOccupancy"
                    info1.visibility = View.VISIBLE
                    infoLayout.visibility = View.VISIBLE
                }
            } else if (groupName == "lockers") {
                val data = JSONObject(item.data)
                if (data.has("employee")) {
                    // The cast throws ClassCastException when the employee value is a number or a
                    // nested object rather than a string.
                    val employee = data.get("employee") as String
                    info1.text = employee
                    info1.visibility = View.VISIBLE
                    infoLayout.visibility = View.VISIBLE
                }
            }
        }
    }


    /**
     * Fills an avatar row. The avatar's background must be a GradientDrawable for the cast below
     * to work. Its colour is derived from the key by CyvalixListUtil, and its text is a trimmed
     * form of that key. A null or empty key gets the avatar_grey colour and the name "Unknown".
     */
    private fun setAssignedTo(userAvatar: TextView, item: ResultItem, info1: TextView, info2: TextView, infoLayout: View) {
        val key = item.key
        if (!key.isNullOrEmpty()) {
            (userAvatar.background as GradientDrawable).setColor(
                Color.parseColor(
                    CyvalixListUtil.getRandomBgColor(
                        key
                    )
                )
            )
            userAvatar.setContent(
                CyvalixListUtil.getTrimmedUserName(key)
            )
        } else {
            (userAvatar.background as GradientDrawable).setColor(
                ContextCompat.getColor(context!!, R.color.avatar_grey)
            )
            userAvatar.setContent(
                CyvalixListUtil.getTrimmedUserName("Unknown")
            )
        }
        // Whether infoLayout is visible depends only on spaceName; a department value alone does
        // not make it visible.
        val data = JSONObject(item.data)
        if (data.has("spaceName")) {
            // The value is turned into a string and every double quote is removed, so Room "A" is
            // shown as Room A.
            val spaceName = data.get("spaceName").toString().replace("\"", "")
            info1.text = spaceName
            infoLayout.visibility = View.VISIBLE
        } else {
            info1.text = ""
            infoLayout.visibility = View.GONE
        }
        info1.visibility = View.VISIBLE
        // The desk icon goes in the left drawable slot; if context is null, the slot is left
        // empty.
        info1.setCompoundDrawablesWithIntrinsicBounds(
            context?.resources?.let{
                ResourcesCompat.getDrawable(
                    it, R.drawable.ic_desk,
                    context!!.theme
                )
            },
            null,
            null,
            null
        )
        // setCompoundDrawablePadding takes pixels, so this 10 does not scale with screen density.
        info1.compoundDrawablePadding = 10
        if (data.has("department")) {
            val department = data.get("department").toString().replace("\"", "")
            info2.text = department
        } else {
            info2.text = ""
        }
        info2.visibility = View.VISIBLE
        info2.setCompoundDrawablesWithIntrinsicBounds(
            context?.resources?.let {
                ResourcesCompat.getDrawable(
                    it, R.drawable.ic_department,
                    context!!.theme
                )
            }
            , null, null, null
        )

        info2.compoundDrawablePadding = 10

    }

    /**
     * The header shows the display name that SearchFilterUtil.MODULE_NAMES gives for the raw group
     * key, in the greenyblue colour.
     */
    override fun mapGroupView(groupPosition: Int, convertView: View, isExpanded: Boolean) {
        if (groupList.isNullOrEmpty()) return
        val grpId = groupList[groupPosition]
        val grpName=SearchFilterUtil.MODULE_NAMES.getDisplayName(grpId)
        val tv = convertView.findViewById<TextView>(R.id.grpName)
        tv.text = grpName
        context?.resources?.let {
            tv.setTextColor(
                it.getColor(R.color.greenyblue)
            )
        }
        // The arrow sits in the right drawable slot and points up when the group is expanded, down
        // otherwise; with no context the slot is empty.
        tv.setCompoundDrawablesWithIntrinsicBounds(
            null, null, if (isExpanded) context?.resources?.let {
                ResourcesCompat.getDrawable(
                    it,
                    R.drawable.ic_arrow_point_up_listview,
                    context!!.theme
                )
            } else context?.resources?.let {
                ResourcesCompat.getDrawable(
                    it,
                    R.drawable.ic_arrow_point_down_listview,
                    context!!.theme
                )
            }, null
        )
    }

    /**
     * Only used for ALL-type results: any name other than desks, space or lockers, including
     * "parkingstall" and unknown keys, gets the parking icon.
     */
    private fun getGroupImage(groupName: String): Int = when (groupName) {
        "desks" -> R.drawable.ic_desk_outline
        "space" -> R.drawable.ic_room
        "lockers" -> R.drawable.ic_locker_outline
        else ->R.drawable.ic_parking_outline
    }

    /**
     * No data is removed here; the call only tells the list to bind its current groups and rows
     * again.
     */
    fun clear() {
        this.notifyDataSetChanged()
    }

    /**
     * Layout resource passed to the base adapter for inflating list views.
     */
    override fun getLayout(): Int {
        return R.layout.search_result_list_item
    }

}
