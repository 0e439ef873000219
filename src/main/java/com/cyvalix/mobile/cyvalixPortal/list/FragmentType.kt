/*
 * Describes every list tab the portal can show and how each one is built, filled, drawn and
 * tapped. A caller picks a constant and calls getInstance, which returns a BaseListFragment whose
 * arguments bundle carries the view, web tab, filters, tab type and the constant's own name under
 * "type". The same constant then supplies three hooks that must agree: parser turns server rows
 * (BaseModule) into one item class, getViewHolder inflates a holder for that class, and
 * getItemLayout names the same row layout. On a tap, onItemClick picks a summary screen; most
 * constants use a shared helper that passes the row's Navigator under "NAVIGATOR" and starts the
 * activity for result with request code 111.
 */
package com.cyvalix.mobile.cyvalixPortal.list

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewWithViewGroup
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.model.WebTabItem
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.cyvalixRelated.OnItemLongClickListener
import com.cyvalix.mobile.cyvalixPortal.list.announcementList.AnnouncementsItem
import com.cyvalix.mobile.cyvalixPortal.list.announcementList.AnnouncementsViewHolder
import com.cyvalix.mobile.cyvalixPortal.list.assetList.AssetItem
import com.cyvalix.mobile.cyvalixPortal.list.assetList.AssetListViewHolder
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseListFragment
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseViewHolder
import com.cyvalix.mobile.cyvalixPortal.list.baseList.inflate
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
import com.cyvalix.mobile.cyvalixPortal.serviceRequest.ServiceRequestSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.summary.activities.BookingSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.summary.activities.DealsSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.summary.activities.FacilitySummaryActivity
import com.cyvalix.mobile.cyvalixPortal.summary.activities.NeighbourSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.summary.announcement.AnnouncementSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.summary.asset.AssetSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.summary.defaultSummary.SummaryActivity
import com.cyvalix.mobile.cyvalixPortal.summary.induction.activities.InductionActivity
import com.cyvalix.mobile.cyvalixPortal.summary.inductionTemplate.activities.InductionTemplateActivity
import com.cyvalix.mobile.cyvalixPortal.summary.inspection.activities.InspectionActivity
import com.cyvalix.mobile.cyvalixPortal.summary.inspectionTemplate.activities.InspectionTemplateActivity
import com.cyvalix.mobile.cyvalixPortal.summary.quote.activity.QuoteSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.summary.quote.adapter.QuoteListViewHolder
import com.cyvalix.mobile.cyvalixPortal.summary.quote.model.QuoteListItem
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities.WOSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.summary.workrequest.activities.WorkRequestSummaryActivity

/**
 * Each of the 20 constants overrides all six abstract members declared after the constant list, so
 * a new constant must supply every one of them. The onItemClick helpers at the bottom are ordinary
 * members, so any constant can call them. Since each "type" string equals its constant's name,
 * FragmentType.valueOf on that string gives back the constant that built the fragment.
 */
