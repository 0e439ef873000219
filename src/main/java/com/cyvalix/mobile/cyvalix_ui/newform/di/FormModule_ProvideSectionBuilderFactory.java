/*
 * Produces a SectionBuilder by resolving a FragmentActivity from its Provider and passing it to
 * the FormModule singleton's provideSectionBuilder. The constructor and create only store the
 * provider; the activity is fetched each time get runs.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.di;

import androidx.fragment.app.FragmentActivity;

import com.cyvalix.mobile.cyvalix_ui.newform.ui.SectionBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FormModule_ProvideSectionBuilderFactory implements Factory<SectionBuilder> {
  private final Provider<FragmentActivity> contextProvider;

  public FormModule_ProvideSectionBuilderFactory(Provider<FragmentActivity> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SectionBuilder get() {
    return provideSectionBuilder(contextProvider.get());
  }

  public static FormModule_ProvideSectionBuilderFactory create(
      Provider<FragmentActivity> contextProvider) {
    return new FormModule_ProvideSectionBuilderFactory(contextProvider);
  }

  public static SectionBuilder provideSectionBuilder(FragmentActivity context) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null builder is never handed out.
    return Preconditions.checkNotNullFromProvides(FormModule.INSTANCE.provideSectionBuilder(context));
  }
}
