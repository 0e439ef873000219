/*
 * Binds one related-module row: its title, hint, associate action, record count, a container of
 * record views and its empty states. The adapter drives the row through small show and hide
 * methods, and showMessage hides the count, line, "more" link and container together.
 * addInflatedLayout takes the record views cached for the module's id, moves them into the
 * container and shows the count. When the count is over 3, it also wires the "more" link to
 * DrilldownListener.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord.model.RelatedRecordModule
import com.cyvalix.mobile.cyvalixPortal.cyvalixRelated.DrilldownListener
import java.util.ArrayList
import java.util.HashMap

class RelatedRecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val moduleName = itemView.findViewById<TextView>(R.id.tv_module_name)
    private val tvHint = itemView.findViewById<TextView>(R.id.tv_hint)
    /**
     * Unlike the other views, this field is not private, so code outside the holder can reach the
     * associate label.
     */
    val tvAssociate: TextView = itemView.findViewById<TextView>(R.id.tv_associate)
    private val tvNoData = itemView.findViewById<TextView>(R.id.tv_no_data)
    private val tvMore = itemView.findViewById<TextView>(R.id.tv_more)
    private val tvMsg = itemView.findViewById<TextView>(R.id.img_msg)
    private val tvCount = itemView.findViewById<TextView>(R.id.tv_count)
    private val line = itemView.findViewById<View>(R.id.view_line)
    private val linearLayout = itemView.findViewById<LinearLayout>(R.id.ll_inflate)
    private val progressBar = itemView.findViewById<ProgressBar>(R.id.item_progressbar)
    private val noDataImg = itemView.findViewById<ImageView>(R.id.no_data_img)

    fun setModuleName(moduleDisplayName : String) {
        moduleName.text = moduleDisplayName
    }

    fun setHint(hint: String) {
        tvHint.text = hint
        tvHint.visibility = View.VISIBLE
    }

    fun hideHint() {
        tvHint.visibility = View.GONE
    }

    /**
     * The message takes the place of the whole record area, so every part of that area is hidden
     * first.
     */
    fun showMessage(message: String) {
        hideRecordCount()
        hideLine()
        hideMore()
        hideInflatedLayout()
        tvNoData.visibility = View.VISIBLE
        tvNoData.text = message
    }

    fun hideMessage() {
        tvNoData.visibility = View.GONE
    }

    /**
     * The text is built from the display name, so "Contacts" gives "No Contacts Associated".
     */
    fun showNoDataImg(moduleDisplayName: String) {
        noDataImg.visibility = View.VISIBLE
        tvMsg.visibility = View.VISIBLE
        tvMsg.text = "No $moduleDisplayName Associated"
    }

    fun hideNoDataImg() {
        noDataImg.visibility = View.GONE
        tvMsg.visibility = View.GONE
    }

    private fun setRecordCount(count: Int) {
        tvCount.visibility = View.VISIBLE
        // A count of 1 gives " . 1 Record" and a count of 5 gives " . 5 Records". A count of 0
        // also takes the singular form.
        val recordCount = " . $count ${if (count > 1) "Records" else "Record"}"
        tvCount.text = recordCount
    }

    private fun hideRecordCount() {
        tvCount.visibility = View.GONE
    }

    fun showMore() {
        tvMore.visibility = View.VISIBLE
    }

    private fun hideMore() {
        tvMore.visibility = View.GONE
    }

    fun showAssociate() {
        tvAssociate.visibility = View.VISIBLE
        tvAssociate.text = "+ Associate"
    }

    fun hideAssociate() {
        tvAssociate.visibility = View.GONE
    }

    /**
     * Shows the label greyed out, and it can no longer be tapped.
     */
    fun disableAssociate() {
        showAssociate()
        val greyColor = Color.parseColor("#bcbebe")
        tvAssociate.isClickable = false
        tvAssociate.isEnabled = false
        tvAssociate.setTextColor(greyColor)
        tvAssociate.setTextColor(greyColor)
        tvAssociate.setHintTextColor(greyColor)
    }

    /**
     * Makes the label tappable again in the dark colour. The hint text colour set by
     * disableAssociate is not reset here.
     */
    fun enableAssociate() {
        showAssociate()
        val blueColor = Color.parseColor("#191a45")
        tvAssociate.isClickable = true
        tvAssociate.isEnabled = true
        tvAssociate.setTextColor(blueColor)
        tvAssociate.setTextColor(blueColor)
    }

    /**
     * Does the same as hideInflatedLayout and also hides the record count.
     */
    fun hideLinearLayout() {
        hideRecordCount()
        linearLayout.visibility = View.GONE
    }

    fun showLinearLayout() {
        linearLayout.visibility = View.VISIBLE
    }

    fun showLine() {
        line.visibility = View.VISIBLE
    }

    private fun hideLine() {
        line.visibility = View.GONE
    }

    private fun showInflatedLayout() {
        linearLayout.visibility = View.VISIBLE
    }

    private fun hideInflatedLayout() {
        linearLayout.visibility = View.GONE
    }

    fun addInflatedLayout(
        item: RelatedRecordModule,
        viewHashMap: HashMap<Long, ArrayList<View>>,
        filter: List<MetaFields>,
        count: Int,
        summaryId: Long,
        listener: DrilldownListener,
        position: Int
    ) {
        // The id is the key that looks up the cached record views in viewHashMap.
        val id = item.id
        val moduleName = item.moduleName
        showProgressbar()
        showInflatedLayout()
        hideMessage()
        // Without a non-empty cached list for this id, only the progress bar is toggled and the
        // container's existing children are left as they were.
        if (viewHashMap.containsKey(id)) {
            val list: List<View>? = viewHashMap[id]
            if (list != null && list.isNotEmpty()) {
                linearLayout.removeAllViews()
                for (i in list.indices) {
                    // The cached views are added in list order, and the count decides their
                    // elevation.
                    buildItem(list[i], count)
                }
                setRecordCount(count)
                // The "more" link appears only above 3 records, for example at 4. Tapping it
                // passes the item, filters, summaryId and position on to the listener.
                if (count > 3) {
                    showMore()
                    tvMore.setOnClickListener {
                        listener.invokeDrillDownList(item, filter, summaryId, position)
                    }
                } else
                    hideMore()
                showLine()
                hideProgressbar()
            }
        }
        // The progress bar ends hidden whether or not any views were found.
        hideProgressbar()
    }

    private fun buildItem(view: View, count: Int) {
        val params: LinearLayout.LayoutParams
        // A View can have only one parent. A cached view still attached to another container must
        // be detached first, or addView throws IllegalStateException.
        if (view.parent != null) {
            val viewGroup = view.parent as ViewGroup
            viewGroup.removeView(view)
        }
        // Each record fills the width with weight 1 and gets a 20-pixel bottom margin.
        params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT, 1f
        );
        params.setMargins(0, 0, 0, 20);
        view.layoutParams = params;
        view.setBackgroundResource(R.color.white);
        // Records are raised with elevation only when there is more than one of them.
        if (count > 1)
            view.elevation = 1f
        linearLayout.addView(view)
    }

    fun showProgressbar() {
        progressBar.visibility = View.VISIBLE
    }

    fun hideProgressbar() {
        progressBar.visibility = View.GONE
    }
}
