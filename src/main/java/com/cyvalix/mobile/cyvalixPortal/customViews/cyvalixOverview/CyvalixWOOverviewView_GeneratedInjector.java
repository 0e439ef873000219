/*
 * The component implements this to fill a CyvalixWOOverviewView's injected members.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixOverview;

public interface CyvalixWOOverviewView_GeneratedInjector {
  void injectCyvalixWOOverviewView(CyvalixWOOverviewView cyvalixWOOverviewView);
}
