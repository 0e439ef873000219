/*
 * Lets the user pick tools from a store room and attach them to a work order in one server
 * request. onCreate wires the views, reads the work order and site ids from the intent, and starts
 * loading the site's store rooms. Once the spinner is filled, selecting a store, submitting a
 * search or swiping to refresh fetches pages of that store's tools into currentList and the
 * adapter. Quantity picks from the adapter's callbacks collect in inventoryQuantityMap, and asset
 * picks returned by IndividualInventoryTrackingActivity collect in rotatingInventoryMap. Done
 * turns both maps into one JSON payload, posts it, and on response code 0 sets RESULT_OK and
 * finishes.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.SearchView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.base.BaseActivity
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.model.StoreRoom
import com.cyvalix.mobile.cyvalixCore.model.Tool
import com.cyvalix.mobile.cyvalixCore.util.FilterFieldUtil
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixCore.v2ViewList.V2ViewList
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.AddWoItemSummaryBinding
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.adapter.AddWorkOrderToolAdapter
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

import java.io.Serializable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking


import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the adapter's listener: row callbacks for quantity steps, typed quantities, asset
 * selection and descriptions land here, update the selection maps and push them back to the
 * adapter.
 */
class AddWorkorderToolActivity : BaseActivity(), AddWorkOrderToolAdapter.Listener {

    companion object {
        private const val OP_ID = 36
        /**
         * Request code for IndividualInventoryTrackingActivity; onActivityResult reads only
         * results that carry this code.
         */
        val INDIVIDUAL_INVENTORY_TRACK_REQ = 2099
        /**
         * Extra keys used when launching the tracking screen; INVENTORY_ID and SELECTED_ID_LIST
         * are also read back from its result in onActivityResult.
         */
        val INVENTORY_NAME = "inventory_name"
        val INVENTORY_ID = "inventory_id"
        val SELECTED_ID_LIST = "sel_ids_list"
    }

    /**
     * Maps a tool id to the asset ids chosen on the tracking screen. An empty result removes the
     * tool's entry, and each entry is posted with quantity 0 and its ids under "assetIds".
     */
    var rotatingInventoryMap: HashMap<Long, ArrayList<Long>> = hashMapOf()
    /**
     * Maps a tool id to the chosen quantity, kept at or below the tool's currentQuantity. Stepping
     * down to 0.0 removes the entry, so the map's size shows whether anything is picked.
     */
    var inventoryQuantityMap: HashMap<Long, Double> = hashMapOf()
    /**
     * Taken from the "workorder" extra and written as parentId on each payload item; stays null
     * when that extra is absent.
     */
    var workOrderId: Long? = null
    /**
     * Store names in server order, added to the spinner by bindSpinnerData.
     */
    var storesList: MutableList<String>? = null
    var spinnerAdapter: ArrayAdapter<String>? = null
    /**
     * Maps a store name to its store id. A repeated name keeps the last id seen, while storesList
     * keeps every copy.
     */
    var storeIdMap: HashMap<String, Long> = hashMapOf()
    private lateinit var addWoItemSummaryBinding: AddWoItemSummaryBinding
    var toolbar: Toolbar? = null
    var spinner: Spinner? = null
    var progressBar: ProgressBar? = null
    var swipeRefresh: SwipeRefreshLayout? = null
    var tv_noData: TextView? = null
    var adapter: AddWorkOrderToolAdapter? = null
    var doneButton: Button? = null
    var cancelButton: Button? = null
    /**
     * Currency symbol from preferences, or "" when the stored value is the text "null". It must be
     * set before setRecyclerView, which unwraps it.
     */
    var currency: String? = null
    var rvLayout: View? = null
    var doneLayout: View? = null
    var recyclerView: RecyclerView? = null
    var showSearchBtn: ImageButton? = null
    var searchView: SearchView? = null

    private var title: TextView? = null
    /**
     * Tools accumulated across pages for the current store and query; cleared when page 1 is
     * loaded.
     */
    private val currentList = mutableListOf<Tool>()

