/*
 * Builds one bound row view for a single record of a module, used to show related records.
 * `getItemView` inflates a row layout chosen from the module name, then runs a parse-and-bind
 * sequence keyed on the given `FragmentType`. That sequence converts the raw records into that
 * type's item model, fills the row from the item at the requested index and tags the row with a
 * subject name. It also wires a click that opens `DrillDownActivity` on that record's summary. Two
 * contexts are in play: the application context from `CyvalixUtil` only inflates layouts, while
 * the constructor's `newContext` only starts the drill-down activity.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixPortal.drillActivity.DrillDownActivity
import com.cyvalix.mobile.cyvalixPortal.list.FragmentType
import com.cyvalix.mobile.cyvalixPortal.list.ModuleFragmentFactory
import com.cyvalix.mobile.cyvalixPortal.list.announcementList.AnnouncementsItem
import com.cyvalix.mobile.cyvalixPortal.list.announcementList.AnnouncementsViewHolder
import com.cyvalix.mobile.cyvalixPortal.list.assetList.AssetItem
import com.cyvalix.mobile.cyvalixPortal.list.assetList.AssetListViewHolder
import com.cyvalix.mobile.cyvalixPortal.list.contactList.ContactItem
import com.cyvalix.mobile.cyvalixPortal.list.contactList.ContactViewHolder
import com.cyvalix.mobile.cyvalixPortal.list.customDefaultList.CustomDefaultItem
import com.cyvalix.mobile.cyvalixPortal.list.customDefaultList.CustomDefaultViewHolder
import com.cyvalix.mobile.cyvalixPortal.list.dealsList.DealsListItem
import com.cyvalix.mobile.cyvalixPortal.list.dealsList.DealsViewHolder
import com.cyvalix.mobile.cyvalixPortal.list.defaultList.DefaultListItem
import com.cyvalix.mobile.cyvalixPortal.list.defaultList.DefaultViewHolder
import com.cyvalix.mobile.cyvalixPortal.list.deliveryList.DeliveryItem
import com.cyvalix.mobile.cyvalixPortal.list.deliveryList.DeliveryViewHolder
import com.cyvalix.mobile.cyvalixPortal.list.documentList.DocumentItem
import com.cyvalix.mobile.cyvalixPortal.list.documentList.DocumentViewHolder
import com.cyvalix.mobile.cyvalixPortal.list.facilitybookinglist.FacilityBookingItem
import com.cyvalix.mobile.cyvalixPortal.list.facilitybookinglist.FacilityBookingViewHolder
import com.cyvalix.mobile.cyvalixPortal.list.facilitybookinglist.FacilityItem
import com.cyvalix.mobile.cyvalixPortal.list.facilitybookinglist.FacilityViewHolder
import com.cyvalix.mobile.cyvalixPortal.list.inspectionList.InspectionItem
import com.cyvalix.mobile.cyvalixPortal.list.inspectionList.InspectionViewHolder
import com.cyvalix.mobile.cyvalixPortal.list.inspectionTpList.InspectionTpItem
import com.cyvalix.mobile.cyvalixPortal.list.inspectionTpList.InspectionTpViewHolder
import com.cyvalix.mobile.cyvalixPortal.list.neighbourList.NeighboursItem
import com.cyvalix.mobile.cyvalixPortal.list.neighbourList.NeighboursViewHolder
import com.cyvalix.mobile.cyvalixPortal.list.newsandinformationList.NewsAndInformationListItem
import com.cyvalix.mobile.cyvalixPortal.list.newsandinformationList.NewsAndInformationViewHolder
import com.cyvalix.mobile.cyvalixPortal.list.servicerequestlist.ServiceRequestViewHolder
import com.cyvalix.mobile.cyvalixPortal.list.workRequestList.WorkRequestItem
import com.cyvalix.mobile.cyvalixPortal.list.workRequestList.WorkRequestViewHolder
import com.cyvalix.mobile.cyvalixPortal.list.workorderList.WorkOrderItem
import com.cyvalix.mobile.cyvalixPortal.list.workorderList.WorkOrderViewHolder
import com.cyvalix.mobile.cyvalixPortal.summary.quote.adapter.QuoteListViewHolder
import com.cyvalix.mobile.cyvalixPortal.summary.quote.model.QuoteListItem

/**
 * `newContext` is used only in `invokeDrillDownSummary` to build the intent and start the
 * activity, and is never used for inflation.
 */
