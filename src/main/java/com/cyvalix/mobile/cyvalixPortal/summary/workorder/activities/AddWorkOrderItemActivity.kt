/*
 * Lets the user pick a store room from a toolbar spinner and browse that store's items page by
 * page, with an optional search. The user sets quantities for plain items or picks individual
 * units for rotating items on another screen, and Done posts every choice as workorderItems for
 * the work order, then closes with RESULT_OK. Control runs from onCreate to getStoresList_2, then
 * bindSpinnerData, the spinner selection, onStoreSelected, getFilter and getInventoryList, and
 * finally the adapter. inventoryQuantityMap and rotatingInventoryMap are shared with the adapter
 * and read by getAddUpdateParams. setSpinnerAdapter and setRecyclerViewAdapter must run before any
 * network result arrives.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities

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
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.base.BaseActivity
import com.cyvalix.mobile.cyvalixCore.model.Item
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.model.StoreRoom
import com.cyvalix.mobile.cyvalixCore.util.FilterFieldUtil
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixCore.v2ViewList.V2ViewList
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.AddWoItemSummaryBinding
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.adapter.AddWorkOrderItemAdapter
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch


import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AddWorkOrderItemActivity : BaseActivity(), AddWorkOrderItemAdapter.Listener {

    var toolbar: Toolbar? = null
    var title               : TextView? = null
    var recyclerView        : RecyclerView? = null
    var spinner             : Spinner? = null
    var spinnerAdapter      : ArrayAdapter<String>? = null
             var workOrderId         : Long?             = null
             var siteId              : Long?             = null
             /**
              * Maps each store's display name to its id, filled from the stores response. If two
              * stores share a name, the id put last wins. A name that is not a key makes
              * onStoreSelected do nothing.
              */
             var storeIdMap          : HashMap<String, Long> = HashMap()
             var progressBar         : ProgressBar? = null
             /**
              * Item id mapped to the unit ids chosen on the tracking screen. onActivityResult
              * removes an item whose returned list is empty, so every entry it stores holds at
              * least one id.
              */
             var rotatingInventoryMap: HashMap<Long, ArrayList<Long>> = HashMap()
    /**
     * Sent with every reload, so changing store or refreshing keeps the current search. It is
     * reset to empty when the search text is cleared.
     */
    internal         var searchQuery         : String                          = ""
             var currency            : String?                         = null
             /**
              * Item id mapped to the chosen quantity. Every handler that lowers or sets a quantity
              * removes the entry at 0.0, so a non-empty map means a selection is waiting for Done.
              */
             var inventoryQuantityMap: HashMap<Long, Double> = HashMap()
             /**
              * The spinner adapter keeps the list instance handed to it in setSpinnerAdapter.
              * getStoresList_2 assigns a new list here, and its names reach the spinner only
              * through addAll in bindSpinnerData.
              */
             var storesList          : MutableList<String> = mutableListOf<String>()
             var adapter             : AddWorkOrderItemAdapter? = null
             var tv_noData           : TextView? = null
             var doneButton          : Button? = null
             var cancelButton        : Button? = null
             var rvLayout            : View? = null
             var doneLayout          : View? = null
             var searchView          : SearchView? = null
    /**
     * Holds every page loaded so far for the current store and query. It is cleared only when page
     * 1 or lower is requested.
     */
    private val currentList: MutableList<Item> = mutableListOf()
    /**
     * Cleared here after every inventory response, whether it succeeded or failed.
     */
    internal var isLoading: Boolean = false
    var swipeRefresh: SwipeRefreshLayout? = null
    var showSearchBtn: ImageButton? = null
    private lateinit var addWoItemSummaryBinding : AddWoItemSummaryBinding
    /**
     * Starts empty, so a refresh or search before the stores arrive finds no key in storeIdMap and
     * loads nothing.
     */
    internal var selectedStoreName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        addWoItemSummaryBinding = DataBindingUtil.setContentView(this, R.layout.add_wo_item_summary)

        title           = addWoItemSummaryBinding.title
        toolbar         = addWoItemSummaryBinding.toolbar
        // The spinner is looked up inside the toolbar by id rather than taken from the binding.
        spinner         = addWoItemSummaryBinding.toolbar.findViewById(R.id.spinner_store)
        showSearchBtn   = addWoItemSummaryBinding.searchIconItems
        searchView      = addWoItemSummaryBinding.searchView
        progressBar     = addWoItemSummaryBinding.progressBar
        swipeRefresh    = addWoItemSummaryBinding.srAddInventory
        tv_noData       = addWoItemSummaryBinding.tvNoData
        doneButton      = addWoItemSummaryBinding.doneBtn
        cancelButton    = addWoItemSummaryBinding.cancelButton
        rvLayout        = addWoItemSummaryBinding.rvLayout
        doneLayout      = addWoItemSummaryBinding.doneLayout
        recyclerView    = addWoItemSummaryBinding.recyclerview

        setContentView(addWoItemSummaryBinding.root)

        // The toolbar title is blanked and the action bar title is turned off, so the store
        // spinner stands in the title's place. The up arrow runs onBackPressed.
        toolbar?.setTitle("")
        spinner?.visibility = View.VISIBLE
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar?.setNavigationOnClickListener { onBackPressed() }
        // Must come before getStoresList_2, because bindSpinnerData dereferences spinnerAdapter
        // with !! when the stores arrive.
        setSpinnerAdapter()

        showSearchBtn?.visibility = View.VISIBLE
        // Toggles the search box. Hiding it first sets the query to empty, and the resulting
        // empty-text change resets searchQuery and reloads page 1 unfiltered.
        showSearchBtn?.setOnClickListener {
            searchView?.run {
                if (visibility == View.VISIBLE) {
                    setQuery("", false)
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    requestFocus()
                }
            }
        }

        doneButton?.setOnClickListener { doneClicked() }
        cancelButton?.setOnClickListener { cancelClicked() }
        // A stored symbol of the literal text "null" is treated as no symbol. currency is
        // therefore never null afterwards, which setRecyclerViewAdapter needs, since it builds the
        // adapter only inside currency?.let.
        currency = if (CyvalixUtil.getInstance().preference.currencySymbol != "null") {
            CyvalixUtil.getInstance().preference.currencySymbol
        } else {
            ""
        }

        setRecyclerViewAdapter()

        // Both ids default to -1 when an extra is missing. siteId stays null unless the workorder
        // extra is present, and getStoresList_2 needs it set because it reads siteId with !!.
        if (intent.hasExtra("workorder")) {
            workOrderId = intent.getLongExtra("workorder", -1L)
            siteId = intent.getLongExtra("wo_site_id", -1L)
        }


        storeIdMap          = HashMap()
        inventoryQuantityMap= HashMap()
        rotatingInventoryMap= HashMap()

        setSearchFunction()
        // Loads the stores. A non-empty result selects the first store, and that selection starts
        // the first item load.
        getStoresList_2()

        // Pull-to-refresh reloads page 1 for the current store and query. The swipe spinner is
        // stopped at once, and getInventoryList shows progressBar instead.
        swipeRefresh?.setOnRefreshListener {
            onStoreSelected(selectedStoreName, searchQuery,1)
            swipeRefresh?.isRefreshing = false
        }

        updateAnalyticsTracker()
    }
    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("workOrder.Inventory.Items.Add");
    }

    /**
     * Builds a new adapter with an empty list over the current selection maps, so each call starts
     * the list over. getInventoryList calls it on every page-1 load. clearOnScrollListeners keeps
     * repeated calls from stacking scroll listeners.
     */
    private fun setRecyclerViewAdapter() {
        val layoutManager = LinearLayoutManager(this)
        recyclerView?.layoutManager = layoutManager

        adapter = currency?.let {
            AddWorkOrderItemAdapter(this, ArrayList<Item>(), inventoryQuantityMap,
                rotatingInventoryMap, this, it
            )
        }
        recyclerView?.adapter = adapter

        val scrollListener    = RecyclerViewScrollListener(this, recyclerView?.layoutManager)
        recyclerView?.clearOnScrollListeners()
        recyclerView?.addOnScrollListener(scrollListener)

    }

    companion object {
        /**
         * OP_ID is passed as the operator id to constructFilter together with the "is" operator.
         */
        private const val OP_ID                         = 36
        /**
         * These keys carry the item id, item name and chosen unit ids to and from
         * IndividualInventoryTrackingActivity. The request codes tell its result apart in
         * onActivityResult.
         */
        val  INVENTORY_ID                               = "inventory_id"
        val  SELECTED_ID_LIST                           = "sel_ids_list"
        val  INVENTORY_NAME                             = "inventory_name"
        const val  INVENTORY_DESC_REQ_CODE              = 2100
        val  INDIVIDUAL_INVENTORY_TRACK_REQ             = 2099
    }

    private fun setSearchFunction() {
        // Submitting a query reloads page 1 with it. Typing only reloads when the text becomes
        // empty, so no request is sent per keystroke. Returning false leaves the SearchView's
        // default handling in place.
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(queryResult: String): Boolean {
                searchQuery = queryResult
                onStoreSelected(selectedStoreName,searchQuery,1)
                return false
            }

            override fun onQueryTextChange(queryResult: String): Boolean {
                if (queryResult.isEmpty()) {
                    searchQuery = ""
                    onStoreSelected(selectedStoreName, searchQuery,1)
                }
                return false
            }
        })

        // Opens the soft keyboard on whichever child of the SearchView holds focus.
        searchView?.setOnQueryTextFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                showInputMethod(v.findFocus())
            }
        }
    }

    private fun showInputMethod(view: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, 0)
    }
    /**
     * An empty payload means nothing is selected; getAddUpdateParams has already shown the toast.
     */
    private fun doneClicked() {
        val requestPayload = getAddUpdateParams("item" , "workorderItems", "assetIds" )
        if (requestPayload.length() == 0) return
        addUpdateInventoryForWO(requestPayload)
    }
    private fun addUpdateInventoryForWO(requestPayload: JSONObject) {
        executeAddUpdateWOItems(requestPayload)
    }
    private fun cancelClicked() {
        finish()
    }
    /**
     * Builds {key1: [...]}, with one entry per quantity item and one per rotating item. For
     * example, with workOrderId 77, quantities {5: 2.0} and rotating {9: [101, 102]}, the result
     * is {"workorderItems": [{"parentId": 77, "item": {"id": 5}, "quantity": 2.0}, {"parentId":
     * 77, "item": {"id": 9}, "assetIds": [101, 102]}]}. Within each group the order follows
     * HashMap iteration.
     */
    private fun getAddUpdateParams(key: String, key1: String, key2: String): JSONObject {
        val reqObject = JSONObject()
        val woInventoryArr = JSONArray()
        // With nothing picked, this shows a toast and returns an empty object with no key1 array.
        // doneClicked then makes no request.
        if(inventoryQuantityMap.size == 0 && rotatingInventoryMap.size == 0 ) {
            Toast.makeText(this, resources.getString(R.string.inventory_nochange_msg)  , Toast.LENGTH_SHORT).show()
            return JSONObject()
        }
        for (entry in inventoryQuantityMap.entries){

            val woInventory     = JSONObject()
            val inventoryObject = JSONObject()

            // A JSONException is only logged, and the entry is still appended with whatever fields
            // were put before it.
            try {
                inventoryObject.put("id", entry.key)
                woInventory.put("parentId", workOrderId)
                woInventory.put(key, inventoryObject)
                woInventory.put("quantity", entry.value )
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            woInventoryArr.put(woInventory)
        }
        for (entry in rotatingInventoryMap.entries){

            val woInventory     = JSONObject()
            val inventoryObject = JSONObject()

            try {
                inventoryObject.put("id", entry.key)
                woInventory.put("parentId", workOrderId)
                woInventory.put(key, inventoryObject)
                woInventory.put(key2, JSONArray(entry.value ) )
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            woInventoryArr.put(woInventory)
        }

        try {
            reqObject.put( key1, woInventoryArr)
            Log.d("Req object ==== " ,  reqObject.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return reqObject
    }

    private fun executeAddUpdateWOItems(reqObj: JSONObject) {

        // Shows a blocking progress dialog while posting. Every other result than Success only
        // hides the dialog, with no message.
        CoroutineScope(Dispatchers.Main).launch {
            alertUtils.showProgressDialog(this@AddWorkOrderItemActivity, null, resources.getString(R.string.update_data))
            when (val response = V2ViewList.addUpdateInventory(reqObj,"workorderItems" )) {

                is ResponseWrapper.Success -> {

                    run {
                        // The dialog is hidden after handleUpdateResponse, which may already have
                        // called finish on success.
                        val responseObj = JsonParser.parseString(response.body.string())
                        handleUpdateResponse(responseObj)
                        alertUtils.hideProgressDialog()
                    }
                }
                else -> {
                    alertUtils.hideProgressDialog()
                }
            }
        }
    }
    /**
     * A responseCode of 0 shows a toast and closes with RESULT_OK. A code of 1 shows the server's
     * message and keeps the screen open. Any other code does nothing, and the selections stay as
     * they were.
     */
    private fun handleUpdateResponse(responseObject: JsonElement?) {
        if(responseObject == null){
            Toast.makeText(this, "Invalid Response"  , Toast.LENGTH_SHORT).show()
            return
        }
        val responseCode: Int = responseObject.getInt("responseCode")
        when {
            responseCode == 0 -> {
                Toast.makeText(this, resources.getString(R.string.inventory_addupdate_success_msg)  , Toast.LENGTH_SHORT).show()
                updateInventorySummary()
            }
            responseCode == 1 -> {
                val errorMessage: String = responseObject.getString( "message", "")
                Toast.makeText(this,errorMessage, Toast.LENGTH_SHORT).show()
            }
        }

    }
    private fun updateInventorySummary() {
        setResult(Activity.RESULT_OK)
        finish()
    }
    /**
     * A responseCode of 1 shows the server message. Otherwise result.storeRooms is read, and each
     * store must have a non-null name and id. A null array, an empty list or a failed call sets
     * the generic title and shows the no-data view. A non-empty list fills the spinner.
     */
    private  fun getStoresList_2(){
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = V2ViewList.getStores( siteId = this@AddWorkOrderItemActivity.siteId!!)) {
                is ResponseWrapper.Success -> {
                    val responseObj = JsonParser.parseString(result.body.string())
                    if (responseObj.getInt("responseCode") == 1) {
                        val errorMessage: String = responseObj.getString("message", "")
                        Toast.makeText(applicationContext, errorMessage, Toast.LENGTH_SHORT).show()
                    } else{
                        var storeJsonArr: JsonElement= responseObj.get("result").get("storeRooms")
                        if(!storeJsonArr.isJsonNull ){
                            val gson: Gson = Gson()
                            val storeObject2: List<StoreRoom> = gson.fromJson<List<StoreRoom>>(storeJsonArr, (object : TypeToken<List<StoreRoom>>() {}.type))
                            // The progress bar is hidden only on this path, where storeRooms is
                            // present.
                            hideProgressIndication()
                            storeIdMap.clear()
                            storesList = ArrayList<String>()
                            for (result in storeObject2) {
                                val storeName   =result.name!!
                                storesList.add(storeName)
                                storeIdMap[storeName]= result.id!!
                            }
                            if(storesList.isEmpty())
                            {
                                title?.text = resources.getString(R.string.add_items)
                                showNoData()
                            } else {
                                bindSpinnerData(storesList)
                            }
                        }
                        else{
                            title?.text = resources.getString(R.string.add_items)
                            showNoData()
                        }
                    }
                }
                else -> {
                    title?.text = resources.getString(R.string.add_items)
                    showNoData()
                }
            }
        }
    }

    /**
     * setSelection(0) on the newly filled spinner leads to onItemSelected for the first store,
     * which loads its first page.
     */
    private fun bindSpinnerData(storesList: MutableList<String>?) {
        tv_noData!!.visibility = View.GONE
        spinnerAdapter!!.addAll(storesList)
        spinnerAdapter!!.notifyDataSetChanged()
        spinner!!.setSelection(0)
    }

    private fun hideProgressIndication() {
        progressBar?.visibility = View.GONE
    }

    private fun setSpinnerAdapter() {
        storesList = ArrayList<String>()
        spinnerAdapter   = ArrayAdapter(this, R.layout.toolbar_spinner, storesList)
        spinnerAdapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner?.adapter = spinnerAdapter

        // Every store selection reloads page 1 and keeps the current search query.
        spinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                spinnerAdapter?.getItem(position)?.also {
                    selectedStoreName = it
                    onStoreSelected(selectedStoreName,searchQuery,1)
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    /**
     * Resolves the store name to its id and builds the store filter. A name that is not in
     * storeIdMap is ignored. Which page is loaded is up to the caller.
     */
    fun onStoreSelected(selectedStoreName: String, searchQuery: String = "", pageNo : Int){
        if(storeIdMap.containsKey(selectedStoreName)) {
            val storeId = storeIdMap[selectedStoreName]
            storeId?.let { getInventoryList(getFilter(storeId.toString(),selectedStoreName), searchQuery, pageNo) }
        }
    }
    /**
     * Page 1 or lower rebuilds the adapter and clears currentList; higher pages append. The whole
     * accumulated list is then handed to the adapter, so two pages of 20 items give it 40 items.
     * An empty page 1 shows the no-data view.
     */
    private fun getInventoryList(filterFields: List<MetaFields>,searchQuery: String = "", pageNo : Int) {
        CoroutineScope(Dispatchers.Main).launch {
            progressBar?.show()
            when (val result = V2ViewList.getInventoryItem(filterFields, searchQuery,pageNo)) {
                is ResponseWrapper.Success -> {
                    val responseObj = JsonParser.parseString(result.body.string())
                    // On an error code the current list is left as shown, but the code after this
                    // branch still clears isLoading and the progress bar.
                    if (responseObj.getInt("responseCode") == 1) {
                        val errorMessage: String = responseObj.getString("message", "")
                        Toast.makeText(applicationContext, errorMessage, Toast.LENGTH_SHORT).show()
                    } else{
                        var storeJsonArr: JsonElement = responseObj.get("result").get("items")
                        if(!storeJsonArr.isJsonNull ){
                            val gson: Gson          = Gson()

                            val inventoryList: List<Item> = gson.fromJson<List<Item>>(storeJsonArr, (object : TypeToken<List<Item>>() {}.type))

                            if (pageNo <= 1 ){
                                setRecyclerViewAdapter()
                                currentList.clear()
                            }
                            currentList.addAll(inventoryList)

                            if(currentList.size != 0) {
                                showList(true)
                                bindInventoryList(currentList )
                            } else {
                                showList(false)
                                showNoData()
                            }

                        }
                        else{
                            showList(false)
                            showNoData()
                        }
                    }
                    // isLoading and the progress bar are reset once the response is handled.
                    isLoading = false
                    progressBar?.hide()
                }
                else -> {
                    isLoading = false
                    progressBar?.hide()
                }
            }
        }
    }

    /**
     * Shows the empty message and hides the list. showList(false) also turns tv_noData visible.
     */
    fun showNoData()
    {
        tv_noData?.visibility = View.VISIBLE
        showList(false)
    }
    private fun bindInventoryList(inventoryList: List<Item>) {
        showList(true)
        adapter?.updateInventoryList(inventoryList)
    }
    /**
     * An item not yet chosen starts at 1.0; otherwise its quantity goes up by one. The new value
     * is kept only while it does not exceed the item's stock quantity. With stock 3, the first
     * three taps give 1, 2 and 3, and the fourth shows the insufficient-quantity toast. inventory
     * and its quantity must not be null.
     */
    override fun onInventoryQtyIncreased(position: Int, inventory: Item?) {
        var curQty: Double =  if (inventoryQuantityMap.containsKey(inventory?.id)) {
            inventoryQuantityMap[inventory?.id]!! + 1
        } else {
            1.0
        }

        if (curQty <= inventory?.quantity!! ){
            inventoryQuantityMap[inventory.id!!] =  curQty
            bindInventoryQtyMap(position , inventoryQuantityMap , isInventoryQtyModified())
        }else {
            Toast.makeText(this, getString(R.string.insufficient_qty)  , Toast.LENGTH_SHORT).show()
        }

    }
    /**
     * Pushes the map to the adapter for the changed row and shows or hides Done to match.
     */
    private fun bindInventoryQtyMap(position: Int, inventoryQtyMap: HashMap<Long, Double>, isQtyModified: Boolean) {
        adapter?.updateInventoryQtyMap(position,inventoryQtyMap)
        showHideDoneButton(isQtyModified)
    }

    /**
     * The Done area is visible only while at least one quantity or rotating selection exists.
     */
    private fun showHideDoneButton(isQtyModified: Boolean) {
        if(isQtyModified){
            doneLayout?.visibility = View.VISIBLE
        }else{
            doneLayout?.visibility = View.GONE
        }
    }

    private fun isInventoryQtyModified(): Boolean {
        return !inventoryQuantityMap.isEmpty() || !rotatingInventoryMap.isEmpty()
    }

    /**
     * Acts only on items already in the map. Going from 2.0 to 1.0 keeps the entry, while going
     * from 1.0 to 0.0 removes it, which can hide Done.
     */
    override fun onInventoryQtyReduced(position: Int, inventory: Item?) {
        if (inventoryQuantityMap.containsKey(inventory?.id)) {
            val curQty =   inventoryQuantityMap[inventory?.id]!! -1
            if (curQty <= inventory?.quantity!! ){
                if(curQty==0.0) inventoryQuantityMap.remove(inventory.id!!) else inventoryQuantityMap[inventory.id!!] =  curQty
                bindInventoryQtyMap(position,inventoryQuantityMap ,  isInventoryQtyModified() )
            }else{
                Toast.makeText(this, getString(R.string.insufficient_qty)  , Toast.LENGTH_SHORT).show()
            }
        }
    }
    /**
     * Rotating items are not counted here. The tracking screen is opened with the item id and the
     * item type's name, which must both be non-null.
     */
    override fun onAddRotatingInventoryClicked(inventory : Item?) {
        invokeIndividualInventoryTrackingActivity(inventory!!.id!!, inventory.itemType?.name!!)
    }
    private fun invokeIndividualInventoryTrackingActivity(inventoryId: Long, inventoryName: String) {
        val intent = Intent(this, IndividualInventoryTrackingActivity::class.java)
        intent.putExtra(INVENTORY_ID        , inventoryId)
        intent.putExtra(INVENTORY_NAME      , inventoryName)
        intent.putExtra("cost_type"         , "items")
        // An earlier choice for this item is sent along, so the same ids come back to
        // onActivityResult unless changed there.
        if( rotatingInventoryMap.containsKey(inventoryId)) {
            val selectedIdList = rotatingInventoryMap[inventoryId]
            intent.putExtra(SELECTED_ID_LIST, selectedIdList)
        }
        startActivityForResult(intent, INDIVIDUAL_INVENTORY_TRACK_REQ)
    }
    /**
     * Sets a typed quantity directly. A value above stock shows a toast and leaves the map
     * unchanged, while 0.0 removes the item.
     */
    override fun onQtyEntered( selQuantity: Double,position: Int, inventory: Item?) {
        if (selQuantity <= inventory?.quantity!!){
            if (selQuantity == 0.0) inventoryQuantityMap.remove(inventory.id!!) else inventoryQuantityMap[inventory.id!!] =  selQuantity;
            bindInventoryQtyMap(position,inventoryQuantityMap ,  isInventoryQtyModified() )
        }else {
            Toast.makeText(this, getString(R.string.insufficient_qty)  , Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Opens the description screen. onActivityResult has no branch for this request code, so
     * returning from it changes nothing here.
     */
    override fun onDescViewMore(position: Int, inventory: Item?) {
        val invDescIntent = Intent(this, InventoryDescActivity::class.java)
        invDescIntent.putExtra("inventoryTitle", inventory?.itemType?.name)
        invDescIntent.putExtra("inventoryDesc", inventory?.itemType?.description)
        startActivityForResult(invDescIntent, INVENTORY_DESC_REQ_CODE)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {

            // The result must carry extras holding INVENTORY_ID and SELECTED_ID_LIST as an
            // ArrayList<Long>. A non-empty list replaces the item's selection, while an empty one
            // removes it.
            INDIVIDUAL_INVENTORY_TRACK_REQ -> {
                if (resultCode == Activity.RESULT_OK) {
                    val reqBundle = data!!.extras
                    val inventoryId = reqBundle!!.getLong(INVENTORY_ID)
                    val selectedIdList = reqBundle.getSerializable(SELECTED_ID_LIST) as ArrayList<Long>
                    if (selectedIdList.size > 0) {
                        rotatingInventoryMap.set(inventoryId, selectedIdList)
                    } else {
                        if (rotatingInventoryMap.containsKey(inventoryId)) {
                            rotatingInventoryMap.remove(inventoryId)
                        }
                    }
                    // The map is updated even when the item is not in the adapter's current list.
                    // The row is refreshed only when the item is found.
                    val pos = getPositionOfInventoryInList(inventoryId)
                    if (pos != -1) {
                        bindRotatingInventoryQtyMap(pos,rotatingInventoryMap, isInventoryQtyModified())
                    }
                }
            }

        }
    }
    private fun bindRotatingInventoryQtyMap(pos: Int, rotatingInventoryMap: HashMap<Long, ArrayList<Long>>, isQtyModified: Boolean) {
        adapter?.updateRotatingInventoryQtyMap(pos,rotatingInventoryMap)
        showHideDoneButton(isQtyModified)
    }

    /**
     * Linear scan of the adapter's current list for a matching item id, returning -1 when none
     * matches. Every item there must have a non-null id.
     */
    private fun getPositionOfInventoryInList(inventoryId: Long): Int {
        val currentList = adapter?.inventoryList
        for ((counter, entry) in currentList?.withIndex()!!) {
            val inventory = entry
            if (inventory.id!!.equals(inventoryId)) {
                return counter
            }
        }
        return -1
    }
    /**
     * Builds one filter on the storeRoom field, labelled Store, with the "is" operator. The store
     * id goes in as the option and the store name as the criteria text.
     */
    private fun getFilter(storeId: String, storeName: String): List<MetaFields> {
        val storeCriteria: MutableList<String> = mutableListOf<String>()
        storeCriteria.add(storeName)
        val storeRoomOptions: MutableList<String> = mutableListOf<String>()
        storeRoomOptions.add(storeId)
        val filterFields = mutableListOf<MetaFields>()
        val filterField = FilterFieldUtil.constructFilter("Store", "storeRoom", OP_ID, "is", storeRoomOptions, storeCriteria)
        filterFields.add(filterField)
        return filterFields
    }

    /**
     * Switches between the list and the empty message. Hiding the list also hides the progress
     * bar.
     */
    private fun showList(show: Boolean) {
        if (!show) {
            progressBar?.visibility = View.GONE
            recyclerView?.visibility = View.GONE
            tv_noData?.visibility = View.VISIBLE
            rvLayout?.visibility = View.GONE
        } else {
            tv_noData?.visibility = View.GONE
            rvLayout?.visibility = View.VISIBLE
            recyclerView?.visibility = View.VISIBLE
        }
    }

}
