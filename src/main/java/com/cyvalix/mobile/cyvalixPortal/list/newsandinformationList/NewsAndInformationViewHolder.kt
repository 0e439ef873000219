/*
 * Binds one news post into a list row, showing the formatted post time, title, a collapsible
 * subject, an initials avatar, a coloured "shared a post with" line and an image grid of
 * attachments. The holder is reused across rows, so map() resets the expand state, the grid
 * decorations and visibility each time it is called. JSON strings on the item are parsed at bind
 * time to pick the sharing audience, count notes and build the attachment list. A comment click
 * routes through ModuleFragmentFactory to open the post by its id.
 */
package com.cyvalix.mobile.cyvalixPortal.list.newsandinformationList

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewWithViewGroup
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.util.DateFilterUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.adapters.GridSpacingItemDecoration
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.ImageItem
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.NewsAttachmentsAdapter
import com.cyvalix.mobile.cyvalixPortal.list.ModuleFragmentFactory
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseViewHolder
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.setContent
import com.cyvalix.mobile.cyvalixPortal.util.show

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the row's views, looked up once per inflated layout and reused for every item bound
 * through map().
 */
class NewsAndInformationViewHolder(view: View) : BaseViewHolder<NewsAndInformationListItem>(view) {
    val newsDate: TextView = view.findViewById(R.id.news_date)
    val newsTitle: TextView = view.findViewById(R.id.news_title)
    val newsSubject: TextView = view.findViewById(R.id.news_subject)
    val newsExpand: ImageView = view.findViewById(R.id.news_subject_iv)
    val newsTag: TextView = view.findViewById(R.id.news_avatar)
    val announcerName: TextView = view.findViewById(R.id.announcer_name)
    val imageListView: RecyclerView = view.findViewById(R.id.rv_news)
    val no_of_comments: TextView = view.findViewById(R.id.no_of_comments)
    val comment_button: LinearLayout = view.findViewById(R.id.linearCommentCustom)

    init {
        // Keeps layout transition animations inside the comment button from also animating its
        // parent views.
        comment_button.layoutTransition.setAnimateParentHierarchy(false)
    }

