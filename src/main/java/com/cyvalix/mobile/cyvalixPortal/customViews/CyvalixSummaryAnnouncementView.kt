/*
 * Builds an announcement summary card by inflating one layout into this view and pushing each
 * property value straight into its child views. The init block looks up every child view, wires
 * the image slider's arrow buttons and then applies styled attributes. The property setters use
 * the looked-up views, so they work only after init has run. Summary items flow through list,
 * which submits them to listAdapter and shows or hides the divider and list. Images flow through
 * sliderImageList, which builds a pager adapter and records sliderSize, and the arrow buttons use
 * that count to wrap around.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.CyvalixKeyListAdapter
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.CyvalixSummaryVH
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.ImageItem
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.ImageViewPageAdapter
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.SummaryItem
import com.cyvalix.mobile.cyvalixPortal.list.baseList.AbstractListAdapter
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.setContent
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

/**
 * Hilt injects fields such as activity through the generated base class.
 */
@AndroidEntryPoint
class CyvalixSummaryAnnouncementView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : Hilt_CyvalixSummaryAnnouncementView(context, attrs, defStyleAttr) {

    @Inject
    lateinit var activity: FragmentActivity
    /**
     * The setter shows or hides progressBar before storing the flag, so it needs progressBar to be
     * looked up first; the false default is assigned without running the setter.
     */
    var showProgress = false
        set(_show) {
            if (_show) {
                progressBar.show()
            } else {
                progressBar.hide()
            }

            field = _show
        }
    var showEmptyMessage = false
        set(_show) {
            // True hides the container, false shows it again.
            if (_show) container.hide() else container.show()
            invalidate()
            requestLayout()
            field = _show
        }
    private val TAG: String = "CyvalixSummaryView"
    /**
     * Number of slider images, kept in step by sliderImageList; the arrow handlers read it to wrap
     * around, and 0 means no slider is shown.
     */
    private var sliderSize: Int = 0
    /**
     * Replaced in init by styled attribute index 2, and becomes an empty string when that
     * attribute is absent.
     */
    private var message: String = "No Items Found"
    private lateinit var container: ConstraintLayout
    private lateinit var tvID: TextView
    private lateinit var tvStatus: TextView
    private lateinit var tvPrimary: TextView
    private lateinit var tvPrimaryDesc: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var progressBar: ContentLoadingProgressBar
    private lateinit var divider: View
    private lateinit var sliderRelativeLayout: RelativeLayout
    private lateinit var sliderDotPanel: SpringDotsIndicator
    private lateinit var leftNav: ImageButton
    private lateinit var rightNav: ImageButton

    private lateinit var tvReadMore: TextView
    private lateinit var tvCreatedBy: TextView

    private lateinit var tvCreated_on: TextView
    private lateinit var tvExpires_on: TextView
    private lateinit var tvCategory: TextView

    private lateinit var tvCreatedByAvatar: TextView
    private lateinit var viewPager: ViewPager
    private var submittedTo: LinearLayout? = null

    /**
     * Config for orientation of list
     */

    var listOrientation: Int = -1
        set(value) {
            // Only the two LinearLayoutManager constants are accepted; any other value, such as
            // the default -1, changes neither the layout manager nor the stored field.
            when (value) {
                LinearLayoutManager.HORIZONTAL, LinearLayoutManager.VERTICAL -> {
                    val layoutManager = recyclerView.layoutManager
                    // With a layout manager that is not a LinearLayoutManager, nothing is
                    // reoriented, but the field is still stored below.
                    when (layoutManager) {
                        is LinearLayoutManager -> {
                            layoutManager.orientation = value
                            recyclerView.invalidate()
                            recyclerView.requestLayout()

                        }
                    }
                    field = value
                }
            }
        }

    /**
     * List adapter
     */