class ModuleSource(private val newContext: Context) {


    /**
     * Returns a fresh row whose layout comes from `moduleName` but whose item model and view
     * holder come from `fragmentType`. Callers should therefore pass the type that
     * `ModuleFragmentFactory.getFragmentType(moduleName)` gives, or the holder may bind against a
     * different layout. `index` picks one record from the parsed list and defaults to the first.
     * An index at or past the list size throws `IndexOutOfBoundsException` from `list[index]`. If
     * the parser yields null, binding and the click listener are skipped, and then the `!!` on the
     * tag line throws `NullPointerException`.
     */
    fun getItemView(
        moduleName: String,
        baseModuleList: List<BaseModule>?,
        primaryKey: MetaModel?,
        listMetaModule: List<MetaModel>?,
        fragmentType: FragmentType,
        index: Int = 0
    ): View {
        // Inflation happens once before the branch so every case binds into the same view instance
        // that is finally returned.
        val inflatedView = getInflatedView(moduleName)
        // Every branch repeats the same steps: parse, create holder, bind item `index`, set click
        // listener, set tag. Only the item model class and the view holder class differ, so a new
        // type needs a branch written the same way.
        when (fragmentType) {
            FragmentType.DEFAULT -> {
                // The parser receives the raw records plus the primary-key meta and list meta, and
                // its result is held as this branch's item model list.
                val list: List<DefaultListItem>? =
                    fragmentType.parser(baseModuleList, primaryKey, listMetaModule)
                // The holder is created even when the list turns out null, but it is only used to
                // bind inside the null check.
                val viewHolder = DefaultViewHolder(inflatedView)
                if (list != null) {
                    // Fills the row from one item only; for example, with three parsed items and
                    // `index` 2 the third item is shown, while `index` 3 would throw here.
                    viewHolder.map(list[index])
                    // The lambda captures `list` and `index`, so the id is read from the same
                    // parsed item when the row is tapped, not re-parsed.
                    inflatedView.setOnClickListener {
                        invokeDrillDownSummary(
                            moduleName,
                            list[index].id
                        )
                    }
                }
                // The tag carries the subject name computed from the same item that was bound, so
                // code holding only the view can read what record it shows.
                inflatedView.tag = ModuleFragmentFactory.getSubjectName(list!![index], moduleName)
            }
            // Documents follow the same flow with their own item model and holder.
            FragmentType.DOCUMENTS -> {
                val list: List<DocumentItem>? =
                    fragmentType.parser(baseModuleList, primaryKey, listMetaModule)
                val viewHolder = DocumentViewHolder(inflatedView)
                if (list != null) {
                    viewHolder.map(list[index])
                    inflatedView.setOnClickListener {
                        invokeDrillDownSummary(
                            moduleName,
                            list[index].id
                        )
                    }
                }
                inflatedView.tag = ModuleFragmentFactory.getSubjectName(list!![index], moduleName)
            }
            // Contacts: same parse, bind, click and tag flow as the default branch.
            FragmentType.CONTACTS -> {
                val list: List<ContactItem>? =
                    fragmentType.parser(baseModuleList, primaryKey, listMetaModule)
                val viewHolder = ContactViewHolder(inflatedView)
                if (list != null) {
                    viewHolder.map(list[index])
                    inflatedView.setOnClickListener {
                        invokeDrillDownSummary(
                            moduleName,
                            list[index].id
                        )
                    }
                }
                inflatedView.tag = ModuleFragmentFactory.getSubjectName(list!![index], moduleName)
            }
            // Deals: same flow, with the deals item model and holder.
            FragmentType.DEALS -> {
                val list: List<DealsListItem>? =
                    fragmentType.parser(baseModuleList, primaryKey, listMetaModule)
                val viewHolder = DealsViewHolder(inflatedView)
                if (list != null) {
                    viewHolder.map(list[index])
                    inflatedView.setOnClickListener {
                        invokeDrillDownSummary(
                            moduleName,
                            list[index].id
                        )
                    }
                }
                inflatedView.tag = ModuleFragmentFactory.getSubjectName(list!![index], moduleName)
            }
            // Work requests: same flow as above.
            FragmentType.WORK_REQUEST -> {
                val list: List<WorkRequestItem>? =
                    fragmentType.parser(baseModuleList, primaryKey, listMetaModule)
                val viewHolder = WorkRequestViewHolder(inflatedView)
                if (list != null) {
                    viewHolder.map(list[index])
                    inflatedView.setOnClickListener {
                        invokeDrillDownSummary(
                            moduleName,
                            list[index].id
                        )
                    }
                }
                inflatedView.tag = ModuleFragmentFactory.getSubjectName(list!![index], moduleName)
            }
            // Work orders: same flow as above.
            FragmentType.WORK_ORDER -> {
                val list: List<WorkOrderItem>? =
                    fragmentType.parser(baseModuleList, primaryKey, listMetaModule)
                val viewHolder = WorkOrderViewHolder(inflatedView)
                if (list != null) {
                    viewHolder.map(list[index])
                    inflatedView.setOnClickListener {
                        invokeDrillDownSummary(
                            moduleName,
                            list[index].id
                        )
                    }
                }
                inflatedView.tag = ModuleFragmentFactory.getSubjectName(list!![index], moduleName)
            }
            // Neighbours: same flow as above.
            FragmentType.NEIGHBOURS -> {
                val list: List<NeighboursItem>? =
                    fragmentType.parser(baseModuleList, primaryKey, listMetaModule)
                val viewHolder = NeighboursViewHolder(inflatedView)
                if (list != null) {
                    viewHolder.map(list[index])
                    inflatedView.setOnClickListener {
                        invokeDrillDownSummary(
                            moduleName,
                            list[index].id
                        )
                    }
                }
                inflatedView.tag = ModuleFragmentFactory.getSubjectName(list!![index], moduleName)
            }
            // Announcements: same flow as above.
            FragmentType.ANNOUNCEMENTS -> {
                val list: List<AnnouncementsItem>? =
                    fragmentType.parser(baseModuleList, primaryKey, listMetaModule)
                val viewHolder = AnnouncementsViewHolder(inflatedView)
                if (list != null) {
                    viewHolder.map(list[index])
                    inflatedView.setOnClickListener {
                        invokeDrillDownSummary(
                            moduleName,
                            list[index].id
                        )
                    }
                }
                inflatedView.tag = ModuleFragmentFactory.getSubjectName(list!![index], moduleName)
            }
            // News and information: same flow as above.
            FragmentType.NEWS_AND_INFORMATION -> {
                val list: List<NewsAndInformationListItem>? =
                    fragmentType.parser(baseModuleList, primaryKey, listMetaModule)
                val viewHolder = NewsAndInformationViewHolder(inflatedView)
                if (list != null) {
                    viewHolder.map(list[index])
                    inflatedView.setOnClickListener {
                        invokeDrillDownSummary(
                            moduleName,
                            list[index].id
                        )
                    }
                }
                inflatedView.tag = ModuleFragmentFactory.getSubjectName(list!![index], moduleName)
            }
            // Facilities and facility bookings share one package but use separate item models and
            // holders, handled in this and the next branch.
            FragmentType.FACILITY -> {
                val list: List<FacilityItem>? =
                    fragmentType.parser(baseModuleList, primaryKey, listMetaModule)
                val viewHolder = FacilityViewHolder(inflatedView)
                if (list != null) {
                    viewHolder.map(list[index])
                    inflatedView.setOnClickListener {
                        invokeDrillDownSummary(
                            moduleName,
                            list[index].id
                        )
                    }
                }
                inflatedView.tag = ModuleFragmentFactory.getSubjectName(list!![index], moduleName)
            }
            FragmentType.FACILITY_BOOKING -> {
                val list: List<FacilityBookingItem>? =
                    fragmentType.parser(baseModuleList, primaryKey, listMetaModule)
                val viewHolder = FacilityBookingViewHolder(inflatedView)
                if (list != null) {
                    viewHolder.map(list[index])
                    inflatedView.setOnClickListener {
                        invokeDrillDownSummary(
                            moduleName,
                            list[index].id
                        )
                    }
                }
                inflatedView.tag = ModuleFragmentFactory.getSubjectName(list!![index], moduleName)
            }
            // Assets: same flow, with the asset item model bound by `AssetListViewHolder`.
            FragmentType.ASSET -> {
                val list: List<AssetItem>? =
                    fragmentType.parser(baseModuleList, primaryKey, listMetaModule)
                val viewHolder = AssetListViewHolder(inflatedView)
                if (list != null) {
                    viewHolder.map(list[index])
                    inflatedView.setOnClickListener {
                        invokeDrillDownSummary(
                            moduleName,
                            list[index].id
                        )
                    }
                }
                inflatedView.tag = ModuleFragmentFactory.getSubjectName(list!![index], moduleName)
            }
            // Service requests parse into the generic `CustomDefaultItem` model but bind with
            // `ServiceRequestViewHolder`, so that holder must accept `CustomDefaultItem`.
            FragmentType.SERVICE_REQUEST -> {
                // Changing this declared type changes what the parser result is held as, and the
                // holder's `map` must accept the same type.
                val list: List<CustomDefaultItem>? =
                    fragmentType.parser(baseModuleList, primaryKey, listMetaModule)
                val viewHolder = ServiceRequestViewHolder(inflatedView)
                if (list != null) {
                    viewHolder.map(list[index])
                    inflatedView.setOnClickListener {
                        invokeDrillDownSummary(
                            moduleName,
                            list[index].id
                        )
                    }
                }
                inflatedView.tag = ModuleFragmentFactory.getSubjectName(list!![index], moduleName)
            }
            // `INSPECTION_TP` and `INDUCTION_TP` both use the `InspectionTpItem` model and
            // `InspectionTpViewHolder`.
            FragmentType.INSPECTION_TP -> {
                val list: List<InspectionTpItem>? =
                    fragmentType.parser(baseModuleList, primaryKey, listMetaModule)
                val viewHolder = InspectionTpViewHolder(inflatedView)
                if (list != null) {
                    viewHolder.map(list[index])
                    inflatedView.setOnClickListener {
                        invokeDrillDownSummary(
                            moduleName,
                            list[index].id
                        )
                    }
                }
                inflatedView.tag = ModuleFragmentFactory.getSubjectName(list!![index], moduleName)
            }
            // `INSPECTION` and `INDUCTION` both use the `InspectionItem` model and
            // `InspectionViewHolder`.
            FragmentType.INSPECTION -> {
                val list: List<InspectionItem>? =
                    fragmentType.parser(baseModuleList, primaryKey, listMetaModule)
                val viewHolder = InspectionViewHolder(inflatedView)
                if (list != null) {
                    viewHolder.map(list[index])
                    inflatedView.setOnClickListener {
                        // Identical to the other branches' listener, only written on one line.
                        invokeDrillDownSummary(moduleName, list[index].id)
                    }
                }
                inflatedView.tag = ModuleFragmentFactory.getSubjectName(list!![index], moduleName)
            }

            // Deliveries: same flow as above.
            FragmentType.DELIVERIES -> {
                val list: List<DeliveryItem>? =
                    fragmentType.parser(baseModuleList, primaryKey, listMetaModule)
                val viewHolder = DeliveryViewHolder(inflatedView)
                if (list != null) {
                    viewHolder.map(list[index])
                    inflatedView.setOnClickListener {
                        invokeDrillDownSummary(
                            moduleName,
                            list[index].id
                        )
                    }
                }
                inflatedView.tag = ModuleFragmentFactory.getSubjectName(list!![index], moduleName)
            }
            // Induction records are parsed and bound exactly like inspections; only `moduleName`,
            // and so the layout and drill-down target, differ.
            FragmentType.INDUCTION -> {
                val list: List<InspectionItem>? =
                    fragmentType.parser(baseModuleList, primaryKey, listMetaModule)
                val viewHolder = InspectionViewHolder(inflatedView)
                if (list != null) {
                    viewHolder.map(list[index])
                    inflatedView.setOnClickListener {
                        invokeDrillDownSummary(
                            moduleName,
                            list[index].id
                        )
                    }
                }
                inflatedView.tag = ModuleFragmentFactory.getSubjectName(list!![index], moduleName)
            }
            // Induction TP mirrors the `INSPECTION_TP` branch, with the module name as the only
            // difference.
            FragmentType.INDUCTION_TP -> {
                val list: List<InspectionTpItem>? =
                    fragmentType.parser(baseModuleList, primaryKey, listMetaModule)
                val viewHolder = InspectionTpViewHolder(inflatedView)
                if (list != null) {
                    viewHolder.map(list[index])
                    inflatedView.setOnClickListener {
                        invokeDrillDownSummary(
                            moduleName,
                            list[index].id
                        )
                    }
                }
                inflatedView.tag = ModuleFragmentFactory.getSubjectName(list!![index], moduleName)
            }
            // Quotes bind with a holder from the quote summary package, but the drill-down still
            // goes through `DrillDownActivity` like every other type.
            FragmentType.QUOTE -> {
                val list: List<QuoteListItem>? =
                    fragmentType.parser(baseModuleList, primaryKey, listMetaModule)
                val viewHolder = QuoteListViewHolder(inflatedView)
                if (list != null) {
                    viewHolder.map(list[index])
                    inflatedView.setOnClickListener {
                        invokeDrillDownSummary(moduleName, list[index].id)
                    }
                }
                // The same `!!` rule applies here: a null parse result reaches this line after
                // binding was skipped.
                inflatedView.tag = ModuleFragmentFactory.getSubjectName(list!![index], moduleName)
            }
            else -> {
                // Any `FragmentType` not listed above falls back to the generic
                // `CustomDefaultItem` model and `CustomDefaultViewHolder`, so new types render
                // through this path until given their own branch.
                val list: List<CustomDefaultItem>? =
                    fragmentType.parser(baseModuleList, primaryKey, listMetaModule)
                val viewHolder = CustomDefaultViewHolder(inflatedView)
                if (list != null) {
                    viewHolder.map(list[index])
                    inflatedView.setOnClickListener {
                        invokeDrillDownSummary(
                            moduleName,
                            list[index].id
                        )
                    }
                }

                // The fallback still tags the row with a subject name, so every returned row
                // carries a tag whenever it returns at all.
                inflatedView.tag = ModuleFragmentFactory.getSubjectName(list!![index], moduleName)
            }
        }
        // The view is returned without a parent, because it was inflated with a null root, so the
        // caller must add it to a container.
        return inflatedView
    }


