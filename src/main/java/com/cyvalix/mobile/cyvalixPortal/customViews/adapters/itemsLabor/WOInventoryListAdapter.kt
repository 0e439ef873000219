/*
 * Subclasses supply each row's id, name, loaded quantity and cost, and, for timed rows, the loaded
 * times; this base class does the rest. Unsaved quantities and times live in maps keyed by row id,
 * and quantityOf and timesOf read through them, so rows itself is never changed. Plus, minus and
 * typed quantities go through updateUIQuantity and markModified. A tap on the time block records
 * timePosition, and setTime later uses it, so that tap must come first. A long press goes through
 * updateSelectStatus. Both requests run through send, which shows a progress dialog and calls
 * listener.onRefresh when the request succeeds.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.adapters.itemsLabor

import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.util.AlertUtil
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.v2ViewList.V2ViewList
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixItemsLabor.CyvalixCostVHListener
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.google.gson.JsonParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Rows of one kind of work order inventory (items, tools, services) with a quantity that plus and
 * minus change, and, when timed, a start and end time. Edited rows wait in modified until
 * getAddUpdateParams sends them in one batch to <module>/addOrUpdate; rows marked by a long press
 * are removed together through <module>/delete. Either request refreshes the list on success.
 */
abstract class WOInventoryListAdapter<T : Any>(
    val context: Context,
    var rows: List<T>,
    val currency: String,
    val listener: CyvalixCostVHListener.AdapterListener<T>,
    private val module: String,
    private val listKey: String,
    private val timed: Boolean
) : RecyclerView.Adapter<WOInventoryListAdapter<T>.RowVH>(), CyvalixCostVHListener.ViewListener<T> {

    /**
     * Keys every edit and mark map, so rows that share an id also share their edits and removal
     * mark.
     */
    protected abstract fun idOf(row: T): Long
    protected abstract fun nameOf(row: T): String?
    /** Quantity as loaded. */
    protected abstract fun loadedQuantityOf(row: T): Double
    /**
     * Cost as loaded; the rate column divides it by the current, possibly edited, quantity.
     */
    protected abstract fun costOf(row: T): Double
    /** start, end (ms) and duration (hours) of a timed row as loaded. */
    protected open fun loadedTimesOf(row: T): Triple<Long, Long, Double> = Triple(0L, 0L, 0.0)

    /**
     * Rows marked for removal, by id. confirmAndRemove sends these keys, and
     * setRowsSelectable(false) clears the map.
     */
    private val removeMap = HashMap<Long, T>()
    /**
     * Rows whose quantity differs from the loaded one, or whose times were picked, by id;
     * getAddUpdateParams sends each value.
     */
    private val modified = HashMap<Long, T>()
    /** Edits not yet saved, by row id. */
    private val editedQuantity = HashMap<Long, Double>()
    /**
     * Once a row has picked times, markModified keeps it in modified after any later quantity
     * change.
     */
    private val editedTimes = HashMap<Long, Triple<Long, Long, Double>>()
    /**
     * Shows the selection circle on every row while true.
     */
    private var rowSelectable = false
    private var selectedImg: Drawable? = null
    private var noSelImg: Drawable? = null
    /**
     * Position of the row whose time block was tapped last. It stays -1 until the first tap, so
     * setTime does nothing before one.
     */
    private var timePosition = -1

    /**
     * Must stay below the selectedImg and noSelImg declarations; otherwise their null initializers
     * would run afterwards and overwrite the drawables.
     */
    init {
        initSelectCircleIcon()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowVH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.wo_summary_tool_type1, parent, false)
        // The shared layout has two variants; these rows use the part1B views, so part1A is
        // hidden.
        view.findViewById<View>(R.id.part1A).visibility = View.GONE
        view.findViewById<View>(R.id.part1B).visibility = View.VISIBLE
        return RowVH(view)
    }

    override fun onBindViewHolder(holder: RowVH, position: Int) {
        val row = rows[position]
        holder.name.text = nameOf(row)
        holder.id.text = idOf(row).toString()
        // Shows the unsaved quantity if there is one, otherwise the loaded one.
        holder.qty.setText(CyvalixListUtil.twoDecimalPrecision(quantityOf(row)))
        // For example, a loaded cost of 30 and a quantity of 4 give a rate of 7.5. A quantity of
        // zero or less shows --- instead of dividing.
        holder.rate.text = if (quantityOf(row) > 0) "${CyvalixListUtil.twoDecimalPrecision(costOf(row) / quantityOf(row))} $currency" else "---"
        holder.totalCost.text = "${CyvalixListUtil.twoDecimalPrecision(costOf(row))} $currency"
        holder.selBtn.visibility = if (rowSelectable) View.VISIBLE else View.GONE
        // Reset to the empty circle first, because a recycled holder keeps its last drawable; for
        // marked rows setUpRemovedState then switches to the checked icon, dims the row and hides
        // plus and minus.
        holder.selBtn.setImageDrawable(noSelImg)
        setUpRemovedState(removeMap.containsKey(idOf(row)), holder.selBtn, holder.fg, holder.plusMinus)
        holder.timeBlock.visibility = if (timed) View.VISIBLE else View.GONE
        if (timed) {
            val (start, end, duration) = timesOf(row)
            holder.startTime.text = CyvalixListUtil.DateFormatter(start, "hh:mm a")
            // An end of zero or less means no end was picked, and a dash is shown.
            holder.endTime.text = if (end > 0) CyvalixListUtil.DateFormatter(end, "hh:mm a") else "-"
            holder.duration.text = duration.toString()
        }
    }

    override fun getItemCount(): Int = rows.size

    override fun setRowsSelectable(selectable: Boolean) {
        rowSelectable = selectable
        // Turning selection off drops every mark; turning it on keeps any marks already made by
        // long press.
        if (!selectable) removeMap.clear()
        notifyDataSetChanged()
    }

    override fun isRowsSelectable(): Boolean = rowSelectable

    override fun getRemoveListSize(): Int = removeMap.size

    override fun getModifiedListSize(): Int = modified.size

    override fun initSelectCircleIcon() {
        val filter = PorterDuffColorFilter(context.resources.getColor(R.color.removeItemColor), PorterDuff.Mode.SRC_ATOP)
        // mutate gives each icon its own state, so the removal tint does not spread to other users
        // of the same drawable resource.
        selectedImg = context.resources.getDrawable(R.drawable.ic_checked).mutate().apply { colorFilter = filter }
        noSelImg = context.resources.getDrawable(R.drawable.ic_oval).mutate().apply { colorFilter = filter }
    }

    override fun updateSelectStatus(selBtn: ImageView, costInventory: T, isAddAll: Boolean) {
        // true marks the row and false unmarks it; the full notify then redraws the removed state
        // of every row.
        if (isAddAll) removeMap[idOf(costInventory)] = costInventory else removeMap.remove(idOf(costInventory))
        selBtn.setImageDrawable(if (isAddAll) selectedImg else noSelImg)
        notifyDataSetChanged()
    }

    override fun setUpRemovedState(flag: Boolean, selBtn: ImageView, fg: View, plusMinusLayout: View?) {
        // With flag false this restores the alpha and the plus and minus controls, but leaves
        // selBtn as the caller set it.
        fg.alpha = if (flag) 0.5f else 1f
        plusMinusLayout?.visibility = if (flag) View.INVISIBLE else View.VISIBLE
        if (flag) {
            selBtn.visibility = View.VISIBLE
            selBtn.setImageDrawable(selectedImg)
        }
    }

    override fun updateUIQuantity(updatedCount: Double, selQty: EditText, inventoryRequest: T, costTV: TextView, isText: Boolean, type: String) {
        // Negative counts are ignored, so minus stops at zero: from 0.5, a minus step gives -0.5
        // and nothing changes.
        if (updatedCount < 0) return
        editedQuantity[idOf(inventoryRequest)] = updatedCount
        // Typed values are not written back, so the field the user is typing in is not rewritten.
        if (!isText) selQty.setText(CyvalixListUtil.twoDecimalPrecision(updatedCount))
        markModified(inventoryRequest)
    }

    /**
     * Widens to Double and takes the same path.
     */
    override fun updateUIQuantity(updatedCount: Int, selQty: EditText, inventoryRequest: T, cost: TextView, isText: Boolean, type: String) =
        updateUIQuantity(updatedCount.toDouble(), selQty, inventoryRequest, cost, isText, type)

    override fun updateUIEtQuantity(selQty: EditText, updatedCount: T, cost: TextView, isText: Boolean, type: String) {
        // Text that does not parse as a number is ignored; parsed values take the typed path with
        // isText true.
        selQty.text.toString().toDoubleOrNull()?.let { updateUIQuantity(it, selQty, updatedCount, cost, true, type) }
    }

    /**
     * Every display value and every request goes through this, so an unsaved value wins over the
     * loaded one.
     */
    private fun quantityOf(row: T): Double = editedQuantity[idOf(row)] ?: loadedQuantityOf(row)

    private fun timesOf(row: T): Triple<Long, Long, Double> = editedTimes[idOf(row)] ?: loadedTimesOf(row)

    private fun markModified(row: T) {
        val id = idOf(row)
        // Returning to the loaded quantity removes the row from modified unless times were picked.
        // For example, with a loaded quantity of 2, plus then minus gives 2 again and the row is
        // dropped.
        if (loadedQuantityOf(row) != quantityOf(row) || editedTimes.containsKey(id)) modified[id] = row else modified.remove(id)
        // Passes 0 where a long press passes LONGPRESS_ITEM. The index comes from indexOf, so the
        // first equal row wins.
        listener.onItemSelected(row, rows.indexOf(row), 0, removeMap.size, this)
    }

    /** Applies times picked for the row whose time was tapped last, and saves them at once. */
    fun setTime(startTime: Long, endTime: Long, duration: Double, woId: Long) {
        // getOrNull covers -1 before any tap, as well as a position past a list that has since
        // shrunk.
        val row = rows.getOrNull(timePosition) ?: return
        editedTimes[idOf(row)] = Triple(startTime, endTime, duration)
        // Picking times always counts as a change, even when they equal the loaded times.
        modified[idOf(row)] = row
        notifyItemChanged(timePosition)
        // Saves every modified row in one request, not only this one.
        getAddUpdateParams(woId)
    }

    fun getAddUpdateParams(woId: Long) {
        // With nothing modified, only a toast shows and no request is sent.
        if (modified.isEmpty()) {
            Toast.makeText(context, R.string.inventory_nochange_msg, Toast.LENGTH_SHORT).show()
            return
        }
        val array = JSONArray()
        modified.values.forEach { row ->
            val obj = JSONObject().put("id", idOf(row)).put("parentId", woId).put("quantity", quantityOf(row))
            // Timed rows add their start and end; duration is sent as -1, not the stored value.
            if (timed) timesOf(row).let { obj.put("startTime", it.first).put("endTime", it.second).put("duration", -1) }
            array.put(obj)
        }
        // Rows go under listKey, which differs from module for services and tools, while module
        // chooses the endpoint.
        send(R.string.update_data) { V2ViewList.addUpdateInventory(JSONObject().put(listKey, array), module) }
    }

    /**
     * id goes out as parentId, just as woId does in getAddUpdateParams.
     */
    override fun confirmAndRemove(id: Long) {
        AlertDialog.Builder(context, R.style.customAlertTheme)
            .setMessage(R.string.portal2_remove_rows_alert)
            .setPositiveButton(R.string.yes) { dialog, _ ->
                dialog.dismiss()
                // Built when Yes is tapped, from every id then in removeMap.
                val ids = JSONArray().apply { removeMap.keys.forEach { put(it) } }
                send(R.string.remove_data) {
                    // The key is the module name followed by Ids, for example workorderItemsIds
                    // for items.
                    V2ViewList.removeInventory(JSONObject().put("parentId", id).put("${module}Ids", ids), module)
                }
            }
            .setNegativeButton(R.string.no) { dialog, _ -> dialog.cancel() }
            .show()
    }

    /** One request under a progress dialog; responseCode 1 shows the server's message, else the list reloads. */
    private fun send(message: Int, call: suspend () -> ResponseWrapper<okhttp3.ResponseBody, com.cyvalix.mobile.cyvalixCore.model.Error>) {
        CoroutineScope(Dispatchers.Main).launch {
            // The cast throws ClassCastException if context is not an Activity; the dialog and
            // toasts are shown from the main dispatcher.
            AlertUtil.showProgressDialog(context as Activity, null, context.getString(message))
            val result = call()
            // A result that is not Success shows nothing and only closes the dialog.
            if (result is ResponseWrapper.Success) {
                val element = JsonParser.parseString(result.body.string())
                // responseCode 1 shows the server's message and skips the refresh; any other code
                // refreshes the list.
                if (element.getInt("responseCode") == 1) {
                    Toast.makeText(context, element.getString("message", ""), Toast.LENGTH_SHORT).show()
                } else {
                    listener.onRefresh()
                }
            }
            AlertUtil.hideProgressDialog()
        }
    }

    /**
     * inner, so holders read and update the adapter's rows, edit maps and timePosition directly.
     */
    inner class RowVH(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.itemName_tvB)
        val id: TextView = view.findViewById(R.id.id_tv)
        val qty: EditText = view.findViewById(R.id.number_tv)
        val rate: TextView = view.findViewById(R.id.rateTV)
        val totalCost: TextView = view.findViewById(R.id.totalCostTV)
        val selBtn: ImageView = view.findViewById(R.id.selBtnB)
        val fg: View = view.findViewById(R.id.view_foreground)
        val plusMinus: View = view.findViewById(R.id.plusMinusLayout)
        val timeBlock: View = view.findViewById(R.id.part2)
        val startTime: TextView = view.findViewById(R.id.startTime)
        val endTime: TextView = view.findViewById(R.id.endTime)
        val duration: TextView = view.findViewById(R.id.duration)

        /**
         * Set once per holder. Each listener reads absoluteAdapterPosition at click time, so it
         * follows the holder as it is rebound to other rows.
         */
        init {
            view.findViewById<View>(R.id.plus).setOnClickListener { step(1.0) }
            view.findViewById<View>(R.id.minus).setOnClickListener { step(-1.0) }
            view.findViewById<View>(R.id.part2Top).setOnClickListener {
                val row = rows.getOrNull(absoluteAdapterPosition) ?: return@setOnClickListener
                // Saved before the picker opens, because setTime later applies the result to this
                // position.
                timePosition = absoluteAdapterPosition
                val (start, end, duration) = timesOf(row)
                listener.invokeAddTimeActivity(start, end, duration, nameOf(row), idOf(row).toString(), absoluteAdapterPosition)
            }
            // Toggles the row's removal mark and always consumes the event, even when the position
            // is stale.
            view.setOnLongClickListener {
                val row = rows.getOrNull(absoluteAdapterPosition) ?: return@setOnLongClickListener true
                updateSelectStatus(selBtn, row, !removeMap.containsKey(idOf(row)))
                listener.onItemSelected(row, absoluteAdapterPosition, CyvalixCostVHListener.AdapterListener.LONGPRESS_ITEM, removeMap.size, this@WOInventoryListAdapter)
                true
            }
        }

        private fun step(delta: Double) {
            val row = rows.getOrNull(absoluteAdapterPosition) ?: return
            // For example, a step of 1 from 2.5 gives 3.5; isText false means updateUIQuantity
            // rewrites the field.
            updateUIQuantity(quantityOf(row) + delta, qty, row, totalCost, false, "")
        }
    }
}
