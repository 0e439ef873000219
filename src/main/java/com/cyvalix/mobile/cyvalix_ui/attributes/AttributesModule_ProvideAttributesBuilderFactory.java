/*
 * Supplies an AttributeFieldsBuilder from the provideAttributesBuilder method of the
 * AttributesModule INSTANCE rather than from a constructor. get() fetches the FragmentActivity
 * from the provider on each call and hands it to the static provideAttributesBuilder, so the
 * module method decides what each call returns.
 */
package com.cyvalix.mobile.cyvalix_ui.attributes;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AttributesModule_ProvideAttributesBuilderFactory implements Factory<AttributeFieldsBuilder> {
  private final Provider<FragmentActivity> contextProvider;

  public AttributesModule_ProvideAttributesBuilderFactory(
      Provider<FragmentActivity> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AttributeFieldsBuilder get() {
    return provideAttributesBuilder(contextProvider.get());
  }

  public static AttributesModule_ProvideAttributesBuilderFactory create(
      Provider<FragmentActivity> contextProvider) {
    return new AttributesModule_ProvideAttributesBuilderFactory(contextProvider);
  }

  public static AttributeFieldsBuilder provideAttributesBuilder(FragmentActivity context) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so get() never passes a null builder on.
    return Preconditions.checkNotNullFromProvides(AttributesModule.INSTANCE.provideAttributesBuilder(context));
  }
}
