/*
 * Produces AttributeFieldsBuilder objects on request: get() takes a FragmentActivity from the
 * stored provider on every call and passes it to newInstance, which runs the constructor directly,
 * so each get() returns a new builder.
 */
package com.cyvalix.mobile.cyvalix_ui.attributes;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttributeFieldsBuilder_Factory implements Factory<AttributeFieldsBuilder> {
  private final Provider<FragmentActivity> contextProvider;

  public AttributeFieldsBuilder_Factory(Provider<FragmentActivity> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AttributeFieldsBuilder get() {
    return newInstance(contextProvider.get());
  }

  /**
   * The provider is only stored here; the activity is not fetched until get() is called.
   */
  public static AttributeFieldsBuilder_Factory create(
      Provider<FragmentActivity> contextProvider) {
    return new AttributeFieldsBuilder_Factory(contextProvider);
  }

  public static AttributeFieldsBuilder newInstance(FragmentActivity context) {
    return new AttributeFieldsBuilder(context);
  }
}
