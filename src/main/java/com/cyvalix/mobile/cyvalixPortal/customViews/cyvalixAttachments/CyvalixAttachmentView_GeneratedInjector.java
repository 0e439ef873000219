/*
 * The component implements this to fill a CyvalixAttachmentView's injected members.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixAttachments;

public interface CyvalixAttachmentView_GeneratedInjector {
  void injectCyvalixAttachmentView(CyvalixAttachmentView cyvalixAttachmentView);
}
