/*
 * Shows a card of activity history: the init block inflates the card layout and keeps its list
 * view, and updateActivities turns a JSON array of activity records into ActivityHistoryItem rows
 * for that list. For each record, the timestamp is formatted in the organisation's time zone and
 * the author is looked up, first in the local database and then in portalUsers. The message is
 * built according to the activity type. portalUsers must be set before updateActivities is called,
 * because names are resolved while the rows are built.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixActivities

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.LayerDrawable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.core.content.res.ResourcesCompat

import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.auth.dataBase.DBInteraction
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.CyvalixListView
import com.cyvalix.mobile.cyvalixPortal.summary.ActivityHistoryAdapter
import com.cyvalix.mobile.cyvalixPortal.summary.ActivityHistoryItem
import com.cyvalix.mobile.cyvalixPortal.summary.ActivityHistoryVH
import com.google.gson.JsonArray

import java.text.SimpleDateFormat
import java.util.TimeZone

class CyvalixActivitiesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val TAG: String = "CyvalixActivitiesView"
    /**
     * flvActivities and activityHistoryList refer to the same inflated list. activityHistoryList
     * is the non-null alias that the other methods use.
     */
    var flvActivities: CyvalixListView<ActivityHistoryItem, ActivityHistoryVH>? = null
    lateinit var activityHistoryList: CyvalixListView<ActivityHistoryItem, ActivityHistoryVH>
    var progressBar: ProgressBar? = null
    /**
     * Fallback source for author names. It holds objects with "ouid" and "name", and is used only
     * when the local database has no matching user.
     */
    var portalUsers = JsonArray()

    init {

        // The TypedArray is recycled in the finally block, so it is released even if inflation
        // throws.
        val view = context.theme.obtainStyledAttributes(attrs, R.styleable.CyvalixActivitiesView, 0, 0)

        try {
            val mInflater: LayoutInflater = LayoutInflater.from(context)
            val rootView = mInflater.inflate(R.layout.layout_activities_card, this, true)

            flvActivities = rootView.findViewById(R.id.flvActivities)
            progressBar = rootView.findViewById(R.id.progressBar)
            // The !! throws if the layout lacks R.id.flvActivities. This leaves
            // activityHistoryList uninitialised.
            activityHistoryList = flvActivities!!

        } finally {
            invalidate()
            requestLayout()
            view.recycle()
        }
    }

    /**
     * Uses the list view's own progress bar, not this class's progressBar field.
     */
    fun showProgressIndication(){
        activityHistoryList.progressBar.show()
    }

    fun hideProgressIndication(){
        activityHistoryList.progressBar.hide()
    }

    fun updateActivities(jsonArray: JsonArray){
        val listActivities = mutableListOf<ActivityHistoryItem>()
        var pos = 0;
        // Only object entries count. For [obj, 5, obj, obj], objectCount is 3, and the objects get
        // pos 0, 1 and 2, so the third is treated as last.
        val objectCount = jsonArray.count { it.isJsonObject }
        jsonArray.asJsonArray.forEach {
            if(it.isJsonObject){

                // The value is read as epoch milliseconds. A non-numeric string throws
                // NumberFormatException.
                val time = it.getString("sysModifiedTime").toLong()
                val date = SimpleDateFormat("dd MMM yyyy")
                val timeInFormat = SimpleDateFormat("HH:mm")
                // Both formatters use the same organisation zone, so the date and the clock time
                // of a row always agree.
                date.timeZone = TimeZone.getTimeZone(CyvalixUtil.getInstance().preference.getOrgTimeZone() ?: "")
                timeInFormat.timeZone = TimeZone.getTimeZone(CyvalixUtil.getInstance().preference.getOrgTimeZone() ?: "")
                val img  = ImageView(context)
                val doneBy = it.get("doneBy").getString("ouid")
                // This is the middle-of-chain drawable, which is replaced below for the first and
                // last rows. With a single object, pos 0 wins and it gets the top drawable.
                var backgroundDrawable = context?.resources?.getDrawable(R.drawable.vertical_chain) as LayerDrawable

                val obtainedDate = date.format(time)
                val obtainedTime = timeInFormat.format(time)
                val type = it.getString("type").toInt()
                var doneName = ""
                // If the local database has no match, the whole portalUsers array is scanned. The
                // last matching entry wins because the loop never breaks. doneName stays "" if
                // nothing matches.
                val foundUserDetails = DBInteraction(context).getSelectedUser(doneBy.toLong())
                if (foundUserDetails != null){
                    doneName = foundUserDetails.name
                }else if (portalUsers.isJsonArray){
                    portalUsers.asJsonArray.forEach {
                        if(it.isJsonObject){
                            if (it.getString("ouid") == doneBy) {
                                doneName = it.getString("name")
                            }
                        }
                    }
                }
                // The first item takes the top chain drawable. The last is found by comparing pos
                // with the number of object entries.
                if (pos == 0){
                    backgroundDrawable = context?.resources?.getDrawable(R.drawable.vertical_chain_top) as LayerDrawable
                }else if (pos == objectCount - 1){
                    backgroundDrawable = context?.resources?.getDrawable(R.drawable.vertical_chain_last) as LayerDrawable
                }

                // Types 9 and 29 carry a comment, type 26 a status change
                val message = when(type){
                    // The bold message is followed by the info.Comment text in parentheses. A
                    // missing comment yields empty parentheses.
                    9,29 -> {
                        val comment = it.get("info")

                        customizeMessage(it.getString("message")).toString() + "(" + customizeActionVal(comment.getString("Comment")).toString() + ")"
                    }

                    // The text is built from info.oldValue and info.newValue, for example "Updated
                    // Status from Open to Closed".
                    26 -> {
                        val info = it.get("info")
                        val changed = TextUtils.concat("Updated Status from ", info.getString("oldValue"), " to ", info.getString("newValue"))
                        changed.toString()
                    }

                    else -> it.getString("message")
                }

                // doneName is passed twice, and pos and objectCount let each row know its place in
                // the chain.
                listActivities.add(ActivityHistoryItem(0L, obtainedDate, obtainedTime, doneName, doneName, message, pos, objectCount, backgroundDrawable))
                pos++
            }
        }
        Log.i(TAG, "updateActivities: $flvActivities")
        // A fresh adapter is set on every call before the list is replaced, so earlier rows are
        // not merged with the new ones.
        activityHistoryList.setListAdapter(ActivityHistoryAdapter())
        activityHistoryList.updateList(listActivities)
    }

    /**
     * Returns the whole message spanned as bold, in the resource_id colour.
     */
    private fun customizeMessage(message: String): SpannableString? {
        val res: Resources = context.resources
        val labelSpan = SpannableString(message)
        val typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.proxima_nova_bold), Typeface.BOLD)
        labelSpan.setSpan(StyleSpan(Typeface.BOLD), 0, message.length, 0)
        labelSpan.setSpan(ForegroundColorSpan(res.getColor(R.color.resource_id)), 0, message.length, 0)
        return labelSpan
    }

    /**
     * Same as customizeMessage, but bold italic in the resource_name colour.
     */
    private fun customizeAction(message: String): SpannableString? {
        val res: Resources = context.resources
        val labelSpan = SpannableString(message)
        val typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.proxima_nova_bold), Typeface.BOLD_ITALIC)
        labelSpan.setSpan(StyleSpan(Typeface.BOLD_ITALIC), 0, message.length, 0)
        labelSpan.setSpan(ForegroundColorSpan(res.getColor(R.color.resource_name)), 0, message.length, 0)
        return labelSpan
    }

    /**
     * A null message gives an empty SpannableString instead of null, so callers can concatenate it
     * directly.
     */
    private fun customizeActionVal(message: String?): SpannableString? {
        val res: Resources = context.resources
        var labelSpan = SpannableString("")
        if (message != null){
            labelSpan = SpannableString(message)
            labelSpan.setSpan(StyleSpan(Typeface.ITALIC), 0, message.length, 0)
            labelSpan.setSpan(ForegroundColorSpan(res.getColor(R.color.resource_id)), 0, message.length, 0)
        }
        return labelSpan
    }

}
