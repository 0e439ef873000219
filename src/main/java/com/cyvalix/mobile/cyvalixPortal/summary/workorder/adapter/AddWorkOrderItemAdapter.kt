/*
 * Shows the inventory items of a work order in a RecyclerView, with one of two row layouts per
 * item. Rotating items get a row with an add button that shows how many units are already picked;
 * all other items get a row with plus and minus buttons and an editable quantity. The adapter
 * never changes a selection itself: every click or entered quantity goes to the Listener. A row
 * shows a new selection only after updateRotatingInventoryQtyMap or updateInventoryQtyMap is
 * called with the updated map. Both maps are keyed by Item.id.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.adapter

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

import com.cyvalix.mobile.cyvalixCore.model.Item
import com.cyvalix.mobile.cyvalixPortal.R

import java.text.DecimalFormat

class AddWorkOrderItemAdapter(
    var context: Context,
    itemsList: MutableList<Item>,
    preSelectedInventory: HashMap<Long, Double>,
    preSelectedRotatingInventory: HashMap<Long, ArrayList<Long>>,
    listener: Listener,
    var currency: String
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This holds the caller's list itself, not a copy, so updateInventoryList clearing and
     * refilling it also changes the caller's list.
     */
    var inventoryList: MutableList<Item> = itemsList
    lateinit var mListener: Listener
    /**
     * Maps an item id to the ids picked for that rotating item; only the list size is shown here.
     */
    var rotatingInventoryMap: HashMap<Long, ArrayList<Long>> = preSelectedRotatingInventory
    /**
     * Maps an item id to its chosen quantity; only values above 0.0 count as selected.
     */
    var inventoryQuantityMap: HashMap<Long, Double> = preSelectedInventory
    private val TYPE1 = 1
    private val TYPE2 = 2

    init {
        mListener = listener
    }

    /**
     * Any viewType other than TYPE2 gets the TYPE1 layout, so this must stay in step with
     * getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE2) {
            val viewHolder: Type2ViewHolder
            val view = LayoutInflater.from(parent.context).inflate(R.layout.wo_inventory_item_type2, parent, false)
            viewHolder = Type2ViewHolder(view)
            return viewHolder
        }
        else {
            val viewHolder: Type1ViewHolder
            val view = LayoutInflater.from(parent.context).inflate(R.layout.wo_inventory_item_type1, parent, false)
            viewHolder = Type1ViewHolder(view)
            return viewHolder
        }
    }
    
    override fun getItemCount() = inventoryList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = inventoryList[position]
        // An item with a null id throws here while binding.
        val id = item.id!!

        // The view type and the holder class are both checked, so a holder of the wrong class is
        // left unbound.
        if (getItemViewType(position) == TYPE1 && holder is Type1ViewHolder) {

            holder.apply {
                itemName.text = item.itemType?.name
                descriptionTv.text = item.itemType?.description
                qty.text = context.resources.getString(R.string.inventory_available, item.quantity.toString())

                // The elvis binds tighter than the comparison. A null description gives 0 and
                // hides the button, and an 81-character description shows it.
                if (item.itemType?.description?.length ?: 0 > 80) {
                    viewMore.visibility = View.VISIBLE
                } else {
                    viewMore.visibility = View.GONE
                }

                // For example, an id mapped to a list of 3 ids shows the addedQty text with 3,
                // drops the border and turns off all caps.
                if (rotatingInventoryMap.containsKey(id)) {
                    val count = rotatingInventoryMap[id]?.size
                    add_tv.text = context.resources.getString(R.string.addedQty, count.toString())
                    add_tv.background = null
                    add_tv.isAllCaps = false
                }
                else {
                    add_tv.text = context.resources.getString(R.string.add)
                    add_tv.background = ResourcesCompat.getDrawable(context.resources, (R.drawable.add_tv_greeny_blue_border), null)
                    add_tv.isAllCaps = true
                }
            }
        }
        else if (getItemViewType(position) == TYPE2 && holder is Type2ViewHolder) {
            holder.apply {
                itemName.text = item.itemType?.name
                descriptionTv.text = item.itemType?.description
                qty.text = context.resources.getString(R.string.inventory_available, item.quantity.toString())

                if (item.itemType?.description?.length ?: 0 > 80) {
                    viewMore.visibility = View.VISIBLE
                } else {
                    viewMore.visibility = View.GONE
                }

                // With "###.#", 2.0 shows as "2" and 1.5 as "1.5". An absent or zero entry falls
                // to the add button instead, and INVISIBLE keeps the quantity editor's space in
                // the layout.
                if (inventoryQuantityMap.containsKey(id) && inventoryQuantityMap[id]!! > 0.0) {
                    val qtyValue = inventoryQuantityMap[id]!!
                    val format = DecimalFormat("###.#")
                    addBtn2Layout.visibility = View.VISIBLE
                    selQty.setText(format.format(qtyValue))
                    addBtn1Layout.visibility = View.GONE
                }
                else {
                    addBtn1Layout.visibility = View.VISIBLE
                    addBtn2Layout.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Row for rotating items; the add and view-more clicks are passed on with the current item.
     */
    inner class Type1ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var itemName: TextView = itemView.findViewById(R.id.itemName_tv)
        var add_tv: TextView = itemView.findViewById(R.id.add_tv)
        var descriptionTv: TextView = itemView.findViewById(R.id.description_tv)
        var viewMore: LinearLayout = itemView.findViewById(R.id.view_more_btn)
        var qty: TextView = itemView.findViewById(R.id.quantity_tv)

        init {
            add_tv.setOnClickListener(this)
            viewMore.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // NO_POSITION is returned while a row is being removed or has no adapter, and such
            // clicks are dropped.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
            val item = inventoryList[bindingAdapterPosition]

            when (v.id) {
                R.id.view_more_btn -> {
                    mListener.onDescViewMore(bindingAdapterPosition, item)
                }
                R.id.add_tv -> {
                    mListener.onAddRotatingInventoryClicked(item)
                }
            }
        }
    }

    inner class Type2ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var itemName: TextView = itemView.findViewById(R.id.itemName_tv)
        var descriptionTv: TextView = itemView.findViewById(R.id.description_tv)
        var viewMore: LinearLayout = itemView.findViewById(R.id.view_more_btn)
        var qty: TextView = itemView.findViewById(R.id.quantity_tv)
        var addQ_tv: TextView = itemView.findViewById(R.id.addQ_tv)
        var minus: ImageView = itemView.findViewById(R.id.minus)
        var plus: ImageView = itemView.findViewById(R.id.plus)
        var selQty: EditText = itemView.findViewById(R.id.number_tv)
        var addBtn1Layout: View = itemView.findViewById(R.id.addBtn1LL)
        var addBtn2Layout: View = itemView.findViewById(R.id.addBtn2LL)


        /**
         * Plus, minus and addQ_tv only report the click. The quantity shown changes only after
         * updateInventoryQtyMap rebinds the row.
         */
        init {
            viewMore.setOnClickListener(this)
            addQ_tv.setOnClickListener(this)
            minus.setOnClickListener(this)
            plus.setOnClickListener(this)

            // Only the IME Done action is handled. It clears focus, hides the keyboard and
            // consumes the event. Other actions return false so the default handling runs.
            selQty.setOnEditorActionListener { v, actionId, _ ->
                val position = bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnEditorActionListener false
                var returnVal = false
                val item = inventoryList[bindingAdapterPosition]
                val et = v as EditText
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    et.clearFocus()
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0)
                    returnVal = true
                    // Text that does not parse, such as an empty field, never reaches the
                    // listener, but the Done event is still consumed.
                    selQty.text.toString().toDoubleOrNull()?.let { mListener.onQtyEntered(it, position, item) }
                }
                returnVal
            }

            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
            val item = inventoryList[bindingAdapterPosition]
            val position = bindingAdapterPosition

            when (v.id) {
                // The addQ_tv button and plus both increase the quantity, so the first tap on an
                // unselected item acts like a plus.
                R.id.plus, R.id.addQ_tv -> {
                    mListener.onInventoryQtyIncreased(position, item)
                }
                R.id.minus -> {
                    mListener.onInventoryQtyReduced(position, item)
                }
                R.id.view_more_btn -> {
                    mListener.onDescViewMore(position, item)
                }
            }
        }
    }

    /**
     * Gets every user action on a row, with the adapter position at the time of the click and the
     * bound item.
     */
    interface Listener {
        fun onAddRotatingInventoryClicked(inventory: Item?)
        fun onInventoryQtyIncreased(position: Int, inventory: Item?)
        fun onInventoryQtyReduced(position: Int, inventory: Item?)
        fun onDescViewMore(position: Int, inventory: Item?)
        fun onQtyEntered(selQuantity: Double, position: Int, inventory: Item?)
    }

    // Rotating items are picked individually (TYPE1), others by quantity (TYPE2)
    override fun getItemViewType(position: Int): Int {
        val item = inventoryList[position]

        return if (item.itemType?.isRotating == true) TYPE1 else TYPE2
    }

    /**
     * Returns a new list so that a later updateInventoryList does not empty what the caller holds;
     * the Item objects themselves are shared.
     */
    fun getInventoryList1(): List<Item> {
        val list = ArrayList<Item>()
        list.addAll(inventoryList)
        return list
    }

    /**
     * Replaces the map reference and rebinds only the given row; other rows pick up the new map
     * when they are next bound.
     */
    fun updateRotatingInventoryQtyMap(listPosition: Int, rotatingInventoryMap: HashMap<Long, ArrayList<Long>>) {
        this.rotatingInventoryMap = rotatingInventoryMap
        notifyItemChanged(listPosition)
    }

    fun updateInventoryQtyMap(listPosition: Int, inventoryQtyMap: HashMap<Long, Double>) {
        inventoryQuantityMap = inventoryQtyMap
        notifyItemChanged(listPosition)
    }

    /**
     * A null list leaves the adapter empty. notifyDataSetChanged rebinds every row, because
     * positions and view types may all change.
     */
    fun updateInventoryList(list: List<Item>?) {
        inventoryList.clear()
        if (list != null) inventoryList.addAll(list)
        notifyDataSetChanged()
    }
}