enum class FragmentType {
    /**
     * Generic list: rows become DefaultListItem and are drawn with the v2 work-order row layout.
     * Taps go through onItemClickDefault, which sends quote rows to the quote summary and every
     * other module to the generic summary.
     */
    DEFAULT {
        // newInstance receives only the long-click listener; everything else travels in the
        // arguments bundle, so the fragment side has to read the keys "view-type", "web-tab",
        // "type", "view", "filter" and "tab-type" with exactly these strings.
        override fun getInstance(
            webTab: WebTabItem?,
            viewItem: ViewWithViewGroup,
            name: String?, tabType: String,
            preFilters: List<MetaFields>,
            onItemLongClickListener: OnItemLongClickListener?
        ): Fragment {
            return BaseListFragment.newInstance(onItemLongClickListener).apply {
                // Assigning arguments replaces the fragment's whole bundle, so every value the
                // list needs must be in this one bundleOf call. The filters are copied into a new
                // ArrayList, so later changes to the caller's list do not reach the bundle.
                arguments = bundleOf(
                    "view-type" to viewItem,
                    "web-tab" to webTab,
                    "type" to "DEFAULT",
                    "view" to name,
                    "filter" to ArrayList<MetaFields>(preFilters),
                    "tab-type" to tabType
                )
            }
        }

        // Converts one page of server rows into list items for this tab. The rows in body map to
        // items one for one, in order, so three BaseModules give a list of three items.
        override fun <T> parser(
            body: List<BaseModule>?,
            primaryKey: MetaModel?,
            userSelection: List<MetaModel>?,
            meta: List<MetaModel>?,
            isStateFlowEnabled: Boolean
        ): List<T> {
            // The safe call makes a null body yield null, and the cast to a non-null MutableList
            // then throws, so callers must pass a list, even if empty; an empty body gives an
            // empty list. T is not checked at the cast because of erasure, so asking for the wrong
            // item type only fails later, when an element is read.
            return body?.map {
                // A fresh DefaultListItem is created for each row and its parser result becomes
                // that row's entry. primaryKey, userSelection, meta and the state-flow flag are
                // passed on unchanged.
                DefaultListItem().parser(
                    it,
                    primaryKey,
                    userSelection,
                    meta,
                    isStateFlowEnabled = isStateFlowEnabled
                )
            } as MutableList<T>
        }

        // The cast is checked only against the erased BaseViewHolder bound, so the holder must
        // match the item type that parser produces. The layout id here must stay the same as the
        // one getItemLayout returns.
        override fun <T, U : BaseViewHolder<T>> getViewHolder(parent: ViewGroup): U {
            return DefaultViewHolder(parent.inflate(R.layout.work_order_item_v2)) as U
        }

        // position is not used; the tap is handled from the row's Navigator alone.
        override fun onItemClick(activity: Activity, data: Navigator, position : Int) {
            onItemClickDefault(activity, data)
        }

        // Same resource that getViewHolder inflates; changing one without the other makes the two
        // disagree.
        override fun getItemLayout(): Int = R.layout.work_order_item_v2

        // DEFAULT is one of the nine constants that answer true; the other eleven answer false.
        override fun isListCustomisable(): Boolean = true
    },
    /**
     * Like DEFAULT, except rows are parsed by CustomDefaultItem and drawn with
     * custom_default_item. Taps use the same onItemClickDefault routing, so quote rows still reach
     * the quote summary.
     */
    CUSTOM_DEFAULT {
        override fun getInstance(
            webTab: WebTabItem?,
            viewItem: ViewWithViewGroup,
            name: String?,
            tabType: String,
            preFilters: List<MetaFields>,
            onItemLongClickListener: OnItemLongClickListener?
        ): Fragment {
            // Writes the same six keys as DEFAULT; only the "type" value differs.
            return BaseListFragment.newInstance(onItemLongClickListener).apply {
                arguments = bundleOf(
                    "view-type" to viewItem,
                    "web-tab" to webTab,
                    "type" to "CUSTOM_DEFAULT",
                    "view" to name,
                    "filter" to ArrayList<MetaFields>(preFilters),
                    "tab-type" to tabType
                )
            }
        }

        override fun <T> parser(
            body: List<BaseModule>?,
            primaryKey: MetaModel?,
            userSelection: List<MetaModel>?,
            meta: List<MetaModel>?,
            isStateFlowEnabled: Boolean
        ): List<T> {
            // Same one-for-one mapping as DEFAULT, with CustomDefaultItem per row. SERVICE_REQUEST
            // reuses this item class with a different holder.
            return body?.map { CustomDefaultItem().parser(it, primaryKey, userSelection, meta, isStateFlowEnabled = isStateFlowEnabled) } as MutableList<T>
        }

        override fun <T, U : BaseViewHolder<T>> getViewHolder(parent: ViewGroup): U {
            // Must inflate custom_default_item so the holder finds the views it binds.
            return CustomDefaultViewHolder(parent.inflate(R.layout.custom_default_item)) as U
        }

        override fun onItemClick(activity: Activity, data: Navigator, position : Int) {
            // Shares DEFAULT's routing: a case-insensitive "quote" module opens the quote summary,
            // and any other module opens SummaryActivity.
            onItemClickDefault(activity, data)
        }

        override fun getItemLayout(): Int = R.layout.custom_default_item

        override fun isListCustomisable(): Boolean = true
    },
    /**
     * Document list: rows become DocumentItem and use document_item. This constant is not
     * customisable and starts no screen on a tap.
     */
    DOCUMENTS {
        override fun getInstance(
            webTab: WebTabItem?,
            viewItem: ViewWithViewGroup,
            name: String?,
            tabType: String,
            preFilters: List<MetaFields>,
            onItemLongClickListener: OnItemLongClickListener?
        ): Fragment {
            // The name argument is not stored: this bundle has no "view" key, so the fragment gets
            // no view name for document lists.
            return BaseListFragment.newInstance(onItemLongClickListener).apply {
                arguments = bundleOf(
                    "view-type" to viewItem,
                    "web-tab" to webTab,
                    "type" to "DOCUMENTS",
                    "filter" to ArrayList<MetaFields>(preFilters),
                    "tab-type" to tabType
                )
            }
        }

        override fun <T> parser(
            body: List<BaseModule>?,
            primaryKey: MetaModel?,
            userSelection: List<MetaModel>?,
            meta: List<MetaModel>?,
            isStateFlowEnabled: Boolean
        ): List<T> {
            // Each row becomes one DocumentItem, in the same order as body.
            return body?.map { DocumentItem().parser(it, primaryKey, userSelection, meta, isStateFlowEnabled = isStateFlowEnabled) } as MutableList<T>
        }

        override fun <T, U : BaseViewHolder<T>> getViewHolder(parent: ViewGroup): U {
            // Holder and getItemLayout both point at document_item.
            return DocumentViewHolder(parent.inflate(R.layout.document_item)) as U
        }

        override fun onItemClick(activity: Activity, data: Navigator, position: Int) {

        }

        override fun getItemLayout(): Int = R.layout.document_item

        override fun isListCustomisable(): Boolean = false
    },
    /**
     * Contact list: rows become ContactItem and are drawn with contact_item. Like DOCUMENTS, it
     * starts no screen on a tap.
     */
    CONTACTS {
        override fun getInstance(
            webTab: WebTabItem?,
            viewItem: ViewWithViewGroup,
            name: String?,
            tabType: String,
            preFilters: List<MetaFields>,
            onItemLongClickListener: OnItemLongClickListener?
        ): Fragment {
            // Unlike DOCUMENTS, the view name is stored under "view".
            return BaseListFragment.newInstance(onItemLongClickListener).apply {
                arguments = bundleOf(
                    "view-type" to viewItem,
                    "web-tab" to webTab,
                    "type" to "CONTACTS",
                    "view" to name,
                    "filter" to ArrayList<MetaFields>(preFilters),
                    "tab-type" to tabType
                )
            }
        }

        override fun <T> parser(
            body: List<BaseModule>?,
            primaryKey: MetaModel?,
            userSelection: List<MetaModel>?,
            meta: List<MetaModel>?,
            isStateFlowEnabled: Boolean
        ): List<T> {
            // One ContactItem per row; a null body fails at the cast in the same way as DEFAULT.
            return body?.map { ContactItem().parser(it, primaryKey, userSelection, meta, isStateFlowEnabled = isStateFlowEnabled) } as MutableList<T>
        }

        override fun <T, U : BaseViewHolder<T>> getViewHolder(parent: ViewGroup): U {
            // Holder and getItemLayout both use contact_item.
            return ContactViewHolder(parent.inflate(R.layout.contact_item)) as U
        }

        override fun onItemClick(activity: Activity, data: Navigator, position: Int) {

        }

        override fun getItemLayout(): Int = R.layout.contact_item

        override fun isListCustomisable(): Boolean = false
    },
    /**
     * Deals list: rows become DealsListItem and use deals_item; a tap opens DealsSummaryActivity.
     */
    DEALS {
        override fun getInstance(
            webTab: WebTabItem?,
            viewItem: ViewWithViewGroup,
            name: String?,
            tabType: String,
            preFilters: List<MetaFields>,
            onItemLongClickListener: OnItemLongClickListener?
        ): Fragment {
            return BaseListFragment.newInstance(onItemLongClickListener).apply {
                arguments = bundleOf(
                    "view-type" to viewItem,
                    "web-tab" to webTab,
                    "type" to "DEALS",
                    "view" to name,
                    "filter" to ArrayList<MetaFields>(preFilters),
                    "tab-type" to tabType
                )
            }
        }

        override fun <T> parser(
            body: List<BaseModule>?,
            primaryKey: MetaModel?,
            userSelection: List<MetaModel>?,
            meta: List<MetaModel>?,
            isStateFlowEnabled: Boolean
        ): List<T> {
            return body?.map {
                // One DealsListItem per row, in order.
                DealsListItem().parser(
                    it,
                    primaryKey,
                    userSelection,
                    meta,
                    isStateFlowEnabled = isStateFlowEnabled
                )
            } as MutableList<T>
        }

        override fun <T, U : BaseViewHolder<T>> getViewHolder(parent: ViewGroup): U {
            // Holder and getItemLayout both use deals_item.
            return DealsViewHolder(parent.inflate(R.layout.deals_item)) as U
        }

        override fun onItemClick(activity: Activity, data: Navigator, position: Int) {
            // Forwards the whole Navigator to the deals summary with request code 111.
            onItemClickDeals(activity, data)
        }

        override fun getItemLayout(): Int = R.layout.deals_item

        override fun isListCustomisable(): Boolean = false
    },
    /**
     * Work request list: rows become WorkRequestItem and use work_request_item; a tap opens
     * WorkRequestSummaryActivity.
     */
    WORK_REQUEST {
        override fun getInstance(
            webTab: WebTabItem?,
            viewItem: ViewWithViewGroup,
            name: String?,
            tabType: String,
            preFilters: List<MetaFields>,
            onItemLongClickListener: OnItemLongClickListener?
        ): Fragment {
            return BaseListFragment.newInstance(onItemLongClickListener).apply {
                arguments = bundleOf(
                    "view-type" to viewItem,
                    "web-tab" to webTab,
                    "type" to "WORK_REQUEST",
                    "view" to name,
                    "filter" to ArrayList<MetaFields>(preFilters),
                    "tab-type" to tabType
                )
            }
        }

        override fun <T> parser(
            body: List<BaseModule>?,
            primaryKey: MetaModel?,
            userSelection: List<MetaModel>?,
            meta: List<MetaModel>?,
            isStateFlowEnabled: Boolean
        ): List<T> {
            return body?.map {
                // One WorkRequestItem per row, in order.
                WorkRequestItem().parser(
                    it,
                    primaryKey,
                    userSelection,
                    meta,
                    isStateFlowEnabled = isStateFlowEnabled
                )
            } as MutableList<T>
        }

        override fun <T, U : BaseViewHolder<T>> getViewHolder(parent: ViewGroup): U {
            // Holder and getItemLayout both use work_request_item.
            return WorkRequestViewHolder(parent.inflate(R.layout.work_request_item)) as U
        }

        override fun onItemClick(activity: Activity, data: Navigator, position: Int) {
            // Starts the work-request summary for result with code 111.
            onItemClickWorkRequest(activity, data)
        }

        override fun getItemLayout(): Int = R.layout.work_request_item

        override fun isListCustomisable(): Boolean = false
    },
    /**
     * Work order list: uses work_order_item, a different layout from the v2 row layout that
     * DEFAULT uses. A tap opens WOSummaryActivity.
     */
    WORK_ORDER {
        override fun getInstance(
            webTab: WebTabItem?,
            viewItem: ViewWithViewGroup,
            name: String?,
            tabType: String,
            preFilters: List<MetaFields>,
            onItemLongClickListener: OnItemLongClickListener?
        ): Fragment {
            return BaseListFragment.newInstance(onItemLongClickListener).apply {
                arguments = bundleOf(
                    "view-type" to viewItem,
                    "web-tab" to webTab,
                    "type" to "WORK_ORDER",
                    "view" to name,
                    "filter" to ArrayList<MetaFields>(preFilters),
                    "tab-type" to tabType
                )
            }
        }

        override fun <T> parser(
            body: List<BaseModule>?,
            primaryKey: MetaModel?,
            userSelection: List<MetaModel>?,
            meta: List<MetaModel>?,
            isStateFlowEnabled: Boolean
        ): List<T> {
            return body?.map {
                // One WorkOrderItem per row, in order.
                WorkOrderItem().parser(
                    it,
                    primaryKey,
                    userSelection,
                    meta,
                    isStateFlowEnabled = isStateFlowEnabled
                )
            } as MutableList<T>
        }

        override fun <T, U : BaseViewHolder<T>> getViewHolder(parent: ViewGroup): U {
            // Holder and getItemLayout both use work_order_item.
            return WorkOrderViewHolder(parent.inflate(R.layout.work_order_item)) as U
        }

        override fun onItemClick(activity: Activity, data: Navigator, position: Int) {
            // Starts WOSummaryActivity through onItemClickWOCompleteSummary with request code 111.
            onItemClickWOCompleteSummary(activity, data)
        }

        override fun getItemLayout(): Int = R.layout.work_order_item

        override fun isListCustomisable(): Boolean = false
    },
    /**
     * Neighbour list: rows become NeighboursItem and are drawn with neighbourhood_item; a tap
     * opens NeighbourSummaryActivity.
     */
    NEIGHBOURS {
        override fun getInstance(
            webTab: WebTabItem?,
            viewItem: ViewWithViewGroup,
            name: String?,
            tabType: String,
            preFilters: List<MetaFields>,
            onItemLongClickListener: OnItemLongClickListener?
        ): Fragment {
            return BaseListFragment.newInstance(onItemLongClickListener).apply {
                arguments = bundleOf(
                    "view-type" to viewItem,
                    "web-tab" to webTab,
                    "type" to "NEIGHBOURS",
                    "view" to name,
                    "filter" to ArrayList<MetaFields>(preFilters),
                    "tab-type" to tabType
                )
            }
        }

        override fun <T> parser(
            body: List<BaseModule>?,
            primaryKey: MetaModel?,
            userSelection: List<MetaModel>?,
            meta: List<MetaModel>?,
            isStateFlowEnabled: Boolean
        ): List<T> {
            return body?.map {
                // One NeighboursItem per row, in order.
                NeighboursItem().parser(
                    it,
                    primaryKey,
                    userSelection,
                    meta,
                    isStateFlowEnabled = isStateFlowEnabled
                )
            } as MutableList<T>
        }

        override fun <T, U : BaseViewHolder<T>> getViewHolder(parent: ViewGroup): U {
            // Holder and getItemLayout both use neighbourhood_item.
            return NeighboursViewHolder(parent.inflate(R.layout.neighbourhood_item)) as U
        }

        override fun onItemClick(activity: Activity, data: Navigator, position: Int) {
            // Forwards the full Navigator to the neighbour summary.
            onItemClickNeighbours(activity, data)
        }

        override fun getItemLayout(): Int = R.layout.neighbourhood_item

        override fun isListCustomisable(): Boolean = false
    },
    /**
     * Announcement list: rows become AnnouncementsItem and use announcement_item; a tap opens
     * AnnouncementSummaryActivity.
     */
    ANNOUNCEMENTS {
        override fun getInstance(
            webTab: WebTabItem?,
            viewItem: ViewWithViewGroup,
            name: String?,
            tabType: String,
            preFilters: List<MetaFields>,
            onItemLongClickListener: OnItemLongClickListener?
        ): Fragment {
            return BaseListFragment.newInstance(onItemLongClickListener).apply {
                arguments = bundleOf(
                    "view-type" to viewItem,
                    "web-tab" to webTab,
                    "type" to "ANNOUNCEMENTS",
                    "view" to name,
                    "filter" to ArrayList<MetaFields>(preFilters),
                    "tab-type" to tabType
                )
            }
        }

        override fun <T> parser(
            body: List<BaseModule>?,
            primaryKey: MetaModel?,
            userSelection: List<MetaModel>?,
            meta: List<MetaModel>?,
            isStateFlowEnabled: Boolean
        ): List<T> {
            return body?.map {
                // One AnnouncementsItem per row, in order.
                AnnouncementsItem().parser(
                    it,
                    primaryKey,
                    userSelection,
                    meta,
                    isStateFlowEnabled = isStateFlowEnabled
                )
            } as MutableList<T>
        }

        override fun <T, U : BaseViewHolder<T>> getViewHolder(parent: ViewGroup): U {
            // Holder and getItemLayout both use announcement_item.
            return AnnouncementsViewHolder(parent.inflate(R.layout.announcement_item)) as U
        }

        override fun onItemClick(activity: Activity, data: Navigator, position: Int) {
            // Starts the announcement summary for result with code 111.
            onItemClickAnnouncements(activity, data)
        }

        override fun getItemLayout(): Int = R.layout.announcement_item

        override fun isListCustomisable(): Boolean = false
    },
    /**
     * News list: rows become NewsAndInformationListItem. This is the only constant whose tap goes
     * through ModuleFragmentFactory instead of a helper in this enum.
     */
    NEWS_AND_INFORMATION {
        override fun getInstance(
            webTab: WebTabItem?,
            viewItem: ViewWithViewGroup,
            name: String?,
            tabType: String,
            preFilters: List<MetaFields>,
            onItemLongClickListener: OnItemLongClickListener?
        ): Fragment {
            return BaseListFragment.newInstance(onItemLongClickListener).apply {
                arguments = bundleOf(
                    "view-type" to viewItem,
                    "web-tab" to webTab,
                    "type" to "NEWS_AND_INFORMATION",
                    "view" to name,
                    "filter" to ArrayList<MetaFields>(preFilters),
                    "tab-type" to tabType
                )
            }
        }

        override fun <T> parser(
            body: List<BaseModule>?,
            primaryKey: MetaModel?,
            userSelection: List<MetaModel>?,
            meta: List<MetaModel>?,
            isStateFlowEnabled: Boolean
        ): List<T> {
            return body?.map {
                // One NewsAndInformationListItem per row, in order.
                NewsAndInformationListItem().parser(
                    it,
                    primaryKey,
                    userSelection,
                    meta,
                    isStateFlowEnabled = isStateFlowEnabled
                )
            } as MutableList<T>
        }

        override fun <T, U : BaseViewHolder<T>> getViewHolder(parent: ViewGroup): U {
            // Holder and getItemLayout both use news_and_information_item.
            return NewsAndInformationViewHolder(parent.inflate(R.layout.news_and_information_item)) as U
        }

        override fun onItemClick(activity: Activity, data: Navigator, position: Int) {
            // Writes the tapped Navigator to the info log before handing it on.
            Log.i("TAG", "onItemClick: $data ")
            // Passes the activity, the Navigator and the flag true to
            // ModuleFragmentFactory.onItemClickNews, which decides what opens.
            ModuleFragmentFactory.onItemClickNews(activity, data, true)
        }

        override fun getItemLayout(): Int = R.layout.news_and_information_item

        override fun isListCustomisable(): Boolean = false
    },
    /**
     * Facility list: rows become FacilityItem and use facility_item; a tap opens
     * FacilitySummaryActivity. Bookings of a facility are a separate constant, FACILITY_BOOKING.
     */
    FACILITY {
        override fun getInstance(
            webTab: WebTabItem?,
            viewItem: ViewWithViewGroup,
            name: String?,
            tabType: String,
            preFilters: List<MetaFields>,
            onItemLongClickListener: OnItemLongClickListener?
        ): Fragment {
            return BaseListFragment.newInstance(onItemLongClickListener).apply {
                arguments = bundleOf(
                    "view-type" to viewItem,
                    "web-tab" to webTab,
                    "type" to "FACILITY",
                    "view" to name,
                    "filter" to ArrayList<MetaFields>(preFilters),
                    "tab-type" to tabType
                )
            }
        }

        override fun <T> parser(
            body: List<BaseModule>?,
            primaryKey: MetaModel?,
            userSelection: List<MetaModel>?,
            meta: List<MetaModel>?,
            isStateFlowEnabled: Boolean
        ): List<T> {
            return body?.map {
                // One FacilityItem per row, in order.
                FacilityItem().parser(
                    it,
                    primaryKey,
                    userSelection,
                    meta,
                    isStateFlowEnabled = isStateFlowEnabled
                )
            } as MutableList<T>
        }

        override fun <T, U : BaseViewHolder<T>> getViewHolder(parent: ViewGroup): U {
            // Holder and getItemLayout both use facility_item.
            return FacilityViewHolder(parent.inflate(R.layout.facility_item)) as U
        }

        override fun onItemClick(activity: Activity, data: Navigator, position: Int) {
            // Starts the facility summary with request code 111.
            onItemClickFacility(activity, data)
        }

        override fun getItemLayout(): Int = R.layout.facility_item

        override fun isListCustomisable(): Boolean = false
    },
    /**
     * Booking list: uses FacilityBookingItem and facility_booking_item from the same package as
     * FACILITY, and a tap opens BookingSummaryActivity instead.
     */
    FACILITY_BOOKING {
        override fun getInstance(
            webTab: WebTabItem?,
            viewItem: ViewWithViewGroup,
            name: String?,
            tabType: String,
            preFilters: List<MetaFields>,
            onItemLongClickListener: OnItemLongClickListener?
        ): Fragment {
            return BaseListFragment.newInstance(onItemLongClickListener).apply {
                arguments = bundleOf(
                    "view-type" to viewItem,
                    "web-tab" to webTab,
                    "type" to "FACILITY_BOOKING",
                    "view" to name,
                    "filter" to ArrayList<MetaFields>(preFilters),
                    "tab-type" to tabType
                )
            }
        }

        override fun <T> parser(
            body: List<BaseModule>?,
            primaryKey: MetaModel?,
            userSelection: List<MetaModel>?,
            meta: List<MetaModel>?,
            isStateFlowEnabled: Boolean
        ): List<T> {
            return body?.map {
                // One FacilityBookingItem per row, in order.
                FacilityBookingItem().parser(
                    it,
                    primaryKey,
                    userSelection,
                    meta,
                    isStateFlowEnabled = isStateFlowEnabled
                )
            } as MutableList<T>
        }

        override fun <T, U : BaseViewHolder<T>> getViewHolder(parent: ViewGroup): U {
            // Holder and getItemLayout both use facility_booking_item.
            return FacilityBookingViewHolder(parent.inflate(R.layout.facility_booking_item)) as U
        }

        override fun onItemClick(activity: Activity, data: Navigator, position: Int) {
            // Starts BookingSummaryActivity with request code 111.
            onItemClickFacilityBooking(activity, data)
        }

        override fun getItemLayout(): Int = R.layout.facility_booking_item

        override fun isListCustomisable(): Boolean = false
    },
    /**
     * Asset list: rows become AssetItem and are drawn with assetmodule_list_item. Its tap handler
     * is written inline rather than through a shared helper.
     */
    ASSET {
        override fun getInstance(
            webTab: WebTabItem?,
            viewItem: ViewWithViewGroup,
            name: String?,
            tabType: String,
            preFilters: List<MetaFields>,
            onItemLongClickListener: OnItemLongClickListener?
        ): Fragment {
            return BaseListFragment.newInstance(onItemLongClickListener).apply {
                arguments = bundleOf(
                    "view-type" to viewItem,
                    "web-tab" to webTab,
                    "type" to "ASSET",
                    "view" to name,
                    "filter" to ArrayList<MetaFields>(preFilters),
                    "tab-type" to tabType
                )
            }
        }

        override fun <T> parser(
            body: List<BaseModule>?,
            primaryKey: MetaModel?,
            userSelection: List<MetaModel>?,
            meta: List<MetaModel>?,
            isStateFlowEnabled: Boolean
        ): List<T> {
            return body?.map {
                // One AssetItem per row, in order.
                AssetItem().parser(
                    it,
                    primaryKey,
                    userSelection,
                    meta,
                    isStateFlowEnabled = isStateFlowEnabled
                )
            } as MutableList<T>
        }

        override fun <T, U : BaseViewHolder<T>> getViewHolder(parent: ViewGroup): U {
            // Holder and getItemLayout both use assetmodule_list_item.
            return AssetListViewHolder(parent.inflate(R.layout.assetmodule_list_item)) as U
        }

        override fun onItemClick(activity: Activity, data: Navigator, position: Int) {
            // Uses the same "NAVIGATOR" extra key as the helpers, so the asset summary reads the
            // row the same way the other summaries do.
            val assetSummaryIntent =
                Intent(activity, AssetSummaryActivity::class.java).apply {
                    putExtra("NAVIGATOR", data)
                }
            // Started with startActivity, not for result, so unlike the other summaries no result
            // with code 111 comes back to the calling activity when the asset summary closes.
            activity.startActivity(assetSummaryIntent)
        }

        override fun getItemLayout(): Int = R.layout.assetmodule_list_item

        override fun isListCustomisable(): Boolean = false
    },
    /**
     * Service request list: rows are parsed with CustomDefaultItem, as in CUSTOM_DEFAULT, but
     * drawn by ServiceRequestViewHolder with service_request_summay_item. That holder must
     * therefore bind CustomDefaultItem.
     */
    SERVICE_REQUEST {
        override fun getInstance(
            webTab: WebTabItem?,
            viewItem: ViewWithViewGroup,
            name: String?,
            tabType: String,
            preFilters: List<MetaFields>,
            onItemLongClickListener: OnItemLongClickListener?
        ): Fragment {
            return BaseListFragment.newInstance(onItemLongClickListener).apply {
                arguments = bundleOf(
                    "view-type" to viewItem,
                    "web-tab" to webTab,
                    "type" to "SERVICE_REQUEST",
                    "view" to name,
                    "filter" to ArrayList<MetaFields>(preFilters),
                    "tab-type" to tabType
                )
            }
        }

        override fun <T> parser(
            body: List<BaseModule>?,
            primaryKey: MetaModel?,
            userSelection: List<MetaModel>?,
            meta: List<MetaModel>?,
            isStateFlowEnabled: Boolean
        ): List<T> {
            return body?.map {
                // Reuses CustomDefaultItem per row, so a change to that class affects this list as
                // well as CUSTOM_DEFAULT.
                CustomDefaultItem().parser(
                    it,
                    primaryKey,
                    userSelection,
                    meta,
                    isStateFlowEnabled = isStateFlowEnabled
                )
            } as MutableList<T>
        }

        override fun <T, U : BaseViewHolder<T>> getViewHolder(parent: ViewGroup): U {
            // Holder and getItemLayout both use service_request_summay_item, spelled exactly as
            // the resource is named.
            return ServiceRequestViewHolder(parent.inflate(R.layout.service_request_summay_item)) as U
        }

        override fun onItemClick(activity: Activity, data: Navigator, position: Int) {
            // Opens ServiceRequestSummaryActivity with request code 111.
            onItemClickServiceRequest(activity, data)
        }

        override fun getItemLayout(): Int = R.layout.service_request_summay_item

        override fun isListCustomisable(): Boolean = true
    },
    /**
     * Inspection template list: rows become InspectionTpItem and are drawn with
     * inspection_tp_item. INDUCTION_TP reuses this parser, holder and layout.
     */
    INSPECTION_TP {
        override fun getInstance(
            webTab: WebTabItem?,
            viewItem: ViewWithViewGroup,
            name: String?,
            tabType: String,
            preFilters: List<MetaFields>,
            onItemLongClickListener: OnItemLongClickListener?
        ): Fragment {
            // Like DOCUMENTS, this bundle has no "view" key, so name is dropped; the same holds
            // for INSPECTION, DELIVERIES, INDUCTION, INDUCTION_TP and QUOTE.
            return BaseListFragment.newInstance(onItemLongClickListener).apply {
                arguments = bundleOf(
                    "view-type" to viewItem,
                    "web-tab" to webTab,
                    "type" to "INSPECTION_TP",
                    "filter" to ArrayList<MetaFields>(preFilters),
                    "tab-type" to tabType
                )
            }
        }

        override fun <T> parser(
            body: List<BaseModule>?,
            primaryKey: MetaModel?,
            userSelection: List<MetaModel>?,
            meta: List<MetaModel>?,
            isStateFlowEnabled: Boolean
        ): List<T> {
            return body?.map {
                // One InspectionTpItem per row, in order.
                InspectionTpItem().parser(
                    it,
                    primaryKey,
                    userSelection,
                    meta,
                    isStateFlowEnabled = isStateFlowEnabled
                )
            } as MutableList<T>
        }

        override fun <T, U : BaseViewHolder<T>> getViewHolder(parent: ViewGroup): U {
            // Holder and getItemLayout both use inspection_tp_item.
            return InspectionTpViewHolder(parent.inflate(R.layout.inspection_tp_item)) as U
        }

        override fun onItemClick(activity: Activity, data: Navigator, position: Int) {
            // Opens InspectionTemplateActivity with request code 111.
            onItemClickInspectionTpSummary(activity, data)
        }

        override fun getItemLayout(): Int = R.layout.inspection_tp_item

        override fun isListCustomisable(): Boolean = true
    },
    /**
     * Inspection list: rows become InspectionItem and use inspection_item. INDUCTION reuses all
     * three and differs only in where a tap goes.
     */
    INSPECTION {
        override fun getInstance(
            webTab: WebTabItem?,
            viewItem: ViewWithViewGroup,
            name: String?,
            tabType: String,
            preFilters: List<MetaFields>,
            onItemLongClickListener: OnItemLongClickListener?
        ): Fragment {
            return BaseListFragment.newInstance(onItemLongClickListener).apply {
                arguments = bundleOf(
                    "view-type" to viewItem,
                    "web-tab" to webTab,
                    "type" to "INSPECTION",
                    "filter" to ArrayList<MetaFields>(preFilters),
                    "tab-type" to tabType
                )
            }
        }

        override fun <T> parser(
            body: List<BaseModule>?,
            primaryKey: MetaModel?,
            userSelection: List<MetaModel>?,
            meta: List<MetaModel>?,
            isStateFlowEnabled: Boolean
        ): List<T> {
            return body?.map {
                // One InspectionItem per row, in order.
                InspectionItem().parser(
                    it,
                    primaryKey,
                    userSelection,
                    meta,
                    isStateFlowEnabled = isStateFlowEnabled
                )
            } as MutableList<T>
        }

        override fun <T, U : BaseViewHolder<T>> getViewHolder(parent: ViewGroup): U {
            // Holder and getItemLayout both use inspection_item.
            return InspectionViewHolder(parent.inflate(R.layout.inspection_item)) as U
        }

        override fun onItemClick(activity: Activity, data: Navigator, position: Int) {
            // Opens InspectionActivity with request code 111.
            onItemClickInspectionSummary(activity, data)
        }

        override fun getItemLayout(): Int = R.layout.inspection_item

        override fun isListCustomisable(): Boolean = true
    },
    /**
     * Delivery list: rows become DeliveryItem and use delivery_item. Taps share the generic
     * onItemClickDefault routing.
     */
    DELIVERIES {
        override fun getInstance(
            webTab: WebTabItem?,
            viewItem: ViewWithViewGroup,
            name: String?,
            tabType: String,
            preFilters: List<MetaFields>,
            onItemLongClickListener: OnItemLongClickListener?
        ): Fragment {
            return BaseListFragment.newInstance(onItemLongClickListener).apply {
                arguments = bundleOf(
                    "view-type" to viewItem,
                    "web-tab" to webTab,
                    "type" to "DELIVERIES",
                    "filter" to ArrayList<MetaFields>(preFilters),
                    "tab-type" to tabType
                )
            }
        }

        override fun <T> parser(
            body: List<BaseModule>?,
            primaryKey: MetaModel?,
            userSelection: List<MetaModel>?,
            meta: List<MetaModel>?,
            isStateFlowEnabled: Boolean
        ): List<T> {
            return body?.map {
                // One DeliveryItem per row, in order.
                DeliveryItem().parser(
                    it,
                    primaryKey,
                    userSelection,
                    meta,
                    isStateFlowEnabled = isStateFlowEnabled
                )
            } as MutableList<T>
        }

        override fun <T, U : BaseViewHolder<T>> getViewHolder(parent: ViewGroup): U {
            // Holder and getItemLayout both use delivery_item.
            return DeliveryViewHolder(parent.inflate(R.layout.delivery_item)) as U
        }

        override fun onItemClick(activity: Activity, data: Navigator, position: Int) {
            // A delivery row opens SummaryActivity unless its moduleName equals "quote" in any
            // letter case.
            onItemClickDefault(activity, data)
        }

        override fun getItemLayout(): Int = R.layout.delivery_item

        override fun isListCustomisable(): Boolean = true
    },
    /**
     * Induction list: shares parser, holder and layout with INSPECTION; only the "type" value and
     * the tap target differ.
     */
    INDUCTION {
        override fun getInstance(
            webTab: WebTabItem?,
            viewItem: ViewWithViewGroup,
            name: String?,
            tabType: String,
            preFilters: List<MetaFields>,
            onItemLongClickListener: OnItemLongClickListener?
        ): Fragment {
            return BaseListFragment.newInstance(onItemLongClickListener).apply {
                arguments = bundleOf(
                    "view-type" to viewItem,
                    "web-tab" to webTab,
                    "type" to "INDUCTION",
                    "filter" to ArrayList<MetaFields>(preFilters),
                    "tab-type" to tabType
                )
            }
        }

        override fun <T> parser(
            body: List<BaseModule>?,
            primaryKey: MetaModel?,
            userSelection: List<MetaModel>?,
            meta: List<MetaModel>?,
            isStateFlowEnabled: Boolean
        ): List<T> {
            return body?.map {
                // Rows are parsed as InspectionItem, so a change to that class also changes
                // induction lists.
                InspectionItem().parser(
                    it,
                    primaryKey,
                    userSelection,
                    meta,
                    isStateFlowEnabled = isStateFlowEnabled
                )
            } as MutableList<T>
        }

        override fun <T, U : BaseViewHolder<T>> getViewHolder(parent: ViewGroup): U {
            // Same inspection_item holder as INSPECTION, and it matches getItemLayout below.
            return InspectionViewHolder(parent.inflate(R.layout.inspection_item)) as U
        }

        override fun onItemClick(activity: Activity, data: Navigator, position: Int) {
            // Opens InductionActivity rather than InspectionActivity.
            onItemClickInductionSummary(activity, data)
        }

        override fun getItemLayout(): Int = R.layout.inspection_item

        override fun isListCustomisable(): Boolean = true
    },
    /**
     * Induction template list: shares parser, holder and layout with INSPECTION_TP, and opens
     * InductionTemplateActivity on a tap.
     */
    INDUCTION_TP {
        override fun getInstance(
            webTab: WebTabItem?,
            viewItem: ViewWithViewGroup,
            name: String?,
            tabType: String,
            preFilters: List<MetaFields>,
            onItemLongClickListener: OnItemLongClickListener?
        ): Fragment {
            return BaseListFragment.newInstance(onItemLongClickListener).apply {
                arguments = bundleOf(
                    "view-type" to viewItem,
                    "web-tab" to webTab,
                    "type" to "INDUCTION_TP",
                    "filter" to ArrayList<MetaFields>(preFilters),
                    "tab-type" to tabType
                )
            }
        }

        override fun <T> parser(
            body: List<BaseModule>?,
            primaryKey: MetaModel?,
            userSelection: List<MetaModel>?,
            meta: List<MetaModel>?,
            isStateFlowEnabled: Boolean
        ): List<T> {
            return body?.map {
                // Rows are parsed as InspectionTpItem, the same class that INSPECTION_TP uses.
                InspectionTpItem().parser(
                    it,
                    primaryKey,
                    userSelection,
                    meta,
                    isStateFlowEnabled = isStateFlowEnabled
                )
            } as MutableList<T>
        }

        override fun <T, U : BaseViewHolder<T>> getViewHolder(parent: ViewGroup): U {
            // Same inspection_tp_item holder as INSPECTION_TP, and it matches getItemLayout below.
            return InspectionTpViewHolder(parent.inflate(R.layout.inspection_tp_item)) as U
        }

        override fun onItemClick(activity: Activity, data: Navigator, position: Int) {
            // Opens InductionTemplateActivity with request code 111.
            onItemClickInductionTpSummary(activity, data)
        }

        override fun getItemLayout(): Int = R.layout.inspection_tp_item

        override fun isListCustomisable(): Boolean = true
    },
    /**
     * Quote list: rows become QuoteListItem and use layout_quote_list_item. A tap passes the full
     * Navigator to QuoteSummaryActivity.
     */
    QUOTE {
        override fun getInstance(
            webTab: WebTabItem?,
            viewItem: ViewWithViewGroup,
            name: String?,
            tabType: String,
            preFilters: List<MetaFields>,
            onItemLongClickListener: OnItemLongClickListener?
        ): Fragment {
            return BaseListFragment.newInstance(onItemLongClickListener).apply {
                arguments = bundleOf(
                    "view-type" to viewItem,
                    "web-tab" to webTab,
                    "type" to "QUOTE",
                    "filter" to ArrayList<MetaFields>(preFilters),
                    "tab-type" to tabType
                )
            }
        }

        override fun <T> parser(
            body: List<BaseModule>?,
            primaryKey: MetaModel?,
            userSelection: List<MetaModel>?,
            meta: List<MetaModel>?,
            isStateFlowEnabled: Boolean
        ): List<T> {
            return body?.map {
                // One QuoteListItem per row, in order.
                QuoteListItem().parser(
                    it,
                    primaryKey,
                    userSelection,
                    meta,
                    isStateFlowEnabled = isStateFlowEnabled
                )
            } as MutableList<T>
        }

        override fun <T, U : BaseViewHolder<T>> getViewHolder(parent: ViewGroup): U {
            // Inflates the id returned by getItemLayout, so the holder and the reported layout
            // cannot drift apart here, unlike the constants that repeat the id.
            return QuoteListViewHolder(parent.inflate(getItemLayout())) as U
        }

        override fun onItemClick(activity: Activity, data: Navigator, position: Int) {
            // Unlike the quote branch of onItemClickDefault, this sends the whole Navigator, not a
            // copy holding only moduleName and id.
            onItemClickQuoteSummary(activity, data)
        }

        override fun getItemLayout(): Int = R.layout.layout_quote_list_item

        override fun isListCustomisable(): Boolean = true
    };

