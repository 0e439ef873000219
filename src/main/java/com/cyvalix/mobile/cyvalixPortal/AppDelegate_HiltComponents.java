/*
 * Declares the Dagger component tree that Hilt uses to inject this app, from one application-wide
 * root down to per-activity, per-fragment, per-view and per-view-model scopes. The singleton root
 * installs builder modules for the activity-retained and service children; the retained component
 * installs builders for the activity and view-model children; the activity component installs
 * builders for fragment and view children; and the fragment component installs the builder for
 * views tied to a fragment. Each component extends injector interfaces for the Android classes it
 * fills in, and entry-point interfaces that let other classes pull bindings from it. A child can
 * use every binding of its ancestors but none of a sibling's or a descendant's, so a component can
 * only be built after its parent exists.
 */
package com.cyvalix.mobile.cyvalixPortal;

import com.cyvalix.mobile.cyvalixCore.location.LocationResultObserverModule;
import com.cyvalix.mobile.cyvalixPortal.approval.view.ApprovalSummaryActivity_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.bottomList.ModuleSyncOptionsList_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.customViews.CyvalixSummaryAnnouncementView_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.customViews.CyvalixSummaryView_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.customViews.CyvalixSummaryWorkRequestView_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixAttachments.CyvalixAttachmentView_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixFieldDetails.CyvalixFieldDetailsView_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixInspection.cyvalixConfig.CyvalixConfigView_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixOverview.CyvalixWOOverviewView_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.customViews.facility.FacilitySlotView_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.customViews.facility.FacilitySummaryView_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.custombutton.CustomButtonBottomSheet_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.drillActivity.DrillDownActivity_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.ClassificationModule;
import com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.attributes.AttributesActivity_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.attributes.AttributesFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.lookup.ClassificationLookupActivity_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.lookup.ClassificationLookupFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.summary.ClassificationFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.cyvalixMultiAsset.MultiAssetListActivity_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.cyvalixMultiAsset.MultiAssetListFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.SafetyPlanFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.activity.PrecautionActivity_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.activity.SafetyPlanLookupActivity_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.fragment.PrecautionFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.fragment.SafetyPlanLookupFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.activity.SummaryWidgetActivity_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.builder.base.BaseSummaryBuilder;
import com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.di.SummaryModule;
import com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.fragment.SummaryWidgetFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.ui.CyvalixSummaryCardView_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.ApprovalFormActivity_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.CreateFormActivity_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.EditFormActivity_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.ModuleCreateActivity_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.StateflowFormActivity_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.formactivity.fragment.CreateFormFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.formactivity.fragment.ModuleCreateFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.moreFragment.MoreActivity_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.ocr.OcrFormBottomSheet_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.ocr.OcrScanActivity_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.activities.ModuleSyncActivity_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.activities.OfflineLogsActivity_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.activities.OfflineSummaryActivity_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.fragments.BaseOfflineSummaryFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.fragments.ModuleSyncFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.fragments.OfflineLogsFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.fragments.OfflineSummaryFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.fragments.OfflineTaskFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.properties.CyvalixPropertiesView_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.properties.PropertiesActivity_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.properties.PropertiesFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.serviceRequest.ServiceRequestSummaryActivity_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.serviceRequest.ServiceRequestSummaryFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.summary.activities.BookingSummaryActivity_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.summary.activities.DealsSummaryActivity_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.summary.activities.FacilitySummaryActivity_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.summary.activities.NeighbourSummaryActivity_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.summary.announcement.AnnouncementSummaryActivity_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.summary.announcement.AnnouncementSummaryFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.summary.asset.AssetSummaryActivity_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.summary.asset.AssetSummaryOverviewFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.summary.deals.DealsOverviewFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.summary.defaultSummary.SummaryActivity_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.summary.defaultSummary.fragments.SummaryOverviewFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.summary.induction.activities.InductionActivity_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.summary.induction.fragments.InductionSummaryFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.summary.inductionTemplate.activities.InductionTemplateActivity_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.summary.inductionTemplate.fragment.InductionTpSummaryFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.summary.inspection.activities.InspectionActivity_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.summary.inspection.fragments.InspectionNotesInfoFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.summary.inspection.fragments.InspectionSummaryFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.summary.inspectionTemplate.activities.InspectionTemplateActivity_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.summary.inspectionTemplate.fragments.InspectionTpSummaryFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.summary.neighbourhood.NeighbourOverviewFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.summary.quote.activity.QuoteListActivity_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.summary.quote.activity.QuoteSummaryActivity_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.summary.quote.fragment.QfmSummaryOverviewFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.summary.quote.fragment.QuoteListFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.summary.quote.fragment.QuoteNotesAndInfoFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.summary.quote.fragment.QuoteSummaryOverviewFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities.WOSummaryActivity_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.fragments.WOOverViewFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.InventoryListFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.activities.ReserveItemsActivity_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.fragments.ReserveItemsFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.fragments.WOPlansFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.summary.workrequest.activities.WorkRequestSummaryActivity_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.summary.workrequest.fragments.WorkRequestOverviewFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.survey.activity.SurveyListActivity_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.survey.fragment.SurveyListFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.survey.widget.SurveyView_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.survey.widget.SurveyWidget;
import com.cyvalix.mobile.cyvalixPortal.webtab.BookingSummaryFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.webtab.FacilitySummaryOverviewFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.webtab.FacilitySummarySlotFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalixPortal.widgets.di.AttachmentViewModule;
import com.cyvalix.mobile.cyvalixPortal.widgets.di.SummaryViewModule;
import com.cyvalix.mobile.cyvalixPortal.widgets.di.TaskViewModule;
import com.cyvalix.mobile.cyvalixPortal.widgets.di.UseCasesModule;
import com.cyvalix.mobile.cyvalixPortal.widgets.domain.SummaryAttachmentWidget;
import com.cyvalix.mobile.cyvalixPortal.widgets.domain.TaskSectionWidget;
import com.cyvalix.mobile.cyvalixPortal.widgets.domain.base.BaseSummaryWidget;
import com.cyvalix.mobile.cyvalixPortal.widgets.domain.base.BaseTaskSummaryWidget;
import com.cyvalix.mobile.cyvalixPortal.widgets.usecases.AttachmentVMUseCases;
import com.cyvalix.mobile.cyvalixPortal.widgets.usecases.SummaryVMUseCases;
import com.cyvalix.mobile.cyvalixPortal.widgets.usecases.TaskVMUseCases;
import com.cyvalix.mobile.cyvalix_ui.attributes.AttributesModule;
import com.cyvalix.mobile.cyvalix_ui.attributes.AttributesView_GeneratedInjector;
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.formViewsKotlin.formView.CyvalixFormView_GeneratedInjector;
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.fragments.BaseFormFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.fragments.FormFragment_GeneratedInjector;
import com.cyvalix.mobile.cyvalix_ui.newform.di.FormModule;
import com.cyvalix.mobile.cyvalix_ui.newform.di.ResultObserverModule;
import com.cyvalix.mobile.cyvalix_ui.newform.di.ViewModels;
import com.cyvalix.mobile.cyvalix_ui.newform.domain.AssetSpaceWidget;
import com.cyvalix.mobile.cyvalix_ui.newform.domain.AttachmentWidget;
import com.cyvalix.mobile.cyvalix_ui.newform.domain.FileWidget;
import com.cyvalix.mobile.cyvalix_ui.newform.domain.LookupBaseWidget;
import com.cyvalix.mobile.cyvalix_ui.newform.domain.LookupWidget;
import com.cyvalix.mobile.cyvalix_ui.newform.domain.MultiLookupBaseWidget;
import com.cyvalix.mobile.cyvalix_ui.newform.domain.PhotoWidget;
import com.cyvalix.mobile.cyvalix_ui.newform.domain.SignatureWidget;
import com.cyvalix.mobile.cyvalix_ui.newform.domain.SiteWidget;
import com.cyvalix.mobile.cyvalix_ui.newform.domain.SubFormFieldWidget;
import com.cyvalix.mobile.cyvalix_ui.newform.domain.TeamStaffWidget;
import com.cyvalix.mobile.cyvalix_ui.newform.domain.TimeSlotWidget;
import com.cyvalix.mobile.cyvalix_ui.newform.domain.sections.SectionWidget;
import com.cyvalix.mobile.cyvalix_ui.newform.domain.sections.SubFormWidget;
import com.cyvalix.mobile.cyvalix_ui.newform.ui.SectionBuilder;
import com.cyvalix.mobile.cyvalix_ui.newform.ui.SubFormBottomSheet_GeneratedInjector;
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.di.SummaryViewModels;
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.domain.MainSummaryWidget;
import com.cyvalix.mobile.facilioframework.list.di.ListModule;
import com.cyvalix.mobile.facilioframework.list.di.ViewModelModule;
import com.cyvalix.mobile.facilioframework.list.domain.ListWidget;
import com.cyvalix.mobile.facilioframework.list.ui.views.CyvalixBaseListView_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Only a holder for the nested components and builder modules; the class itself carries no state
 * and no bindings.
 */