    /**
     * Last submitted query, reused when the store changes or the list is refreshed.
     */
    internal var searchQuery: String = ""
    /**
     * Store name picked in the spinner; refresh and search reuse it to reload the same store.
     */
    internal var selectedStoreName = ""

    internal var isLoading: Boolean = false
    /**
     * Read from "wo_site_id" together with the work order id. getStoresList_2 unwraps it, so it
     * has to be set before that call.
     */
    var siteId: Long? = null

    /**
     * Sets up the screen in an order the later steps depend on. The spinner adapter exists before
     * the stores load and fill it, currency is set before the recycler adapter unwraps it, and the
     * intent ids are read before getStoresList_2 uses siteId. Tools start loading only once a
     * store is selected in the spinner.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addWoItemSummaryBinding = DataBindingUtil.setContentView(this, R.layout.add_wo_item_summary)
        toolbar = addWoItemSummaryBinding.toolbar
        title = addWoItemSummaryBinding.title
        spinner = addWoItemSummaryBinding.toolbar.findViewById(R.id.spinner_store)
        showSearchBtn = addWoItemSummaryBinding.searchIconItems
        searchView = addWoItemSummaryBinding.searchView
        progressBar = addWoItemSummaryBinding.progressBar
        swipeRefresh = addWoItemSummaryBinding.srAddInventory
        tv_noData = addWoItemSummaryBinding.tvNoData
        doneButton = addWoItemSummaryBinding.doneBtn
        cancelButton = addWoItemSummaryBinding.cancelButton
        rvLayout = addWoItemSummaryBinding.rvLayout
        doneLayout = addWoItemSummaryBinding.doneLayout
        recyclerView = addWoItemSummaryBinding.recyclerview
        setContentView(addWoItemSummaryBinding.root)

        toolbar?.title = ""
        spinner?.visibility = View.VISIBLE
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // Back navigation sets no result, so the caller receives Activity.RESULT_CANCELED.
        toolbar?.setNavigationOnClickListener { onBackPressed() }

        setSpinnerAdapter()

        showSearchBtn?.visibility = View.VISIBLE
        // Toggles the search field. Hiding it also clears the text; if text was present,
        // SearchView reports the change to onQueryTextChange, which clears searchQuery and reloads
        // page 1.
        showSearchBtn?.setOnClickListener {
            if (searchView?.visibility == View.VISIBLE) {
                searchView?.setQuery("", false)
                searchView?.visibility = View.GONE
            } else {
                searchView?.visibility = View.VISIBLE
                searchView?.requestFocus()
            }
        }

        doneButton!!.setOnClickListener { doneClicked() }
        cancelButton!!.setOnClickListener { cancelClicked() }

        currency = if (CyvalixUtil.getInstance().preference.currencySymbol != "null") {
            CyvalixUtil.getInstance().preference.currencySymbol!!
        } else {
            ""
        }

        setRecyclerView()

        if (intent.hasExtra("workorder")) {
            workOrderId = intent.getLongExtra("workorder", -1)
            siteId = intent.getLongExtra("wo_site_id", -1)
        }

        storeIdMap = hashMapOf()
        inventoryQuantityMap = hashMapOf()
        rotatingInventoryMap = hashMapOf()

        setSearchFunction()
        getStoresList_2()
        // Pull-to-refresh reloads page 1 for the current store and query. The swipe indicator
        // stops at once, and the progress bar shown by getInventoryList covers the load.
        swipeRefresh?.setOnRefreshListener {
            onStoreSelected(selectedStoreName, searchQuery, 1)
            swipeRefresh?.isRefreshing = false
        }
        updateAnalyticsTracker()
    }

    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("workOrder.Inventory.Tools.Add")
    }

    /**
     * Builds a fresh adapter over an empty list, so calling it discards the rows on screen.
     * getInventoryList and the search reset rely on this before loading page 1.
     */
    private fun setRecyclerView() {
        recyclerView!!.layoutManager = LinearLayoutManager(this)
        adapter = AddWorkOrderToolAdapter(
            context = this,
            itemsList = mutableListOf(),
            preInventoryMap = inventoryQuantityMap,
            preRotatingInvMap = rotatingInventoryMap,
            mListener = this,
            currency = currency!!
        )
        recyclerView!!.adapter = adapter
        recyclerView?.let {
            val layoutManager = it.layoutManager
            // Removing the old scroll listeners first keeps a single SetRecyclerViewListener
            // attached when this method runs again.
            it.clearOnScrollListeners()
            it.addOnScrollListener(
                SetRecyclerViewListener(
                    this,
                    layoutManager
                )
            )
        }
    }