    /**
     * Overrides cannot redeclare defaults, so tabType "" and a null listener apply whenever
     * getInstance is called through FragmentType without them.
     */
    abstract fun getInstance(
        webTab: WebTabItem?,
        viewItem: ViewWithViewGroup,
        name: String?,
        tabType: String = "",
        preFilters: List<MetaFields>,
        onItemLongClickListener: OnItemLongClickListener? = null
    ): Fragment

    /**
     * meta defaults to null and isStateFlowEnabled to true when a caller leaves them out; each
     * override forwards both to its item's parser.
     */
    abstract fun <T> parser(
        body: List<BaseModule>?,
        primaryKey: MetaModel?,
        userSelection: List<MetaModel>?,
        meta: List<MetaModel>? = null,
        isStateFlowEnabled: Boolean = true
    ): List<T>

    /**
     * U is chosen by the caller and is checked only against the erased BaseViewHolder bound.
     */
    abstract fun <T, U : BaseViewHolder<T>> getViewHolder(parent: ViewGroup): U

    /**
     * Every override ignores position and works from data alone.
     */
    abstract fun onItemClick(activity: Activity, data: Navigator, position :Int)

    /**
     * Returns the row layout resource id; each constant's getViewHolder inflates this same id.
     */
    abstract fun getItemLayout(): Int

