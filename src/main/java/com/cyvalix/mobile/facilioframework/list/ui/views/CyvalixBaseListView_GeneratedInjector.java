package com.cyvalix.mobile.facilioframework.list.ui.views;

/**
 * The view component implements this to fill the view's injected members.
 */
public interface CyvalixBaseListView_GeneratedInjector {
  void injectCyvalixBaseListView(CyvalixBaseListView cyvalixBaseListView);
}
