/*
 * Fills the sectionBuilder field of an existing CyvalixFormView with a SectionBuilder from a
 * Provider, following Dagger's MembersInjector contract. injectMembers fetches one builder and
 * hands it to the static injectSectionBuilder, which code that already holds a builder can also
 * call directly.
 */
package com.cyvalix.mobile.cyvalix_ui.form.formEngine.formViewsKotlin.formView;

import com.cyvalix.mobile.cyvalix_ui.newform.ui.SectionBuilder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CyvalixFormView_MembersInjector implements MembersInjector<CyvalixFormView> {
  private final Provider<SectionBuilder> sectionBuilderProvider;

  public CyvalixFormView_MembersInjector(Provider<SectionBuilder> sectionBuilderProvider) {
    this.sectionBuilderProvider = sectionBuilderProvider;
  }

  public static MembersInjector<CyvalixFormView> create(
      Provider<SectionBuilder> sectionBuilderProvider) {
    return new CyvalixFormView_MembersInjector(sectionBuilderProvider);
  }

  @Override
  public void injectMembers(CyvalixFormView instance) {
    // Each call asks the provider again, so whether several views share one SectionBuilder depends
    // on how that provider is scoped.
    injectSectionBuilder(instance, sectionBuilderProvider.get());
  }

  public static void injectSectionBuilder(CyvalixFormView instance, SectionBuilder sectionBuilder) {
    // This writes the field directly, so sectionBuilder must stay non-private in CyvalixFormView.
    instance.sectionBuilder = sectionBuilder;
  }
}
