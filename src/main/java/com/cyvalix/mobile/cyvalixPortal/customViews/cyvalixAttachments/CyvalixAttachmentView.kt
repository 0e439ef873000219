/*
 * Inflates an attachment card and fills its single list view from either a JSON array of
 * attachment objects or a list of email-thread attachments. Each update method maps its input to
 * list items, installs a new image adapter built with the injected activity, and hides the
 * progress bar that showProgress shows. The summary and service-request variants also flatten the
 * card and restyle or hide the surrounding parts. Taps on the add-attachment row go to the
 * listener's file chooser.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixAttachments

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.FragmentActivity
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.CyvalixListView
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.CyvalixListImageAdapter
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.CyvalixViewHolder
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.ImageItem
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.SRAttachmentItem
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments.CyvalixCommentsAttachmentListener
import com.cyvalix.mobile.cyvalixPortal.serviceRequest.AttachmentItem
import com.cyvalix.mobile.cyvalixPortal.serviceRequest.EmailThread
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class CyvalixAttachmentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    Hilt_CyvalixAttachmentView(context, attrs, defStyleAttr) {

    /**
     * Read only when the update methods build their adapters.
     */
    @Inject
    lateinit var activity: FragmentActivity

    private lateinit var cyvalixAttachmentView: CardView
    private lateinit var cyvalixAttachmentDivider: View
    private lateinit var cyvalixAttachmentListView: CyvalixListView<ImageItem, CyvalixViewHolder<ImageItem>>
    /**
     * This field and the other two typed list fields are aliases of cyvalixAttachmentListView,
     * assigned only inside the matching update method; reading one before that method runs throws.
     */
    private lateinit var srAttachmentListView: CyvalixListView<SRAttachmentItem, CyvalixViewHolder<SRAttachmentItem>>
    private lateinit var summaryAttachmentListView: CyvalixListView<AttachmentItem, CyvalixViewHolder<AttachmentItem>>
    private lateinit var cyvalixProgressAttachment: ContentLoadingProgressBar
    private lateinit var imageListView: CyvalixListView<ImageItem, CyvalixViewHolder<ImageItem>>
    private lateinit var addAttachmentLL: LinearLayout

    var listener: CyvalixCommentsAttachmentListener? = null


    /**
     * The initializer sets the backing field without running this setter, so the row's first
     * visibility comes from the layout. updateSummaryAttachments hides the row without touching
     * this field, so it can still read true afterwards.
     */
    var showAddAttachment: Boolean = true
        set(value) {
            if (value) {
                addAttachmentLL.visibility = View.VISIBLE
            } else {
                addAttachmentLL.visibility = View.GONE
            }
            field = value
            invalidate()
            requestLayout()
        }

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs,
            R.styleable.CyvalixAttachmentView,
            0, 0)

        try {
            // inflate the attachment layout
            val inflater = LayoutInflater.from(context)
            // Because attachToRoot is true, the layout becomes a child of this view, and the
            // lookups below search that inflated tree.
            val listing = inflater.inflate(R.layout.layout_attachment, this, true)
            cyvalixAttachmentListView =
                listing.findViewById(R.id.cyvalixAttachmentListView)
            cyvalixAttachmentView = listing.findViewById(R.id.cyvalixAttachmentView)
            cyvalixAttachmentDivider = listing.findViewById(R.id.cyvalixAttachmentDivider)
            cyvalixProgressAttachment =
                listing.findViewById(R.id.cyvalixProgressAttachment)
            addAttachmentLL = listing.findViewById(R.id.addAttachment)
            // This needs a layout transition on the row, or layoutTransition is null and the call
            // throws. With this setting, changes to the row animate without also animating the
            // parent containers.
            addAttachmentLL.layoutTransition.setAnimateParentHierarchy(false)

            addAttachmentLL.setOnClickListener {
                // With no listener set, taps do nothing.
                listener?.showFileChooser()
            }
        } finally {
            invalidate()
            requestLayout()
            // Recycled in finally so the typed array is released even if inflation or a lookup
            // throws.
            typedArray.recycle()
        }
    }


    /**
     * Elements that are not JSON objects are skipped, so an array holding two objects and one null
     * yields two items; an empty array yields an empty list.
     */
    fun updateAttachments(response: JsonArray) {
        val imageList = mutableListOf<ImageItem>()
        response.asJsonArray.forEach {
            if (it is JsonObject) {
                // Logs every object at info level, including its URLs.
                Log.i("TAG", "updateAttachments: "+it)
                val item = ImageItem(
                    thumbnailUrl = it.getString("previewUrl"),
                    contentType = it.getString("contentType"),
                    url = it.getString("downloadUrl"),
                    fileName = it.getString("fileName")
                )
                imageList.add(item)
            }
        }

        // All three update methods drive the same cyvalixAttachmentListView, and each installs a
        // fresh adapter, so the latest call decides the item type shown.
        imageListView = cyvalixAttachmentListView
        val adapter = CyvalixListImageAdapter<ImageItem>(activity = activity)
        imageListView.setListAdapter(adapter)
        imageListView.setListOrientation(1)
        imageListView.updateList(imageList)
        // Ends any spinner started by showProgress once the list is filled.
        cyvalixProgressAttachment.hide()
    }

    fun showProgress() {
        cyvalixProgressAttachment.show()
    }

    fun hideProgress() {
        cyvalixProgressAttachment.hide()
    }

    /**
     * Copies each email-thread attachment field by field into an AttachmentItem; an empty input
     * leaves the list empty.
     */
    fun updateSummaryAttachments(array: ArrayList<EmailThread.AttachmentsList>) {
        val srFileList = mutableListOf<AttachmentItem>()
        if (array.isNotEmpty()) {
            array.forEach {
                val item = AttachmentItem(
                    fileFileName = it.fileFileName,
                    fileUrl = it.fileUrl,
                    fileDownloadUrl = it.fileDownloadUrl,
                    fileContentType = it.fileContentType
                )
                srFileList.add(item)
            }
        }

        // the same list view is reused for summary attachments
        @Suppress("UNCHECKED_CAST")
        summaryAttachmentListView =
            cyvalixAttachmentListView as CyvalixListView<AttachmentItem, CyvalixViewHolder<AttachmentItem>>
        // The unchecked cast above always succeeds at runtime because generic types are erased, so
        // a mismatch could only show up later, when the adapter handles the items.
        val adapter = CyvalixListImageAdapter<AttachmentItem>(activity = activity)
        summaryAttachmentListView.setListAdapter(adapter)
        summaryAttachmentListView.setListOrientation(1)
        summaryAttachmentListView.updateList(srFileList)
        cyvalixProgressAttachment.hide()
        // Flattens the card with no elevation and square corners, hides the add row, and clears
        // the list title.
        cyvalixAttachmentView.elevation = 0f
        cyvalixAttachmentView.radius = 0f
        addAttachmentLL.visibility = View.GONE
        cyvalixAttachmentListView.setTitle("")
    }

    /**
     * Parses like updateAttachments but builds SRAttachmentItem values, then strips the card's
     * styling and margins.
     */
    fun updateSRAttachments(response: JsonArray) {
        val srFileList = mutableListOf<SRAttachmentItem>()
        response.asJsonArray.forEach {
            if (it is JsonObject) {
                val item = SRAttachmentItem(
                    thumbnailUrl = it.getString("previewUrl"),
                    contentType = it.getString("contentType"),
                    url = it.getString("downloadUrl"),
                    fileName = it.getString("fileName")
                )
                srFileList.add(item)
            }
        }

        // the same list view is reused for service request attachments
        @Suppress("UNCHECKED_CAST")
        srAttachmentListView =
            cyvalixAttachmentListView as CyvalixListView<SRAttachmentItem, CyvalixViewHolder<SRAttachmentItem>>
        val adapter = CyvalixListImageAdapter<SRAttachmentItem>(activity = activity)
        srAttachmentListView.setListAdapter(adapter)
        srAttachmentListView.setListOrientation(1)
        srAttachmentListView.updateList(srFileList)
        cyvalixProgressAttachment.hide()
        cyvalixAttachmentView.elevation = 0f
        cyvalixAttachmentView.radius = 0f
        // This cast throws ClassCastException if the parent gives the card layout params that are
        // not margin params.
        val layoutParams = cyvalixAttachmentView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(0,0,0,0)
        // The params are assigned back so the view requests a new layout with the zeroed margins.
        cyvalixAttachmentView.layoutParams = layoutParams
        val layoutParams1 = cyvalixAttachmentListView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams1.setMargins(0,0,0,0)
        cyvalixAttachmentListView.layoutParams = layoutParams1
        // Restyles the list's title and margins through CyvalixListView's own setters.
        cyvalixAttachmentListView.setTitleSize(16f)
        cyvalixAttachmentListView.setHideTitle(View.GONE)
        cyvalixAttachmentListView.setNoMargins(0)
    }

}
