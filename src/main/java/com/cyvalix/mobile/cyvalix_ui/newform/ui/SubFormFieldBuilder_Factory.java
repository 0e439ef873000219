/*
 * Supplies SubFormFieldBuilder objects to a Dagger graph. get() takes a FragmentActivity from the
 * stored provider and passes it to newInstance, which calls the constructor, so every request
 * produces a new SubFormFieldBuilder.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.ui;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubFormFieldBuilder_Factory implements Factory<SubFormFieldBuilder> {
  private final Provider<FragmentActivity> contextProvider;

  public SubFormFieldBuilder_Factory(Provider<FragmentActivity> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SubFormFieldBuilder get() {
    // The activity is resolved here, on each request, not when the factory is built.
    return newInstance(contextProvider.get());
  }

  public static SubFormFieldBuilder_Factory create(Provider<FragmentActivity> contextProvider) {
    return new SubFormFieldBuilder_Factory(contextProvider);
  }

  public static SubFormFieldBuilder newInstance(FragmentActivity context) {
    return new SubFormFieldBuilder(context);
  }
}
