/*
 * The component implements this to fill a CyvalixFieldDetailsView's injected members.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixFieldDetails;

public interface CyvalixFieldDetailsView_GeneratedInjector {
  void injectCyvalixFieldDetailsView(CyvalixFieldDetailsView cyvalixFieldDetailsView);
}
