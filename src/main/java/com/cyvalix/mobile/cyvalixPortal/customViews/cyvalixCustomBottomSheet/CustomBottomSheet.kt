/*
 * Shows a bottom-sheet dialog whose rows are built from fragment arguments: a title, an optional
 * title icon, a list of strings and a matching list of drawable ids. onCreate applies the dialog
 * theme and sends a screen-view hit named TAG. onCreateView inflates the bound layout and caches
 * its views, then onViewCreated reads the arguments and hands both lists to buildItem, which adds
 * one tappable row per string. A tap reports its row index to whatever listener registerListener
 * stored. The sheet behavior is set twice: first in onViewCreated, then again by the show listener
 * when the dialog appears.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixCustomBottomSheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import com.cyvalix.mobile.cyvalixPortal.AppDelegate
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.LayoutCustomBottomsheetBinding
import com.google.android.gms.analytics.HitBuilders
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class CustomBottomSheet : BottomSheetDialogFragment() {

    private var customBottomSheetListener: CustomBottomSheetListener? = null

    private lateinit var customBottomsheetBinding: LayoutCustomBottomsheetBinding

    private var mainLinearLayout: LinearLayout? = null

    private var bottomSheetTitleTv: TextView? = null

    private var extras: Bundle? = null

    private var titleIconIV: ImageView? = null

    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        updateAnalyticsTracker()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The show listener runs when the dialog is shown, after onViewCreated, so its peek height
        // of 150 replaces the 200 set there.
        dialog?.let { invoker ->
            invoker.setOnShowListener { dialogInterface ->
                val bottomSheetDialog = dialogInterface as BottomSheetDialog
                // If the Material sheet container is not found, bottomSheetBehavior stays null and
                // the settings below do nothing.
                val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.cyvalix.mobile.cyvalixPortal.R.id.design_bottom_sheet)
                bottomSheetBehavior = bottomSheet?.let {
                    BottomSheetBehavior.from(bottomSheet)
                }
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                bottomSheetBehavior?.peekHeight = 150
                bottomSheetBehavior?.isDraggable = true
                bottomSheetBehavior?.isFitToContents = true
            }
        }

        // attachToParent is false because the fragment attaches the returned root itself.
        customBottomsheetBinding = DataBindingUtil.inflate(
            inflater, R.layout.layout_custom_bottomsheet,
            container, false
        )
        mainLinearLayout = customBottomsheetBinding.mainLl
        bottomSheetTitleTv = customBottomsheetBinding.bottomSheetTitle
        titleIconIV = customBottomsheetBinding.titleIcon
        return customBottomsheetBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val bottomSheetDialog = dialog as? BottomSheetDialog
        val behavior = bottomSheetDialog?.behavior

        // These settings take effect before the dialog is shown; only expandedOffset is not set
        // again later.
        behavior?.let {
            behavior.isFitToContents = true
            behavior.expandedOffset = 100
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.peekHeight = 200
            behavior.isDraggable = true
    }

        super.onViewCreated(view, savedInstanceState)
        extras = arguments
        // With no arguments, no rows are built and the title and icon keep whatever the layout
        // gives them.
        if (extras != null) {
            var itemList: ArrayList<String> = ArrayList()
            var drawableList: ArrayList<Int> = ArrayList()
            extras?.let {
                if (it.containsKey(TITLE_ICON)) {
                    val icon = it.getInt(TITLE_ICON)
                    titleIconIV?.setBackgroundResource(icon)
                    titleIconIV?.visibility = View.VISIBLE
                } else {
                    titleIconIV?.visibility = View.GONE
                }
                if (it.containsKey(ITEM_LIST_ARG)) {
                    // The !! throws if the key is present but mapped to null.
                    itemList = it.getStringArrayList(ITEM_LIST_ARG)!!
                }
                if (it.containsKey(TITLE_ARG)) {
                    val title = it.getString(TITLE_ARG)
                    val typeface_regular = ResourcesCompat.getFont(requireContext(), R.font.proxima_nova_semibold)
                    bottomSheetTitleTv?.typeface = typeface_regular
                    bottomSheetTitleTv?.text = title
                }
                if (it.containsKey(DRAWABLE_ARG)) {
                    // buildItem reads drawableList by row index, so this list needs at least as
                    // many entries as itemList.
                    drawableList = it.getIntegerArrayList(DRAWABLE_ARG)!!
                }
                buildItem(itemList, drawableList)
            }
        }
    }

    /**
     * Rows are appended after any children already in mainLinearLayout, and each row gets a
     * leading icon, a regular font and a ripple foreground; padding values are pixels, and
     * textSize is in sp.
     */
    private fun buildItem(itemList: List<String>, drawableList: List<Int>) {
        for (i in itemList.indices) {
            val textView = TextView(requireContext())
            textView.text = itemList[i]
            textView.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(drawableList[i]),
                null, null, null
            )
            textView.compoundDrawablePadding = 22
            textView.textSize = 14F
            textView.setTextColor(resources.getColor(R.color.black))

            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f
            )
            val typeface_regular = ResourcesCompat.getFont(requireContext(), R.font.proxima_nova_regular)
            textView.typeface = typeface_regular
            // With three items, the top paddings are 40, 20 and 20, so only the first row gets the
            // extra gap below the title.
            if (i == 0) {
                textView.setPadding(30, 40, 0, 25)
            } else {
                textView.setPadding(30, 20, 0, 25)
            }
            textView.layoutParams = params
            textView.foreground = resources.getDrawable(R.drawable.ic_button_ripple)
            mainLinearLayout?.addView(textView)

            // Each lambda captures its own i, so tapping the third row calls onClickItem(index =
            // 2); the listener is read at tap time, so registering it after the rows are built
            // still works.
            textView.setOnClickListener {
                customBottomSheetListener?.onClickItem(index = i)
            }
        }
    }

    /**
     * The listener is a plain field and is not saved with the arguments, so a recreated fragment
     * has none until this is called again.
     */
    fun registerListener(customBottomSheetListener: CustomBottomSheetListener) {
        this.customBottomSheetListener = customBottomSheetListener
    }

    /**
     * When the tracker is null, no hit is sent.
     */
    private fun updateAnalyticsTracker() {
        val defaultTracker = AppDelegate.getInstance().getDefaultTracker()
        defaultTracker?.setScreenName(TAG)
        defaultTracker?.send(HitBuilders.ScreenViewBuilder().build())
    }

    companion object {

        /**
         * Bundle keys read in onViewCreated; the TITLE_ICON value is used as a resource id for the
         * icon background.
         */
        const val TITLE_ARG = "title"
        const val ITEM_LIST_ARG = "itemList"
        const val DRAWABLE_ARG = "drawable"
        const val TITLE_ICON = "TitleIcon"

        const val TAG = "CustomBottomSheet"

    }
}
