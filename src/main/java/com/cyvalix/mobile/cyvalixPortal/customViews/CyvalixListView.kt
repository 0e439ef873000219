package com.cyvalix.mobile.cyvalixPortal.customViews

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixPortal.list.baseList.AbstractItem
import com.cyvalix.mobile.cyvalixPortal.list.baseList.AbstractListAdapter
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseViewHolder

/**
 * A titled list card: a title, the rows of the adapter set with setListAdapter, and a progress bar
 * shown while the rows load. The rows scroll with the enclosing screen.
 */
class CyvalixListView<T : AbstractItem, VH : BaseViewHolder<T>> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleTv = TextView(context)
    private val recyclerView = RecyclerView(context)
    val progressBar = ContentLoadingProgressBar(context)
    private var adapter: AbstractListAdapter<in T, *>? = null

    init {
        orientation = VERTICAL
        val margin = (12 * resources.displayMetrics.density).toInt()
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        titleTv.visibility = View.GONE
        addView(titleTv, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            setMargins(margin, margin, margin, 0)
        })
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.isNestedScrollingEnabled = false
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        progressBar.visibility = View.GONE
        addView(progressBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /** An adapter of a supertype of T (such as one adapter for every attachment kind) also fits. */
    fun setListAdapter(adapter: AbstractListAdapter<in T, *>) {
        this.adapter = adapter
        recyclerView.adapter = adapter
    }

    fun updateList(list: List<T>) {
        adapter?.submitList(list.toList())
    }

    /** RecyclerView.HORIZONTAL (0) or RecyclerView.VERTICAL (1). */
    fun setListOrientation(orientation: Int) {
        recyclerView.layoutManager = LinearLayoutManager(context, orientation, false)
    }

    /** An empty title hides the title row. */
    fun setTitle(title: String) {
        titleTv.text = title
        titleTv.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setTitleSize(size: Float) {
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    fun setHideTitle(visibility: Int) {
        titleTv.visibility = visibility
    }

    /** Sets the margin, in pixels, around the title and the rows. */
    fun setNoMargins(margin: Int) {
        (titleTv.layoutParams as MarginLayoutParams).setMargins(margin, margin, margin, margin)
        (recyclerView.layoutParams as MarginLayoutParams).setMargins(margin, margin, margin, margin)
        requestLayout()
    }

    fun hide() {
        visibility = View.GONE
    }

    fun show() {
        visibility = View.VISIBLE
    }
}