    /**
     * Constant answer per list type with no state behind it; nine constants return true and eleven
     * return false.
     */
    abstract fun isListCustomisable(): Boolean

    /**
     * Shared tap handler for DEFAULT, CUSTOM_DEFAULT and DELIVERIES, so a generic list can still
     * hold quote rows and open them in the quote summary.
     */
    fun onItemClickDefault(activity: Activity, data: Navigator) {
        // Case-insensitive match, so "quote", "Quote" and "QUOTE" all take the first branch; any
        // other module name takes the else branch.
        if (data.moduleName.equals("quote", true)) {
            val inspectionSummaryIntent =
                Intent(activity, QuoteSummaryActivity::class.java).apply {
                    // Only moduleName and id are copied into a new Navigator, so no other field of
                    // data reaches the quote summary on this path.
                    putExtra("NAVIGATOR", Navigator(data.moduleName, id = data.id))
                }
            // Request code 111 is also used by every other summary started here, so the result
            // handler cannot tell which screen returned from the code alone.
            activity.startActivityForResult(inspectionSummaryIntent, 111)
        }
        else{
            // Any non-quote module opens the generic SummaryActivity with the full Navigator.
            val defaultSummaryIntent =
                Intent(activity, SummaryActivity::class.java).apply {
                    putExtra("NAVIGATOR", data)
                }
            activity.startActivityForResult(defaultSummaryIntent, 111)
        }
    }

