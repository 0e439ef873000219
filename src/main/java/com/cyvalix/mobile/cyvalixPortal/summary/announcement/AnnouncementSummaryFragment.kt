/*
 * Shows an announcement. The card view is built in code and added to the inflated root, and the
 * fragment reads the SummaryViewModel owned by the host activity. It observes summaryData, fills
 * the card from a successful record and then fetches the record's attachments to fill the image
 * slider. refresh asks the view model to load the summary again, and the same observer handles the
 * new value.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.announcement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getStringObject
import com.cyvalix.mobile.cyvalixCore.util.isNotEmptyOrNull
import com.cyvalix.mobile.cyvalixPortal.customViews.CyvalixSummaryAnnouncementView
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.ImageItem
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixApprovals.CyvalixApprovalCardView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixStateFlow.CyvalixStateflowView
import com.cyvalix.mobile.cyvalixPortal.databinding.AnnouncementFragmentSummaryBinding
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Summary of an announcement: the announcement card filled from the activity's summary, with its
 * image attachments in the slider. An announcement has no state flow and no approval.
 */
@AndroidEntryPoint
class AnnouncementSummaryFragment : Hilt_AnnouncementSummaryFragment() {

    /**
     * Assigned in onCreateView; refresh called before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var announcementView: CyvalixSummaryAnnouncementView

    /**
     * Scoped to the host activity, so the activity and this fragment read the same summary.
     */
    private val summaryViewModel: SummaryViewModel by activityViewModels()

    /**
     * With no navigator, this falls back to an empty module name and id 0.
     */
    private val data: Navigator
        get() = summaryViewModel.navigator ?: Navigator("", 0)

    /**
     * Stays -1 until a successful summary arrives; loadImages and the "#id" label read it.
     */
    override var id: Long = -1L

    /**
     * Reads always return the navigator's module; an assigned value is stored but never read back.
     */
    override var parentModuleName: String = ""
        get() = data.moduleName

    override val stateflowView: CyvalixStateflowView? = null

    override fun getApprovalView(): CyvalixApprovalCardView? = null

    override fun refresh() {
        // Progress shows until the observer receives the next summary value.
        announcementView.showProgress = true
        summaryViewModel.getSummary()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = AnnouncementFragmentSummaryBinding.inflate(inflater, container, false)
        // The card is added as the last child of the root, whose cast fails if the root is not a
        // ViewGroup.
        announcementView = CyvalixSummaryAnnouncementView(requireContext())
        (binding.root as ViewGroup).addView(announcementView)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        announcementView.showProgress = true
        updateAnalyticsTracker()
        // Tied to viewLifecycleOwner, so the observer goes away with the view and is not
        // duplicated when the view is recreated.
        summaryViewModel.summaryData.observe(viewLifecycleOwner) {
            // Progress is hidden for both success and failure.
            announcementView.showProgress = false
            if (it is ResponseWrapper.Success) {
                val record = JsonParser.parseString(it.body.response)
                // For example, id 42 becomes the label "#42".
                id = record.getLong("id")
                // Dates are shown in the organisation's time zone.
                val format = SimpleDateFormat("MMM-dd-yyyy", Locale.getDefault())
                // A missing organisation time zone becomes "", which TimeZone.getTimeZone resolves
                // to GMT.
                format.timeZone = TimeZone.getTimeZone(CyvalixUtil.getInstance().preference.orgTimeZone ?: "")
                announcementView.id = "#$id"
                announcementView.primaryField = record.getString("title")
                announcementView.primaryDescField = record.getString("longDescription")
                // Lookup fields may be absent from the record, which leaves their line empty.
                announcementView.createdBy = record.lookupName("sysCreatedBy", "name")
                announcementView.category = record.lookupName("category", "displayName")
                // The long value is treated as epoch milliseconds; when the field is empty, the
                // previous text is left as it was.
                if (record.isNotEmptyOrNull("sysCreatedTime")) announcementView.createdOn = format.format(record.getLong("sysCreatedTime"))
                if (record.isNotEmptyOrNull("expiryDate")) announcementView.expiresOn = format.format(record.getLong("expiryDate"))
                announcementView.hideLoading()
                // Images are fetched only after a successful summary, once per success, so each
                // refresh fetches them again.
                loadImages()
            } else {
                announcementView.showEmptyMessage = true
            }
        }
    }

    /**
     * Gives "" when the key is missing or empty; otherwise it reads subKey from that object.
     */
    private fun JsonElement.lookupName(key: String, subKey: String): String =
        if (isNotEmptyOrNull(key)) getStringObject(key, subKey) else ""

    /**
     * The announcement's image attachments become the slider's pages.
     */
    private fun loadImages() {
        // lifecycleScope belongs to the fragment, not its view, so the request can finish after
        // the view is gone.
        lifecycleScope.launch {
            // The attachment module is the record's module with "attachments" appended, for
            // example "x" becomes "xattachments".
            val response = summaryViewModel.getAttachments("${data.moduleName}attachments", id.toString(), data.moduleName)
            if (response is ResponseWrapper.Success) {
                val json = JsonParser.parseString(response.body.string())
                val images = mutableListOf<ImageItem>()
                // A missing key or a non-array value gives an empty list.
                if (json.isNotEmptyOrNull("attachments") && json["attachments"].isJsonArray) {
                    json["attachments"].asJsonArray.forEach { attachment ->
                        if (attachment is JsonObject && attachment.getString("contentType").contains("image")) {
                            // The preview path is prefixed with the stored base URL; the download
                            // URL is used as given.
                            images += ImageItem(
                                previewURL = CyvalixUtil.getInstance().preference.baseUrl + attachment.getString("previewUrl"),
                                type = attachment.getString("contentType"),
                                downloadURL = attachment.getString("downloadUrl")
                            )
                        }
                    }
                }
                // An empty result leaves the slider's current images in place.
                if (images.isNotEmpty()) announcementView.sliderImageList = images
            }
        }
    }

    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("announcement.Summary")
    }

    companion object {
        /**
         * Takes no arguments, because the module and id come from the activity's view model.
         */
        fun newInstance() = AnnouncementSummaryFragment()
    }
}
