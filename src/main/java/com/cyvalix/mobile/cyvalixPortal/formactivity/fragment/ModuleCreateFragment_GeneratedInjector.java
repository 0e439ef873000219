/*
 * Hilt_ModuleCreateFragment casts its component to this type and injects once.
 */
package com.cyvalix.mobile.cyvalixPortal.formactivity.fragment;

public interface ModuleCreateFragment_GeneratedInjector {
  void injectModuleCreateFragment(ModuleCreateFragment moduleCreateFragment);
}
