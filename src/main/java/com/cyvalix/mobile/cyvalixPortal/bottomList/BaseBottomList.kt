/*
 * Base for bottom-sheet dialog fragments that show BottomListItem entries as a list or a grid.
 * onCreateView inflates the shared layout and keeps its RecyclerView, title and icon.
 * onViewCreated expands the sheet and then builds the adapter, filling it once from getItems().
 * Subclasses supply content by overriding getItems, isGridView and gridSpan, and handle taps by
 * overriding executeAction, which by default only collapses the sheet. The sheet's behavior is set
 * twice, first in onViewCreated and again by the show listener when the dialog appears.
 */
package com.cyvalix.mobile.cyvalixPortal.bottomList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.base.BaseBottomSheetDialogFragment
import com.cyvalix.mobile.cyvalixCore.model.BottomListItem
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.LayoutCustomBottomlistBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

abstract class BaseBottomList : BaseBottomSheetDialogFragment() {
    var adapter: BaseBottomListAdapter? = null
    private var listView: RecyclerView? = null
    private lateinit var customBottomSheetBinding: LayoutCustomBottomlistBinding
    /**
     * Set only by the show listener; it stays null before the dialog is shown or if
     * design_bottom_sheet isn't found, and then executeAction's collapse does nothing.
     */
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    protected open var bottomSheetTitleTv: TextView? = null
    protected open var titleIconIV: ImageView? = null
    /**
     * setUpAdapter reads this once, so an override must hold its final value before onViewCreated;
     * changing it later doesn't switch the layout.
     */
    protected open var isGridView = false
    /**
     * Column count, used only when isGridView is true.
     */
    protected open var gridSpan = 3


    companion object {
        const val TAG = "BaseBottomList"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called in onCreate
        // and not in onCreateView.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        updateAnalyticsTracker()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This listener runs when the dialog is shown, after onViewCreated, so its values win over
        // the ones set there; for example, peekHeight ends up 0, not 200.
        dialog?.setOnShowListener { dialog ->
            val bottomsheetDialog = dialog as BottomSheetDialog
            val bottomSheet =
                bottomsheetDialog.findViewById(R.id.design_bottom_sheet) as FrameLayout?
            bottomSheetBehavior = bottomSheet?.let { bottomSheet ->
                BottomSheetBehavior.from(bottomSheet)
            }
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior?.peekHeight = 0
            bottomSheetBehavior?.isDraggable = true
            bottomSheetBehavior?.isFitToContents = true
        }
        customBottomSheetBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.layout_custom_bottomlist,
            container,
            false
        )
        listView = customBottomSheetBinding.rview
        bottomSheetTitleTv = customBottomSheetBinding.bottomSheetTitle
        titleIconIV = customBottomSheetBinding.titleIcon
        return customBottomSheetBinding.root
    }


    override fun updateAnalyticsTracker() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This local shadows the bottomSheetBehavior field, so the setup here doesn't fill the
        // field that executeAction uses.
        val bottomSheetBehavior: BottomSheetBehavior<*>? = (dialog as? BottomSheetDialog)?.behavior
        bottomSheetBehavior?.isFitToContents = true
        bottomSheetBehavior?.expandedOffset = 100
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior?.peekHeight = 200
        bottomSheetBehavior?.isDraggable = true
        super.onViewCreated(view, savedInstanceState)
        setUpAdapter()
    }

    private fun setUpAdapter() {
        // The adapter starts empty and updateList fills it right away; getItems() is read only
        // here, once for each view creation.
        adapter = BaseBottomListAdapter(emptyList(), isGridView)
        updateList()
        val lm =
            if (isGridView) GridLayoutManager(context, gridSpan) else LinearLayoutManager(context)
        listView?.layoutManager = lm
        listView?.adapter = adapter
        // Setting the handler after the adapter is attached is fine, because the adapter reads
        // onItemClick when a tap happens, not when it binds.
        adapter?.onItemClick = {
            executeAction(it)
        }
    }

    /**
     * The default empty list gives an empty sheet; subclasses override this to supply rows.
     */
    protected open fun getItems(): List<BottomListItem> {
        return listOf()
    }


    /**
     * The default response to a tap is to collapse the sheet.
     */
    protected open fun executeAction(item: BottomListItem) {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun updateList() {
        adapter?.updateList(getItems())
    }

}
