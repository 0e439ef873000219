/*
 * A card that lists key/value summary rows in a RecyclerView through CyvalixKeyListAdapter, with a
 * toggle that expands or collapses the rows and an optional title and progress bar. The
 * constructor inflates the layout into this view, binds the child views, attaches the adapter and
 * reads the orientation and progress flags from styled attributes. Setting list hands the rows to
 * the adapter and shows the toggle only when the adapter reports more rows to show.
 * updateListFields builds that list from a JSON response and form field definitions. showMoreBool
 * is state shared by the toggle click, the list setter and the arrow icon.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixFieldDetails

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.model.FormField
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.CyvalixKeyListAdapter
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.SummaryItem
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.google.gson.JsonElement
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CyvalixFieldDetailsView : Hilt_CyvalixFieldDetailsView {

    @Inject
    lateinit var activity: FragmentActivity

    private lateinit var titleTv: TextView
    private lateinit var showMore: ImageView
    private lateinit var showMoreBtn: ConstraintLayout
    private lateinit var recyclerView: RecyclerView
    /**
     * Whether all rows are shown. It starts collapsed and survives list changes, because the list
     * setter reapplies it.
     */
    private var showMoreBool = false
    private val TAG: String = "CyvalixFieldDetailsView"

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CyvalixFieldDetailsView,
            0, 0
        )

        try {
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.layout_field_details_card, this, true)

            // Initialize views
            progressBar = view.findViewById(R.id.progressBar)
            showMore = view.findViewById(R.id.showMore)
            showMoreBtn = view.findViewById(R.id.showMoreBtn)
            recyclerView = view.findViewById(R.id.rvFields)
            titleTv = view.findViewById(R.id.fieldsTv)

            recyclerView.adapter = listAdapter
            showMoreBtn.setOnClickListener {
                // Each tap flips the expanded state, mirrors the arrow and makes the adapter
                // recompute its visible rows. notifyDataSetChanged forces a full rebind because
                // the number of visible rows changes.
                showMoreBool = !showMoreBool
                updateIcon(showMoreBool)
                listAdapter.showAllRows(showMoreBool)
                listAdapter.notifyDataSetChanged()
            }

            // Attribute indices within R.styleable.CyvalixFieldDetailsView
            listOrientation = a.getInteger(0, 1)
            showProgress = a.getBoolean(2, false)

        } finally {
            // The finally block recycles the TypedArray even if inflation or view binding throws.
            invalidate()
            requestLayout()
            a.recycle()
        }
    }


    // Fetching list orientation
    var listOrientation = -1
        set(value) {
            // Only 0 (horizontal) and 1 (vertical) are accepted; any other value changes nothing.
            // The orientation is applied only if a LinearLayoutManager is already attached, but a
            // valid value is stored either way.
            if (value in 0..1) {
                if (recyclerView.layoutManager is LinearLayoutManager) {
                    (recyclerView.layoutManager as LinearLayoutManager).orientation = value
                    recyclerView.invalidate()
                    recyclerView.requestLayout()
                }

                field = value
            }
        }

    // Creating entries list
    var list : List<SummaryItem>? = ArrayList()
        set(value) {
            // A null or empty list is not submitted, so the adapter keeps its previous rows while
            // field still records the new value.
            if (!value.isNullOrEmpty()) {
                listAdapter.submitList(value)
            }

            listAdapter.showAllRows(showMoreBool) // Update list based on showMoreBool
            val areThereMoreRowsToShow = listAdapter.areThereMoreRowsToShow
            // The toggle is hidden when the adapter reports no further rows beyond those already
            // shown.
            if (!areThereMoreRowsToShow) {
                hide(showMoreBtn)
            } else {
                show(showMoreBtn)
                listAdapter.showAllRows(showMoreBool)
            }

            listAdapter.notifyDataSetChanged()
            field = value
        }

    // Field rows adapter
    var listAdapter = CyvalixKeyListAdapter(activity = activity)
        set(value) {
            // A replacement adapter is attached to the RecyclerView, but showMoreBool is not
            // applied to it until list is set again.
            recyclerView.adapter = value

            recyclerView.invalidate()
            recyclerView.requestLayout()
            field = value
        }


    // For showing title or not
    var showTitle = true
        set(value) {
            if (value)
                titleTv.visibility = VISIBLE
            else
                titleTv.visibility = GONE

            field = value
        }


    var progressBar: ProgressBar? = null
    var showProgress = false
        set(value) {
            // Passes this whole card to show and hide, not the progress bar;
            // showProgressIndication and hideProgressIndication change the bar itself.
            if (value) show(this)
            else hide(this)
            field = value
        }

    fun showProgressIndication() {
        progressBar!!.visibility = VISIBLE
    }

    fun hideProgressIndication() {
        progressBar!!.visibility = GONE
    }

     fun updateListFields(formFields: List<FormField>, responseObject: JsonElement) {
        // Launched on the main dispatcher because the list setter updates the adapter and the
        // toggle view.
        CoroutineScope(Dispatchers.Main).launch {
            list = CyvalixListUtil.getSummaryDetailsMap(responseObject, formFields)

        }
    }

    private fun updateIcon(showAll: Boolean) {
        if (showAll) {
            // A scaleY of -1 flips the arrow vertically to mark the expanded state, and 1 restores
            // it.
            showMore.scaleY = -1f
        } else {
            showMore.scaleY = 1f
        }
    }
}