    var listAdapter = CyvalixKeyListAdapter(activity = activity)
        set(value) {
            // The new adapter is attached at once, so later list submissions go to it, and items
            // held by the old adapter are not carried over.
            field = value
            recyclerView.adapter = field
            recyclerView.invalidate()
            recyclerView.requestLayout()
        }

    private fun invalidateLayout() {
        invalidate()
        requestLayout()
    }

    init {
        val typedArray = context.theme
            .obtainStyledAttributes(attrs, R.styleable.CyvalixSummaryView, 0, 0)
        try {

            val inflater = LayoutInflater.from(context)
            // With attachToRoot set to true, the returned view is this view itself, and the
            // layout's views become its children.
            val view = inflater
                .inflate(R.layout.layout_announcements_summary, this, true)
            tvID = view.findViewById(R.id.tvID)
            tvStatus = view.findViewById(R.id.tvStatus)
            tvPrimary = view.findViewById(R.id.tvMainField)
            tvPrimaryDesc = view.findViewById(R.id.tvMainFieldDesc)
            recyclerView = view.findViewById(R.id.rvItems)
            container = view.findViewById(R.id.clParent)
            progressBar = view.findViewById(R.id.progress)
            divider = view.findViewById(R.id.vDivider)
            sliderRelativeLayout = view.findViewById(R.id.ivImage)
            sliderDotPanel = view.findViewById(R.id.ivSliderDots)
            leftNav = view.findViewById(R.id.left_nav)
            rightNav = view.findViewById(R.id.right_nav)

            // Attached before the styled attributes are applied, because the listOrientation
            // setter reads recyclerView's layout manager.
            recyclerView.adapter = listAdapter
            tvReadMore = view.findViewById(R.id.tvReadMore)
            tvReadMore.visibility = View.GONE
            tvCreated_on = view.findViewById(R.id.tvCreatedTime)
            tvExpires_on = view.findViewById(R.id.tvExpiredTime)
            tvCategory = view.findViewById(R.id.tvCategory)
            tvCreatedByAvatar = view.findViewById(R.id.ivCreaterIcon)
            tvCreatedBy = view.findViewById(R.id.tvCreatedBy)
            viewPager = view.findViewById(R.id.ivImageSlider)

            // Previous image, wrapping around to the last one
            leftNav.setOnClickListener {
                // With sliderSize 3, going back from position 2 gives 1, and going back from
                // position 0 gives 2.
                var position = viewPager.currentItem
                Log.i(TAG, ":" + position + " " + sliderSize + " ")
                when {
                    position > 0 -> {
                        position--
                    }
                    position == 0 -> {
                        position = sliderSize - 1
                    }
                }

                viewPager.currentItem = position
            }

            // Next image, wrapping around to the first one
            rightNav.setOnClickListener {
                // With sliderSize 3, position 1 moves to 2, and position 2 wraps to 0.
                var position = viewPager.currentItem
                Log.i(TAG, ":" + position + " " + sliderSize + " ")
                when {
                    position < sliderSize - 1 -> {
                        position++
                    }
                    position == sliderSize - 1 -> {
                        position = 0
                    }
                }
                viewPager.currentItem = position
            }
            // These attributes are read by index in R.styleable.CyvalixSummaryView, so the indices
            // must follow that styleable's order. They run after every view lookup because the
            // setters touch recyclerView and progressBar. The default of 1 is
            // LinearLayoutManager.VERTICAL.
            listOrientation = typedArray.getInteger(1, 1)
            showProgress = typedArray.getBoolean(3, false)
            message = typedArray.getString(2) ?: ""
        } finally {
            // Runs even if a lookup or setter throws, so the typed array is always recycled.
            invalidate()
            requestLayout()
            typedArray.recycle()
        }
    }

    /**
     * A null adapter, or a null current list, counts as zero items; zero hides recyclerView and
     * any other count shows it.
     */
    private fun process(adapter: AbstractListAdapter<SummaryItem, CyvalixSummaryVH>?) {
        when (when (adapter) {
            null -> 0
            else -> {
                adapter.currentList?.size ?: 0
            }
        }) {
            0 -> {
                recyclerView.hide()
            }
            else -> {
                recyclerView.show()
            }
        }
    }

