/*
 * Fills the permission-result observer field of a BaseSummaryFragment from a Provider, so the
 * fragment has its observer once injectMembers returns. Subclass injectors reuse the static
 * injectPermissionResultObserver to set this inherited field before setting their own.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.base;

import com.cyvalix.mobile.cyvalixCore.location.PermissionResultObserver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseSummaryFragment_MembersInjector implements MembersInjector<BaseSummaryFragment> {
  private final Provider<PermissionResultObserver> permissionResultObserverProvider;

  public BaseSummaryFragment_MembersInjector(
      Provider<PermissionResultObserver> permissionResultObserverProvider) {
    this.permissionResultObserverProvider = permissionResultObserverProvider;
  }

  public static MembersInjector<BaseSummaryFragment> create(
      Provider<PermissionResultObserver> permissionResultObserverProvider) {
    return new BaseSummaryFragment_MembersInjector(permissionResultObserverProvider);
  }

  @Override
  public void injectMembers(BaseSummaryFragment instance) {
    // get() is called again on each injection, so whether fragments share one observer depends on
    // the provider's scope.
    injectPermissionResultObserver(instance, permissionResultObserverProvider.get());
  }

  public static void injectPermissionResultObserver(BaseSummaryFragment instance,
      PermissionResultObserver permissionResultObserver) {
    instance.permissionResultObserver = permissionResultObserver;
  }
}
