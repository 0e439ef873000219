/*
 * Gives a CyvalixBaseListView the ListWidget it needs. injectMembers asks the provider for a
 * widget on each call and writes it into the view through injectListWidget, which can also be
 * called directly with a ready widget.
 */
package com.cyvalix.mobile.facilioframework.list.ui.views;

import com.cyvalix.mobile.facilioframework.list.domain.ListWidget;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the ListWidget on a CyvalixBaseListView.
 */
public final class CyvalixBaseListView_MembersInjector implements MembersInjector<CyvalixBaseListView> {
  /**
   * Asked anew on every injectMembers call; whether that yields a shared widget is up to the
   * provider.
   */
  private final Provider<ListWidget> listWidgetProvider;

  public CyvalixBaseListView_MembersInjector(Provider<ListWidget> listWidgetProvider) {
    this.listWidgetProvider = listWidgetProvider;
  }

  public static MembersInjector<CyvalixBaseListView> create(Provider<ListWidget> listWidgetProvider) {
    return new CyvalixBaseListView_MembersInjector(listWidgetProvider);
  }

  @Override
  public void injectMembers(CyvalixBaseListView instance) {
    injectListWidget(instance, listWidgetProvider.get());
  }

  /**
   * Writes the field directly, so listWidget must stay non-private.
   */
  public static void injectListWidget(CyvalixBaseListView instance, ListWidget listWidget) {
    instance.listWidget = listWidget;
  }
}
