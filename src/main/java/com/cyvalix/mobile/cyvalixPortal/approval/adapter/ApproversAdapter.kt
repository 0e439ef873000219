/*
 * Binds a list of approval steps to RecyclerView rows. Each row shows an approver's name, an
 * avatar, an approved or pending badge and, when allowed, approve and reject buttons. addItems
 * replaces the list and the order and rule flags, then redraws. onBindViewHolder picks a rendering
 * by approver type. User, role, group and field entries compare their ids with the stored userID
 * or roleId to choose between showCurrentApprover and showPendingApprover, while tenant and vendor
 * entries use the pending style. The shared flags decide whether a connector line is drawn and
 * whether later steps wait on the first one.
 */
package com.cyvalix.mobile.cyvalixPortal.approval.adapter

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.PendingApprovalList
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.approval.model.ApprovalFieldType
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.setContent
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.google.gson.JsonArray

/**
 * The listener may be null, in which case button taps do nothing.
 */
class ApproversAdapter(var listener: OnApprovalActionListener?) : RecyclerView.Adapter<ApproversAdapter.ApproversViewHolder>() {
    /**
     * Codes sent to onActionClick: 1 for approve, 2 for reject.
     */
    private var APPROVE_BUTTON_TYPE: Int = 1
    private var REJECT_BUTTON_TYPE: Int = 2
    /**
     * Replaced as a whole by addItems; getItemCount and the position lookup in onBindViewHolder
     * both read it.
     */
    var arrayList: ArrayList<PendingApprovalList> = arrayListOf()
    /**
     * Compared with SEQUENTIAL_APPROVE (1). Any other value is drawn with the parallel line and
     * skips the wait-for-prior check.
     */
    var approvalOrderType = 0
    /**
     * When false, rows have no connector line and get a 20px bottom margin instead.
     */
    private var approvalRule: Boolean = false
    /**
     * Used only as the title of the dialog that lists field approvers.
     */
    var approvalProcess: String = ""
    private var SEQUENTIAL_APPROVE: Int = 1

    /**
     * Looks up the row's views once in init, so binds reuse them instead of searching the layout
     * again.
     */
    inner class ApproversViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var container: ConstraintLayout
        var avatar: TextView
        var tvName: TextView
        var tvStatus: TextView
        var tvApprovalStatus: TextView
        var btnApprove: ConstraintLayout
        var btnReject: ConstraintLayout
        var imgLine: ImageView

