/*
 * A compound view that inflates a summary card with an ID, a status, primary and description text,
 * and a RecyclerView of SummaryItem rows behind a show-more toggle. Styled attributes read in init
 * set the list orientation, the initial progress state, whether the toggle exists and whether the
 * card is drawn flat. Rows reach CyvalixKeyListAdapter through the list setter. addItem,
 * removeItem and removeAll rebuild from the adapter's currentList and pass back through that
 * setter. showMoreBool is shared by the setter and the toggle's click listener, so both apply the
 * same row limit.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews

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

import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.CyvalixKeyListAdapter
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.CyvalixListImageAdapter
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.CyvalixSummaryVH
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.SummaryItem
import com.cyvalix.mobile.cyvalixPortal.list.baseList.AbstractListAdapter
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.setContent
import com.cyvalix.mobile.cyvalixPortal.util.show

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class CyvalixSummaryView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : Hilt_CyvalixSummaryView(context, attrs, defStyleAttr) {

  private val TAG = CyvalixSummaryView::class.java.simpleName

  @Inject
  lateinit var activity: FragmentActivity

  /**
   * The initializer assigns the backing field directly, so the setter first runs on the first
   * assignment after construction.
   */
  var list: List<SummaryItem>? = ArrayList()
    set(value) {
      Log.d(TAG, " $value")
      // A null value is not submitted, so rows already in the adapter stay, and an empty list
      // clears them; the row limit and button visibility are still reapplied.
      if (value != null) {
        listAdapter.submitList(value)
      }
      // The row limit is applied before areThereMoreRowsToShow is read, so the toggle's visibility
      // reflects the new rows.
      listAdapter.showAllRows(showMoreBool)
      if (!listAdapter.areThereMoreRowsToShow) {
        showMoreBtnStatus(false)
      } else {
        showMoreBtnStatus(true)
        listAdapter.showAllRows(showMoreBool)
      }
      listAdapter.notifyDataSetChanged()
      field = value
    }

  private var showMoreBool = false

  /**
   * This initializer reads the injected activity during construction, so injection must already
   * have happened when this class's initializers run.
   */
  var listAdapter = CyvalixKeyListAdapter(activity = activity)
    set(value) {
      recyclerView.adapter = value
      recyclerView.invalidate()
      recyclerView.requestLayout()
      field = value
    }

  var listOrientation: Int = -1
    set(value) {
      // Only 0 and 1, the LinearLayoutManager orientations, are accepted; any other value is
      // ignored and the previous value is kept, starting from -1.
      if (value in 0..1) {
        with(recyclerView) {
          (layoutManager as? LinearLayoutManager)?.let {
            it.orientation = value
            invalidate()
            requestLayout()
          }
        }
        field = value
      }
    }

  var id: String = ""
    set(value) {
      tvID.text = value
      tvID.invalidate()
      tvID.requestLayout()
      field = value
    }

  var status: String = ""
    set(value) {
      // An empty status uses INVISIBLE rather than GONE, so the status keeps its space in the
      // header.
      if (value == "") {
        tvStatus.visibility = View.INVISIBLE
      } else {
        tvStatus.visibility = View.VISIBLE
        tvStatus.text = value
      }
      tvStatus.invalidate()
      tvStatus.requestLayout()
      field = value
    }

  lateinit var progressBar: ContentLoadingProgressBar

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

  var multiLineField: String = ""
    set(value) {
      tvMultiLine.setContent(value)
      tvMultiLine.invalidate()
      tvMultiLine.requestLayout()
      field = value
    }

  var showMultiLine = true
    set(value) {
      // GONE removes the description, the multi-line text and their divider from layout entirely,
      // so the card shrinks.
      if (value) {
        tvMultiLine.visibility = View.VISIBLE
        tvPrimaryDesc.visibility = View.VISIBLE
        multiLineDivider.visibility = View.VISIBLE
      } else {
        tvMultiLine.visibility = View.GONE
        tvPrimaryDesc.visibility = View.GONE
        multiLineDivider.visibility = View.GONE
      }
      invalidateLayout()
      field = value
    }

  var showEmptyMessage: Boolean = false
    set(value) {
      if (value) container.hide() else container.show()
      invalidateLayout()
      field = value
    }

  var showProgress: Boolean = false
    set(value) {
      progressBar.apply {
        if (value) show() else hide()
      }
      field = value
    }

  /**
   * When false, init hides the button and sets showMoreBool to true, so all rows show;
   * showMoreBtnStatus then never shows the button again.
   */
  private var showMoreBtnRequired = true

  private var showCard = true
  private var message = "No Items Found"
  private lateinit var tvID: TextView
  private lateinit var tvStatus: TextView
  private lateinit var tvPrimary: TextView
  private lateinit var tvMultiLine: TextView
  private lateinit var tvPrimaryDesc: TextView
  private lateinit var multiLineDivider: View
  private lateinit var recyclerView: RecyclerView
  private lateinit var container: ConstraintLayout
  private lateinit var divider: View
  private lateinit var showMoreBtn: ConstraintLayout
  private lateinit var showMore: ImageView
  private lateinit var cardView: CardView

  private fun invalidateLayout() {
    invalidate()
    requestLayout()
  }

  init {
    context.theme.obtainStyledAttributes(
      attrs, R.styleable.CyvalixSummaryView, 0, 0
    ).apply {
      // The finally block makes sure the TypedArray is recycled even if inflation or a lookup
      // throws.
      try {
        LayoutInflater.from(context).inflate(R.layout.layout_default_summary, this@CyvalixSummaryView, true).run {
          tvID = findViewById(R.id.tvID)
          tvStatus = findViewById(R.id.tvStatus)
          tvPrimary = findViewById(R.id.tvMainField)
          tvMultiLine = findViewById(R.id.tvDescriptionTitle)
          tvPrimaryDesc = findViewById(R.id.tvMainFieldDesc)
          multiLineDivider = findViewById(R.id.vDivider1)
          recyclerView = findViewById(R.id.rvItems)
          container = findViewById(R.id.clParent)
          progressBar = findViewById(R.id.progress)
          divider = findViewById(R.id.vDivider)
          recyclerView.adapter = listAdapter

          /**
           * Show more btn.
           */
          showMoreBtn = findViewById(R.id.showMoreBtn)
          showMore = findViewById(R.id.showMore)
          // Each tap flips the row limit, mirrors the arrow, and rebinds every row with the new
          // limit.
          showMoreBtn.setOnClickListener {
            showMoreBool = !showMoreBool
            updateIcon(showMoreBool)
            listAdapter.showAllRows(showMoreBool)
            listAdapter.notifyDataSetChanged()
          }
          cardView = findViewById(R.id.cardView)

        }
        // Styled attribute indices of R.styleable.CyvalixSummaryView
        listOrientation = getInteger(1, RecyclerView.VERTICAL)
        // Going through the setters, not the fields, makes these values take effect on the views
        // immediately.
        showProgress = getBoolean(3, false)
        // A missing attribute yields null, which is stored as an empty string.
        message = getString(2).orEmpty()
        CyvalixListImageAdapter<SummaryItem>(activity = activity)
        showMoreBtnRequired = getBoolean(4, true)
        if (!showMoreBtnRequired) {
          showMoreBtn.hide()
          showMoreBool = true
        }
        showCard = getBoolean(0, true)
        if (!showCard) hideCard()
      } finally {
        invalidateLayout()
        recycle()
      }
    }
  }

  private fun AbstractListAdapter<SummaryItem, CyvalixSummaryVH>?.process() {
    if ((this?.currentList?.size ?: 0) <= 0) {
      recyclerView.hide()
    } else {
      recyclerView.show()
    }
  }

  /**
   * This builds from the adapter's currentList rather than the list field, so it works even after
   * removeAll has set the field to null. For example, three current rows become four.
   */
  fun addItem(item: SummaryItem) {
    val list = mutableListOf<SummaryItem>()
    list.addAll(listAdapter.currentList)
    list.add(item)
    this.list = list
  }

  /**
   * The setter does not submit null, so the empty list is submitted here first; the field ends up
   * null while the adapter holds no rows.
   */
  fun removeAll() {
    listAdapter.submitList(emptyList())
    list = null
  }

  fun removeItem(item: SummaryItem) {
    val list = getItems().toMutableList()
    // MutableList.remove drops only the first equal element; if no row matches, the unchanged list
    // is still resubmitted.
    list.remove(item)
    this.list = list
  }

  /**
   * This reflects the adapter and can differ from the list field, for example after removeAll.
   */
  fun getItems(): List<SummaryItem> {
    return listAdapter.currentList
  }

  /**
   * Unlike showProgress = false, this leaves the showProgress field unchanged.
   */
  fun hideLoading() {
    progressBar.hide()
  }

  /**
   * The card keeps its content and only loses its rounded corners and shadow.
   */
  fun hideCard() {
    cardView.radius = 0F
    cardView.elevation = 0F
  }

  private fun showMoreBtnStatus(show: Boolean) {
    // With the button disabled by the styled attribute, later list updates cannot show it.
    if (!showMoreBtnRequired) {
      return
    }
    if (show) {
      showMoreBtn.show()
    } else {
      showMoreBtn.hide()
    }
  }

  private fun updateIcon(showAll: Boolean) {
    if (showAll) {
      // A scaleY of -1 mirrors the icon vertically, so the same drawable serves for both expand
      // and collapse.
      showMore.scaleY = -1F
    } else {
      showMore.scaleY = 1F
    }
  }
}
