/*
 * ListView-style adapter for approver rows. Each row shows avatar initials from the name, the
 * email in the team field, and the name itself. The name gets a "(You)" suffix when the approver
 * id matches the stored user id. The divider under the last row is hidden. setItems adopts the
 * caller's list and refreshes the list.
 */
package com.cyvalix.mobile.cyvalixPortal.approval.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.approval.model.ApprovalFieldType
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalixPortal.util.setContent

class FieldApproverListAdapter : BaseAdapter() {
    var arrayList: ArrayList<ApprovalFieldType> = arrayListOf()

    override fun getCount(): Int {
        return arrayList.size
    }

    override fun getItem(item: Int): Any {
        return arrayList[item]
    }

    /**
     * The row id is just the position, so ids do not stay fixed when the list changes.
     */
    override fun getItemId(item: Int): Long {
        return item.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row is reused and a new one is inflated only when none is given. The child
        // views are looked up again on each call.
        var view = convertView
        if (view == null) {
            view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.layout_approver_list_items, parent, false)
        }

        val item: ApprovalFieldType = getItem(position) as ApprovalFieldType
        val tvApproverName: TextView = view!!.findViewById(R.id.tvApproverName)
        val tvApproverTeam: TextView = view.findViewById(R.id.tvApproverTeam)
        val viewDivider: View = view.findViewById(R.id.viewDivider)
        val tvAvatar: TextView = view.findViewById(R.id.tvAvatar)

        // parent must not be null here because of the !! on it.
        setAvatarName(item.name, tvAvatar, parent!!.context)

        tvApproverTeam.text = item.email
        // The suffix is added without a space, so id 17 with user id 17 shows "Alice(You)".
        if (item.id == CyvalixUtil.getInstance().preference.userID.toLong())
            tvApproverName.text = item.name + "(You)"
        else
            tvApproverName.text = item.name

        // With three items, only position 2 hides its divider; positions 0 and 1 show it.
        if (position == arrayList.size - 1) {
            viewDivider.visibility = View.GONE
        } else {
            viewDivider.visibility = View.VISIBLE
        }

        return view
    }

    /**
     * The adapter keeps the given instance rather than a copy.
     */
    fun setItems(fieldList: ArrayList<ApprovalFieldType>) {
        arrayList = fieldList
        notifyDataSetChanged()
    }

    /**
     * A null or empty name falls back to "Unknown". A name of only spaces passes the check and
     * becomes an empty string after trim.
     */
    fun setAvatarName(techName: String?, avatar: TextView, context: Context) {
        if (techName.isNullOrEmpty().not()) {
            avatar.setContent(
                CyvalixListUtil.getTrimmedUserName(techName!!.trim())
            )
        } else {
            avatar.setContent(
                CyvalixListUtil.getTrimmedUserName("Unknown")
            )
        }
    }
}