        init {
            container = view.findViewById(R.id.approverContainer)
            avatar = view.findViewById(R.id.tvAvatar)
            tvName = view.findViewById(R.id.tvApproverName)
            tvStatus = view.findViewById(R.id.tvApproverStatus)
            tvApprovalStatus = view.findViewById(R.id.tvApprovalStatus)
            btnApprove = view.findViewById(R.id.btnApprove)
            btnReject = view.findViewById(R.id.btnReject)
            imgLine = view.findViewById(R.id.lineImg)
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ApproversViewHolder {
        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_approvers_row, parent, false)
        return ApproversViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ApproversViewHolder, position: Int) {
        val list = arrayList[position]
        // Holders are recycled, so the waiting label is reset on every bind. INVISIBLE rather than
        // GONE keeps its space in the layout. A row hidden for an earlier item is shown again.
        holder.tvApprovalStatus.visibility = View.INVISIBLE
        holder.container.visibility = View.VISIBLE
        // A recycled holder may still carry the dialog-opening listener from a multi-user field
        // row, so it is cleared before this item is bound.
        holder.itemView.setOnClickListener(null)

        when (list.type) {
            Constants.ApproverTypes.USER,
            Constants.ApproverTypes.ROLE,
            -> {
                if (list.value != null) {
                    holder.container.visibility = View.VISIBLE
                    handleUserAndRole(holder, list)
                }
            }

            Constants.ApproverTypes.GROUP -> {
                if (list.value != null) {
                    holder.container.visibility = View.VISIBLE
                    handleTeam(holder, list)
                }
            }

            // Tenant and vendor rows always use the pending style, whether value is null or not.
            Constants.ApproverTypes.TENANT, Constants.ApproverTypes.VENDOR -> {
                showPendingApprover(holder, list)
            }

            Constants.ApproverTypes.FIELD -> {
                val fieldsList = ArrayList<ApprovalFieldType>()
                // The field value is either one object or an array of objects, each with id, name
                // and email. Both shapes are collected into fieldsList so the later checks handle
                // them the same way.
                if (list.value != null && list.value!!.isJsonNull.not()) {
                    holder.container.visibility = View.VISIBLE
                    if (list.value != null && list.value!!.isJsonObject) {
                        fieldsList.clear()
                        val id = list.value?.getLong("id")!!
                        val name = list.value?.getString("name")!!
                        val email= list.value?.getString("email")!!
                        fieldsList.add(ApprovalFieldType(id, name, email))
                    } else {
                        fieldsList.clear()
                        if (list.value != null && list.value!!.isJsonArray) {
                            for (fieldsList1 in list.value as JsonArray) {
                                val id = fieldsList1.getLong("id")
                                val name = fieldsList1.getString("name")
                                val email = fieldsList1.getString("email")
                                fieldsList.add(ApprovalFieldType(id, name, email))
                            }
                        }
                    }
                }
                // Only a field with two or more users gets a tap-to-list dialog. For example, an
                // array of three users opens a dialog listing all three, while a single object
                // gets no dialog.
                if (fieldsList.isNotEmpty()) {
                    if (fieldsList.size > 1) {
                        holder.itemView.setOnClickListener {
                            val fieldApproversAdapter = FieldApproverListAdapter()
                            val builder = AlertDialog.Builder(
                                holder.itemView.context,
                                R.style.customAlertTheme
                            )
                            builder.setCancelable(false)
                            // A new builder, dialog and adapter are created on every tap, so each
                            // dialog shows the fieldsList captured at bind time.
                            val root =
                                LayoutInflater.from(holder.itemView.context).inflate(
                                    R.layout.layout_field_approver_list, null
                                )
                            root.findViewById<TextView>(R.id.tvApprovalProcessName).text =
                                approvalProcess
                            val btnClose = root.findViewById<ImageView>(R.id.imgClose)
                            val lvApprovers = root.findViewById<ListView>(R.id.lvApprovers)
                            lvApprovers.adapter = fieldApproversAdapter
                            fieldApproversAdapter.setItems(fieldsList)
                            builder.setView(root)
                            val dialog = builder.create()
                            btnClose.setOnClickListener {
                                dialog.dismiss()
                            }
                            dialog.show()
                        }
                    }

                    // The user is the current approver when any field user's id equals the stored
                    // userID as a Long. For example, userID "42" matches id 42.
                    var currentApprover = false

                    for (fields in fieldsList) {
                        if (fields.id == CyvalixUtil.getInstance().preference.userID.toLong())
                            currentApprover = true
                    }

                    if (currentApprover)
                        showCurrentApprover(holder, list)
                    else
                        showPendingApprover(holder, list)
                } else {
                    // field approver without any resolved users is hidden
                    holder.container.visibility = View.GONE
                }

            }

            else -> {
                // Unknown approver types are hidden, but the line, status and button logic below
                // still runs on the hidden row.
                holder.container.visibility = View.GONE
            }
        }

        if (!approvalRule) { //remove chain
            holder.imgLine.visibility = View.GONE
            // New layout params are set on every bind, so the margin from a previously bound item
            // does not carry over to this one.
            val params = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(0, 0, 0, 20)
            holder.itemView.layoutParams = params
        } else {
            holder.imgLine.visibility = View.VISIBLE
            val params = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(0, 0, 0, 0)
            holder.itemView.layoutParams = params

            // A sequential order draws a straight vertical connector; every other order value
            // draws the parallel connector.
            if (approvalOrderType == SEQUENTIAL_APPROVE) { //SC = 1
                holder.imgLine.setImageDrawable(
                    ContextCompat.getDrawable(
                        holder.itemView.context!!,
                        R.drawable.ic_vertical_line
                    )
                )
            } else {
                holder.imgLine.setImageDrawable(
                    ContextCompat.getDrawable(
                        holder.itemView.context!!,
                        R.drawable.ic_parallel_line
                    )
                )
            }

            // The last row has nothing below it to connect to. With three rows, positions 0 and 1
            // show the line and position 2 hides it.
            if (position == arrayList.size - 1) { //last item
                holder.imgLine.visibility = View.GONE
            } else {
                holder.imgLine.visibility = View.VISIBLE
            }

        }

        // Any non-null actionBy counts as approved, and the buttons are hidden whatever
        // hasPermissionToApprove says.
        if (list.actionBy != null) { //approved
            holder.tvStatus.text = holder.itemView.context.getString(R.string.approved)
            holder.tvStatus.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.white))
            holder.tvStatus.setBackgroundResource(R.drawable.bg_dark_blue_13_radius)
            hideButtons(holder)
        } else { //pending
            holder.tvStatus.text = holder.itemView.context.getString(R.string.pending)
            holder.tvStatus.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.darkBlue))
            holder.tvStatus.setBackgroundResource(R.drawable.gray_bg_13dp_radius)

            // The sequential gate reads only arrayList[0]. With order 1 and three steps where step
            // 0 has no actionBy, rows 1 and 2 show the waiting label with no buttons. Once step 0
            // has actionBy, each later pending row falls through to the permission check.
            if ((approvalOrderType == 1) && (arrayList[0].actionBy == null) && (position != 0)) { //SC = 1 status
                holder.tvApprovalStatus.visibility = View.VISIBLE
                holder.tvApprovalStatus.text =
                    holder.itemView.context.getString(R.string.waiting_for_prior_approval)
                hideButtons(holder)
            } else {
                // The label is reset here as well, because this branch runs after the reset at the
                // top of the bind.
                holder.tvApprovalStatus.visibility = View.INVISIBLE
                // hasPermissionToApprove is nullable, and null is treated the same as false.
                if (list.hasPermissionToApprove == true) {
                    showButtons(holder)
                } else {
                    hideButtons(holder)
                }
            }
        }

        // These listeners are reattached on every bind. They pass no position, so the listener
        // learns only which button was tapped, not which row.
        holder.btnApprove.setOnClickListener {
            listener?.onActionClick(APPROVE_BUTTON_TYPE)
        }

        holder.btnReject.setOnClickListener {
            listener?.onActionClick(REJECT_BUTTON_TYPE)
        }

        // Runs for every row type. A null or empty name gives the avatar for "Unknown".
        setAssignedTo(list.value?.getString("name"), holder.avatar)
    }

    private fun hideButtons(holder: ApproversViewHolder) {
        holder.btnApprove.hide()
        holder.btnReject.hide()
    }

    private fun showButtons(holder: ApproversViewHolder) {
        holder.btnApprove.show()
        holder.btnReject.show()
    }

    /**
     * Does nothing unless value holds a "members" array. In that case neither show method runs,
     * and the name and avatar keep whatever this holder last displayed.
     */
    private fun handleTeam(holder: ApproversViewHolder, item: PendingApprovalList) {
        if (item.value.contains("members") && item.value["members"].isJsonArray) {
            val array = item.value["members"].asJsonArray
            // The row shows the current approver when any member's id matches the stored userID.
            var currentApprover = false
            for (member in array) {
                if (member.getString("id") == CyvalixUtil.getInstance().preference.userID) {
                    currentApprover = true
                }
            }
            if (currentApprover) {
                showCurrentApprover(holder, item)
            } else {
                showPendingApprover(holder, item)
            }
        }
    }

    /**
     * A user or role row counts as the current approver if its id matches the stored userID, or
     * its roleId matches the stored roleId. Both sides are compared as Longs.
     */
    private fun handleUserAndRole(holder: ApproversViewHolder, item: PendingApprovalList) {
        if (item.value != null && item.value!!.isJsonNull.not()) {
            val userID = item.value?.getString("id")?.toLong() == CyvalixUtil.getInstance().preference.userID.toLong()
            if(userID || item.value?.getString("roleId")?.toLong() == CyvalixUtil.getInstance().preference.roleId) {
                showCurrentApprover(holder, item)
            } else {
                showPendingApprover(holder, item)
            }
        } else {
            showPendingApprover(holder, item)
        }
    }

    /**
     * The name is trimmed before it is shortened, so leading or trailing spaces do not affect the
     * avatar text.
     */
    fun setAssignedTo(techName: String?, avatar: TextView) {
        if (techName.isNullOrEmpty()) {
            avatar.setContent(CyvalixListUtil.getTrimmedUserName("Unknown"))
        } else {
            avatar.setContent(CyvalixListUtil.getTrimmedUserName(techName.trim()))
        }
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * Swaps in new data and both flags in one call. The cast keeps the caller's list object
     * itself, so later changes to that list appear on the next bind.
     */
    fun addItems(
        list: List<PendingApprovalList>,
        approvalOrder: Int,
        approvalRule: Boolean,
        approvalProcess: String
    ) {
        this.arrayList = list as ArrayList<PendingApprovalList>
        this.approvalOrderType = approvalOrder
        this.approvalRule = approvalRule
        this.approvalProcess = approvalProcess
        // A full refresh is needed because approvalRule and approvalOrderType change how every row
        // is drawn, not just one.
        notifyDataSetChanged()
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun showPendingApprover(holder: ApproversViewHolder, item: PendingApprovalList) {
        when (item.type) {
            Constants.ApproverTypes.TENANT,
            Constants.ApproverTypes.VENDOR -> {
                // Uses the object's name when there is one. Otherwise it capitalises the type
                // text, so a type reading "vendor" becomes "Vendor".
                if (item.value != null && item.value?.isJsonObject == true) {
                    holder.tvName.text = item.value?.getString("name")
                } else {
                    holder.tvName.text = item.type.toString()
                        .substring(0, 1).uppercase() + item.type.toString().substring(1)
                        .lowercase()
                }
            }

            Constants.ApproverTypes.FIELD -> {
                if (item.value != null && item.value?.isJsonObject == true) {
                    val name = item.value?.getString("name").toString()
                    holder.tvName.text =
                        holder.itemView.context.resources.getString(R.string.field_approvers, name, "")
                } else if (item.value != null && item.value?.isJsonArray == true) {
                    // For an array, the row shows the first user's name plus a count of the
                    // others. With three users, the arguments are the first name and 2.
                    val name = item.value!!.asJsonArray?.get(0)?.getString("name")
                    holder.tvName.text = holder.itemView.context.resources.getString(
                        R.string.field_approvers,
                        name.toString(),
                        item.value?.asJsonArray?.let {
                            it.size() - 1
                        })
                }
            }

            else -> {
                holder.tvName.text = item.value?.getString("name")
            }
        }

        // Pending rows use semibold 14sp text and a dark-blue tinted circle. showCurrentApprover
        // sets bold 15sp text with circle_bg, and each bind sets these afresh because holders are
        // reused.
        val typeface =
            ResourcesCompat.getFont(holder.itemView.context, R.font.proxima_nova_semibold)
        holder.tvName.typeface = typeface
        holder.tvName.textSize = 14f

        holder.avatar.background = ContextCompat.getDrawable(
            holder.itemView.context,
            R.drawable.circle,
        )
        holder.avatar.background.setTint(
            ContextCompat.getColor(
                holder.itemView.context,
                R.color.darkBlue
            )
        )
    }

    /**
     * Field rows show the same field_approvers text as the pending style. Every other type is
     * labelled with approver_you around the value's name.
     */
    private fun showCurrentApprover(holder: ApproversViewHolder, item: PendingApprovalList) {
        if (item.type == Constants.ApproverTypes.FIELD) {
            if (item.value != null && item.value?.isJsonObject == true) {
                val name = item.value?.getString("name").toString()
                holder.tvName.text =
                    holder.itemView.context.resources.getString(R.string.field_approvers, name, "")
            } else {
                // Any value that is not a JSON object is read here as an array, using its first
                // user and the count of the rest.
                val name = item.value?.asJsonArray?.get(0)?.getString("name")
                holder.tvName.text = holder.itemView.context.resources.getString(
                    R.string.field_approvers,
                    name.toString(),
                    item.value?.asJsonArray?.let {
                        it.size() - 1
                    })
            }
        } else {
            holder.tvName.text = holder.itemView.context.resources.getString(
                R.string.approver_you, item.value?.getString("name")
            )
        }

        val typeface =
            ResourcesCompat.getFont(holder.itemView.context, R.font.proxima_nova_bold)
        holder.tvName.typeface = typeface
        holder.tvName.textSize = 15f

        holder.avatar.background = ContextCompat.getDrawable(
            holder.itemView.context,
            R.drawable.circle_bg
        )
    }

    /**
     * type is APPROVE_BUTTON_TYPE (1) or REJECT_BUTTON_TYPE (2).
     */
    interface OnApprovalActionListener {
        fun onActionClick(type: Int)
    }

}
