package com.cyvalix.mobile.cyvalixPortal;

/**
 * The component implements this to fill the application's injected members.
 */
public interface AppDelegate_GeneratedInjector {
  void injectAppDelegate(AppDelegate appDelegate);
}
