/*
 * A compound view that inflates the facility summary layout and fills its children through
 * property setters: text fields, a header image, and four lists (details, special availability,
 * amenities, attachments). Each setter writes to a child view found in init, so the setters only
 * work after init has bound those views. The details, special availability and attachment lists
 * start collapsed. Tapping a list's toggle flips that list's boolean, updates its icon or label,
 * and tells its adapter whether to show all rows. Hilt supplies the activity that the details
 * adapter is built with.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.facility

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.CyvalixListView
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.CyvalixKeyListAdapter
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.SummaryItem
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.facility.FacilityAmenitiesItemAdapter
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.facility.FacilityAmenitiesVH
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.facility.FacilityAmenityItem
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.facility.FacilityAttachmentItem
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.facility.FacilityAttachmentItemAdapter
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.facility.FacilityAttachmentVH
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.facility.TableItemAdapter
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.facility.TableRowItem
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.load
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class FacilitySummaryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : Hilt_FacilitySummaryView(context, attrs, defStyleAttr) {
    private val TAG: String = this::class.java.simpleName

    /**
     * Read when detailsListAdapter is constructed below, so it must already be injected at that
     * point.
     */
    @Inject lateinit var activity: FragmentActivity

    /**
     * Expanded state of the three collapsible lists; false means collapsed. Each click listener in
     * init flips its own flag and passes it to showAllRows.
     */
    private var showMoreBool = false
    private var showMoreSplAvlBool = false
    private var showMoreAttachments = false
    /**
     * Replaced in init by styleable attribute 2, or by an empty string when that attribute is
     * absent.
     */
    private var message = "No Items Found"

    private lateinit var container: ConstraintLayout
    private lateinit var tvID: TextView
    private lateinit var rvDetails: RecyclerView
    private lateinit var tvStatus: TextView
    private lateinit var tvName: TextView
    private lateinit var tvDesc: TextView
    private lateinit var tvLocation: TextView
    private lateinit var emptyTextView: TextView
    private lateinit var progressBar: ContentLoadingProgressBar
    private lateinit var facility_img: ImageView
    private lateinit var imgCardView: View

    private lateinit var showMoreBtn: ConstraintLayout
    private lateinit var showMore: ImageView

    private lateinit var showMoreSplAvlBtn: ConstraintLayout
    private lateinit var showMoreSplAvl: ImageView

    private lateinit var showMoreAttachmentsTxt: TextView

    private lateinit var emptyTextViewSplAvl: TextView
    private lateinit var recyclerViewSplAvl: RecyclerView

    private lateinit var attachmentCardView: CardView

    private val amenitiesListView: CyvalixListView<FacilityAmenityItem, FacilityAmenitiesVH>
    private val attachmentListView: CyvalixListView<FacilityAttachmentItem, FacilityAttachmentVH>

    val attachmentListAdapter = FacilityAttachmentItemAdapter()

    /**
     * -1 marks that no orientation has been applied yet; property initial values do not run the
     * custom setter.
     */
    var listOrientation: Int = -1
        set(orientation) {
            // Only 0 (HORIZONTAL) and 1 (VERTICAL) pass. Any other value, such as 2 or -1, leaves
            // both lists and the stored field unchanged.
            if ((orientation >= RecyclerView.HORIZONTAL) && (orientation < 2)) {
                (rvDetails.layoutManager as? LinearLayoutManager)?.let {
                    it.orientation = orientation
                    rvDetails.invalidate()
                    rvDetails.requestLayout()
                }

                (recyclerViewSplAvl.layoutManager as? LinearLayoutManager)?.let {
                    it.orientation = orientation
                    recyclerViewSplAvl.invalidate()
                    recyclerViewSplAvl.requestLayout()
                }

                field = orientation
            }
        }

    var showProgress: Boolean = false
        set(show) {
            // These are ContentLoadingProgressBar's own show and hide, which may delay the
            // visibility change.
            if (show) progressBar.show() else progressBar.hide()
            field = show
        }

    var detailsList: List<SummaryItem>? = ArrayList()
        set(list) {
            Log.d(TAG, " $list")
            // A null or empty list is not submitted, so the adapter keeps its previous rows while
            // the field still takes the new value.
            if (!list.isNullOrEmpty()) detailsListAdapter.submitList(list)
            // Checked after the submit so the button reflects the adapter's row count for the new
            // list.
            if (detailsListAdapter.areThereMoreRowsToShow) showMoreBtn.show() else showMoreBtn.hide()
            detailsListAdapter.notifyDataSetChanged()
            rvDetails.show()
            field = list
        }

    var splAvlList: List<TableRowItem>? = ArrayList()
        set(list) {
            splAvlListAdapter.submitList(list)
            splAvlListAdapter.notifyDataSetChanged()
            // Only an empty list shows the empty message. A null list takes the else branch and
            // keeps the list visible.
            if (list?.isEmpty() == true) showHideSplAvlList(false)
            else {
                showHideSplAvlList(true)
                if (splAvlListAdapter.areThereMoreRowsToShow) showMoreSplAvlBtn.show() else showMoreSplAvlBtn.hide()
            }

            field = list
        }

    /**
     * The initializer does not run this setter, so init binds the first adapter to rvDetails
     * itself. Assigning a new adapter later rebinds it.
     */
    var detailsListAdapter = CyvalixKeyListAdapter(activity = activity)
        set(adapter) {
            rvDetails.setAdapter(adapter)
            rvDetails.invalidate()
            rvDetails.requestLayout()
            field = adapter
        }

    var splAvlListAdapter = TableItemAdapter()
        set(adapter) {
            recyclerViewSplAvl.setAdapter(adapter)
            recyclerViewSplAvl.invalidate()
            recyclerViewSplAvl.requestLayout()
            field = adapter
        }

    fun setHeaderImage(previewUrl: String) {
        // previewUrl is appended to the stored base URL, e.g. a base ending in "/" plus
        // "files/1.png". loadImage below takes a full URL instead.
        facility_img.load(CyvalixUtil.instance.preference.baseUrl + previewUrl)
        facility_img.scaleType = ImageView.ScaleType.FIT_XY
        // The image card is only revealed here, once an image has been requested.
        imgCardView.show()
    }

    fun loadImage(url: String) {
        // The headers from CyvalixUtil go on the image request. The same file icon serves as both
        // placeholder and error image.
        Glide.with(facility_img)
            .load(GlideUrl(url) { CyvalixUtil.instance.headersMap })
            .fitCenter()
            .error(R.drawable.ic_default_file_icon)
            .placeholder(R.drawable.ic_default_file_icon)
            .into(facility_img)

        facility_img.invalidate()
        facility_img.requestLayout()
    }

    /**
     * Each text setter below writes its TextView first and stores the value afterwards. An empty
     * string clears the view.
     */
    var id: String = ""
        set(string) {
            tvID.text = string
            tvID.invalidate()
            tvID.requestLayout()
            field = string
        }

    var status: String = ""
        set(string) {
            tvStatus.text = string
            tvStatus.invalidate()
            tvStatus.requestLayout()
            field = string
        }

    var name: String = ""
        set(string) {
            tvName.text = string
            tvName.invalidate()
            tvName.requestLayout()
            field = string
        }


    var description: String = ""
        set(string) {
            tvDesc.text = string
            tvDesc.invalidate()
            tvDesc.requestLayout()
            field = string
        }

    var amenitiesList: List<FacilityAmenityItem>? = arrayListOf()
        set(list) {
            // Only an empty list hides the view. Null keeps it shown with no rows.
            if (list?.isEmpty() == true) amenitiesListView.hide()
            else amenitiesListView.show()
            // Null is passed on as an empty list.
            amenitiesListView.updateList(list.orEmpty())
            field = list
        }

    var showAttachments = true
        set(showAttachment) {
            // attachmentsList also shows and hides this card, so whichever of the two is set last
            // decides its visibility.
            if (showAttachment) attachmentCardView.setVisibility(View.VISIBLE)
            else attachmentCardView.setVisibility(View.GONE)
            field = showAttachment
            invalidate()
            requestLayout()
        }

    var attachmentsList: List<FacilityAttachmentItem>? = arrayListOf()
        set(list) {
            // An empty list hides the card and toggle without clearing the list view, so the
            // previous rows stay in the adapter. A null list takes the else branch and shows the
            // card with no rows.
            if (list?.isEmpty() == true) {
                attachmentCardView.hide()
                showMoreAttachmentsTxt.hide()
            }
            else {
                attachmentListView.updateList(list.orEmpty())
                attachmentCardView.show()
                // This reads attachmentListAdapter after the update; it is the adapter that init
                // attaches to attachmentListView.
                if (attachmentListAdapter.areThereMoreRowsToShow) showMoreAttachmentsTxt.show()
                else showMoreAttachmentsTxt.hide()
            }

            field = list
        }

    var location: String = ""
        set(string) {
            tvLocation.text = string
            tvLocation.invalidate()
            tvLocation.requestLayout()
            field = string
        }

    /**
     * hide() alone can leave the bar visible for a short while; setting GONE afterwards removes it
     * at once.
     */
    fun hideLoading() {
        progressBar.hide()
        progressBar.visibility = View.GONE
    }

    /**
     * Hiding also hides the show-more button. Showing leaves that button to the caller, as the
     * splAvlList setter does.
     */
    fun showHideSplAvlList(show: Boolean) {
        if (show) {
            emptyTextViewSplAvl.hide()
            recyclerViewSplAvl.show()
        }
        else {
            recyclerViewSplAvl.hide()
            showMoreSplAvlBtn.hide()
            emptyTextViewSplAvl.show()
        }
    }

    init {
        // Read the XML attributes and inflate the layout
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.CyvalixSummaryView, 0, 0)

        // The finally block recycles the TypedArray even if inflation or a view lookup throws.
        try {
            val inf = LayoutInflater.from(context)
            // With attachToRoot true the layout becomes children of this view, and the returned
            // view is this view.
            val view = inf.inflate(R.layout.layout_facility_summary, this, true)

            container = view.findViewById(R.id.mainContent)
            tvID = view.findViewById(R.id.tvID)
            rvDetails = view.findViewById(R.id.defaultItems)
            tvStatus = view.findViewById(R.id.tvStatus)
            tvName = view.findViewById(R.id.tvFacilityName)
            tvDesc = view.findViewById(R.id.tvFacilityDesc)
            tvLocation = view.findViewById(R.id.tvLocation)
            emptyTextView = view.findViewById(R.id.tvEmptyMessage)
            progressBar = view.findViewById(R.id.progressBar)
            facility_img = view.findViewById(R.id.facility_img)
            imgCardView = view.findViewById(R.id.imgCard)

            showMoreBtn = view.findViewById(R.id.showMoreBtn)
            showMore = view.findViewById(R.id.showMore)

            showMoreSplAvlBtn = view.findViewById(R.id.showMoreSplAvlBtn)
            showMoreSplAvl = view.findViewById(R.id.showMoreSplAvl)

            showMoreAttachmentsTxt = view.findViewById(R.id.tvLoadMoreAttachments)

            emptyTextViewSplAvl = view.findViewById(R.id.tvemptySplAvl)
            recyclerViewSplAvl = view.findViewById(R.id.splAvlItems)

            // Property initializers do not call the adapter setters, so the first adapters are
            // attached here.
            rvDetails.adapter = detailsListAdapter
            recyclerViewSplAvl.adapter = splAvlListAdapter

            attachmentCardView = view.findViewById(R.id.attachmentsCardView)
            amenitiesListView = view.findViewById(R.id.amenitiesListView)
            attachmentListView = view.findViewById(R.id.attachmentListView)

            // The indices are positions within R.styleable.CyvalixSummaryView, so reordering that
            // attribute set changes what is read. The setters called here use rvDetails,
            // recyclerViewSplAvl and progressBar, so this must stay after the findViewById calls.
            listOrientation = array.getInteger(1, RecyclerView.VERTICAL)
            showProgress = array.getBoolean(3, false)
            // A missing attribute yields an empty string rather than the default message.
            message = array.getString(2) ?: ""

            // Configure Amenities List view
            amenitiesListView.setListAdapter(FacilityAmenitiesItemAdapter())

            // Configure Attachment List view
            attachmentListView.setListAdapter(attachmentListAdapter)

            // Initially show only the first rows of each list.
            detailsListAdapter.showAllRows(false)
            splAvlListAdapter.showAllRows(false)
            attachmentListAdapter.showAllRows(false)

            // Each tap flips the state, mirrors the arrow icon and redraws the details list with
            // either all rows or the collapsed set.
            showMoreBtn.setOnClickListener {
                showMoreBool = !showMoreBool
                updateIcon(showMore, showMoreBool)
                detailsListAdapter.showAllRows(showMoreBool)
                detailsListAdapter.notifyDataSetChanged()
            }

            // Same toggle for the special availability list, using its own state and icon.
            showMoreSplAvlBtn.setOnClickListener {
                showMoreSplAvlBool = !showMoreSplAvlBool
                updateIcon(showMoreSplAvl, showMoreSplAvlBool)
                splAvlListAdapter.showAllRows(showMoreSplAvlBool)
                splAvlListAdapter.notifyDataSetChanged()
            }

            // The attachment toggle is a text label, not an icon. It reads "View Less" while
            // expanded and "View More" while collapsed.
            showMoreAttachmentsTxt.setOnClickListener {
                showMoreAttachments = !showMoreAttachments
                if (showMoreAttachments) showMoreAttachmentsTxt.text = "View Less"
                else showMoreAttachmentsTxt.text = "View More"

                attachmentListAdapter.showAllRows(showMoreAttachments)
                attachmentListAdapter.notifyDataSetChanged()
            }

            // Amenities scroll horizontally, attachments vertically
            amenitiesListView.setListOrientation(RecyclerView.HORIZONTAL)
            attachmentListView.setListOrientation(RecyclerView.VERTICAL)
        } finally {
            // The redraw is requested whether or not the setup above completed.
            invalidate()
            requestLayout()
            array.recycle()
        }
    }

    /**
     * Writes "Show Less" when all rows are shown and "Show More" otherwise.
     */
    private fun updateText(txtView: TextView, showAll: Boolean) {
        if (showAll) txtView.text = "Show Less"
        else txtView.text = "Show More"
    }

    /**
     * A scaleY of -1 mirrors the icon vertically, so an arrow pointing down points up while the
     * list is expanded. A null image is ignored.
     */
    private fun updateIcon(showMore: ImageView?, showAll: Boolean) {
        if (showAll) showMore?.scaleY = -1f
        else showMore?.scaleY = 1f
    }

    /**
     * Same show or hide rule as the detailsList setter applies to this button.
     */
    private fun showMoreBtnStatus(show: Boolean) {
        if (show) showMoreBtn.show()
        else showMoreBtn.hide()
    }
}
