/*
 * Turns module type strings into FragmentType values and uses them to read list items. A module
 * name from the server goes through getFragmentType, and getSubjectName branches on that result to
 * choose the concrete item class and the field that serves as the item's subject. The item passed
 * in must therefore match the class its module name maps to. A separate lookup resolves a
 * FragmentType from its constant name directly, and a helper opens the news summary screen.
 */
package com.cyvalix.mobile.cyvalixPortal.list

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.list.announcementList.AnnouncementsItem
import com.cyvalix.mobile.cyvalixPortal.list.assetList.AssetItem
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseItem
import com.cyvalix.mobile.cyvalixPortal.list.contactList.ContactItem
import com.cyvalix.mobile.cyvalixPortal.list.customDefaultList.CustomDefaultItem
import com.cyvalix.mobile.cyvalixPortal.list.dealsList.DealsListItem
import com.cyvalix.mobile.cyvalixPortal.list.defaultList.DefaultListItem
import com.cyvalix.mobile.cyvalixPortal.list.deliveryList.DeliveryItem
import com.cyvalix.mobile.cyvalixPortal.list.documentList.DocumentItem
import com.cyvalix.mobile.cyvalixPortal.list.facilitybookinglist.FacilityBookingItem
import com.cyvalix.mobile.cyvalixPortal.list.facilitybookinglist.FacilityItem
import com.cyvalix.mobile.cyvalixPortal.list.inspectionList.InspectionItem
import com.cyvalix.mobile.cyvalixPortal.list.inspectionTpList.InspectionTpItem
import com.cyvalix.mobile.cyvalixPortal.list.neighbourList.NeighboursItem
import com.cyvalix.mobile.cyvalixPortal.list.newsandinformationList.NewsAndInformationListItem
import com.cyvalix.mobile.cyvalixPortal.list.workRequestList.WorkRequestItem
import com.cyvalix.mobile.cyvalixPortal.list.workorderList.WorkOrderItem
import com.cyvalix.mobile.cyvalixPortal.summary.activities.NewsandinformationSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.summary.quote.model.QuoteListItem

object ModuleFragmentFactory {

    /**
     * Null or empty names fall back to the DEFAULT constant. Any other name goes to valueOf
     * unchanged, so the name must already be a constant's spelling rather than a module type
     * string like those handled by getFragmentType.
     */
    fun get(name: String?): FragmentType {

        return if (name.isNullOrEmpty()) {
            FragmentType.valueOf("DEFAULT")
        }else {
            FragmentType.valueOf(name)
        }
    }

    /**
     * Matching is case-insensitive, so "WorkOrder", "WORKORDER" and "workorder" resolve alike. The
     * type string is logged on every call.
     */
    fun getFragmentType(type: String): FragmentType {
        Log.i("ModuleFragmentFactory", "getFragmentType: $type")
        // The branches are tried top to bottom and the first match wins. Any unrecognised type, as
        // well as "workpermit" and an empty string, yields CUSTOM_DEFAULT.
        return when {
            type.equals("workpermit", true) -> FragmentType.CUSTOM_DEFAULT
            type.equals("dealsandoffers", true) -> FragmentType.DEALS
            type.equals("neighbourhood", true) -> FragmentType.NEIGHBOURS
            type.equals("peopleannouncement", true) -> FragmentType.ANNOUNCEMENTS
            (type.equals("workorder", true) && WO_SUMMARY_BRIEF.APPLIST.contains("client")) -> FragmentType.WORK_REQUEST
            type.equals("workorder", true) && !WO_SUMMARY_BRIEF.APPLIST.contains("client") -> FragmentType.WORK_ORDER
            type.equals("facilitybooking", true) -> FragmentType.FACILITY_BOOKING
            type.equals("facility", true) -> FragmentType.FACILITY
            type.equals("newsandinformation", true) -> FragmentType.NEWS_AND_INFORMATION
            type.equals("admindocuments", true) -> FragmentType.DOCUMENTS
            type.equals("contactdirectory", true) -> FragmentType.CONTACTS
            type.equals("inspectionTemplate", true) -> FragmentType.INSPECTION_TP
            type.equals("inspectionResponse", true) -> FragmentType.INSPECTION
            type.equals("inductionTemplate", true) -> FragmentType.INDUCTION_TP
            type.equals("inductionResponse", true) -> FragmentType.INDUCTION
            type.equals("asset", true) -> FragmentType.ASSET
            type.equals("serviceRequest", true) -> FragmentType.SERVICE_REQUEST
            type.equals("deliveries", true) -> FragmentType.DELIVERIES
            type.equals("quote", true)  -> FragmentType.QUOTE
            else -> FragmentType.CUSTOM_DEFAULT
        }
    }

    /**
     * The summary activity receives the Navigator under the "NAVIGATOR" extra.
     */
    fun onItemClickNews(
        activity: Activity, data: Navigator,
        fromItemClick:Boolean
    ) {
        // Nothing happens when fromItemClick is true; the screen opens only for calls that do not
        // come from an item click.
        if (!fromItemClick) {
            val intent = Intent(activity, NewsandinformationSummaryActivity::class.java)
            intent.putExtra("NAVIGATOR", data)
            activity.startActivity(intent)
        }
    }

    /**
     * Uses getFragmentType(moduleName) and the Kotlin `as` cast to read the subject field. For
     * example, "quote" gives QUOTE and reads QuoteListItem.subject, and "xyz" falls to the else
     * branch and reads CustomDefaultItem.field3. An item of another class throws
     * ClassCastException.
     */
    fun getSubjectName(baseItem: BaseItem, moduleName: String): String {
        return when(getFragmentType(moduleName)){
            FragmentType.DEFAULT -> (baseItem as DefaultListItem).field3
            FragmentType.DOCUMENTS -> (baseItem as DocumentItem).field1
            FragmentType.CONTACTS -> (baseItem as ContactItem).name
            FragmentType.DEALS ->  (baseItem as DealsListItem).deal_subject
            FragmentType.WORK_REQUEST ->  (baseItem as WorkRequestItem).work_request_subject
            FragmentType.WORK_ORDER -> (baseItem as WorkOrderItem).wo_subject
            FragmentType.NEIGHBOURS -> (baseItem as NeighboursItem).neighbour_subject
            FragmentType.ANNOUNCEMENTS -> (baseItem as AnnouncementsItem).announcement_subject
            FragmentType.NEWS_AND_INFORMATION -> (baseItem as NewsAndInformationListItem).news_subject
            FragmentType.FACILITY -> (baseItem as FacilityItem).facility_name
            FragmentType.FACILITY_BOOKING -> (baseItem as FacilityBookingItem).facility_name
            FragmentType.ASSET -> (baseItem as AssetItem).asset_name
            FragmentType.SERVICE_REQUEST -> (baseItem as CustomDefaultItem).field3
            FragmentType.INSPECTION_TP -> (baseItem as InspectionTpItem).field3
            FragmentType.INSPECTION -> (baseItem as InspectionItem).field3
            FragmentType.DELIVERIES -> (baseItem as DeliveryItem).subject
            // Induction modules reuse the inspection item classes, so INDUCTION reads
            // InspectionItem.field3 and INDUCTION_TP reads InspectionTpItem.field3.
            FragmentType.INDUCTION -> (baseItem as InspectionItem).field3
            FragmentType.INDUCTION_TP -> (baseItem as InspectionTpItem).field3
            FragmentType.QUOTE ->  (baseItem as QuoteListItem).subject
            else -> (baseItem as CustomDefaultItem).field3
        }
    }
}
