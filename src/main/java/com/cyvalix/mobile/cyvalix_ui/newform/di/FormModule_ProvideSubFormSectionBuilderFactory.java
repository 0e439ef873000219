/*
 * Supplies SubFormSectionBuilder instances to the dependency graph by taking a FragmentActivity
 * from the wrapped Provider and forwarding it to FormModule.INSTANCE.provideSubFormSectionBuilder.
 * The static method serves callers that already hold an activity and need no provider.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.di;

import androidx.fragment.app.FragmentActivity;

import com.cyvalix.mobile.cyvalix_ui.newform.ui.SubFormSectionBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FormModule_ProvideSubFormSectionBuilderFactory implements Factory<SubFormSectionBuilder> {
  private final Provider<FragmentActivity> contextProvider;

  public FormModule_ProvideSubFormSectionBuilderFactory(Provider<FragmentActivity> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SubFormSectionBuilder get() {
    // Nothing is cached here, so every get() reaches the module method again with whatever
    // activity the provider returns.
    return provideSubFormSectionBuilder(contextProvider.get());
  }

  public static FormModule_ProvideSubFormSectionBuilderFactory create(
      Provider<FragmentActivity> contextProvider) {
    return new FormModule_ProvideSubFormSectionBuilderFactory(contextProvider);
  }

  public static SubFormSectionBuilder provideSubFormSectionBuilder(FragmentActivity context) {
    // A null result from the module fails at once with a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(FormModule.INSTANCE.provideSubFormSectionBuilder(context));
  }
}