    private fun setSearchFunction() {
        searchView?.setOnQueryTextListener(
            object :
                SearchView.OnQueryTextListener {
                // Submitting stores the query and reloads page 1 of the selected store. Returning
                // false leaves SearchView's default submit handling in place.
                override fun onQueryTextSubmit(query: String): Boolean {
                    searchQuery = query
                    onStoreSelected(selectedStoreName, searchQuery, 1)
                    return false
                }

                // Only a cleared field acts here: typing does not filter, but emptying the text
                // resets the query, rebuilds the adapter and reloads page 1 unfiltered.
                override fun onQueryTextChange(newText: String): Boolean {
                    if (newText.isEmpty()) {
                        searchQuery = ""
                        setRecyclerView()
                        onStoreSelected(selectedStoreName, "", 1)
                    }
                    return false
                }
            }
        )
        // Gaining focus opens the soft keyboard on the focused child of the search view.
        searchView?.setOnQueryTextFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                showInputMethod(view.findFocus())
            }
        }
    }

    private fun showInputMethod(findFocus: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(findFocus, 0)
    }

    private fun doneClicked() {
        val postObject = getAddUpdateParams("tool", "workorderToolsList", "assetIds")
        // An empty object means there is nothing to send; getAddUpdateParams has already shown the
        // no-change toast in that case.
        if (postObject.length() == 0) return
        addUpdateInventoryForWO(postObject)
    }

    private fun addUpdateInventoryForWO(requestPayload: JSONObject) {
        executeAddUpdateWOTools(requestPayload)
    }

    private fun cancelClicked() {
        finish()
    }

    /**
     * Builds the request body. Each quantity entry becomes an item with the tool id under key and
     * its quantity. Each asset entry becomes an item with quantity 0, duration 0 and its asset ids
     * under key2. The items go under key1. For example, with workOrderId 77, quantities {5: 2.0}
     * and assets {9: [101, 102]}, the result is {"workorderToolsList": [{"parentId": 77, "tool":
     * {"id": 5}, "quantity": 2.0}, {"parentId": 77, "quantity": 0, "duration": 0, "tool": {"id":
     * 9}, "assetIds": [101, 102]}]}.
     */
    private fun getAddUpdateParams(key: String, key1: String, key2: String): JSONObject {
        val valObject = JSONObject()
        val fVal = JSONArray()
        if (inventoryQuantityMap.isEmpty() && rotatingInventoryMap.isEmpty()) {
            Toast.makeText(
                this@AddWorkorderToolActivity,
                resources.getString(R.string.inventory_nochange_msg),
                Toast.LENGTH_SHORT
            ).show()
            return JSONObject()
        }
        // HashMap iteration order is unspecified, so items within each group have no fixed order.
        // All quantity items come before all asset items, and a tool in both maps yields two
        // items.
        for ((key3, value) in inventoryQuantityMap) {
            val invItem = JSONObject()
            val obj = JSONObject()
            try {
                obj.put("id", key3)
                invItem.put("parentId", workOrderId)
                invItem.put(key, obj)
                invItem.put("quantity", value)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // The item is appended even when a put failed, so it may lack fields.
            fVal.put(invItem)
        }

        for ((key3, value) in rotatingInventoryMap) {
            val invItem = JSONObject()
            val obj = JSONObject()
            try {
                obj.put("id", key3)
                invItem.put("parentId", workOrderId)
                invItem.put("quantity", 0)
                invItem.put("duration", 0)
                invItem.put(key, obj)
                invItem.put(key2, JSONArray(value))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            fVal.put(invItem)
        }
        try {
            valObject.put(key1, fVal)
            Log.d("Req object ==== ", valObject.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return valObject
    }

    /**
     * Shows a progress dialog, posts the payload as "workorderTools" and hands a successful body
     * to handleUpdateResponse. The dialog is hidden on both branches, and a failed call shows no
     * message.
     */
    private fun executeAddUpdateWOTools(reqObj: JSONObject) {
        CoroutineScope(Dispatchers.Main).launch {
            alertUtils.showProgressDialog(
                this@AddWorkorderToolActivity,
                null,
                resources.getString(R.string.update_data)
            )
            val response = V2ViewList.addUpdateInventory(reqObj, "workorderTools")
            when (response) {
                is ResponseWrapper.Success -> {
                    val value = JsonParser.parseString(response.body.string())
                    handleUpdateResponse(value)
                    // The dialog is hidden after handling, which may already have finished the
                    // activity.
                    alertUtils.hideProgressDialog()
                }
                else -> {
                    alertUtils.hideProgressDialog()
                }
            }
        }
    }

    /**
     * Reads responseCode. A 0 confirms with a toast and closes through updateInventorySummary, and
     * a 1 shows the server's message and keeps the screen open. Any other code does nothing
     * visible.
     */
    private fun handleUpdateResponse(responseObject: JsonElement?) {
        if (responseObject == null) {
            Toast.makeText(this, "Invalid Response", Toast.LENGTH_SHORT).show()
            return
        }
        when (responseObject.getInt("responseCode")) {
            0 -> {
                Toast.makeText(
                    this@AddWorkorderToolActivity,
                    resources.getString(R.string.inventory_addupdate_success_msg),
                    Toast.LENGTH_SHORT
                ).show()
                updateInventorySummary()
            }
            1 -> {
                val responseMsg = responseObject.getString("message", "")
                Toast.makeText(this, responseMsg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun updateInventorySummary() {
        // RESULT_OK tells the launching activity that the tools were saved.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Fetches the site's store rooms, then fills storeIdMap and the spinner from
     * result.storeRooms. A responseCode of 1 shows the server message instead, and a missing list
     * or a failed call shows the no-data view.
     */
    private fun getStoresList_2() {
        // The stores response is handled on the main thread once it arrives, after onCreate has
        // returned; the spinner is filled then.
        CoroutineScope(Dispatchers.Main).launch {
            // siteId is unwrapped here, so the activity must have been started with the work order
            // extras.
            val response = V2ViewList.getStores(siteId!!)
            Log.i("TAG", response.toString())
            when (response) {
                is ResponseWrapper.Success -> {
                    val value = JsonParser.parseString(response.body.string())
                    if (value.getInt("responseCode") == 1) {
                        Toast.makeText(applicationContext, value.getString("message", ""), Toast.LENGTH_SHORT).show()
                    } else {
                        val response = value.get("result").get("storeRooms")
                        if (!response.isJsonNull) {
                            val responseList: MutableList<StoreRoom> = Gson().fromJson(
                                response,
                                object : TypeToken<MutableList<StoreRoom>>() {}.type
                            )
                            hideProgressIndication()
                            if (responseList.size == 0) {
                                showNoData()
                            }
                            storeIdMap.clear()
                            storesList = mutableListOf()
                            // Each store must carry a name and an id; names feed the spinner and
                            // map to ids for filtering.
                            responseList.forEach {
                                storesList?.add(it.name!!)
                                storeIdMap[it.name!!] = it.id!!
                            }

                            if (storesList?.size == 0) {
                                title?.text = resources.getString(R.string.add_tools)
                                showNoData()
                            } else {
                                // Selecting position 0 lets the spinner's listener load tools for
                                // the first store.
                                bindSpinnerData(storesList!!)
                            }
                        } else {
                            showNoData()
                        }
                    }
                }
                else -> {
                    hideProgressIndication()
                    showNoData()
                }
            }
        }
    }

    private fun bindSpinnerData(storesList: MutableList<String>) {
        tv_noData!!.visibility = View.GONE
        spinnerAdapter!!.addAll(storesList)
        spinnerAdapter!!.notifyDataSetChanged()
        spinner!!.setSelection(0)
    }

    private fun hideProgressIndication() {
        progressBar!!.visibility = View.GONE
    }

    /**
     * The adapter starts over an empty list and is filled later by bindSpinnerData. A selection
     * records the store name and loads page 1 with the current search query.
     */
    private fun setSpinnerAdapter() {
        storesList = mutableListOf()
        spinnerAdapter = ArrayAdapter(this, R.layout.toolbar_spinner, storesList!!)
        spinnerAdapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner?.adapter = spinnerAdapter
        spinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (spinnerAdapter?.getItem(position) != null) {
                    selectedStoreName = spinnerAdapter?.getItem(position)!!
                    onStoreSelected(selectedStoreName, searchQuery, 1)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    /**
     * Resolves the store name to its id and requests that store's tools for the given page. Names
     * missing from storeIdMap are ignored, so selections made before the stores arrive load
     * nothing.
     */
    fun onStoreSelected(selectedStoreName: String, searchQuery: String = "", pageNo: Int) {
        if (storeIdMap.containsKey(selectedStoreName)) {
            storeIdMap[selectedStoreName]?.let {
                val filters = getFilter(it.toString(), selectedStoreName)
                getInventoryList(filters, searchQuery, pageNo)
            }
        }
    }

    /**
     * Loads one page of tools for the store filter and query and merges it into currentList. Page
     * 1 or lower rebuilds the adapter and clears the list, and higher pages append. For example, a
     * page 1 of 20 tools followed by a page 2 of 5 leaves 25 in currentList, and the adapter
     * receives all 25. A responseCode of 1 shows the server message and leaves the list untouched.
     */
    private fun getInventoryList(filterFields: MutableList<MetaFields>, searchQuery: String = "", pageNo: Int) {
        CoroutineScope(Dispatchers.Main).launch {
            progressBar?.show()
            val response = V2ViewList.getInventoryTool(filterFields, searchQuery, pageNo)
            when (response) {
                is ResponseWrapper.Success -> {
                    val value = JsonParser.parseString(response.body.string())
                    if (value.getInt("responseCode") == 1) {
                        Toast.makeText(applicationContext, value.getString("message", ""), Toast.LENGTH_SHORT).show()
                    } else {
                        val response = value.get("result").get("tool")
                        if (!response.isJsonNull) {
                            val responseList: MutableList<Tool> = Gson().fromJson(
                                response,
                                object : TypeToken<MutableList<Tool>>() {}.type
                            )
                            if (pageNo <= 1) {
                                setRecyclerView()
                                currentList.clear()
                            }
                            currentList.addAll(responseList)
                            // An empty page 1 switches to the no-data view; an empty later page
                            // keeps the earlier rows.
                            if (currentList.size == 0) {
                                showList(false)
                                showNoData()
                            } else {
                                showList(true)
                                bindInventoryList(currentList)
                            }
                        } else {
                            showList(false)
                            showNoData()
                        }
                    }
                    // The progress bar is hidden once the response has been handled.
                    progressBar?.hide()
                }
                else -> {
                    progressBar?.hide()
                    Toast.makeText(applicationContext, "Invalid Response", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    fun showNoData() {
        tv_noData!!.visibility = View.VISIBLE
        showList(false)
    }

    /**
     * Passes the whole accumulated list, not just the latest page.
     */
    private fun bindInventoryList(inventoryList: List<Tool>) {
        showList(true)
        adapter?.updateInventoryList(inventoryList)
    }

    /**
     * Steps the tool's quantity up by one, starting at 1.0 for a tool not yet picked, and keeps it
     * only if it does not exceed currentQuantity. For example, with currentQuantity 3.0 and 3.0
     * already picked, the step gives 4.0, so a toast is shown and the map stays as it was. The
     * tool, its id and its currentQuantity must be non-null.
     */
    override fun onInventoryQtyIncreased(position: Int, inventory: Tool?) {
        val qty = if (inventoryQuantityMap.containsKey(inventory?.id)) {
            inventoryQuantityMap[inventory?.id]!! + 1
        } else {
            1.0
        }
        if (qty <= inventory?.currentQuantity!!) {
            inventoryQuantityMap[inventory.id!!] = qty

            bindInventoryQtyMap(position, inventoryQuantityMap, isInventoryQtyModified())
        } else {
            Toast.makeText(this, getString(R.string.insufficient_qty), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Pushes the updated map to the adapter for the changed row and shows Done while any pick
     * exists.
     */
    private fun bindInventoryQtyMap(position: Int, inventoryQuantityMap: HashMap<Long, Double>, inventoryQtyModified: Boolean) {
        adapter!!.updateInventoryQtyMap(position, inventoryQuantityMap)
        showHideDoneButton(inventoryQtyModified)
    }

    private fun showHideDoneButton(show: Boolean) {
        if (show) {
            doneLayout?.visibility = View.VISIBLE
        } else {
            doneLayout?.visibility = View.GONE
        }
    }

    /**
     * True while either map holds at least one pick; decides whether the Done bar is shown.
     */
    private fun isInventoryQtyModified() = (inventoryQuantityMap.size > 0 || rotatingInventoryMap.size > 0)

    /**
     * Steps the quantity down by one, only for a tool already in the map, and removes the entry
     * when it reaches 0.0. For example, 1.0 becomes 0.0 and the tool leaves the map; if no other
     * picks remain, the Done bar is hidden.
     */
    override fun onInventoryQtyReduced(position: Int, inventory: Tool?) {
        val qty = if (inventoryQuantityMap.containsKey(inventory?.id)) {
            inventoryQuantityMap[inventory?.id]!! - 1
        } else {
            return
        }
        if (qty <= inventory?.currentQuantity!!) {
            if (qty == 0.0) inventoryQuantityMap.remove(inventory.id!!) else inventoryQuantityMap[inventory.id!!] = qty

            bindInventoryQtyMap(position, inventoryQuantityMap, isInventoryQtyModified())
        } else {
            Toast.makeText(this, getString(R.string.insufficient_qty), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Opens the asset selection screen for this tool, labelled with its tool type name. The tool,
     * its id and that name must be non-null.
     */
    override fun onAddRotatingInventoryClicked(inventory: Tool?) {
        invokeIndividualInventoryTrackingActivity(inventory!!.id!!, inventory.toolType?.name!!)
    }

    override fun onDescViewMore(position: Int, inventory: Tool?) {
        val intent = Intent(this, InventoryDescActivity::class.java)
        intent.putExtra("inventoryTitle", inventory?.toolType?.name)
        intent.putExtra("inventoryDesc", inventory?.toolType?.description)
        startActivityForResult(intent, 2100)
    }

    /**
     * Sends the tool id, its name and a "tools" cost type. Asset ids picked earlier for this tool
     * go along under SELECTED_ID_LIST, and the result comes back to onActivityResult under
     * INDIVIDUAL_INVENTORY_TRACK_REQ.
     */
    private fun invokeIndividualInventoryTrackingActivity(inventoryId: Long, inventoryName: String) {
        val intent = Intent(this, IndividualInventoryTrackingActivity::class.java)
        intent.putExtra(INVENTORY_ID, inventoryId)
        intent.putExtra(INVENTORY_NAME, inventoryName)
        intent.putExtra("cost_type", "tools")
        if (rotatingInventoryMap.containsKey(inventoryId)) {
            val selectedIds = rotatingInventoryMap[inventoryId]
            intent.putExtra(SELECTED_ID_LIST, selectedIds as Serializable)
        }
        startActivityForResult(intent, INDIVIDUAL_INVENTORY_TRACK_REQ)
    }

    /**
     * Sets the typed quantity outright instead of stepping it, with the same upper bound of
     * currentQuantity. Unlike a step down, 0.0 is stored as an entry rather than removed.
     */
    override fun onQtyEntered(selQuantity: Double, position: Int, inventory: Tool?) {
        if (selQuantity <= inventory?.currentQuantity!!) {
            inventoryQuantityMap[inventory.id!!] = selQuantity
            bindInventoryQtyMap(position, inventoryQuantityMap, isInventoryQtyModified())
        } else {
            Toast.makeText(
                this@AddWorkorderToolActivity,
                getString(R.string.insufficient_qty),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Takes the asset picks back from the tracking screen: a non-empty list replaces the tool's
     * entry, and an empty one removes it. The row is then refreshed if the tool is in the
     * adapter's current list. For example, ids [101, 102] returned for tool 9 set
     * rotatingInventoryMap[9] to [101, 102] and show Done.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == INDIVIDUAL_INVENTORY_TRACK_REQ && resultCode == Activity.RESULT_OK) {
            // An OK result must carry extras holding the tool id and an ArrayList of ids.
            val extras = data?.extras!!
            val inventoryId = extras.getLong(INVENTORY_ID)
            val selectedIds = extras.getSerializable(SELECTED_ID_LIST) as ArrayList<Long>
            if (selectedIds.size > 0) {
                rotatingInventoryMap[inventoryId] = selectedIds
            } else {
                if (rotatingInventoryMap.containsKey(inventoryId)) rotatingInventoryMap.remove(inventoryId)
            }
            val pos = getPositionOfInventoryInList(inventoryId)
            if (pos != -1)
                bindRotatingInventoryQtyMap(pos, rotatingInventoryMap, isInventoryQtyModified())
        }
    }

    private fun bindRotatingInventoryQtyMap(pos: Int, rotatingInventoryMap: HashMap<Long, ArrayList<Long>>, inventoryQtyModified: Boolean) {
        adapter?.updateRotatingInventoryQtyMap(pos, rotatingInventoryMap)
        showHideDoneButton(inventoryQtyModified)
    }

    /**
     * Scans the adapter's list for the tool id and returns its index, or -1 when that tool is not
     * loaded, for instance after switching to another store.
     */
    private fun getPositionOfInventoryInList(inventoryId: Long): Int {
        var pos = 0
        adapter?.getInventoryList1()!!.forEach {
            if (it.id!! == inventoryId) {
                return pos
            }
            pos++
        }
        return -1
    }

    /**
     * Builds a single filter on the "storeRoom" field with operator "is", the store id as its
     * value and the store name as its label.
     */
    private fun getFilter(storeRoomId: String, storeName: String): MutableList<MetaFields> {
        val list = mutableListOf<MetaFields>()
        list.add(
            FilterFieldUtil.constructFilter(
                "Store",
                "storeRoom",
                36,
                "is",
                arrayListOf(storeRoomId),
                arrayListOf(storeName)
            )
        )
        return list
    }

    /**
     * Switches between the list and the no-data text. Hiding the list also hides the progress bar,
     * while showing it leaves the progress bar to the caller.
     */
    private fun showList(show: Boolean) {
        if (!show) {
            progressBar?.isVisible = false
            recyclerView?.isVisible = false
            tv_noData?.isVisible = true
            rvLayout?.isVisible = false
        } else {
            tv_noData?.isVisible = false
            rvLayout?.isVisible = true
            recyclerView?.isVisible = true
        }
    }
}
