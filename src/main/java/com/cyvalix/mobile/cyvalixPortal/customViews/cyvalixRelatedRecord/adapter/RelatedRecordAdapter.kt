/*
 * Binds each card by first checking a cache keyed by module id. On a hit, it draws the kept row
 * views and total at once. On a miss, it starts a fetch in the view model's scope, builds one row
 * view per returned record, fills both caches and draws the card only if the holder still shows
 * that position. refreshItem drops a module's cache entries and binds again, which forces a new
 * fetch.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.model.ModuleFilter
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord.ModuleSource
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord.RelatedRecordViewHolder
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord.RelatedRecordViewModel
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord.data.RelatedRecordDataSource
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord.model.RelatedRecordModule
import com.cyvalix.mobile.cyvalixPortal.cyvalixRelated.DrilldownListener
import com.cyvalix.mobile.cyvalixPortal.list.ModuleFragmentFactory
import com.google.gson.JsonParser
import kotlinx.coroutines.launch
import org.json.JSONArray

/**
 * One card per related module: the first records that point to the summary's record (summaryId)
 * through the module's lookup field, compared with operatorId, their total, and "More" to open
 * them all. The cards' rows are built once per module and kept until refreshItem. When
 * setOnAssociateClick is set, the card offers "+ Associate" where the user may update the module;
 * when setOnItemClick is set, a long press on a row reports that record.
 */
