package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory;

/**
 * The component implements this to fill the fragment's injected members.
 */
public interface InventoryListFragment_GeneratedInjector {
  void injectInventoryListFragment(InventoryListFragment inventoryListFragment);
}