    override fun map(item: NewsAndInformationListItem) {
        // The date and the time are formatted separately, both in the organisation's time zone
        // from preferences, and joined as "<date> at <time>"; the time pattern comes from
        // DateFilterUtil with "hh:mm aa" passed as its default.
        val dateFormat = SimpleDateFormat("MMM-dd-yyyy", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone(CyvalixUtil.getInstance().preference.orgTimeZone ?: "")
        }
        val newsDateForm = dateFormat.format(item.news_date)
        val orgTimeFormatPattern = DateFilterUtil.getOrgTimeFormatPattern("hh:mm aa")
        val dateFormatTime = SimpleDateFormat(orgTimeFormatPattern, Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone(CyvalixUtil.getInstance().preference.orgTimeZone ?: "")
        }
        val newsDateTimeForm = dateFormatTime.format(item.news_date)

        newsDate.setContent("$newsDateForm at $newsDateTimeForm")
        newsTitle.setContent(item.news_title)

        // Only subjects longer than 80 characters get the expand arrow.
        if(item.news_subject.length > 80)
        {
            newsExpand.show()
        }else{
            newsExpand.hide()
        }
        // Resets the collapsed state on every bind, since a recycled holder may still be showing
        // an expanded subject from an earlier row.
        newsExpand.scaleY=1F
        newsSubject.maxLines=2
        // Toggles the subject between collapsed and expanded, flipping the arrow icon
        newsExpand.setOnClickListener{
            // The arrow's vertical scale doubles as the toggle state: 1 means collapsed at 2
            // lines, -1 means flipped and expanded to 20 lines.
            if(newsExpand.scaleY==1F){
                newsExpand.scaleY=-1F
                newsSubject.maxLines=20
            }else{
                newsExpand.scaleY=1F
                newsSubject.maxLines=2
            }
        }
        newsSubject.setContent(item.news_subject)
        setAssignedTo(item.news_name)

        // Defaults to "---" when the sharing JSON is empty or has null as its first element; a
        // JSONException from parsing or a missing "sharingType" key is printed and also leaves
        // this default.
        var sharingType = SpannableStringBuilder().append("---")
        var shareTypeString=""
        val sharingTypes=mutableListOf<String>()
        // The list is indexed so that sharingType N maps to index N-1: 1 gives tenant unit, 2
        // gives role, 4 gives building type; index 2 ("you") serves every other value, so 3 or 7
        // both show "you".
        sharingTypes.add(0,itemView.context.resources.getString(R.string.sharing_type,itemView.context.resources.getString(R.string.tenant_unit)))
        sharingTypes.add(1,itemView.context.resources.getString(R.string.sharing_type,itemView.context.resources.getString(R.string.role)))
        sharingTypes.add(2,itemView.context.resources.getString(R.string.you))
        sharingTypes.add(3,itemView.context.resources.getString(R.string.sharing_type,itemView.context.resources.getString(R.string.building_type)))
        try {
            val jArray = JSONArray(item.news_sharing_type)
            // Only the first element of the sharing array is read, and it is parsed again from its
            // string form as a JSONObject.
            if (!jArray.isNull(0))
            {
                shareTypeString = jArray.get(0).toString()
                val `object` = JSONObject(shareTypeString)
                val newstype = `object`.getInt("sharingType")
                if(newstype==1 || newstype ==2 || newstype==4)
                    sharingType = SpannableStringBuilder().append(sharingTypes[newstype - 1])
                else
                    sharingType = SpannableStringBuilder().append(sharingTypes[2])
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        var styledName = SpannableStringBuilder()
        // The colour span covers only the name's characters, so the appended " shared a post with
        // ..." text keeps the view's default colour.
        var nColor = ForegroundColorSpan(Color.parseColor("#191a45"))
        var nStart = styledName.length
        styledName.append(item.news_name)
        styledName.setSpan(nColor, nStart, styledName.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        styledName=styledName.append(" shared a post with ").append(sharingType)
        announcerName.text = styledName


        if(item.notes!="") {
            val jsonArray = JSONArray(item.notes)
            var n=0
            // The loop counts every entry, so n ends equal to jsonArray.length().
            for (i in 0 until jsonArray.length())
            {
                jsonArray.get(i)
                n++
            }
            no_of_comments.setContent(n.toString()+" COMMENTS")
        }else no_of_comments.visibility=View.GONE

        if(item.attachments!="") {
            val jsonArray = JSONArray(item.attachments)
            val arrayList = mutableListOf<ImageItem>()
            for (i in 0 until jsonArray.length()) {
                val attachment = JSONObject(jsonArray.get(i).toString())
                // Each preview URL is prefixed with the base URL from preferences, while the
                // content type and download URL are passed as stored.
                arrayList += ImageItem(CyvalixUtil.getInstance().preference.baseUrl!! + attachment.getString("previewUrl"), attachment.getString("contentType"), attachment.getString("downloadUrl"))
            }
            if (arrayList.size > 0){
                imageListView.visibility = View.VISIBLE
                // Column count is the attachment count capped at 3: two attachments give two
                // columns, five give three columns over two rows.
                imageListView.layoutManager = GridLayoutManager(itemView.context, if (arrayList.size < 3) arrayList.size else 3)
                imageListView.adapter = NewsAttachmentsAdapter(arrayList)
                // Existing decorations are cleared first because the recycled view keeps them
                // between binds, and each added spacing decoration would otherwise stack on the
                // previous ones.
                while (imageListView.itemDecorationCount > 0) imageListView.removeItemDecorationAt(0)
                imageListView.addItemDecoration(GridSpacingItemDecoration(if (arrayList.size < 3) arrayList.size else 3, 5, false))
            } else
                imageListView.visibility = View.GONE
        }
        else
            imageListView.visibility=View.GONE

        comment_button.visibility=View.GONE
        no_of_comments.visibility=View.GONE
        comment_button.setOnClickListener { onCommentClick(item) }
    }

    fun onCommentClick(item: NewsAndInformationListItem) {
        val viewWithViewGroup = ViewWithViewGroup("newsandinformation", "", "", "allnews")
        // The context is cast to Activity, and the navigator carries the "newsandinformation"
        // module name together with this post's id.
        ModuleFragmentFactory.onItemClickNews(itemView.context as Activity, Navigator(viewWithViewGroup.moduleName, item.id),false)
    }

    /**
     * Colours the avatar's GradientDrawable background from the name via CyvalixListUtil and shows
     * the trimmed name; a null or empty name gets the grey avatar colour and the trimmed "Unknown"
     * instead.
     */
    private fun setAssignedTo(techName: String?) {
        if (!techName.isNullOrEmpty()) {
            (newsTag.background as GradientDrawable).setColor(Color.parseColor(CyvalixListUtil.getRandomBgColor(techName)))
            newsTag.setContent(CyvalixListUtil.getTrimmedUserName(techName))
        } else {
            (newsTag.background as GradientDrawable).setColor(ContextCompat.getColor(itemView.context, R.color.avatar_grey))
            newsTag.setContent(CyvalixListUtil.getTrimmedUserName("Unknown"))
        }
    }

}