    /**
     * Announcement rows open AnnouncementSummaryActivity with the whole Navigator under
     * "NAVIGATOR" and code 111.
     */
    fun onItemClickAnnouncements(activity: Activity, data: Navigator) {
        val announcementsSummaryIntent =
            Intent(activity, AnnouncementSummaryActivity::class.java).apply {
                putExtra("NAVIGATOR", data)
            }
        activity.startActivityForResult(announcementsSummaryIntent, 111)
    }

    /**
     * Used by DEALS; forwards the row's Navigator unchanged.
     */
    fun onItemClickDeals(activity: Activity, data: Navigator) {
        val dealSummaryIntent =
            Intent(activity, DealsSummaryActivity::class.java).apply {
                putExtra("NAVIGATOR", data)
            }
        activity.startActivityForResult(dealSummaryIntent, 111)
    }

    /**
     * Used by NEIGHBOURS; same pattern of extra key and request code.
     */
    fun onItemClickNeighbours(activity: Activity, data: Navigator) {
        val neighboursSummaryIntent =
            Intent(activity, NeighbourSummaryActivity::class.java).apply {
                putExtra("NAVIGATOR", data)
            }
        activity.startActivityForResult(neighboursSummaryIntent, 111)
    }

    /**
     * Used by WORK_REQUEST; starts WorkRequestSummaryActivity for result.
     */
    fun onItemClickWorkRequest(activity: Activity, data: Navigator) {
        val facilitySummaryIntent =
            Intent(activity, WorkRequestSummaryActivity::class.java).apply {
                putExtra("NAVIGATOR", data)
            }
        activity.startActivityForResult(facilitySummaryIntent, 111)

    }

