package com.cyvalix.mobile.cyvalixPortal.summary.workrequest.fragments;

/**
 * The component implements this to fill the fragment's injected members.
 */
public interface WorkRequestOverviewFragment_GeneratedInjector {
  void injectWorkRequestOverviewFragment(WorkRequestOverviewFragment workRequestOverviewFragment);
}
