/*
 * Builds a vertical card in code from a title, a progress bar, an embedded base list view, an add
 * button and a view-more button. Callers configure the list through setListType and setPreFilters,
 * which pass straight to the list view, and reload it with performRefresh. They also toggle the
 * add button and the spinner. Both buttons forward their taps to the registered listener.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixMultiAsset

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.cyvalix.mobile.cyvalixPortal.util.visibility
import com.cyvalix.mobile.facilioframework.list.DefaultList
import com.cyvalix.mobile.facilioframework.list.ui.views.CyvalixBaseListView

/**
 * Card of the spaces and assets (multi-resources) of a work order: a list of them, an add button
 * shown only when the user may update the record, and a "view more" button.
 */
class CyvalixMultiAssetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var listener: MultiAssetCardListener? = null
    private val progress = ProgressBar(context)
    private val addBtn = Button(context)
    /**
     * Readable outside so callers can reach the list directly, but only this view assigns it.
     * Because it is set in init, the safe calls below always reach the list after construction.
     */
    var listView: CyvalixBaseListView? = null
        private set

    init {
        orientation = VERTICAL
        addView(TextView(context).apply { setText(R.string.multi_asset_summary_title) })
        addView(progress)
        listView = CyvalixBaseListView(context).also { addView(it) }
        addBtn.setText(R.string.add)
        addBtn.setOnClickListener { listener?.addSpaceAsset() }
        // Hidden until setShowAddBtn(true); taps before setListener are ignored.
        addBtn.hide()
        addView(addBtn)
        addView(Button(context).apply {
            setText(R.string.view_more)
            setOnClickListener { listener?.viewMore() }
        })
        // The spinner starts hidden; showProgress and hideProgress switch it.
        progress.hide()
    }

    fun setListener(listener: MultiAssetCardListener) {
        this.listener = listener
    }

    fun setShowAddBtn(show: Boolean) = addBtn.visibility(show)

    fun setListType(type: DefaultList) {
        listView?.setListType(type)
    }

    fun setPreFilters(filters: List<MetaFields>) {
        // Copies the filters into a new mutable list, so later changes to the caller's list do not
        // reach the list view.
        listView?.setPreFilters(filters.toMutableList())
    }

    fun showProgress() = progress.show()

    fun hideProgress() = progress.hide()

    fun performRefresh() {
        listView?.performRefresh()
    }
}
