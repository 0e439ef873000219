package com.cyvalix.mobile.cyvalix_ui.newform.ui;

/**
 * Declares the single method through which a SubFormBottomSheet receives its injected fields.
 */
public interface SubFormBottomSheet_GeneratedInjector {
  void injectSubFormBottomSheet(SubFormBottomSheet subFormBottomSheet);
}
