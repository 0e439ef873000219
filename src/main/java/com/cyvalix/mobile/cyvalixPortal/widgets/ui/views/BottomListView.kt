/*
 * Shows a title and a vertical list of BottomListItem rows, and forwards a tapped item to an
 * optional BottomListItemListener. The adapter starts empty and is filled through updateList. The
 * layout is inflated into this view during construction.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.cyvalix.mobile.cyvalixCore.model.BottomListItem
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.bottomList.BaseBottomListAdapter
import com.cyvalix.mobile.cyvalixPortal.databinding.BottomListViewLayoutBinding
import com.cyvalix.mobile.cyvalix_ui.newform.ui.base.BaseView
import android.widget.TextView

class BottomListView @JvmOverloads constructor(
    private val bottomListItemListener: BottomListItemListener?,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseView(context, attrs, defStyleAttr) {

    /**
     * Used for XML inflation; with no listener, taps are dropped by the null-safe call in
     * setupAdapter.
     */
    @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
            this(null, context, attrs, defStyleAttr)

    private lateinit var bottomListView: BottomListViewLayoutBinding
    private lateinit var bottomTitleTv: TextView
    private lateinit var bottomContentRv: androidx.recyclerview.widget.RecyclerView
    /**
     * Declared above init so it already exists when init calls setupAdapter, because Kotlin runs
     * property initializers and init blocks in source order.
     */
    private val bottomListAdapter = BaseBottomListAdapter(emptyList(), false)

    init {
        val attributesArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.BottomListView, 0, 0)
        try {
            val inflater = LayoutInflater.from(context)
            bottomListView = BottomListViewLayoutBinding.inflate(inflater, this, true)
            bottomContentRv = bottomListView.bottomContentRv
            bottomTitleTv = bottomListView.bottomTitleTv
            setupAdapter()
        } finally {
            invalidate()
            requestLayout()

            // Runs in finally so the typed array is released even if inflation throws.
            attributesArray.recycle()
        }
    }

    private fun setupAdapter() {
        bottomContentRv.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
        bottomContentRv.adapter = bottomListAdapter

        bottomListAdapter.onItemClick = {
            bottomListItemListener?.executeAction(it)
        }
    }

    fun updateList(list: List<BottomListItem>) {
        // Replaces the rows shown; how the list refreshes is left to BaseBottomListAdapter.
        bottomListAdapter.updateList(list)
    }
}
