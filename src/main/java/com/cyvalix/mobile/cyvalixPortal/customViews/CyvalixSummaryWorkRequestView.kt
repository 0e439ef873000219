/*
 * Binds one work request's details into an inflated card layout. Each public property setter
 * pushes its value into one or more child views, asks for a redraw and relayout, and then stores
 * the value. Construction inflates the layout, looks up every child view, attaches the row
 * adapter, wires the show-more toggle and applies styled attributes, so view-touching setters
 * depend on the init block having run. Rows flow through the list property, addItem, removeItem or
 * removeAll into the adapter, whose current rows are what getItems returns. The requester and
 * assigner sections each pair a name, an initials avatar and a phone number whose visibility is
 * derived from the number value.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.CyvalixKeyListAdapter
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.CyvalixSummaryVH
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.SummaryItem
import com.cyvalix.mobile.cyvalixPortal.list.baseList.AbstractListAdapter
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.setContent
import com.cyvalix.mobile.cyvalixPortal.util.show
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Construction goes through the Hilt-generated base class, and JvmOverloads lets the view be
 * inflated from XML with or without a style attribute.
 */
@AndroidEntryPoint
class CyvalixSummaryWorkRequestView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_CyvalixSummaryWorkRequestView(context, attrs, defStyleAttr) {

    /**
     * The activity is handed to the default row adapter built in the listAdapter initializer, so
     * it has to be available when that initializer runs.
     */
    @Inject
    lateinit var activity: FragmentActivity

    /**
     * True sets both the number and its icon to GONE, so they leave the layout rather than only
     * turning invisible. The assignerNumber setter usually drives this flag.
     */
    var hideAssignerPhone: Boolean = false
        set(value) {
            if (value.equals(true)) {
                tvAssignerNumber.setVisibility(View.GONE)
                assignerPhoneIcon.setVisibility(View.GONE)
            } else {
                tvAssignerNumber.setVisibility(View.VISIBLE)
                assignerPhoneIcon.setVisibility(View.VISIBLE)
            }
            invalidateLayout()
            field = value
        }

    /**
     * Same rule as hideAssignerPhone for the requester side. The requesterNumber setter sets it to
     * true for an empty string or "---".
     */
    var hideRequesterPhone: Boolean = false
        set(value) {
            if (value.equals(true)) {
                tvRequesterNumber.setVisibility(View.GONE)
                requesterPhoneIcon.setVisibility(View.GONE)
            } else {
                tvRequesterNumber.setVisibility(View.VISIBLE)
                requesterPhoneIcon.setVisibility(View.VISIBLE)
            }
            invalidateLayout()
            field = value
        }
    /**
     * Only the assigned card's own layout is refreshed here, not the whole view.
     */
    var showAssigned: Boolean = false
        set(value) {
            if (value.equals(true)) {
                assignedCard.setVisibility(View.VISIBLE)
            } else {
                assignedCard.setVisibility(View.GONE)
            }
            assignedCard.invalidate()
            assignedCard.requestLayout()
            field = value
        }

