/*
 * Supplies SectionBuilder objects to a Dagger graph. get() asks the stored provider for a
 * FragmentActivity and hands it to newInstance, which calls the constructor, so each request
 * builds a separate SectionBuilder.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.ui;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SectionBuilder_Factory implements Factory<SectionBuilder> {
  private final Provider<FragmentActivity> contextProvider;

  public SectionBuilder_Factory(Provider<FragmentActivity> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SectionBuilder get() {
    // The activity is fetched on each request, not when the factory is created.
    return newInstance(contextProvider.get());
  }

  public static SectionBuilder_Factory create(Provider<FragmentActivity> contextProvider) {
    return new SectionBuilder_Factory(contextProvider);
  }

  public static SectionBuilder newInstance(FragmentActivity context) {
    return new SectionBuilder(context);
  }
}
