/*
 * A compound view that inflates a place summary layout and fills its child views through property
 * setters. The init block inflates the layout, binds every child into the lateinit fields and
 * wires the slider arrows and the map link, so no setter may run before construction finishes. The
 * arrow handlers and the sliderImageList setter share sliderSize, which keeps the wrap-around in
 * step with the adapter. The description is measured after layout to decide whether a read-more
 * toggle appears, and deals fill a three-column grid.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.ContextCompat.startActivity
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.cyvalix.mobile.cyvalixCore.model.DealsandOffers
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.ImageItem
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.ImageViewPageAdapter
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.setContent
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.cyvalix.mobile.cyvalixPortal.util.visibility
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.adapters.DealsListAdapter
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.adapters.GridSpacingItemDecoration
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator

@SuppressLint("SetTextI18n")
class CyvalixSummaryNeighboursView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val TAG = "CyvalixSummaryView"
    private var message: String = "No Items Found"
    /**
     * Number of images in the current slider adapter, read by both arrow handlers to wrap around;
     * it is 0 when no images are set.
     */
    private var sliderSize:Int = 0

    private lateinit var tvID: TextView
    private lateinit var tvPlaceType: TextView
    private lateinit var tvPrimary: TextView
    private lateinit var tvPrimaryDesc: TextView
    private lateinit var container:ConstraintLayout
    private lateinit var progressBar:ContentLoadingProgressBar
    private lateinit var divider:View
    private lateinit var viewPager:ViewPager
    private lateinit var sliderRelativeLayout:RelativeLayout
    private lateinit var sliderDotPanel: SpringDotsIndicator
    private lateinit var leftNav: ImageButton
    private lateinit var rightNav: ImageButton
    private lateinit var tvLocation:TextView
    private lateinit var tvTime:TextView
    private lateinit var ivTopIcon:TextView
    private lateinit var tvNameTag:TextView
    private lateinit var tvReadMore:TextView
    private lateinit var cardDeals:CardView
    private lateinit var dealsRecyclerView:RecyclerView
    private lateinit var tvMapIntent:TextView

    var dealsList: List<DealsandOffers>? = ArrayList()
        set(value) {
            // Null or an empty list leaves the deals card's visibility as it was.
            if(!value.isNullOrEmpty()){
                cardDeals.visibility = View.VISIBLE
                // Each non-empty assignment builds a new adapter and layout manager, replacing the
                // previous ones.
                val dealsListAdapter = DealsListAdapter(value)
                dealsRecyclerView.layoutManager = GridLayoutManager(context,3)
                dealsRecyclerView.adapter = dealsListAdapter
                // Must match the 3 spans of the GridLayoutManager above, or the decoration spaces
                // the wrong columns.
                val spanCount = 3 // 3 columns
                val spacing = 10
                val includeEdge = false
                // The guard stops repeated assignments from stacking decorations, which would add
                // the spacing once more each time.
                if (dealsRecyclerView.itemDecorationCount == 0) dealsRecyclerView.addItemDecoration(
                    GridSpacingItemDecoration(
                        spanCount,
                        spacing,
                        includeEdge
                    )
                )
            }
            // The list is stored even when it is null or empty.
            field = value
        }

    var sliderImageList: List<ImageItem>? = ArrayList()
        set(value) {
            // Null or an empty list hides the slider and clears sliderSize, so the arrows stop
            // cycling over the old images.
            if(!value.isNullOrEmpty()){
                sliderRelativeLayout.visibility = View.VISIBLE
                sliderSize = value.size
                val adapter = ImageViewPageAdapter(context, value)
                viewPager.adapter = adapter
                // Re-attaches the dot indicator so its dots match the new adapter's page count.
                sliderDotPanel.setViewPager(viewPager)
            } else {
                sliderRelativeLayout.visibility = View.GONE
                sliderSize = 0
            }
            field = value
        }

    var showProgress: Boolean = false
        set(value) {
            if(value){
                // These are the progress bar's own show and hide, which may delay the change so a
                // short load does not flash the bar.
                progressBar.show()
            } else {
                progressBar.hide()
            }
            field = value
        }

    var id: String = ""
        set(value) {
            // Only the text changes; requestLayout makes the label re-measure for the new length.
            this.tvID.text = value
            tvID.invalidate()
            tvID.requestLayout()
            field = value
        }

    var placeType: String = ""
        set(value) {
            // Unlike the other text setters, this one also calls visibility(true) on the label
            // before filling it.
            this.tvPlaceType.visibility(true)
            this.tvPlaceType.setContent(value)
            tvPlaceType.invalidate()
            tvPlaceType.requestLayout()
            field = value
        }

    var primaryField: String = ""
        set(value) {
            this.tvPrimary.setContent(value)
            tvPrimary.invalidate()
            tvPrimary.requestLayout()
            field = value
        }

    var primaryDescField: String = ""
        set(value) {
            this.tvPrimaryDesc.setContent(value)
            tvPrimaryDesc.invalidate()
            tvPrimaryDesc.requestLayout()

            // The line count is taken once the text view has been laid out. Only text longer than three
            // lines gets the toggle.
            tvPrimaryDesc.post {
            if(tvPrimaryDesc.lineCount > 3){
                tvReadMore.show()
                tvPrimaryDesc.maxLines = 3
                tvReadMore.text = context.getString(R.string.read_more)
                // Local to this posted run and captured by the listener; true means collapsed. A
                // later assignment installs a new listener, so the toggle starts collapsed again.
                var isCheck = true
                tvReadMore.setOnClickListener {
                    if(isCheck){
                        tvReadMore.text = context.getString(R.string.read_less)
                        // Expanded text is still capped at 20 lines.
                        tvPrimaryDesc.maxLines = 20
                        isCheck = false
                    }else{
                        tvReadMore.text = context.getString(R.string.read_more)
                        tvPrimaryDesc.maxLines = 3
                        isCheck = true
                    }
                }
            }else{
                tvReadMore.hide()
                // The cast needs the parent to give MarginLayoutParams; setMargins takes pixels.
                val params = tvPrimaryDesc.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(0, 3, 19, 22)
                tvPrimaryDesc.layoutParams = params
            }
            }
            // Stored at once, before the posted measurement has run.
            field = value
        }

    var nameIcon: String = ""
        set(value) {
            setAssignedTo(value)
            field = value
        }

    var location: String = ""
        set(value) {
            this.tvLocation.text = value
            tvLocation.invalidate()
            tvLocation.requestLayout()
            field = value
        }

    var time: String = ""
        set(value) {
            this.tvTime.text = value
            tvTime.invalidate()
            tvTime.requestLayout()
            field = value
        }

    var nameTag: String = ""
        set(value) {
            this.tvNameTag.text = value
            tvNameTag.invalidate()
            tvNameTag.requestLayout()
            field = value
        }

    var showEmptyMessage: Boolean = false
        set(value) {
            // Hides the content container when the value is true and shows it otherwise. The message
            // read in init is not shown here.
            if (value) container.hide() else container.show()
            // Re-measures the whole view, since hiding or showing the container changes its
            // height.
            invalidateLayout()
            field = value
        }

    init {
        // The TypedArray must be recycled, which the finally block does.
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CyvalixSummaryView,
            0, 0
        )
        try {
            val mInflater = LayoutInflater.from(context)
            // With attachToRoot true the returned view is this view itself, so each lookup
            // searches the inflated children.
            val view = mInflater.inflate(R.layout.layout_neighbours_summary, this, true)
            tvID = view.findViewById(R.id.tvID)
            tvPlaceType = view.findViewById(R.id.tvPlaceType)
            tvPrimary = view.findViewById(R.id.tvMainField)
            tvPrimaryDesc = view.findViewById(R.id.tvMainFieldDesc)
            container = view.findViewById(R.id.clParent)
            progressBar = view.findViewById(R.id.progress)
            divider = view.findViewById(R.id.vDivider)
            viewPager = view.findViewById(R.id.ivImageSlider)
            sliderRelativeLayout = view.findViewById(R.id.ivImage)
            sliderDotPanel = view.findViewById(R.id.ivSliderDots)
            leftNav = view.findViewById(R.id.left_nav)
            rightNav = view.findViewById(R.id.right_nav)
            tvLocation = view.findViewById(R.id.tvLocation)
            tvTime = view.findViewById(R.id.tvTime)
            ivTopIcon = view.findViewById(R.id.ivTopIcon)
            tvNameTag = view.findViewById(R.id.tvNameTag)
            tvReadMore = view.findViewById(R.id.tvReadMore)
            // Kept hidden until primaryDescField measures the description.
            tvReadMore.visibility=View.GONE
            cardDeals = view.findViewById(R.id.dealsCard)
            dealsRecyclerView = view.findViewById(R.id.deals_rv)

            leftNav.setOnClickListener(View.OnClickListener {
                // From the first page it wraps to the last; with 4 images, position 0 becomes 3
                // and position 2 becomes 1.
                var position = viewPager.currentItem
                Log.i(TAG, ":$position $sliderSize ")
                if (position > 0) {
                    position--
                } else if (position == 0) {
                    position = sliderSize - 1
                }
                viewPager.currentItem = position
            })

            rightNav.setOnClickListener(View.OnClickListener {
                var position = viewPager.currentItem
                Log.i(TAG, ":$position $sliderSize ")
                // From the last page it wraps to the first; with 4 images, position 3 becomes 0
                // and position 1 becomes 2. With no images, neither branch matches and the
                // position stays 0.
                if (position < sliderSize - 1) {
                    position++
                } else if (position == sliderSize - 1) {
                    position = 0
                }
                viewPager.currentItem = position
            })

            tvMapIntent = view.findViewById(R.id.mapIntent)
            tvMapIntent.setOnClickListener(View.OnClickListener {
                // The query takes whatever text the location label shows now, so it follows the
                // last location assignment.
                val gmmIntentUri = Uri.parse("http://maps.google.com/maps?q=loc:" + tvLocation.text)

                // Create a Uri from an intent string. Use the result to create an Intent.

                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                startActivity(context, mapIntent, null)
            })
            // Reads index 2 of the CyvalixSummaryView styleable and falls back to "" when the
            // attribute is unset.
            this.message = a.getString(2) ?: ""
        } finally {
            // Runs even if inflation or a lookup throws, so the TypedArray is always returned.
            invalidateLayout()
            a.recycle()
        }
    }

    /**
     * Schedules a redraw and a new measure pass for the whole view.
     */
    private fun invalidateLayout() {
        invalidate()
        requestLayout()
    }

    /**
     * Hides the bar without updating showProgress, which keeps reading its previous value.
     */
    fun hideLoading() {
        progressBar.hide()
    }

    /**
     * Fills the avatar label: a non-empty name gets a background colour from
     * CyvalixListUtil.getRandomBgColor and the text from getTrimmedUserName; an empty name gets
     * grey and the text made from "Unknown".
     */
    private fun setAssignedTo(name:String){
        if(name.isNotEmpty()){
            // mutate gives this view its own drawable state, so the colour change does not reach
            // other views sharing the same background.
            val drawable: Drawable = ivTopIcon.background.mutate()
            // The cast needs the background to be a GradientDrawable, or it throws
            // ClassCastException.
            val gradientDrawable: GradientDrawable = drawable as GradientDrawable
            val randomColor = CyvalixListUtil.getRandomBgColor(name)
            // Color.parseColor throws IllegalArgumentException if the returned string is not a
            // colour format it accepts.
            gradientDrawable.setColor(Color.parseColor(randomColor))
            ivTopIcon.setContent(CyvalixListUtil.getTrimmedUserName(name))
        } else {
            val drawable: Drawable = ivTopIcon.background.mutate()
            val gradientDrawable: GradientDrawable = drawable as GradientDrawable
            gradientDrawable.setColor(ContextCompat.getColor(context, R.color.avatar_grey))
            ivTopIcon.setContent(CyvalixListUtil.getTrimmedUserName("Unknown"))
        }
    }
}