    /**
     * The layout is chosen only from `moduleName`, independent of the `fragmentType` the caller
     * passes to `getItemView`.
     */
    private fun getInflatedView(moduleName: String): View {
        val fragmentType = ModuleFragmentFactory.getFragmentType(moduleName)
        // Inflates with the application context held by `CyvalixUtil` rather than `newContext`, so
        // the row is styled with that context's theme.
        val inflater = LayoutInflater.from(CyvalixUtil.instance.appContext)
        // With a null root and `attachToRoot` false, the layout's root `layout_` attributes are
        // not applied until the caller adds the view to a parent.
        return inflater.inflate(fragmentType.getItemLayout(), null, false)
    }

    /**
     * Opens the summary screen for one record. The extras are packed into a nested bundle stored
     * under the extra key `"Bundle"`, so the receiving activity must read that bundle first and
     * then the keys inside it.
     */
    private fun invokeDrillDownSummary(moduleName: String, id: Long) {
        val intent = Intent(newContext, DrillDownActivity::class.java)
        val bundle = Bundle()
        // `moduleName` tells the drill-down which module the record belongs to, and `"navigate"`
        // set to `"summary"` selects the summary screen.
        bundle.putString("moduleName", moduleName)
        bundle.putString("navigate", "summary")
        bundle.putString("viewName", "")
        // The record id is stored as a long, so it must be read back with `getLong` under
        // `"recordId"`.
        bundle.putLong("recordId", id)
        // `FLAG_ACTIVITY_NEW_TASK` lets `startActivity` succeed when `newContext` is not an
        // Activity, such as an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("Bundle", bundle)
        newContext.startActivity(intent)
    }

}
