/*
 * Shows a work order's labour entries in a RecyclerView and turns taps on the rows into time
 * edits, removals and saves to the server. The adapter creates LaborRowViewHolder rows and is also
 * their ViewListener, so a holder's clicks come back here to toggle removal marks in
 * removeListMap. Time taps store the row in the shared currentSelectedPosition and ask the
 * AdapterListener to open a time screen; when setTime later receives the result, it edits that row
 * in place, compares it with the snapshot in originalIdMap, and posts every entry in
 * modifiedListMap. Removal goes through confirmAndRemove, which posts the marked ids after the
 * user confirms. Both requests run on the main coroutine dispatcher behind a progress dialog and
 * call onRefresh for any response code other than 1.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.adapters.itemsLabor

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.WOLabor
import com.cyvalix.mobile.cyvalixCore.util.AlertUtil
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.v2ViewList.V2ViewList
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixItemsLabor.EditableInventoryRow
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixItemsLabor.CyvalixCostVHListener
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.google.gson.JsonParser

import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch


import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Binds labour rows and implements the ViewListener callbacks that its own view holders call for
 * selection and removal state.
 */
class WOLaborListAdapter(
    var context: Context,
    var laborList: List<WOLabor>,
    var currency: String,
    var listener: CyvalixCostVHListener.AdapterListener<WOLabor>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CyvalixCostVHListener.ViewListener<WOLabor> {

    /**
     * Checked drawable for rows marked for removal and empty circle for selectable but unmarked
     * rows. Both are built in initSelectCircleIcon and stay null until the first view holder is
     * created.
     */
    private var selectedImg: Drawable? = null
    private var noSelImg: Drawable? = null
    /**
     * When false, the selection button is hidden on unmarked rows. Switching it off through
     * setRowsSelectable also clears every removal mark.
     */
    private var rowSelectable = false

    /**
     * Placeholder shown for a missing end time or duration.
     */
    var HYPHEN = "-"
    /**
     * Pattern passed to CyvalixListUtil.DateFormatter for time-of-day text; dateFormat below is
     * its pattern for the date line.
     */
    var format = "hh:mm a"
    var dateFormat = "dd-MM-yyyy"

    private var alertUtil = AlertUtil

    /**
     * Rows marked for removal, keyed by labour id. Rows without an id are never added, and
     * onBindViewHolder reads this map to restore each row's mark after a rebind.
     */
    var removeListMap = HashMap<Long, WOLabor>()
    /**
     * Rows whose times differ from the snapshot in originalIdMap. getAddUpdateParams posts all of
     * them at once.
     */
    var modifiedListMap = HashMap<Long, WOLabor>()
    /**
     * Copies of each row taken in initSelectCircleIcon, used by isInventoryChanged to decide
     * whether an edit really differs from the loaded values.
     */
    var originalIdMap = HashMap<Long, WOLabor>()

    companion object {
        // Lives in the companion object, so one value is shared by every instance of this adapter.
        // -1 means no row is chosen. The holder sets it on a time or duration tap, and setTime
        // reads it to know which row to update.
        var currentSelectedPosition = -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Runs on every holder creation, so the drawables are rebuilt and originalIdMap is filled
        // again from the list as it is at that moment.
        initSelectCircleIcon()
        val rv = LayoutInflater.from(parent.context).inflate(R.layout.wo_summary_tool_type1, parent, false)
        // The shared layout has two variants; labour rows use part1B and hide part1A.
        rv.findViewById<View>(R.id.part1A).visibility = View.GONE
        rv.findViewById<View>(R.id.part1B).visibility = View.VISIBLE
        return LaborRowViewHolder(rv, laborList as MutableList<WOLabor>, this, listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val labour = laborList[position]
        val laborItemName = labour.labour?.name
        val inventoryId = labour.id
        // The removal mark comes from removeListMap and not from the recycled holder, so a reused
        // view never keeps another row's mark.
        val removed = removeListMap.containsKey(inventoryId)
        val vh = holder as LaborRowViewHolder
        vh.laborList = laborList
        vh.selectedToRemove = removed
        vh.itemName.text = laborItemName
        vh.id.text = inventoryId.toString() + ""
        vh.qty_tv.visibility = View.GONE
        vh.cancel1.visibility = View.GONE
        vh.cancel2.visibility = View.GONE
        setUpRowSelectionState(vh.selBtn)
        setUpRemovedState(removed, vh.selBtn, vh.fg, vh.plusMinusLayout)
        val start = labour.startTime
        val end = labour.endTime
        var dateStr: String? = HYPHEN
        // When start or end is null, the "add time" prompt replaces the time block.
        if (start != null && end != null) {
            // The time block is shown only when start is positive; a start of 0 or less is treated
            // like no time and shows the add-time prompt. Example: start 1000 and end 0 give a
            // start time and date, end time "-", an empty end date and duration "-".
            if (start > 0) {
                vh.part2Top.visibility = View.VISIBLE
                vh.addTimeLL.visibility = View.GONE
                val startTime = CyvalixListUtil.DateFormatter(start, format)
                val startDate = CyvalixListUtil.DateFormatter(start, dateFormat)
                var endDate: String? = ""
                if (end > 0) {
                    dateStr = CyvalixListUtil.DateFormatter(end, format)
                    endDate = CyvalixListUtil.DateFormatter(end, dateFormat)
                }
                vh.startTime.text = startTime
                vh.startDate.text = startDate
                vh.endTime.text = dateStr
                vh.endDate.text = endDate
                // Computed even when end is 0, which gives a negative value, but that value is
                // shown only when end > 0.
                val duration = end - start
                val values = CyvalixListUtil.getDurationInDecimalFormat(duration.toDouble())
                vh.duration.text = if (end > 0) values.toString() + "" else HYPHEN
                // Hourly rate from the labour type's cost followed by the currency; the total
                // below comes from the row's own cost, rounded to two decimals before formatting.
                vh.rate.text = labour.labour?.cost?.let { CyvalixListUtil.twoDecimalPrecision(it) } + " " + currency + "/hr"
                val totalCostStr = labour.cost
                val formatTotalCost = totalCostStr?.let { CyvalixListUtil.getFormatedDoubleDecimals(it, 2) }
                vh.totalCost.text = formatTotalCost?.let { CyvalixListUtil.twoDecimalPrecision(it) } + " " + currency
            } else {
                vh.addTimeLL.visibility = View.VISIBLE
                vh.part2Top.visibility = View.GONE
            }
        } else {
            vh.addTimeLL.visibility = View.VISIBLE
            vh.part2Top.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return laborList.size
    }

    override fun getRemoveListSize(): Int {
        return removeListMap.size
    }

    override fun getModifiedListSize(): Int {
        return modifiedListMap.size
    }

    /**
     * A null list keeps the current data, but every row is still rebound.
     */
    fun updateList(laborList: List<WOLabor>?) {
        if (laborList != null) {
            this.laborList = laborList
        }
        notifyDataSetChanged()
    }

    // Applies the picked time to the row at currentSelectedPosition and saves it when it changed
    fun setTime(startTime: Long, endTime: Long, duration: Double, woId: Long) {
        // Relies on a position stored by an earlier tap. If the list changed in between, this
        // index may point to a different row.
        val labourPos = currentSelectedPosition
        if (labourPos != -1) {
            val labour = laborList[labourPos]
            // Nothing is saved when all three values match. Otherwise the row is changed in place,
            // so the bound list and modifiedListMap share the same object.
            if (labour.startTime != startTime || labour.endTime != endTime || labour.duration != duration) {
                labour.startTime = startTime
                labour.endTime = endTime
                labour.duration = duration
                labour.id?.let { updateInventoryQuantityMap(it, labour) }
                // Posts the whole modifiedListMap, not only this row, so earlier unsaved edits are
                // sent again together with this one.
                getAddUpdateParams(woId)
            }
        }
    }

    /**
     * Keeps modifiedListMap in step with the snapshot: a row edited back to its loaded values is
     * dropped again, so it is not sent.
     */
    private fun updateInventoryQuantityMap(id: Long, labour: WOLabor) {
        if (isInventoryChanged(labour)) {
            modifiedListMap[id] = labour
        } else if (modifiedListMap.containsKey(id)) {
            modifiedListMap.remove(id)
        }
        Log.i("TAG", "updateInventoryQuantityMap: $modifiedListMap")
    }

    private fun isInventoryChanged(inventory: WOLabor): Boolean {
        val existingInventory = originalIdMap[inventory.id]
        Log.i("TAG", "isInventoryChanged: $existingInventory $inventory")
        Log.i("TAG", "isInventoryChanged: ${inventory == existingInventory}")
        // Uses WOLabor's equals. A row with no snapshot entry compares against null and always
        // counts as changed.
        return inventory != existingInventory
    }

    /**
     * Holds the row's views and sends taps either to the adapter, through viewListener, or to the
     * screen, through itemListener. The laborList reference is replaced on every bind so that
     * lookups by position use the adapter's current list.
     */
    class LaborRowViewHolder(itemView: View, var laborList: List<WOLabor>, var viewListener: CyvalixCostVHListener.ViewListener<WOLabor>, var itemListener: CyvalixCostVHListener.AdapterListener<WOLabor>) : RecyclerView.ViewHolder(itemView), View.OnClickListener, View.OnLongClickListener, EditableInventoryRow {
        lateinit var itemName: TextView
        lateinit var selBtn: ImageView
        lateinit var id: TextView
        lateinit var qty_tv: TextView
        lateinit var rate: TextView
        lateinit var totalCost: TextView
        lateinit var selQty: EditText
        lateinit var qtyAvailableTxt: TextView
        lateinit var fg: CardView
        /**
         * Removal mark for this row; onBindViewHolder overwrites it from removeListMap.
         */
        var selectedToRemove: Boolean = false

        lateinit var addTimeLL: RelativeLayout
        lateinit var part2Top: RelativeLayout
        lateinit var startTime: TextView
        lateinit var startDate: TextView
        lateinit var endTime: TextView
        lateinit var endDate: TextView
        lateinit var duration: TextView
        lateinit var startTimeLL: LinearLayout
        lateinit var endTimeLL: LinearLayout
        lateinit var durationLL: LinearLayout
        lateinit var hrs: TextView
        lateinit var durationLayout: LinearLayout
        lateinit var costLayout: LinearLayout
        lateinit var minus: ImageView
        lateinit var plus: ImageView
        lateinit var cancel1: ImageView
        lateinit var cancel2: ImageView
        lateinit var plusMinusLayout: LinearLayout
        /**
         * Set through EditableInventoryRow. Only allowDelete is checked here, in onLongClick.
         */
        var allowEdit = true
        var allowDelete = true

        init {
            itemName = itemView.findViewById(R.id.itemName_tvB)
            selBtn = itemView.findViewById(R.id.selBtnB)
            id = itemView.findViewById(R.id.id_tv)
            qty_tv = itemView.findViewById(R.id.qty_tv)
            rate = itemView.findViewById(R.id.rateTV)
            totalCost = itemView.findViewById(R.id.totalCostTV)
            selQty = itemView.findViewById(R.id.number_tv)
            qtyAvailableTxt = itemView.findViewById(R.id.qtyAvailable_tv)
            fg = itemView.findViewById(R.id.view_foreground)
            addTimeLL = itemView.findViewById(R.id.addTimeLL)
            part2Top = itemView.findViewById(R.id.part2Top)
            startTime = itemView.findViewById(R.id.startTime)
            startDate = itemView.findViewById(R.id.startDate)
            endTime = itemView.findViewById(R.id.endTime)
            endDate = itemView.findViewById(R.id.endDate)
            duration = itemView.findViewById(R.id.duration)
            startTimeLL = itemView.findViewById(R.id.startTimeLL)
            endTimeLL = itemView.findViewById(R.id.endTimeLL)
            durationLL = itemView.findViewById(R.id.durationLL)
            hrs = itemView.findViewById(R.id.hrsLbl)
            durationLayout = itemView.findViewById(R.id.part2)
            costLayout = itemView.findViewById(R.id.part3)
            minus = itemView.findViewById(R.id.minus)
            plus = itemView.findViewById(R.id.plus)
            cancel1 = itemView.findViewById(R.id.canceltime1)
            cancel2 = itemView.findViewById(R.id.canceltime2)
            plusMinusLayout = itemView.findViewById(R.id.plusMinusLayout)

            qty_tv.visibility = View.GONE
            addTimeLL.setOnClickListener(this)
            startTimeLL.setOnClickListener(this)
            endTimeLL.setOnClickListener(this)
            durationLL.setOnClickListener(this)
            cancel1.setOnClickListener(this)
            cancel2.setOnClickListener(this)
            selBtn.setOnClickListener(this)
            duration.setOnClickListener(this)
            // TYPE_NULL stops the duration field from opening a keyboard, so a tap only acts as a
            // click.
            duration.inputType = InputType.TYPE_NULL
            durationLL.setOnClickListener(this)
            itemView.isLongClickable = true
            itemView.setOnLongClickListener(this)
        }

        private fun updateListener(inventory: WOLabor, viewId: Int) {
            // The current removal count goes along so the screen can react to how many rows are
            // marked.
            itemListener.onItemSelected(inventory, adapterPosition, viewId, viewListener.getRemoveListSize(), viewListener)
        }

        override fun onClick(v: View?) {
            val viewId = v?.id
            // absoluteAdapterPosition is -1 while the row is being laid out or removed; getOrNull
            // then gives null and the tap is ignored.
            val labour = laborList.getOrNull(absoluteAdapterPosition) ?: return
            when {
                viewId == R.id.durationLL || viewId == R.id.duration -> {
                    currentSelectedPosition = absoluteAdapterPosition
                    // The time screen opens only when start, end and duration are all set and the
                    // labour type has a name. Otherwise the tap just records the position.
                    if (labour.startTime != null && labour.endTime != null && labour.duration != null) {
                        labour.labour?.name?.let {
                            itemListener.invokeAddTimeActivity(
                                labour.startTime!!,
                                labour.endTime!!,
                                labour.duration!!,
                                it,
                                labour.id.toString(),
                                absoluteAdapterPosition
                            )
                        }
                    }
                }
                // A tap on the selection button toggles the mark and reports it with the same
                // LONGPRESS_ITEM code as a long press.
                viewId == R.id.selBtnB -> {
                    selectedToRemove = !selectedToRemove
                    viewListener.updateSelectStatus(selBtn, labour, selectedToRemove)
                    updateListener(labour, CyvalixCostVHListener.AdapterListener.LONGPRESS_ITEM)
                }
                viewId == R.id.addTimeLL || viewId == R.id.startTime ||
                        viewId == R.id.startDate || viewId == R.id.startTimeLL || viewId == R.id.endTime ||
                        viewId == R.id.endDate || viewId == R.id.endTimeLL -> {
                    currentSelectedPosition = absoluteAdapterPosition
                    if (labour.startTime != null && labour.endTime != null && labour.duration != null) {
                        labour.labour?.name?.let {
                            itemListener.invokeAddTimeActivity(
                                labour.startTime!!,
                                labour.endTime!!,
                                labour.duration!!,
                                it,
                                labour.id.toString(),
                                absoluteAdapterPosition
                            )
                        }
                    }
                }
                else -> {
                    if (v != null) {
                        updateListener(labour, v.id)
                    }
                }
            }
        }

        override fun onLongClick(v: View?): Boolean {
            // Returns true in every case, so the long press is always consumed even when nothing
            // changes.
            val inventory = laborList.getOrNull(adapterPosition) ?: return true
            // Rows marked as not deletable ignore long presses and keep their current mark.
            if (!allowDelete) return true
            selectedToRemove = !selectedToRemove
            viewListener.updateSelectStatus(selBtn, inventory, selectedToRemove)
            // Applied to this holder right away, although updateSelectStatus has already asked for
            // a full rebind.
            viewListener.setUpRemovedState(selectedToRemove, selBtn, fg, plusMinusLayout)
            updateListener(inventory, CyvalixCostVHListener.AdapterListener.LONGPRESS_ITEM)
            return true
        }

        override fun setIsEditable(allowEdit: Boolean) {
            this.allowEdit = allowEdit
        }

        override fun setIsDeleteAllowed(allowDelete: Boolean) {
            this.allowDelete = allowDelete
        }
    }

    /**
     * Sets the default look for each bind: an empty circle when rows are selectable.
     * setUpRemovedState then replaces it with the checked icon for marked rows.
     */
    private fun setUpRowSelectionState(selBtn: ImageView) {
        if (rowSelectable) {
            selBtn.visibility = View.VISIBLE
            selBtn.setImageDrawable(noSelImg)
        } else {
            selBtn.visibility = View.GONE
        }
    }

    /**
     * Only the selection button changes; fg and plusMinusLayout are accepted for the shared
     * interface but not touched here.
     */
    override fun setUpRemovedState(isToBeRemovedItem: Boolean, selBtn: ImageView, fg: View, plusMinusLayout: View?) {
        if (isToBeRemovedItem) {
            selBtn.visibility = View.VISIBLE
            selBtn.setImageDrawable(selectedImg)
        } else {
            // Unmarked rows keep their empty circle while selection mode is on.
            if (!rowSelectable)
                selBtn.visibility = View.GONE
        }
    }

    override fun setRowsSelectable(selectable: Boolean) {
        rowSelectable = selectable
        // Leaving selection mode drops every mark, so a later removal cannot include rows the user
        // no longer sees as selected.
        if (!rowSelectable) {
            removeListMap.clear()
        }
        notifyDataSetChanged()
    }

    override fun isRowsSelectable(): Boolean {
        return rowSelectable
    }

    /**
     * Nothing is sent unless the user picks yes; no simply closes the dialog.
     */
    override fun confirmAndRemove(woId: Long) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context, R.style.customAlertTheme)
        val message = context.resources.getString(R.string.remove_labour_alert)
        builder.setMessage(message)
        builder.setPositiveButton(context.resources.getText(R.string.yes)) { dialog: DialogInterface, which: Int ->
            dialog.dismiss()
            createRemoveObj(woId)
        }
        builder.setNegativeButton(context.resources.getText(R.string.no)) { dialog: DialogInterface, which: Int -> dialog.cancel() }
        val dialog: AlertDialog = builder.create()
        dialog.show()
    }

    private fun createRemoveObj(woId: Long) {
        val rmvArray = JSONArray()
        // Only the keys are sent, giving a body such as parentId 42 with workorderLabourIds [7,
        // 9].
        for ((key) in removeListMap) {
            rmvArray.put(key)
        }
        val bodyParams = JSONObject()
        bodyParams.put("parentId", woId)
        bodyParams.put("workorderLabourIds", rmvArray)
        executeRemoveItems(bodyParams)
    }

    private fun executeRemoveItems(requestPayload: JSONObject) {
        // Runs on the main dispatcher because it shows dialogs and toasts; context must be an
        // Activity or the cast fails before the request starts.
        CoroutineScope(Dispatchers.Main).launch {
            alertUtil.showProgressDialog(
                context as Activity,
                null,
                context.getString(R.string.remove_data)
            )
            when (val result = V2ViewList.removeInventory(requestPayload, "workorderLabour")) {
                is ResponseWrapper.Success -> {
                    val element = JsonParser.parseString(result.body.string())
                    // A response code of 1 only shows the server's message. Any other code asks
                    // the screen to reload through onRefresh.
                    if (element.getInt("responseCode") == 1) {
                        val message = element.getString("message", "")
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    } else {
                        listener.onRefresh()
                    }
                    alertUtil.hideProgressDialog()
                }
                else -> {
                    alertUtil.hideProgressDialog()
                }
            }
        }
    }


    fun getAddUpdateParams(woId: Long) {
        val rootObj = JSONObject()
        val addUpdateInventoryArray = JSONArray()
        val addUpdateMap = getModifiedInventoryIdMap()

        // An empty map shows a "no change" message and sends nothing.
        if (addUpdateMap.size == 0) {
            Toast.makeText(context, context.resources.getString(R.string.inventory_nochange_msg), Toast.LENGTH_SHORT).show()
        } else {
            for ((_, value) in addUpdateMap) {
                val laborObj = JSONObject()
                val laborTypeObj = JSONObject()
                try {
                    // Only the labour type id is sent. An org.json put with a null value removes
                    // the key, so a null id leaves the field out.
                    laborTypeObj.put("id", value.labour?.id)
                    laborObj.put("id", value.id)
                    laborObj.put("parentId", woId)
                    laborObj.put("labour", laborTypeObj)
                    // Duration is always sent as -1; only start and end carry the edited time.
                    laborObj.put("duration", -1)
                    laborObj.put("startTime", value.startTime)
                    laborObj.put("endTime", value.endTime)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                addUpdateInventoryArray.put(laborObj)
            }
            try {
                rootObj.put("workorderLabourList", addUpdateInventoryArray)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            executeAddUpdateWOLabours(rootObj)
        }
    }

    private fun executeAddUpdateWOLabours(reqObj: JSONObject) {
        CoroutineScope(Dispatchers.Main).launch {
            alertUtil.showProgressDialog(
                context as Activity,
                null,
                context.getString(R.string.update_data)
            )
            when (val result = V2ViewList.addUpdateInventory(reqObj, "workorderLabour")) {
                is ResponseWrapper.Success -> {
                    val element = JsonParser.parseString(result.body.string())
                    // Handles the response the same way as executeRemoveItems: code 1 shows the
                    // message, any other code refreshes.
                    if (element.getInt("responseCode") == 1) {
                        val message = element.getString("message", "")
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    } else {
                        listener.onRefresh()
                    }
                    alertUtil.hideProgressDialog()
                }
                else -> {
                    alertUtil.hideProgressDialog()
                }
            }
        }
    }

    /**
     * Returns the live map, not a copy, so changes made by the caller affect what is saved later.
     */
    private fun getModifiedInventoryIdMap(): HashMap<Long, WOLabor> {
      return modifiedListMap
    }

    override fun initSelectCircleIcon() {
        // The same SRC_ATOP tint with the removal color is used for both icons, so checked and
        // empty circles share one color.
        val filter: ColorFilter = PorterDuffColorFilter(CyvalixUtil.instance.appContext.resources.getColor(R.color.removeItemColor), PorterDuff.Mode.SRC_ATOP)
        selectedImg = CyvalixUtil.instance.appContext.resources.getDrawable(R.drawable.ic_checked)
        selectedImg?.colorFilter = filter

        noSelImg = CyvalixUtil.instance.appContext.resources.getDrawable(R.drawable.ic_oval)
        noSelImg?.colorFilter = filter
        originalIdMap.clear()
        for (labour in laborList) {
            // Copies the fields into a new WOLabor so that later in-place edits to the row do not
            // change the snapshot. The labour type object itself is shared, not copied.
            val clonedInventory = WOLabor(
                id = labour.id,
                cost = labour.cost,
                labour = labour.labour,
                startTime = labour.startTime,
                endTime = labour.endTime,
                duration = labour.duration
            )
            // Rows without an id get no snapshot, so isInventoryChanged always reports them as
            // changed.
            labour.id?.let { originalIdMap.put(it, clonedInventory) }
        }
    }

    /**
     * Updates removeListMap and then rebinds every row, so the rebind redraws all marks from the
     * map.
     */
    override fun updateSelectStatus(selBtn: ImageView, item: WOLabor, selected: Boolean) {
        var selIndicator = selBtn.drawable
        if (selected) {
            selIndicator = selectedImg
            addToRemoveList(item)
        } else {
            // Hidden right away on unmark; the rebind shows it again as an empty circle while rows
            // are selectable.
            selBtn.visibility = View.GONE
            removeFromRemoveList(item)
        }
        selBtn.setImageDrawable(selIndicator)
        notifyDataSetChanged()
    }

    private fun removeFromRemoveList(item: WOLabor) {
        if (removeListMap.containsKey(item.id)) {
            removeListMap.remove(item.id)
        }
    }

    private fun addToRemoveList(item: WOLabor) {
        // Rows without an id cannot be marked, so they never reach the removal request.
        if (item.id != null) removeListMap.put(item.id!!, item)
    }

    /**
     * Left empty: labour rows show time and cost instead of a quantity, so the quantity callbacks
     * of the shared interface do nothing here.
     */
    override fun updateUIEtQuantity(selQty: EditText, inventory: WOLabor, costTV: TextView, allowEdit: Boolean, type: String) {
    }

    override fun updateUIQuantity(updateCount: Double, selQty: EditText, inventory: WOLabor, costTV: TextView, allowEdit: Boolean, type: String) {
    }

    override fun updateUIQuantity(updateCount: Int, selQty: EditText, inventory: WOLabor, costTV: TextView, allowEdit: Boolean, type: String) {
    }
}
