/*
 * Builds a compound view from a facility slot layout with two lists, slots and costs, each in its
 * own RecyclerView with its own empty-state text. The init block finds every child view, attaches
 * the default adapters, reads the progress flag and message from styled attributes, and wires the
 * show-more toggle. The property setters below all touch those child views, so they must only run
 * after init. Assigning slotList or costList passes the data to the matching adapter, or shows the
 * no-data text when the list is empty.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.facility

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.CyvalixKeyListAdapter
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.SummaryItem
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.facility.TableItemAdapter
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.facility.TableRowItem
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.setContent
import com.cyvalix.mobile.cyvalixPortal.util.show
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class FacilitySlotView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : Hilt_FacilitySlotView(context, attrs,
    defStyleAttr) {

    /**
     * Injected, then passed to the slot adapter when that adapter is built.
     */
    @Inject
    lateinit var activity: FragmentActivity
    /**
     * Show-more toggle state; it starts false so the slot list starts collapsed, and each click
     * flips it.
     */
    private var slotShowMore: Boolean = false

    private val TAG = this::class.java.simpleName
    /**
     * Shows or hides the cost label; GONE also frees the space it takes in the layout.
     */
    var isChargeable: Boolean = false
        set(value) {
            if (value){
                slotCostTv.visibility = View.VISIBLE
            }else{
                slotCostTv.visibility = View.GONE
            }
            field = value
        }
    /**
     * Uses the progress bar's own show and hide methods; init sets this from styleable index 3
     * after the views are found.
     */
    var showProgress: Boolean = false
        set(value) {
            if (value) {
                progressBar.show()
            } else {
                progressBar.hide()
            }
            field = value
        }
    /**
     * Replaced in init by the text at styleable index 2, or by an empty string when that attribute
     * is absent.
     */
    private var message: String = "No Items Found"
    /**
     * Only an empty list shows the no-data text and hides the cost rows; null fails the isEmpty
     * check and goes to the adapter like a full list. The initial value is stored directly, so the
     * setter does not run at construction.
     */
    var costList: List<TableRowItem>? = arrayListOf()
    set(value) {
        if (value?.isEmpty() == true) {
            emptyCostTv.setContent(context.resources.getString(R.string.no_data_found))
            recyclerViewCost.hide()
        } else {
            costListAdapter.submitList(value)
            emptyCostTv.hide()
            recyclerViewCost.show()
        }
        field = value
    }
    /**
     * Follows the same rule as costList, but an empty list also hides the whole slots card, not
     * just its RecyclerView.
     */
    var slotList: List<SummaryItem>? = arrayListOf()
    set(value) {
        if (value?.isEmpty() == true) {
            emptyTextView.setContent(context.resources.getString(R.string.no_data_found))
            slotsCardV.hide()
            rvSlots.hide()
        } else {
            slotAdapter.submitList(value)
            slotsCardV.show()
            emptyTextView.hide()
            rvSlots.show()
        }
        field = value
    }
    /**
     * Replacing an adapter attaches it to its RecyclerView and forces a redraw and relayout; the
     * list setters then feed the new adapter.
     */
    var costListAdapter = TableItemAdapter()
        set(value) {
            recyclerViewCost.adapter = value
            recyclerViewCost.invalidate()
            recyclerViewCost.requestLayout()
            field = value
        }
    var slotAdapter: CyvalixKeyListAdapter = CyvalixKeyListAdapter(
        activity = activity
    )
        set(value) {
            rvSlots.adapter = value
            rvSlots.invalidate()
            rvSlots.requestLayout()
            field = value
        }

    private lateinit var container: LinearLayout
    private lateinit var slotsCardV: CardView
    private lateinit var rvSlots: RecyclerView
    private lateinit var recyclerViewCost: RecyclerView
    private lateinit var emptyTextView: TextView
    private lateinit var emptyCostTv: TextView
    private lateinit var progressBar: ContentLoadingProgressBar
    private lateinit var showMoreSlotInfo: TextView
    private lateinit var slotCostTv: TextView


    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        val ta = context.theme.obtainStyledAttributes(
            attrs, R.styleable.CyvalixSummaryView, 0, 0
        )
        try {
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.layout_facility_slot_info, this, true)
            container = view.findViewById(R.id.container)
            slotsCardV = view.findViewById(R.id.slots_card)
            rvSlots = view.findViewById(R.id.rvSlots)
            recyclerViewCost = view.findViewById(R.id.recyclerViewCost)
            emptyTextView = view.findViewById(R.id.tvEmptyMessage)
            emptyCostTv = view.findViewById(R.id.tv_cost_empty)
            progressBar = view.findViewById(R.id.progressBar)
            showMoreSlotInfo = view.findViewById(R.id.tvShowMoreSlot)
            slotCostTv = view.findViewById(R.id.slotCostTxt)

            // Slots start collapsed to match slotShowMore, while cost rows always show in full.
            rvSlots.adapter = this.slotAdapter
            this.slotAdapter.showAllRows(false)

            recyclerViewCost.adapter = this.costListAdapter
            this.costListAdapter.showAllRows(true)

            // Styleable index 3: show progress flag
            showProgress = ta.getBoolean(3, false)

            // Styleable index 2: empty message text
            message = ta.getString(2) ?: ""

            // For example, the first click sets slotShowMore to true, changes the label to "Show
            // Less" and shows all slot rows; a second click reverts both. notifyDataSetChanged
            // rebinds the list after the row mode changes.
            showMoreSlotInfo.setOnClickListener {
                slotShowMore = !slotShowMore
                updateText(showMoreSlotInfo, slotShowMore)
                this.slotAdapter.showAllRows(slotShowMore)
                this.slotAdapter.notifyDataSetChanged()
            }

        } finally {
            // Runs even if inflation or a view lookup throws, so the TypedArray is always
            // recycled.
            this.invalidate()
            this.requestLayout()
            ta.recycle()
        }
    }

    /**
     * The label text is hard-coded rather than read from resources.
     */
    private fun updateText(txtView : TextView, showAll : Boolean) {
        if (showAll) {
            txtView.text = "Show Less"
        } else {
            txtView.text = "Show More"
        }
    }

    /**
     * Sets GONE right after hide() so the bar vanishes at once; the stored showProgress value is
     * left unchanged.
     */
    fun hideLoading(){
        this.progressBar.hide()
        this.progressBar.visibility = GONE
    }


}