    /**
     *  Add item
     */

    fun addItem(item: SummaryItem) {
        // A new list is built from the current items plus the new one and assigned through list,
        // so the setter updates visibility and submits it to the adapter.
        val updated = mutableListOf<SummaryItem>()
        updated.addAll(this.listAdapter.currentList as MutableList<SummaryItem>)
        updated.add(item)
        this.list = updated
    }

    fun removeAll() {
        // Null is submitted to the adapter, and the list setter leaves the divider and list
        // visibility as they were.
        this.list = null
    }

    /**
     * Remove summary item
     */

    fun removeItem(item: SummaryItem) {
        // A copy of the current list is edited and then submitted. Only the first equal item is
        // removed.
        when (val items = getItems().toMutableList()) {
            else -> {
                items.remove(item)
                this.list = items
            }
        }
    }

    fun getItems(): List<SummaryItem> {
        // The adapter's current list is returned rather than the list field, so it reflects what
        // was last submitted.
        return listAdapter.currentList
    }

    fun hideLoading() {
        // Only the bar is hidden; showProgress keeps its stored value.
        progressBar.hide()
    }

    /**
     * ID
     */
    var id: String = ""
        set(value) {
            field = value
            // The text is set directly, without setContent, unlike the other text properties.
            tvID.text = value
            tvID.invalidate()
            tvID.requestLayout()
        }

    /**
     * status
     */

    var status: String = ""
        set(value) {
            // An empty value hides tvStatus without clearing it, so the earlier text stays in the
            // hidden view.
            when (TextUtils.isEmpty(value)) {
                true -> {
                    tvStatus.hide()
                }
                else -> {
                    tvStatus.show()
                    tvStatus.text = value
                }
            }
            field = value
            invalidate()
            requestLayout()
        }

    /**
     * Primary Field
     */

    var primaryField: String = ""
        set(value) {
            field = value
            // setContent is a project extension, used here and in the setters below to fill the
            // text view.
            tvPrimary.setContent(field)
            tvPrimary.invalidate()
            tvPrimary.requestLayout()
        }

    /**
     * Set created date
     * */
    var createdOn: String = ""
        set(value){
            field = value
            tvCreated_on.setContent(field)
            tvCreated_on.invalidate()
            tvCreated_on.requestLayout()
        }

    /**
     * Set expired date
     * */
    var expiresOn: String = ""
        set(value){
            field = value
            tvExpires_on.setContent(field)
            tvExpires_on.invalidate()
            tvExpires_on.requestLayout()
        }

    /**
     * Set announcement category
     * */
    var category: String = ""
        set(value){
            field = value
            tvCategory.setContent(field)
            tvCategory.invalidate()
            tvCategory.requestLayout()
        }

    /**
     * Set announcement creator
     * */
    var createdBy: String = ""
        set(value){
            field = value
            // The avatar is updated from the same name before the name text is set.
            setAssignedTo(field)
            tvCreatedBy.setContent(field)
            tvCreatedBy.invalidate()
            tvCreatedBy.requestLayout()

        }

    /**
     * Primary Description
     */

