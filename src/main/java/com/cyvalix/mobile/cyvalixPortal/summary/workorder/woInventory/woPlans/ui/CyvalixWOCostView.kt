/*
 * Shows a collapsible work-order cost section: a total line, and an expandable list of cost
 * entries with an optional add-cost row. The init block inflates the layout, reads the styleable
 * flag, wires the click handlers and attaches the adapter. Assigning costList then recomputes the
 * total, updates the adapter and toggles the expand control. The vertical scale of the expand icon
 * is the shared open/closed state that the click handler and showProgress/hideProgress all read.
 * showProgress and hideProgress swap the real views for shimmer placeholders and back again.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.cyvalix.mobile.cyvalixCore.model.WOCost
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui.adapters.WOCostAdapter
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show

class CyvalixWOCostView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var costTv: TextView
    private lateinit var costRv: RecyclerView
    private lateinit var expandRl: RelativeLayout
    private lateinit var expandIv: ImageView
    private lateinit var addCostLl: LinearLayout
    private lateinit var totalCostShimmer: ShimmerFrameLayout
    private lateinit var costItemShimmer: ShimmerFrameLayout

    /**
     * Receives addCost when the add-cost row is clicked and deleteCost when an adapter item is
     * clicked.
     */
    var listener: WOCostListener? = null
    /**
     * Set once in init from the styleable. When false, expanding never reveals the add-cost row.
     */
    private var showAddCost: Boolean = false
    var currency: String = CyvalixListUtil.getOrgCurrency()
    /**
     * The adapter is built with the currency value held at construction time.
     */
    var adapter: WOCostAdapter = WOCostAdapter(context, emptyList(), currency)
    var costList: List<WOCost> = emptyList()
        set(value) {

            // The field must be stored before setTotalCost runs, because that method sums costList
            // rather than the incoming value.
            field = value
            if (value.isEmpty()) {
                expandRl.hide()
            } else {
                expandRl.show()
            }
            setTotalCost()
            adapter.updateList(value)
            invalidateLayout()
        }

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.CyvalixWOCostView, 0, 0
        )

        try {
            val inflater = LayoutInflater
                .from(context)

            val view = inflater.inflate(R.layout.layout_wo_cost, this, true)

            costTv = view.findViewById(R.id.cost_value_tv)
            costRv = view.findViewById(R.id.cost_rv)
            expandRl = view.findViewById(R.id.expand_rl)
            expandIv = view.findViewById(R.id.expand_iv)
            addCostLl = view.findViewById(R.id.addAddtnlCost)
            totalCostShimmer = view.findViewById(R.id.cost_value_shimmer)
            costItemShimmer = view.findViewById(R.id.cost_item_shimmer)
            // Index 0 is the first attribute of the CyvalixWOCostView styleable. It defaults to
            // hidden add-cost.
            showAddCost = typedArray.getBoolean(0, false)

            expandRl.setOnClickListener {

                // scaleY doubles as the expanded flag: 1f means collapsed, and -1f flips the arrow
                // icon to mean expanded.
                if (expandIv.scaleY == 1f) {
                    expandIv.scaleY = -1f
                    costRv.show()
                    if (showAddCost) {
                        addCostLl.show()
                    }
                } else {
                    expandIv.scaleY = 1f
                    costRv.hide()
                    // Collapsing hides the add-cost row whatever showAddCost is, so it is only
                    // ever visible while expanded.
                    addCostLl.hide()
                }
            }

            addCostLl.setOnClickListener {

                listener?.addCost()
            }

            // Until costList is first assigned, the total reads as zero in the org currency.
            costTv.text = context.resources.getString(R.string.cost_value, "0.00", currency)

            setupAdapter()

        } finally {
            // releases the TypedArray so that it can be reused.
            invalidate()
            requestLayout()
            typedArray.recycle()
        }
    }

    private fun setupAdapter(){

        costRv.layoutManager = LinearLayoutManager(context)
        // Taps on cost items are forwarded as delete requests. Nothing happens if no listener is
        // set.
        adapter.onItemClick = {

            listener?.deleteCost(it)
        }
        costRv.adapter = adapter
    }

    private fun setTotalCost(){

        var totalCost = 0.0

        costList.forEach {

            // Example: costs 1.5 and 2.25 accumulate to 3.75, which is then passed to
            // twoDecimalPrecision for the label.
            totalCost += it.cost
        }

        costTv.text = context.resources.getString(
            R.string.cost_value,
            CyvalixListUtil.twoDecimalPrecision(totalCost),
            currency
        )
    }

    private fun invalidateLayout(){

        invalidate()
        requestLayout()
    }

    fun showProgress(){

        costTv.hide()
        expandRl.hide()
        totalCostShimmer.visibility = View.VISIBLE
        totalCostShimmer.startShimmer()

        // The item shimmer replaces the list only when the section is expanded. A collapsed
        // section just hides its expand control.
        if (expandIv.scaleY == -1f) {
            costRv.hide()
            costItemShimmer.visibility = View.VISIBLE
            costItemShimmer.startShimmer()
        }
    }

    fun hideProgress(){

        costTv.show()
        totalCostShimmer.visibility = View.GONE
        totalCostShimmer.stopShimmer()

        // This repeats the costList setter's rule so that an empty list keeps the expand control
        // hidden after loading.
        if (costList.isNotEmpty()){
            expandRl.show()
        }

        // This reverses showProgress's expanded branch, using the current scale rather than the
        // scale at the time showProgress was called.
        if (expandIv.scaleY == -1f) {
            costRv.show()
            costItemShimmer.visibility = View.GONE
            costItemShimmer.stopShimmer()
        }
    }
}
