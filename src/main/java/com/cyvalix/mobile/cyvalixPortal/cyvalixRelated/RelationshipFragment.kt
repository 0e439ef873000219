/*
 * Shows the relationships of the record held in the parent fragment's view model as a searchable
 * list, and lets the user associate records through a lookup screen, or dissociate them and open
 * their summary through a bottom sheet. onCreateView reads the record and the relationship list
 * from the shared view model. parseData then builds one RelatedRecordModule per relationship with
 * permission flags, and getListOfModule and setUpRelatedRecordAdapter install the adapter and the
 * search handling. Row clicks store tempPosition, tempItem, jsonArray and childSummaryId. The
 * later callbacks (onActivityResult, onClickItem, onClickOk) read those fields, so a click must
 * come before its result.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixRelated

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.SearchView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.base.BaseFragment
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.model.PickList
import com.cyvalix.mobile.cyvalixCore.util.PermissionCheckUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixCustomBottomSheet.CustomBottomSheet
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixCustomBottomSheet.CustomBottomSheetListener
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixCustomDialog.CustomDialogFragment
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixCustomDialog.CustomDialogListener
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord.RelatedRecordViewHolder
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord.RelatedRecordViewModel
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord.adapter.RelatedRecordAdapter
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord.model.RelatedRecordModule
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord.model.RelationshipModel
import com.cyvalix.mobile.cyvalixPortal.databinding.LayoutRelatedRecordBinding
import com.cyvalix.mobile.cyvalixPortal.drillActivity.DrillDownActivity
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.activities.LookUpActivity
import com.google.android.material.appbar.AppBarLayout

import java.util.ArrayList
import java.util.Locale

import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

class RelationshipFragment (

) : BaseFragment(), DrilldownListener, CustomBottomSheetListener, CustomDialogListener {

    /**
     * Scoped to the parent fragment, so this fragment shares the parent's view model instance;
     * requireParentFragment throws if the fragment is not hosted inside another fragment.
     */
    private val relatedRecordViewModel: RelatedRecordViewModel by viewModels(ownerProducer = {requireParentFragment()})
    /**
     * Assigned only when the view model has a record; if it has none, reading this in
     * invokeAssociateOrDissociate throws UninitializedPropertyAccessException.
     */
    lateinit var data: Navigator
    /**
     * Stays -1 until a record is read; it goes into the lookup pre-filter and the
     * associate/dissociate request.
     */
    var summaryId : Long = -1

    private var progressBar: ProgressBar? = null
    private var messageTv: TextView? = null
    private var searchView: SearchView? = null
    var recyclerView: RecyclerView? = null
    private var appBar: AppBarLayout? = null
    lateinit var binding: LayoutRelatedRecordBinding
    /**
     * Unfiltered copy of the rows; search filters from it, and an empty query restores it.
     */
    private var moduleListGlobal = mutableListOf<RelatedRecordModule>()
    private var listToShow = mutableListOf<RelatedRecordModule>()
    private var customBottomSheet: CustomBottomSheet? = null

    lateinit var relatedRecordAdapter: RelatedRecordAdapter
    /**
     * Adapter position of the last clicked row; reset to 0 once an associate/dissociate finishes
     * or a lookup returns nothing usable.
     */
    var tempPosition = 0
    /**
     * Row chosen by the last associate or item click; associateRecord and onClickOk do nothing
     * while it is null.
     */
    private var tempItem: RelatedRecordModule? = null
    /**
     * Record ids from the last item click; these are the ids sent when a dissociate is confirmed.
     */
    private var jsonArray= JSONArray()
    /**
     * First id of jsonArray, opened by the "Open Summary" bottom sheet action.
     */
    private var childSummaryId : Long = -1
    /**
     * Request code that routes lookup results into the first branch of onActivityResult.
     */
    val REQ_CODE = 170

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With no record in the view model, data stays uninitialized and summaryId stays -1.
        relatedRecordViewModel.data?.let {
            data=it
            summaryId=it.id
        }
        // Writes the companion property, so every instance of this fragment sees the same list.
        relationshipModule = relatedRecordViewModel.relationshipModule
        binding = LayoutRelatedRecordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        updateAnalyticsTracker()
        progressBar = binding.rrProgressbar
        messageTv = binding.tvMessage
        searchView = binding.searchViewRr
        recyclerView = binding.recyclerviewRr
        appBar = binding.tabanimAppbar
        // The progress bar stays visible until either the empty message or the adapter setup hides
        // it.
        showProgressBar()
        parseData()
    }

    private fun parseData(){
        lifecycleScope.launch {
            // Update permission of each related module, keyed by module id
            val list = mutableMapOf<Long, Boolean>()
            // Overwritten on each pass, so it ends as the permission of the last relationship's
            // fromModuleId, and that one value is given to every module built below.
            var allowForward = false
            relationshipModule?.forEach {
                val allowReverse = PermissionCheckUtil.checkModulePermission("UPDATE", it.toModuleId)
                // Keyed by toModuleId, so relationships to the same module share one entry.
                list[it.toModuleId] = allowReverse
                allowForward = PermissionCheckUtil.checkModulePermission("UPDATE", it.fromModuleId)            }
            listToShow.clear()
            // The map is empty when the relationship list is null or empty; listToShow then stays
            // empty and the "no record" message is shown.
            if(list.isNotEmpty()){
                relationshipModule?.forEach {
                    // A module id missing from the map counts as no update permission.
                    val allow = list[it.toModuleId] ?: false
                    // Arguments are positional; reverseRelationLinkName is passed in two
                    // positions.
                    val module = RelatedRecordModule(
                        it.id.toLong(),
                        it.reverseRelationLinkName,
                        it.reverseRelationName,
                        it.toModule.name,
                        it.toModule.displayName,
                        it.toModuleId,
                        allow,
                        allowForward,
                        it.relationTypeEnum,
                        it.forwardRelationLinkName,
                        it.reverseRelationLinkName,
                        it.relationName,
                        it.name
                    )
                    listToShow.add(module)
                }
            }
            getListOfModule()
        }
    }

    private fun getListOfModule() {
        // An empty list hides the app bar, and the search view with it, because there is nothing
        // to filter.
        if (listToShow.isEmpty()) {
            messageTv?.text = resources.getString(R.string.no_record_found)
            messageTv?.visibility = View.VISIBLE
            hideProgressBar()
            appBar?.visibility = View.GONE
        }else{
            appBar?.visibility = View.VISIBLE
            // Snapshot kept for filtering, since the adapter's own list is swapped for filtered
            // results.
            moduleListGlobal.clear()
            moduleListGlobal.addAll(listToShow)
            setUpRelatedRecordAdapter(listToShow)
        }
    }

    private fun setUpRelatedRecordAdapter(listOfModule: List<RelatedRecordModule>) {

        binding.recyclerviewRr.layoutManager = LinearLayoutManager(context)
        // Receives the view model and this fragment itself, along with RELATIONSHIP_LIST_OPERATOR
        // and the current summaryId.
        relatedRecordAdapter = RelatedRecordAdapter(
            listOfModule,
            summaryId,
            RELATIONSHIP_LIST_OPERATOR,
            relatedRecordViewModel,this)
        binding.recyclerviewRr.adapter = relatedRecordAdapter
        relatedRecordAdapter.setOnAssociateClick { position, item ->
            val relationType = item.relationTypeEnum
            val fromKey = item.reverseRelationLinkName
            val toModule = item.moduleName
            val displayName = item.moduleDisplayName
            tempPosition = position
            tempItem = item
            // Built by string interpolation. For example, fromKey "account" and summaryId 42 give
            // {"account":{"operatorId":110,"value":["42"]}}, which restricts the lookup by this
            // record's id.
            val preFilters = "{\"$fromKey\":{\"operatorId\":${LOOKUP_OPERATOR},\"value\":[\"$summaryId\"]}}"
            // Only ONE_TO_ONE and MANY_TO_ONE limit the lookup to a single pick; any other type,
            // including a null or empty one, allows several.
            if (!relationType.isNullOrEmpty()&&(relationType == Constants.RelationshipType.ONE_TO_ONE.name||relationType == Constants.RelationshipType.MANY_TO_ONE.name)) {
                invokeLookup(toModule, displayName,preFilters,true)
            } else {
                invokeLookup(toModule, displayName,preFilters,false)
            }
        }
        relatedRecordAdapter.setOnItemClick { jsonArray, position, item , itemName->
            tempPosition = position
            tempItem = item
            this.jsonArray = JSONArray()
            // Keeps the adapter's array, so a later dissociate sends exactly the ids of the
            // clicked row.
            this.jsonArray = jsonArray
            // getLong(0) throws JSONException if the array is empty or its first entry is not a
            // number.
            childSummaryId = jsonArray.getLong(0)
            onLongClick(itemName)
        }
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves the SearchView's default submit action in place.
            override fun onQueryTextSubmit(query: String): Boolean {
                updateList(query)
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Clearing the text restores the full list and hides any "no record" message.
                if (TextUtils.isEmpty(newText))
                {relatedRecordAdapter.updateList(moduleListGlobal)
                    hideMessage()
                }
                else{
                    updateList(newText)
                }
                return false
            }
        })
        hideProgressBar()
    }

    private fun updateList(query: String){
        // Trimmed first, so "  acc " searches for "acc", and a blank submit returns the full list.
        val filteredList = getFilterList(query.trim())
        if(filteredList.isEmpty()){
            showMessage(getString(R.string.no_record_found))
        }
        else{
            hideMessage()
        }
        relatedRecordAdapter.updateList(filteredList)
    }

    private fun getFilterList(charSearch: String): List<RelatedRecordModule> {
        if(charSearch.isEmpty())
            return moduleListGlobal
        val filteredList = mutableListOf<RelatedRecordModule>()
        moduleListGlobal.forEach {
            // Matching is case-insensitive on the display name, relation name and relation type
            // name; null names never match.
            val lowerCase = charSearch.lowercase(Locale.getDefault())
            val dmName = it.moduleDisplayName.lowercase(Locale.getDefault())
            val relName = it.relationName?.lowercase(Locale.getDefault())
            val relTypeName = it.relationTypeName?.lowercase(Locale.getDefault())
            if(dmName.contains(lowerCase) || relName?.contains(lowerCase) == true || relTypeName?.contains(lowerCase) == true){
                filteredList.add(it)
            }
        }
        return filteredList
    }

    private fun invokeLookup(moduleName: String, displayName: String, preFilter: String, singleSelectOnly: Boolean) {
        val pickListList = mutableListOf<PickList>()
        // Keys read by LookUpActivity. "multiSelect" is always true and "singleSelectionAllowed"
        // carries the real limit; the pre-selected list is always empty.
        val bundle = Bundle().apply {
            putString("labelName","Choose $displayName")
            putLong("selectedSiteId", -1)
            putBoolean("multiSelect", true)
            putString("preFilters", preFilter)
            putString("moduleName", moduleName)
            putSerializable("selectedIdList", ArrayList(pickListList))
            putBoolean("singleSelectionAllowed",singleSelectOnly)
        }
        val intent = Intent(requireContext(), LookUpActivity::class.java)
        intent.putExtra("bundle", bundle)
        // The pick comes back to onActivityResult under REQ_CODE.
        startActivityForResult(intent, REQ_CODE)
    }

    private fun showMessage(message: String) {
        messageTv?.text=message
        messageTv?.visibility = View.VISIBLE
        // Hiding the progress bar here also ends the loading state when a search has no results.
        hideProgressBar()
    }

    private fun hideMessage() {
        messageTv?.visibility = View.GONE
    }

    private fun showProgressBar() {
        progressBar?.visibility = View.VISIBLE
    }

    private fun hideProgressBar() {
        progressBar?.visibility = View.GONE
    }

    /**
     * Opens the drill-down list in dissociate mode with RELATIONSHIP_LIST_OPERATOR as the request
     * code, so an OK result refreshes the row at the given position.
     */
    override fun invokeDrillDownList(
        item: RelatedRecordModule,
        filterFields: List<MetaFields>,
        parentSummaryId: Long,
        position: Int,
    ) {
        val intent = Intent(requireActivity(), DrillDownActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable("item", item)
        bundle.putBoolean("isAllow",item.parentModuleUpdatePermission)
        bundle.putString("moduleName", item.moduleName)
        bundle.putString("navigate", "relationship")
        bundle.putString("linkName", DISSOCIATE)
        bundle.putInt("position",position)
        bundle.putLong("summaryId",parentSummaryId)
        item.forwardRelationLinkName?.let {bundle.putString("forwardRelationName",it)}
        bundle.putString("viewName", item.relationTypeName)
        // Pre-filters are added only when there is at least one field; otherwise the key is
        // absent.
        if(filterFields.size>0)
            bundle.putParcelableArrayList("preFilters", ArrayList(filterFields))
        intent.putExtra("Bundle", bundle)
        startActivityForResult(intent, RELATIONSHIP_LIST_OPERATOR)
    }

    private fun invokeAssociateOrDissociate(jsonArray: JSONArray, linkName: String, item: RelatedRecordModule) {
            lifecycleScope.launch {
                var response: ResponseWrapper<*, *>? = null
                // Without a relationship list no request is made and the stored position is reset.
                if(relationshipModule == null){
                    tempPosition = 0
                    return@launch
                }
                val moduleName = item.moduleName
                val key = item.forwardRelationLinkName
                val value = JSONObject()
                // The body nests the ids under the module name; for example, module "contact" with
                // ids [5,7] gives {"data":{"contact":[5,7]}}.
                value.put(moduleName , jsonArray)
                val json = JSONObject()
                json.put("data",value)
                // With no forward link name no request is sent; response stays null, so neither
                // toast shows and only the position is reset.
                if(key != null)
                    response = relatedRecordViewModel.associateOrDissociateRecord(data.moduleName , summaryId , key , linkName ,json)
                if (response is ResponseWrapper.Success<*>) {
                    val msg = if(linkName == DISSOCIATE) "Dissociated" else "Associated"
                    Toast.makeText(requireContext(),"$msg Successfully", Toast.LENGTH_SHORT).show()
                    // The holder is null when the row is not currently laid out; refreshItem is
                    // still called with it.
                    val holder = recyclerView?.findViewHolderForAdapterPosition(tempPosition) as RelatedRecordViewHolder?
                    relatedRecordAdapter.refreshItem(tempPosition, holder)
                }
                if (response is ResponseWrapper.Error<*>) {
                    Toast.makeText(requireContext(),(response.error as Error).message, Toast.LENGTH_SHORT).show()
                }
                // Reset after both success and failure, so the next result starts from position 0.
                tempPosition = 0
            }
    }

    private fun onLongClick(bottomSheetTitle :String){
        val bundle = Bundle()
        // Order matters: onClickItem treats index 0 as "Dissociate" and any other index as "Open
        // Summary", and the drawables follow the same order.
        val itemList = arrayListOf<String>("Dissociate","Open Summary")
        val drawable = arrayListOf<Int>(R.drawable.ic_remove_circle_outline_black,R.drawable.ic_open)
        bundle.putString("title", bottomSheetTitle)
        bundle.putIntegerArrayList("drawable",drawable)
        bundle.putStringArrayList("itemList", itemList)
        customBottomSheet = CustomBottomSheet()
        customBottomSheet?.registerListener(this)
        customBottomSheet?.arguments = bundle
        customBottomSheet?.show(childFragmentManager, TAG)
    }

    override fun onClickItem(position: Int) {
        if(position == 0){
            // Dissociation needs parentModuleUpdatePermission, the value computed as allowForward
            // in parseData; otherwise only a permission toast is shown.
            if(tempItem != null && tempItem!!.parentModuleUpdatePermission)
                showConfirmDialog()
            else Toast.makeText(requireContext(), getString(R.string.dissociate_permission_msg) , Toast.LENGTH_SHORT).show()
            customBottomSheet?.dismiss()
        }
        else{
            // Any index other than 0 opens the summary of the first id from the clicked row.
            tempItem?.moduleName?.let { invokeDrillDownSummary(it, childSummaryId) }
            customBottomSheet?.dismiss()
        }
    }

    private fun invokeDrillDownSummary(moduleName: String, id: Long){
        val intent = Intent(requireContext() , DrillDownActivity::class.java)
        val bundle = Bundle()
        bundle.putString("moduleName", moduleName)
        bundle.putString("navigate", "summary")
        bundle.putString("viewName", "")
        bundle.putLong("recordId" , id)
        // Started from the context with NEW_TASK, with no result returned to this fragment.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("Bundle", bundle)
        requireContext().startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked here; any returned intent carrying a selection triggers
        // an association.
        if (requestCode == REQ_CODE &&data != null) {
            // A multi-select result holds PickList entries whose values become the ids; an empty
            // list sends nothing and leaves tempPosition unchanged.
            if (data.hasExtra("selectedIdList")) {
                val recordList = data.getSerializableExtra("selectedIdList") as ArrayList<PickList>
                val jsonArray = JSONArray()
                if (recordList.isNotEmpty()) {
                    recordList.forEach {
                        jsonArray.put(it.value)
                    }
                    associateRecord(jsonArray)
                }
            } else if (data.hasExtra("selectedId")) {
                // A single-select result carries one id; -1 is the fallback, but hasExtra has
                // already confirmed the extra is present.
                val id: Long = data.getLongExtra("selectedId", -1)
                val jsonArray = JSONArray()
                jsonArray.put(id)
                associateRecord(jsonArray)
            }
            else{
                tempPosition = 0
            }
        }
        // RELATIONSHIP_LIST_OPERATOR is the request code used for the drill-down list.
        // The returned position defaults to 0 when the extra is missing.
        if(requestCode == RELATIONSHIP_LIST_OPERATOR && resultCode == Activity.RESULT_OK) {
            val dataCopy = data
            val position = dataCopy?.getIntExtra("position", 0)
            // position is null only when no intent came back.
            if(position != null)
                relatedRecordAdapter.refreshItem(position, null)
        }
    }

    private fun associateRecord(arrayList: JSONArray) {
        // Associates only after an associate click has stored tempItem.
        if(tempItem != null){
            invokeAssociateOrDissociate(arrayList, ASSOCIATE, tempItem!!)
        }
    }

    private fun showConfirmDialog(){
        val message = getString(R.string.dissociate_msg)
        val title = getString(R.string.dissociate)
        // The dialog calls back onClickOk or onClickCancel on this fragment.
        CustomDialogFragment.newInstance(title,message, this)
            .show(childFragmentManager,"ConfirmDialogView")
    }

    override fun onClickOk() {
        // Sends the ids saved by the last item click, with the row saved by that same click.
        tempItem?.let { invokeAssociateOrDissociate(jsonArray, DISSOCIATE, it) }
    }

    /**
     * Cancelling leaves the stored click state as it is.
     */
    override fun onClickCancel() {}

    /**
     * Returns the same layout that LayoutRelatedRecordBinding inflates.
     */
    fun getLayout(): Int {
        return R.layout.layout_related_record
    }

    override fun updateAnalyticsTracker() {
    }

    companion object {
        /**
         * Inside the companion, this is the companion object itself, so the tag is that object's
         * simple class name; it is the tag used to show the bottom sheet.
         */
        val TAG = this::class.simpleName

        /**
         * Shared by all instances; onCreateView overwrites it from the view model.
         */
        var relationshipModule: List<RelationshipModel>? = null
        /**
         * Used as the drill-down request code and also passed to the adapter.
         */
        const val RELATIONSHIP_LIST_OPERATOR = 109
        /**
         * Operator id written into the lookup pre-filter JSON.
         */
        const val LOOKUP_OPERATOR = 110
        /**
         * Link names passed to associateOrDissociateRecord; DISSOCIATE also picks the success
         * toast text.
         */
        const val ASSOCIATE = "associate"
        const val DISSOCIATE = "dissociate"

        /**
         * Takes no arguments, because the record and relationships come from the parent fragment's
         * view model.
         */
        fun newInstance() = RelationshipFragment()

    }
}
