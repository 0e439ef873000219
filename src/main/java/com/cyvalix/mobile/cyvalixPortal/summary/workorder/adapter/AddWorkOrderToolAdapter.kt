/*
 * A RecyclerView adapter lists tools for a work order and picks one of two row layouts for each
 * tool. Rotating tools show how many rotating inventory ids are selected, next to an add button.
 * Other tools show a plus/minus stepper with an editable quantity. Rows read from inventoryList
 * and from two maps keyed by tool id, and the adapter only reads those maps. User actions go to
 * the Listener, and the caller sends back new maps through updateRotatingInventoryQtyMap or
 * updateInventoryQtyMap, each of which rebinds one row.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.model.Tool
import com.cyvalix.mobile.cyvalixPortal.R
import java.text.DecimalFormat

class AddWorkOrderToolAdapter(var context: Context, itemsList: MutableList<Tool>, preInventoryMap: HashMap<Long, Double>, preRotatingInvMap: HashMap<Long, ArrayList<Long>>, var mListener: Listener, var currency: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    private val TYPE1 = 1 // rotating
    private val TYPE2 = 2 // quantity

    /**
     * This is the same list object passed in as itemsList, so the clear and addAll in
     * updateInventoryList also change the caller's list.
     */
    var inventoryList = itemsList
    /**
     * For each tool id, the list of selected rotating inventory ids; a rotating row shows only the
     * size of this list.
     */
    var rotatingInventoryMap = preRotatingInvMap //instId - Rotating inventoryIds
    /**
     * For each tool id, the selected quantity; only a value above zero switches a quantity row to
     * the stepper.
     */
    var inventoryQuantityMap = preInventoryMap //instId - quantity

    /**
     * Every callback gets the Tool at the clicked row; the adapter never changes its maps here, so
     * rows only change after an update method supplies new maps.
     */
    interface Listener {
        fun onDescViewMore(position: Int, inventory: Tool?)
        fun onQtyEntered(selQuantity: Double, position: Int, inventory: Tool?)
        fun onAddRotatingInventoryClicked(inventory: Tool?)
        fun onInventoryQtyIncreased(position: Int, inventory: Tool?)
        fun onInventoryQtyReduced(position: Int, inventory: Tool?)
    }

    /**
     * Any view type other than TYPE2 inflates the rotating layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        lateinit var holder: RecyclerView.ViewHolder

        holder = if (viewType == TYPE2) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.wo_inventory_tool_type2, parent, false)
            Type2ViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.wo_inventory_tool_type1, parent, false)
            Type1ViewHolder(view)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val inventory: Tool = inventoryList[position]
        // The !! throws if a tool has no id, because the id is the key into both selection maps.
        val inventoryId = inventory.id!!

        if (getItemViewType(position) == TYPE1) {
            if (holder is Type1ViewHolder) {
                holder.toolName.text = inventory.toolType?.name
                holder.id.text = inventory.id?.toString()
                holder.descriptionTv.text = inventory.toolType?.description

                holder.qty.text = context.resources.getString(R.string.inventory_available, inventory.currentQuantity.toString())
                // "View more" appears only for descriptions longer than 80 characters: 81 shows
                // it, 80 hides it, and a null description hides it.
                if (inventory.toolType?.description?.length != null && inventory.toolType?.description?.length!! > 80) {
                    holder.viewMore.visibility = View.VISIBLE
                } else
                    holder.viewMore.visibility = View.GONE

                // Both branches set the text, background and caps, so a recycled row never keeps
                // the look of a previous tool; for example, three selected ids show the addedQty
                // string with "3" and no border.
                if (rotatingInventoryMap.containsKey(inventoryId)) {
                    val qty = rotatingInventoryMap[inventoryId]!!.size
                    holder.add_tv.text = context.resources.getString(R.string.addedQty, qty.toString())
                    holder.add_tv.background = null
                    holder.add_tv.isAllCaps = false
                } else {
                    holder.add_tv.text = context.resources.getString(R.string.add)
                    holder.add_tv.background = ResourcesCompat.getDrawable(context.resources, R.drawable.add_tv_greeny_blue_border, null)
                    holder.add_tv.isAllCaps = true
                }
            }
        } else if (getItemViewType(position) == TYPE2) {
            if (holder is Type2ViewHolder) {
                holder.toolName.text = inventory.toolType?.name
                holder.descriptionTv.text = inventory.toolType?.description
                holder.qty.text = context.resources.getString(R.string.inventory_available, inventory.currentQuantity.toString())
                if (inventory.toolType?.description?.length != null && inventory.toolType?.description?.length!! > 80) {
                    holder.viewMore.visibility = View.VISIBLE
                } else
                    holder.viewMore.visibility = View.GONE

                // A missing entry or a quantity of 0 shows the add button; INVISIBLE keeps the
                // stepper's space in the layout, unlike GONE.
                if (inventoryQuantityMap.containsKey(inventoryId) && inventoryQuantityMap[inventoryId]!! > 0) {
                    val qty = inventoryQuantityMap[inventoryId]!!
                    // Prints at most one decimal and drops a zero fraction, so 1.5 shows "1.5" and
                    // 3.0 shows "3".
                    val df = DecimalFormat("###.#")
                    holder.addBtn2Layout.visibility = View.VISIBLE
                    holder.selQty.setText(df.format(qty))
                    holder.addBtn1Layout.visibility = View.GONE
                } else {
                    holder.addBtn1Layout.visibility = View.VISIBLE
                    holder.addBtn2Layout.visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return inventoryList.size
    }

    /**
     * Only an isRotating value of true gives TYPE1; a null toolType or a null flag gives TYPE2.
     */
    override fun getItemViewType(position: Int): Int {
        val inventory: Tool = inventoryList[position]

        return if (inventory.toolType?.isRotating == true)
            TYPE1
        else
            TYPE2
    }

    /**
     * Returns a new list holding the same Tool objects, so adding to or removing from it leaves
     * the adapter's list unchanged.
     */
    fun getInventoryList1(): MutableList<Tool> {
        val invList: MutableList<Tool> = mutableListOf()
        invList.addAll(inventoryList)
        return invList
    }

    /**
     * Replaces the whole map reference but rebinds only listPosition; other rows show the new map
     * only when they are rebound.
     */
    fun updateRotatingInventoryQtyMap(listPosition: Int, rotatingInventoryMap: HashMap<Long, ArrayList<Long>>) {
        this.rotatingInventoryMap = rotatingInventoryMap
        notifyItemChanged(listPosition)
    }

    fun updateInventoryQtyMap(listPosition: Int, inventoryQtyMap: HashMap<Long, Double>) {
        this.inventoryQuantityMap = inventoryQtyMap
        notifyItemChanged(listPosition)
    }

    /**
     * Row holder for rotating tools; it handles clicks on the add label and on "view more".
     */
    inner class Type1ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var toolName: TextView = itemView.findViewById(R.id.toolName_tv)
        var id: TextView = itemView.findViewById(R.id.id_tv)
        var add_tv: TextView = itemView.findViewById(R.id.add_tv)
        var descriptionTv: TextView = itemView.findViewById(R.id.description_tv)
        var viewMore: LinearLayout = itemView.findViewById(R.id.view_more_btn)
        var qty: TextView = itemView.findViewById(R.id.quantity_tv)
        init {
            add_tv.setOnClickListener(this)
            viewMore.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // bindingAdapterPosition is NO_POSITION while a row is being removed or not yet laid
            // out, so such clicks are dropped instead of indexing the list.
            val position = bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return
            val inventory = inventoryList[position]

            when (v.id) {
                R.id.add_tv -> mListener.onAddRotatingInventoryClicked(inventory)
                R.id.view_more_btn -> mListener.onDescViewMore(position, inventory)
            }
        }
    }

    /**
     * Row holder for quantity tools, with the add button, the stepper, the editable count and
     * "view more".
     */
    inner class Type2ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var toolName: TextView = itemView.findViewById(R.id.toolName_tv)
        var descriptionTv: TextView = itemView.findViewById(R.id.description_tv)
        var viewMore: LinearLayout = itemView.findViewById(R.id.view_more_btn)
        var qty: TextView = itemView.findViewById(R.id.quantity_tv)
        var addQ_tv: TextView = itemView.findViewById(R.id.addQ_tv)
        var minus: ImageView = itemView.findViewById(R.id.minus)
        var plus: ImageView = itemView.findViewById(R.id.plus)
        var selQty: EditText = itemView.findViewById(R.id.number_tv)
        var addBtn1Layout: View = itemView.findViewById(R.id.addBtn1LL)
        var addBtn2Layout: View = itemView.findViewById(R.id.addBtn2LL)

        init {
            addQ_tv.setOnClickListener(this)
            minus.setOnClickListener(this)
            plus.setOnClickListener(this)
            viewMore.setOnClickListener(this)
            // On Done, focus is cleared and the keyboard hidden before the typed value is parsed;
            // text that is not a number, such as empty or "abc", sends nothing and stays in the
            // field until the row is rebound. Other actions return false, so the system handles
            // them as usual.
            selQty.setOnEditorActionListener { v, actionId, _ ->
                val position = bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnEditorActionListener false
                val inventory = inventoryList[position]

                val editText = v as EditText
                return@setOnEditorActionListener when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        editText.clearFocus()
                        val inputManager: InputMethodManager = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputManager.hideSoftInputFromWindow(v.windowToken, 0)
                        selQty.text.toString().toDoubleOrNull()?.let { mListener.onQtyEntered(it, position, inventory) }
                        true
                    }

                    else -> false
                }
            }

            // The row itself gets this listener too, but onClick acts only on the four child ids
            // in its when.
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            val position = bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return
            val inventory = inventoryList[position]

            when (v.id) {
                // The add button and plus both call onInventoryQtyIncreased, so the first tap and
                // later taps go down the same path.
                R.id.addQ_tv -> mListener.onInventoryQtyIncreased(position, inventory)
                R.id.plus -> mListener.onInventoryQtyIncreased(position, inventory)
                R.id.minus -> mListener.onInventoryQtyReduced(position, inventory)
                R.id.view_more_btn -> mListener.onDescViewMore(position, inventory)
            }
        }
    }

    /**
     * A null list leaves the adapter empty; notifyDataSetChanged rebinds every row, since
     * positions may all have shifted.
     */
    fun updateInventoryList(list: List<Tool>?) {
        this.inventoryList.clear()
        if (list != null)
            inventoryList.addAll(list)
        notifyDataSetChanged()
    }
}
