/*
 * The component implements this to fill a FacilitySummaryView's injected members.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.facility;

public interface FacilitySummaryView_GeneratedInjector {
  void injectFacilitySummaryView(FacilitySummaryView facilitySummaryView);
}
