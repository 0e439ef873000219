/*
 * Shows an activity-history timeline for the current summary record, built as a chain of list
 * rows. Once the view exists, the fragment observes summaryData on the activity-scoped
 * SummaryViewModel. Each successful emission starts one coroutine: it fetches portal users,
 * fetches the activities for the summary's id, and turns each JSON object into an
 * ActivityHistoryItem with a date and a time, the matching user name, a chain drawable chosen by
 * position and a description. The list is then replaced in one step. Subclasses can override
 * getLayout and the customize* styling helpers.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.defaultSummary.fragments

import android.graphics.Typeface
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.base.BaseFragment
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.isNotEmptyOrNull
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.CyvalixListView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixActivities.CyvalixActivitiesView
import com.cyvalix.mobile.cyvalixPortal.list.baseList.AbstractListAdapter
import com.cyvalix.mobile.cyvalixPortal.summary.ActivityHistoryAdapter
import com.cyvalix.mobile.cyvalixPortal.summary.ActivityHistoryItem
import com.cyvalix.mobile.cyvalixPortal.summary.ActivityHistoryVH
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.cyvalix.mobile.cyvalixPortal.util.CustomTypefaceSpan
import com.google.gson.JsonArray
import com.google.gson.JsonParser

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.TimeZone

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class CommonModuleActivityFragment : BaseFragment() {
    /**
     * Scoped to the host activity, so this fragment reads the same summaryData instance as other
     * fragments in that activity.
     */
    private val summaryViewModel: SummaryViewModel by activityViewModels()
    lateinit var flvActivitiesV: CyvalixListView<ActivityHistoryItem, ActivityHistoryVH>
    /**
     * After onViewCreated this holds the same list view object as flvActivitiesV.
     */
    lateinit var activityHistoryList: CyvalixListView<ActivityHistoryItem, ActivityHistoryVH>
    lateinit var cyvalixActivitiesV: CyvalixActivitiesView
    /**
     * Starts empty and is replaced only when a portal-user fetch succeeds, so a failed fetch keeps
     * the users from the previous load.
     */
    private var portalUsers :JsonArray = JsonArray()
    /**
     * Holds the load in progress so that a newer summary emission can cancel it before starting
     * its own load.
     */
    private var loadJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated layout must contain a CyvalixActivitiesView with id wrActivities, because
        // onViewCreated looks it up.
        return inflater.inflate(getLayout(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true)
        cyvalixActivitiesV = view.findViewById(R.id.wrActivities)
        // The !! throws if the activities view has no inner list view at this point.
        flvActivitiesV = cyvalixActivitiesV.flvActivities!!
        activityHistoryList = flvActivitiesV

        activityHistoryList.setListAdapter(ActivityHistoryAdapter() as AbstractListAdapter<ActivityHistoryItem, ActivityHistoryVH>)


        // Tied to viewLifecycleOwner, so emissions stop once the view is destroyed and resume for
        // a recreated view.
        summaryViewModel.summaryData.observe(viewLifecycleOwner) {

            when (it) {
                is ResponseWrapper.Success -> {
                    // The "id" field of this parsed summary response selects which record's
                    // activities are fetched below.
                    val response = JsonParser.parseString(it.body.response)
                    val data = ArrayList<ActivityHistoryItem>()
                    // Cancelling first keeps two overlapping loads from both writing rows into the
                    // list.
                    loadJob?.cancel()
                    loadJob = viewLifecycleOwner.lifecycleScope.launch {
                        activityHistoryList.progressBar.show()
                        val portalUsersRes = summaryViewModel.getPortalUsers()
                        if(portalUsersRes is ResponseWrapper.Success) {
                            portalUsers = JsonParser.parseString((portalUsersRes.body).toString()).asJsonArray
                        }
                        val activityResponse = summaryViewModel.getActivities(response["id"].toString())
                        // Counts only the entries that were turned into rows, and each row records
                        // it as its position.
                        var i=0

                            Log.i("Activities", "onCreateView: "+activityResponse.size())
                            if (activityResponse.isJsonArray) {
                                val array = activityResponse.asJsonArray
                                for (a in array) {
                                    if (a.isJsonObject) {
                                        var ttime = a.getString("sysModifiedTime").toLong()
                                        // Fall back to "ttime" when no modified time is set
                                        if (ttime == (-1).toLong() && a.isNotEmptyOrNull("ttime")) {
                                            ttime = a.getLong("ttime")
                                        }
                                        // DateFormat.format accepts a Long as milliseconds since
                                        // the epoch, so ttime is read as epoch millis; for
                                        // example, 0 gives "01 Jan 1970" and "00:00" in GMT.
                                        var format1 = SimpleDateFormat("dd MMM yyyy")
                                        var format2 = SimpleDateFormat("HH:mm")
                                        var username =""
                                        // When orgTimeZone is null or is not a zone ID that
                                        // TimeZone recognises, getTimeZone returns GMT.
                                        format1.timeZone = TimeZone.getTimeZone(CyvalixUtil.getInstance().preference.orgTimeZone ?: "")
                                        format2.timeZone = TimeZone.getTimeZone(CyvalixUtil.getInstance().preference.orgTimeZone ?: "")

                                        val imgView = ImageView(context)
                                        val doneBy = a["doneBy"].getString("ouid")
                                        var res = context?.resources?.getDrawable(R.drawable.vertical_chain) as LayerDrawable

                                        val integerVal = a.getString("type").toInt()
                                        // Scans every portal user, so with duplicate ouids the
                                        // last match wins; with no match the name stays empty.
                                        if (portalUsers.isJsonArray) {
                                            portalUsers.asJsonArray.forEach {
                                                if (it.isJsonObject) {
                                                    if(it.getString("ouid") == doneBy) {
                                                        username = it.getString("name")
                                                    }
                                                }
                                            }
                                        }
                                        // The first row gets the top chain piece, the row at the
                                        // array's last index gets the closing piece, and every
                                        // other row keeps the middle piece. With three object
                                        // entries this gives top, middle, last. With a single
                                        // entry, i==0 is checked first, so that row gets the top
                                        // piece.
                                        if(i==0) {
                                            res = context?.resources?.getDrawable(R.drawable.vertical_chain_top) as LayerDrawable
                                        }
                                        else if(i==array.size()-1) {
                                            res = context?.resources?.getDrawable(R.drawable.vertical_chain_last) as LayerDrawable
                                        }
                                        val description = when {
                                            // For type 26 the text is built from info's oldValue
                                            // and newValue, for example "Updated Status from Open
                                            // to Closed".
                                            integerVal == 26 -> {
                                                val info = a["info"]
                                                TextUtils.concat("Updated Status from ", info.getString("oldValue"), " to ", info.getString("newValue")).toString()
                                            }

                                            // For types 9 and 29 the message is followed by info's
                                            // Comment in parentheses, so "Approved" with "ok"
                                            // becomes "Approved(ok)". A null Comment gives
                                            // "Approved()".
                                            integerVal == 9 || integerVal == 29 -> {
                                                TextUtils.concat(customizeMessage(a.getString("message")),
                                                        "(", customizeActionVal(a["info"].getString("Comment")), ")").toString()
                                            }

                                            else -> {
                                                a.getString("message")
                                            }
                                        }
                                        // The user name fills two fields, and the array size is
                                        // passed as the row total alongside the row's position.
                                        data.add(ActivityHistoryItem(0, format1.format(ttime), format2.format(ttime), username, username, description,i,array.size(), res))
                                        i++

                                    }
                                }
                                Log.i("Activities", "onCreateView: "+flvActivitiesV)
                                // The whole list is replaced in one call after every entry is
                                // built, then the progress bar started above is hidden.
                                activityHistoryList.updateList(data)
                                activityHistoryList.progressBar.hide()
                            }
                        }
                    }
                is ResponseWrapper.Error -> {

                }
                else -> {}
            }

        }
    }

    /**
     * Applies bold Proxima Nova and the resource_id colour across the whole message.
     * requireContext throws if the fragment is not attached.
     */
    open fun customizeMessage(message : String): SpannableString {
        val res = requireContext().resources
        val customizedMessage = SpannableString(message)
        val boldFont = Typeface.create(ResourcesCompat.getFont(requireContext(), R.font.proxima_nova_bold), Typeface.BOLD)
        customizedMessage.setSpan(CustomTypefaceSpan(boldFont), 0, message.length, 0)
        val blueColor = res.getColor(R.color.resource_id)
        customizedMessage.setSpan(ForegroundColorSpan(blueColor), 0, message.length, 0)
        return customizedMessage
    }

    /**
     * Same as customizeMessage except that it uses bold italic and the resource_name colour.
     */
    open fun customizeAction(message : String): SpannableString {
        val res = requireContext().resources
        val customizedMessage = SpannableString(message)
        val boldFont = Typeface.create(ResourcesCompat.getFont(requireContext(), R.font.proxima_nova_bold), Typeface.BOLD_ITALIC)
        customizedMessage.setSpan(CustomTypefaceSpan(boldFont), 0, message.length, 0)
        val blueColor = res.getColor(R.color.resource_name)
        customizedMessage.setSpan(ForegroundColorSpan(blueColor), 0, message.length, 0)
        return customizedMessage
    }

    /**
     * A null message gives an empty SpannableString with no spans. Otherwise the whole text is set
     * in italic in the resource_id colour.
     */
    open fun customizeActionVal(message : String?): SpannableString {
        val res = requireContext().resources
        var customizedMessage = SpannableString("")
        if(message!=null) {
            customizedMessage = SpannableString(message)
            customizedMessage.setSpan(StyleSpan(Typeface.ITALIC), 0, message.length, 0)

            val blueColor = res.getColor(R.color.resource_id)
            customizedMessage.setSpan(ForegroundColorSpan(blueColor), 0, message.length, 0)
        }
        return customizedMessage
    }


    /**
     * Subclasses override this to inflate another layout, which must still provide wrActivities.
     */
    open fun getLayout(): Int = R.layout.summary_activitytab_fragment

    override fun updateAnalyticsTracker() {
    }

}
