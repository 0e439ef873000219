/*
 * Supplies FormFieldsBuilder objects to a Dagger graph. get() asks the stored provider for a
 * FragmentActivity and passes it to newInstance, which calls the constructor, so every get()
 * yields a new builder.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.ui;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FormFieldsBuilder_Factory implements Factory<FormFieldsBuilder> {
  private final Provider<FragmentActivity> contextProvider;

  public FormFieldsBuilder_Factory(Provider<FragmentActivity> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FormFieldsBuilder get() {
    // The activity is fetched when a builder is requested, not when the factory is created.
    return newInstance(contextProvider.get());
  }

  public static FormFieldsBuilder_Factory create(
      Provider<FragmentActivity> contextProvider) {
    return new FormFieldsBuilder_Factory(contextProvider);
  }

  public static FormFieldsBuilder newInstance(FragmentActivity context) {
    return new FormFieldsBuilder(context);
  }
}
