/*
 * Hilt component method that fills the injected fields of an AnnouncementSummaryActivity.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.announcement;

public interface AnnouncementSummaryActivity_GeneratedInjector {
  void injectAnnouncementSummaryActivity(AnnouncementSummaryActivity announcementSummaryActivity);
}
