/*
 * Holds the settings layout's views as final public fields: the app name and version texts, a
 * CyvalixCommonPbView, the toolbar and four section views. Callers get an instance from the
 * inflate overloads, which all end in inflateInternal with R.layout.activity_settings, or from
 * bind when the view tree is already inflated. The non-deprecated overloads only add the library's
 * default binding component before delegating. The concrete subclass creates the instance and
 * passes the mapped views into the protected constructor.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixCommonPbView;

public abstract class ActivitySettingsBinding extends ViewDataBinding {
  @NonNull
  public final TextView appName;

  @NonNull
  public final CyvalixCommonPbView fcpv;

  @NonNull
  public final View generalLayout;

  @NonNull
  public final View otherLayout;

  @NonNull
  public final View privacyLayout;

  @NonNull
  public final View profileLayout;

  @NonNull
  public final Toolbar settingsToolbar;

  @NonNull
  public final TextView versionCode;

  /**
   * Parameters come in alphabetical name order, not layout order, so the subclass must cast each
   * array slot into the matching position. For example, appName comes from slot 2 while
   * settingsToolbar comes from slot 1 but sits near the end of the list.
   */
  protected ActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView appName, CyvalixCommonPbView fcpv, View generalLayout, View otherLayout, View privacyLayout, View profileLayout, Toolbar settingsToolbar, TextView versionCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appName = appName;
    this.fcpv = fcpv;
    this.generalLayout = generalLayout;
    this.otherLayout = otherLayout;
    this.privacyLayout = privacyLayout;
    this.profileLayout = profileLayout;
    this.settingsToolbar = settingsToolbar;
    this.versionCode = versionCode;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component so callers never need the deprecated overload that takes one
    // explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.activity_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. Parent layout params are therefore not applied,
    // and the caller must add the returned root to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.activity_settings, null, false, component);
  }

  public static ActivitySettingsBinding bind(@NonNull View view) {
    // Binds to a view tree that is already inflated, using the default component, instead of
    // inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The library looks up or creates the binding for this layout id on the view. The cast assumes
    // the view was inflated from activity_settings.
    return (ActivitySettingsBinding)bind(component, view, R.layout.activity_settings);
  }
}
