/*
 * Hilt base for CyvalixSummaryCardView. Each of the four LinearLayout constructors calls inject
 * right after super, so injected fields are set before the subclass constructor body runs. The
 * component comes from a ViewComponentManager created lazily without a lock, and the injected flag
 * limits injection to one run.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated
 * class. Each constructor injects the view from the ViewComponent of its activity.
 */
public abstract class Hilt_CyvalixSummaryCardView extends LinearLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  /**
   * Each constructor calls inject, and this flag keeps that to a single injection per instance.
   */
  private boolean injected;

  Hilt_CyvalixSummaryCardView(Context context) {
    super(context);
    inject();
  }

  Hilt_CyvalixSummaryCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  Hilt_CyvalixSummaryCardView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inject();
  }

  Hilt_CyvalixSummaryCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ViewComponentManager createComponentManager() {
    // false means no fragment bindings are requested, so the component is found through the view's
    // context rather than through a hosting fragment.
    return new ViewComponentManager(this, false);
  }

  @Override
  public final ViewComponentManager componentManager() {
    // No lock here, unlike the activity and fragment bases, so this is meant to be reached from
    // one thread.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((CyvalixSummaryCardView_GeneratedInjector) this.generatedComponent()).injectCyvalixSummaryCardView(UnsafeCasts.<CyvalixSummaryCardView>unsafeCast(this));
    }
  }
}
