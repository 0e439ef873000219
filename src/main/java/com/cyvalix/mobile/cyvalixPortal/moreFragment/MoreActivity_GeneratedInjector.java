/*
 * Hilt component method that fills the injected fields of a MoreActivity.
 */
package com.cyvalix.mobile.cyvalixPortal.moreFragment;

public interface MoreActivity_GeneratedInjector {
  void injectMoreActivity(MoreActivity moreActivity);
}
