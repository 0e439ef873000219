/*
 * Builds the app's dependency graph as a tree of component objects. A root singleton component
 * creates activity-retained and service components. A retained component creates activity and
 * view-model components, and an activity component creates fragment and view components; fragments
 * in turn create view-with-fragment components. Each child keeps references to its ancestors, so
 * fragment and view inject methods reach the providers held by their activity component.
 * Activity-level objects are built lazily by integer-keyed switching providers behind caching
 * wrappers, and inject methods copy them into the fields of activities, fragments, bottom sheets
 * and views, while many inject methods set nothing.
 */
package com.cyvalix.mobile.cyvalixPortal;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.cyvalix.mobile.cyvalixCore.location.LocationResultObserverModule_ProvideObserverFactory;
import com.cyvalix.mobile.cyvalixCore.location.PermissionResultObserver;
import com.cyvalix.mobile.cyvalixPortal.approval.view.ApprovalSummaryActivity;
import com.cyvalix.mobile.cyvalixPortal.bottomList.ModuleSyncOptionsList;
import com.cyvalix.mobile.cyvalixPortal.bottomList.ModuleSyncOptionsList_MembersInjector;
import com.cyvalix.mobile.cyvalixPortal.customViews.CyvalixSummaryAnnouncementView;
import com.cyvalix.mobile.cyvalixPortal.customViews.CyvalixSummaryAnnouncementView_MembersInjector;
import com.cyvalix.mobile.cyvalixPortal.customViews.CyvalixSummaryView;
import com.cyvalix.mobile.cyvalixPortal.customViews.CyvalixSummaryView_MembersInjector;
import com.cyvalix.mobile.cyvalixPortal.customViews.CyvalixSummaryWorkRequestView;
import com.cyvalix.mobile.cyvalixPortal.customViews.CyvalixSummaryWorkRequestView_MembersInjector;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixAttachments.CyvalixAttachmentView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixAttachments.CyvalixAttachmentView_MembersInjector;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixFieldDetails.CyvalixFieldDetailsView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixFieldDetails.CyvalixFieldDetailsView_MembersInjector;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixInspection.cyvalixConfig.CyvalixConfigView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixInspection.cyvalixConfig.CyvalixConfigView_MembersInjector;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixOverview.CyvalixWOOverviewView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixOverview.CyvalixWOOverviewView_MembersInjector;
import com.cyvalix.mobile.cyvalixPortal.customViews.facility.FacilitySlotView;
import com.cyvalix.mobile.cyvalixPortal.customViews.facility.FacilitySlotView_MembersInjector;
import com.cyvalix.mobile.cyvalixPortal.customViews.facility.FacilitySummaryView;
import com.cyvalix.mobile.cyvalixPortal.customViews.facility.FacilitySummaryView_MembersInjector;
import com.cyvalix.mobile.cyvalixPortal.custombutton.CustomButtonBottomSheet;
import com.cyvalix.mobile.cyvalixPortal.custombutton.CustomButtonBottomSheet_MembersInjector;
import com.cyvalix.mobile.cyvalixPortal.drillActivity.DrillDownActivity;
import com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.ClassificationModule_ProvideClassificationViewModelFactory;
import com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.ClassificationViewModel;
import com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.attributes.AttributesActivity;
import com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.attributes.AttributesFragment;
import com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.attributes.AttributesFragment_MembersInjector;
import com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.lookup.ClassificationLookupActivity;
import com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.lookup.ClassificationLookupFragment;
import com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.lookup.ClassificationLookupFragment_MembersInjector;
import com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.summary.ClassificationFragment;
import com.cyvalix.mobile.cyvalixPortal.cyvalixMultiAsset.MultiAssetListActivity;
import com.cyvalix.mobile.cyvalixPortal.cyvalixMultiAsset.MultiAssetListFragment;
import com.cyvalix.mobile.cyvalixPortal.cyvalixMultiAsset.MultiAssetListFragment_MembersInjector;
import com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.SafetyPlanFragment;
import com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.SafetyPlanFragment_MembersInjector;
import com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.activity.PrecautionActivity;
import com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.activity.SafetyPlanLookupActivity;
import com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.fragment.PrecautionFragment;
import com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.fragment.PrecautionFragment_MembersInjector;
import com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.fragment.SafetyPlanLookupFragment;
import com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.fragment.SafetyPlanLookupFragment_MembersInjector;
import com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.activity.SummaryWidgetActivity;
import com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.builder.MainSummaryBuilder;
import com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.di.SummaryModule_ProvideMainSummaryBuilderFactory;
import com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.fragment.SummaryWidgetFragment;
import com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.fragment.SummaryWidgetFragment_MembersInjector;
import com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.ui.CyvalixSummaryCardView;
import com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.ui.CyvalixSummaryCardView_MembersInjector;
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.ApprovalFormActivity;
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.CreateFormActivity;
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.EditFormActivity;
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.ModuleCreateActivity;
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.StateflowFormActivity;
import com.cyvalix.mobile.cyvalixPortal.formactivity.fragment.CreateFormFragment;
import com.cyvalix.mobile.cyvalixPortal.formactivity.fragment.CreateFormFragment_MembersInjector;
import com.cyvalix.mobile.cyvalixPortal.formactivity.fragment.ModuleCreateFragment;
import com.cyvalix.mobile.cyvalixPortal.moreFragment.MoreActivity;
import com.cyvalix.mobile.cyvalixPortal.ocr.OcrFormBottomSheet;
import com.cyvalix.mobile.cyvalixPortal.ocr.OcrScanActivity;
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.activities.ModuleSyncActivity;
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.activities.OfflineLogsActivity;
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.activities.OfflineSummaryActivity;
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.activities.OfflineSummaryActivity_MembersInjector;
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.fragments.BaseOfflineSummaryFragment;
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.fragments.BaseOfflineSummaryFragment_MembersInjector;
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.fragments.ModuleSyncFragment;
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.fragments.OfflineLogsFragment;
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.fragments.OfflineSummaryFragment;
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.fragments.OfflineTaskFragment;
import com.cyvalix.mobile.cyvalixPortal.properties.CyvalixPropertiesView;
import com.cyvalix.mobile.cyvalixPortal.properties.CyvalixPropertiesView_MembersInjector;
import com.cyvalix.mobile.cyvalixPortal.properties.PropertiesActivity;
import com.cyvalix.mobile.cyvalixPortal.properties.PropertiesFragment;
import com.cyvalix.mobile.cyvalixPortal.serviceRequest.ServiceRequestSummaryActivity;
import com.cyvalix.mobile.cyvalixPortal.serviceRequest.ServiceRequestSummaryFragment;
import com.cyvalix.mobile.cyvalixPortal.summary.activities.BookingSummaryActivity;
import com.cyvalix.mobile.cyvalixPortal.summary.activities.DealsSummaryActivity;
import com.cyvalix.mobile.cyvalixPortal.summary.activities.FacilitySummaryActivity;
import com.cyvalix.mobile.cyvalixPortal.summary.activities.NeighbourSummaryActivity;
import com.cyvalix.mobile.cyvalixPortal.summary.announcement.AnnouncementSummaryActivity;
import com.cyvalix.mobile.cyvalixPortal.summary.announcement.AnnouncementSummaryFragment;
import com.cyvalix.mobile.cyvalixPortal.summary.asset.AssetSummaryActivity;
import com.cyvalix.mobile.cyvalixPortal.summary.asset.AssetSummaryOverviewFragment;
import com.cyvalix.mobile.cyvalixPortal.summary.base.BaseSummaryFragment_MembersInjector;
import com.cyvalix.mobile.cyvalixPortal.summary.deals.DealsOverviewFragment;
import com.cyvalix.mobile.cyvalixPortal.summary.defaultSummary.SummaryActivity;
import com.cyvalix.mobile.cyvalixPortal.summary.defaultSummary.fragments.SummaryOverviewFragment;
import com.cyvalix.mobile.cyvalixPortal.summary.induction.activities.InductionActivity;
import com.cyvalix.mobile.cyvalixPortal.summary.induction.fragments.InductionSummaryFragment;
import com.cyvalix.mobile.cyvalixPortal.summary.inductionTemplate.activities.InductionTemplateActivity;
import com.cyvalix.mobile.cyvalixPortal.summary.inductionTemplate.fragment.InductionTpSummaryFragment;
import com.cyvalix.mobile.cyvalixPortal.summary.inspection.activities.InspectionActivity;
import com.cyvalix.mobile.cyvalixPortal.summary.inspection.fragments.InspectionNotesInfoFragment;
import com.cyvalix.mobile.cyvalixPortal.summary.inspection.fragments.InspectionSummaryFragment;
import com.cyvalix.mobile.cyvalixPortal.summary.inspectionTemplate.activities.InspectionTemplateActivity;
import com.cyvalix.mobile.cyvalixPortal.summary.inspectionTemplate.fragments.InspectionTpSummaryFragment;
import com.cyvalix.mobile.cyvalixPortal.summary.neighbourhood.NeighbourOverviewFragment;
import com.cyvalix.mobile.cyvalixPortal.summary.quote.activity.QuoteListActivity;
import com.cyvalix.mobile.cyvalixPortal.summary.quote.activity.QuoteSummaryActivity;
import com.cyvalix.mobile.cyvalixPortal.summary.quote.fragment.QfmSummaryOverviewFragment;
import com.cyvalix.mobile.cyvalixPortal.summary.quote.fragment.QuoteListFragment;
import com.cyvalix.mobile.cyvalixPortal.summary.quote.fragment.QuoteListFragment_MembersInjector;
import com.cyvalix.mobile.cyvalixPortal.summary.quote.fragment.QuoteNotesAndInfoFragment;
import com.cyvalix.mobile.cyvalixPortal.summary.quote.fragment.QuoteSummaryOverviewFragment;
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities.WOSummaryActivity;
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.fragments.WOOverViewFragment;
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.fragments.WOOverViewFragment_MembersInjector;
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.InventoryListFragment;
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.InventoryListFragment_MembersInjector;
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.activities.ReserveItemsActivity;
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.fragments.ReserveItemsFragment;
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.fragments.ReserveItemsFragment_MembersInjector;
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.fragments.WOPlansFragment;
import com.cyvalix.mobile.cyvalixPortal.summary.workrequest.activities.WorkRequestSummaryActivity;
import com.cyvalix.mobile.cyvalixPortal.summary.workrequest.fragments.WorkRequestOverviewFragment;
import com.cyvalix.mobile.cyvalixPortal.summary.workrequest.fragments.WorkRequestOverviewFragment_MembersInjector;
import com.cyvalix.mobile.cyvalixPortal.survey.activity.SurveyListActivity;
import com.cyvalix.mobile.cyvalixPortal.survey.fragment.SurveyListFragment;
import com.cyvalix.mobile.cyvalixPortal.survey.fragment.SurveyListFragment_MembersInjector;
import com.cyvalix.mobile.cyvalixPortal.survey.widget.SurveyView;
import com.cyvalix.mobile.cyvalixPortal.webtab.BookingSummaryFragment;
import com.cyvalix.mobile.cyvalixPortal.webtab.FacilitySummaryOverviewFragment;
import com.cyvalix.mobile.cyvalixPortal.webtab.FacilitySummarySlotFragment;
import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.AttachmentWidgetVM;
import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.BaseSummaryVM;
import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.TaskWidgetVM;
import com.cyvalix.mobile.cyvalixPortal.widgets.di.AttachmentViewModule_ProvideOfflineAttachmentVMFactory;
import com.cyvalix.mobile.cyvalixPortal.widgets.di.AttachmentViewModule_ProvideOnlineAttachmentVMFactory;
import com.cyvalix.mobile.cyvalixPortal.widgets.di.SummaryViewModule_ProvideOfflineSummaryVMFactory;
import com.cyvalix.mobile.cyvalixPortal.widgets.di.SummaryViewModule_ProvideOnlineSummaryVMFactory;
import com.cyvalix.mobile.cyvalixPortal.widgets.di.TaskViewModule_ProvideOfflineTaskVMFactory;
import com.cyvalix.mobile.cyvalixPortal.widgets.di.TaskViewModule_ProvideTaskItemBuilderFactory;
import com.cyvalix.mobile.cyvalixPortal.widgets.di.UseCasesModule_ProvideAttachmentUseCasesFactory;
import com.cyvalix.mobile.cyvalixPortal.widgets.di.UseCasesModule_ProvideSummaryUseCasesFactory;
import com.cyvalix.mobile.cyvalixPortal.widgets.di.UseCasesModule_ProvideTaskUseCasesFactory;
import com.cyvalix.mobile.cyvalixPortal.widgets.ui.WidgetsBuilder;
import com.cyvalix.mobile.cyvalixPortal.widgets.ui.views.TaskItemsBuilder;
import com.cyvalix.mobile.cyvalixPortal.widgets.usecases.AttachmentVMUseCases;
import com.cyvalix.mobile.cyvalixPortal.widgets.usecases.SummaryVMUseCases;
import com.cyvalix.mobile.cyvalixPortal.widgets.usecases.TaskVMUseCases;
import com.cyvalix.mobile.cyvalix_ui.attributes.AttributeFieldsBuilder;
import com.cyvalix.mobile.cyvalix_ui.attributes.AttributesModule_ProvideAttributesBuilderFactory;
import com.cyvalix.mobile.cyvalix_ui.attributes.AttributesView;
import com.cyvalix.mobile.cyvalix_ui.attributes.AttributesView_MembersInjector;
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.formViewsKotlin.formView.CyvalixFormView;
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.formViewsKotlin.formView.CyvalixFormView_MembersInjector;
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.fragments.BaseFormFragment;
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.fragments.BaseFormFragment_MembersInjector;
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.fragments.FormFragment;
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.fragments.FormFragment_MembersInjector;
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.viewModel.BaseFormViewModel;
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.AttachmentViewModel;
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.FormSiteViewModel;
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.LookupViewModel;
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.SubFormViewModel;
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.TimeSlotViewModel;
import com.cyvalix.mobile.cyvalix_ui.newform.di.FormModule_ProvideSectionBuilderFactory;
import com.cyvalix.mobile.cyvalix_ui.newform.di.FormModule_ProvideSubFormSectionBuilderFactory;
import com.cyvalix.mobile.cyvalix_ui.newform.di.ResultObserverModule_ProvideObserverFactory;
import com.cyvalix.mobile.cyvalix_ui.newform.di.ViewModels_ProvideAttachmentViewModelFactory;
import com.cyvalix.mobile.cyvalix_ui.newform.di.ViewModels_ProvideFormSiteViewModelFactory;
import com.cyvalix.mobile.cyvalix_ui.newform.di.ViewModels_ProvideFormViewModelFactory;
import com.cyvalix.mobile.cyvalix_ui.newform.di.ViewModels_ProvideLookupViewModelFactory;
import com.cyvalix.mobile.cyvalix_ui.newform.di.ViewModels_ProvideSubFormViewModelFactory;
import com.cyvalix.mobile.cyvalix_ui.newform.di.ViewModels_ProvideTimeSlotViewModelFactory;
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver;
import com.cyvalix.mobile.cyvalix_ui.newform.ui.FormFieldsBuilder;
import com.cyvalix.mobile.cyvalix_ui.newform.ui.SectionBuilder;
import com.cyvalix.mobile.cyvalix_ui.newform.ui.SubFormBottomSheet;
import com.cyvalix.mobile.cyvalix_ui.newform.ui.SubFormBottomSheet_MembersInjector;
import com.cyvalix.mobile.cyvalix_ui.newform.ui.SubFormFieldBuilder;
import com.cyvalix.mobile.cyvalix_ui.newform.ui.SubFormSectionBuilder;
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.SummaryWidgetViewModel;
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.di.SummaryViewModels_ProvideSummaryViewModelFactory;
import com.cyvalix.mobile.facilioframework.list.di.ListModule_ProvideListWidgetFactory;
import com.cyvalix.mobile.facilioframework.list.di.ViewModelModule_ProvideListViewModelFactory;
import com.cyvalix.mobile.facilioframework.list.di.ViewModelModule_ProvideModuleListViewModelFactory;
import com.cyvalix.mobile.facilioframework.list.domain.ListWidget;
import com.cyvalix.mobile.facilioframework.list.ui.views.CyvalixBaseListView;
import com.cyvalix.mobile.facilioframework.list.ui.views.CyvalixBaseListView_MembersInjector;
import com.cyvalix.mobile.facilioframework.list.viewmodel.BaseListViewModel;
import com.cyvalix.mobile.facilioframework.list.viewmodel.ModuleListViewModel;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ActivityModule_ProvideFragmentActivityFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Entry point whose components and builders are all private nested classes, so callers reach the
 * graph only through builder() or create(). The unchecked and rawtypes warnings are suppressed
 * because the switching providers cast their results to a type parameter and many injections cast
 * provider results.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppDelegate_HiltComponents_SingletonC {
  // Private, so the outer class is never instantiated and serves only as a holder for the two
  // static factory methods.
  private DaggerAppDelegate_HiltComponents_SingletonC() {
  }

  // Returns a fresh Builder. Its only setters are deprecated and take modules that build()
  // ignores, so builder().build() and create() yield equivalent root components.
  public static Builder builder() {
    return new Builder();
  }

  // Shortcut for a new Builder followed by build(). Each call returns a distinct SingletonCImpl,
  // so two calls give two separate trees, each with its own retained and activity components.
  public static AppDelegate_HiltComponents.SingletonC create() {
    return new Builder().build();
  }

  // Holds no fields: the root component takes no constructor arguments, so build() needs nothing
  // from this builder.
  public static final class Builder {
    private Builder() {
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // Null-checks the module and then drops it; nothing is stored, so a configured instance
      // passed here has no effect on the built component. A null argument throws
      // NullPointerException from Preconditions.checkNotNull before the builder is returned.
      Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
      // Same treatment as applicationContextModule: the argument is checked for null and
      // discarded, and build() never reads it.
      Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
      return this;
    }

    /**
     * Each call creates a new root with no state of its own, so calling build() twice on one
     * Builder gives two independent roots.
     */
    public AppDelegate_HiltComponents.SingletonC build() {
      return new SingletonCImpl();
    }
  }

  // Builder for the activity-retained level; it needs no runtime inputs, so build() can be called
  // without any setter. It is created per request by SingletonCImpl.retainedComponentBuilder().
  private static final class ActivityRetainedCBuilder implements AppDelegate_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public AppDelegate_HiltComponents.ActivityRetainedC build() {
      // Each build gives a new ActivityRetainedCImpl, and with it a new cached
      // ActivityRetainedLifecycle provider, tied to this builder's root.
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  // Collects the Activity for one activity component. The two ancestor components are fixed when
  // the builder is made, and activity(...) must be called before build().
  private static final class ActivityCBuilder implements AppDelegate_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Null until activity(...) is called; build() refuses to proceed while it is still null.
     */
    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // Rejects null at once with NullPointerException, so by the time build() runs this field is
      // either a real Activity or was never set.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public AppDelegate_HiltComponents.ActivityC build() {
      // Throws IllegalStateException when activity(...) was never called. The Activity is required
      // because switching provider id 1 reads it to produce the FragmentActivity that every other
      // activity-level binding is built from.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // The new activity component shares the root and retained components with its siblings, but
      // its provider fields are its own, so each activity component keeps its own cached
      // instances.
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Same pattern one level down: the root, retained and activity components are fixed at
  // construction, and the Fragment is supplied by a setter and required by build().
  private static final class FragmentCBuilder implements AppDelegate_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // Throws NullPointerException for a null fragment, so build() only ever checks whether the
      // setter was called at all.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public AppDelegate_HiltComponents.FragmentC build() {
      // Throws IllegalStateException if fragment(...) was never called. The fragment is only
      // checked here; FragmentCImpl receives it but does not keep it.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Builds a view component that hangs directly off an activity component, with no fragment among
  // its ancestors; views injected through it read only from that activity component.
  private static final class ViewCBuilder implements AppDelegate_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public AppDelegate_HiltComponents.ViewC build() {
      // Requires view(...) before build(); ViewCImpl takes the View as a constructor argument but
      // does not store it.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // Like ViewCBuilder, but it also carries the FragmentCImpl, for views hosted by a fragment. The
  // resulting component declares no inject methods of its own.
  private static final class ViewWithFragmentCBuilder implements AppDelegate_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public AppDelegate_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      // All four ancestors are handed over unchanged, so the new component sees the same
      // activity-level caches as the fragment that created it.
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Needs two inputs, a SavedStateHandle and a ViewModelLifecycle. Both are checked in build(),
  // and the order of the two setter calls does not matter.
  private static final class ViewModelCBuilder implements AppDelegate_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // Rejects null at once; a handle that was never set is caught later by build().
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public AppDelegate_HiltComponents.ViewModelC build() {
      // Both checks throw IllegalStateException for a missing value. When both are absent, the
      // SavedStateHandle is reported because it is checked first.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // Hangs off the retained component rather than the activity component, so a view-model
      // component cannot reach the per-activity providers in ActivityCImpl.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  // Service components descend straight from the root and have no activity or retained ancestor,
  // so they share nothing with activity-level caches.
  private static final class ServiceCBuilder implements AppDelegate_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public AppDelegate_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      // The Service is required here but ServiceCImpl does not keep it after construction.
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Holds references to all four ancestors and adds no bindings; the view passed to its
  // constructor is not kept.
  private static final class ViewWithFragmentCImpl extends AppDelegate_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  // Injects fragments and bottom sheets by reading from its parent ActivityCImpl. It has no
  // provider fields, so a fragment receives the same cached instance that its activity component
  // hands to other fragments and views. Inject methods with an empty body leave their target
  // untouched.
  private static final class FragmentCImpl extends AppDelegate_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Passed to ViewWithFragmentCBuilder so child components can reach this fragment component.
     */
    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the activity component, so fragments and their activity resolve view models
      // against the same, empty, key set.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Each call yields a new builder bound to this fragment component and its three ancestors.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    @Override
    public void injectModuleSyncOptionsList(ModuleSyncOptionsList moduleSyncOptionsList) {
      // Public inject methods forward to a private helper that returns the instance; the returned
      // value is ignored here.
      injectModuleSyncOptionsList2(moduleSyncOptionsList);
    }

    /**
     * Empty body: ModuleSyncFragment receives no members from this component, so the call has no
     * effect.
     */
    @Override
    public void injectModuleSyncFragment(ModuleSyncFragment moduleSyncFragment) {
    }

    @Override
    public void injectCustomButtonBottomSheet(CustomButtonBottomSheet customButtonBottomSheet) {
      injectCustomButtonBottomSheet2(customButtonBottomSheet);
    }

    @Override
    public void injectAttributesFragment(AttributesFragment attributesFragment) {
      injectAttributesFragment2(attributesFragment);
    }

    /**
     * No members are injected into ClassificationFragment, unlike AttributesFragment, which
     * receives the activity's ClassificationViewModel.
     */
    @Override
    public void injectClassificationFragment(ClassificationFragment classificationFragment) {
    }

    @Override
    public void injectClassificationLookupFragment(
        ClassificationLookupFragment classificationLookupFragment) {
      injectClassificationLookupFragment2(classificationLookupFragment);
    }

    @Override
    public void injectMultiAssetListFragment(MultiAssetListFragment multiAssetListFragment) {
      injectMultiAssetListFragment2(multiAssetListFragment);
    }

    @Override
    public void injectSafetyPlanFragment(SafetyPlanFragment safetyPlanFragment) {
      injectSafetyPlanFragment2(safetyPlanFragment);
    }

    @Override
    public void injectPrecautionFragment(PrecautionFragment precautionFragment) {
      injectPrecautionFragment2(precautionFragment);
    }

    @Override
    public void injectSafetyPlanLookupFragment(SafetyPlanLookupFragment safetyPlanLookupFragment) {
      injectSafetyPlanLookupFragment2(safetyPlanLookupFragment);
    }

    @Override
    public void injectSummaryWidgetFragment(SummaryWidgetFragment summaryWidgetFragment) {
      injectSummaryWidgetFragment2(summaryWidgetFragment);
    }

    @Override
    public void injectCreateFormFragment(CreateFormFragment createFormFragment) {
      injectCreateFormFragment2(createFormFragment);
    }

    @Override
    public void injectModuleCreateFragment(ModuleCreateFragment moduleCreateFragment) {
      injectModuleCreateFragment2(moduleCreateFragment);
    }

    @Override
    public void injectBaseOfflineSummaryFragment(
        BaseOfflineSummaryFragment baseOfflineSummaryFragment) {
      injectBaseOfflineSummaryFragment2(baseOfflineSummaryFragment);
    }

    /**
     * Empty: OfflineLogsFragment gets nothing, whereas the three offline summary fragments each
     * receive three members.
     */
    @Override
    public void injectOfflineLogsFragment(OfflineLogsFragment offlineLogsFragment) {
    }

    @Override
    public void injectOfflineSummaryFragment(OfflineSummaryFragment offlineSummaryFragment) {
      injectOfflineSummaryFragment2(offlineSummaryFragment);
    }

    @Override
    public void injectOfflineTaskFragment(OfflineTaskFragment offlineTaskFragment) {
      injectOfflineTaskFragment2(offlineTaskFragment);
    }

    /**
     * Does nothing; OcrFormBottomSheet gets no observer, unlike CustomButtonBottomSheet.
     */
    @Override
    public void injectOcrFormBottomSheet(OcrFormBottomSheet ocrFormBottomSheet) {
    }

    @Override
    public void injectPropertiesFragment(PropertiesFragment propertiesFragment) {
    }

    @Override
    public void injectServiceRequestSummaryFragment(
        ServiceRequestSummaryFragment serviceRequestSummaryFragment) {
      injectServiceRequestSummaryFragment2(serviceRequestSummaryFragment);
    }

    @Override
    public void injectAnnouncementSummaryFragment(
        AnnouncementSummaryFragment announcementSummaryFragment) {
      injectAnnouncementSummaryFragment2(announcementSummaryFragment);
    }

    @Override
    public void injectAssetSummaryOverviewFragment(
        AssetSummaryOverviewFragment assetSummaryOverviewFragment) {
      injectAssetSummaryOverviewFragment2(assetSummaryOverviewFragment);
    }

    /**
     * Empty, and the same holds for both facility fragments below; none of them receives a
     * PermissionResultObserver from this component.
     */
    @Override
    public void injectBookingSummaryFragment(BookingSummaryFragment bookingSummaryFragment) {
    }

    @Override
    public void injectDealsOverviewFragment(DealsOverviewFragment dealsOverviewFragment) {
      injectDealsOverviewFragment2(dealsOverviewFragment);
    }

    @Override
    public void injectFacilitySummaryOverviewFragment(
        FacilitySummaryOverviewFragment facilitySummaryOverviewFragment) {
    }

    @Override
    public void injectFacilitySummarySlotFragment(
        FacilitySummarySlotFragment facilitySummarySlotFragment) {
    }

    @Override
    public void injectSummaryOverviewFragment(SummaryOverviewFragment summaryOverviewFragment) {
      injectSummaryOverviewFragment2(summaryOverviewFragment);
    }

    @Override
    public void injectInductionSummaryFragment(InductionSummaryFragment inductionSummaryFragment) {
      injectInductionSummaryFragment2(inductionSummaryFragment);
    }

    @Override
    public void injectInductionTpSummaryFragment(
        InductionTpSummaryFragment inductionTpSummaryFragment) {
      injectInductionTpSummaryFragment2(inductionTpSummaryFragment);
    }

    @Override
    public void injectInspectionSummaryFragment(
        InspectionSummaryFragment inspectionSummaryFragment) {
      injectInspectionSummaryFragment2(inspectionSummaryFragment);
    }

    @Override
    public void injectInspectionTpSummaryFragment(
        InspectionTpSummaryFragment inspectionTpSummaryFragment) {
      injectInspectionTpSummaryFragment2(inspectionTpSummaryFragment);
    }

    /**
     * InspectionNotesInfoFragment receives nothing, while InspectionSummaryFragment receives the
     * shared PermissionResultObserver.
     */
    @Override
    public void injectInspectionNotesInfoFragment(
        InspectionNotesInfoFragment inspectionNotesInfoFragment) {
    }

    @Override
    public void injectNeighbourOverviewFragment(NeighbourOverviewFragment neighbourOverviewFragment) {
      injectNeighbourOverviewFragment2(neighbourOverviewFragment);
    }

    @Override
    public void injectQfmSummaryOverviewFragment(
        QfmSummaryOverviewFragment qfmSummaryOverviewFragment) {
      injectQfmSummaryOverviewFragment2(qfmSummaryOverviewFragment);
    }

    @Override
    public void injectQuoteListFragment(QuoteListFragment quoteListFragment) {
      injectQuoteListFragment2(quoteListFragment);
    }

    @Override
    public void injectQuoteNotesAndInfoFragment(
        QuoteNotesAndInfoFragment quoteNotesAndInfoFragment) {
      injectQuoteNotesAndInfoFragment2(quoteNotesAndInfoFragment);
    }

    @Override
    public void injectQuoteSummaryOverviewFragment(
        QuoteSummaryOverviewFragment quoteSummaryOverviewFragment) {
      injectQuoteSummaryOverviewFragment2(quoteSummaryOverviewFragment);
    }

    @Override
    public void injectWOOverViewFragment(WOOverViewFragment wOOverViewFragment) {
      injectWOOverViewFragment2(wOOverViewFragment);
    }

    /**
     * Empty: WOPlansFragment gets no ModuleListViewModel, unlike InventoryListFragment and
     * ReserveItemsFragment.
     */
    @Override
    public void injectWOPlansFragment(WOPlansFragment wOPlansFragment) {
    }

    @Override
    public void injectInventoryListFragment(InventoryListFragment inventoryListFragment) {
      injectInventoryListFragment2(inventoryListFragment);
    }

    @Override
    public void injectReserveItemsFragment(ReserveItemsFragment reserveItemsFragment) {
      injectReserveItemsFragment2(reserveItemsFragment);
    }

    @Override
    public void injectWorkRequestOverviewFragment(
        WorkRequestOverviewFragment workRequestOverviewFragment) {
      injectWorkRequestOverviewFragment2(workRequestOverviewFragment);
    }

    @Override
    public void injectSurveyListFragment(SurveyListFragment surveyListFragment) {
      injectSurveyListFragment2(surveyListFragment);
    }

    @Override
    public void injectBaseFormFragment(BaseFormFragment baseFormFragment) {
      injectBaseFormFragment2(baseFormFragment);
    }

    @Override
    public void injectFormFragment(FormFragment formFragment) {
      injectFormFragment2(formFragment);
    }

    @Override
    public void injectSubFormBottomSheet(SubFormBottomSheet subFormBottomSheet) {
      injectSubFormBottomSheet2(subFormBottomSheet);
    }

    private ModuleSyncOptionsList injectModuleSyncOptionsList2(
        ModuleSyncOptionsList instance) {
      // Reads the activity component's FragmentActivity, which SingleCheck caches after its first
      // get(), so repeated injections in one activity receive the same cached object.
      ModuleSyncOptionsList_MembersInjector.injectActivityContext(instance, (FragmentActivity) activityCImpl.provideFragmentActivityProvider.get());
      return instance;
    }

    private CustomButtonBottomSheet injectCustomButtonBottomSheet2(
        CustomButtonBottomSheet instance) {
      // Sets two fields in order: the FragmentActivity context, then the LifeCycleResultObserver
      // from switching provider id 18. That observer is DoubleCheck-cached, so this sheet and, for
      // example, a CreateFormFragment in the same activity share one observer.
      CustomButtonBottomSheet_MembersInjector.injectContext(instance, (FragmentActivity) activityCImpl.provideFragmentActivityProvider.get());
      CustomButtonBottomSheet_MembersInjector.injectObserver(instance, (LifeCycleResultObserver) activityCImpl.provideObserverProvider.get());
      return instance;
    }

    private AttributesFragment injectAttributesFragment2(AttributesFragment instance) {
      // The ClassificationViewModel comes from switching provider id 19 and is cached per activity
      // component, so AttributesFragment instances in one activity share it.
      AttributesFragment_MembersInjector.injectViewModel(instance, (ClassificationViewModel) activityCImpl.provideClassificationViewModelProvider.get());
      return instance;
    }

    private ClassificationLookupFragment injectClassificationLookupFragment2(
        ClassificationLookupFragment instance) {
      // Receives the activity's single ModuleListViewModel (id 3). The same object reaches
      // MultiAssetListFragment, the safety-plan fragments, QuoteListFragment, the inventory
      // fragments and WOOverViewFragment, and is what surveyVM() and stateViewModel() return.
      ClassificationLookupFragment_MembersInjector.injectModuleListModel(instance, (ModuleListViewModel) activityCImpl.provideModuleListViewModelProvider.get());
      return instance;
    }

    private MultiAssetListFragment injectMultiAssetListFragment2(MultiAssetListFragment instance) {
      // Same cached ModuleListViewModel as the other list fragments; two list fragments open in
      // one activity hold one object, not two.
      MultiAssetListFragment_MembersInjector.injectViewModel(instance, (ModuleListViewModel) activityCImpl.provideModuleListViewModelProvider.get());
      return instance;
    }

    private SafetyPlanFragment injectSafetyPlanFragment2(SafetyPlanFragment instance) {
      // SafetyPlanFragment, PrecautionFragment and SafetyPlanLookupFragment each receive the id 3
      // ModuleListViewModel through their own members injectors.
      SafetyPlanFragment_MembersInjector.injectModuleListViewModel(instance, (ModuleListViewModel) activityCImpl.provideModuleListViewModelProvider.get());
      return instance;
    }

    private PrecautionFragment injectPrecautionFragment2(PrecautionFragment instance) {
      PrecautionFragment_MembersInjector.injectModuleListViewModel(instance, (ModuleListViewModel) activityCImpl.provideModuleListViewModelProvider.get());
      return instance;
    }

    private SafetyPlanLookupFragment injectSafetyPlanLookupFragment2(
        SafetyPlanLookupFragment instance) {
      SafetyPlanLookupFragment_MembersInjector.injectModuleListViewModel(instance, (ModuleListViewModel) activityCImpl.provideModuleListViewModelProvider.get());
      return instance;
    }

    private SummaryWidgetFragment injectSummaryWidgetFragment2(SummaryWidgetFragment instance) {
      // mainSummaryBuilder() is not cached, so every SummaryWidgetFragment injection calls the
      // module again with the cached FragmentActivity.
      SummaryWidgetFragment_MembersInjector.injectMainSummaryBuilder(instance, activityCImpl.mainSummaryBuilder());
      return instance;
    }

    private CreateFormFragment injectCreateFormFragment2(CreateFormFragment instance) {
      // CreateFormFragment's own members injector sets the observer; ModuleCreateFragment below is
      // filled through BaseFormFragment's injector instead.
      CreateFormFragment_MembersInjector.injectObserver(instance, (LifeCycleResultObserver) activityCImpl.provideObserverProvider.get());
      return instance;
    }

    private ModuleCreateFragment injectModuleCreateFragment2(ModuleCreateFragment instance) {
      // ModuleCreateFragment is injected only through BaseFormFragment_MembersInjector, so the one
      // field it receives is the observer declared for BaseFormFragment.
      BaseFormFragment_MembersInjector.injectObserver(instance, (LifeCycleResultObserver) activityCImpl.provideObserverProvider.get());
      return instance;
    }

    private BaseOfflineSummaryFragment injectBaseOfflineSummaryFragment2(
        BaseOfflineSummaryFragment instance) {
      // Three steps in order: the activity's SummaryVMUseCases (id 2), a WidgetsBuilder built anew
      // by widgetsBuilder(), and the shared LifeCycleResultObserver (id 18). The use cases object
      // is the one OfflineSummaryActivity also receives, while each fragment gets its own
      // WidgetsBuilder.
      BaseOfflineSummaryFragment_MembersInjector.injectSummaryVMUseCases(instance, (SummaryVMUseCases) activityCImpl.provideSummaryUseCasesProvider.get());
      BaseOfflineSummaryFragment_MembersInjector.injectOfflineWidgetBuilder(instance, widgetsBuilder());
      BaseOfflineSummaryFragment_MembersInjector.injectObserver(instance, (LifeCycleResultObserver) activityCImpl.provideObserverProvider.get());
      return instance;
    }

    private OfflineSummaryFragment injectOfflineSummaryFragment2(OfflineSummaryFragment instance) {
      // Identical to the base-class injection above: OfflineSummaryFragment receives exactly the
      // three BaseOfflineSummaryFragment members and none of its own.
      BaseOfflineSummaryFragment_MembersInjector.injectSummaryVMUseCases(instance, (SummaryVMUseCases) activityCImpl.provideSummaryUseCasesProvider.get());
      BaseOfflineSummaryFragment_MembersInjector.injectOfflineWidgetBuilder(instance, widgetsBuilder());
      BaseOfflineSummaryFragment_MembersInjector.injectObserver(instance, (LifeCycleResultObserver) activityCImpl.provideObserverProvider.get());
      return instance;
    }

    private OfflineTaskFragment injectOfflineTaskFragment2(OfflineTaskFragment instance) {
      // OfflineTaskFragment is filled the same way; for example, two such fragments in one
      // activity share the use cases and observer but hold two separate WidgetsBuilder objects.
      BaseOfflineSummaryFragment_MembersInjector.injectSummaryVMUseCases(instance, (SummaryVMUseCases) activityCImpl.provideSummaryUseCasesProvider.get());
      BaseOfflineSummaryFragment_MembersInjector.injectOfflineWidgetBuilder(instance, widgetsBuilder());
      BaseOfflineSummaryFragment_MembersInjector.injectObserver(instance, (LifeCycleResultObserver) activityCImpl.provideObserverProvider.get());
      return instance;
    }

    private ServiceRequestSummaryFragment injectServiceRequestSummaryFragment2(
        ServiceRequestSummaryFragment instance) {
      // Summary fragments receive only the PermissionResultObserver from switching provider id 20.
      // That provider is separate from provideObserverProvider (id 18) and yields a
      // PermissionResultObserver, not a LifeCycleResultObserver.
      BaseSummaryFragment_MembersInjector.injectPermissionResultObserver(instance, (PermissionResultObserver) activityCImpl.provideObserverProvider2.get());
      return instance;
    }

    private AnnouncementSummaryFragment injectAnnouncementSummaryFragment2(
        AnnouncementSummaryFragment instance) {
      // Set through the base-class injector, so AnnouncementSummaryFragment gets the same cached
      // observer as every other summary fragment in the activity.
      BaseSummaryFragment_MembersInjector.injectPermissionResultObserver(instance, (PermissionResultObserver) activityCImpl.provideObserverProvider2.get());
      return instance;
    }

    private AssetSummaryOverviewFragment injectAssetSummaryOverviewFragment2(
        AssetSummaryOverviewFragment instance) {
      // One field only; the asset overview fragment receives no ModuleListViewModel, unlike
      // WOOverViewFragment.
      BaseSummaryFragment_MembersInjector.injectPermissionResultObserver(instance, (PermissionResultObserver) activityCImpl.provideObserverProvider2.get());
      return instance;
    }

    private DealsOverviewFragment injectDealsOverviewFragment2(DealsOverviewFragment instance) {
      BaseSummaryFragment_MembersInjector.injectPermissionResultObserver(instance, (PermissionResultObserver) activityCImpl.provideObserverProvider2.get());
      return instance;
    }

    private SummaryOverviewFragment injectSummaryOverviewFragment2(SummaryOverviewFragment instance) {
      // The default summary fragment takes the observer by the same route as the specialised
      // summary fragments.
      BaseSummaryFragment_MembersInjector.injectPermissionResultObserver(instance, (PermissionResultObserver) activityCImpl.provideObserverProvider2.get());
      return instance;
    }

    private InductionSummaryFragment injectInductionSummaryFragment2(
        InductionSummaryFragment instance) {
      // Induction and induction-template fragments are filled identically, each receiving only the
      // id 20 observer.
      BaseSummaryFragment_MembersInjector.injectPermissionResultObserver(instance, (PermissionResultObserver) activityCImpl.provideObserverProvider2.get());
      return instance;
    }

    private InductionTpSummaryFragment injectInductionTpSummaryFragment2(
        InductionTpSummaryFragment instance) {
      BaseSummaryFragment_MembersInjector.injectPermissionResultObserver(instance, (PermissionResultObserver) activityCImpl.provideObserverProvider2.get());
      return instance;
    }

    private InspectionSummaryFragment injectInspectionSummaryFragment2(
        InspectionSummaryFragment instance) {
      // Inspection summary and inspection-template fragments both take the base-class observer and
      // nothing else.
      BaseSummaryFragment_MembersInjector.injectPermissionResultObserver(instance, (PermissionResultObserver) activityCImpl.provideObserverProvider2.get());
      return instance;
    }

    private InspectionTpSummaryFragment injectInspectionTpSummaryFragment2(
        InspectionTpSummaryFragment instance) {
      BaseSummaryFragment_MembersInjector.injectPermissionResultObserver(instance, (PermissionResultObserver) activityCImpl.provideObserverProvider2.get());
      return instance;
    }

    private NeighbourOverviewFragment injectNeighbourOverviewFragment2(
        NeighbourOverviewFragment instance) {
      BaseSummaryFragment_MembersInjector.injectPermissionResultObserver(instance, (PermissionResultObserver) activityCImpl.provideObserverProvider2.get());
      return instance;
    }

    private QfmSummaryOverviewFragment injectQfmSummaryOverviewFragment2(
        QfmSummaryOverviewFragment instance) {
      // QfmSummaryOverviewFragment, QuoteNotesAndInfoFragment and QuoteSummaryOverviewFragment all
      // receive the id 20 observer through the base-class injector.
      BaseSummaryFragment_MembersInjector.injectPermissionResultObserver(instance, (PermissionResultObserver) activityCImpl.provideObserverProvider2.get());
      return instance;
    }

    private QuoteListFragment injectQuoteListFragment2(QuoteListFragment instance) {
      // Unlike the other quote fragments, QuoteListFragment receives the shared
      // ModuleListViewModel and no PermissionResultObserver.
      QuoteListFragment_MembersInjector.injectViewModel(instance, (ModuleListViewModel) activityCImpl.provideModuleListViewModelProvider.get());
      return instance;
    }

    private QuoteNotesAndInfoFragment injectQuoteNotesAndInfoFragment2(
        QuoteNotesAndInfoFragment instance) {
      BaseSummaryFragment_MembersInjector.injectPermissionResultObserver(instance, (PermissionResultObserver) activityCImpl.provideObserverProvider2.get());
      return instance;
    }

    private QuoteSummaryOverviewFragment injectQuoteSummaryOverviewFragment2(
        QuoteSummaryOverviewFragment instance) {
      BaseSummaryFragment_MembersInjector.injectPermissionResultObserver(instance, (PermissionResultObserver) activityCImpl.provideObserverProvider2.get());
      return instance;
    }

    private WOOverViewFragment injectWOOverViewFragment2(WOOverViewFragment instance) {
      // Base-class member first (PermissionResultObserver, id 20), then two WOOverViewFragment
      // members: the shared ModuleListViewModel (id 3) and the LifeCycleResultObserver (id 18).
      // The fragment therefore holds both observer kinds at once.
      BaseSummaryFragment_MembersInjector.injectPermissionResultObserver(instance, (PermissionResultObserver) activityCImpl.provideObserverProvider2.get());
      WOOverViewFragment_MembersInjector.injectMultiAssetListViewModel(instance, (ModuleListViewModel) activityCImpl.provideModuleListViewModelProvider.get());
      WOOverViewFragment_MembersInjector.injectObserver(instance, (LifeCycleResultObserver) activityCImpl.provideObserverProvider.get());
      return instance;
    }

    private InventoryListFragment injectInventoryListFragment2(InventoryListFragment instance) {
      // InventoryListFragment and ReserveItemsFragment receive the same id 3 ModuleListViewModel,
      // so their list state lives in one object per activity.
      InventoryListFragment_MembersInjector.injectModuleListModel(instance, (ModuleListViewModel) activityCImpl.provideModuleListViewModelProvider.get());
      return instance;
    }

    private ReserveItemsFragment injectReserveItemsFragment2(ReserveItemsFragment instance) {
      ReserveItemsFragment_MembersInjector.injectModuleListModel(instance, (ModuleListViewModel) activityCImpl.provideModuleListViewModelProvider.get());
      return instance;
    }

    private WorkRequestOverviewFragment injectWorkRequestOverviewFragment2(
        WorkRequestOverviewFragment instance) {
      // Permission observer from the base class first, then the fragment's own
      // LifeCycleResultObserver; the two come from different providers and have different types.
      BaseSummaryFragment_MembersInjector.injectPermissionResultObserver(instance, (PermissionResultObserver) activityCImpl.provideObserverProvider2.get());
      WorkRequestOverviewFragment_MembersInjector.injectObserver(instance, (LifeCycleResultObserver) activityCImpl.provideObserverProvider.get());
      return instance;
    }

    private SurveyListFragment injectSurveyListFragment2(SurveyListFragment instance) {
      // The survey list receives the same LifeCycleResultObserver as the form fragments and bottom
      // sheets in its activity.
      SurveyListFragment_MembersInjector.injectObserver(instance, (LifeCycleResultObserver) activityCImpl.provideObserverProvider.get());
      return instance;
    }

    private BaseFormFragment injectBaseFormFragment2(BaseFormFragment instance) {
      // Used when a plain BaseFormFragment is injected; the observer is the activity-wide id 18
      // instance.
      BaseFormFragment_MembersInjector.injectObserver(instance, (LifeCycleResultObserver) activityCImpl.provideObserverProvider.get());
      return instance;
    }

    private FormFragment injectFormFragment2(FormFragment instance) {
      // FormFragment uses its own injector, yet the observer it receives is still the shared id 18
      // instance.
      FormFragment_MembersInjector.injectObserver(instance, (LifeCycleResultObserver) activityCImpl.provideObserverProvider.get());
      return instance;
    }

    private SubFormBottomSheet injectSubFormBottomSheet2(SubFormBottomSheet instance) {
      // sectionBuilder() asks the module anew on each call for a SubFormSectionBuilder. The two
      // view models are cached per activity component, so the BaseFormViewModel set here is the
      // same object formViewModel() returns, and the SubFormViewModel matches subFormViewModel().
      SubFormBottomSheet_MembersInjector.injectSubFormSectionBuilder(instance, activityCImpl.sectionBuilder());
      SubFormBottomSheet_MembersInjector.injectSubFormViewModel(instance, (SubFormViewModel) activityCImpl.provideSubFormViewModelProvider.get());
      SubFormBottomSheet_MembersInjector.injectFormViewModel(instance, (BaseFormViewModel) activityCImpl.provideFormViewModelProvider.get());
      return instance;
    }

    private WidgetsBuilder widgetsBuilder() {
      // Constructs a new WidgetsBuilder with the cached FragmentActivity on every call; nothing
      // caches the result, so each of the three offline fragments gets its own.
      return new WidgetsBuilder((FragmentActivity) activityCImpl.provideFragmentActivityProvider.get());
    }
  }

  // Owns the per-activity providers: one field per cached type, all filled once in the constructor
  // and read by this class's accessors, by FragmentCImpl and by ViewCImpl. A fragment or view
  // injected within a given activity therefore sees the objects cached here rather than new ones.
  private static final class ActivityCImpl extends AppDelegate_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Handed to every switching provider and child builder so they can read this component's
     * provider fields.
     */
    private final ActivityCImpl activityCImpl = this;

    /**
     * The Activity from ActivityCBuilder. Only switching provider id 1 reads it, to produce the
     * FragmentActivity that every other switching-provider case is built from.
     */
    private final Activity activity;

    /**
     * Wrapped with SingleCheck rather than DoubleCheck: the first result is cached without
     * locking, so concurrent first calls could each run the module, though later calls return the
     * cached value.
     */
    private Provider<FragmentActivity> provideFragmentActivityProvider;

    /**
     * DoubleCheck locks on first creation, giving one SummaryWidgetViewModel per activity
     * component; summaryViewModel() and summaryWidgetViewModel() both return it.
     */
    private Provider<SummaryWidgetViewModel> provideSummaryViewModelProvider;

    private Provider<SummaryVMUseCases> provideSummaryUseCasesProvider;

    /**
     * Shared by every ModuleListViewModel consumer in this activity: surveyVM(), stateViewModel()
     * and several fragment injections read this single cache.
     */
    private Provider<ModuleListViewModel> provideModuleListViewModelProvider;

    private Provider<AttachmentVMUseCases> provideAttachmentUseCasesProvider;

    private Provider<TaskItemsBuilder> provideTaskItemBuilderProvider;

    private Provider<TaskVMUseCases> provideTaskUseCasesProvider;

    /**
     * Two providers of one type, AttachmentWidgetVM, told apart only by switching ids 7 and 8,
     * which call the online and offline module methods; each has its own cache.
     */
    private Provider<AttachmentWidgetVM> provideOnlineAttachmentVMProvider;

    private Provider<AttachmentWidgetVM> provideOfflineAttachmentVMProvider;

    /**
     * As with the attachment pair, ids 9 and 10 give two BaseSummaryVM caches, backed by the
     * online and offline module methods respectively.
     */
    private Provider<BaseSummaryVM> provideOnlineSummaryVMProvider;

    private Provider<BaseSummaryVM> provideOfflineSummaryVMProvider;

    private Provider<TaskWidgetVM> provideOfflineTaskVMProvider;

    private Provider<LookupViewModel> provideLookupViewModelProvider;

    private Provider<AttachmentViewModel> provideAttachmentViewModelProvider;

    private Provider<FormSiteViewModel> provideFormSiteViewModelProvider;

    private Provider<SubFormViewModel> provideSubFormViewModelProvider;

    private Provider<TimeSlotViewModel> provideTimeSlotViewModelProvider;

    private Provider<BaseFormViewModel> provideFormViewModelProvider;

    /**
     * LifeCycleResultObserver (id 18), read by forms, bottom sheets and several fragments of this
     * activity.
     */
    private Provider<LifeCycleResultObserver> provideObserverProvider;

    private Provider<ClassificationViewModel> provideClassificationViewModelProvider;

    /**
     * PermissionResultObserver (id 20), a different type from provideObserverProvider despite the
     * similar name; summary fragments receive it.
     */
    private Provider<PermissionResultObserver> provideObserverProvider2;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activity = activityParam;
      // initialize runs inside the constructor, so every provider field is set before any
      // accessor, FragmentCImpl or ViewCImpl can read it; no module method runs until the first
      // get() on its provider.
      initialize(activityParam);

    }

    private MainSummaryBuilder mainSummaryBuilder() {
      // Not cached: every call runs the module with the cached FragmentActivity.
      return SummaryModule_ProvideMainSummaryBuilderFactory.provideMainSummaryBuilder(provideFragmentActivityProvider.get());
    }

    private AttributeFieldsBuilder attributeFieldsBuilder() {
      // Not cached; each AttributesView injection calls this and so the module again.
      return AttributesModule_ProvideAttributesBuilderFactory.provideAttributesBuilder(provideFragmentActivityProvider.get());
    }

    /**
     * Returns a SectionBuilder, unlike the public sectionBuilder(), which returns a
     * SubFormSectionBuilder. Mixing the two would change which builder CyvalixFormView and
     * SubFormBottomSheet receive.
     */
    private SectionBuilder sectionBuilder2() {
      return FormModule_ProvideSectionBuilderFactory.provideSectionBuilder(provideFragmentActivityProvider.get());
    }

    /**
     * Not memoised here: each CyvalixBaseListView injection calls the module again for its
     * ListWidget.
     */
    private ListWidget listWidget() {
      return ListModule_ProvideListWidgetFactory.provideListWidget(provideFragmentActivityProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Activity activityParam) {
      // Assigned first, though the other providers read this field only inside get(), which
      // happens later. The last argument is the switching id, and id 1 must keep matching the
      // FragmentActivity case in SwitchingProvider.get().
      this.provideFragmentActivityProvider = SingleCheck.provider(new SwitchingProvider<FragmentActivity>(singletonCImpl, activityRetainedCImpl, activityCImpl, 1));
      // Ids follow the switch cases, not field order: this field takes case 0. If an id and a
      // field's type disagree, the unchecked cast in get() passes, and the error appears as a
      // ClassCastException where the caller uses the value, such as the ModuleListViewModel casts
      // in FragmentCImpl.
      this.provideSummaryViewModelProvider = DoubleCheck.provider(new SwitchingProvider<SummaryWidgetViewModel>(singletonCImpl, activityRetainedCImpl, activityCImpl, 0));
      this.provideSummaryUseCasesProvider = DoubleCheck.provider(new SwitchingProvider<SummaryVMUseCases>(singletonCImpl, activityRetainedCImpl, activityCImpl, 2));
      // Case 3 backs every ModuleListViewModel in this activity; for example,
      // MultiAssetListFragment and QuoteListFragment in the same activity receive one object.
      this.provideModuleListViewModelProvider = DoubleCheck.provider(new SwitchingProvider<ModuleListViewModel>(singletonCImpl, activityRetainedCImpl, activityCImpl, 3));
      this.provideAttachmentUseCasesProvider = DoubleCheck.provider(new SwitchingProvider<AttachmentVMUseCases>(singletonCImpl, activityRetainedCImpl, activityCImpl, 4));
      this.provideTaskItemBuilderProvider = DoubleCheck.provider(new SwitchingProvider<TaskItemsBuilder>(singletonCImpl, activityRetainedCImpl, activityCImpl, 5));
      this.provideTaskUseCasesProvider = DoubleCheck.provider(new SwitchingProvider<TaskVMUseCases>(singletonCImpl, activityRetainedCImpl, activityCImpl, 6));
      // Online attachment view model, id 7; the offline counterpart on the next line uses id 8
      // with the same type.
      this.provideOnlineAttachmentVMProvider = DoubleCheck.provider(new SwitchingProvider<AttachmentWidgetVM>(singletonCImpl, activityRetainedCImpl, activityCImpl, 7));
      this.provideOfflineAttachmentVMProvider = DoubleCheck.provider(new SwitchingProvider<AttachmentWidgetVM>(singletonCImpl, activityRetainedCImpl, activityCImpl, 8));
      // Ids 9 and 10 share the type BaseSummaryVM, so swapping them would compile and silently
      // swap onlineSummaryVM() with offlineSummaryVM().
      this.provideOnlineSummaryVMProvider = DoubleCheck.provider(new SwitchingProvider<BaseSummaryVM>(singletonCImpl, activityRetainedCImpl, activityCImpl, 9));
      this.provideOfflineSummaryVMProvider = DoubleCheck.provider(new SwitchingProvider<BaseSummaryVM>(singletonCImpl, activityRetainedCImpl, activityCImpl, 10));
      this.provideOfflineTaskVMProvider = DoubleCheck.provider(new SwitchingProvider<TaskWidgetVM>(singletonCImpl, activityRetainedCImpl, activityCImpl, 11));
      this.provideLookupViewModelProvider = DoubleCheck.provider(new SwitchingProvider<LookupViewModel>(singletonCImpl, activityRetainedCImpl, activityCImpl, 12));
      this.provideAttachmentViewModelProvider = DoubleCheck.provider(new SwitchingProvider<AttachmentViewModel>(singletonCImpl, activityRetainedCImpl, activityCImpl, 13));
      this.provideFormSiteViewModelProvider = DoubleCheck.provider(new SwitchingProvider<FormSiteViewModel>(singletonCImpl, activityRetainedCImpl, activityCImpl, 14));
      this.provideSubFormViewModelProvider = DoubleCheck.provider(new SwitchingProvider<SubFormViewModel>(singletonCImpl, activityRetainedCImpl, activityCImpl, 15));
      this.provideTimeSlotViewModelProvider = DoubleCheck.provider(new SwitchingProvider<TimeSlotViewModel>(singletonCImpl, activityRetainedCImpl, activityCImpl, 16));
      // Id 17 caches the BaseFormViewModel that SubFormBottomSheet and formViewModel() both
      // receive.
      this.provideFormViewModelProvider = DoubleCheck.provider(new SwitchingProvider<BaseFormViewModel>(singletonCImpl, activityRetainedCImpl, activityCImpl, 17));
      // Id 18 yields the LifeCycleResultObserver used by forms, bottom sheets and several
      // fragments.
      this.provideObserverProvider = DoubleCheck.provider(new SwitchingProvider<LifeCycleResultObserver>(singletonCImpl, activityRetainedCImpl, activityCImpl, 18));
      this.provideClassificationViewModelProvider = DoubleCheck.provider(new SwitchingProvider<ClassificationViewModel>(singletonCImpl, activityRetainedCImpl, activityCImpl, 19));
      // Id 20 is served by the location observer module; the trailing 2 in the name keeps it apart
      // from provideObserverProvider, which holds a different type.
      this.provideObserverProvider2 = DoubleCheck.provider(new SwitchingProvider<PermissionResultObserver>(singletonCImpl, activityRetainedCImpl, activityCImpl, 20));
    }

    /**
     * No members are injected into AnnouncementSummaryActivity; the call returns at once.
     */
    @Override
    public void injectAnnouncementSummaryActivity(
        AnnouncementSummaryActivity announcementSummaryActivity) {
    }

    @Override
    public void injectApprovalFormActivity(ApprovalFormActivity approvalFormActivity) {
    }

    @Override
    public void injectApprovalSummaryActivity(ApprovalSummaryActivity approvalSummaryActivity) {
    }

    @Override
    public void injectAssetSummaryActivity(AssetSummaryActivity assetSummaryActivity) {
    }

    @Override
    public void injectAttributesActivity(AttributesActivity attributesActivity) {
    }

    @Override
    public void injectBookingSummaryActivity(BookingSummaryActivity bookingSummaryActivity) {
    }

    @Override
    public void injectClassificationLookupActivity(
        ClassificationLookupActivity classificationLookupActivity) {
    }

    @Override
    public void injectCreateFormActivity(CreateFormActivity createFormActivity) {
    }

    @Override
    public void injectDealsSummaryActivity(DealsSummaryActivity dealsSummaryActivity) {
    }

    /**
     * Empty, as for most activities here: DrillDownActivity receives nothing from this component.
     */
    @Override
    public void injectDrillDownActivity(DrillDownActivity drillDownActivity) {
    }

    @Override
    public void injectEditFormActivity(EditFormActivity editFormActivity) {
    }

    @Override
    public void injectFacilitySummaryActivity(FacilitySummaryActivity facilitySummaryActivity) {
    }

    @Override
    public void injectInductionActivity(InductionActivity inductionActivity) {
    }

    @Override
    public void injectInductionTemplateActivity(
        InductionTemplateActivity inductionTemplateActivity) {
    }

    @Override
    public void injectInspectionActivity(InspectionActivity inspectionActivity) {
    }

    @Override
    public void injectInspectionTemplateActivity(
        InspectionTemplateActivity inspectionTemplateActivity) {
    }

    @Override
    public void injectModuleCreateActivity(ModuleCreateActivity moduleCreateActivity) {
    }

    @Override
    public void injectModuleSyncActivity(ModuleSyncActivity moduleSyncActivity) {
    }

    /**
     * MoreActivity gets no fields; objects it needs from this component would come through the
     * public accessors below.
     */
    @Override
    public void injectMoreActivity(MoreActivity moreActivity) {
    }

    @Override
    public void injectMultiAssetListActivity(MultiAssetListActivity multiAssetListActivity) {
    }

    @Override
    public void injectNeighbourSummaryActivity(NeighbourSummaryActivity neighbourSummaryActivity) {
    }

    @Override
    public void injectOcrScanActivity(OcrScanActivity ocrScanActivity) {
    }

    @Override
    public void injectOfflineLogsActivity(OfflineLogsActivity offlineLogsActivity) {
    }

    @Override
    public void injectOfflineSummaryActivity(OfflineSummaryActivity offlineSummaryActivity) {
      // OfflineSummaryActivity is the only activity here whose inject method sets a field.
      injectOfflineSummaryActivity2(offlineSummaryActivity);
    }

    @Override
    public void injectPrecautionActivity(PrecautionActivity precautionActivity) {
    }

    @Override
    public void injectPropertiesActivity(PropertiesActivity propertiesActivity) {
    }

    @Override
    public void injectQuoteListActivity(QuoteListActivity quoteListActivity) {
    }

    @Override
    public void injectQuoteSummaryActivity(QuoteSummaryActivity quoteSummaryActivity) {
    }

    @Override
    public void injectReserveItemsActivity(ReserveItemsActivity reserveItemsActivity) {
    }

    @Override
    public void injectSafetyPlanLookupActivity(SafetyPlanLookupActivity safetyPlanLookupActivity) {
    }

    @Override
    public void injectServiceRequestSummaryActivity(
        ServiceRequestSummaryActivity serviceRequestSummaryActivity) {
    }

    @Override
    public void injectStateflowFormActivity(StateflowFormActivity stateflowFormActivity) {
    }

    /**
     * SummaryActivity receives nothing; its summary fragments are injected separately through
     * FragmentCImpl.
     */
    @Override
    public void injectSummaryActivity(SummaryActivity summaryActivity) {
    }

    @Override
    public void injectSummaryWidgetActivity(SummaryWidgetActivity summaryWidgetActivity) {
    }

    @Override
    public void injectSurveyListActivity(SurveyListActivity surveyListActivity) {
    }

    @Override
    public void injectWOSummaryActivity(WOSummaryActivity wOSummaryActivity) {
    }

    @Override
    public void injectWorkRequestSummaryActivity(
        WorkRequestSummaryActivity workRequestSummaryActivity) {
    }

    @Override
    public SummaryWidgetViewModel summaryViewModel() {
      // Same provider as summaryWidgetViewModel(), so both accessors return one instance per
      // activity component.
      return provideSummaryViewModelProvider.get();
    }

    @Override
    public ModuleListViewModel surveyVM() {
      // surveyVM() and stateViewModel() read the same provider (id 3), so within one activity they
      // return the same object.
      return provideModuleListViewModelProvider.get();
    }

    @Override
    public AttachmentVMUseCases attachmentVmUseCase() {
      // Returns the cached AttachmentVMUseCases (id 4); repeated calls in one activity give one
      // instance.
      return provideAttachmentUseCasesProvider.get();
    }

    @Override
    public TaskItemsBuilder taskItemBuilder() {
      // Cached TaskItemsBuilder (id 5), unlike the form field builders below, which are built anew
      // per call.
      return provideTaskItemBuilderProvider.get();
    }

    @Override
    public SummaryVMUseCases summaryVMUseCases() {
      // The same SummaryVMUseCases instance that the offline fragments and OfflineSummaryActivity
      // receive.
      return provideSummaryUseCasesProvider.get();
    }

    @Override
    public TaskVMUseCases taskVMUseCases() {
      return provideTaskUseCasesProvider.get();
    }

    @Override
    public AttachmentWidgetVM onlineAttachmentVM() {
      // Reads the id 7 cache; offlineAttachmentVM() below reads the separate id 8 cache of the
      // same type.
      return provideOnlineAttachmentVMProvider.get();
    }

    @Override
    public AttachmentWidgetVM offlineAttachmentVM() {
      return provideOfflineAttachmentVMProvider.get();
    }

    @Override
    public BaseSummaryVM onlineSummaryVM() {
      // Online summary view model from id 9, cached separately from the offline one returned next.
      return provideOnlineSummaryVMProvider.get();
    }

    @Override
    public BaseSummaryVM offlineSummaryVM() {
      return provideOfflineSummaryVMProvider.get();
    }

    @Override
    public TaskWidgetVM offlineTaskVM() {
      return provideOfflineTaskVMProvider.get();
    }

    @Override
    public LookupViewModel lookupVM() {
      // Lookup, attachment, site, sub-form and time-slot view models (ids 12 to 16) are each
      // cached once per activity component.
      return provideLookupViewModelProvider.get();
    }

    @Override
    public AttachmentViewModel attachmentVM() {
      return provideAttachmentViewModelProvider.get();
    }

    @Override
    public FormSiteViewModel siteVM() {
      return provideFormSiteViewModelProvider.get();
    }

    @Override
    public SubFormSectionBuilder sectionBuilder() {
      // Not cached: each call asks the module for a SubFormSectionBuilder built from the cached
      // FragmentActivity, and SubFormBottomSheet receives one through this method.
      return FormModule_ProvideSubFormSectionBuilderFactory.provideSubFormSectionBuilder(provideFragmentActivityProvider.get());
    }

    @Override
    public SubFormViewModel subFormViewModel() {
      return provideSubFormViewModelProvider.get();
    }

    @Override
    public TimeSlotViewModel timeSlotVM() {
      return provideTimeSlotViewModelProvider.get();
    }

    @Override
    public FormFieldsBuilder formFieldBuilder() {
      // Constructs a new FormFieldsBuilder on each call, so two callers never share one.
      return new FormFieldsBuilder(provideFragmentActivityProvider.get());
    }

    @Override
    public SubFormFieldBuilder subFormBuilder() {
      // Also constructed per call; nothing holds a SubFormFieldBuilder between calls.
      return new SubFormFieldBuilder(provideFragmentActivityProvider.get());
    }

    @Override
    public BaseFormViewModel formViewModel() {
      // Returns the cached BaseFormViewModel (id 17), the same object injected into
      // SubFormBottomSheet.
      return provideFormViewModelProvider.get();
    }

    @Override
    public SummaryWidgetViewModel summaryWidgetViewModel() {
      return provideSummaryViewModelProvider.get();
    }

    @Override
    public ModuleListViewModel stateViewModel() {
      // Same object as surveyVM(); both names lead to provider id 3.
      return provideModuleListViewModelProvider.get();
    }

    @Override
    public BaseListViewModel listViewModel() {
      // BaseListViewModel has no provider field, so every listViewModel() call runs the module
      // again.
      return ViewModelModule_ProvideListViewModelFactory.provideListViewModel(provideFragmentActivityProvider.get());
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Passes an empty key set and a fresh ViewModelCBuilder. With no keys, no view model class
      // is claimed by the view-model component, so lookups go to the delegate factory supplied by
      // the caller.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(Collections.<String>emptySet(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // Empty, matching the set given to the factory above and the empty map in ViewModelCImpl.
      return Collections.<String>emptySet();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // A fresh builder per call, carrying only the root and retained components, not this
      // activity component.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Each fragment gets its own FragmentCImpl, but all of them share this activity component's
      // cached providers.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Views built here share the activity's caches with fragments, so a FragmentActivity
      // injected into a view is the same object fragments receive.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    private OfflineSummaryActivity injectOfflineSummaryActivity2(
        OfflineSummaryActivity instance) {
      // Reads the same SummaryVMUseCases cache as the offline fragments; no cast is written here
      // because the provider's declared type already matches.
      OfflineSummaryActivity_MembersInjector.injectSummaryVMUseCases(instance, provideSummaryUseCasesProvider.get());
      return instance;
    }

    /**
     * One class serves all twenty-one activity-level bindings: the id picks a case in get(), and
     * each case calls a module method with the cached FragmentActivity, or with the raw Activity
     * for id 1. Every instance is made in initialize() behind SingleCheck or DoubleCheck, so get()
     * here runs once per cache when calls do not race.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      /**
       * Fixed at construction. Values 0 to 20 have cases; any other value throws AssertionError on
       * the first get(), not at construction.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ActivityCImpl activityCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each case calls its module method anew; caching comes from the wrapper around this
        // provider, not from this switch.
        switch (id) {
          case 0: // com.cyvalix.mobile.cyvalix_ui.summaryWidget.SummaryWidgetViewModel 
          // Id 0 depends on id 1: reading provideFragmentActivityProvider here triggers the
          // FragmentActivity case if it has not run yet.
          return (T) SummaryViewModels_ProvideSummaryViewModelFactory.provideSummaryViewModel(activityCImpl.provideFragmentActivityProvider.get());

          case 1: // androidx.fragment.app.FragmentActivity 
          // The only case that reads the raw Activity. Converting it to the FragmentActivity that
          // the other cases use happens inside the module on the first get(), not when the
          // component is built.
          return (T) ActivityModule_ProvideFragmentActivityFactory.provideFragmentActivity(activityCImpl.activity);

          case 2: // com.cyvalix.mobile.cyvalixPortal.widgets.usecases.SummaryVMUseCases 
          // Builds the use cases that both OfflineSummaryActivity and the offline fragments end up
          // sharing through the id 2 cache.
          return (T) UseCasesModule_ProvideSummaryUseCasesFactory.provideSummaryUseCases(activityCImpl.provideFragmentActivityProvider.get());

          case 3: // com.cyvalix.mobile.facilioframework.list.viewmodel.ModuleListViewModel 
          // The one ModuleListViewModel behind surveyVM(), stateViewModel() and the list fragment
          // injections.
          return (T) ViewModelModule_ProvideModuleListViewModelFactory.provideModuleListViewModel(activityCImpl.provideFragmentActivityProvider.get());

          case 4: // com.cyvalix.mobile.cyvalixPortal.widgets.usecases.AttachmentVMUseCases 
          return (T) UseCasesModule_ProvideAttachmentUseCasesFactory.provideAttachmentUseCases(activityCImpl.provideFragmentActivityProvider.get());

          case 5: // com.cyvalix.mobile.cyvalixPortal.widgets.ui.views.TaskItemsBuilder 
          return (T) TaskViewModule_ProvideTaskItemBuilderFactory.provideTaskItemBuilder(activityCImpl.provideFragmentActivityProvider.get());

          case 6: // com.cyvalix.mobile.cyvalixPortal.widgets.usecases.TaskVMUseCases 
          return (T) UseCasesModule_ProvideTaskUseCasesFactory.provideTaskUseCases(activityCImpl.provideFragmentActivityProvider.get());

          case 7: // com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.AttachmentWidgetVM 
          // Cases 7 and 8 produce the same type from different module methods; swapping their ids
          // in initialize() would swap what onlineAttachmentVM() and offlineAttachmentVM() return,
          // with no type error.
          return (T) AttachmentViewModule_ProvideOnlineAttachmentVMFactory.provideOnlineAttachmentVM(activityCImpl.provideFragmentActivityProvider.get());

          case 8: // com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.AttachmentWidgetVM 
          return (T) AttachmentViewModule_ProvideOfflineAttachmentVMFactory.provideOfflineAttachmentVM(activityCImpl.provideFragmentActivityProvider.get());

          case 9: // com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.BaseSummaryVM 
          // Cases 9 and 10 are the same kind of pair for BaseSummaryVM, with online and offline
          // module methods.
          return (T) SummaryViewModule_ProvideOnlineSummaryVMFactory.provideOnlineSummaryVM(activityCImpl.provideFragmentActivityProvider.get());

          case 10: // com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.BaseSummaryVM 
          return (T) SummaryViewModule_ProvideOfflineSummaryVMFactory.provideOfflineSummaryVM(activityCImpl.provideFragmentActivityProvider.get());

          case 11: // com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.TaskWidgetVM 
          return (T) TaskViewModule_ProvideOfflineTaskVMFactory.provideOfflineTaskVM(activityCImpl.provideFragmentActivityProvider.get());

          case 12: // com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.LookupViewModel 
          return (T) ViewModels_ProvideLookupViewModelFactory.provideLookupViewModel(activityCImpl.provideFragmentActivityProvider.get());

          case 13: // com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.AttachmentViewModel 
          return (T) ViewModels_ProvideAttachmentViewModelFactory.provideAttachmentViewModel(activityCImpl.provideFragmentActivityProvider.get());

          case 14: // com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.FormSiteViewModel 
          return (T) ViewModels_ProvideFormSiteViewModelFactory.provideFormSiteViewModel(activityCImpl.provideFragmentActivityProvider.get());

          case 15: // com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.SubFormViewModel 
          return (T) ViewModels_ProvideSubFormViewModelFactory.provideSubFormViewModel(activityCImpl.provideFragmentActivityProvider.get());

          case 16: // com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.TimeSlotViewModel 
          return (T) ViewModels_ProvideTimeSlotViewModelFactory.provideTimeSlotViewModel(activityCImpl.provideFragmentActivityProvider.get());

          case 17: // com.cyvalix.mobile.cyvalix_ui.form.formEngine.viewModel.BaseFormViewModel 
          // Feeds the id 17 cache read by formViewModel() and by SubFormBottomSheet injection.
          return (T) ViewModels_ProvideFormViewModelFactory.provideFormViewModel(activityCImpl.provideFragmentActivityProvider.get());

          case 18: // com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver 
          // Case 18 and case 20 both call a method named provideObserver, but from different
          // modules and with different result types.
          return (T) ResultObserverModule_ProvideObserverFactory.provideObserver(activityCImpl.provideFragmentActivityProvider.get());

          case 19: // com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.ClassificationViewModel 
          return (T) ClassificationModule_ProvideClassificationViewModelFactory.provideClassificationViewModel(activityCImpl.provideFragmentActivityProvider.get());

          case 20: // com.cyvalix.mobile.cyvalixCore.location.PermissionResultObserver 
          // Location observer module, giving the PermissionResultObserver that summary fragments
          // take through the base-class injector.
          return (T) LocationResultObserverModule_ProvideObserverFactory.provideObserver(activityCImpl.provideFragmentActivityProvider.get());

          // The AssertionError carries the unknown id, so the bad value shows up in the error.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Injects custom views from the activity component. Most receive only the cached
  // FragmentActivity, while AttributesView, CyvalixFormView and CyvalixBaseListView receive
  // builder objects obtained by calling a module on each injection.
  private static final class ViewCImpl extends AppDelegate_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public void injectCyvalixSummaryAnnouncementView(
        CyvalixSummaryAnnouncementView cyvalixSummaryAnnouncementView) {
      // Forwards to a private helper, as the fragment component does; the returned instance is
      // ignored.
      injectCyvalixSummaryAnnouncementView2(cyvalixSummaryAnnouncementView);
    }

    @Override
    public void injectCyvalixSummaryView(CyvalixSummaryView cyvalixSummaryView) {
      injectCyvalixSummaryView2(cyvalixSummaryView);
    }

    @Override
    public void injectCyvalixSummaryWorkRequestView(
        CyvalixSummaryWorkRequestView cyvalixSummaryWorkRequestView) {
      injectCyvalixSummaryWorkRequestView2(cyvalixSummaryWorkRequestView);
    }

    @Override
    public void injectCyvalixAttachmentView(CyvalixAttachmentView cyvalixAttachmentView) {
      injectCyvalixAttachmentView2(cyvalixAttachmentView);
    }

    @Override
    public void injectCyvalixFieldDetailsView(CyvalixFieldDetailsView cyvalixFieldDetailsView) {
      injectCyvalixFieldDetailsView2(cyvalixFieldDetailsView);
    }

    @Override
    public void injectCyvalixConfigView(CyvalixConfigView cyvalixConfigView) {
      injectCyvalixConfigView2(cyvalixConfigView);
    }

    @Override
    public void injectCyvalixWOOverviewView(CyvalixWOOverviewView cyvalixWOOverviewView) {
      injectCyvalixWOOverviewView2(cyvalixWOOverviewView);
    }

    /**
     * SurveyView receives nothing from this component; the call has no effect.
     */
    @Override
    public void injectSurveyView(SurveyView surveyView) {
    }

    @Override
    public void injectFacilitySlotView(FacilitySlotView facilitySlotView) {
      injectFacilitySlotView2(facilitySlotView);
    }

    @Override
    public void injectFacilitySummaryView(FacilitySummaryView facilitySummaryView) {
      injectFacilitySummaryView2(facilitySummaryView);
    }

    @Override
    public void injectCyvalixSummaryCardView(CyvalixSummaryCardView cyvalixSummaryCardView) {
      injectCyvalixSummaryCardView2(cyvalixSummaryCardView);
    }

    @Override
    public void injectCyvalixPropertiesView(CyvalixPropertiesView cyvalixPropertiesView) {
      injectCyvalixPropertiesView2(cyvalixPropertiesView);
    }

    @Override
    public void injectAttributesView(AttributesView attributesView) {
      injectAttributesView2(attributesView);
    }

    @Override
    public void injectCyvalixFormView(CyvalixFormView cyvalixFormView) {
      injectCyvalixFormView2(cyvalixFormView);
    }

    @Override
    public void injectCyvalixBaseListView(CyvalixBaseListView cyvalixBaseListView) {
      injectCyvalixBaseListView2(cyvalixBaseListView);
    }

    private CyvalixSummaryAnnouncementView injectCyvalixSummaryAnnouncementView2(
        CyvalixSummaryAnnouncementView instance) {
      // Casts the cached FragmentActivity; every view injected in the same activity component gets
      // that same object.
      CyvalixSummaryAnnouncementView_MembersInjector.injectActivity(instance, (FragmentActivity) activityCImpl.provideFragmentActivityProvider.get());
      return instance;
    }

    private CyvalixSummaryView injectCyvalixSummaryView2(CyvalixSummaryView instance) {
      // Same single member as the announcement view; only the members injector class differs.
      CyvalixSummaryView_MembersInjector.injectActivity(instance, (FragmentActivity) activityCImpl.provideFragmentActivityProvider.get());
      return instance;
    }

    private CyvalixSummaryWorkRequestView injectCyvalixSummaryWorkRequestView2(
        CyvalixSummaryWorkRequestView instance) {
      CyvalixSummaryWorkRequestView_MembersInjector.injectActivity(instance, (FragmentActivity) activityCImpl.provideFragmentActivityProvider.get());
      return instance;
    }

    private CyvalixAttachmentView injectCyvalixAttachmentView2(CyvalixAttachmentView instance) {
      // The attachment view takes only the activity and no attachment view model; those stay
      // reachable through the activity accessors.
      CyvalixAttachmentView_MembersInjector.injectActivity(instance, (FragmentActivity) activityCImpl.provideFragmentActivityProvider.get());
      return instance;
    }

    private CyvalixFieldDetailsView injectCyvalixFieldDetailsView2(CyvalixFieldDetailsView instance) {
      CyvalixFieldDetailsView_MembersInjector.injectActivity(instance, (FragmentActivity) activityCImpl.provideFragmentActivityProvider.get());
      return instance;
    }

    private CyvalixConfigView injectCyvalixConfigView2(CyvalixConfigView instance) {
      CyvalixConfigView_MembersInjector.injectActivity(instance, (FragmentActivity) activityCImpl.provideFragmentActivityProvider.get());
      return instance;
    }

    private CyvalixWOOverviewView injectCyvalixWOOverviewView2(CyvalixWOOverviewView instance) {
      CyvalixWOOverviewView_MembersInjector.injectActivity(instance, (FragmentActivity) activityCImpl.provideFragmentActivityProvider.get());
      return instance;
    }

    private FacilitySlotView injectFacilitySlotView2(FacilitySlotView instance) {
      // Facility slot and facility summary views each receive the cached FragmentActivity and
      // nothing else.
      FacilitySlotView_MembersInjector.injectActivity(instance, (FragmentActivity) activityCImpl.provideFragmentActivityProvider.get());
      return instance;
    }

    private FacilitySummaryView injectFacilitySummaryView2(FacilitySummaryView instance) {
      FacilitySummaryView_MembersInjector.injectActivity(instance, (FragmentActivity) activityCImpl.provideFragmentActivityProvider.get());
      return instance;
    }

    private CyvalixSummaryCardView injectCyvalixSummaryCardView2(CyvalixSummaryCardView instance) {
      // Set through injectContext rather than injectActivity, but the value is the same
      // FragmentActivity the other views receive.
      CyvalixSummaryCardView_MembersInjector.injectContext(instance, (FragmentActivity) activityCImpl.provideFragmentActivityProvider.get());
      return instance;
    }

    private CyvalixPropertiesView injectCyvalixPropertiesView2(CyvalixPropertiesView instance) {
      CyvalixPropertiesView_MembersInjector.injectActivity(instance, (FragmentActivity) activityCImpl.provideFragmentActivityProvider.get());
      return instance;
    }

    private AttributesView injectAttributesView2(AttributesView instance) {
      // attributeFieldsBuilder() is not cached, so two AttributesViews in one activity each
      // trigger a separate module call.
      AttributesView_MembersInjector.injectAttributeFieldsBuilder(instance, activityCImpl.attributeFieldsBuilder());
      return instance;
    }

    private CyvalixFormView injectCyvalixFormView2(CyvalixFormView instance) {
      // CyvalixFormView takes the SectionBuilder from sectionBuilder2(), not the
      // SubFormSectionBuilder from sectionBuilder().
      CyvalixFormView_MembersInjector.injectSectionBuilder(instance, activityCImpl.sectionBuilder2());
      return instance;
    }

    private CyvalixBaseListView injectCyvalixBaseListView2(CyvalixBaseListView instance) {
      CyvalixBaseListView_MembersInjector.injectListWidget(instance, activityCImpl.listWidget());
      return instance;
    }
  }

  // Holds its two ancestors and does not keep the SavedStateHandle or ViewModelLifecycle it was
  // built with; its view-model map is empty.
  private static final class ViewModelCImpl extends AppDelegate_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Empty map, so no view model is produced through this component; this agrees with the empty
      // key sets returned by ActivityCImpl.
      return Collections.<String, Provider<ViewModel>>emptyMap();
    }
  }

  // Sits between the root and activity components and holds one binding, the
  // ActivityRetainedLifecycle, cached for the life of this component; each activity component
  // built from it points back to it.
  private static final class ActivityRetainedCImpl extends AppDelegate_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      // Called from the constructor so the lifecycle provider exists before
      // getActivityRetainedLifecycle() can be called.
      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // DoubleCheck makes getActivityRetainedLifecycle() return the same lifecycle object on every
      // call for this component.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // A new builder per activity; all activity components built from here share this retained
      // component.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * A second, smaller switching provider with the same dispatch scheme. Its ids are independent
     * of the activity-level ones, so id 0 here means the lifecycle, not SummaryWidgetViewModel.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // The module method takes no arguments, so this case uses none of the stored component
          // references.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Keeps only the root; the service argument is not kept and the component adds no bindings.
  private static final class ServiceCImpl extends AppDelegate_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }

  // Root of the tree; it holds no providers, and its work is to hand out builders for the retained
  // and service levels.
  private static final class SingletonCImpl extends AppDelegate_HiltComponents.SingletonC {
    private final SingletonCImpl singletonCImpl = this;

    private SingletonCImpl() {


    }

    /**
     * AppDelegate gets no fields injected; the call returns immediately.
     */
    @Override
    public void injectAppDelegate(AppDelegate appDelegate) {
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Returns an empty set, meaning no module contributes a value to this flag set.
      return Collections.<Boolean>emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call returns a new builder; every retained component it builds refers to this same
      // root.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Also a new builder per call; services share the root but never touch activity-level
      // caches.
      return new ServiceCBuilder(singletonCImpl);
    }
  }
}