class RelatedRecordAdapter(
    private var list: List<RelatedRecordModule>,
    private val summaryId: Long,
    private val operatorId: Int,
    private val viewModel: RelatedRecordViewModel,
    private val listener: DrilldownListener
) : RecyclerView.Adapter<RelatedRecordViewHolder>() {

    /**
     * Row views per module id; they survive recycling and updateList and are dropped only by
     * refreshItem.
     */
    private val viewHashMap = HashMap<Long, ArrayList<View>>()
    /**
     * The total from the server, which can exceed the rows fetched; a missing entry counts as 0.
     */
    private val countMap = HashMap<Long, Int>()
    /**
     * Null hides the associate button on every card.
     */
    private var onAssociateClick: ((Int, RelatedRecordModule) -> Unit)? = null
    private var onItemClick: ((JSONArray, Int, RelatedRecordModule, String) -> Unit)? = null

    fun setOnAssociateClick(click: (position: Int, item: RelatedRecordModule) -> Unit) {
        onAssociateClick = click
    }

    fun setOnItemClick(click: (recordIds: JSONArray, position: Int, item: RelatedRecordModule, itemName: String) -> Unit) {
        onItemClick = click
    }

    fun updateList(list: List<RelatedRecordModule>) {
        this.list = list
        // The caches are kept, so a module whose id stays in the new list is drawn again without a
        // fetch.
        notifyDataSetChanged()
    }

    /** Fetches the card's records again, e.g. after an associate or dissociate. */
    fun refreshItem(position: Int, holder: RelatedRecordViewHolder?) {
        // A position outside the list is ignored.
        if (position !in list.indices) return
        viewHashMap.remove(list[position].id)
        countMap.remove(list[position].id)
        // With a holder, the card is redrawn at once; otherwise RecyclerView binds it later.
        // Either way the empty cache starts a fetch.
        if (holder != null) onBindViewHolder(holder, position) else notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelatedRecordViewHolder =
        RelatedRecordViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.portal_related_record_row, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RelatedRecordViewHolder, position: Int) {
        val item = list[position]
        holder.setModuleName(item.moduleDisplayName)
        holder.setHint(item.lookupDisplayName)
        // The local copy ties the click to the handler set at bind time; a later
        // setOnAssociateClick affects only later binds.
        val associate = onAssociateClick
        when {
            associate == null -> holder.hideAssociate()
            item.childModuleUpdatePermission -> {
                holder.enableAssociate()
                // The position is read at click time, so a card that moved reports where it is
                // now.
                holder.tvAssociate.setOnClickListener { associate(holder.bindingAdapterPosition, item) }
            }
            else -> holder.disableAssociate()
        }
        // countMap is filled at the same time, so a hit here also has its total.
        if (viewHashMap.containsKey(item.id)) {
            // A fetch begun for the holder's earlier card no longer hides its spinner.
            holder.hideProgressbar()
            showRecords(holder, item, position)
        } else loadRecords(holder, item, position)
    }

    private fun showRecords(holder: RelatedRecordViewHolder, item: RelatedRecordModule, position: Int) {
        val count = countMap[item.id] ?: 0
        // A count of 0 or no count shows the empty-state image instead of rows.
        if (count == 0) {
            holder.hideLinearLayout()
            holder.showNoDataImg(item.moduleDisplayName)
        } else {
            holder.hideNoDataImg()
            // Gives the holder the cache map and a single lookup filter for opening the full list.
            holder.addInflatedLayout(item, viewHashMap, listOf(lookupFilter(item)), count, summaryId, listener, position)
        }
    }

    private fun loadRecords(holder: RelatedRecordViewHolder, item: RelatedRecordModule, position: Int) {
        holder.showProgressbar()
        // The fetch runs in the view model's scope, so it keeps going while the holder is rebound
        // and stops when the view model is cleared.
        viewModel.viewModelScope.launch {
            // Asks for the records whose lookup field, compared with operatorId, matches
            // summaryId.
            when (val result = RelatedRecordDataSource.getRelatedModuleData(item.lookup, summaryId, item.moduleName, operatorId)) {
                is ResponseWrapper.Success -> {
                    val records = result.body.list
                    val primaryMeta = viewModel.getPrimaryMeta(item.moduleName)
                    val metaList = viewModel.getMetaList(item.moduleName)
                    val fragmentType = ModuleFragmentFactory.getFragmentType(item.moduleName)
                    val views = ArrayList<View>()
                    // Builds one row view per record, each from the whole list and its index.
                    records.indices.forEach { index ->
                        val view = ModuleSource(holder.itemView.context)
                            .getItemView(item.moduleName, records, primaryMeta, metaList, fragmentType, index)
                        // The record id comes from the "id" key of the record's raw response JSON.
                        val recordId = JsonParser.parseString(records[index].response).getLong("id")
                        view.setOnLongClickListener {
                            // Reports the record as a one-element JSONArray, with the view's tag
                            // as its name or "" when there is no tag.
                            onItemClick?.invoke(JSONArray().put(recordId), position, item, view.tag?.toString() ?: "")
                            // Consumes the long press only when a handler is set; the handler is
                            // read at press time.
                            onItemClick != null
                        }
                        views.add(view)
                    }
                    // Filled even if the holder has moved, so a later bind of this module needs no
                    // fetch.
                    viewHashMap[item.id] = views
                    countMap[item.id] = result.body.count
                    // The holder may now show another card, e.g. a fetch for position 2 while the
                    // holder shows 5; it then skips drawing, and the bind for 5 handles that card.
                    // On an error the cache stays empty, so the next bind fetches again.
                    if (holder.bindingAdapterPosition == position) showRecords(holder, item, position)
                }
                is ResponseWrapper.Error -> if (holder.bindingAdapterPosition == position) holder.showMessage(result.error.message)
                is ResponseWrapper.Loading -> {}
            }
            // When the position no longer matches, the spinner is left to the holder's current
            // bind.
            if (holder.bindingAdapterPosition == position) holder.hideProgressbar()
        }
    }

    /** The filter "the lookup field points to the summary's record", for the full list. */
    private fun lookupFilter(item: RelatedRecordModule) = MetaFields(
        name = item.lookup,
        appliedFilter = ModuleFilter(fieldName = item.lookup, operatorId = operatorId, values = listOf(summaryId.toString()))
    )
}
