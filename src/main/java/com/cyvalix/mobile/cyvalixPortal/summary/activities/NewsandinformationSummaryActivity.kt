/*
 * Shows a read-only summary of one news-and-information record. The activity binds its layout and
 * builds a SummaryViewModel from the Navigator extra. It then observes the view model's
 * summaryData; on success it parses the JSON body and fills in the date, title, description,
 * creator avatar and a "shared a post with" line. The record id parsed there is stored in a field
 * and reused by getAttachments, so attachments are requested only after a summary has arrived.
 * Attachments are shown in a grid of at most three columns, and an error response shows a
 * no-access dialog instead.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.activities

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.base.BaseActivity
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.util.DateFilterUtil
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getStringObject
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.CommentItem
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.adapters.GridSpacingItemDecoration
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.ImageItem
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.NewsAttachmentsAdapter
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments.CyvalixCommentView
import com.cyvalix.mobile.cyvalixPortal.databinding.NewsActivitySummaryBinding
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseItem
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.setContent
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Locale

@Suppress("UNCHECKED_CAST")
class NewsandinformationSummaryActivity<T : BaseItem> : BaseActivity(){

    lateinit var newsAndInformationViewBinding: NewsActivitySummaryBinding
    /**
     * Stays empty until a successful summary arrives; it is then sent as the record id in the
     * attachment request.
     */
    var id: String=""

    private lateinit var newsDate : TextView
    private lateinit var newsTitle : TextView
    private lateinit var newsSubject : TextView
    private lateinit var linearLayout: LinearLayout

    lateinit var fsnivPbV: ProgressBar
    var notesName = "newsandinformationnotes"
    /**
     * Sent with id and parentModuleName to name the attachment source in the view model request.
     */
    val attachmentName = "newsandinformationattachments"
    var parentModuleName:String=""
     var comments: List<CommentItem> = mutableListOf()
    lateinit var flnivCommentV: CyvalixCommentView
    lateinit var fsnivNewsAvatarTv : TextView
    lateinit var fsnivNewsRv  : RecyclerView
    private lateinit var announcerName : TextView





    /**
     * Sets this activity as lifecycle owner on the decor view and tags the content view with it
     * under the view-model-store-owner id. Views inside the layout that look these up through the
     * view tree can then find them. This must happen before the view is attached by super.
     */
    override fun setContentView(view: View?) {
        this.window.decorView.setViewTreeLifecycleOwner(this)
        view?.setTag(R.id.view_tree_view_model_store_owner, this)
        super.setContentView(view)
    }
    /**
     * Created on first access, which is in attachObservers. The factory gets the same Navigator
     * extra that onCreate reads, and using viewModelStore keeps one instance for this activity's
     * store.
     */
    val summaryViewModel by lazy {
        ViewModelProvider(
            viewModelStore, SummaryViewModel.SummaryVMFactory(intent.getParcelableExtra<Navigator>(KEY_NAVIGATOR))
        )[SummaryViewModel::class.java]
    }



    /**
     * Left empty, so the call in onCreate tracks nothing.
     */
    override fun updateAnalyticsTracker() {}

    /**
     * Up navigation goes through the same back handling as the toolbar icon.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }


    companion object {
        /**
         * Intent extra key under which callers must put the Navigator; it is read both by the view
         * model factory and in onCreate.
         */
        const val KEY_NAVIGATOR = "NAVIGATOR"

        private const val TAG = "SummaryActivity"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        newsAndInformationViewBinding = DataBindingUtil.setContentView(this, R.layout.news_activity_summary)
        fsnivPbV = newsAndInformationViewBinding.fsnivPb
        flnivCommentV = newsAndInformationViewBinding.commentView
        fsnivNewsAvatarTv = newsAndInformationViewBinding.fsnivNewsAvatar
        fsnivNewsRv = newsAndInformationViewBinding.fsnivRvNews


        // This calls the View overload overridden above, so the lifecycle and view-model tags get
        // attached. DataBindingUtil.setContentView goes through the layout-id overload, which
        // skips them.
        setContentView(newsAndInformationViewBinding.root)
        updateAnalyticsTracker()
        // The spinner is hidden only on a successful summary; on an error it stays visible behind
        // the dialog.
        fsnivPbV.show()

        val navigator  : Navigator? = intent.getParcelableExtra(KEY_NAVIGATOR)
        // Without a Navigator extra this becomes the text "null", because toString is called on a
        // nullable value.
        parentModuleName=navigator?.moduleName.toString()

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val titleTv = findViewById<TextView>(R.id.fsnivTitle)
        titleTv.text = "SUMMARY"
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        // Replaces the up icon; the click listener below sends taps back through onBackPressed.
        toolbar.navigationIcon = resources.getDrawable(R.drawable.ic_arrow_back_24)
        toolbar.setNavigationOnClickListener{ onBackPressed()}

        linearLayout = findViewById(R.id.fsnivLinear)
        newsDate=findViewById(R.id.fsniv_news_date)
        newsTitle=findViewById(R.id.fsniv_news_title)
        newsSubject=findViewById(R.id.fsniv_news_subject)
        announcerName=findViewById(R.id.fsniv_announcer_name)




     // Registered last, because the observer writes into the views found above.
     attachObservers()



    }

    /**
     * Handles each summaryData emission; Success fills the screen, Error shows a dialog, and other
     * states are ignored.
     */
    private fun attachObservers(){
        summaryViewModel.summaryData.observe(this) {
            when (it) {
                is ResponseWrapper.Success -> {
                    val jsonElement: JsonElement = JsonParser.parseString(it.body.response)
                    id = jsonElement.get("id").toString()

                    // The date uses the fixed month-day-year pattern, while the time uses whatever
                    // pattern DateFilterUtil returns when given "hh:mm aa". Both format the same
                    // sysCreatedTime millisecond value.
                    val formattedDate = SimpleDateFormat("MMM-dd-yyyy", Locale.getDefault())
                    val format = SimpleDateFormat(
                        DateFilterUtil.getOrgTimeFormatPattern("hh:mm aa"),
                        Locale.getDefault()
                    )
                    val date = formattedDate.format(jsonElement.getLong("sysCreatedTime"))
                    val time = format.format(jsonElement.getLong("sysCreatedTime"))
                    newsDate.setContent(date + " at " + time)
                    newsTitle.setContent(jsonElement.getString("title"))
                    newsSubject.setContent(jsonElement.getString("description"))
                    setAssignedTo(jsonElement.getStringObject("sysCreatedBy"))


                    // Stays "---" when the record has no sharing entries or parsing the first
                    // entry fails.
                    var statusStr= SpannableStringBuilder().append("---")
                    // Index order matters for the mapping below: 0 is tenant unit, 1 is role, 2 is
                    // "you" and 3 is building type.
                    val sharingType = ArrayList<String>()
                    sharingType.add(
                        0, resources.getString(
                            R.string.sharing_type, resources.getString(
                                R.string.tenant_unit
                            )
                        )
                    )
                    sharingType.add(
                        1, resources.getString(
                            R.string.sharing_type, resources.getString(
                                R.string.role
                            )
                        )
                    )
                    sharingType.add(2, resources.getString(R.string.you))
                    sharingType.add(
                        3, resources.getString(
                            R.string.sharing_type, resources.getString(
                                R.string.building_type
                            )
                        )
                    )

                    // Only the first sharing entry decides the text. Its sharingType is mapped
                    // through sharingType[type - 1], so 1 gives tenant unit, 2 gives role and 4
                    // gives building type. Any other value, such as 3, falls back to index 2, the
                    // "you" string.
                    try {
                        val sharing=jsonElement.asJsonObject.getAsJsonArray("newsandinformationsharing")
                        if (sharing != null && sharing.size() > 0) {
                            val recipientType = JSONObject(sharing[0].toString()).getInt("sharingType")
                            statusStr = when (recipientType) {
                                1 ->SpannableStringBuilder().append(sharingType[recipientType - 1])
                                2 ->SpannableStringBuilder().append(sharingType[recipientType - 1])
                                4 -> SpannableStringBuilder().append(sharingType[recipientType - 1])
                                else -> SpannableStringBuilder().append(sharingType[2])
                            }
                        }

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    var  announcerName=SpannableStringBuilder()
                    val colorView = Color.parseColor("#191a45")
                    val fcsViewColorSpan = ForegroundColorSpan(colorView)
                    val start1 = announcerName.length
                    announcerName.append(jsonElement.getStringObject("sysCreatedBy"))
                    // The builder starts empty, so start1 is 0 and only the creator name gets the
                    // colour. With INCLUSIVE_EXCLUSIVE, text appended after the span's end, such
                    // as " shared a post with ", keeps the default colour.
                    announcerName.setSpan(fcsViewColorSpan, start1, announcerName.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    announcerName.append(" shared a post with ").append(statusStr)



                    this.announcerName.text=announcerName
                    flnivCommentV.hide()
                    // Runs after id has been set from this response, which the attachment request
                    // depends on.
                    getAttachments()
                    fsnivPbV.hide()
                }

                is ResponseWrapper.Error -> {
                   val message=resources.getString(R.string.no_access_summary)
                    showAlertDialog(message,true,false)

                }
                else -> {}
            }
        }
    }

    /**
     * Requires the avatar background to be a GradientDrawable, or the cast throws. A non-empty
     * name picks a background colour from CyvalixListUtil and shows the trimmed name. A null or
     * empty name gets the grey colour and the trimmed form of "Unknown".
     */
    private fun setAssignedTo(techName: String?) {

        when (techName.isNullOrEmpty()) {
            false -> {
                (fsnivNewsAvatarTv.background as GradientDrawable).apply {
                    setColor(Color.parseColor(CyvalixListUtil.getRandomBgColor(techName)))
                }
                fsnivNewsAvatarTv.setContent(CyvalixListUtil.getTrimmedUserName(techName), false)
            }

            true -> {
                (fsnivNewsAvatarTv.background as GradientDrawable).apply {
                    setColor(ContextCompat.getColor(this@NewsandinformationSummaryActivity, R.color.avatar_grey))
                }

                fsnivNewsAvatarTv.setContent(
                    CyvalixListUtil.getTrimmedUserName("Unknown"), false,
                )
            }
        }
    }
    private fun getAttachments(){
        // Runs in lifecycleScope, so the request is cancelled if the activity is destroyed before
        // it returns.
        lifecycleScope.launch{
           summaryViewModel.getAttachments(attachmentName,id,parentModuleName).also {
               when (it) {
                   is ResponseWrapper.Success -> {

                       val jsonObject = JsonParser.parseString(it.body.string()).asJsonObject
                       Log.i(TAG, "getAttachments: $jsonObject")
                       // Only JsonObject elements become items, and other entries are skipped.
                       // Each preview URL is the stored base URL followed by the relative
                       // previewUrl, and a null base URL throws at the !! operator.
                       val attachments = jsonObject.getAsJsonArray("attachments")
                       val list = mutableListOf<ImageItem>()
                       if (attachments.isJsonArray) {
                           attachments.asJsonArray.forEach {
                               if (it is JsonObject) {
                                   list += ImageItem(
                                       previewURL = CyvalixUtil.getInstance().preference.baseUrl!! + it.getString(
                                           "previewUrl"
                                       ), type = it.getString("contentType"), downloadURL = it.getString("downloadUrl")
                                   )
                               }
                           }
                       }

                       if (list.size > 0) {
                           // The column count is the item count capped at 3: two attachments give
                           // two columns, and five give three columns.
                           val size = if (list.size < 3) {
                               list.size
                           } else {
                               3
                           }
                           fsnivNewsRv.layoutManager = GridLayoutManager(this@NewsandinformationSummaryActivity,size)
                           fsnivNewsRv.adapter = NewsAttachmentsAdapter(list)
                           // Decoration is added once per successful call, with the same column
                           // count as the layout manager and a spacing value of 5.
                           fsnivNewsRv.addItemDecoration(GridSpacingItemDecoration(size, 5, false))
                       } else{
                           // An empty attachment list hides the grid. Non-success responses leave
                           // the grid untouched.
                           fsnivNewsRv.visibility=View.GONE}
                   }
                   else -> {}
               }
           }
       }
   }

}