public final class AppDelegate_HiltComponents {
  /**
   * Private and empty so that nothing can create an instance; only the nested types are used.
   */
  private AppDelegate_HiltComponents() {
  }

  /**
   * Innermost component, for views built with a fragment's context; it is a child of FragmentC
   * through ViewWithFragmentCBuilderModule. It installs no modules and extends no injector
   * interfaces, so it offers only what FragmentC and its ancestors bind. A view injected here sees
   * fragment-level bindings, while a view injected through ViewC sees activity-level ones only.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements GeneratedComponent,
      ViewWithFragmentComponent {
    /**
     * Its builder extends Hilt's ViewWithFragmentComponentBuilder, which lets Hilt's view manager
     * build it knowing only that abstract type; ViewWithFragmentCBuilderModule supplies the
     * binding between the two.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Per-fragment component, a child of ActivityC, so every fragment can use activity, retained and
   * singleton bindings. It installs ViewWithFragmentCBuilderModule to declare ViewWithFragmentC as
   * its only child. Through ViewWithFragmentComponentBuilderEntryPoint, a view holding this
   * fragment's context can fetch the child builder. Through
   * DefaultViewModelFactories.FragmentEntryPoint, fragments get their default view-model
   * factories. Each injector interface in the list lets one fragment or bottom sheet class be
   * filled in. A new fragment that needs injection has to appear here, or its injector will not be
   * wired to any component.
   */
  @Subcomponent(
      modules = AppDelegate_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements GeneratedComponent,
      FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, 
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, 
      ModuleSyncOptionsList_GeneratedInjector, CustomButtonBottomSheet_GeneratedInjector, 
      AttributesFragment_GeneratedInjector, ClassificationLookupFragment_GeneratedInjector, 
      ClassificationFragment_GeneratedInjector, MultiAssetListFragment_GeneratedInjector, 
      SafetyPlanFragment_GeneratedInjector, PrecautionFragment_GeneratedInjector, 
      SafetyPlanLookupFragment_GeneratedInjector, SummaryWidgetFragment_GeneratedInjector, 
      CreateFormFragment_GeneratedInjector, ModuleCreateFragment_GeneratedInjector, 
      OcrFormBottomSheet_GeneratedInjector, BaseOfflineSummaryFragment_GeneratedInjector, 
      ModuleSyncFragment_GeneratedInjector, OfflineLogsFragment_GeneratedInjector, 
      OfflineSummaryFragment_GeneratedInjector, OfflineTaskFragment_GeneratedInjector, 
      PropertiesFragment_GeneratedInjector, 
      ServiceRequestSummaryFragment_GeneratedInjector, 
      AnnouncementSummaryFragment_GeneratedInjector, 
      AssetSummaryOverviewFragment_GeneratedInjector, 
      DealsOverviewFragment_GeneratedInjector, SummaryOverviewFragment_GeneratedInjector, 
      InductionSummaryFragment_GeneratedInjector, 
      InductionTpSummaryFragment_GeneratedInjector, 
      InspectionNotesInfoFragment_GeneratedInjector, 
      InspectionSummaryFragment_GeneratedInjector, 
      InspectionTpSummaryFragment_GeneratedInjector, 
      NeighbourOverviewFragment_GeneratedInjector, QfmSummaryOverviewFragment_GeneratedInjector, 
      QuoteListFragment_GeneratedInjector, QuoteNotesAndInfoFragment_GeneratedInjector, 
      QuoteSummaryOverviewFragment_GeneratedInjector, 
      WOOverViewFragment_GeneratedInjector, InventoryListFragment_GeneratedInjector, 
      ReserveItemsFragment_GeneratedInjector, WOPlansFragment_GeneratedInjector, 
      WorkRequestOverviewFragment_GeneratedInjector, SurveyListFragment_GeneratedInjector, 
      BookingSummaryFragment_GeneratedInjector, 
      FacilitySummaryOverviewFragment_GeneratedInjector, 
      FacilitySummarySlotFragment_GeneratedInjector, BaseFormFragment_GeneratedInjector, 
      FormFragment_GeneratedInjector, SubFormBottomSheet_GeneratedInjector {
    // The builder is bound to Hilt's FragmentComponentBuilder in FragmentCBuilderModule; Hilt's
    // fragment manager asks for that abstract type, through the entry point on ActivityC, whenever
    // a fragment is attached.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Per-view component for views built with an activity context. It is a child of ActivityC,
   * installed through ViewCBuilderModule, and is a sibling of FragmentC, so these views cannot
   * reach fragment bindings. It installs no modules of its own, so every dependency of the listed
   * custom views has to come from ActivityC's modules or from higher up. Each injector interface
   * in the list covers one custom view class.
   */
  @Subcomponent
  public abstract static class ViewC implements GeneratedComponent,
      ViewComponent, CyvalixSummaryAnnouncementView_GeneratedInjector, 
      CyvalixSummaryView_GeneratedInjector, CyvalixSummaryWorkRequestView_GeneratedInjector, 
      CyvalixAttachmentView_GeneratedInjector, CyvalixFieldDetailsView_GeneratedInjector, 
      CyvalixConfigView_GeneratedInjector, CyvalixWOOverviewView_GeneratedInjector, 
      FacilitySlotView_GeneratedInjector, FacilitySummaryView_GeneratedInjector, 
      CyvalixSummaryCardView_GeneratedInjector, CyvalixPropertiesView_GeneratedInjector, 
      SurveyView_GeneratedInjector, AttributesView_GeneratedInjector, 
      CyvalixFormView_GeneratedInjector, CyvalixBaseListView_GeneratedInjector {
    /**
     * Bound to ViewComponentBuilder in ViewCBuilderModule; Hilt's view manager obtains it through
     * the ViewComponentBuilderEntryPoint that ActivityC extends.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Per-view-model component, a child of ActivityRetainedC and so a sibling of ActivityC. View
   * models built here can use retained and singleton bindings but none from the many modules
   * installed on ActivityC. The installed ViewModelModule wrapper and the
   * ViewModelFactoriesEntryPoint it extends together give HiltViewModelFactory its map of
   * view-model providers. A new component is built for each view model that the factory creates.
   */
  @Subcomponent(
      modules = HiltWrapper_HiltViewModelFactory_ViewModelModule.class
  )
  public abstract static class ViewModelC implements GeneratedComponent,
      ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    /**
     * Bound to ViewModelComponentBuilder in ViewModelCBuilderModule, which is the type the Hilt
     * view-model factory asks for.
     */
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Per-activity component and the widest part of the graph: most feature bindings live in the
   * modules listed here, and all of them are visible to FragmentC, ViewC and ViewWithFragmentC
   * below it but not to ViewModelC. The two builder modules at the top make FragmentC and ViewC
   * its children. A binding that is missing or duplicated in any of these modules makes Dagger
   * reject the whole graph at build time, not just the class that needs the binding.
   */
  @Subcomponent(
      modules = {
          AppDelegate_HiltComponents.FragmentCBuilderModule.class,
          AppDelegate_HiltComponents.ViewCBuilderModule.class,
          AttachmentViewModule.class,
          AttributesModule.class,
          ClassificationModule.class,
          FormModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          ListModule.class,
          LocationResultObserverModule.class,
          ResultObserverModule.class,
          SummaryModule.class,
          SummaryViewModels.class,
          SummaryViewModule.class,
          TaskViewModule.class,
          UseCasesModule.class,
          ViewModelModule.class,
          ViewModels.class
      }
  )
  public abstract static class ActivityC implements GeneratedComponent,
      ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, 
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, 
      FragmentComponentManager.FragmentComponentBuilderEntryPoint, 
      ViewComponentManager.ViewComponentBuilderEntryPoint, ApprovalSummaryActivity_GeneratedInjector, 
      DrillDownActivity_GeneratedInjector, AttributesActivity_GeneratedInjector, 
      ClassificationLookupActivity_GeneratedInjector, 
      MultiAssetListActivity_GeneratedInjector, PrecautionActivity_GeneratedInjector, 
      SafetyPlanLookupActivity_GeneratedInjector, 
      SummaryWidgetActivity_GeneratedInjector, BaseSummaryBuilder.ObserversEntryPoint, 
      ApprovalFormActivity_GeneratedInjector, CreateFormActivity_GeneratedInjector, 
      EditFormActivity_GeneratedInjector, ModuleCreateActivity_GeneratedInjector, 
      StateflowFormActivity_GeneratedInjector, MoreActivity_GeneratedInjector, 
      OcrScanActivity_GeneratedInjector, ModuleSyncActivity_GeneratedInjector, 
      OfflineLogsActivity_GeneratedInjector, OfflineSummaryActivity_GeneratedInjector, 
      PropertiesActivity_GeneratedInjector, 
      ServiceRequestSummaryActivity_GeneratedInjector, BookingSummaryActivity_GeneratedInjector, 
      DealsSummaryActivity_GeneratedInjector, FacilitySummaryActivity_GeneratedInjector, 
      NeighbourSummaryActivity_GeneratedInjector, 
      AnnouncementSummaryActivity_GeneratedInjector, AssetSummaryActivity_GeneratedInjector, 
      SummaryActivity_GeneratedInjector, InductionActivity_GeneratedInjector, 
      InductionTemplateActivity_GeneratedInjector, InspectionActivity_GeneratedInjector, 
      InspectionTemplateActivity_GeneratedInjector, QuoteListActivity_GeneratedInjector, 
      QuoteSummaryActivity_GeneratedInjector, WOSummaryActivity_GeneratedInjector, 
      ReserveItemsActivity_GeneratedInjector, 
      WorkRequestSummaryActivity_GeneratedInjector, SurveyListActivity_GeneratedInjector, 
      SurveyWidget.SurveyEntryPoint, SummaryAttachmentWidget.AttachmentUseCaseEntryPoint, 
      TaskSectionWidget.TaskSectionEntryPoint, BaseSummaryWidget.SummaryUseCaseEntryPoint, 
      BaseTaskSummaryWidget.TaskVMUseCaseEntryPoint, AttachmentVMUseCases.AttachmentVMEntryPoint, 
      SummaryVMUseCases.SummaryVMEntryPoint, TaskVMUseCases.TaskVMEntryPoint, 
      AssetSpaceWidget.LookupEntryPoint, AttachmentWidget.AttachmentEntryPoint, 
      FileWidget.AttachmentEntryPoint, LookupBaseWidget.LookupEntryPoint, 
      LookupWidget.LookupEntryPoint, MultiLookupBaseWidget.LookupEntryPoint, 
      PhotoWidget.AttachmentEntryPoint, SignatureWidget.AttachmentEntryPoint, 
      SiteWidget.FormSiteEntryPoint, SubFormFieldWidget.SubFormItemBuilderEntryPoint, 
      TeamStaffWidget.LookupEntryPoint, TimeSlotWidget.TimeSlotEntryPoint, 
      SectionWidget.FormBuilderEntryPoint, SubFormWidget.SubFormBuilderEntryPoint, 
      SectionBuilder.ObserversEntryPoint, MainSummaryWidget.SummaryCardBuilderEntryPoint, 
      ListWidget.ViewModelEntryPoint {
    // Bound to ActivityComponentBuilder in ActivityCBuilderModule; Hilt's activity manager fetches
    // it from ActivityRetainedC through ActivityComponentBuilderEntryPoint. This is why a retained
    // component has to exist before an activity can be injected.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Component that stays alive across configuration changes of one activity, a child of
   * SingletonC. It installs the builders for ActivityC and ViewModelC, so a rebuilt activity gets
   * a fresh ActivityC under the same retained parent, and its view models keep the same parent.
   * The lifecycle module and ActivityRetainedLifecycleEntryPoint give Hilt access to the retained
   * lifecycle object of this component.
   */
  @Subcomponent(
      modules = {
          AppDelegate_HiltComponents.ActivityCBuilderModule.class,
          AppDelegate_HiltComponents.ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class
      }
  )
  public abstract static class ActivityRetainedC implements GeneratedComponent,
      ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, 
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    // Bound to ActivityRetainedComponentBuilder in ActivityRetainedCBuilderModule; the singleton
    // root exposes it through its ActivityRetainedComponentBuilderEntryPoint.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Per-service component, a direct child of SingletonC. It installs no modules and extends no
   * injector interfaces, so a service injected here only sees singleton bindings.
   */
  @Subcomponent
  public abstract static class ServiceC implements GeneratedComponent,
      ServiceComponent {
    /**
     * Bound to ServiceComponentBuilder in ServiceCBuilderModule; Hilt's service manager fetches it
     * through the ServiceComponentBuilderEntryPoint that SingletonC extends.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          AppDelegate_HiltComponents.ActivityRetainedCBuilderModule.class,
          AppDelegate_HiltComponents.ServiceCBuilderModule.class,
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements GeneratedComponent,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint, 
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, 
      AppDelegate_GeneratedInjector {
  }

  /**
   * Declares ViewWithFragmentC as a subcomponent of whichever component installs this module,
   * which is FragmentC. Installing it on a different component would move these views to a
   * different scope and change which bindings they can see.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Makes a request for Hilt's abstract ViewWithFragmentComponentBuilder resolve to
     * ViewWithFragmentC.Builder. Without it, Hilt's view code would find no binding for the type
     * it asks for.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Declares FragmentC as a child of ActivityC, the only component that installs this module.
   * Because of this, every fragment graph sits inside an activity graph.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Makes a request for FragmentComponentBuilder, which Hilt's fragment manager makes, resolve
     * to FragmentC.Builder.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Declares ViewC as a child of ActivityC, next to FragmentC, so the two view components hang off
   * different parents.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Makes a request for ViewComponentBuilder resolve to ViewC.Builder, for views that are not
     * tied to a fragment.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Declares ViewModelC as a child of ActivityRetainedC, not of ActivityC. This placement is why
   * view models outlive a single activity instance and cannot see activity-scoped bindings.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Makes a request for ViewModelComponentBuilder resolve to ViewModelC.Builder; the Hilt
     * view-model factory builds one component from it for each view model it creates.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Declares ActivityC as a child of ActivityRetainedC, so each activity component is built under
   * the retained component that survives its recreation.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Makes a request for ActivityComponentBuilder resolve to ActivityC.Builder, the type Hilt's
     * activity manager asks for.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Declares ActivityRetainedC as a child of the singleton root; SingletonC is the only component
   * that installs it.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Makes a request for ActivityRetainedComponentBuilder resolve to ActivityRetainedC.Builder,
     * so the root's entry point can hand it out.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Declares ServiceC as a second child of the singleton root, separate from the whole activity
   * branch.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Makes a request for ServiceComponentBuilder resolve to ServiceC.Builder. This builder module
     * is the last one; together the set links every component in the tree to its parent.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