    var primaryDescField: String = ""
        set(value) {
            // Each call posts a fresh measurement and replaces the Read more click listener, so
            // the toggle always restarts in the collapsed state.
            field = value
            tvPrimaryDesc.setContent(field)
            tvPrimaryDesc.invalidate()
            tvPrimaryDesc.requestLayout()
            // Text longer than 3 lines is collapsed to 3 lines, and Read more toggles between 3
            // and 20 lines. The line count is taken once the text view has been laid out.
            tvPrimaryDesc.post {
            if (tvPrimaryDesc.lineCount > 3) {
                tvReadMore.show()
                tvPrimaryDesc.maxLines = 3
                tvReadMore.text = context.resources.getString(R.string.read_more)
                // Local to this posted block, so it holds the expanded or collapsed state for this
                // listener only; true means the next tap expands.
                var isCheck = true
                tvReadMore.setOnClickListener {
                    when (isCheck) {
                        true -> {
                            tvReadMore.text = context.resources.getString(R.string.read_less)
                            // Expanding allows up to 20 lines, so longer text is still cut off
                            // after 20 lines.
                            tvPrimaryDesc.maxLines = 20
                            isCheck = false
                        }
                        else -> {
                            tvReadMore.text = context.resources.getString(R.string.read_more)
                            tvPrimaryDesc.maxLines = 3
                            isCheck = true
                        }
                    }
                }

            } else {
                tvReadMore.hide()
                // This cast needs the text view's parent layout to give it margin layout
                // parameters.
                val layoutParams : ViewGroup.MarginLayoutParams = tvPrimaryDesc.layoutParams as ViewGroup.MarginLayoutParams
                // Margins are left, top, right and bottom in pixels: 0, 3, 19 and 22.
                layoutParams.setMargins(0, 3, 19, 22)
                tvPrimaryDesc.layoutParams = layoutParams
            }
            }


        }

    var list: List<SummaryItem>? = mutableListOf()
        set(value) {
            // The whole list is logged on every assignment.
            Log.d(TAG, " " + value)
            // An empty list hides the divider and the list, and a non-empty list shows them
            // again. Null leaves their visibility unchanged.
            if(value?.isEmpty() == true){
                divider.hide()
                recyclerView.visibility = GONE
            } else if (value != null) {
                divider.show()
                recyclerView.visibility = VISIBLE
            }
            // The list is submitted after the visibility change, and the field is stored last.
            listAdapter.submitList(value)
            field = value
        }

    var sliderImageList: List<ImageItem>? = mutableListOf()
        set(value){
            // Null or an empty list hides the slider and clears sliderSize, which drives the
            // wraparound in the arrow handlers.
            if(!value.isNullOrEmpty()){
                // A new ImageViewPageAdapter is built for each non-null, non-empty list, and the
                // dots indicator is bound again to the pager so its dot count follows the new
                // image count.
                sliderRelativeLayout.visibility = VISIBLE
                sliderSize = value.size
                val adapter = ImageViewPageAdapter(this.context, value)
                viewPager.adapter = adapter
                sliderDotPanel.setViewPager(viewPager)
            } else {
                sliderRelativeLayout.visibility = GONE
                // With sliderSize at 0, the arrow handlers still run but the slider is hidden.
                sliderSize = 0
            }
            field = value

        }

    /**
     * The avatar's background must be a GradientDrawable, or the casts here throw
     * ClassCastException.
     */
    private fun setAssignedTo(techName: String) {
        if (techName.isNotEmpty()) {
            val avatarbg = tvCreatedByAvatar.background as GradientDrawable
            // The background color string comes from the name, so the same name gives the same
            // input to getRandomBgColor; Color.parseColor throws IllegalArgumentException if that
            // string is not a color it can parse.
            val avatarColor = CyvalixListUtil.getRandomBgColor(techName)
            avatarbg.setColor(Color.parseColor(avatarColor))
            val trimmedName = CyvalixListUtil.getTrimmedUserName(techName)
            tvCreatedByAvatar.setContent(trimmedName)
        } else {
            val avatarbg = tvCreatedByAvatar.background as GradientDrawable
            avatarbg.setColor(
                ContextCompat.getColor(
                    context,
                    R.color.avatar_grey
                )
            )
            // An empty name gets a grey background and the trimmed form of "Unknown" as its avatar
            // text.
            val trimmedName = CyvalixListUtil.getTrimmedUserName("Unknown")
            tvCreatedByAvatar.setContent(trimmedName)
        }
    }

}