    /**
     * Used by FACILITY only; bookings go through onItemClickFacilityBooking.
     */
    fun onItemClickFacility(activity: Activity, data: Navigator) {
        val facilitySummaryIntent =
            Intent(activity, FacilitySummaryActivity::class.java).apply {
                putExtra("NAVIGATOR", data)
            }
        activity.startActivityForResult(facilitySummaryIntent, 111)
    }

    /**
     * Used by FACILITY_BOOKING; opens BookingSummaryActivity.
     */
    fun onItemClickFacilityBooking(activity: Activity, data: Navigator) {
        val facilityBookingSummaryIntent =
            Intent(activity, BookingSummaryActivity::class.java).apply {
                putExtra("NAVIGATOR", data)
            }
        activity.startActivityForResult(facilityBookingSummaryIntent, 111)
    }

    /**
     * Used by WORK_ORDER; opens WOSummaryActivity with the full Navigator.
     */
    fun onItemClickWOCompleteSummary(activity: Activity, data: Navigator) {
        val WOSummaryIntent =
            Intent(activity, WOSummaryActivity::class.java).apply {
                putExtra("NAVIGATOR", data)
            }
        activity.startActivityForResult(WOSummaryIntent, 111)
    }

    /**
     * Used by INSPECTION_TP; opens InspectionTemplateActivity.
     */
    fun onItemClickInspectionTpSummary(activity: Activity, data: Navigator) {
        val inspectionTpSummaryIntent =
            Intent(activity, InspectionTemplateActivity::class.java).apply {
                putExtra("NAVIGATOR", data)
            }
        activity.startActivityForResult(inspectionTpSummaryIntent, 111)
    }

