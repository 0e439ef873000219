package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.activities;

/**
 * The component implements this to fill the activity's injected members.
 */
public interface ReserveItemsActivity_GeneratedInjector {
  void injectReserveItemsActivity(ReserveItemsActivity reserveItemsActivity);
}
