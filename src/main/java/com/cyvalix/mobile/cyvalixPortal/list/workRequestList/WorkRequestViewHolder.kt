/*
 * Binds a WorkRequestItem to a list row. Text fields are copied as given, and the creation time is
 * shown through CyvalixListUtil.dateDiffFormatter. Urgency is translated through
 * Constants.UrgencyTypes, status gets one of two colors, and the creator name drives an avatar
 * whose color and label come from CyvalixListUtil.
 */
package com.cyvalix.mobile.cyvalixPortal.list.workRequestList

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseViewHolder
import com.cyvalix.mobile.cyvalixPortal.util.setContent
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil

class WorkRequestViewHolder(view: View): BaseViewHolder<WorkRequestItem>(view) {

    private val workRequestSubject: TextView = view.findViewById(R.id.work_request_subject)
    private val workRequestTitle: TextView = view.findViewById(R.id.work_request_title)
    private val workRequestID: TextView = view.findViewById(R.id.work_request_id)
    private val workRequestTime: TextView = view.findViewById(R.id.work_request_time)
    private val workRequestUrgency: TextView = view.findViewById(R.id.work_request_urgency)
    private val workRequestStatus: TextView = view.findViewById(R.id.work_request_status)
    /**
     * Despite its id this is a TextView; setAssignedTo requires its background to be a
     * GradientDrawable.
     */
    private val workRequestCreator: TextView = view.findViewById(R.id.work_request_image)

    override fun map(item: WorkRequestItem) {

        setContent(workRequestSubject, item.work_request_subject)
        setContent(workRequestTitle, item.work_request_title)
        setContent(workRequestID, item.work_request_id)
        // work_request_time must hold a decimal integer; toLong throws NumberFormatException
        // otherwise, including on the empty default.
        val timeExtracted = item.work_request_time.toLong()
        setContent(workRequestTime, CyvalixListUtil.dateDiffFormatter(timeExtracted))

        // An empty urgency hides the view; the other branch makes it visible again so a hidden
        // state from an earlier item doesn't stay.
        if(TextUtils.isEmpty(item.work_request_urgency)){
            workRequestUrgency.visibility = View.GONE
        }
        else{
            workRequestUrgency.visibility = View.VISIBLE
            setContent(workRequestUrgency, Constants.UrgencyTypes.getUrgencyType(item.work_request_urgency))
        }
        // Exact matches on these three statuses get the first color; every other value, including
        // an empty one, gets the second.
        if(item.work_request_status == "Assigned" || item.work_request_status == "Work in Progress" || item.work_request_status == "Requested"){
            workRequestStatus.setTextColor(Color.parseColor("#31b277"))
            setContent(workRequestStatus, item.work_request_status)
        }
        else {
            workRequestStatus.setTextColor(Color.parseColor("#dc8620"))
            setContent(workRequestStatus, item.work_request_status)

        }
        setAssignedTo(item.work_request_creator)
    }

    /**
     * A non-empty name picks the color through getRandomBgColor, whose result Color.parseColor
     * must accept, and supplies the label. A null or empty name falls back to the accent color and
     * the label derived from "Unknown".
     */
    private fun setAssignedTo(techName: String?) {

        if(!techName.isNullOrEmpty()) {
            (workRequestCreator.background as GradientDrawable).setColor(
                Color.parseColor(
                    CyvalixListUtil.getRandomBgColor(
                        techName
                    )
                )
            )
            setContent(workRequestCreator, CyvalixListUtil.getTrimmedUserName(techName))
        }
        else {
            (workRequestCreator.background as GradientDrawable).setColor(
                ContextCompat.getColor(itemView.context, R.color.colorAccent))
            setContent(workRequestCreator, CyvalixListUtil.getTrimmedUserName("Unknown"))
        }
    }

}
