package com.cyvalix.mobile.cyvalixPortal.formactivity.fragment;

import com.cyvalix.mobile.cyvalix_ui.form.formEngine.fragments.BaseFormFragment;

import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated
 * class. BaseFormFragment already holds the component manager, so this class
 * only replaces inject().
 */
public abstract class Hilt_ModuleCreateFragment extends BaseFormFragment {
  private boolean injected = false;

  Hilt_ModuleCreateFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ModuleCreateFragment_GeneratedInjector) this.generatedComponent()).injectModuleCreateFragment(UnsafeCasts.<ModuleCreateFragment>unsafeCast(this));
    }
  }
}
