/*
 * Fills the attributeFieldsBuilder field of an AttributesView that already exists: injectMembers
 * asks the provider for a builder and stores it through injectAttributeFieldsBuilder. The field
 * only changes when injection runs, so view code that reads it earlier still sees its previous
 * value.
 */
package com.cyvalix.mobile.cyvalix_ui.attributes;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AttributesView_MembersInjector implements MembersInjector<AttributesView> {
  private final Provider<AttributeFieldsBuilder> attributeFieldsBuilderProvider;

  public AttributesView_MembersInjector(
      Provider<AttributeFieldsBuilder> attributeFieldsBuilderProvider) {
    this.attributeFieldsBuilderProvider = attributeFieldsBuilderProvider;
  }

  public static MembersInjector<AttributesView> create(
      Provider<AttributeFieldsBuilder> attributeFieldsBuilderProvider) {
    return new AttributesView_MembersInjector(attributeFieldsBuilderProvider);
  }

  @Override
  public void injectMembers(AttributesView instance) {
    injectAttributeFieldsBuilder(instance, attributeFieldsBuilderProvider.get());
  }

  public static void injectAttributeFieldsBuilder(AttributesView instance,
      AttributeFieldsBuilder attributeFieldsBuilder) {
    // A plain field write, which works only while the field is visible from this package.
    instance.attributeFieldsBuilder = attributeFieldsBuilder;
  }
}