    /**
     * Used by INSPECTION; opens InspectionActivity.
     */
    fun onItemClickInspectionSummary(activity: Activity, data: Navigator) {
        val inspectionSummaryIntent =
            Intent(activity, InspectionActivity::class.java).apply {
                putExtra("NAVIGATOR", data)
            }
        activity.startActivityForResult(inspectionSummaryIntent, 111)
    }

    /**
     * Used by INDUCTION_TP; opens InductionTemplateActivity.
     */
    fun onItemClickInductionTpSummary(activity: Activity, data: Navigator) {
        val inductionTpSummaryIntent =
            Intent(activity, InductionTemplateActivity::class.java).apply {
                putExtra("NAVIGATOR", data)
            }
        activity.startActivityForResult(inductionTpSummaryIntent, 111)
    }

    /**
     * Used by INDUCTION; opens InductionActivity.
     */
    fun onItemClickInductionSummary(activity: Activity, data: Navigator) {
        val inductionSummaryIntent =
            Intent(activity, InductionActivity::class.java).apply {
                putExtra("NAVIGATOR", data)
            }
        activity.startActivityForResult(inductionSummaryIntent, 111)
    }

    /**
     * Used by SERVICE_REQUEST; opens ServiceRequestSummaryActivity.
     */
    fun onItemClickServiceRequest(activity: Activity, data: Navigator) {
        val serviceRequestSummaryIntent =
            Intent(activity, ServiceRequestSummaryActivity::class.java).apply {
                putExtra("NAVIGATOR", data)
            }
        activity.startActivityForResult(serviceRequestSummaryIntent, 111)
    }

    /**
     * Used by QUOTE. also sets the extra on the same Intent that apply would, so the result is the
     * same as in the other helpers.
     */
    fun onItemClickQuoteSummary(activity: Activity, data: Navigator) {
        val quoteSummaryIntent =
            Intent(activity, QuoteSummaryActivity::class.java).also {
                it.putExtra("NAVIGATOR", data)
            }
        activity.startActivityForResult(quoteSummaryIntent, 111)
    }
}
