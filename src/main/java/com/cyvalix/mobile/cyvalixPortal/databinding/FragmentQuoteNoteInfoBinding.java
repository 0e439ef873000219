/*
 * Holds the three custom views of the fragment_quote_note_info layout (attachment, comment and
 * summary views) and offers static factories that inflate that layout or attach to an already
 * inflated root. Each inflate or bind overload without a component fills in DataBindingUtil's
 * default component and delegates to its explicit-component sibling. That sibling hands the layout
 * id to ViewDataBinding's inflateInternal or bind. Subclasses pass the mapped views to the
 * protected constructor, which stores them in final fields.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.cyvalix.mobile.cyvalixPortal.customViews.CyvalixSummaryView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixAttachments.CyvalixAttachmentView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments.CyvalixCommentView;

public abstract class FragmentQuoteNoteInfoBinding extends ViewDataBinding {
  @NonNull
  public final CyvalixAttachmentView fsav;

  @NonNull
  public final CyvalixCommentView fscv;

  @NonNull
  public final CyvalixSummaryView fsv;

  protected FragmentQuoteNoteInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CyvalixAttachmentView fsav, CyvalixCommentView fscv, CyvalixSummaryView fsv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fsav = fsav;
    this.fscv = fscv;
    this.fsv = fsv;
  }

  @NonNull
  public static FragmentQuoteNoteInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQuoteNoteInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentQuoteNoteInfoBinding>inflateInternal(inflater, R.layout.fragment_quote_note_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentQuoteNoteInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQuoteNoteInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is detached and the layout's
    // root layout_* attributes are not turned into layout params.
    return ViewDataBinding.<FragmentQuoteNoteInfoBinding>inflateInternal(inflater, R.layout.fragment_quote_note_info, null, false, component);
  }

  public static FragmentQuoteNoteInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentQuoteNoteInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentQuoteNoteInfoBinding)bind(component, view, R.layout.fragment_quote_note_info);
  }
}
