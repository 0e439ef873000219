/*
 * Contract with one method that injects dependencies into an ApprovalFormActivity instance.
 */
package com.cyvalix.mobile.cyvalixPortal.formactivity.activities;

public interface ApprovalFormActivity_GeneratedInjector {
  void injectApprovalFormActivity(ApprovalFormActivity approvalFormActivity);
}
