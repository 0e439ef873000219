/*
 * The component implements this to fill a ModuleSyncOptionsList's injected members.
 */
package com.cyvalix.mobile.cyvalixPortal.bottomList;

public interface ModuleSyncOptionsList_GeneratedInjector {
  void injectModuleSyncOptionsList(ModuleSyncOptionsList moduleSyncOptionsList);
}
