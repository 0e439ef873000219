/*
 * The component implements this to fill a CyvalixConfigView's injected members.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixInspection.cyvalixConfig;

public interface CyvalixConfigView_GeneratedInjector {
  void injectCyvalixConfigView(CyvalixConfigView cyvalixConfigView);
}
