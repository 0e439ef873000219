/*
 * Binds one CustomDefaultItem to a service request row that shows subject, serial number, status,
 * description, urgency, creation time, an avatar and a row of chips for optional values. The
 * constructor looks up every child view once. map then writes all of them on each call and resets
 * colors, visibility and chips, so nothing from an earlier item bound to this holder remains. The
 * time is formatted in the organisation time zone read from CyvalixUtil preferences.
 */
package com.cyvalix.mobile.cyvalixPortal.list.servicerequestlist

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseViewHolder
import com.cyvalix.mobile.cyvalixPortal.list.customDefaultList.CustomDefaultItem
import com.cyvalix.mobile.cyvalixPortal.util.setContent
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil

import java.text.SimpleDateFormat
import java.util.TimeZone

class ServiceRequestViewHolder(view: View) : BaseViewHolder<CustomDefaultItem>(view) {
    private val srSubject: TextView = view.findViewById(R.id.tvField3)
    private val srSerialNo: TextView = view.findViewById(R.id.tvField1)
    private val srStatus: TextView = view.findViewById(R.id.tvField2)
    /**
     * Typed as a TextView despite its id; setAssignedTo casts its background to GradientDrawable,
     * so the layout must give it one.
     */
    private val srRequesterAvatar: TextView = view.findViewById(R.id.ivTopIcon)
    private val srCreatedTime: TextView = view.findViewById(R.id.tvField4)
    private val srUrgency: TextView = view.findViewById(R.id.tvField5)
    private val srDesc: TextView = view.findViewById(R.id.tvField6)
    private val chipGroup : LinearLayout = view.findViewById(R.id.chipGroup)


    override fun map(item: CustomDefaultItem) {
        Log.d("ServiceRequestViewHolder", "map: $item")
        setContent(srSubject, item.field3)
        setContent(srSerialNo, item.field1)
        // Only the exact string "Closed" gets the red resource; any other status, including an
        // empty one, gets the status green resource.
        if (item.field2 == "Closed")
            srStatus.setTextColor(itemView.context.resources.getColor(R.color.red))

        else
            srStatus.setTextColor(itemView.context.resources.getColor(R.color.green_status))
        setContent(srStatus, item.field2)
        // Only an exactly empty description hides the view; both branches set visibility so a
        // hidden state from an earlier item doesn't persist.
        if (item.desc == "") srDesc.visibility = View.GONE
        else {
            setContent(srDesc, item.desc)
            srDesc.visibility = View.VISIBLE
        }
        setAssignedTo(item.nameTag)
        setContent(srUrgency, item.urgency)
        Log.i("ServiceRequestViewHolder", "map: ${item.field4}")
        // field4 is treated as epoch milliseconds; zero or negative shows an empty time instead of
        // a date near 1970.
        if (item.field4 > 0) {
            val epochTime: Long = item.field4
            val simpleDateFormat =
                SimpleDateFormat("MMM-dd-yyyy HH:mm:ss")
            val timeZone = CyvalixUtil.getInstance().getPreference().orgTimeZone
            // A null preference becomes "", and TimeZone.getTimeZone falls back to GMT for an
            // unknown ID, so 86400000 would show as Jan-02-1970 00:00:00 under an English default
            // locale.
            simpleDateFormat.timeZone = TimeZone.getTimeZone(timeZone ?: "")
            val resultdate = simpleDateFormat.format(epochTime)
            setContent(srCreatedTime, resultdate)
        } else {
            setContent(srCreatedTime, "")
        }

        chipGroup.removeAllViews() // Clear previous views
        item.optionalList?.forEach { optionalValue ->
            // Inflate your chip layout
            Log.d("ServiceRequestViewHolder", "onBindViewHolder: optional values ${optionalValue}")
            val inflater = LayoutInflater.from(itemView.context!!)
            // attachToRoot is false so the chip takes chipGroup's layout params but is added
            // explicitly, one per optional value in list order; a null list leaves the group
            // empty.
            val chipLayout = inflater.inflate(R.layout.chip_layot, chipGroup, false)
            chipLayout.findViewById<TextView>(R.id.tvChipContent).text = optionalValue
            // Add your chip layout to the ChipGroup
            chipGroup.addView(chipLayout)
        }
    }

    /**
     * A non-empty name picks the background through getRandomBgColor, whose result
     * Color.parseColor must accept or it throws IllegalArgumentException, and also supplies the
     * label. A null or empty name uses the accent color and the label derived from "Unknown".
     */
    private fun setAssignedTo(techName : String?) {
        if(!techName.isNullOrEmpty()){
            (srRequesterAvatar.background as GradientDrawable).setColor(
                Color.parseColor(
                    CyvalixListUtil.getRandomBgColor(
                        techName
                    )
                )
            )
            setContent(srRequesterAvatar, CyvalixListUtil.getTrimmedUserName(techName))
        }
        else {
            (srRequesterAvatar.background as GradientDrawable).setColor(
                ContextCompat.getColor(itemView.context, R.color.colorAccent)
            )
            setContent(srRequesterAvatar, CyvalixListUtil.getTrimmedUserName("Unknown"))
        }
    }
}
