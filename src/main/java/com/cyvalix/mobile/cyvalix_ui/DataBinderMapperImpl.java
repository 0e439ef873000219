/*
 * Maps Android layout resource ids and root-view tags to data-binding classes for this module's
 * thirteen layouts. getDataBinder translates a resource id into a small internal number through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the expected string and
 * constructs the matching BindingImpl. getLayoutId goes the other way, from tag to resource id.
 * collectDependencies lists the mappers of the libraries this module depends on.
 */
package com.cyvalix.mobile.cyvalix_ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalix_ui.databinding.ActionBottomSheetBindingImpl;
import com.cyvalix.mobile.cyvalix_ui.databinding.BaseFormFragmentBindingImpl;
import com.cyvalix.mobile.cyvalix_ui.databinding.DialogFrag2BindingImpl;
import com.cyvalix.mobile.cyvalix_ui.databinding.LayoutAttributesViewBindingImpl;
import com.cyvalix.mobile.cyvalix_ui.databinding.LayoutFormViewBindingImpl;
import com.cyvalix.mobile.cyvalix_ui.databinding.LayoutPropertiesListBindingImpl;
import com.cyvalix.mobile.cyvalix_ui.databinding.LayoutTeamListBindingImpl;
import com.cyvalix.mobile.cyvalix_ui.databinding.LayoutTeamStaffBindingImpl;
import com.cyvalix.mobile.cyvalix_ui.databinding.SiteLookupFormBindingImpl;
import com.cyvalix.mobile.cyvalix_ui.databinding.SubFormBottomLayoutBindingImpl;
import com.cyvalix.mobile.cyvalix_ui.databinding.SummaryWidgetActivityBindingImpl;
import com.cyvalix.mobile.cyvalix_ui.databinding.SummaryWidgetFragmentBindingImpl;
import com.cyvalix.mobile.cyvalix_ui.databinding.SummaryWidgetLookupActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The LAYOUT_ constants are private indexes numbered 1 to 13 and used as switch labels. Starting
   * at 1 keeps 0 free, which SparseIntArray.get returns for ids that were never put.
   */
  private static final int LAYOUT_ACTIONBOTTOMSHEET = 1;

  private static final int LAYOUT_BASEFORMFRAGMENT = 2;

  private static final int LAYOUT_DIALOGFRAG2 = 3;

  private static final int LAYOUT_LAYOUTATTRIBUTESVIEW = 4;

  private static final int LAYOUT_LAYOUTFORMVIEW = 5;

  private static final int LAYOUT_LAYOUTPROPERTIESLIST = 6;

  private static final int LAYOUT_LAYOUTTEAMLIST = 7;

  private static final int LAYOUT_LAYOUTTEAMSTAFF = 8;

  private static final int LAYOUT_SITELOOKUPFORM = 9;

  private static final int LAYOUT_SUBFORMBOTTOMLAYOUT = 10;

  private static final int LAYOUT_SUMMARYWIDGETACTIVITY = 11;

  private static final int LAYOUT_SUMMARYWIDGETFRAGMENT = 12;

  private static final int LAYOUT_SUMMARYWIDGETLOOKUPACTIVITY = 13;

  /**
   * The capacity of 13 matches the thirteen entries put in the static block; keys are R.layout ids
   * and values are the internal indexes.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // A layout added here also needs a LAYOUT_ constant, a case in getDataBinder and a tag entry
    // in InnerLayoutIdLookup; otherwise lookups for it return null or 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.action_bottom_sheet, LAYOUT_ACTIONBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_form_fragment, LAYOUT_BASEFORMFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_frag_2, LAYOUT_DIALOGFRAG2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_attributes_view, LAYOUT_LAYOUTATTRIBUTESVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_form_view, LAYOUT_LAYOUTFORMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_properties_list, LAYOUT_LAYOUTPROPERTIESLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_team_list, LAYOUT_LAYOUTTEAMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_team_staff, LAYOUT_LAYOUTTEAMSTAFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.site_lookup_form, LAYOUT_SITELOOKUPFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sub_form_bottom_layout, LAYOUT_SUBFORMBOTTOMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.summary_widget_activity, LAYOUT_SUMMARYWIDGETACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.summary_widget_fragment, LAYOUT_SUMMARYWIDGETFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.summary_widget_lookup_activity, LAYOUT_SUMMARYWIDGETLOOKUPACTIVITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unknown id, so layouts from other modules fall through
    // to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts; a view without one is rejected with a
      // RuntimeException rather than treated as unknown.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact "_0" tag string for its layout; any other tag throws
      // IllegalArgumentException naming the layout and the tag received. For example, an
      // action_bottom_sheet view tagged with another layout's string throws instead of returning a
      // binding.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIONBOTTOMSHEET: {
          if ("layout/action_bottom_sheet_0".equals(tag)) {
            return new ActionBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for action_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEFORMFRAGMENT: {
          if ("layout/base_form_fragment_0".equals(tag)) {
            return new BaseFormFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_form_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAG2: {
          if ("layout/dialog_frag_2_0".equals(tag)) {
            return new DialogFrag2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_frag_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTATTRIBUTESVIEW: {
          if ("layout/layout_attributes_view_0".equals(tag)) {
            return new LayoutAttributesViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_attributes_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFORMVIEW: {
          if ("layout/layout_form_view_0".equals(tag)) {
            return new LayoutFormViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_form_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPROPERTIESLIST: {
          if ("layout/layout_properties_list_0".equals(tag)) {
            return new LayoutPropertiesListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_properties_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTEAMLIST: {
          if ("layout/layout_team_list_0".equals(tag)) {
            return new LayoutTeamListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_team_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTEAMSTAFF: {
          if ("layout/layout_team_staff_0".equals(tag)) {
            return new LayoutTeamStaffBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_team_staff is invalid. Received: " + tag);
        }
        case  LAYOUT_SITELOOKUPFORM: {
          if ("layout/site_lookup_form_0".equals(tag)) {
            return new SiteLookupFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for site_lookup_form is invalid. Received: " + tag);
        }
        case  LAYOUT_SUBFORMBOTTOMLAYOUT: {
          if ("layout/sub_form_bottom_layout_0".equals(tag)) {
            return new SubFormBottomLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sub_form_bottom_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SUMMARYWIDGETACTIVITY: {
          if ("layout/summary_widget_activity_0".equals(tag)) {
            return new SummaryWidgetActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for summary_widget_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SUMMARYWIDGETFRAGMENT: {
          if ("layout/summary_widget_fragment_0".equals(tag)) {
            return new SummaryWidgetFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for summary_widget_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SUMMARYWIDGETLOOKUPACTIVITY: {
          if ("layout/summary_widget_lookup_activity_0".equals(tag)) {
            return new SummaryWidgetLookupActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for summary_widget_lookup_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the id is not in INTERNAL_LAYOUT_ID_LOOKUP, since every known case either
    // returns or throws.
    return null;
  }

  /**
   * The multi-root variant never builds a binding, because none of the thirteen layouts has a case
   * here. It returns null for a null or empty array and for an unknown id; for a known id it only
   * checks that the first view has a tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a known layout whose first view is tagged still
      // gets null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Works as the inverse of the tag checks: looks a tag up in InnerLayoutIdLookup and returns its
   * R.layout id. A null or unknown tag returns 0, meaning not a layout of this module; for
   * example, "layout/dialog_frag_2_0" yields R.layout.dialog_frag_2.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes only a non-null value, avoiding a NullPointerException on a missing key.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for a binding-resource id from InnerBrLookup, or null for any id other than
   * 0, which maps to "_all".
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on each call. The three entries are the androidx base-adapters mapper, the
   * cyvalixCore module's mapper and the signature-pad library's mapper, which cover layouts
   * declared in those libraries.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cyvalix.mobile.cyvalixCore.DataBinderMapperImpl());
    result.add(new com.github.gcacace.signaturepad.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder classes build their static maps the first time each class is accessed, not when
   * DataBinderMapperImpl loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the exact tag strings checked in getDataBinder; both lists must stay in step, or
     * getLayoutId and getDataBinder disagree on which tags are valid.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/action_bottom_sheet_0", R.layout.action_bottom_sheet);
      sKeys.put("layout/base_form_fragment_0", R.layout.base_form_fragment);
      sKeys.put("layout/dialog_frag_2_0", R.layout.dialog_frag_2);
      sKeys.put("layout/layout_attributes_view_0", R.layout.layout_attributes_view);
      sKeys.put("layout/layout_form_view_0", R.layout.layout_form_view);
      sKeys.put("layout/layout_properties_list_0", R.layout.layout_properties_list);
      sKeys.put("layout/layout_team_list_0", R.layout.layout_team_list);
      sKeys.put("layout/layout_team_staff_0", R.layout.layout_team_staff);
      sKeys.put("layout/site_lookup_form_0", R.layout.site_lookup_form);
      sKeys.put("layout/sub_form_bottom_layout_0", R.layout.sub_form_bottom_layout);
      sKeys.put("layout/summary_widget_activity_0", R.layout.summary_widget_activity);
      sKeys.put("layout/summary_widget_fragment_0", R.layout.summary_widget_fragment);
      sKeys.put("layout/summary_widget_lookup_activity_0", R.layout.summary_widget_lookup_activity);
    }
  }
}
