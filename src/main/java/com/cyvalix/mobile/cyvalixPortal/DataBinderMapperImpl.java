/*
 * Maps each layout of this module to the binding class for a root view inflated from it, and maps
 * view tags back to layout values. A static SparseIntArray turns an R.layout value into a gap-free
 * internal number from 1 to 134. getDataBinder splits that number into groups of fifty and passes
 * it to one of three switch helpers. Each helper checks the root view's tag before it constructs
 * the matching binding with the given component and view. getLayoutId runs the reverse path
 * through a HashMap from tag string to R.layout value, and convertBrIdToString reads a one-entry
 * SparseArray. All tables are filled once in static initialisers, and this class only reads them
 * afterwards.
 */
package com.cyvalix.mobile.cyvalixPortal;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityAddFailureReportBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityAddTimerBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityAddWorkOrderInventoryBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityApprovalModuleListBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityApprovalSummaryBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityAttributesBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityClassificationLookupBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityConnectedAppsWebviewBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityCreateFormBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityDeliveryScanBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityDrillDownBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityEditFormBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityEmailReplyBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityError403BindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityFrameLayoutOnlyBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityMainBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityMoreBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityMultiAssetListBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityNewProfileBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityNotificationSettingsBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityPropertiesFormBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityQuoteListBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityQuoteSummaryBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityReservationSummaryBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityReserveItemsBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivitySearchBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityServiceRequestBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivitySettingsBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityShowModuleViewsBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivitySpashBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivitySummaryBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivitySurveyListBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityUpdateProfileBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.AddAdditionalCostBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.AddWoItemSummaryBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.AnnouncementActivitySummaryBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.AnnouncementFragmentSummaryBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ApplySortFilterActivityBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.AssetActivitySummaryBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.AssetMaintenanceFragmentBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.AssetOverviewFragmentBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.BookingActivitySummaryBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.BookingSummaryFragmentBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.BottomListViewLayoutBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ChangePasswordLayoutBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.CreateFormFragmentBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.CustomSummaryLayoutBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.DealsActivitySummaryBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.DealsSummaryBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.FacilityActivitySummaryBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.FacilityOverviewFragmentBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.FacilitySlotsFragmentBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.FailureReportFragmentBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.FloorplanFilterDialogBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.FragmentApprovalTabBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.FragmentAttachmentsBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.FragmentBaseApprovalListBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.FragmentBuildingFloorListBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.FragmentFloorPlanBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.FragmentItemListBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.FragmentItemListDeprecatedBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.FragmentItemListHolderBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.FragmentMoreBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.FragmentMultiAssetListBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.FragmentPlannedListBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.FragmentQfmSummaryOverviewBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.FragmentQuoteListBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.FragmentQuoteNoteInfoBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.FragmentQuoteSummaryOverviewBckupBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.FragmentQuoteSummaryOverviewBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.FragmentReserveItemsBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.FragmentSafetyPlanLookupBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.FragmentSearchResultListBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.FragmentWoActualsBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.FragmentWoPlansBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.InspectionNotesInfoFragmentBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.InspectionSummaryBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.InspectionTemplateSummaryBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.InspectionTpSummaryFragmentBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.LayoutAttributesFragmentBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.LayoutChangePasswordBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.LayoutClassificationFragmentBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.LayoutClassificationLookupViewBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.LayoutCommentsPrivacyBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.LayoutCustomBottomlistBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.LayoutCustomBottomsheetBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.LayoutFilterPickerBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.LayoutInventoryDescBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.LayoutOperatorPickerBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.LayoutPrecautionFragmentBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.LayoutProfileUpdateSheetBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.LayoutPropertiesBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.LayoutRelatedRecordBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.LayoutSafetyPlanFragBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.LayoutSortPickerBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.LayoutTaskAlertBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.LayoutWoOverviewFragmentBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ListActualsItemBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ListActualsServiceBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ListActualsToolBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ListPlannedItemBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ListPlannedLabourBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ListPlannedServiceBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ListPlannedToolsBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ListReserveItemBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ModuleSyncActivityLayoutBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ModuleSyncFragmentLayoutBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.NeighbourActivitySummaryBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.NeighbourSummaryLayoutBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.NewsActivitySummaryBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.NoneTaskItemLayoutBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.NotificationLayoutBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.NumberTaskItemLayoutBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.OcrMessageFragmentBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.OfflineLogFragmentLayoutBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.OfflineSummaryFragmentLayoutBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.OfflineSummaryLayoutBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.OfflineSummaryTaskFragmentLayoutBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.OrgSwitchDialogBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.RelatedTabFragBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.ServiceRequestSummaryFragmentBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.SitesBottomSheetDialogBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.SummaryActivitytabFragmentBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.SummaryCostFragmentBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.SummaryCostListFragmentBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.SummaryOverviewFragmentBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.SummaryTaskFragmentBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.TaskSectionLayoutBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.TaskStatusLayoutBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.TaskWidgetLayoutBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.TextTaskItemLayoutBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.WorkRequestActivitySummaryBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.WorkRequestAddTaskBindingImpl;
import com.cyvalix.mobile.cyvalixPortal.databinding.WorkorderActivitySummaryBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields: every instance reads the same static tables, so all instances behave
 * alike. Adding a layout means changing four places in step. First a new number constant, then a
 * put into INTERNAL_LAYOUT_ID_LOOKUP, then a case in the helper chosen by (number - 1) / 50, and
 * last a tag entry in InnerLayoutIdLookup. If any one is missing, lookups for that layout return
 * null or throw.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal numbers start at 1 rather than 0 because SparseIntArray.get returns 0 for a missing
   * key, and getDataBinder reads 0 as "layout not listed here". A layout numbered 0 could never be
   * told apart from an unknown one.
   */
  private static final int LAYOUT_ACTIVITYADDFAILUREREPORT = 1;

  /**
   * Numbers run without gaps, in alphabetical order of layout name. getDataBinder picks the helper
   * from (number - 1) / 50 using integer division, so the number, not the name, decides which
   * switch must hold the case. Here (2 - 1) / 50 = 0 gives the first helper.
   */
  private static final int LAYOUT_ACTIVITYADDTIMER = 2;

  private static final int LAYOUT_ACTIVITYADDWORKORDERINVENTORY = 3;

  /**
   * Worked routing: (4 - 1) / 50 = 3 / 50 = 0, so activity_approval_module_list is built in
   * internalGetViewDataBinding0 like every number up to 50.
   */
  private static final int LAYOUT_ACTIVITYAPPROVALMODULELIST = 4;

  private static final int LAYOUT_ACTIVITYAPPROVALSUMMARY = 5;

  private static final int LAYOUT_ACTIVITYATTRIBUTES = 6;

  private static final int LAYOUT_ACTIVITYCLASSIFICATIONLOOKUP = 7;

  private static final int LAYOUT_ACTIVITYCONNECTEDAPPSWEBVIEW = 8;

  private static final int LAYOUT_ACTIVITYCREATEFORM = 9;

  private static final int LAYOUT_ACTIVITYDELIVERYSCAN = 10;

  private static final int LAYOUT_ACTIVITYDRILLDOWN = 11;

  private static final int LAYOUT_ACTIVITYEDITFORM = 12;

  private static final int LAYOUT_ACTIVITYEMAILREPLY = 13;

  private static final int LAYOUT_ACTIVITYERROR403 = 14;

  private static final int LAYOUT_ACTIVITYFRAMELAYOUTONLY = 15;

  /**
   * activity_main gets 16. getDataBinder computes (16 - 1) / 50 = 0 and calls
   * internalGetViewDataBinding0, whose case for 16 checks the tag "layout/activity_main_0".
   */
  private static final int LAYOUT_ACTIVITYMAIN = 16;

  private static final int LAYOUT_ACTIVITYMORE = 17;

  private static final int LAYOUT_ACTIVITYMULTIASSETLIST = 18;

  private static final int LAYOUT_ACTIVITYNEWPROFILE = 19;

  private static final int LAYOUT_ACTIVITYNOTIFICATIONSETTINGS = 20;

  private static final int LAYOUT_ACTIVITYPROPERTIESFORM = 21;

  private static final int LAYOUT_ACTIVITYQUOTELIST = 22;

  private static final int LAYOUT_ACTIVITYQUOTESUMMARY = 23;

  private static final int LAYOUT_ACTIVITYRESERVATIONSUMMARY = 24;

  private static final int LAYOUT_ACTIVITYRESERVEITEMS = 25;

  private static final int LAYOUT_ACTIVITYSEARCH = 26;

  private static final int LAYOUT_ACTIVITYSERVICEREQUEST = 27;

  private static final int LAYOUT_ACTIVITYSETTINGS = 28;

  private static final int LAYOUT_ACTIVITYSHOWMODULEVIEWS = 29;

  /**
   * The constant keeps the layout's own spelling, spash. The tag string and the lookup key use
   * that same spelling, so renaming the layout means changing all of them together.
   */
  private static final int LAYOUT_ACTIVITYSPASH = 30;

  private static final int LAYOUT_ACTIVITYSUMMARY = 31;

  private static final int LAYOUT_ACTIVITYSURVEYLIST = 32;

  private static final int LAYOUT_ACTIVITYUPDATEPROFILE = 33;

  /**
   * Each constant name is LAYOUT_ plus the layout name in upper case with underscores removed, so
   * add_additional_cost becomes LAYOUT_ADDADDITIONALCOST. Two layout names that differ only in
   * underscore placement would produce the same constant name and could not both be declared.
   */
  private static final int LAYOUT_ADDADDITIONALCOST = 34;

  private static final int LAYOUT_ADDWOITEMSUMMARY = 35;

  private static final int LAYOUT_ANNOUNCEMENTACTIVITYSUMMARY = 36;

  private static final int LAYOUT_ANNOUNCEMENTFRAGMENTSUMMARY = 37;

  private static final int LAYOUT_APPLYSORTFILTERACTIVITY = 38;

  private static final int LAYOUT_ASSETACTIVITYSUMMARY = 39;

  private static final int LAYOUT_ASSETMAINTENANCEFRAGMENT = 40;

  private static final int LAYOUT_ASSETOVERVIEWFRAGMENT = 41;

  private static final int LAYOUT_BOOKINGACTIVITYSUMMARY = 42;

  private static final int LAYOUT_BOOKINGSUMMARYFRAGMENT = 43;

  private static final int LAYOUT_BOTTOMLISTVIEWLAYOUT = 44;

  private static final int LAYOUT_CHANGEPASSWORDLAYOUT = 45;

  private static final int LAYOUT_CREATEFORMFRAGMENT = 46;

  private static final int LAYOUT_CUSTOMSUMMARYLAYOUT = 47;

  private static final int LAYOUT_DEALSACTIVITYSUMMARY = 48;

  /**
   * 49 is the second-highest number in the first group, since (49 - 1) / 50 = 0.
   */
  private static final int LAYOUT_DEALSSUMMARY = 49;

  /**
   * 50 is the last number in the first group: (50 - 1) / 50 = 49 / 50 = 0 after truncation. Its
   * case therefore sits at the end of internalGetViewDataBinding0.
   */
  private static final int LAYOUT_FACILITYACTIVITYSUMMARY = 50;

  /**
   * 51 opens the second group: (51 - 1) / 50 = 1. If a constant were inserted anywhere above, this
   * and every later number would shift up by one. A number that crosses a multiple of fifty must
   * then have its case moved to the next helper, or getDataBinder would return null for that
   * layout.
   */
  private static final int LAYOUT_FACILITYOVERVIEWFRAGMENT = 51;

  private static final int LAYOUT_FACILITYSLOTSFRAGMENT = 52;

  private static final int LAYOUT_FAILUREREPORTFRAGMENT = 53;

  private static final int LAYOUT_FLOORPLANFILTERDIALOG = 54;

  private static final int LAYOUT_FRAGMENTAPPROVALTAB = 55;

  private static final int LAYOUT_FRAGMENTATTACHMENTS = 56;

  private static final int LAYOUT_FRAGMENTBASEAPPROVALLIST = 57;

  private static final int LAYOUT_FRAGMENTBUILDINGFLOORLIST = 58;

  private static final int LAYOUT_FRAGMENTFLOORPLAN = 59;

  /**
   * fragment_item_list, fragment_item_list_deprecated and fragment_item_list_holder share a prefix
   * but get separate numbers 60, 61 and 62. Each has its own case and tag string.
   */
  private static final int LAYOUT_FRAGMENTITEMLIST = 60;

  private static final int LAYOUT_FRAGMENTITEMLISTDEPRECATED = 61;

  private static final int LAYOUT_FRAGMENTITEMLISTHOLDER = 62;

  private static final int LAYOUT_FRAGMENTMORE = 63;

  private static final int LAYOUT_FRAGMENTMULTIASSETLIST = 64;

  private static final int LAYOUT_FRAGMENTPLANNEDLIST = 65;

  private static final int LAYOUT_FRAGMENTQFMSUMMARYOVERVIEW = 66;

  private static final int LAYOUT_FRAGMENTQUOTELIST = 67;

  private static final int LAYOUT_FRAGMENTQUOTENOTEINFO = 68;

  /**
   * fragment_quote_summary_overview and its _bckup variant are distinct layouts with numbers 69
   * and 70. Both fall in group (69 - 1) / 50 = 1 and (70 - 1) / 50 = 1.
   */
  private static final int LAYOUT_FRAGMENTQUOTESUMMARYOVERVIEW = 69;

  private static final int LAYOUT_FRAGMENTQUOTESUMMARYOVERVIEWBCKUP = 70;

  private static final int LAYOUT_FRAGMENTRESERVEITEMS = 71;

  private static final int LAYOUT_FRAGMENTSAFETYPLANLOOKUP = 72;

  private static final int LAYOUT_FRAGMENTSEARCHRESULTLIST = 73;

  private static final int LAYOUT_FRAGMENTWOACTUALS = 74;

  private static final int LAYOUT_FRAGMENTWOPLANS = 75;

  private static final int LAYOUT_INSPECTIONNOTESINFOFRAGMENT = 76;

  private static final int LAYOUT_INSPECTIONSUMMARY = 77;

  private static final int LAYOUT_INSPECTIONTEMPLATESUMMARY = 78;

  private static final int LAYOUT_INSPECTIONTPSUMMARYFRAGMENT = 79;

  /**
   * Layout names that already begin with layout_ yield a doubled prefix, LAYOUT_LAYOUT..., because
   * the rule simply prepends LAYOUT_ to the collapsed name.
   */
  private static final int LAYOUT_LAYOUTATTRIBUTESFRAGMENT = 80;

  private static final int LAYOUT_LAYOUTCHANGEPASSWORD = 81;

  private static final int LAYOUT_LAYOUTCLASSIFICATIONFRAGMENT = 82;

  private static final int LAYOUT_LAYOUTCLASSIFICATIONLOOKUPVIEW = 83;

  private static final int LAYOUT_LAYOUTCOMMENTSPRIVACY = 84;

  private static final int LAYOUT_LAYOUTCUSTOMBOTTOMLIST = 85;

  private static final int LAYOUT_LAYOUTCUSTOMBOTTOMSHEET = 86;

  private static final int LAYOUT_LAYOUTFILTERPICKER = 87;

  private static final int LAYOUT_LAYOUTINVENTORYDESC = 88;

  private static final int LAYOUT_LAYOUTOPERATORPICKER = 89;

  private static final int LAYOUT_LAYOUTPRECAUTIONFRAGMENT = 90;

  private static final int LAYOUT_LAYOUTPROFILEUPDATESHEET = 91;

  private static final int LAYOUT_LAYOUTPROPERTIES = 92;

  private static final int LAYOUT_LAYOUTRELATEDRECORD = 93;

  private static final int LAYOUT_LAYOUTSAFETYPLANFRAG = 94;

  private static final int LAYOUT_LAYOUTSORTPICKER = 95;

  private static final int LAYOUT_LAYOUTTASKALERT = 96;

  private static final int LAYOUT_LAYOUTWOOVERVIEWFRAGMENT = 97;

  private static final int LAYOUT_LISTACTUALSITEM = 98;

  private static final int LAYOUT_LISTACTUALSSERVICE = 99;

  /**
   * 100 is the last number of the second group: (100 - 1) / 50 = 99 / 50 = 1.
   * internalGetViewDataBinding1 therefore ends with this case.
   */
  private static final int LAYOUT_LISTACTUALSTOOL = 100;

  /**
   * 101 opens the third group: (101 - 1) / 50 = 2, handled by internalGetViewDataBinding2.
   */
  private static final int LAYOUT_LISTPLANNEDITEM = 101;

  private static final int LAYOUT_LISTPLANNEDLABOUR = 102;

  private static final int LAYOUT_LISTPLANNEDSERVICE = 103;

  private static final int LAYOUT_LISTPLANNEDTOOLS = 104;

  private static final int LAYOUT_LISTRESERVEITEM = 105;

  private static final int LAYOUT_MODULESYNCACTIVITYLAYOUT = 106;

  private static final int LAYOUT_MODULESYNCFRAGMENTLAYOUT = 107;

  private static final int LAYOUT_NEIGHBOURACTIVITYSUMMARY = 108;

  private static final int LAYOUT_NEIGHBOURSUMMARYLAYOUT = 109;

  private static final int LAYOUT_NEWSACTIVITYSUMMARY = 110;

  private static final int LAYOUT_NONETASKITEMLAYOUT = 111;

  private static final int LAYOUT_NOTIFICATIONLAYOUT = 112;

  private static final int LAYOUT_NUMBERTASKITEMLAYOUT = 113;

  private static final int LAYOUT_OCRMESSAGEFRAGMENT = 114;

  private static final int LAYOUT_OFFLINELOGFRAGMENTLAYOUT = 115;

  private static final int LAYOUT_OFFLINESUMMARYFRAGMENTLAYOUT = 116;

  private static final int LAYOUT_OFFLINESUMMARYLAYOUT = 117;

  private static final int LAYOUT_OFFLINESUMMARYTASKFRAGMENTLAYOUT = 118;

  private static final int LAYOUT_ORGSWITCHDIALOG = 119;

  private static final int LAYOUT_RELATEDTABFRAG = 120;

  private static final int LAYOUT_SERVICEREQUESTSUMMARYFRAGMENT = 121;

  private static final int LAYOUT_SITESBOTTOMSHEETDIALOG = 122;

  private static final int LAYOUT_SUMMARYACTIVITYTABFRAGMENT = 123;

  private static final int LAYOUT_SUMMARYCOSTFRAGMENT = 124;

  private static final int LAYOUT_SUMMARYCOSTLISTFRAGMENT = 125;

  private static final int LAYOUT_SUMMARYOVERVIEWFRAGMENT = 126;

  private static final int LAYOUT_SUMMARYTASKFRAGMENT = 127;

  private static final int LAYOUT_TASKSECTIONLAYOUT = 128;

  private static final int LAYOUT_TASKSTATUSLAYOUT = 129;

  private static final int LAYOUT_TASKWIDGETLAYOUT = 130;

  private static final int LAYOUT_TEXTTASKITEMLAYOUT = 131;

  private static final int LAYOUT_WORKREQUESTACTIVITYSUMMARY = 132;

  private static final int LAYOUT_WORKREQUESTADDTASK = 133;

  /**
   * 134 is the highest number and gives (134 - 1) / 50 = 133 / 50 = 2. getDataBinder's switch only
   * has groups 0 to 2, so numbers up to 150 fit. A number such as 151 would give 150 / 50 = 3,
   * match no group and make getDataBinder return null for that layout.
   */
  private static final int LAYOUT_WORKORDERACTIVITYSUMMARY = 134;

  /**
   * Keys are R.layout values and values are internal numbers 1 to 134. The initial capacity of 134
   * equals the number of puts below, so filling the table needs no growth of its backing arrays.
   * SparseIntArray keeps keys sorted and finds them by binary search, so the order of the puts
   * does not affect lookups.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(134);

  static {
    // Each put pairs an R.layout value with the number of the same layout. Pairing a layout with
    // another layout's number would send it to the wrong case, whose tag test would then throw
    // IllegalArgumentException because the view's tag names a different layout. put replaces any
    // earlier value for the same key, so a layout listed twice keeps only its last number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_failure_report, LAYOUT_ACTIVITYADDFAILUREREPORT);
    // After this put, INTERNAL_LAYOUT_ID_LOOKUP.get(R.layout.activity_add_timer) returns 2.
    // getDataBinder then sends that layout to group (2 - 1) / 50 = 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_timer, LAYOUT_ACTIVITYADDTIMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_work_order_inventory, LAYOUT_ACTIVITYADDWORKORDERINVENTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_approval_module_list, LAYOUT_ACTIVITYAPPROVALMODULELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_approval_summary, LAYOUT_ACTIVITYAPPROVALSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_attributes, LAYOUT_ACTIVITYATTRIBUTES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_classification_lookup, LAYOUT_ACTIVITYCLASSIFICATIONLOOKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_connected_apps_webview, LAYOUT_ACTIVITYCONNECTEDAPPSWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_form, LAYOUT_ACTIVITYCREATEFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_delivery_scan, LAYOUT_ACTIVITYDELIVERYSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_drill_down, LAYOUT_ACTIVITYDRILLDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_form, LAYOUT_ACTIVITYEDITFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_email_reply, LAYOUT_ACTIVITYEMAILREPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_error403, LAYOUT_ACTIVITYERROR403);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_frame_layout_only, LAYOUT_ACTIVITYFRAMELAYOUTONLY);
    // Lookup for R.layout.activity_main yields 16, which routes to the first helper.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_more, LAYOUT_ACTIVITYMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_multi_asset_list, LAYOUT_ACTIVITYMULTIASSETLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_profile, LAYOUT_ACTIVITYNEWPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification_settings, LAYOUT_ACTIVITYNOTIFICATIONSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_properties_form, LAYOUT_ACTIVITYPROPERTIESFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_quote_list, LAYOUT_ACTIVITYQUOTELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_quote_summary, LAYOUT_ACTIVITYQUOTESUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reservation_summary, LAYOUT_ACTIVITYRESERVATIONSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reserve_items, LAYOUT_ACTIVITYRESERVEITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_service_request, LAYOUT_ACTIVITYSERVICEREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_show_module_views, LAYOUT_ACTIVITYSHOWMODULEVIEWS);
    // The key uses the layout's existing spelling, spash, matching the constant and the tag
    // checked in its case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_spash, LAYOUT_ACTIVITYSPASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_summary, LAYOUT_ACTIVITYSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_survey_list, LAYOUT_ACTIVITYSURVEYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_update_profile, LAYOUT_ACTIVITYUPDATEPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_additional_cost, LAYOUT_ADDADDITIONALCOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_wo_item_summary, LAYOUT_ADDWOITEMSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.announcement_activity_summary, LAYOUT_ANNOUNCEMENTACTIVITYSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.announcement_fragment_summary, LAYOUT_ANNOUNCEMENTFRAGMENTSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.apply_sort_filter_activity, LAYOUT_APPLYSORTFILTERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.asset_activity_summary, LAYOUT_ASSETACTIVITYSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.asset_maintenance_fragment, LAYOUT_ASSETMAINTENANCEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.asset_overview_fragment, LAYOUT_ASSETOVERVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booking_activity_summary, LAYOUT_BOOKINGACTIVITYSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booking_summary_fragment, LAYOUT_BOOKINGSUMMARYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_list_view_layout, LAYOUT_BOTTOMLISTVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.change_password_layout, LAYOUT_CHANGEPASSWORDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_form_fragment, LAYOUT_CREATEFORMFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_summary_layout, LAYOUT_CUSTOMSUMMARYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.deals_activity_summary, LAYOUT_DEALSACTIVITYSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.deals_summary, LAYOUT_DEALSSUMMARY);
    // facility_activity_summary maps to 50, the last number handled by
    // internalGetViewDataBinding0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.facility_activity_summary, LAYOUT_FACILITYACTIVITYSUMMARY);
    // facility_overview_fragment maps to 51, so it crosses into internalGetViewDataBinding1 even
    // though it is adjacent in the alphabetical list.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.facility_overview_fragment, LAYOUT_FACILITYOVERVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.facility_slots_fragment, LAYOUT_FACILITYSLOTSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.failure_report_fragment, LAYOUT_FAILUREREPORTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.floorplan_filter_dialog, LAYOUT_FLOORPLANFILTERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_approval_tab, LAYOUT_FRAGMENTAPPROVALTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_attachments, LAYOUT_FRAGMENTATTACHMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_base_approval_list, LAYOUT_FRAGMENTBASEAPPROVALLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_building_floor_list, LAYOUT_FRAGMENTBUILDINGFLOORLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_floor_plan, LAYOUT_FRAGMENTFLOORPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_item_list, LAYOUT_FRAGMENTITEMLIST);
    // This layout is registered like any other, so getDataBinder still builds
    // FragmentItemListDeprecatedBindingImpl for it when the tag matches.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_item_list_deprecated, LAYOUT_FRAGMENTITEMLISTDEPRECATED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_item_list_holder, LAYOUT_FRAGMENTITEMLISTHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_more, LAYOUT_FRAGMENTMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_multi_asset_list, LAYOUT_FRAGMENTMULTIASSETLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_planned_list, LAYOUT_FRAGMENTPLANNEDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_qfm_summary_overview, LAYOUT_FRAGMENTQFMSUMMARYOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_quote_list, LAYOUT_FRAGMENTQUOTELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_quote_note_info, LAYOUT_FRAGMENTQUOTENOTEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_quote_summary_overview, LAYOUT_FRAGMENTQUOTESUMMARYOVERVIEW);
    // Registered under its own R.layout value and number 70, separate from
    // fragment_quote_summary_overview at 69.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_quote_summary_overview_bckup, LAYOUT_FRAGMENTQUOTESUMMARYOVERVIEWBCKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reserve_items, LAYOUT_FRAGMENTRESERVEITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_safety_plan_lookup, LAYOUT_FRAGMENTSAFETYPLANLOOKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_result_list, LAYOUT_FRAGMENTSEARCHRESULTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wo_actuals, LAYOUT_FRAGMENTWOACTUALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wo_plans, LAYOUT_FRAGMENTWOPLANS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inspection_notes_info_fragment, LAYOUT_INSPECTIONNOTESINFOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inspection_summary, LAYOUT_INSPECTIONSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inspection_template_summary, LAYOUT_INSPECTIONTEMPLATESUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inspection_tp_summary_fragment, LAYOUT_INSPECTIONTPSUMMARYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_attributes_fragment, LAYOUT_LAYOUTATTRIBUTESFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_change_password, LAYOUT_LAYOUTCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_classification_fragment, LAYOUT_LAYOUTCLASSIFICATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_classification_lookup_view, LAYOUT_LAYOUTCLASSIFICATIONLOOKUPVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_comments_privacy, LAYOUT_LAYOUTCOMMENTSPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_custom_bottomlist, LAYOUT_LAYOUTCUSTOMBOTTOMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_custom_bottomsheet, LAYOUT_LAYOUTCUSTOMBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_filter_picker, LAYOUT_LAYOUTFILTERPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_inventory_desc, LAYOUT_LAYOUTINVENTORYDESC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_operator_picker, LAYOUT_LAYOUTOPERATORPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_precaution_fragment, LAYOUT_LAYOUTPRECAUTIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_profile_update_sheet, LAYOUT_LAYOUTPROFILEUPDATESHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_properties, LAYOUT_LAYOUTPROPERTIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_related_record, LAYOUT_LAYOUTRELATEDRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_safety_plan_frag, LAYOUT_LAYOUTSAFETYPLANFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_sort_picker, LAYOUT_LAYOUTSORTPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_task_alert, LAYOUT_LAYOUTTASKALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_wo_overview_fragment, LAYOUT_LAYOUTWOOVERVIEWFRAGMENT);
    // list_actuals_item maps to 98, giving (98 - 1) / 50 = 1 and the second helper.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_actuals_item, LAYOUT_LISTACTUALSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_actuals_service, LAYOUT_LISTACTUALSSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_actuals_tool, LAYOUT_LISTACTUALSTOOL);
    // list_planned_item maps to 101, the first entry routed to internalGetViewDataBinding2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_planned_item, LAYOUT_LISTPLANNEDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_planned_labour, LAYOUT_LISTPLANNEDLABOUR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_planned_service, LAYOUT_LISTPLANNEDSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_planned_tools, LAYOUT_LISTPLANNEDTOOLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_reserve_item, LAYOUT_LISTRESERVEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_sync_activity_layout, LAYOUT_MODULESYNCACTIVITYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_sync_fragment_layout, LAYOUT_MODULESYNCFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.neighbour_activity_summary, LAYOUT_NEIGHBOURACTIVITYSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.neighbour_summary_layout, LAYOUT_NEIGHBOURSUMMARYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_activity_summary, LAYOUT_NEWSACTIVITYSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.none_task_item_layout, LAYOUT_NONETASKITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_layout, LAYOUT_NOTIFICATIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.number_task_item_layout, LAYOUT_NUMBERTASKITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ocr_message_fragment, LAYOUT_OCRMESSAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.offline_log_fragment_layout, LAYOUT_OFFLINELOGFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.offline_summary_fragment_layout, LAYOUT_OFFLINESUMMARYFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.offline_summary_layout, LAYOUT_OFFLINESUMMARYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.offline_summary_task_fragment_layout, LAYOUT_OFFLINESUMMARYTASKFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.org_switch_dialog, LAYOUT_ORGSWITCHDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.related_tab_frag, LAYOUT_RELATEDTABFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.service_request_summary_fragment, LAYOUT_SERVICEREQUESTSUMMARYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sites_bottom_sheet_dialog, LAYOUT_SITESBOTTOMSHEETDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.summary_activitytab_fragment, LAYOUT_SUMMARYACTIVITYTABFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.summary_cost_fragment, LAYOUT_SUMMARYCOSTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.summary_cost_list_fragment, LAYOUT_SUMMARYCOSTLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.summary_overview_fragment, LAYOUT_SUMMARYOVERVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.summary_task_fragment, LAYOUT_SUMMARYTASKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_section_layout, LAYOUT_TASKSECTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_status_layout, LAYOUT_TASKSTATUSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_widget_layout, LAYOUT_TASKWIDGETLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_task_item_layout, LAYOUT_TEXTTASKITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.work_request_activity_summary, LAYOUT_WORKREQUESTACTIVITYSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.work_request_add_task, LAYOUT_WORKREQUESTADDTASK);
    // The last of 134 puts, matching the capacity passed to the SparseIntArray constructor and the
    // highest constant, 134.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.workorder_activity_summary, LAYOUT_WORKORDERACTIVITYSUMMARY);
  }

  /**
   * Handles internal numbers 1 to 50. Each case accepts the view only when its tag equals
   * "layout/" plus the layout name plus "_0", and then builds that layout's binding from component
   * and view. Any other tag throws IllegalArgumentException naming the layout and the tag
   * received. An internalId with no case here falls through to return null. getDataBinder has
   * already rejected a null tag.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
                        int internalId, Object tag) {
    // Case labels are the number constants, so each case matches exactly one layout. Reordering
    // cases does not change behaviour because every case either returns or throws.
    switch(internalId) {
      case  LAYOUT_ACTIVITYADDFAILUREREPORT: {
        // The literal comes first, so equals is called on the String. A tag of any other type,
        // such as an Integer, makes equals return false and leads to the throw below rather than a
        // ClassCastException.
        if ("layout/activity_add_failure_report_0".equals(tag)) {
          // A new binding object is built on each successful call, and nothing is cached here. Two
          // calls for the same view produce two distinct objects.
          return new ActivityAddFailureReportBindingImpl(component, view);
        }
        // Example: a root view of activity_add_failure_report tagged "layout/activity_add_timer_0"
        // ends here. The exception message then ends with "Received: layout/activity_add_timer_0",
        // because string concatenation uses the tag's toString.
        throw new IllegalArgumentException("The tag for activity_add_failure_report is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDTIMER: {
        if ("layout/activity_add_timer_0".equals(tag)) {
          // Trace: getDataBinder(component, view, R.layout.activity_add_timer) looks up 2,
          // computes (2 - 1) / 50 = 0, calls this helper with internalId 2 and reaches this line
          // only if the tag is exactly "layout/activity_add_timer_0".
          return new ActivityAddTimerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_timer is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDWORKORDERINVENTORY: {
        if ("layout/activity_add_work_order_inventory_0".equals(tag)) {
          return new ActivityAddWorkOrderInventoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_work_order_inventory is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAPPROVALMODULELIST: {
        if ("layout/activity_approval_module_list_0".equals(tag)) {
          return new ActivityApprovalModuleListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_approval_module_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAPPROVALSUMMARY: {
        if ("layout/activity_approval_summary_0".equals(tag)) {
          // The binding is built around the view passed in, which must be the root inflated from
          // activity_approval_summary. The tag comparison is the only check this class makes that
          // the view matches the layout.
          return new ActivityApprovalSummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_approval_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYATTRIBUTES: {
        if ("layout/activity_attributes_0".equals(tag)) {
          return new ActivityAttributesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_attributes is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCLASSIFICATIONLOOKUP: {
        if ("layout/activity_classification_lookup_0".equals(tag)) {
          return new ActivityClassificationLookupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_classification_lookup is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONNECTEDAPPSWEBVIEW: {
        if ("layout/activity_connected_apps_webview_0".equals(tag)) {
          return new ActivityConnectedAppsWebviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_connected_apps_webview is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCREATEFORM: {
        if ("layout/activity_create_form_0".equals(tag)) {
          return new ActivityCreateFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_form is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDELIVERYSCAN: {
        if ("layout/activity_delivery_scan_0".equals(tag)) {
          return new ActivityDeliveryScanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_delivery_scan is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDRILLDOWN: {
        if ("layout/activity_drill_down_0".equals(tag)) {
          return new ActivityDrillDownBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_drill_down is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEDITFORM: {
        if ("layout/activity_edit_form_0".equals(tag)) {
          return new ActivityEditFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_form is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEMAILREPLY: {
        if ("layout/activity_email_reply_0".equals(tag)) {
          return new ActivityEmailReplyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_email_reply is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYERROR403: {
        if ("layout/activity_error403_0".equals(tag)) {
          // The tag string embeds the full layout name activity_error403 followed by _0. The
          // digits belong to the name, and only the whole string is compared.
          return new ActivityError403BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_error403 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFRAMELAYOUTONLY: {
        if ("layout/activity_frame_layout_only_0".equals(tag)) {
          return new ActivityFrameLayoutOnlyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_frame_layout_only is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          // Reached for layout number 16 with tag "layout/activity_main_0". Any other tag on that
          // view, including one for a different variant suffix, throws instead.
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMORE: {
        if ("layout/activity_more_0".equals(tag)) {
          return new ActivityMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_more is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMULTIASSETLIST: {
        if ("layout/activity_multi_asset_list_0".equals(tag)) {
          return new ActivityMultiAssetListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_multi_asset_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNEWPROFILE: {
        if ("layout/activity_new_profile_0".equals(tag)) {
          // The tag must match character for character. Trailing spaces or a different case such
          // as "Layout/activity_new_profile_0" fail equals and throw.
          return new ActivityNewProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTIFICATIONSETTINGS: {
        if ("layout/activity_notification_settings_0".equals(tag)) {
          return new ActivityNotificationSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notification_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPROPERTIESFORM: {
        if ("layout/activity_properties_form_0".equals(tag)) {
          return new ActivityPropertiesFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_properties_form is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYQUOTELIST: {
        if ("layout/activity_quote_list_0".equals(tag)) {
          return new ActivityQuoteListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_quote_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYQUOTESUMMARY: {
        if ("layout/activity_quote_summary_0".equals(tag)) {
          return new ActivityQuoteSummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_quote_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRESERVATIONSUMMARY: {
        if ("layout/activity_reservation_summary_0".equals(tag)) {
          return new ActivityReservationSummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_reservation_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRESERVEITEMS: {
        if ("layout/activity_reserve_items_0".equals(tag)) {
          return new ActivityReserveItemsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_reserve_items is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSEARCH: {
        if ("layout/activity_search_0".equals(tag)) {
          return new ActivitySearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSERVICEREQUEST: {
        if ("layout/activity_service_request_0".equals(tag)) {
          return new ActivityServiceRequestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_service_request is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGS: {
        if ("layout/activity_settings_0".equals(tag)) {
          return new ActivitySettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSHOWMODULEVIEWS: {
        if ("layout/activity_show_module_views_0".equals(tag)) {
          return new ActivityShowModuleViewsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_show_module_views is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPASH: {
        if ("layout/activity_spash_0".equals(tag)) {
          // The class name and tag both keep the layout's spelling, spash. Correcting the spelling
          // in only one of the layout name, this string or InnerLayoutIdLookup would make the tag
          // check fail.
          return new ActivitySpashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_spash is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSUMMARY: {
        if ("layout/activity_summary_0".equals(tag)) {
          return new ActivitySummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSURVEYLIST: {
        if ("layout/activity_survey_list_0".equals(tag)) {
          return new ActivitySurveyListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_survey_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUPDATEPROFILE: {
        if ("layout/activity_update_profile_0".equals(tag)) {
          return new ActivityUpdateProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_update_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDADDITIONALCOST: {
        if ("layout/add_additional_cost_0".equals(tag)) {
          // add_additional_cost does not start with activity_, but routing uses only its number,
          // 34, so it belongs in this first helper all the same.
          return new AddAdditionalCostBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_additional_cost is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDWOITEMSUMMARY: {
        if ("layout/add_wo_item_summary_0".equals(tag)) {
          return new AddWoItemSummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_wo_item_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_ANNOUNCEMENTACTIVITYSUMMARY: {
        if ("layout/announcement_activity_summary_0".equals(tag)) {
          return new AnnouncementActivitySummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for announcement_activity_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_ANNOUNCEMENTFRAGMENTSUMMARY: {
        if ("layout/announcement_fragment_summary_0".equals(tag)) {
          return new AnnouncementFragmentSummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for announcement_fragment_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_APPLYSORTFILTERACTIVITY: {
        if ("layout/apply_sort_filter_activity_0".equals(tag)) {
          return new ApplySortFilterActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for apply_sort_filter_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_ASSETACTIVITYSUMMARY: {
        if ("layout/asset_activity_summary_0".equals(tag)) {
          return new AssetActivitySummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for asset_activity_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_ASSETMAINTENANCEFRAGMENT: {
        if ("layout/asset_maintenance_fragment_0".equals(tag)) {
          // Tag "layout/asset_maintenance_fragment_0" is accepted only for number 40. The same
          // string arriving with another number goes to that number's case and fails there.
          return new AssetMaintenanceFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for asset_maintenance_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ASSETOVERVIEWFRAGMENT: {
        if ("layout/asset_overview_fragment_0".equals(tag)) {
          return new AssetOverviewFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for asset_overview_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_BOOKINGACTIVITYSUMMARY: {
        if ("layout/booking_activity_summary_0".equals(tag)) {
          return new BookingActivitySummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for booking_activity_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_BOOKINGSUMMARYFRAGMENT: {
        if ("layout/booking_summary_fragment_0".equals(tag)) {
          return new BookingSummaryFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for booking_summary_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMLISTVIEWLAYOUT: {
        if ("layout/bottom_list_view_layout_0".equals(tag)) {
          return new BottomListViewLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_list_view_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CHANGEPASSWORDLAYOUT: {
        if ("layout/change_password_layout_0".equals(tag)) {
          // change_password_layout, number 45, is a different layout from layout_change_password,
          // number 81. Each has its own tag string and binding class, so one cannot stand in for
          // the other.
          return new ChangePasswordLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for change_password_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CREATEFORMFRAGMENT: {
        if ("layout/create_form_fragment_0".equals(tag)) {
          return new CreateFormFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for create_form_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CUSTOMSUMMARYLAYOUT: {
        if ("layout/custom_summary_layout_0".equals(tag)) {
          return new CustomSummaryLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_summary_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DEALSACTIVITYSUMMARY: {
        if ("layout/deals_activity_summary_0".equals(tag)) {
          return new DealsActivitySummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for deals_activity_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_DEALSSUMMARY: {
        if ("layout/deals_summary_0".equals(tag)) {
          // deals_summary is number 49. A view carrying "layout/deals_activity_summary_0" is
          // rejected here, because the two layouts differ in name even though they share a prefix.
          return new DealsSummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for deals_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_FACILITYACTIVITYSUMMARY: {
        if ("layout/facility_activity_summary_0".equals(tag)) {
          // Case for number 50, the last one in this helper. Moving this layout to a number above
          // 50 would require moving this case to internalGetViewDataBinding1.
          return new FacilityActivitySummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for facility_activity_summary is invalid. Received: " + tag);
      }
    }
    // Every number from 1 to 50 has a case above, so through getDataBinder this null is reached
    // only if a number in that range is added without a case.
    return null;
  }

  /**
   * Handles internal numbers 51 to 100, chosen by getDataBinder when (number - 1) / 50 equals 1.
   * It uses the same tag test and exception as the first helper, and returns null when internalId
   * has no case here.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
                        int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_FACILITYOVERVIEWFRAGMENT: {
        if ("layout/facility_overview_fragment_0".equals(tag)) {
          // First case of this helper. getDataBinder sends number 51 here because (51 - 1) / 50 =
          // 1.
          return new FacilityOverviewFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for facility_overview_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_FACILITYSLOTSFRAGMENT: {
        if ("layout/facility_slots_fragment_0".equals(tag)) {
          return new FacilitySlotsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for facility_slots_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_FAILUREREPORTFRAGMENT: {
        if ("layout/failure_report_fragment_0".equals(tag)) {
          return new FailureReportFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for failure_report_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_FLOORPLANFILTERDIALOG: {
        if ("layout/floorplan_filter_dialog_0".equals(tag)) {
          return new FloorplanFilterDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for floorplan_filter_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAPPROVALTAB: {
        if ("layout/fragment_approval_tab_0".equals(tag)) {
          // Builds the binding for fragment_approval_tab, number 55, once the root view's tag is
          // exactly "layout/fragment_approval_tab_0".
          return new FragmentApprovalTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_approval_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTATTACHMENTS: {
        if ("layout/fragment_attachments_0".equals(tag)) {
          return new FragmentAttachmentsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_attachments is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBASEAPPROVALLIST: {
        if ("layout/fragment_base_approval_list_0".equals(tag)) {
          return new FragmentBaseApprovalListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_base_approval_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBUILDINGFLOORLIST: {
        if ("layout/fragment_building_floor_list_0".equals(tag)) {
          return new FragmentBuildingFloorListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_building_floor_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFLOORPLAN: {
        if ("layout/fragment_floor_plan_0".equals(tag)) {
          return new FragmentFloorPlanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_floor_plan is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTITEMLIST: {
        if ("layout/fragment_item_list_0".equals(tag)) {
          // Only the tag "layout/fragment_item_list_0" is accepted. Tags of the _deprecated or
          // _holder layouts fail here even though they begin the same way.
          return new FragmentItemListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_item_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTITEMLISTDEPRECATED: {
        if ("layout/fragment_item_list_deprecated_0".equals(tag)) {
          // This layout is still fully routed: number 61 reaches this case and returns a new
          // FragmentItemListDeprecatedBindingImpl when the tag matches.
          return new FragmentItemListDeprecatedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_item_list_deprecated is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTITEMLISTHOLDER: {
        if ("layout/fragment_item_list_holder_0".equals(tag)) {
          return new FragmentItemListHolderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_item_list_holder is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMORE: {
        if ("layout/fragment_more_0".equals(tag)) {
          return new FragmentMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_more is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMULTIASSETLIST: {
        if ("layout/fragment_multi_asset_list_0".equals(tag)) {
          return new FragmentMultiAssetListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_multi_asset_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPLANNEDLIST: {
        if ("layout/fragment_planned_list_0".equals(tag)) {
          return new FragmentPlannedListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_planned_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQFMSUMMARYOVERVIEW: {
        if ("layout/fragment_qfm_summary_overview_0".equals(tag)) {
          // The name segment qfm is used as it stands in the constant, the tag and the class name,
          // and all three must agree.
          return new FragmentQfmSummaryOverviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_qfm_summary_overview is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQUOTELIST: {
        if ("layout/fragment_quote_list_0".equals(tag)) {
          return new FragmentQuoteListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quote_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQUOTENOTEINFO: {
        if ("layout/fragment_quote_note_info_0".equals(tag)) {
          return new FragmentQuoteNoteInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quote_note_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQUOTESUMMARYOVERVIEW: {
        if ("layout/fragment_quote_summary_overview_0".equals(tag)) {
          return new FragmentQuoteSummaryOverviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quote_summary_overview is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQUOTESUMMARYOVERVIEWBCKUP: {
        // Checks the _bckup tag string, so a view inflated from fragment_quote_summary_overview,
        // whose tag lacks _bckup, is rejected here. The reverse also holds in the case for number
        // 69.
        if ("layout/fragment_quote_summary_overview_bckup_0".equals(tag)) {
          return new FragmentQuoteSummaryOverviewBckupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quote_summary_overview_bckup is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRESERVEITEMS: {
        if ("layout/fragment_reserve_items_0".equals(tag)) {
          return new FragmentReserveItemsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reserve_items is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSAFETYPLANLOOKUP: {
        if ("layout/fragment_safety_plan_lookup_0".equals(tag)) {
          return new FragmentSafetyPlanLookupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_safety_plan_lookup is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHRESULTLIST: {
        if ("layout/fragment_search_result_list_0".equals(tag)) {
          return new FragmentSearchResultListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_result_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWOACTUALS: {
        if ("layout/fragment_wo_actuals_0".equals(tag)) {
          // Number 74, group (74 - 1) / 50 = 1. The tag must be "layout/fragment_wo_actuals_0".
          return new FragmentWoActualsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wo_actuals is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWOPLANS: {
        if ("layout/fragment_wo_plans_0".equals(tag)) {
          return new FragmentWoPlansBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wo_plans is invalid. Received: " + tag);
      }
      case  LAYOUT_INSPECTIONNOTESINFOFRAGMENT: {
        if ("layout/inspection_notes_info_fragment_0".equals(tag)) {
          return new InspectionNotesInfoFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for inspection_notes_info_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_INSPECTIONSUMMARY: {
        if ("layout/inspection_summary_0".equals(tag)) {
          return new InspectionSummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for inspection_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_INSPECTIONTEMPLATESUMMARY: {
        if ("layout/inspection_template_summary_0".equals(tag)) {
          return new InspectionTemplateSummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for inspection_template_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_INSPECTIONTPSUMMARYFRAGMENT: {
        if ("layout/inspection_tp_summary_fragment_0".equals(tag)) {
          // inspection_tp_summary_fragment, number 79, is distinct from
          // inspection_template_summary, number 78. The tag strings differ, so each view goes to
          // its own binding.
          return new InspectionTpSummaryFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for inspection_tp_summary_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTATTRIBUTESFRAGMENT: {
        if ("layout/layout_attributes_fragment_0".equals(tag)) {
          // Number 80 with the doubled layout_ prefix in the constant. The tag itself carries the
          // layout name once: "layout/layout_attributes_fragment_0".
          return new LayoutAttributesFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_attributes_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCHANGEPASSWORD: {
        if ("layout/layout_change_password_0".equals(tag)) {
          return new LayoutChangePasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_change_password is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCLASSIFICATIONFRAGMENT: {
        if ("layout/layout_classification_fragment_0".equals(tag)) {
          return new LayoutClassificationFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_classification_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCLASSIFICATIONLOOKUPVIEW: {
        if ("layout/layout_classification_lookup_view_0".equals(tag)) {
          return new LayoutClassificationLookupViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_classification_lookup_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCOMMENTSPRIVACY: {
        if ("layout/layout_comments_privacy_0".equals(tag)) {
          return new LayoutCommentsPrivacyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_comments_privacy is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCUSTOMBOTTOMLIST: {
        if ("layout/layout_custom_bottomlist_0".equals(tag)) {
          return new LayoutCustomBottomlistBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_custom_bottomlist is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCUSTOMBOTTOMSHEET: {
        if ("layout/layout_custom_bottomsheet_0".equals(tag)) {
          return new LayoutCustomBottomsheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_custom_bottomsheet is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTFILTERPICKER: {
        if ("layout/layout_filter_picker_0".equals(tag)) {
          // Builds the filter picker binding. Like every case here, it uses the component passed
          // into getDataBinder unchanged.
          return new LayoutFilterPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_filter_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTINVENTORYDESC: {
        if ("layout/layout_inventory_desc_0".equals(tag)) {
          return new LayoutInventoryDescBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_inventory_desc is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTOPERATORPICKER: {
        if ("layout/layout_operator_picker_0".equals(tag)) {
          return new LayoutOperatorPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_operator_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPRECAUTIONFRAGMENT: {
        if ("layout/layout_precaution_fragment_0".equals(tag)) {
          return new LayoutPrecautionFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_precaution_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPROFILEUPDATESHEET: {
        if ("layout/layout_profile_update_sheet_0".equals(tag)) {
          return new LayoutProfileUpdateSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_profile_update_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPROPERTIES: {
        if ("layout/layout_properties_0".equals(tag)) {
          return new LayoutPropertiesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_properties is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTRELATEDRECORD: {
        if ("layout/layout_related_record_0".equals(tag)) {
          return new LayoutRelatedRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_related_record is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSAFETYPLANFRAG: {
        if ("layout/layout_safety_plan_frag_0".equals(tag)) {
          return new LayoutSafetyPlanFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_safety_plan_frag is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSORTPICKER: {
        if ("layout/layout_sort_picker_0".equals(tag)) {
          return new LayoutSortPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_sort_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTTASKALERT: {
        if ("layout/layout_task_alert_0".equals(tag)) {
          return new LayoutTaskAlertBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_task_alert is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTWOOVERVIEWFRAGMENT: {
        if ("layout/layout_wo_overview_fragment_0".equals(tag)) {
          // Number 97. The tag "layout/layout_wo_overview_fragment_0" differs from the layout_...
          // tags only in its name segment, so each must be spelled out exactly.
          return new LayoutWoOverviewFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_wo_overview_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTACTUALSITEM: {
        if ("layout/list_actuals_item_0".equals(tag)) {
          return new ListActualsItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_actuals_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTACTUALSSERVICE: {
        if ("layout/list_actuals_service_0".equals(tag)) {
          return new ListActualsServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_actuals_service is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTACTUALSTOOL: {
        if ("layout/list_actuals_tool_0".equals(tag)) {
          // Number 100, the last case of this helper, since (100 - 1) / 50 = 1 and (101 - 1) / 50
          // = 2.
          return new ListActualsToolBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_actuals_tool is invalid. Received: " + tag);
      }
    }
    // Every number from 51 to 100 has a case above, so getDataBinder reaches this null only if a
    // number in that range lacks a case.
    return null;
  }

  /**
   * Handles internal numbers 101 to 134, the group where (number - 1) / 50 equals 2. It has room
   * for sixteen more numbers, up to 150, before a fourth group would be needed in getDataBinder.
   */
  private ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view,
                        int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_LISTPLANNEDITEM: {
        if ("layout/list_planned_item_0".equals(tag)) {
          // First case of the third group: number 101 gives (101 - 1) / 50 = 2.
          return new ListPlannedItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_planned_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTPLANNEDLABOUR: {
        if ("layout/list_planned_labour_0".equals(tag)) {
          return new ListPlannedLabourBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_planned_labour is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTPLANNEDSERVICE: {
        if ("layout/list_planned_service_0".equals(tag)) {
          return new ListPlannedServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_planned_service is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTPLANNEDTOOLS: {
        if ("layout/list_planned_tools_0".equals(tag)) {
          return new ListPlannedToolsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_planned_tools is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTRESERVEITEM: {
        if ("layout/list_reserve_item_0".equals(tag)) {
          return new ListReserveItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_reserve_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MODULESYNCACTIVITYLAYOUT: {
        if ("layout/module_sync_activity_layout_0".equals(tag)) {
          // module_sync_activity_layout, number 106, and module_sync_fragment_layout, number 107,
          // are separate layouts. Each tag is accepted only in its own case.
          return new ModuleSyncActivityLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for module_sync_activity_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_MODULESYNCFRAGMENTLAYOUT: {
        if ("layout/module_sync_fragment_layout_0".equals(tag)) {
          return new ModuleSyncFragmentLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for module_sync_fragment_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_NEIGHBOURACTIVITYSUMMARY: {
        if ("layout/neighbour_activity_summary_0".equals(tag)) {
          return new NeighbourActivitySummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for neighbour_activity_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_NEIGHBOURSUMMARYLAYOUT: {
        if ("layout/neighbour_summary_layout_0".equals(tag)) {
          return new NeighbourSummaryLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for neighbour_summary_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWSACTIVITYSUMMARY: {
        if ("layout/news_activity_summary_0".equals(tag)) {
          return new NewsActivitySummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for news_activity_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_NONETASKITEMLAYOUT: {
        if ("layout/none_task_item_layout_0".equals(tag)) {
          return new NoneTaskItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for none_task_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_NOTIFICATIONLAYOUT: {
        if ("layout/notification_layout_0".equals(tag)) {
          // Number 112. Any tag other than "layout/notification_layout_0", including a null-free
          // but non-String object, throws the exception below.
          return new NotificationLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for notification_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_NUMBERTASKITEMLAYOUT: {
        if ("layout/number_task_item_layout_0".equals(tag)) {
          return new NumberTaskItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for number_task_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_OCRMESSAGEFRAGMENT: {
        if ("layout/ocr_message_fragment_0".equals(tag)) {
          return new OcrMessageFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ocr_message_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_OFFLINELOGFRAGMENTLAYOUT: {
        if ("layout/offline_log_fragment_layout_0".equals(tag)) {
          return new OfflineLogFragmentLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for offline_log_fragment_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_OFFLINESUMMARYFRAGMENTLAYOUT: {
        if ("layout/offline_summary_fragment_layout_0".equals(tag)) {
          return new OfflineSummaryFragmentLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for offline_summary_fragment_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_OFFLINESUMMARYLAYOUT: {
        if ("layout/offline_summary_layout_0".equals(tag)) {
          // offline_summary_layout, number 117, sits between two longer offline_summary_* names.
          // Only an exact tag match selects it.
          return new OfflineSummaryLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for offline_summary_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_OFFLINESUMMARYTASKFRAGMENTLAYOUT: {
        if ("layout/offline_summary_task_fragment_layout_0".equals(tag)) {
          return new OfflineSummaryTaskFragmentLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for offline_summary_task_fragment_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ORGSWITCHDIALOG: {
        if ("layout/org_switch_dialog_0".equals(tag)) {
          return new OrgSwitchDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for org_switch_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_RELATEDTABFRAG: {
        if ("layout/related_tab_frag_0".equals(tag)) {
          return new RelatedTabFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for related_tab_frag is invalid. Received: " + tag);
      }
      case  LAYOUT_SERVICEREQUESTSUMMARYFRAGMENT: {
        if ("layout/service_request_summary_fragment_0".equals(tag)) {
          return new ServiceRequestSummaryFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for service_request_summary_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SITESBOTTOMSHEETDIALOG: {
        if ("layout/sites_bottom_sheet_dialog_0".equals(tag)) {
          // Builds the binding for sites_bottom_sheet_dialog, number 122, from the same component
          // and view received by getDataBinder.
          return new SitesBottomSheetDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sites_bottom_sheet_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_SUMMARYACTIVITYTABFRAGMENT: {
        if ("layout/summary_activitytab_fragment_0".equals(tag)) {
          // The tag uses activitytab as one word, matching the layout name
          // summary_activitytab_fragment. A tag written with an underscore there would not match.
          return new SummaryActivitytabFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for summary_activitytab_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SUMMARYCOSTFRAGMENT: {
        if ("layout/summary_cost_fragment_0".equals(tag)) {
          return new SummaryCostFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for summary_cost_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SUMMARYCOSTLISTFRAGMENT: {
        if ("layout/summary_cost_list_fragment_0".equals(tag)) {
          return new SummaryCostListFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for summary_cost_list_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SUMMARYOVERVIEWFRAGMENT: {
        if ("layout/summary_overview_fragment_0".equals(tag)) {
          return new SummaryOverviewFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for summary_overview_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SUMMARYTASKFRAGMENT: {
        if ("layout/summary_task_fragment_0".equals(tag)) {
          return new SummaryTaskFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for summary_task_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TASKSECTIONLAYOUT: {
        if ("layout/task_section_layout_0".equals(tag)) {
          return new TaskSectionLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for task_section_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TASKSTATUSLAYOUT: {
        if ("layout/task_status_layout_0".equals(tag)) {
          return new TaskStatusLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for task_status_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TASKWIDGETLAYOUT: {
        if ("layout/task_widget_layout_0".equals(tag)) {
          // Number 130: (130 - 1) / 50 = 129 / 50 = 2, so this case must stay in the third helper.
          return new TaskWidgetLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for task_widget_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TEXTTASKITEMLAYOUT: {
        if ("layout/text_task_item_layout_0".equals(tag)) {
          return new TextTaskItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for text_task_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_WORKREQUESTACTIVITYSUMMARY: {
        if ("layout/work_request_activity_summary_0".equals(tag)) {
          return new WorkRequestActivitySummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for work_request_activity_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_WORKREQUESTADDTASK: {
        if ("layout/work_request_add_task_0".equals(tag)) {
          return new WorkRequestAddTaskBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for work_request_add_task is invalid. Received: " + tag);
      }
      case  LAYOUT_WORKORDERACTIVITYSUMMARY: {
        if ("layout/workorder_activity_summary_0".equals(tag)) {
          // Number 134, the highest in use. A new layout sorted after this one would take 135 and
          // still fit this helper, since (135 - 1) / 50 = 2.
          return new WorkorderActivitySummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for workorder_activity_summary is invalid. Received: " + tag);
      }
    }
    // All numbers from 101 to 134 have cases above, so through getDataBinder this null is reached
    // only for a number in this group that has no case.
    return null;
  }

  /**
   * Turns an R.layout value and the root view inflated from it into a binding. An unknown layoutId
   * returns null, and a known one whose view has no tag throws RuntimeException. A known one with
   * the wrong tag throws IllegalArgumentException from the helper, and a matching tag yields a new
   * binding object.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 when layoutId is absent, which the > 0 test reads as a layout
    // not listed here. Such ids get null from this method.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so an unknown layout returns null even
      // when its view has no tag.
      final Object tag = view.getTag();
      if (tag == null) {
        // A missing tag is reported with a plain RuntimeException here. A tag that is present but
        // wrong is reported later with IllegalArgumentException.
        throw new RuntimeException("view must have a tag");
      }
      // Splits 1 to 134 into three groups of fifty. Worked values: 1 and 50 give 0, 51 and 100
      // give 1, 101 and 134 give 2. Subtracting 1 is required because numbering starts at 1.
      // Without it, 50 / 50 = 1 would send number 50 to internalGetViewDataBinding1, which has no
      // case for it and would return null.
      switch ((localizedLayoutId - 1) / 50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        // Group 2 covers numbers 101 to 150. Only 101 to 134 are assigned.
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for a layoutId not in the table, or for a group index of 3 or more, which numbers 1
    // to 134 never produce.
    return null;
  }

  /**
   * Multi-view form: returns null for a null or empty array. For a known layout it checks only
   * that the first view has a tag, and throws RuntimeException if not. It then returns null in
   * every case, so none of this module's layouts is built from several root views by this method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Testing null and length first keeps views[0] below from throwing NullPointerException or
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view method: 0 means the layout is not listed and skips the tag
    // check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // Only the first view's tag is examined. Tags on views[1] and later are not read.
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Also reached after a successful tag check, so callers get null for every input that does not
    // throw.
    return null;
  }

  /**
   * Reverse of getDataBinder's table: it maps a tag string to its R.layout value. It returns 0 for
   * a null tag or an unknown tag, the same not-found value that INTERNAL_LAYOUT_ID_LOOKUP uses.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early on null also avoids touching InnerLayoutIdLookup, whose static HashMap is
    // built only when that nested class is first used.
    if (tag == null) {
      return 0;
    }
    // The first call here loads InnerLayoutIdLookup and fills its map. Example:
    // "layout/activity_main_0" yields R.layout.activity_main, while "layout/activity_main" without
    // _0 finds no entry.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test must come before unboxing. Converting a null Integer to int would throw
    // NullPointerException, so unknown tags are turned into 0 instead.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only key 0 is known, and it maps to "_all". SparseArray.get returns null for any other
   * localId, and that null is passed back to the caller unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call loads InnerBrLookup and runs its static initialiser. Later calls read the
    // already-filled array.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a fresh list on every call, holding one mapper from the data binding library's base
   * adapters package and three from other packages of the program. The initial capacity of 4
   * equals the four adds, so the list never resizes. This class keeps no reference to the list or
   * the mappers.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Each element is a new instance created per call. Calling collectDependencies twice gives
    // lists with distinct mapper objects.
    result.add(new com.cyvalix.mobile.cyvalixCore.DataBinderMapperImpl());
    result.add(new com.cyvalix.mobile.cyvalix_ui.DataBinderMapperImpl());
    result.add(new com.cyvalix.mobile.facilioframework.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: its static table is built the first time convertBrIdToString reads sKeys, not
   * when the outer class is loaded.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 1 matches the single entry put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // 0 is the only key, so convertBrIdToString returns "_all" for 0 and null for every other
      // id.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder class for getLayoutId. Java initialises it on first access to sKeys, so an app that
   * never calls getLayoutId never builds the 134-entry map.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the requested 134 up to a table of 256. With the default load factor of 0.75
     * it resizes only past 192 entries, so the 134 puts below never trigger a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(134);

    static {
      // Each key is the exact tag string that the matching case in the helpers compares against,
      // mapped to that layout's R.layout value. The two copies must stay identical, otherwise
      // getLayoutId and getDataBinder disagree about which tag belongs to a layout.
      sKeys.put("layout/activity_add_failure_report_0", R.layout.activity_add_failure_report);
      // getLayoutId("layout/activity_add_timer_0") returns R.layout.activity_add_timer. Passing
      // that value to getDataBinder then routes it to internal number 2.
      sKeys.put("layout/activity_add_timer_0", R.layout.activity_add_timer);
      sKeys.put("layout/activity_add_work_order_inventory_0", R.layout.activity_add_work_order_inventory);
      sKeys.put("layout/activity_approval_module_list_0", R.layout.activity_approval_module_list);
      sKeys.put("layout/activity_approval_summary_0", R.layout.activity_approval_summary);
      sKeys.put("layout/activity_attributes_0", R.layout.activity_attributes);
      sKeys.put("layout/activity_classification_lookup_0", R.layout.activity_classification_lookup);
      sKeys.put("layout/activity_connected_apps_webview_0", R.layout.activity_connected_apps_webview);
      sKeys.put("layout/activity_create_form_0", R.layout.activity_create_form);
      sKeys.put("layout/activity_delivery_scan_0", R.layout.activity_delivery_scan);
      sKeys.put("layout/activity_drill_down_0", R.layout.activity_drill_down);
      sKeys.put("layout/activity_edit_form_0", R.layout.activity_edit_form);
      sKeys.put("layout/activity_email_reply_0", R.layout.activity_email_reply);
      sKeys.put("layout/activity_error403_0", R.layout.activity_error403);
      sKeys.put("layout/activity_frame_layout_only_0", R.layout.activity_frame_layout_only);
      // Round trip for one layout: this key gives R.layout.activity_main, which
      // INTERNAL_LAYOUT_ID_LOOKUP turns into 16. Case 16 then checks the same string
      // "layout/activity_main_0".
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_more_0", R.layout.activity_more);
      sKeys.put("layout/activity_multi_asset_list_0", R.layout.activity_multi_asset_list);
      sKeys.put("layout/activity_new_profile_0", R.layout.activity_new_profile);
      sKeys.put("layout/activity_notification_settings_0", R.layout.activity_notification_settings);
      sKeys.put("layout/activity_properties_form_0", R.layout.activity_properties_form);
      sKeys.put("layout/activity_quote_list_0", R.layout.activity_quote_list);
      sKeys.put("layout/activity_quote_summary_0", R.layout.activity_quote_summary);
      sKeys.put("layout/activity_reservation_summary_0", R.layout.activity_reservation_summary);
      sKeys.put("layout/activity_reserve_items_0", R.layout.activity_reserve_items);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_service_request_0", R.layout.activity_service_request);
      sKeys.put("layout/activity_settings_0", R.layout.activity_settings);
      sKeys.put("layout/activity_show_module_views_0", R.layout.activity_show_module_views);
      // Spelled spash like the constant and the case, so the round trip from tag to layout to
      // binding stays consistent.
      sKeys.put("layout/activity_spash_0", R.layout.activity_spash);
      sKeys.put("layout/activity_summary_0", R.layout.activity_summary);
      sKeys.put("layout/activity_survey_list_0", R.layout.activity_survey_list);
      sKeys.put("layout/activity_update_profile_0", R.layout.activity_update_profile);
      sKeys.put("layout/add_additional_cost_0", R.layout.add_additional_cost);
      sKeys.put("layout/add_wo_item_summary_0", R.layout.add_wo_item_summary);
      sKeys.put("layout/announcement_activity_summary_0", R.layout.announcement_activity_summary);
      sKeys.put("layout/announcement_fragment_summary_0", R.layout.announcement_fragment_summary);
      sKeys.put("layout/apply_sort_filter_activity_0", R.layout.apply_sort_filter_activity);
      sKeys.put("layout/asset_activity_summary_0", R.layout.asset_activity_summary);
      sKeys.put("layout/asset_maintenance_fragment_0", R.layout.asset_maintenance_fragment);
      sKeys.put("layout/asset_overview_fragment_0", R.layout.asset_overview_fragment);
      sKeys.put("layout/booking_activity_summary_0", R.layout.booking_activity_summary);
      sKeys.put("layout/booking_summary_fragment_0", R.layout.booking_summary_fragment);
      sKeys.put("layout/bottom_list_view_layout_0", R.layout.bottom_list_view_layout);
      sKeys.put("layout/change_password_layout_0", R.layout.change_password_layout);
      sKeys.put("layout/create_form_fragment_0", R.layout.create_form_fragment);
      sKeys.put("layout/custom_summary_layout_0", R.layout.custom_summary_layout);
      sKeys.put("layout/deals_activity_summary_0", R.layout.deals_activity_summary);
      sKeys.put("layout/deals_summary_0", R.layout.deals_summary);
      // facility_activity_summary and facility_overview_fragment sit next to each other here but
      // route to different helpers, since 50 gives group 0 and 51 gives group 1. This map is
      // unaffected, because it ignores internal numbers.
      sKeys.put("layout/facility_activity_summary_0", R.layout.facility_activity_summary);
      sKeys.put("layout/facility_overview_fragment_0", R.layout.facility_overview_fragment);
      sKeys.put("layout/facility_slots_fragment_0", R.layout.facility_slots_fragment);
      sKeys.put("layout/failure_report_fragment_0", R.layout.failure_report_fragment);
      sKeys.put("layout/floorplan_filter_dialog_0", R.layout.floorplan_filter_dialog);
      sKeys.put("layout/fragment_approval_tab_0", R.layout.fragment_approval_tab);
      sKeys.put("layout/fragment_attachments_0", R.layout.fragment_attachments);
      sKeys.put("layout/fragment_base_approval_list_0", R.layout.fragment_base_approval_list);
      sKeys.put("layout/fragment_building_floor_list_0", R.layout.fragment_building_floor_list);
      sKeys.put("layout/fragment_floor_plan_0", R.layout.fragment_floor_plan);
      sKeys.put("layout/fragment_item_list_0", R.layout.fragment_item_list);
      sKeys.put("layout/fragment_item_list_deprecated_0", R.layout.fragment_item_list_deprecated);
      sKeys.put("layout/fragment_item_list_holder_0", R.layout.fragment_item_list_holder);
      sKeys.put("layout/fragment_more_0", R.layout.fragment_more);
      sKeys.put("layout/fragment_multi_asset_list_0", R.layout.fragment_multi_asset_list);
      sKeys.put("layout/fragment_planned_list_0", R.layout.fragment_planned_list);
      sKeys.put("layout/fragment_qfm_summary_overview_0", R.layout.fragment_qfm_summary_overview);
      sKeys.put("layout/fragment_quote_list_0", R.layout.fragment_quote_list);
      sKeys.put("layout/fragment_quote_note_info_0", R.layout.fragment_quote_note_info);
      sKeys.put("layout/fragment_quote_summary_overview_0", R.layout.fragment_quote_summary_overview);
      // A separate key from "layout/fragment_quote_summary_overview_0". HashMap.put with an
      // existing key would replace the earlier value, so each tag here must be unique.
      sKeys.put("layout/fragment_quote_summary_overview_bckup_0", R.layout.fragment_quote_summary_overview_bckup);
      sKeys.put("layout/fragment_reserve_items_0", R.layout.fragment_reserve_items);
      sKeys.put("layout/fragment_safety_plan_lookup_0", R.layout.fragment_safety_plan_lookup);
      sKeys.put("layout/fragment_search_result_list_0", R.layout.fragment_search_result_list);
      sKeys.put("layout/fragment_wo_actuals_0", R.layout.fragment_wo_actuals);
      sKeys.put("layout/fragment_wo_plans_0", R.layout.fragment_wo_plans);
      sKeys.put("layout/inspection_notes_info_fragment_0", R.layout.inspection_notes_info_fragment);
      sKeys.put("layout/inspection_summary_0", R.layout.inspection_summary);
      sKeys.put("layout/inspection_template_summary_0", R.layout.inspection_template_summary);
      sKeys.put("layout/inspection_tp_summary_fragment_0", R.layout.inspection_tp_summary_fragment);
      sKeys.put("layout/layout_attributes_fragment_0", R.layout.layout_attributes_fragment);
      // layout_change_password and change_password_layout are distinct keys mapping to distinct
      // R.layout values, so a tag selects exactly one of them.
      sKeys.put("layout/layout_change_password_0", R.layout.layout_change_password);
      sKeys.put("layout/layout_classification_fragment_0", R.layout.layout_classification_fragment);
      sKeys.put("layout/layout_classification_lookup_view_0", R.layout.layout_classification_lookup_view);
      sKeys.put("layout/layout_comments_privacy_0", R.layout.layout_comments_privacy);
      sKeys.put("layout/layout_custom_bottomlist_0", R.layout.layout_custom_bottomlist);
      sKeys.put("layout/layout_custom_bottomsheet_0", R.layout.layout_custom_bottomsheet);
      sKeys.put("layout/layout_filter_picker_0", R.layout.layout_filter_picker);
      sKeys.put("layout/layout_inventory_desc_0", R.layout.layout_inventory_desc);
      sKeys.put("layout/layout_operator_picker_0", R.layout.layout_operator_picker);
      sKeys.put("layout/layout_precaution_fragment_0", R.layout.layout_precaution_fragment);
      sKeys.put("layout/layout_profile_update_sheet_0", R.layout.layout_profile_update_sheet);
      sKeys.put("layout/layout_properties_0", R.layout.layout_properties);
      sKeys.put("layout/layout_related_record_0", R.layout.layout_related_record);
      sKeys.put("layout/layout_safety_plan_frag_0", R.layout.layout_safety_plan_frag);
      sKeys.put("layout/layout_sort_picker_0", R.layout.layout_sort_picker);
      sKeys.put("layout/layout_task_alert_0", R.layout.layout_task_alert);
      sKeys.put("layout/layout_wo_overview_fragment_0", R.layout.layout_wo_overview_fragment);
      sKeys.put("layout/list_actuals_item_0", R.layout.list_actuals_item);
      sKeys.put("layout/list_actuals_service_0", R.layout.list_actuals_service);
      sKeys.put("layout/list_actuals_tool_0", R.layout.list_actuals_tool);
      sKeys.put("layout/list_planned_item_0", R.layout.list_planned_item);
      sKeys.put("layout/list_planned_labour_0", R.layout.list_planned_labour);
      sKeys.put("layout/list_planned_service_0", R.layout.list_planned_service);
      sKeys.put("layout/list_planned_tools_0", R.layout.list_planned_tools);
      sKeys.put("layout/list_reserve_item_0", R.layout.list_reserve_item);
      sKeys.put("layout/module_sync_activity_layout_0", R.layout.module_sync_activity_layout);
      sKeys.put("layout/module_sync_fragment_layout_0", R.layout.module_sync_fragment_layout);
      sKeys.put("layout/neighbour_activity_summary_0", R.layout.neighbour_activity_summary);
      sKeys.put("layout/neighbour_summary_layout_0", R.layout.neighbour_summary_layout);
      sKeys.put("layout/news_activity_summary_0", R.layout.news_activity_summary);
      sKeys.put("layout/none_task_item_layout_0", R.layout.none_task_item_layout);
      sKeys.put("layout/notification_layout_0", R.layout.notification_layout);
      sKeys.put("layout/number_task_item_layout_0", R.layout.number_task_item_layout);
      sKeys.put("layout/ocr_message_fragment_0", R.layout.ocr_message_fragment);
      sKeys.put("layout/offline_log_fragment_layout_0", R.layout.offline_log_fragment_layout);
      sKeys.put("layout/offline_summary_fragment_layout_0", R.layout.offline_summary_fragment_layout);
      sKeys.put("layout/offline_summary_layout_0", R.layout.offline_summary_layout);
      sKeys.put("layout/offline_summary_task_fragment_layout_0", R.layout.offline_summary_task_fragment_layout);
      sKeys.put("layout/org_switch_dialog_0", R.layout.org_switch_dialog);
      sKeys.put("layout/related_tab_frag_0", R.layout.related_tab_frag);
      sKeys.put("layout/service_request_summary_fragment_0", R.layout.service_request_summary_fragment);
      sKeys.put("layout/sites_bottom_sheet_dialog_0", R.layout.sites_bottom_sheet_dialog);
      // The key spells activitytab as one word, as in the case that builds
      // SummaryActivitytabFragmentBindingImpl.
      sKeys.put("layout/summary_activitytab_fragment_0", R.layout.summary_activitytab_fragment);
      sKeys.put("layout/summary_cost_fragment_0", R.layout.summary_cost_fragment);
      sKeys.put("layout/summary_cost_list_fragment_0", R.layout.summary_cost_list_fragment);
      sKeys.put("layout/summary_overview_fragment_0", R.layout.summary_overview_fragment);
      sKeys.put("layout/summary_task_fragment_0", R.layout.summary_task_fragment);
      sKeys.put("layout/task_section_layout_0", R.layout.task_section_layout);
      sKeys.put("layout/task_status_layout_0", R.layout.task_status_layout);
      sKeys.put("layout/task_widget_layout_0", R.layout.task_widget_layout);
      sKeys.put("layout/text_task_item_layout_0", R.layout.text_task_item_layout);
      sKeys.put("layout/work_request_activity_summary_0", R.layout.work_request_activity_summary);
      sKeys.put("layout/work_request_add_task_0", R.layout.work_request_add_task);
      // The last of 134 entries, matching the count of number constants and of puts into
      // INTERNAL_LAYOUT_ID_LOOKUP. A layout missing from this map makes getLayoutId return 0 for
      // its tag, even if getDataBinder still handles it.
      sKeys.put("layout/workorder_activity_summary_0", R.layout.workorder_activity_summary);
    }
  }
}
