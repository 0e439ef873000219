/*
 * The component implements this to fill an ApprovalSummaryActivity's injected members.
 */
package com.cyvalix.mobile.cyvalixPortal.approval.view;

public interface ApprovalSummaryActivity_GeneratedInjector {
  void injectApprovalSummaryActivity(ApprovalSummaryActivity approvalSummaryActivity);
}
