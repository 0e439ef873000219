/*
 * The component implements this to fill a FacilitySlotView's injected members.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.facility;

public interface FacilitySlotView_GeneratedInjector {
  void injectFacilitySlotView(FacilitySlotView facilitySlotView);
}
