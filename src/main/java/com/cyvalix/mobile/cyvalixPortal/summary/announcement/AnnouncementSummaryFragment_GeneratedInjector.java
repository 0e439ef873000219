/*
 * Hilt component method that fills the injected fields of an AnnouncementSummaryFragment.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.announcement;

public interface AnnouncementSummaryFragment_GeneratedInjector {
  void injectAnnouncementSummaryFragment(AnnouncementSummaryFragment announcementSummaryFragment);
}
