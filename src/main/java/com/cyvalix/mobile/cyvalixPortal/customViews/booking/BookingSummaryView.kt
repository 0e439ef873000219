/*
 * Shows one booking's summary as a compound view. The view inflates its layout into itself and
 * looks up every child view in init. Each public property setter then pushes its value straight
 * into those child views. Three TableItemAdapter lists (slot cost, internal attendees and external
 * attendees) each swap between their rows and an empty-message text, and the two attendee lists
 * also start collapsed behind a View More/View Less toggle. The lateinit views must be assigned
 * before any setter runs, which is why init finds every view before it applies the styled
 * attributes through those same setters.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.booking

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.CyvalixListView
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.CyvalixSummaryVH
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.SummaryItem
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.facility.FacilityAttachmentItem
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.facility.FacilityAttachmentItemAdapter
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.facility.FacilityAttachmentVH
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.facility.TableItemAdapter
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.facility.TableRowItem
import com.cyvalix.mobile.cyvalixPortal.list.baseList.AbstractListAdapter
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.setContent
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil

/**
 * A LinearLayout that becomes the parent of the inflated booking summary layout, so every child
 * view lives directly inside this instance.
 */
class BookingSummaryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val TAG = "BookingSummaryView"
    private lateinit var container: ConstraintLayout
    private lateinit var intAttendeesLayout: View
    private lateinit var extAttendeesLayout: View
    private lateinit var rvCost: RecyclerView
    private lateinit var rvInternalAttendees: RecyclerView
    private lateinit var rvExternalAttendees: RecyclerView

    private var message        : String  = "No Items Found"

    /**
     * Accepts only 0 or 1, the LinearLayoutManager horizontal and vertical constants. Any other
     * value is ignored and the stored value stays as it was, so setting 2 after construction
     * leaves the earlier value. Each of the three lists is reoriented only if its layout manager
     * is a LinearLayoutManager; a list with no such manager is skipped, but the field is still
     * updated.
     */
    var listOrientation: Int = -1
        set(value) {
            if (value >= 0 && value < 2) {
                rvCost.apply {
                    if (layoutManager is LinearLayoutManager) {
                        (layoutManager as LinearLayoutManager).orientation = value
                        invalidate()
                        requestLayout()
                    }
                }
                rvInternalAttendees.apply {
                    if (layoutManager is LinearLayoutManager) {
                        (layoutManager as LinearLayoutManager).orientation = value
                        invalidate()
                        requestLayout()
                    }
                }
                rvExternalAttendees.apply {
                    if (layoutManager is LinearLayoutManager) {
                        (layoutManager as LinearLayoutManager).orientation = value
                        invalidate()
                        requestLayout()
                    }
                }
                field = value
            }
        }

    /**
     * ContentLoadingProgressBar has its own show() and hide() members, and Kotlin picks those over
     * same-named extension functions. So this setter uses the bar's delayed show/hide rather than
     * setting visibility directly.
     */
    var showProgress   : Boolean = false
        set(value) {
            if (value) {
                progressBar.show()
            } else {
                progressBar.hide()
            }
            field = value
        }

    // True hides the content and shows the empty message; false restores the content
    var showEmptyMessage: Boolean = false
        set(value) {
            if (value) {
                container.hide()
                emptyTextView.show()
            } else {
                emptyTextView.hide()
                container.show()
            }
            invalidate()
            requestLayout()
            field = value
        }

    /**
     * Only toggles the slot cost label; the cost list and its empty message are driven separately
     * by costList.
     */
    var isChargeable : Boolean = false
        set(value) {
            if (value) {
                slotCostTv.visibility = View.VISIBLE
            } else {
                slotCostTv.visibility = View.GONE
            }
            field = value
        }

    /**
     * Only a non-null empty list counts as empty. A null value falls into the else branch, so
     * submitting null shows the (now blank) cost list instead of the empty message.
     */
    var costList: MutableList<TableRowItem>? = mutableListOf()
        set(value) {
            field = value
            // The list is submitted before visibility is chosen, so the adapter already holds the
            // new rows when the list is shown.
            rvCostAdapter.submitList(value)
            if (value != null && value.isEmpty()) {
                showHideSlotCostInfo(false)
            } else {
                showHideSlotCostInfo(true)
            }
        }

    /**
     * An empty list hides the rows and the View More link and shows the empty message. Otherwise
     * the link appears only if the adapter, queried right after submitList, reports rows beyond
     * what it currently displays.
     */
    var internalAttendeesList: MutableList<TableRowItem>? = mutableListOf()
        set(value) {
            field = value
            rvInternalAttendeesListAdapter.submitList(value)
            if (value != null && value.isEmpty()) {
                showHideIntAttendees(false)
            } else {
                showHideIntAttendees(true)
                if (rvInternalAttendeesListAdapter.areThereMoreRowsToShow) {
                    showMoreIA.show()
                } else {
                    showMoreIA.hide()
                }
            }
        }

    /**
     * Mirrors internalAttendeesList for the external attendee list and its own View More link.
     */
    var rvExternalAttendeesList: MutableList<TableRowItem>? = mutableListOf()
        set(value) {
            field = value
            rvExternalAttendeesAdapter.submitList(value)
            if (value != null && value.isEmpty()) {
                showHideExtAttendees(false)
            } else {
                showHideExtAttendees(true)
                if (rvExternalAttendeesAdapter.areThereMoreRowsToShow) {
                    showMoreEA.show()
                } else {
                    showMoreEA.hide()
                }
            }
        }

    /**
     * A property initializer writes the backing field without calling the custom setter, so these
     * defaults never touch the lateinit RecyclerViews. The initial adapters are attached
     * explicitly in init instead, and only later reassignments go through the setter.
     */
    private var rvInternalAttendeesListAdapter: TableItemAdapter = TableItemAdapter()
        set(value) {
            rvInternalAttendees.apply {
                adapter = value
                invalidate()
                requestLayout()
            }
            field = value
        }
    private var rvExternalAttendeesAdapter: TableItemAdapter = TableItemAdapter()
        set(value) {
            rvExternalAttendees.apply {
                adapter = value
                invalidate()
                requestLayout()
            }
            field = value
        }
    private var rvCostAdapter: TableItemAdapter = TableItemAdapter()
        set(value) {
            rvCost.apply {
                adapter = value
                invalidate()
                requestLayout()
            }
            field = value
        }

    // data
    private var showAllIntAttendees = false
    /**
     * Expanded state of each attendee list. Both start false, matching the showAllRows(false)
     * calls in init, and each is flipped by its View More click.
     */
    private var showAllExtAttendees = false

    var facilityName = ""
        set(value) {
            tv_facilityName.apply {
                text = value
                invalidate()
                requestLayout()
            }
            field = value
        }

    var bookedOnDate = ""
        set(value) {
            tv_bookedOnDate.apply {
                text = value
                invalidate()
                requestLayout()
            }
            field = value
        }

    /**
     * Besides the name text, this refreshes the booked-by avatar's color and initials through
     * setAssignedTo.
     */
    var bookedByName = ""
        set(value) {
            tv_bookedByName.text = value
            setAssignedTo(value)
            invalidate()
            requestLayout()
            field = value
        }

    var bookedForDate = ""
        set(value) {
            tv_bookedForDate.apply {
                text = value
                invalidate()
                requestLayout()
            }
            field = value
        }

    /**
     * Chooses singular or plural from the exact string: "1" gives "1 Member", while "0" or "3"
     * give "0 Members" and "3 Members". An empty value leaves whatever text was shown before,
     * because the text is not cleared.
     */
    var noOfAttendees = ""
        set(value) {
            tv_noOfAttendees.apply {
                if (!TextUtils.isEmpty(value)) {
                    text = if (value == "1") "$value Member" else "$value Members"
                }
                invalidate()
                requestLayout()
            }
            field = value
        }

    /**
     * An empty cost hides the label with GONE, so it takes no space in the layout.
     */
    var bookingCost = ""
        set(value) {
            tv_bookingCost.apply {
                text = value
                visibility = if (TextUtils.isEmpty(value)) View.GONE else View.VISIBLE
                invalidate()
                requestLayout()
            }
            field = value
        }

    /**
     * An empty status hides the label but keeps its previous text, which reappears on the next
     * non-empty assignment.
     */
    var status = ""
        set(value) {
            tv_booking_status.apply {
                if (value.isNotEmpty()) {
                    text = value
                    show()
                } else {
                    hide()
                }
                invalidate()
                requestLayout()
            }
            field = value
        }

    /**
     * A null list reaches the attachment view as an empty list via orEmpty, while the field itself
     * keeps the null.
     */
    var attachmentsList: MutableList<FacilityAttachmentItem>? = mutableListOf()
        set(value) {
            attachmentListView.updateList(value.orEmpty())
            field = value
        }

    // initialize ViewList
    private lateinit var attachmentsCardView: CardView
    private lateinit var attachmentListView: CyvalixListView<FacilityAttachmentItem, FacilityAttachmentVH>
    /**
     * Controls only the card's visibility; it is independent of whether attachmentsList holds any
     * items.
     */
    var showAttachments: Boolean = false
        set(value) {
            if (value) {
                attachmentsCardView.visibility = View.VISIBLE
            } else {
                attachmentsCardView.visibility = View.GONE
            }
            field = value
        }

    // initialize views
    private lateinit var tv_facilityName: TextView
    private lateinit var tv_bookedOnDate: TextView
    private lateinit var tv_booking_status: TextView
    private lateinit var bookedByAvatarTv: TextView
    private lateinit var tv_bookedByName: TextView
    private lateinit var tv_bookedForDate: TextView
    private lateinit var tv_noOfAttendees: TextView
    private lateinit var tv_bookingCost: TextView
    private lateinit var emptyTextView: TextView
    private lateinit var emptyTextIA: TextView
    private lateinit var emptyTextEA: TextView
    private lateinit var emptyTextSlotInfo: TextView
    private lateinit var progressBar: ContentLoadingProgressBar
    private lateinit var showMoreIA: TextView
    private lateinit var showMoreEA: TextView
    private lateinit var slotCostTv: TextView

    /**
     * The attributes come from the CyvalixSummaryView styleable and are read by index. The
     * TypedArray is recycled in finally, so it is released even if a view lookup throws.
     */
    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.CyvalixSummaryView, 0, 0).apply {
            try {
                val layoutInflator = LayoutInflater.from(context)
                // Inflating with attachToRoot set to true returns this view itself, so every
                // following findViewById searches the children of this instance.
                val view = layoutInflator.inflate(R.layout.layout_booking_summary, this@BookingSummaryView, true)
                this@BookingSummaryView.container = view.findViewById(R.id.mainContent)
                this@BookingSummaryView.intAttendeesLayout = view.findViewById(R.id.internalAttCard)
                this@BookingSummaryView.extAttendeesLayout = view.findViewById(R.id.externalAttCard)
                this@BookingSummaryView.rvCost = view.findViewById(R.id.rvCost)
                this@BookingSummaryView.rvInternalAttendees = view.findViewById(R.id.rvInternalAttendees)
                this@BookingSummaryView.rvExternalAttendees = view.findViewById(R.id.rvExternalAttendees)

                this@BookingSummaryView.attachmentsCardView = view.findViewById(R.id.attachmentsCardView)
                this@BookingSummaryView.attachmentListView = view.findViewById(R.id.attachmentListView)

                this@BookingSummaryView.tv_facilityName = view.findViewById(R.id.facility_name)
                this@BookingSummaryView.tv_bookedOnDate = view.findViewById(R.id.bookedDate)
                this@BookingSummaryView.tv_booking_status = view.findViewById(R.id.booking_status)
                this@BookingSummaryView.bookedByAvatarTv = view.findViewById(R.id.booked_by_avatar)
                this@BookingSummaryView.tv_bookedByName = view.findViewById(R.id.bookedByName)
                this@BookingSummaryView.tv_bookedForDate = view.findViewById(R.id.bookingDate)
                this@BookingSummaryView.tv_noOfAttendees = view.findViewById(R.id.attendiesNo)
                this@BookingSummaryView.tv_bookingCost = view.findViewById(R.id.booking_cost)
                emptyTextView = view.findViewById(R.id.tvEmptyMessage)
                emptyTextIA = view.findViewById(R.id.tvEmptyMessageIA)
                emptyTextEA = view.findViewById(R.id.tvEmptyMessageEA)
                emptyTextSlotInfo = view.findViewById(R.id.tvEmptyMessageSlot)
                progressBar = view.findViewById(R.id.progressBar)
                showMoreIA = view.findViewById(R.id.tvShowMoreIA)
                showMoreIA.tag = false // Show less clicked
                showMoreEA = view.findViewById(R.id.tvShowMoreEA)
                showMoreEA.tag = false
                slotCostTv = view.findViewById(R.id.slotCostTxt)

                rvCost.adapter = rvCostAdapter
                rvInternalAttendees.adapter = rvInternalAttendeesListAdapter
                rvExternalAttendees.adapter = rvExternalAttendeesAdapter

                // Both attendee lists start collapsed, in step with the false flags and the View
                // More links.
                rvInternalAttendeesListAdapter.showAllRows(false)
                rvExternalAttendeesAdapter.showAllRows(false)

                // Each click flips the flag, relabels the link to match the new state, and changes
                // how many rows the adapter exposes. notifyDataSetChanged then rebinds the list
                // because its row count changes. The first click sets the flag true and shows
                // "View Less".
                showMoreIA.setOnClickListener {
                    showAllIntAttendees = !showAllIntAttendees
                    updateText(showMoreIA, showAllIntAttendees)
                    rvInternalAttendeesListAdapter.showAllRows(showAllIntAttendees)
                    rvInternalAttendeesListAdapter.notifyDataSetChanged()
                }

                showMoreEA.setOnClickListener {
                    showAllExtAttendees = !showAllExtAttendees
                    updateText(showMoreEA, showAllExtAttendees)
                    rvExternalAttendeesAdapter.showAllRows(showAllExtAttendees)
                    rvExternalAttendeesAdapter.notifyDataSetChanged()
                }

                // Index 1 of the CyvalixSummaryView styleable. The fallback of 1 makes the lists
                // vertical when the attribute is absent.
                this@BookingSummaryView.listOrientation = getInteger(1, 1)

                // This runs the showProgress setter, which needs progressBar, so it must stay
                // after the view lookups above; attribute index 3 defaults to hidden.
                this@BookingSummaryView.showProgress = getBoolean(3, false)

                // Attribute index 2 is stored here, or an empty string if it is absent.
                this@BookingSummaryView.message = getString(2) ?: ""
                // The empty message is replaced only when the attribute is present; otherwise the
                // layout's own text stays.
                getString(2)?.let { emptyTextView.text = it }

                // Orientation 1 makes the attachment list vertical.
                attachmentListView.setListAdapter(FacilityAttachmentItemAdapter())

                // set required values
                attachmentListView.setListOrientation(1)


            } finally {
                invalidate()
                requestLayout()
                recycle()
            }
        }
    }

    /**
     * Called after the flag flips, so the label names the action a further click would take.
     */
    private fun updateText(txtView: TextView, showAll: Boolean) {
        txtView.text = if (showAll) {
            "View Less"
        } else {
            "View More"
        }
    }

    /**
     * A null adapter counts as size 0, so the cost list is hidden both when there is no adapter
     * and when its list is empty.
     */
    private fun process(adapter: AbstractListAdapter<SummaryItem, CyvalixSummaryVH>?) {
        if ((adapter?.currentList?.size ?: 0) <= 0) {
            rvCost.hide()
        } else {
            rvCost.show()
        }
    }

    /**
     * On a ContentLoadingProgressBar, hide() can postpone hiding to keep a minimum display time,
     * so setting GONE directly removes the bar at once.
     */
    fun hideLoading() {
        progressBar.hide()
        progressBar.visibility = View.GONE
    }

    /**
     * Hiding also hides the View More link, but showing does not bring it back; the external list
     * setter decides that from the adapter's row count.
     */
    fun showHideExtAttendees(show: Boolean) {
        if (show) {
            emptyTextEA.hide()
            rvExternalAttendees.show()
        } else {
            rvExternalAttendees.hide()
            showMoreEA.hide()
            emptyTextEA.show()
        }
    }

    /**
     * Same rule as the external list: the View More link is re-shown only by the internal list
     * setter.
     */
    fun showHideIntAttendees(show: Boolean) {
        if (show) {
            emptyTextIA.hide()
            rvInternalAttendees.show()
        } else {
            rvInternalAttendees.hide()
            showMoreIA.hide()
            emptyTextIA.show()
        }
    }

    /**
     * The cost list has no View More link, so only the rows and the empty message are swapped.
     */
    fun showHideSlotCostInfo(show: Boolean) {
        if (show) {
            emptyTextSlotInfo.hide()
            rvCost.show()
        } else {
            rvCost.hide()
            emptyTextSlotInfo.show()
        }
    }


    /**
     * The avatar background must be a GradientDrawable, or the cast throws. An empty name gets the
     * accent color and initials for "Unknown". Any other name gets a color string from
     * getRandomBgColor, which Color.parseColor must be able to parse, or it throws
     * IllegalArgumentException.
     */
    private fun setAssignedTo(techName: String?) {
        if (techName.isNullOrEmpty()) {
            (bookedByAvatarTv.background as GradientDrawable).setColor(
                ContextCompat.getColor(context, R.color.colorAccent)
            )
            bookedByAvatarTv.setContent(CyvalixListUtil.getTrimmedUserName("Unknown"))
        } else {
            (bookedByAvatarTv.background as GradientDrawable).setColor(
                Color.parseColor(
                    CyvalixListUtil.getRandomBgColor(techName)
                )
            )
            bookedByAvatarTv.setContent(CyvalixListUtil.getTrimmedUserName(techName))
        }
    }
}
