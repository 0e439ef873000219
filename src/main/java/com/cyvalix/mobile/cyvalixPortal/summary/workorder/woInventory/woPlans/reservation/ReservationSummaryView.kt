/*
 * A compound LinearLayout that inflates the reservation summary layout: a RecyclerView list, a
 * status line, an info icon, a progress bar, and Reserve and Cancel buttons. The host assigns a
 * ReserveListener, and button and icon taps are forwarded to it. The host feeds items through the
 * list property and counts through updateReservableStatus. updateReservableStatus also hides the
 * progress bar, which ends the loading state begun by showProgressbar.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.reservation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show

class ReservationSummaryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(
        context,
        attrs,
        defStyleAttr,
    ) {

    private var reservationRv: RecyclerView? = null
    private var reservationStatusTv: TextView? = null
    private var reservationInfoIcon : ImageView? = null
    private var pb: ProgressBar? = null
    private var reserveBtn: Button? = null
    private var cancelBtn: Button? = null

    /**
     * Taps made before a listener is assigned are dropped by the safe calls.
     */
    var listener:ReserveListener? = null

    /**
     * Replacing the adapter also installs it on the RecyclerView, and later list assignments go to
     * the new adapter.
     */
    var listAdapter: ReservationSummaryAdapter = ReservationSummaryAdapter()
        set(value) {
            reservationRv?.adapter = value
            field = value
            invalidate()
            requestLayout()
        }

    var list: List<ReserveItem>? = emptyList()
        set(value) {
            // Only a non-empty list reaches addItems. A null or empty list just updates the field
            // and leaves the adapter's contents alone.
            if (!value.isNullOrEmpty()) {
                listAdapter.addItems(value)
            }
            field = value
        }

    init {

        // No attribute is read from this array. It is recycled in the finally block even if
        // inflation throws.
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.ReservationSummaryView, 0, 0)

        try {
            val inflater = LayoutInflater.from(context)
            // Because attachToRoot is true, the layout becomes this view's children and the
            // returned view is this view itself.
            val view = inflater.inflate(R.layout.layout_reservation_summary, this, true)

            reservationRv = view.findViewById(R.id.list_recycler_view)
            reservationStatusTv = view.findViewById(R.id.reservable_status)
            reservationInfoIcon = view.findViewById(R.id.info_icon)
            pb = view.findViewById(R.id.progressbar)
            reserveBtn = view.findViewById(R.id.reserve)
            cancelBtn = view.findViewById(R.id.cancel)

            reservationRv?.adapter = listAdapter
            reservationRv?.layoutManager = LinearLayoutManager(context)

            reserveBtn?.setOnClickListener {
                listener?.onReserveClicked()
            }
            reservationInfoIcon?.setOnClickListener {
                listener?.showAlert()
            }

            cancelBtn?.setOnClickListener {
                listener?.onCancelClicked()
            }
        } finally {
            invalidate()
            requestLayout()

            array.recycle()
        }
    }

    /**
     * A count of 0 gives the "no items" text, which also covers an empty list. A count from 1 to
     * size-1 gives the partial text; for example, 3 and 5 read as 3 of 5. A count equal to size
     * gives the "all" text. A count above size leaves the text unchanged, but the progress bar is
     * hidden in every case.
     */
    fun updateReservableStatus(reservableCount:Int,size:Int) {
        if (reservableCount == 0) {
            reservationStatusTv?.text = context.resources.getString(R.string.no_items_reservable)
        } else if (reservableCount in 1..<size) {
            reservationStatusTv?.text = context.resources.getString(R.string.partially_reservable,reservableCount,size)
        } else if (reservableCount == size) {
            reservationStatusTv?.text = context.resources.getString(R.string.all_items_reservable,size)
        }
        hideProgressbar()
    }

    fun showProgressbar() {
        pb?.show()
    }

    fun hideProgressbar() {
        pb?.hide()
    }

}