    /**
     * The mapping is inverse: true hides the main container and false shows it, because the flag
     * names the message state, not the container.
     */
    var showEmptyMessage: Boolean = false
        set(value) {
            if (value) container.hide() else container.show()
            invalidateLayout()
            field = value
        }
    /**
     * Whether all rows are expanded. The show-more button flips it, and every list assignment
     * reapplies it, so the expanded state survives new data.
     */
    private var showMoreBool: Boolean = false
    /**
     * ContentLoadingProgressBar.show and hide may delay appearing or disappearing, so very short
     * loads do not flash the bar.
     */
    var showProgress: Boolean = false
        set(value) {
            if (value)
                progressBar.show()
            else progressBar.hide()
            field = value
        }
    private var message: String = "No Items Found"
    /**
     * Only 0 or 1 are accepted, matching LinearLayoutManager HORIZONTAL and VERTICAL. For example,
     * 2 or -1 returns early and leaves the field unchanged. With any other kind of layout manager
     * the value is stored, but nothing changes on screen.
     */
    var listOrientation: Int = -1
        set(value) {
            if (value < 0 || value >= 2) return

            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                layoutManager.orientation = value
                recyclerView.invalidate()
                recyclerView.requestLayout()
            }
            field = value
        }
    private val TAG = "CyvalixSummaryView"
    /**
     * The setter submits the rows, applies the current expand state, shows the button only while
     * the adapter reports more rows to show, and then forces a full rebind.
     */
    var list: List<SummaryItem>? = arrayListOf()
        set(value) {
            Log.d(TAG, " $value")
            // A null value is not submitted, so the adapter keeps the rows it already had. An
            // empty list clears them.
            if (value != null)
                listAdapter.submitList(value)
            listAdapter.showAllRows(showMoreBool)
            if (listAdapter.areThereMoreRowsToShow) {
                showMoreBtn.show()
                listAdapter.showAllRows(showMoreBool)
            } else showMoreBtn.hide()
            // A full rebind follows so the rows reflect the expand state as well as the submitted
            // data.
            listAdapter.notifyDataSetChanged()
            field = value
        }

    /**
     * getItems and the list setter always go through the adapter held here. Replacing it attaches
     * the new adapter to the RecyclerView, and later list operations act on that adapter's rows.
     */
    var listAdapter: CyvalixKeyListAdapter =
        CyvalixKeyListAdapter(activity = activity)
        set(value) {
            recyclerView.adapter = value
            recyclerView.invalidate()
            recyclerView.requestLayout()
            field = value
        }

    /**
     * The plain text setters from here on follow one pattern: write the text, request a redraw and
     * relayout, then store the value.
     */
    var id: String = ""
        set(value) {
            tvID.setText(value)
            tvID.invalidate()
            tvID.requestLayout()
            field = value
        }

    var status: String = ""
        set(value) {
            tvStatus.setText(value)
            tvStatus.invalidate()
            tvStatus.requestLayout()
            field = value
        }
    var priority: String = ""
        set(value) {
            tvPriority.setText(value)
            tvPriority.invalidate()
            tvPriority.requestLayout()
            field = value
        }
    var time: String = ""
        set(value) {
            tvTime.setText(value)
            tvTime.invalidate()
            tvTime.requestLayout()
            field = value
        }
    var location: String = ""
        set(value) {
            tvLocation.setText(value)
            tvLocation.invalidate()
            tvLocation.requestLayout()
            field = value
        }
    /**
     * Setting the requester name also rebuilds the requester avatar from that name. Whichever of
     * requester or requesterIcon is set last therefore decides the avatar.
     */
    var requester: String = ""
        set(value) {
            tvRequester.setText(value)
            tvRequester.invalidate()
            tvRequester.requestLayout()
            setRequestedBy(value)
            tvRequesterIcon.invalidate()
            tvRequesterIcon.requestLayout()
            field = value
        }
    var requesterMail: String = ""
        set(value) {
            tvRequesterMail.setText(value)
            tvRequesterMail.invalidate()
            tvRequesterMail.requestLayout()
            field = value
        }
    /**
     * Changes the avatar only; the requester name text is left untouched.
     */
    var requesterIcon: String = ""
        set(value) {
            setRequestedBy(value)
            tvRequesterIcon.invalidate()
            tvRequesterIcon.requestLayout()
            field = value
        }
    /**
     * An empty string or "---" hides the phone row and leaves the stored field at its previous
     * value. For example, setting "12345" and then "---" hides the row while requesterNumber still
     * reads "12345".
     */
    var requesterNumber: String = ""
        set(value) {
            if (value != "" && value != "---") {
                hideRequesterPhone = false
                tvRequesterNumber.setText(value)
                tvRequesterNumber.invalidate()
                tvRequesterNumber.requestLayout()
                field = value
            } else hideRequesterPhone = true

        }

    /**
     * Unlike requester, this only sets the name text; the assigner avatar comes from assignerIcon
     * alone.
     */
    var assigner: String = ""
        set(value) {
            tvAssigner.setText(value)
            tvAssigner.invalidate()
            tvAssigner.requestLayout()
            field = value
        }
    var assignerTeam: String = ""
        set(value) {
            tvAssignerTeam.setText(value)
            tvAssignerTeam.invalidate()
            tvAssignerTeam.requestLayout()
            field = value
        }
    var assignerIcon: String = ""
        set(value) {
            setAssignedTo(value)
            tvAssignerIcon.invalidate()
            tvAssignerIcon.requestLayout()
            field = value
        }
    /**
     * Same rule as requesterNumber: an empty or "---" value hides the assigner phone row and keeps
     * the old field value.
     */
    var assignerNumber: String = ""
        set(value) {
            if (value != "" && value != "---") {
                hideAssignerPhone = false
                tvAssignerNumber.setText(value)
                tvAssignerNumber.invalidate()
                tvAssignerNumber.requestLayout()
                field = value
            } else hideAssignerPhone = true
        }

    var assignerMail: String = ""
        set(value) {
            tvAssignerMail.setText(value)
            tvAssignerMail.invalidate()
            tvAssignerMail.requestLayout()
            field = value
        }
    var createdTime: String = ""
        set(value) {
            tvCreatedTime.setText(value)
            tvCreatedTime.invalidate()
            tvCreatedTime.requestLayout()
            field = value
        }
    var resolvedTime: String = ""
        set(value) {
            tvResolvedTIme.setText(value)
            tvResolvedTIme.invalidate()
            tvResolvedTIme.requestLayout()
            field = value
        }

    /**
     * Both primary fields use the project's setContent extension rather than TextView.setText.
     */
    var primaryField: String = ""
        set(value) {
            tvPrimary.setContent(value)
            tvPrimary.invalidate()
            tvPrimary.requestLayout()
            field = value
        }

    var primaryFieldDesc: String = ""
        set(value) {
            tvPrimaryDesc.setContent(value)
            tvPrimaryDesc.invalidate()
            tvPrimaryDesc.requestLayout()
            field = value
        }


    private lateinit var tvID: TextView
    private lateinit var tvPrimary: TextView
    private lateinit var tvPrimaryDesc: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var container: ConstraintLayout
    private lateinit var tvStatus: TextView
    private lateinit var tvPriority: TextView
    private lateinit var tvTime: TextView
    private lateinit var tvLocation: TextView
    private lateinit var tvRequesterIcon: TextView
    private lateinit var tvRequester: TextView
    private lateinit var tvRequesterMail: TextView
    private lateinit var tvRequesterNumber: TextView
    private lateinit var requesterPhoneIcon: ImageView
    private lateinit var assignedCard: CardView
    private lateinit var tvAssignerIcon: TextView
    private lateinit var tvAssigner: TextView
    private lateinit var tvAssignerTeam: TextView
    private lateinit var tvAssignerNumber: TextView
    private lateinit var assignerPhoneIcon: ImageView
    private lateinit var tvAssignerMail: TextView
    private lateinit var tvCreatedTime: TextView
    private lateinit var tvResolvedTIme: TextView
    private lateinit var progressBar: ContentLoadingProgressBar
    private lateinit var divider1: View
    private lateinit var divider2: View
    private lateinit var showMore: ImageView
    private lateinit var showMoreBtn: ConstraintLayout

    /**
     * The styled attribute array must be recycled, which the finally block does even if inflation
     * or a view lookup throws.
     */
    init {
        // Load attributes
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CyvalixSummaryView,
            0, 0
        )
        try {

            val inflater = LayoutInflater.from(context)
            // Attaches the inflated layout to this view, so the findViewById calls below search
            // this view's own children.
            inflater.inflate(R.layout.layout_work_request_summary, this, true)

            tvID = findViewById(R.id.tvID)
            tvPrimary = findViewById(R.id.tvMainField)
            tvPrimaryDesc = findViewById(R.id.tvMainFieldDesc)
            recyclerView = findViewById(R.id.rvItems)
            container = findViewById(R.id.clParent)
            tvStatus = findViewById(R.id.tvStatus)
            tvPriority = findViewById(R.id.tvPriority)
            tvTime = findViewById(R.id.tvTime)
            tvLocation = findViewById(R.id.tvLocation)
            tvRequesterIcon = findViewById(R.id.ivRequesterIcon)
            tvRequester = findViewById(R.id.tvRequester)
            tvRequesterMail = findViewById(R.id.tvRequesterMail)
            tvRequesterNumber = findViewById(R.id.tvRequesterNumber)
            requesterPhoneIcon = findViewById(R.id.requesterPhoneIcon)
            assignedCard = findViewById(R.id.assignedCard)
            tvAssignerIcon = findViewById(R.id.ivAssignerIcon)
            tvAssigner = findViewById(R.id.tvAssignerName)
            tvAssignerTeam = findViewById(R.id.tvAssignerTeamName)
            tvAssignerNumber = findViewById(R.id.tvAssignerNumber)
            assignerPhoneIcon = findViewById(R.id.assignerPhoneIcon)
            tvAssignerMail = findViewById(R.id.tvAssignerMail)
            tvCreatedTime = findViewById(R.id.tvCreatedTime)
            tvResolvedTIme = findViewById(R.id.tvResolvedTime)
            progressBar = findViewById(R.id.progress)

            divider1 = findViewById(R.id.vDivider1)
            divider2 = findViewById(R.id.vDivider2)

            showMore = findViewById(R.id.showMore)
            showMoreBtn = findViewById(R.id.showMoreBtn)
            // The default adapter is attached directly here. Assigning listAdapter later goes
            // through its setter instead.
            recyclerView.adapter = listAdapter
            // Each tap flips the expand flag, flips the arrow icon, reapplies the row limit to the
            // adapter and rebinds every row.
            showMoreBtn.setOnClickListener {
                showMoreBool = !showMoreBool
                updateIcon(showMoreBool)
                listAdapter.showAllRows(showMoreBool)
                listAdapter.notifyDataSetChanged()
            }


            // Attribute indices within the CyvalixSummaryView styleable
            listOrientation = a.getInteger(1, 1)
            // The orientation above defaults to 1 (vertical) and the progress bar defaults to
            // hidden. Both are assigned through their setters, so the views are updated and not
            // just the fields.
            showProgress = a.getBoolean(3, false)
            // A missing message attribute gives an empty string, not the "No Items Found" value
            // declared on the field.
            message = a.getString(2) ?: ""


        } finally {
            // Runs in finally so a redraw is requested even when setup fails partway.
            invalidateLayout()
            a.recycle()
        }

    }

    private fun invalidateLayout() {
        invalidate()
        requestLayout()
    }

    /**
     * Requires the avatar background to be a GradientDrawable, or the cast throws. A non-empty
     * name gets its colour from CyvalixListUtil.getRandomBgColor, which Color.parseColor must be
     * able to read, and shows getTrimmedUserName of the name. A null or empty name uses
     * avatar_grey and the trimmed form of "Unknown".
     */
    private fun setAssignedTo(techName: String?) {
        val trimmedName = when {
            !techName.isNullOrEmpty() -> {
                val backgroundShape = tvAssignerIcon.background as GradientDrawable
                backgroundShape.setColor(Color.parseColor(CyvalixListUtil.getRandomBgColor(techName)))
                CyvalixListUtil.getTrimmedUserName(techName)
            }
            else -> {
                val backgroundShape = tvAssignerIcon.background as GradientDrawable
                backgroundShape.setColor(ContextCompat.getColor(context, R.color.avatar_grey))
                CyvalixListUtil.getTrimmedUserName("Unknown")
            }
        }
        tvAssignerIcon.setContent(trimmedName)
    }

    /**
     * Same steps as setAssignedTo, applied to the requester avatar.
     */
    private fun setRequestedBy(techName: String?) {
        val trimmedName = when {
            !techName.isNullOrEmpty() -> {
                val backgroundShape = tvRequesterIcon.background as GradientDrawable
                backgroundShape.setColor(Color.parseColor(CyvalixListUtil.getRandomBgColor(techName)))
                CyvalixListUtil.getTrimmedUserName(techName)
            }
            else -> {
                val backgroundShape = tvRequesterIcon.background as GradientDrawable
                backgroundShape.setColor(ContextCompat.getColor(context, R.color.avatar_grey))
                CyvalixListUtil.getTrimmedUserName("Unknown")
            }
        }
        tvRequesterIcon.setContent(trimmedName)
    }


    /**
     * Hides the list when the adapter holds no rows; a null adapter or null current list counts as
     * size 0.
     */
    private fun process(adapter: AbstractListAdapter<SummaryItem, CyvalixSummaryVH>?) {
        val size = adapter?.currentList?.size ?: 0
        if (size <= 0)
            recyclerView.hide()
        else recyclerView.show()
    }


    /**
     * Copies the adapter's current rows into a new list, appends the item, and assigns the copy to
     * list. The setter then resubmits the rows and recomputes the show-more button; for example, 3
     * rows become 4.
     */
    fun addItem(item: SummaryItem) {
        val newList = arrayListOf<SummaryItem>()
        newList.addAll(listAdapter.currentList as MutableList<SummaryItem>)
        newList.add(item)
        list = newList
    }

    /**
     * Submits an empty list directly, then sets list to null. Because the null is not submitted,
     * the adapter stays empty while the list field reads null.
     */
    fun removeAll() {
        listAdapter.submitList(emptyList())
        list = null
    }

    /**
     * Removes only the first row equal to item. If none matches, the same rows are reassigned and
     * the button state is recomputed.
     */
    fun removeItem(item: SummaryItem) {
        val mutableItems = getItems().toMutableList()
        mutableItems.remove(item)
        list = mutableItems
    }

    /**
     * Returns the adapter's current rows, which can differ from the list field after a null
     * assignment.
     */
    fun getItems(): List<SummaryItem> {
        return listAdapter.currentList
    }

    /**
     * Makes the same call the showProgress setter makes for false, but leaves the showProgress
     * field unchanged.
     */
    fun hideLoading() = progressBar.hide()

    /**
     * A vertical scale of -1 mirrors the icon upside down while the rows are expanded; null or
     * false restores normal scale.
     */
    private fun updateIcon(showMore: Boolean?) {
        if (showMore == true) {
            this.showMore.scaleY = -1F
        } else this.showMore.scaleY = 1F
    }



}
