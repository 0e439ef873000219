/*
 * Sets the two injected fields of a WorkRequestOverviewFragment: the permission-result observer it
 * inherits from BaseSummaryFragment, and a LifeCycleResultObserver. Unlike the work-order overview
 * injector, this one sets no list view model. injectMembers gets one value from each provider and
 * delegates the inherited field to BaseSummaryFragment_MembersInjector's static setter.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workrequest.fragments;

import com.cyvalix.mobile.cyvalixCore.location.PermissionResultObserver;
import com.cyvalix.mobile.cyvalixPortal.summary.base.BaseSummaryFragment_MembersInjector;
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkRequestOverviewFragment_MembersInjector implements MembersInjector<WorkRequestOverviewFragment> {
  private final Provider<PermissionResultObserver> permissionResultObserverProvider;

  private final Provider<LifeCycleResultObserver> observerProvider;

  public WorkRequestOverviewFragment_MembersInjector(
      Provider<PermissionResultObserver> permissionResultObserverProvider,
      Provider<LifeCycleResultObserver> observerProvider) {
    this.permissionResultObserverProvider = permissionResultObserverProvider;
    this.observerProvider = observerProvider;
  }

  public static MembersInjector<WorkRequestOverviewFragment> create(
      Provider<PermissionResultObserver> permissionResultObserverProvider,
      Provider<LifeCycleResultObserver> observerProvider) {
    return new WorkRequestOverviewFragment_MembersInjector(permissionResultObserverProvider, observerProvider);
  }

  @Override
  public void injectMembers(WorkRequestOverviewFragment instance) {
    // The inherited field is set first, then the subclass's own. Each call triggers one provider
    // get(), so a fragment injected twice receives two fetched values.
    BaseSummaryFragment_MembersInjector.injectPermissionResultObserver(instance, permissionResultObserverProvider.get());
    injectObserver(instance, observerProvider.get());
  }

  /**
   * Plain field assignment; as a static method it can be called with an observer the caller
   * already has.
   */
  public static void injectObserver(WorkRequestOverviewFragment instance,
      LifeCycleResultObserver observer) {
    instance.observer = observer;
  }
}
