/*
 * Supplies SubFormSectionBuilder objects to a Dagger graph. get() takes a FragmentActivity from
 * the stored provider and passes it to newInstance, which calls the constructor, so every request
 * produces a new SubFormSectionBuilder.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.ui;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubFormSectionBuilder_Factory implements Factory<SubFormSectionBuilder> {
  private final Provider<FragmentActivity> contextProvider;

  public SubFormSectionBuilder_Factory(Provider<FragmentActivity> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SubFormSectionBuilder get() {
    // The activity is resolved here, on each request, not when the factory is built.
    return newInstance(contextProvider.get());
  }

  public static SubFormSectionBuilder_Factory create(Provider<FragmentActivity> contextProvider) {
    return new SubFormSectionBuilder_Factory(contextProvider);
  }

  public static SubFormSectionBuilder newInstance(FragmentActivity context) {
    return new SubFormSectionBuilder(context);
  }
}
